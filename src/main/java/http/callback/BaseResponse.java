/*
 * Serializable code-and-message envelope that Gson fills from a reply; its two methods copy code
 * and msg into a new LzyResponse or QueryVoLzyResponse, where msg lands in desc and no data is
 * set.
 */
package http.callback;

import http.model.LzyResponse;

import java.io.Serializable;

/**
 * 公共返回
 */

public class BaseResponse implements Serializable{
    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String msg;
    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.code = code;
        lzyResponse.desc = msg;
        return lzyResponse;
    }

    public QueryVoLzyResponse toQueryVoLzyResponse() {
        QueryVoLzyResponse lzyResponse = new QueryVoLzyResponse();
        lzyResponse.code = code;
        lzyResponse.desc = msg;
        return lzyResponse;
    }
}

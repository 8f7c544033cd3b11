package http.model;

import java.io.Serializable;

/**
 * A bare answer: code and its description.
 */
public class LzyResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String desc;
}

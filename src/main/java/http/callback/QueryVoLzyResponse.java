package http.callback;

import java.io.Serializable;

/**
 * An answer of code and description, with the data of type T when the server sends it.
 */
public class QueryVoLzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String desc;
    public T data;
}

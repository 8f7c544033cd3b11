/*
 * A generic envelope with public code, desc and data fields; data is typed by T.
 */
package http.callback;

/**
 * An answer of code and description, with the data of type T when the server sends it.
 */
public class QueryVoLzyResponse<T> {
    public int code;
    public String desc;
    public T data;
}

/*
 * Public fields hold code, message and data; getData returns data unchanged.
 */
package http.model;

/**
 * The server's answer envelope {code, message, data}: code 1 is success.
 */
public class QueryMsg<T> {

    public int code;
    public String message;
    public T data;

    public T getData() {
        return data;
    }
}

/*
 * Two public fields only, code and desc, with no data payload.
 */
package http.model;

/**
 * A bare answer: code and its description.
 */
public class LzyResponse {
    public int code;
    public String desc;
}

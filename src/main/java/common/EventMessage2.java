/*
 * Wraps one final int code, set by the constructor and read by getCode.
 */
package common;

/**
 * EventBus event of the session: 10010 when the server asks for a new login.
 */
public class EventMessage2 {

    private final int code;

    public EventMessage2(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Wraps one int code that the constructor sets and getCode reads; the field is final.
 */
package common;

/**
 * EventBus event that carries a code (e.g. 2008: reload the user, 2009: the user was reloaded).
 */
public class EventMessage {

    private final int code;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

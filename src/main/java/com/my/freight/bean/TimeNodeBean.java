/*
 * Pairs a timeline label with its time text; both are set by the constructor and then only read
 * through the getters.
 */
package com.my.freight.bean;

/**
 * One line of a shipment's timeline: what happened and when.
 */
public class TimeNodeBean {

    private String label;
    private String time;

    public TimeNodeBean(String label, String time) {
        this.label = label;
        this.time = time;
    }

    public String getLabel() {
        return label;
    }

    public String getTime() {
        return time;
    }
}

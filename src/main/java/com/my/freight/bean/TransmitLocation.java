/*
 * An event value: the constructor sets both fields, but locationNum is public and can still be
 * changed after posting, while locationState is read only through isLocationState.
 */
package com.my.freight.bean;

/**
 * EventBus event asking the application to locate again (locationState true), locationNum times.
 */
public class TransmitLocation {

    public int locationNum;
    private boolean locationState;

    public TransmitLocation(int locationNum, boolean locationState) {
        this.locationNum = locationNum;
        this.locationState = locationState;
    }

    public boolean isLocationState() {
        return locationState;
    }
}

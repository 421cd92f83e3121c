package com.calterex.secume.model;

/**
 * An alert raised by a user: where, what they said, and whether it is still on.
 */
public class Alert {

    public double latitude;
    public double longitude;
    public String message;
    public boolean status;

    public Alert() {
    }
}

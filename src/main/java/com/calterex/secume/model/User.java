package com.calterex.secume.model;

import java.util.List;

/**
 * A record under "users", keyed by uid.
 */
public class User {

    public String uid;
    public String name;
    public Alert alert;
    /** Numbers of the user's trusty persons, e.g. "+919876543210". */
    public List<String> trusty;
    /** Uids of the users who raised an alert to this user. */
    public List<String> otherAlerts;
    public List<String> media;

    public User() {
        // Needed by the database to read a record
    }

    public void setTrustyPersons(List<String> trustyPersons) {
        trusty = trustyPersons;
    }
}

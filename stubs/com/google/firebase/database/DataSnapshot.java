// Stand-in for the Firebase Realtime Database client: a copy of the data at a path.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement data;

    DataSnapshot(JsonElement data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public <T> T getValue(Class<T> valueType) {
        return data == null ? null : new Gson().fromJson(data, valueType);
    }
}

// Stand-in for the Firebase Realtime Database client: a path in the in-memory database of
// FirebaseDatabase. Writes raise the value events of every listener at, above or below them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private static final List<DatabaseReference> listened = new ArrayList<>();

    private final FirebaseDatabase database;
    /** "" for the root, else "/users/<uid>" and so on. */
    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        // Unlike the real client, which throws DatabaseException for a name containing '.', '#',
        // '$', '[' or ']', this stub does not check the name.
        return new DatabaseReference(database, path + "/" + name);
    }

    /**
     * This body is empty: the real client would keep this location's data fresh in its local
     * cache.
     */
    public void keepSynced(boolean keepSynced) {
    }

    /** Stores value at this path (null deletes it), then raises the value events it changes. */
    public Task<Void> setValue(Object value) {
        JsonElement tree = value == null ? null : new Gson().toJsonTree(value);
        if (path.isEmpty()) {
            database.root = tree == null ? new JsonObject() : tree.getAsJsonObject();
        } else {
            String[] names = path.substring(1).split("/");
            JsonObject parent = database.root;
            for (int i = 0; i < names.length - 1 && parent != null; i++) {
                if (tree != null && !(parent.get(names[i]) instanceof JsonObject)) {
                    parent.add(names[i], new JsonObject());
                }
                parent = parent.get(names[i]) instanceof JsonObject ? parent.getAsJsonObject(names[i]) : null;
            }
            if (parent != null && tree == null) {
                parent.remove(names[names.length - 1]);
            } else if (parent != null) {
                parent.add(names[names.length - 1], tree);
            }
        }
        for (DatabaseReference ref : listened) {
            if ((ref.path + "/").startsWith(path + "/") || (path + "/").startsWith(ref.path + "/")) {
                for (ValueEventListener listener : ref.listeners) {
                    ref.deliver(listener);
                }
            }
        }
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        post(new Runnable() {
            @Override
            public void run() {
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        if (!listened.contains(this)) {
            listened.add(this);
        }
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    /** Raises the value event with the data as it is now, on the main thread, after this call. */
    private void deliver(final ValueEventListener listener) {
        JsonElement data = database.root;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                data = data != null && data.isJsonObject() ? data.getAsJsonObject().get(name) : null;
            }
        }
        final DataSnapshot snapshot = new DataSnapshot(data == null ? null : data.deepCopy());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the JSON
 * database file.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    /** The listeners added and not yet removed, on any path. */
    private static final Set<ValueEventListener> LISTENERS = new HashSet<>();
    private final String file;
    private final String path;

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    /**
     * Reads the file and hands the node at the path to the listener on the main thread; a missing
     * or unreadable file ends in onCancelled.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        LISTENERS.add(listener);
        Object node;
        try {
            // The file is read once per add, so later edits to it reach no listener, unlike
            // Firebase, which calls onDataChange again on each change.
            node = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
        } catch (Exception e) {
            post(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError());
                }
            });
            return listener;
        }
        final DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), node);
        post(listener, new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }

    /**
     * A removed listener gets no more callbacks, not even one already on its way.
     */
    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }

    private static void post(final ValueEventListener listener, final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (LISTENERS.contains(listener)) {
                    runnable.run();
                }
            }
        });
    }
}

/*
 * Stand-in for the Firebase Realtime Database client, a server that no registry here serves. The
 * database is a JSON file named by the system property firebase.database.file.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * No path check; Firebase rejects '.', '#', '$', '[', ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database.file"), path);
    }
}

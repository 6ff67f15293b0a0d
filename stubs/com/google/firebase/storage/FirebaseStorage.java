// Stand-in for Firebase Storage: objects are files in the folder named by the system property
// firebase.storage.dir (or the FIREBASE_STORAGE_DIR environment variable).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        String dir = System.getProperty("firebase.storage.dir", System.getenv("FIREBASE_STORAGE_DIR"));
        return new StorageReference(dir == null ? null : new File(dir));
    }
}

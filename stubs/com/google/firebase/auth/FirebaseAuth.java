// Stand-in for Firebase Auth: anonymous sign-in, which always succeeds.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<Void> signInAnonymously() {
        return Tasks.forResult(null);
    }
}

// Stand-in for Firebase Auth: anonymous sign-in, which always succeeds.
package com.google.firebase.auth;

import c.f.b.b.g.k;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public k<Void> signInAnonymously() {
        return k.forResult(null);
    }
}

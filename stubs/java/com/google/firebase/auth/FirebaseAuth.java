/*
 * Stand-in for Firebase Authentication, which no registry here serves. It has no sign-in service
 * behind it: every sign-in is refused, so no user is ever signed in.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /**
     * Needs no FirebaseApp here; Firebase's getInstance throws when no default app is initialized.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * A task that has already failed: sign-in is not available here.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new IllegalStateException("Firebase sign-in is not available (" + credential.getProvider() + ")"));
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }
}

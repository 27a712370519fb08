/*
 * Stand-in for Firebase Authentication's credential (see FirebaseAuth in this folder).
 */
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}

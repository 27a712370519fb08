/*
 * Stand-in for Firebase Authentication's user (see FirebaseAuth in this folder); never created,
 * since the stand-in signs no one in.
 */
package com.google.firebase.auth;

/**
 * Empty here; Firebase's user has getUid, getEmail and more.
 */
public abstract class FirebaseUser {
}

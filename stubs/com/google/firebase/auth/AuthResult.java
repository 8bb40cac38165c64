// Stand-in for Firebase Authentication (not served here): only what LoginActivity calls; a plain sign-in that accepts any non-empty email and password.
package com.google.firebase.auth;

public interface AuthResult {
}

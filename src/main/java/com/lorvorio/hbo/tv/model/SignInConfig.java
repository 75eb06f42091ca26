package com.lorvorio.hbo.tv.model;

/**
 * Whether the settings menu offers "Sign in" to a signed-out user. No server setting turns it
 * off, so sign-in stays offered.
 */
public class SignInConfig {

    private static final boolean SIGN_IN_DISABLED = false;

    public static boolean isSignInDisabled() {
        return SIGN_IN_DISABLED;
    }
}

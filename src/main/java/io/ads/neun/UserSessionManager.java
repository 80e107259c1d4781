/*
 * Holds one UserSession made when the class loads; instance() returns that same object on every
 * call.
 */
package io.ads.neun;

/**
 * Hands out the one UserSession.
 */
public final class UserSessionManager {
    private static final UserSession SESSION = new UserSession();

    private UserSessionManager() {
    }

    public static UserSession instance() {
        return SESSION;
    }
}

package io.ads.neun;

/**
 * The session of the user of the dashboard, handed out by UserSessionManager. The logged-in
 * connection lives in DashBoardActivity.connectionInfoModel, so it holds nothing yet.
 */
public final class UserSession {
    /**
     * Package-private, so code outside this package gets the session only from UserSessionManager.
     */
    UserSession() {
    }
}

package app.config;

import app.device.UserInfo;

/** The signed-in session's values that billing hands to Play as the account id. */
public class SessionStore {
    private static final SessionStore instance = new SessionStore();

    public static SessionStore getInstance() {
        return instance;
    }

    /** The signed-in user's numeric id (-1 before sign-in). */
    public long getUserId() {
        // Read from UserInfo on each call; nothing is cached.
        return UserInfo.getUserId();
    }
}

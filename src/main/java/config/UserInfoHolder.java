package config;

import app.device.UserInfo;

/** The signed-in user's data. */
public class UserInfoHolder {
    private static final UserInfoHolder instance = new UserInfoHolder();

    public static UserInfoHolder getInstance() {
        return instance;
    }

    /**
     * Builds a new UserData on every call, so changes made to one are not kept.
     */
    public UserData getUserData() {
        UserData data = new UserData();
        data.accountId = UserInfo.getUid();
        return data;
    }

    public static class UserData {
        public String accountId;
    }
}

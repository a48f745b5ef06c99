package app.device;

/** The signed-in user's ids, as AnalyticsSdk stores them. */
public class UserInfo {

    /** The user id as stored; "" when none. */
    public static String getUid() {
        return DeviceHelper.getString(AppContextHolder.getContext(), StorageKeys.KEY_UID, "");
    }

    /** The user id as a number: the stored id when it is one, else the stored numeric id, else -1. */
    public static long getUserId() {
        try {
            // e.g. a stored "12345" gives 12345; "" or "abc" throw and fall to the numeric key,
            // then -1.
            return Long.parseLong(getUid());
        } catch (NumberFormatException e) {
            return DeviceHelper.getLong(AppContextHolder.getContext(), StorageKeys.MM2_UID_LONG_KEY, -1L);
        }
    }

    /** The stored advertising id; "" when none. */
    public static String getAdId() {
        return DeviceHelper.getString(AppContextHolder.getContext(), StorageKeys.IDFA_KEY, "");
    }
}

package app.device;

import android.text.TextUtils;

import app.crypto.XorCipher;

public class ReportConfig {
    public static final int CLIENT_TYPE = 1;
    public static String DEFAULT_MSGID = "";
    public static String REPORT_EVENTS_PATH = "/report_client_events";
    public static String MSGID_PATH = "/get_report_msgid";
    public static String USER_MSGID_PATH = "/api/v1/user-msgid";
    public static String USER_REPORT_PATH = "/api/v1/user-report";
    public static String DEFAULT_VALUE = "";
    private static String msgId = "";

    public static boolean isMsgIdEmpty() {
        return TextUtils.equals(msgId, DEFAULT_MSGID);
    }

    public static void setMsgId(String msgIdValue) {
        msgId = msgIdValue;
    }

    public static String getMsgId() {
        return msgId;
    }

    static {
        REPORT_EVENTS_PATH = XorCipher.decrypt(new byte[]{}, "");
        MSGID_PATH = XorCipher.decrypt(new byte[]{}, "");
        USER_MSGID_PATH = XorCipher.decrypt(new byte[]{}, "");
        USER_REPORT_PATH = XorCipher.decrypt(new byte[]{}, "");
        DEFAULT_MSGID = XorCipher.decrypt(new byte[]{}, "");
        DEFAULT_VALUE = XorCipher.decrypt(new byte[]{}, "");
    }
}

/*
 * Reads facts about the running app and device from the Android framework: the ZIP comment of the
 * installed APK, the debuggable flag, the version code and name, the locale language and the OS
 * release. Every method is static and stateless, and both version helpers go through
 * getPackageInfo.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.config2.ConfigStore;
import app.crypto.XorCipher;

import com.appsflyer.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

@SuppressWarnings({"unused"})
public class DeviceUtils {

    public static String getApkComment(Context appContext) {
        ZipFile zf;

        // This value from XorCipher.decrypt is returned below KitKat or when opening the APK
        // fails, while a readable APK with no comment gives null from ZipFile.getComment.
        String comment = XorCipher.decrypt(new byte[0], "");
        File currentApk = new File(appContext.getPackageCodePath());
        try {
            // ZipFile.getComment exists only from API 19, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                zf = new ZipFile(currentApk);
                comment = zf.getComment();
                zf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return comment;
    }

    public static boolean isDebuggable(Context appContext) {
        return (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // Flags 0 asks for the basic fields only, and an unknown package leaves the result
            // null.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static String getAppPackage(Context context) {
        if (AppConfig.usesSessionIdAsPackage(context))
            return ConfigStore.getInstance().getSessionId();
        return context.getPackageName();
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        // From API 28 the long version code replaces the deprecated int field, and both pass
        // through String.valueOf and Integer.parseInt to end as an int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        }
        return Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}

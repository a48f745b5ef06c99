package app.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import app.crypto.XorCipher;

public class DeviceInfo {
    public static String getAndroidId() {
        try {
            String androidId = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), XorCipher.decrypt(new byte[]{}, ""));
            return TextUtils.isEmpty(androidId) ? XorCipher.decrypt(new byte[]{}, "") : androidId;
        } catch (Exception e) {
            return XorCipher.decrypt(new byte[]{}, "");
        }
    }

    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), XorCipher.decrypt(new byte[]{}, ""));
            return TextUtils.isEmpty(androidId) ? XorCipher.decrypt(new byte[]{}, "") : androidId;
        } catch (Exception e) {
            return XorCipher.decrypt(new byte[]{}, "");
        }
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(XorCipher.decrypt(new byte[]{}, ""));
        if (connectivityManager == null) {
            return -1;
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo == null ? -1 : activeNetworkInfo.getType();
        }
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(XorCipher.decrypt(new byte[]{}, ""));
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        String separator = XorCipher.decrypt(new byte[]{}, "");
        return widthPixels + separator + heightPixels;
    }

    @TargetApi(21)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(XorCipher.decrypt(new byte[]{}, ""));
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            } else if (!activeNetworkInfo.isAvailable()) {
                return false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] allNetworks = connectivityManager.getAllNetworks();
                Network[] networks = allNetworks;
                int networkCount = allNetworks.length;

                for(int index = 0; index < networkCount; ++index) {
                    Network network = networks[index];
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    // a VPN is skipped when looking for a connected network
                    if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo == null) {
                    return false;
                }

                NetworkInfo[] infos = allNetworkInfo;
                int infoCount = allNetworkInfo.length;

                for(int index = 0; index < infoCount; ++index) {
                    NetworkInfo info = infos[index];
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public static String getNetworkName(Context context) {
        return DeviceHelper.getNetworkName(context);
    }

    public static String getSignatureHash() {
        if (AppInfo.isDebuggable(AppContextHolder.getContext())) {
            return "";
        } else {
            try {
                Context context = AppContextHolder.getContext();
                if (context == null) {
                    return "";
                } else {
                    PackageManager packageManager = context.getPackageManager();
                    String packageName = context.getPackageName();
                    PackageInfo packageInfo = null;

                    try {
                        packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
                    ByteArrayInputStream stream = new ByteArrayInputStream(signatureBytes);
                    CertificateFactory certificateFactory = null;

                    try {
                        certificateFactory = CertificateFactory.getInstance(XorCipher.decrypt(new byte[]{}, ""));
                    } catch (CertificateException e) {
                        e.printStackTrace();
                    }

                    X509Certificate certificate = null;

                    try {
                        certificate = (X509Certificate)certificateFactory.generateCertificate(stream);
                    } catch (CertificateException e) {
                        e.printStackTrace();
                    }

                    String hash = null;

                    try {
                        MessageDigest digest = MessageDigest.getInstance(XorCipher.decrypt(new byte[]{}, ""));
                        hash = Base64.encodeToString(digest.digest(certificate.getEncoded()), Base64.NO_WRAP);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (CertificateEncodingException e) {
                        e.printStackTrace();
                    }

                    return hash;
                }
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static String getManufacturer() {
        return DeviceHelper.normalizeSpaces(Build.MANUFACTURER);
    }

    public static String getModel() {
        return DeviceHelper.normalizeSpaces(Build.MODEL);
    }

    // Checks build tags, a list of file paths and the output of a shell command
    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains(XorCipher.decrypt(new byte[]{}, ""))) {
            return true;
        } else {
            String[] paths = new String[]{XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "")};

            try {
                String[] pathList = paths;
                int pathCount = paths.length;

                for(int index = 0; index < pathCount; ++index) {
                    String path = pathList[index];
                    if ((new File(path)).exists()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String[] command = new String[]{XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "")};
            ArrayList<String> output = runCommand(command);
            return output != null && output.size() > 0;
        }
    }

    // Runs the command and collects its output lines; null if it cannot be started
    private static ArrayList<String> runCommand(String[] command) {
        ArrayList<String> lines = new ArrayList<>();

        Process process;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }

        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

        try {
            String line;
            do {
                if ((line = reader.readLine()) == null) {
                    return lines;
                }

                lines.add(line);
            } while(line != null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lines;
    }
}

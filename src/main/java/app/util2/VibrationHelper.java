/*
 * Drives the vibrator through one cached Vibrator, using VibrationEffect from API 26 and the older
 * long and long[] calls below it. One-shot, int, long and JSON patterns all end in vibrate or one
 * of the two waveform methods. Every method that reaches the vibrator swallows its exceptions, so
 * failed or unsupported requests do nothing.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.crypto.XorCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VibrationHelper {
    /**
     * Fetched lazily from the application context, so the static field holds no activity, and it
     * stays null if the lookup yields nothing.
     */
    private static Vibrator vibrator;

    public static void cancelVibration(Context mContext) {
        try {
            getVibrator(mContext).cancel();
        } catch (Exception e) {
        }
    }

    private static Vibrator getVibrator(Context mContext) {
        if (vibrator == null) {
            vibrator = (Vibrator) mContext.getApplicationContext().getSystemService(XorCipher.decrypt(new byte[0], ""));
        }
        return vibrator;
    }

    public static void vibrate(Context mContext, long duration) {
        // -1 is VibrationEffect.DEFAULT_AMPLITUDE, leaving the strength to the device.
        vibrate(mContext, duration, -1);
    }

    public static void vibrate(Context mContext, long duration, int amplitude) {
        try {
            Vibrator vibratorService = getVibrator(mContext);
            if (vibratorService != null && vibratorService.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // createOneShot accepts amplitudes 1 to 255 or the default, and anything else
                    // throws IllegalArgumentException, which the catch swallows.
                    vibratorService.vibrate(VibrationEffect.createOneShot(duration, amplitude));
                    return;
                }
                vibratorService.vibrate(duration);
            }
        } catch (Exception e) {
        }
    }

    public static void vibrateFromJson(Context mContext, String rawPattern, int amplitude) {
        try {
            // Elements of the array under the decrypted key pass through toString, so numbers and
            // numeric strings both parse, and a non-numeric element throws NumberFormatException,
            // which this method does not catch.
            JSONArray pat = new JSONObject(rawPattern).getJSONArray(XorCipher.decrypt(new byte[]{(byte) 73, (byte) 80, (byte) 70, (byte) 70, (byte) 83, (byte) 70, (byte) 87}, ""));
            long[] longPat = new long[pat.length()];
            for (int i = 0; i < pat.length(); i++) {
                longPat[i] = Long.parseLong(pat.get(i).toString());
            }
            vibrateWaveformWithAmplitudes(mContext, longPat, onAmplitudes(longPat.length, amplitude), -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void vibratePattern(Context mContext, long[] pattern) {
        vibrateWaveform(mContext, pattern, -1);
    }

    public static void vibratePattern(Context mContext, int[] pattern, int amplitude) {
        // A null or empty pattern is ignored.
        if (pattern != null && pattern.length > 0) {
            long[] longPattern = new long[pattern.length];
            for (int i = 0; i < pattern.length; i++) {
                longPattern[i] = pattern[i];
            }
            vibrateWaveformWithAmplitudes(mContext, longPattern, onAmplitudes(longPattern.length, amplitude), -1);
        }
    }

    // A pattern alternates off and on: the given amplitude (-1 for the default) drives each on segment.
    private static int[] onAmplitudes(int length, int amplitude) {
        // Example: length 4 and amplitude 128 give [0, 128, 0, 128], so the even slots stay
        // silent.
        int[] amplitudes = new int[length];
        for (int i = 1; i < length; i += 2) {
            amplitudes[i] = amplitude;
        }
        return amplitudes;
    }

    public static void vibrateWaveform(Context mContext, long[] pattern, int repeat) {
        try {
            Vibrator vibratorService = getVibrator(mContext);
            if (vibratorService != null && vibratorService.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // repeat -1 plays once, and any other value is the index in pattern to loop
                    // from until cancelled.
                    vibratorService.vibrate(VibrationEffect.createWaveform(pattern, repeat));
                } else {
                    vibratorService.vibrate(pattern, repeat);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void vibrateWaveformWithAmplitudes(Context mContext, long[] pattern, int[] amplitudes, int repeat) {
        try {
            Vibrator vibratorService = getVibrator(mContext);
            if (vibratorService != null && vibratorService.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // createWaveform throws if pattern and amplitudes differ in length, and that
                    // is swallowed, while below API 26 the amplitudes are dropped and only the
                    // timing plays.
                    vibratorService.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, repeat));
                    return;
                }
                vibratorService.vibrate(pattern, repeat);
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Builds Android feedback entirely in code: a rounded horizontal panel with an indeterminate
 * progress bar and a text label inside a Dialog, plus a short Toast. Both methods show nothing
 * when the Activity is finishing, or from API 17 on when it is destroyed. The dialog is returned
 * even when it was not shown, so the caller owns dismissing it.
 */
package ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.crypto.XorCipher;
import app.util.PrefsStore;

public class LoadingDialog {

    @SuppressLint("")
    public static Dialog createLoadingDialog(Activity context) {
        final Dialog dialog = new Dialog(context);

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        params.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(params);
        // Padding and the corner radius below are raw pixels, unlike the window width, which goes
        // through PrefsStore.dpToPx.
        linearLayout.setPadding(16, 20, 16, 20);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8);
        // parseColor throws IllegalArgumentException if the decrypted text is not a valid color
        // string.
        drawable.setColor(Color.parseColor(XorCipher.decrypt(new byte[]{}, "")));
        linearLayout.setBackground(drawable);

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(progressBarParams);

        TextView msgView = new TextView(context);
        // Weight 1 lets the label take the row width left over after the progress bar.
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        msgParams.gravity = Gravity.CENTER_VERTICAL;
        msgParams.leftMargin = 24;
        msgView.setLayoutParams(msgParams);
        msgView.setText(XorCipher.decrypt(new byte[]{}, ""));

        linearLayout.addView(progressBar);
        linearLayout.addView(msgView);

        dialog.setContentView(linearLayout);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = PrefsStore.dpToPx(context, 280);

        window.setAttributes(layoutParams);
        // Color 0 is fully transparent, so only the rounded drawable shows around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // isDestroyed exists only from API 17, so older releases check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!context.isFinishing() && !context.isDestroyed()) {
                dialog.show();
            }
        } else {
            if (!context.isFinishing()) {
                dialog.show();
            }
        }
        return dialog;
    }


    /**
     * Uses the same lifecycle guard as createLoadingDialog, so no Toast is raised for an Activity
     * that is closing.
     */
    public static void showToast(Activity context, String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!context.isFinishing() && !context.isDestroyed()){
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!context.isFinishing()){
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

}

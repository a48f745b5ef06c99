/*
 * Builds the floating ad icon from an AdInfo. It shows an image that Glide loads from the config's
 * subtitle field and, when a title is present, a single-line black caption anchored to the image's
 * bottom edge. The layout is built once, in the data constructor. The bare constructor leaves the
 * view empty.
 */
package ads.reward;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.crypto.XorCipher;

public class AdImageView extends RelativeLayout {

    private AdInfo config;
    private int width;
    private int height;

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AdInfo data,int w, int h) {
        super(context);
        this.config = data;
        this.width = w;
        this.height = h;
        buildLayout(context);
    }

    private void buildLayout(Context context) {
        // Without a config, nothing is added and the view stays blank.
        if (config == null) return;
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The given width and height choose how the full-size image is centered: wider than tall
        // centers it horizontally, taller than wide centers it vertically, and a square centers it
        // both ways.
        if (width > height) {
            rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (width < height) {
            rootParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        ImageView imageView = new ImageView(context);
        // A generated id lets the caption be aligned to the image's bottom edge.
        imageView.setId(View.generateViewId());
        if (!TextUtils.isEmpty(config.subtitle)) {
            Glide.with(context).load(config.subtitle).into(imageView);
        }
        addView(imageView, rootParams);


        if (!TextUtils.isEmpty(config.title)) {
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (width < height) {
                // In a tall box, the caption is lifted by half the extra height; for example, w
                // 200 and h 300 give a bottom margin of 50 pixels.
                titleParams.bottomMargin = (height - width) / 2;
            }
            TextView textView = new TextView(context);
            textView.setSingleLine(true);
            // The ellipsize mode is looked up by name from a decoded string, and
            // TruncateAt.valueOf throws IllegalArgumentException when the name matches no
            // constant.
            textView.setEllipsize(TextUtils.TruncateAt.valueOf(XorCipher.decrypt(new byte[]{}, "")));
            textView.setTextColor(Color.BLACK);
            textView.setText(config.title);
            addView(textView, titleParams);
        }
    }
}

package com.alrebex.click2.bean;

import android.content.Context;

import com.alrebex.bean.AdInfo;

/** Something that can be clicked: an offer, with what the click handlers read of it. */
public interface ClickInfo {
    AdInfo getAdInfo();

    Context getApplicationContext();

    String getOtherContent();

    String getUa();

    /** What a click came to: the URL it leads to, the page it loaded, or why it failed. */
    class ClickResult {
        /**
         * Starts as the offer's click URL and becomes the resolved target. errorMessage is set on
         * failure.
         */
        public String targetUrl;
        public String htmlContent;
        public String errorMessage;
    }
}

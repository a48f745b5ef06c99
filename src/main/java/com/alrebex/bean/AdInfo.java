package com.alrebex.bean;

/** What a click needs to know of an offer. */
public interface AdInfo {
    /**
     * 1 opens the store page and 3 the interactive page, as AdSelectionLoader decides.
     */
    int getClickJumpType();

    String getClickJumpUrl();

    String getOfferId();

    boolean isWebviewSpider();

    String getUniqueId();

    String getPackageName();

    int getOfferType();
}

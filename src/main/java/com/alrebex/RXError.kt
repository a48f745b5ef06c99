package com.alrebex

/**
 * An SDK error: a code and a message, handed to the failure callbacks of every ad format.
 */
class RXError(val code: String, val msg: String) {

    /**
     * For the Int codes below. A null message becomes an empty one.
     */
    constructor(code: Int, msg: String?) : this(code.toString(), msg ?: "")

    override fun toString(): String = "RXError(code=$code, msg=$msg)"

    /**
     * Codes run from 9001 to 9013, and RXSDK.init uses 9000 for an empty app id. code is kept as
     * text, e.g. "9009".
     */
    companion object {
        @JvmField val EMPTY_UNIT_ID = RXError(9001, "unit id is empty")
        @JvmField val AD_MISSING_AD_LIBRARY = RXError(9002, "ad library is missing")
        @JvmField val NOT_BID = RXError(9003, "no bid")
        @JvmField val APP_ID_NOT_MATCH = RXError(9004, "app id does not match")
        @JvmField val SERVE_ERROR = RXError(9005, "server response error")
        @JvmField val CACHE_NULL = RXError(9006, "no cached ad")
        @JvmField val AD_ERROR_OFFER = RXError(9007, "offer is invalid")
        @JvmField val INTERSTITIAL_HTTP_ERROR = RXError(9008, "interstitial image http error")
        @JvmField val AD_LOAD_TIMEOUT = RXError(9009, "ad load timeout")
        @JvmField val NOT_INITIALIZED = RXError(9010, "sdk is not initialized")
        @JvmField val AD_REQUESTING = RXError(9011, "ad is requesting")
        @JvmField val VIDEO_LOAD_TIMEOUT = RXError(9013, "video load timeout")
    }
}

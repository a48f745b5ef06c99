package app.device;

/**
 * bid is a plain static field: false until set, and unsynchronized.
 */
public class Config {
    /** Whether bidding is on (AnalyticsSdk.setBidEnabled). */
    public static boolean bid;
}

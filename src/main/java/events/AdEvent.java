package events;

import org.json.JSONArray;

import java.util.Arrays;

/** An ad's revenue: where it was shown and what it earned, with up to six details in the caller's order. */
public class AdEvent extends BaseEvent {
    public AdEvent(String platform, String eventId, String instanceId, String adId, String paymentId, double revenue,
                   String detail1, String detail2, String detail3, String detail4) {
        // Details five and six are null here.
        this(platform, eventId, instanceId, adId, paymentId, revenue, detail1, detail2, detail3, detail4, null, null);
    }

    public AdEvent(String platform, String eventId, String instanceId, String adId, String paymentId, double revenue,
                   String detail1, String detail2, String detail3, String detail4, String detail5, String detail6) {
        put("platform", platform);
        put("event_id", eventId);
        put("instance_id", instanceId);
        put("ad_id", adId);
        put("payment_id", paymentId);
        // A NaN or infinite revenue makes put fail; the error is only printed and revenue is left
        // out.
        put("revenue", revenue);
        // The array always has six slots and keeps nulls in place, so each detail keeps its
        // position.
        put("details", new JSONArray(Arrays.asList(detail1, detail2, detail3, detail4, detail5, detail6)));
    }
}

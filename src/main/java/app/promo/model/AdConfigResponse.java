/*
 * Models a response event whose payload wraps an ad configuration and an error text, with each
 * field bound through a JsonField annotation. The configuration keys lists of size bounds by
 * string for banner, interstitial and native rules. It also holds frequency caps, timing slots,
 * filter tags, a score weight and groups of units. Several open maps hold untyped values.
 */
package app.promo.model;

import java.util.List;
import java.util.Map;

import event.OutgoingEvent;

public class AdConfigResponse extends OutgoingEvent<AdConfigResponse.AdConfigWrapper> {

    /**
     * Payload type of the event; both fields start null, so readers must handle a null config or
     * null errorText.
     */
    public static class AdConfigWrapper {
        @json.JsonField("")
        public AdConfig config = null;

        @json.JsonField("")
        public String errorText = null;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing AdConfigResponse; the same
     * holds for AdSize, AdTiming, AdGroup, AdUnit, AdRange and AdScore.
     */
    public class AdConfig {
        @json.JsonField("")
        public String version;

        @json.JsonField("")
        public Map<String, List<AdSize>> bannerRules;

        @json.JsonField("")
        public Map<String, List<AdSize>> interstitialRules;

        @json.JsonField("")
        public Map<String, List<AdSize>> nativeRules;

        @json.JsonField(value = "")
        public Map<String, Object> params;

        @json.JsonField("")
        public AdTagList filters;

        @json.JsonField("")
        public AdScore scoring;

        /**
         * Keyed lists of AdRange entries, each pairing a minimum size with a limit and a label.
         */
        @json.JsonField("")
        public Map<String, List<AdRange>> frequencyCaps;

        @json.JsonField("")
        public Map<String, AdTiming> slots;

        /**
         * Doubly keyed string maps; this field and the maps and list after it all default to null.
         */
        @json.JsonField("")
        public Map<String, Map<String, String>> locales = null;

        @json.JsonField("")
        public Map<String, Object> metadata = null;

        @json.JsonField("")
        public Map<String, Object> overrides = null;

        @json.JsonField("")
        public Map<String, Object> flags = null;

        @json.JsonField("")
        public Map<String, Object> experiments = null;

        @json.JsonField("")
        public List<AdGroup> groups = null;
    }

    public class AdSize {
        @json.JsonField("")
        public int minSize;

        @json.JsonField("")
        public int maxSize;

        @json.JsonField("")
        public String label;
    }

    /**
     * Holds a start offset and an expiry; expiresAt is a long while startSec is an int.
     * ProductResponse.ProductItem reuses this type.
     */
    public class AdTiming {
        @json.JsonField(value = "")
        public int startSec;

        @json.JsonField(value = "")
        public long expiresAt;
    }

    public class AdGroup {
        @json.JsonField("")
        public int minSize;

        @json.JsonField("")
        public int limit;

        @json.JsonField("")
        public String id;

        @json.JsonField(value = "")
        public List<AdUnit> units;
    }

    public class AdUnit {
        @json.JsonField("")
        public int minSize;

        @json.JsonField("")
        public int maxSize;

        @json.JsonField("")
        public String label;

        @json.JsonField("")
        public String id;
    }

    public class AdRange {
        @json.JsonField("")
        public int minSize;

        @json.JsonField(value = "")
        public int limit;

        @json.JsonField("")
        public String label;
    }

    public class AdScore {
        @json.JsonField(value = "")
        public float weight = 0;
    }

    /**
     * Static, unlike the config classes, so it can be built without an enclosing response; it
     * holds separate include and exclude tag lists.
     */
    public static class AdTagList {
        @json.JsonField("")
        public List<AdTag> includes;

        @json.JsonField("")
        public List<AdTag> excludes;
    }

    public static class AdTag {
        @json.JsonField("")
        public String name;

        @json.JsonField("")
        public String value;
    }
}

/*
 * Models a campaign response event in which a holder wraps a config that lists campaigns. A config
 * can take values from another config through mergeFrom. Unset numbers are marked by sentinels:
 * limit at Integer.MIN_VALUE, ratio at 0 and threshold at -1. mergeFrom checks these sentinels
 * before copying. A campaign's validity compares its ttl with SessionTimer's server time, and
 * campaigns compare equal by id alone.
 */
package app.promo.model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.XorCipher;
import app.sync.SessionTimer;
import event.OutgoingEvent;

public class CampaignResponse extends OutgoingEvent<CampaignResponse.CampaignHolder> {

    public class CampaignHolder {
        @json.JsonField("")
        public CampaignConfig config;
    }

    public class CampaignConfig {
        @json.JsonField(value = "")
        public String packageName;

        @json.JsonField("")
        public int limit = Integer.MIN_VALUE;

        @json.JsonField("")
        public float ratio = 0;

        @json.JsonField("")
        public float threshold = -1;

        @json.JsonField("")
        public boolean active;

        @json.JsonField(value = "")
        public List<Campaign> campaigns;

        // Takes over the values set in base; the active flag is read from the JSON object when one is given.
        public void mergeFrom(CampaignConfig base, JSONObject object) {
            if (base.campaigns != null) {
                this.campaigns = base.campaigns;
            }

            // A base limit of 5 overwrites this limit, while Integer.MIN_VALUE leaves it
            // unchanged.
            if (base.limit != Integer.MIN_VALUE) {
                this.limit = base.limit;
            }

            if (base.ratio != 0) {
                this.ratio = base.ratio;
            }

            if (object != null) {
                try {
                    // A missing key or a value not readable as a boolean throws JSONException; the
                    // trace is printed and active keeps its current value.
                    boolean active = object.getBoolean(XorCipher.decrypt(new byte[0], ""));
                    if (active != this.active) {
                        this.active = active;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!this.active && base.active != this.active) {
                this.active = base.active;
            }

            // Any non-negative base threshold, including 0, replaces this one, unlike ratio, where
            // 0 counts as unset.
            if (base.threshold >= 0) {
                this.threshold = base.threshold;
            }
        }
    }

    public class Campaign {
        @json.JsonField("")
        public String id;

        @json.JsonField(value = "")
        public String name;

        @json.JsonField(value = "")
        public String packageName;

        @json.JsonField(value = "")
        public int ttlSeconds;

        @json.JsonField(value = "")
        public int count;

        // A value of 0 never expires; otherwise it is compared in milliseconds against the server time.
        public boolean isValid() {
            // The 1000L literal widens the product to long, so 3,000,000 seconds becomes
            // 3,000,000,000 ms without int overflow.
            return ttlSeconds == 0 || ttlSeconds * 1000L > SessionTimer.getInstance().getServerTime();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            // The exact class check means a subclass instance never equals a Campaign.
            if (object == null || Campaign.class != object.getClass()) return false;

            Campaign c = (Campaign) object;
            return TextUtils.equals(c.id, this.id);
        }

        @Override
        public int hashCode() {
            // Hashes only id to match equals; two campaigns with null ids are equal and share hash
            // 0.
            return this.id != null ? this.id.hashCode() : 0;
        }
    }
}

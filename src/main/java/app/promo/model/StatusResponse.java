/*
 * Response event whose payload carries a status code, a retry delay, a type string and detail
 * text.
 */
package app.promo.model;

import event.OutgoingEvent;

public class StatusResponse extends OutgoingEvent<StatusResponse.StatusData> {

    public static class StatusData {
        @json.JsonField("")
        public int retryAfter;

        @json.JsonField("")
        public String detail;

        @json.JsonField("")
        public String type;

        @json.JsonField("")
        public int status;
    }
}

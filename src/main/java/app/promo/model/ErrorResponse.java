/*
 * Response event whose payload carries a single error message string.
 */
package app.promo.model;

import event.OutgoingEvent;

public class ErrorResponse extends OutgoingEvent<ErrorResponse.ErrorData> {

    public static class ErrorData {
        @json.JsonField("")
        public String message;
    }
}

/*
 * Response event whose payload reuses every OrderResponse.OrderItem field unchanged.
 */
package app.promo.model;

import event.OutgoingEvent;

public class AdResponse extends OutgoingEvent<AdResponse.AdData> {

    public static class AdData extends OrderResponse.OrderItem {
    }
}

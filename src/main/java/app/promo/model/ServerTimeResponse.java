/*
 * Response event whose payload carries a server time as an int.
 */
package app.promo.model;

import event.OutgoingEvent;

public class ServerTimeResponse extends OutgoingEvent<ServerTimeResponse.ServerTimeData> {

    public static class ServerTimeData {
        @json.JsonField("")
        public int time;
    }
}

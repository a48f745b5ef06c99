/*
 * Response event whose payload pairs a status code with one CampaignResponse.Campaign, an inner
 * class that needs an outer instance.
 */
package app.promo.model;

import event.OutgoingEvent;

public class UserResponse extends OutgoingEvent<UserResponse.UserData> {

    public static class UserData {
        @json.JsonField("")
        public CampaignResponse.Campaign campaign;

        @json.JsonField("")
        public int status;
    }
}

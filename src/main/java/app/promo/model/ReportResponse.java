/*
 * Models a report response event whose payload lists items, each pairing an integer id with a
 * report count.
 */
package app.promo.model;

import java.util.List;

import event.OutgoingEvent;

public class ReportResponse extends OutgoingEvent<ReportResponse.ReportData> {

    public static class ReportItem {
        @json.JsonField("")
        public int id;

        @json.JsonField("")
        public int reportCount;
    }

    public static class ReportData {
        @json.JsonField("")
        public List<ReportItem> items;
    }
}

package app.device;

/** The event engine of the user report API: EventQueue on the ReportConfig.USER_* paths. */
class UserReportQueue extends EventQueue {

    /**
     * Only the two paths differ; queuing and sending come from EventQueue.
     */
    @Override
    String msgIdPath() {
        return ReportConfig.USER_MSGID_PATH;
    }

    @Override
    String reportPath() {
        return ReportConfig.USER_REPORT_PATH;
    }
}

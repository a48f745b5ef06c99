// Stand-in for the RX SDK's renamed crash-report library (a cut-down ACRA copy): the fields of a
// crash report.
package com.alrebex.trace;

public enum ReportField {
    STACK_TRACE, APP_VERSION_NAME, APP_VERSION_CODE, APP_NAME, BRAND, PHONE_MODEL, DISPLAY, DIRECTION,
    NETWORK, LANGUAGE, TIMEZONE, USER_AGENT, USER_ID, CUSTOM_DATA
}

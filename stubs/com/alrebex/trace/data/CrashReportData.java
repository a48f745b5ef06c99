// Stand-in for the RX SDK's renamed crash-report library: one crash report, its fields by name.
package com.alrebex.trace.data;

import com.alrebex.trace.ReportField;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReportData {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void put(ReportField field, Object value) {
        fields.put(field.toString(), value);
    }

    public Object get(String key) {
        return fields.get(key);
    }

    /** The field's value as text, null when it was not collected. */
    public String getString(ReportField field) {
        Object value = fields.get(field.toString());
        return value == null ? null : String.valueOf(value);
    }

    public String toJSON() {
        return new JSONObject(fields).toString();
    }
}

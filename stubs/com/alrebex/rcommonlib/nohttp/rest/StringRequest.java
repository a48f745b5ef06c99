// Stand-in for the RX SDK's renamed NoHttp copy: a request whose answer is read as text. A POST
// sends its params as a form, a GET appends them to the URL.
package com.alrebex.rcommonlib.nohttp.rest;

import com.alrebex.rcommonlib.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StringRequest {
    final String url;
    final RequestMethod method;
    final Map<String, String> headers = new LinkedHashMap<>();
    final List<String[]> params = new ArrayList<>();

    public StringRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /** Replaces all params by these. */
    public void setParams(Map<String, ?> map) {
        params.clear();
        add(map);
    }

    public void add(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) {
            add(e.getKey(), e.getValue());
        }
    }

    /** Adds a value; a null value is left out. */
    public void add(String key, Object value) {
        if (value != null) {
            params.add(new String[]{key, String.valueOf(value)});
        }
    }

    /** Replaces the key's values by this one. */
    public void put(String key, Object value) {
        params.removeIf(p -> p[0].equals(key));
        add(key, value);
    }
}

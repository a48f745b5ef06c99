/*
 * Generic response envelope whose code, timestamp, message and data fields are mapped by JsonField
 * annotations.
 */
package app.events.payload;

import json.JsonField;

public class Result<T> {

    @JsonField("")
    public int code;

    @JsonField("")
    public long timestamp;

    @JsonField("")
    public String message;

    @JsonField("")
    public T data;
}

// Stand-in for the RX SDK's renamed NoHttp copy (HTTP client library): the request methods.
package com.alrebex.rcommonlib.nohttp;

public enum RequestMethod {
    GET, POST
}

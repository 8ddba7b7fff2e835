// Stand-in for MyOkHttp's response callback (com.tsy.sdk.myokhttp, not served here).
package com.tsy.sdk.myokhttp.response;

public interface IResponseHandler {
    /** Called on the main thread with the response's status code and body. */
    void onResponse(int statusCode, String body);

    void onFailure(int statusCode, String error_msg);
}

// Stand-in for MyOkHttp's RawResponseHandler (com.tsy.sdk.myokhttp, not served here): hands a 2xx
// response's body on as text.
package com.tsy.sdk.myokhttp.response;

public abstract class RawResponseHandler implements IResponseHandler {

    @Override
    public final void onResponse(int statusCode, String body) {
        onSuccess(statusCode, body);
    }

    public abstract void onSuccess(int statusCode, String response);
}

// Stand-in for MyOkHttp's JsonResponseHandler (com.tsy.sdk.myokhttp, not served here): parses a 2xx
// response's body as an org.json JSONObject; a body that is not a JSON object is a failure.
package com.tsy.sdk.myokhttp.response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseHandler implements IResponseHandler {

    @Override
    public final void onResponse(int statusCode, String body) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            onFailure(statusCode, "fail parse jsonobject, body=" + body);
            return;
        }
        onSuccess(statusCode, json);
    }

    public abstract void onSuccess(int statusCode, JSONObject response);
}

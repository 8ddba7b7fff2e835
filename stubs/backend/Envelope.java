// Stands in for the app's servers (the CMS behind apps/index.php, its older member API and the volunteer gateway):
// the one place that decides how an answer is wrapped, so the wrapping can be adjusted to the app's callback classes.
package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer envelopes of the three server families.
 * <ul>
 * <li>CMS ({@code apps/index.php}): {@code {"status":"ok","content":...}}; an error is
 * {@code {"status":"error","content":msg,"msg":msg}} (callers hand {@code content} to their toast / onFail).</li>
 * <li>Volunteer gateway ({@code /v2/api/app/...}): {@code {"code":200,"success":true,"message":..,"data":..}}.</li>
 * <li>Oldest member API ({@code /member/*.php}): a bean with an int {@code status} and {@code msg}.</li>
 * </ul>
 */
final class Envelope {

    static final String OK = "ok";
    static final String ERROR = "error";

    private Envelope() {
    }

    /** A CMS success carrying {@code content} (an object, an array, a message or a number). */
    static JSONObject ok(Object content) {
        JSONObject json = new JSONObject(true);
        json.put("status", OK);
        json.put("content", content);
        return json;
    }

    /** A CMS error: the message is both {@code content} and {@code msg}. */
    static JSONObject error(String message) {
        JSONObject json = new JSONObject(true);
        json.put("status", ERROR);
        json.put("content", message);
        json.put("msg", message);
        return json;
    }

    static JSONObject gateway(Object data, String message) {
        JSONObject json = new JSONObject(true);
        json.put("code", 200);
        json.put("success", true);
        json.put("message", message);
        json.put("data", data);
        return json;
    }

    static JSONObject gatewayError(String message) {
        JSONObject json = new JSONObject(true);
        json.put("code", 500);
        json.put("success", false);
        json.put("message", message);
        json.put("data", null);
        return json;
    }

    /** Oldest generation: {@code {"status":n,"msg":..}}. */
    static JSONObject status(int status, String message) {
        JSONObject json = new JSONObject(true);
        json.put("status", status);
        json.put("msg", message);
        return json;
    }

    /** Thrown by a handler to answer with the error form of its family. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }
}

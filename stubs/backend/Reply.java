// Stands in for the app's servers: one HTTP answer (JSON, a web page or a file).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;

/** Status, content type and body of an answer. */
final class Reply {

    final int code;
    final String type;
    final byte[] body;

    Reply(int code, String type, byte[] body) {
        this.code = code;
        this.type = type;
        this.body = body;
    }

    static Reply json(Object value) {
        String text = JSON.toJSONString(value, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Reply file(String type, byte[] data) {
        return new Reply(200, type, data);
    }

    static Reply notFound(Object value) {
        Reply json = json(value);
        return new Reply(404, json.type, json.body);
    }
}

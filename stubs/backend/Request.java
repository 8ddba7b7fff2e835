// Stands in for the app's servers: one incoming request, read the way a PHP back end reads it (query, url-encoded
// or multipart form body, or a JSON body), whatever host the absolute proxy request names.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Path, parameters, uploaded files and the session cookie of one request. */
final class Request {

    static final String SESSION_COOKIE = "sid";

    /** An uploaded file part. */
    static final class Upload {
        final String name;
        final String contentType;
        final byte[] data;

        Upload(String name, String contentType, byte[] data) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    final String method;
    final String path;
    final String query;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, List<Upload>> files = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String session;
    /** Set by a handler that opens (non-empty) or closes ("") a session; sent back as a cookie. */
    String newSession;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        String rawPath = exchange.getRequestURI().getRawPath();
        path = decode(rawPath == null || rawPath.isEmpty() ? "/" : rawPath);
        query = exchange.getRequestURI().getRawQuery();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
        readForm(query);
        byte[] body = readAll(exchange.getRequestBody());
        String type = header("content-type");
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                readMultipart(body, boundary(type));
            } else if (type.contains("json")) {
                readJson(new String(body, StandardCharsets.UTF_8));
            } else {
                readForm(new String(body, StandardCharsets.UTF_8));
            }
        }
        for (String cookie : header("cookie").split(";")) {
            String[] kv = cookie.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
                session = kv[1];
            }
        }
    }

    /** First value of a parameter, or "" when absent. */
    String get(String name) {
        List<String> values = params.get(name);
        // The first value of a repeated name wins, and query values come before body values. PHP's
        // $_GET and $_POST instead keep the last value of a repeated name, and turn names ending
        // in [] into arrays, which this stub keeps as plain names.
        return values == null || values.isEmpty() || values.get(0) == null ? "" : values.get(0);
    }

    /** First non-empty value among several parameter names (callers name the same thing differently). */
    String any(String... names) {
        for (String name : names) {
            if (!get(name).isEmpty()) {
                return get(name);
            }
        }
        return "";
    }

    /** A required parameter: missing answers with the error form. */
    String need(String name) {
        String value = get(name);
        if (value.isEmpty()) {
            throw new Envelope.Fail("缺少参数" + name);
        }
        return value;
    }

    boolean has(String name) {
        return !get(name).isEmpty();
    }

    int integer(String name, int fallback) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    List<Upload> files(String name) {
        List<Upload> list = files.get(name);
        return list == null ? new ArrayList<>() : list;
    }

    Upload file(String name) {
        List<Upload> list = files(name);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first uploaded file, whatever its part name. */
    Upload firstFile() {
        for (List<Upload> list : files.values()) {
            if (!list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    String header(String name) {
        String value = headers.get(name.toLowerCase());
        return value == null ? "" : value;
    }

    String session() {
        return session;
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void readForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            // Names are kept exactly as decoded. PHP would turn dots and spaces in parameter names
            // into underscores.
            add(decode(kv[0]), kv.length == 2 ? decode(kv[1]) : "");
        }
    }

    private void readJson(String text) {
        Object parsed = JSON.parse(text);
        // PHP fills $_POST only from url-encoded and multipart bodies, never from JSON. Here each
        // top-level field of a JSON object body becomes a parameter, with nested values as their
        // JSON text.
        if (parsed instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) parsed).entrySet()) {
                add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        if (boundary.isEmpty()) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String partHeaders = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2);
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (fileName != null) {
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(fileName, partType(partHeaders), data));
            } else if (name != null) {
                add(name, new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String partType(String partHeaders) {
        for (String line : partHeaders.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-type:")) {
                return line.substring(13).trim();
            }
        }
        return "application/octet-stream";
    }

    private static String attribute(String partHeaders, String key) {
        for (String line : partHeaders.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                String[] kv = piece.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(key)) {
                    return kv[1].replace("\"", "");
                }
            }
        }
        return null;
    }

    private static String boundary(String type) {
        for (String piece : type.split(";")) {
            String[] kv = piece.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equalsIgnoreCase("boundary")) {
                return kv[1].replace("\"", "");
            }
        }
        return "";
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // On a malformed escape the whole text is returned undecoded. PHP's urldecode leaves
            // only the bad sequence as it is and still decodes the rest.
            return text;
        }
    }
}

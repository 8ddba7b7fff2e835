// Stands in for the files and web pages the app's servers host: placeholder pictures (small solid-colour PNGs made
// here), newspaper PDFs, the update APK, theme archives, the users' uploads, and the article, goods and site pages the
// web views load.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Generated files and pages. */
final class Files {

    private final Store store;

    Files(Store store) {
        this.store = store;
    }

    // ---- pictures -------------------------------------------------------------------------------------------

    /**
     * img/[rrggbb/]name.png: a solid-colour PNG; the colour is the given hex, else one derived from the name, so
     * different pictures tell apart.
     */
    Reply image(String path) {
        String[] parts = path.split("/");
        String name = parts[parts.length - 1];
        int rgb = parts.length > 1 && parts[parts.length - 2].matches("[0-9a-fA-F]{6}")
                ? Integer.parseInt(parts[parts.length - 2], 16) : colourOf(name);
        return Reply.file("image/png", png(120, 80, rgb));
    }

    /** A light, saturated colour picked by the name's hash (hue sextant and position within it). */
    static int colourOf(String name) {
        int h = name.hashCode() & 0x5ff;
        int sextant = h >> 8;
        int rise = h & 0xff;
        int high = 0xe0;
        int low = 0x70;
        int mid = low + (high - low) * rise / 255;
        int midDown = high - (high - low) * rise / 255;
        int[][] rgb = {{high, mid, low}, {midDown, high, low}, {low, high, mid}, {low, midDown, high}, {mid, low, high}, {high, low, midDown}};
        int[] c = rgb[sextant % 6];
        return (c[0] << 16) | (c[1] << 8) | c[2];
    }

    static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.writeBytes(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    // ---- newspaper PDFs -------------------------------------------------------------------------------------

    /** pdf/paper-&lt;id&gt;.pdf: a one-page PDF naming the issue of that newspaper item. */
    Reply pdf(String name) {
        String id = name.replaceAll("\\D", "");
        JSONObject item = store.item(id);
        String text = "Issue " + id + "  " + Rows.time(item.getLongValue("dateline")).substring(0, 10);
        String stream = "BT /F1 24 Tf 72 760 Td (" + text + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return Reply.file("application/pdf", pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    // ---- app update --------------------------------------------------------------------------------------------

    /** apk/&lt;name&gt;.apk: the newest version's package (a zip naming its version code, for the installer hand-off). */
    Reply apk() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The package written here is a zip holding only version.txt; a real Android package
            // also carries AndroidManifest.xml at its root, without which the platform's installer
            // rejects the archive.
            put(zip, "version.txt", String.valueOf(store.object("version").getIntValue("versioncode")).getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.file("application/vnd.android.package-archive", bytes.toByteArray());
    }

    // ---- theme archives -------------------------------------------------------------------------------------

    /** theme/&lt;zip&gt;: the theme's title-bar and tab pictures in its colour, and its ThemeConfig.plist. */
    Reply theme(String zipName) {
        JSONObject theme = store.findIn("themes", "zip", zipName);
        if (theme == null) {
            throw new Envelope.Fail("主题不存在");
        }
        int colour = Integer.parseInt(theme.getString("color").substring(1), 16);
        int light = blend(colour, 0xffffff);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, "header_bg_ios7@2x.png", png(64, 16, colour));
            put(zip, "tabbar_bg@2x.png", png(64, 16, light));
            for (String tab : new String[]{"recent", "buddy", "qworld", "call"}) {
                put(zip, "tab_" + tab + "_nor@2x.png", png(16, 16, light));
                put(zip, "tab_" + tab + "_press@2x.png", png(16, 16, colour));
            }
            String hex = hexTriple(colour);
            String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n<dict>\n"
                    + entry("kNavigationBarTitleColor", "0xFF,0xFF,0xFF,1")
                    + entry("kTabBarItemTitleColorNormal", "0x66,0x66,0x66,1")
                    + entry("kTabBarItemTitleColorHighlighted", hex + ",1")
                    + entry("kTableViewCellTextLabelTextColorNormal", "0x33,0x33,0x33,1")
                    + "</dict>\n</plist>\n";
            put(zip, "ThemeConfig.plist", plist.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.file("application/zip", bytes.toByteArray());
    }

    private static String entry(String key, String value) {
        return "<key>" + key + "</key>\n<string>" + value + "</string>\n";
    }

    private static String hexTriple(int rgb) {
        return String.format("0x%02X,0x%02X,0x%02X", (rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff);
    }

    private static int blend(int a, int b) {
        int r = (((a >> 16) & 0xff) + ((b >> 16) & 0xff)) / 2;
        int g = (((a >> 8) & 0xff) + ((b >> 8) & 0xff)) / 2;
        return (r << 16) | (g << 8) | ((a & 0xff) + (b & 0xff)) / 2;
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    // ---- uploads --------------------------------------------------------------------------------------------

    /** upload/&lt;n&gt;/&lt;name&gt;: a file a user uploaded, as sent. */
    Reply upload(String path) {
        Request.Upload upload = store.uploads.get(path);
        if (upload == null) {
            throw new Envelope.Fail("文件不存在");
        }
        return Reply.file(upload.contentType, upload.data);
    }

    // ---- web pages ------------------------------------------------------------------------------------------

    /** apps/index.php?c=show&id=... (an item) or &gid=... (a goods item): the page a web view shows. */
    Reply show(Request request) {
        if (request.has("gid")) {
            JSONObject goods = store.goods(request.get("gid"));
            return Reply.html(page(goods.getString("title"), "", goods.getJSONArray("pictures"), goods.getJSONArray("body")));
        }
        JSONObject item = store.item(request.need("id"));
        JSONArray pictures = item.getJSONArray("pictures") != null && !item.getJSONArray("pictures").isEmpty()
                ? item.getJSONArray("pictures") : item.getString("thumb") != null ? new JSONArray(List.of(item.getString("thumb"))) : new JSONArray();
        String byline = (item.getString("source") == null ? "" : item.getString("source")) + "  "
                + Rows.time(item.getLongValue("dateline")).substring(0, 10) + "  阅读 " + store.hits(item);
        JSONArray body = item.getJSONArray("body") != null ? item.getJSONArray("body") : new JSONArray();
        return Reply.html(page(item.getString("title"), byline, pictures, body));
    }

    /** A site page (xieyi.html, yonghu.html, page/about.html, ...) by its name; tianqi is the weather page. */
    Reply site(String name) {
        if (name.equals("tianqi")) {
            JSONObject city = Rows.objects(store.array("weather")).get(0);
            JSONArray body = new JSONArray();
            body.add(city.getString("weather") + " " + city.getString("temperature") + "℃");
            body.add(city.getString("winddirection") + "风 " + city.getString("windpower") + "级  湿度 " + city.getString("humidity") + "%");
            return Reply.html(page(city.getString("city") + "天气", "", new JSONArray(), body));
        }
        JSONObject page = store.object("pages").getJSONObject(name);
        if (page == null) {
            throw new Envelope.Fail("页面不存在");
        }
        return Reply.html(page(page.getString("title"), "", new JSONArray(), page.getJSONArray("body")));
    }

    private static String page(String title, String byline, JSONArray pictures, JSONArray paragraphs) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(title))
                .append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        if (!byline.isEmpty()) {
            html.append("<p class=\"byline\">").append(escape(byline)).append("</p>");
        }
        for (Object picture : pictures) {
            html.append("<p><img src=\"").append(escape(String.valueOf(picture))).append("\" width=\"100%\"></p>");
        }
        for (Object paragraph : paragraphs) {
            html.append("<p>").append(escape(String.valueOf(paragraph))).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

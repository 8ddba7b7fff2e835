package utils;

import android.graphics.Bitmap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Theme files: whether a theme folder is there, its ThemeConfig.plist as a map, its colours
 * ("0xRR,0xGG,0xBB,alpha") split into parts, and saving a picture.
 */
public class ThemeImage {

    /** The theme folder dirPath + name is there and holds files. */
    public static boolean WhetherFile(String name, String dirPath) {
        return name != null && name.trim().length() > 0 && isFile(dirPath + name);
    }

    /** A file, or a folder that holds something. */
    public static boolean isFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            String[] children = file.list();
            return children != null && children.length > 0;
        }
        return file.exists();
    }

    /** The key/string pairs of the plist's dict. */
    public static Map getPlist(String path) throws ParserConfigurationException, SAXException, IOException {
        Map<String, String> map = new HashMap<>();
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
        NodeList keys = document.getElementsByTagName("key");
        for (int i = 0; i < keys.getLength(); i++) {
            Node value = keys.item(i).getNextSibling();
            while (value != null && value.getNodeType() != Node.ELEMENT_NODE) {
                value = value.getNextSibling();
            }
            if (value != null) {
                map.put(keys.item(i).getTextContent().trim(), value.getTextContent().trim());
            }
        }
        return map;
    }

    /** "0xFF,0x80,0x00,1" gives its four parts. */
    public static String[] convertStrToArray(String str) {
        return str.split(",");
    }

    /** Saves the bitmap as a PNG named by the time into the folder (made if missing). */
    public static boolean SavaImage(Bitmap bitmap, String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            L.d("ThemeImage", "保存图片失败:" + e);
            return false;
        }
    }
}

// Stand-in for MediaMetadataRetrieverCompat's file source (in.xiandan.mmrc, not served here): a media
// file's path.
package in.xiandan.mmrc.datasource;

public class FileSource {
    private final String path;

    public FileSource(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib, not usable here): one chosen file,
// as the picker's uri (path) and, for a file uri, its file path (realPath); nothing is compressed.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String realPath;

    public LocalMedia(String path, String realPath) {
        this.path = path;
        this.realPath = realPath;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getCompressPath() {
        return null;
    }
}

// Stand-in for PhotoHander's selection item (com.ashlikun.photo_hander, not served here): the file
// path of one chosen picture.
package com.ashlikun.photo_hander.bean;

public class ImageSelectData {
    public String compressPath;

    public ImageSelectData(String compressPath) {
        this.compressPath = compressPath;
    }

    @Override
    public String toString() {
        return compressPath;
    }
}

// Stand-in for the AMap search SDK's result codes (com.amap.api.services; the served SDK asks the vendor's
// hosts, which aren't here).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}

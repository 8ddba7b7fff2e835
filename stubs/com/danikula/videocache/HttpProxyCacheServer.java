// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, not served here): no local
// caching proxy; the player is handed the video's own URL.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}

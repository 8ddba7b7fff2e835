// Stand-in for Google App Indexing (com.google.android.gms.appindexing, not served here; there is no
// index to report to): the API token and the page start/end calls, which do nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }
}

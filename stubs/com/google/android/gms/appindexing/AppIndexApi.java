// Stand-in for Google App Indexing's AppIndexApi (com.google.android.gms.appindexing, not served here;
// there is no index to report to): start and end of a viewed page do nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {

    AppIndexApi() {
    }

    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}

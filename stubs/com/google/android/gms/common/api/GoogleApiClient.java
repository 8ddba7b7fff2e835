// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms; the served
// play-services-basement has one, but App Indexing, its only use here, isn't served, and there are no Play
// services to connect to): connect and disconnect do nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private GoogleApiClient() {
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}

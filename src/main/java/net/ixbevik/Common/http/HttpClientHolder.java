package net.ixbevik.Common.http;

import java.net.ProxySelector;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * Holds the one HttpClient the app shares, routed through the default ProxySelector so that the
 * system's proxy settings are followed.
 */
public final class HttpClientHolder {

    private static HttpClient client = null;

    /**
     * Only the static accessor is used; no instances are made.
     */
    private HttpClientHolder() {
    }

    /**
     * Synchronized so that concurrent first calls build a single client; every later call returns
     * that same instance.
     */
    public static synchronized HttpClient getClient() {
        if (client == null) {
            final DefaultHttpClient shared = new DefaultHttpClient();
            shared.setRoutePlanner(new ProxySelectorRoutePlanner(
                    shared.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
            client = shared;
        }
        return client;
    }
}

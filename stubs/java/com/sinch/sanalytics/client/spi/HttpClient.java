// Stand-in for the Sinch sanalytics HttpClient provider registry (not served).
package com.sinch.sanalytics.client.spi;

public final class HttpClient {
    public static volatile Provider provider;

    private HttpClient() {
    }

    public static void registerProvider(Provider provider) {
        HttpClient.provider = provider;
    }
}

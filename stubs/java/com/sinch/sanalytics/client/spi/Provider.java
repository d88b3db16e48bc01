// Stand-in for the Sinch sanalytics service-provider interface (not served).
package com.sinch.sanalytics.client.spi;

public interface Provider {
    Object newInstance(Object argument);
}

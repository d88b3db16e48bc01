package com.fentario.OBSDK.FetchRecommendations;

/** A request for the recommendations of one widget on one page. */
public class OBRequest {
    private final String url;
    private final String widgetId;

    /**
     * Both values are passed to the fetch exactly as given.
     */
    public OBRequest(String url, String widgetId) {
        this.url = url;
        this.widgetId = widgetId;
    }

    public String getUrl() {
        return url;
    }

    public String getWidgetId() {
        return widgetId;
    }
}

/*
 * Builds the URL used to notify a click.
 */
package com.fentario.OBSDK.Click;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.OBRecommendationImpl;

public class ClickUrlBuilder {

    public ClickUrlBuilder() {

    }

    public String getUrl(OBRecommendation document) {
        // Only OBRecommendationImpl works here; any other implementation throws
        // ClassCastException. The private URL must already contain a query, since the flag is
        // joined with '&'.
        String clickUrl = ((OBRecommendationImpl) document).getPrivateUrl();

        return clickUrl + "&noRedirect=true";
    }

}

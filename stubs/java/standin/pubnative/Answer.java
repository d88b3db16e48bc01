// Part of the ad-network stand-ins (see PubNativeStandIn, OfferWallStandIn): one HTTP answer for
// the stand-in server to write back.
package standin.pubnative;

import java.nio.charset.StandardCharsets;

public final class Answer {
    public final int status;
    public final String contentType;
    public final byte[] body;

    Answer(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Answer json(int status, String json) {
        return new Answer(status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}

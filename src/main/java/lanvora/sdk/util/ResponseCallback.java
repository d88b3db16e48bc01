package lanvora.sdk.util;

import lanvora.sdk.protobuf.HP;

/**
 * Receives the result of a request identified by the id the caller supplied.
 */
public interface ResponseCallback {

    /**
     * A successful request response
     * @param requestId The request id sent
     * @param data The data received
     */
    void onSuccess(int requestId, Object data);

    /**
     * An error response carrying the server's message
     * @param requestId The request id sent
     * @param response The response received
     */
    void onErrorResponse(int requestId, HP.Response response);

    /**
     * An error occurred during the request
     * @param requestId The id of the request sent
     */
    void onError(int requestId);
}

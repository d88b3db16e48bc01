package lanvora.sdk.api;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lanvora.sdk.util.ResponseCallback;
import lanvora.sdk.protobuf.HP;

/**
 * Adapts a Retrofit callback to ResponseCallback, tagging every outcome with the request id given
 * at construction.
 */
public class ApiCallback implements Callback {

    private ResponseCallback listener;
    private int requestId;

    /**
     * A custom callback for api requests
     * @param l The callback listener
     * @param id The request id
     */
    public ApiCallback(ResponseCallback l, int id){
        listener = l;
        requestId = id;
    }

    /**
     * Overriding the response handler
     * @param call The request sent
     * @param response The response returned
     */
    @Override
    public void onResponse(Call call, Response response) {
        // A null response is reported as an error rather than dereferenced.
        if(response == null){
            listener.onError(requestId);
            return;
        }
        // Response was successful (any 2xx)
        if(response.isSuccessful()){
            listener.onSuccess(requestId, response.body());
        }
        else // Response status code failed
        if(response.code() >= 500){
            // Server errors (5xx) carry no body worth parsing and are reported as plain errors.
            listener.onError(requestId);
        }
        // Otherwise parse the protobuf response from the error body
        else{
            // Any other code (1xx, 3xx, 4xx) is expected to carry an HP.Response in the error
            // body; a read or parse failure falls back to onError.
            try {
                listener.onErrorResponse(requestId, HP.Response.parseFrom(response.errorBody().bytes()));
            } catch (IOException e) {
                listener.onError(requestId);
            }
        }
    }

    /**
     * There was a general failure when making the request
     * @param call The request sent
     * @param t The cause of the failure
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        // Network or conversion failures surface as the same onError, so listeners cannot tell
        // them apart from 5xx.
        listener.onError(requestId);
    }
}

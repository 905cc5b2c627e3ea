package com.gh.gamecenter.retrofit;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Response that reads the body as one JSON object and hands it to onResponse(JSONObject); a body
 * that is not a JSON object goes to onFailure(null).
 */
public class JSONObjectResponse extends Response<ResponseBody> {

    public void onResponse(JSONObject response) {
    }

    @Override
    public void onResponse(ResponseBody response) {
        JSONObject object;
        try {
            // string() consumes the body, so it cannot be read again.
            object = new JSONObject(response.string());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // onFailure then gets null, so overrides must accept it.
            onFailure(null);
            return;
        }
        onResponse(object);
    }
}

/*
 * Sends leaderboard requests over OkHttp and hands each asynchronous result to a ResponseHandler,
 * which relays it to a JsonCallback. Every URL starts from baseUrl. buildUrl appends a relative
 * path and optional query parameters. get sends those parameters, and post sends a JSON body with
 * no query.
 */
package app.leaderboard.api;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import java.util.Map;

import org.json.JSONObject;

public class ApiClient
{
    /**
     * Content type of every POST body: JSON in UTF-8.
     */
    public static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    public String baseUrl;
    public OkHttpClient client;

    /**
     * Splits urlFragment on '/' or '\' and adds each piece as its own encoded segment, so
     * "tracks/7/20" adds three segments. Because the loop runs while pos equals the length, a
     * trailing delimiter adds an empty segment. A null fragment leaves the base path unchanged.
     */
    public final HttpUrl buildUrl(String urlFragment, Map<String, String> queryStringParams)
    {
        HttpUrl.Builder builder = HttpUrl.get(baseUrl).newBuilder();

        if (urlFragment != null) {
            int pos = 0;
            do {
                // Add one path segment to the URL.
                int pathSegmentDelimiterOffset = Util.delimiterOffset(urlFragment, pos, urlFragment.length(), "/\\");
                builder.addPathSegment(urlFragment.substring(pos, pathSegmentDelimiterOffset));
                pos = pathSegmentDelimiterOffset + 1;
            } while (pos <= urlFragment.length());
        }

        if (queryStringParams != null)
        {
            for (Map.Entry<String, String> param : queryStringParams.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }

        return builder.build();
    }

    public void get(String urlFragment, Map<String, String> queryStringParams, JsonCallback listener)
    {
        Call call = client
            .newCall(new Request.Builder().url(buildUrl(urlFragment, queryStringParams)).get().build());
        call.enqueue(new ResponseHandler(listener));
    }

    public void post(String urlFragment, JSONObject json, JsonCallback listener)
    {
        Call call = client
            .newCall(new Request.Builder().url(buildUrl(urlFragment, null)).post(RequestBody.create(JSON_TYPE, json.toString())).build());
        call.enqueue(new ResponseHandler(listener));
    }

    public ApiClient(String baseUrl)
    {
        this.client = new OkHttpClient();
        this.baseUrl = baseUrl;
    }
}

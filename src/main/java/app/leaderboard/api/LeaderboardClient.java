/*
 * Client-side leaderboard logic: it fetches track records and pages, submits signed race results,
 * and restores purchased ghost runs through an ApiClient rooted at the configured URL plus
 * "/leaderboard". The user id and secret live in preferences under "uid" and "uscr". A user with
 * no id submits anonymously, and the credentials in that reply are then stored. Each request pairs
 * a caller Callback with a JsonCallback subclass that does the local follow-up, such as saving
 * track fields, before reporting back. Results travel as whole tenths produced by toTenths.
 */
package app.leaderboard.api;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.Base64;
import app.analytics.PrefsWrapper;
import app.analytics.SettingsStore;
import app.billing.Purchase;
import app.menu.catalog.TrackRepository;
import app.menu.model.RaceInfo;

import com.sollenia.android.paperracing.base.PaperRacingApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardClient
{
	/**
	 * Caller-facing outcome; requests with nothing to return pass null to onSuccess.
	 */
	public interface Callback<T>
    {
		void onSuccess(T result);
		void onFailure();
	}
	
	public Context context;
	public ApiClient api;
    
    /**
     * Rounds to the nearest tenth, except that a value just above a whole number that would round
     * down to it gains a tenth. For 10.04, t = 100, and ceil(10.04) = 11 exceeds ceil(10.0) = 10,
     * so the result is 101; 10.26 stays 103.
     */
    public static int toTenths(float v) // 10, 10.1, 10.2, 10.3, 10.4, 10.5, 10.6, 10.7, 10.8, 10.9, 11, ...
    {
    	int t = Math.round(v * 10);
    	return Math.ceil(v) > Math.ceil(t / 10f) ? t + 1 : t;
    }
    
    /**
     * Shows the toTenths result with one decimal in the default locale, so 10.04 becomes 10.1.
     */
    public static String formatTenths(float v)
    {
    	int t = toTenths(v);
    	return String.format(Locale.getDefault(), "%.1f", (float)t / 10);
    }
    
    /**
     * Reads the list that saveProductIds stored under "gios". It is empty when nothing is stored
     * and throws unchecked on malformed JSON.
     */
    public List<String> getProductIds()
    {
        List<String> result = new ArrayList<>();
        String json = new SettingsStore(context).prefs.getString("gios", null);
        if (json != null) {
            try {
                JSONArray productIds = new JSONObject(json).getJSONArray("productIds");
                for (int i = 0; i < productIds.length(); i++) {
                    result.add(productIds.getString(i));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }
    
    /**
     * Sends GET tracks/{trackId}, adding userId only when one is stored (-1 means none); the raw
     * reply goes to callback.
     */
    public void fetchTrack(String trackId, final Callback<JSONObject> callback)
    {
        Map<String, String> queryParams = new HashMap<>();
        SettingsStore settings = new SettingsStore(this.context);

        long userId = settings.prefs.getLong("uid", -1);
        if (userId != -1) {
            queryParams.put("userId", String.valueOf(userId));
        }

        api.get("tracks/" + trackId, queryParams, new TrackCallback(this, callback));
    }
    
    /**
     * Every local track has all four fields overwritten from the record whose trackId equals its
     * name. A track absent from the reply, or a missing key, gets null. With duplicate trackIds
     * the last record wins. Tracks are then saved in one call.
     */
    public final void applyTracks(JSONObject json) throws TrackRepository.TrackLoadException, JSONException
    {
        Map<String, JSONObject> recordsMap = new HashMap<>();
        JSONArray content = json.getJSONArray("tracks");
		for (int i = 0; i < content.length(); i++)
        {
            JSONObject jo = content.getJSONObject(i);
            recordsMap.put(jo.getString("trackId"), jo);
        }

        TrackRepository tl = PaperRacingApp.getTrackLoaderFrom(context);
        for (RaceInfo ti : tl.getTracks())
        {
            JSONObject jo = recordsMap.get(ti.getName());

            Integer globalBestTenths = null;
            Integer userPositionTenths = null;
            Integer ghostValueTenths = null;
            String ghostProductId = null;

            if (jo != null)
            {
                if (jo.has("globalBest")) {
                    globalBestTenths = jo.getInt("globalBest");
                }
                if (jo.has("userPosition")) {
                    userPositionTenths = jo.getInt("userPosition");
                }
                if (jo.has("ghostValue")) {
                    ghostValueTenths = jo.getInt("ghostValue");
                }
                if (jo.has("ghostProductId")) {
                    ghostProductId = jo.getString("ghostProductId");
                }
            }

            ti.setGlobalBest(globalBestTenths);
            ti.setUserPosition(userPositionTenths);
            ti.setGhostValue(ghostValueTenths);
            ti.setGhostProductId(ghostProductId);
        }
        tl.saveAllTracks();
    }

    /**
     * Encodes the moves, signs the submitted fields with HMAC-SHA256 and posts them to the base
     * URL; SubmitRecordCallback finishes the work.
     */
    public void submitRecord(String userName, String trackId, float value, byte[] moves, final Callback<Void> callback)
    {
        int valueTenths = toTenths(value);

        SettingsStore settings = new SettingsStore(this.context);
        long userId = settings.prefs.getLong("uid", -1);
        String userSecret = settings.prefs.getString("uscr", null);

        String ghost;
        String checkString;

        if (moves == null)
        {
            // Without moves, the ghost is the text "null", both in the signed string and in the
            // body.
            ghost = "null";
        }
        else if (moves.length > 382)
        {
            // More than 382 moves are not sent; the ghost is the text "382" instead.
            ghost = "382";
        }
        else
        {
            // Two moves per byte, high nibble first; an odd count is padded with 0x0F.
            byte[] packedMoves = new byte[(int) Math.ceil(moves.length / 2f)];
            // Moves 1, 2, 3 take ceil(3 / 2) = 2 bytes, 0x12 and 0x3F; GhostMovesCallback reverses
            // this layout.
            for (int i = 0; i < packedMoves.length; i++)
            {
                byte left = (byte)(moves[i * 2] & 0x0F);
                byte right;
                if (i * 2 + 1 < moves.length)
                    right = moves[i * 2 + 1];
                else
                    right = 0x0F;
                packedMoves[i] = (byte)(right | (left << 4));
            }

            ghost = Base64.encode(packedMoves, false);
        }

        // The fields are joined with "_", nulls appear as "null", and the sixth slot is always
        // null. A new user with no moves, name N, track t1 and value 10.04 signs
        // -1_null_N_t1_101_null_null.
        Object[] params = new Object[] { userId, userSecret, userName, trackId, valueTenths, null, ghost };
        StringBuilder sb = new StringBuilder(params.length);
        for (int i = 0; i < params.length; i++)
        {
            if (i > 0) sb.append("_");
            sb.append(params[i]);
        }
        String hmacData = sb.toString();

        String key = "YOUR_HMAC_KEY";

        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(keySpec);
            byte[] result = mac.doFinal(hmacData.getBytes("UTF-8"));
            checkString = Base64.encode(result, false);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }

        JSONObject json = new JSONObject();
        try
        {
            // The secret never goes into the body; it is only folded into the signature.
            if (userId != -1) {
                json.put("userId", userId);
            }
            json.put("userName", userName);
            json.put("trackId", trackId);
            json.put("value", valueTenths);
            json.put("moves", ghost);
            json.put("signature", checkString);
        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }
        // Start of the timing that SubmitRecordCallback reports.
        long startTime = System.currentTimeMillis();
        api.post(null, json, new SubmitRecordCallback(this, startTime, userId, trackId, valueTenths, callback));
    }

    /**
     * Each entry, keyed by track id, becomes an item holding the purchase's sku and token;
     * GhostMovesCallback applies the reply.
     */
    public final void fetchGhostMoves(Map<String, Purchase> purchases, final Callback<Void> callback)
    {
        JSONObject json;
        try
        {
            JSONArray items = new JSONArray();
            for (Map.Entry<String, Purchase> entry : purchases.entrySet())
            {
                JSONObject item = new JSONObject();
                item.put("trackId", entry.getKey());
                Purchase purchase = entry.getValue();
                item.put("purchaseData", purchase.sku);
                item.put("purchaseSignature", purchase.purchaseToken);
                items.put(item);
            }

            json = new JSONObject();
            json.put("items", items);
        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }
        api.post("ghosts/getmoves", json, new GhostMovesCallback(this, callback));
    }

    public void uploadGhost(String trackId, Purchase purchase, final Callback<Void> callback)
    {
        Map<String, Purchase> purchases = new HashMap<>();
        purchases.put(trackId, purchase);
        fetchGhostMoves(purchases, callback);
    }
    
    /**
     * Results reach local tracks through applyTracks, called from UpdateLeaderboardCallback.
     */
    public void fetchTracks(final Callback<Void> callback)
    {
        Map<String, String> queryParams = new HashMap<>();
        SettingsStore settings = new SettingsStore(this.context);
        long userId = settings.prefs.getLong("uid", -1);
        if (userId != -1) {
            queryParams.put("userId", String.valueOf(userId));
        }
        long startTime = System.currentTimeMillis();
        api.get("tracks", queryParams, new UpdateLeaderboardCallback(this, startTime, callback));
    }
    
    /**
     * Page 2 of 20 records for track t1 requests tracks/t1/20?page=2; the raw reply goes to
     * callback.
     */
    public void fetchTrackPage(final String trackId, final int pageSize, final int pageNumber, final Callback<JSONObject> callback)
    {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("page", String.valueOf(pageNumber));

        api.get(String.format("tracks/%s/%s", trackId, pageSize), queryParams, new TrackPageCallback(this, callback));
    }
    
    /**
     * A null or empty list stores null under "gios", which getProductIds reads back as an empty
     * list.
     */
    public void saveProductIds(List<String> productIds)
    {
        String json = null;

        if (productIds != null && productIds.size() > 0)
        {
            JSONArray ids = new JSONArray();
            for (String id : productIds)
                ids.put(id);

            JSONObject jo = new JSONObject();
            try {
                jo.put("productIds", ids);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            json = jo.toString();
        }

        SharedPreferences.Editor editor = new SettingsStore(this.context).edit();
        editor.putString("gios", json);
        PrefsWrapper.save(editor);
    }
    
    /**
     * A reply lacking userId or userSecret throws unchecked before the editor is applied.
     */
    public final void saveUserCredentials(JSONObject json)
    {
        SharedPreferences.Editor editor = new SettingsStore(this.context).edit();
        try
        {
            editor.putLong("uid", json.getLong("userId"));
            editor.putString("uscr", json.getString("userSecret"));
            editor.apply();
        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }
    }

    public LeaderboardClient(Context context)
    {
        this.context = context.getApplicationContext();
		if (this.context == null) throw new NullPointerException("Context cannot be null");

        // The base URL comes from a string resource looked up by name; id 0 means the resource is
        // absent.
        int id = this.context.getResources().getIdentifier("config_api_url_leaderboard", "string", this.context.getPackageName());
        String apiBaseUrl = (id == 0) ? null : this.context.getString(id);
        this.api = new ApiClient(apiBaseUrl + "/leaderboard");
	}
}

/*
 * Applies a server reply of purchased ghost moves to the locally stored tracks. The "ghostsMoves"
 * array is read into a map keyed by track id. Each stored track whose name is a key then gets its
 * moves unpacked from Base64 nibbles, or cleared when the entry is null or empty; tracks not named
 * in the reply are left alone. Tracks are saved once, and only if something changed. The optional
 * Callback then learns success, or failure on a JSON error or a request error.
 */
package app.leaderboard.api;

import android.text.TextUtils;

import app.analytics.Base64;
import app.menu.catalog.TrackRepository;
import app.menu.model.RaceInfo;

import com.sollenia.android.paperracing.base.PaperRacingApp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GhostMovesCallback extends JsonCallback {
    public final LeaderboardClient leaderboard;
    public final LeaderboardClient.Callback<Void> callback;

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // An explicit JSON null is stored as a null value, so containsKey still finds the
            // track and its ghost is cleared below.
            Map<String, String> movesPerTrackMap = new HashMap<>();
            JSONArray content = json.getJSONArray("ghostsMoves");
            for (int i = 0; i < content.length(); i++) {
                JSONObject jo = content.getJSONObject(i);
                movesPerTrackMap.put(
                    jo.getString("trackId"),
                    jo.isNull("moves") ? null : jo.getString("moves"));
            }

            TrackRepository tl = PaperRacingApp.getTrackLoaderFrom(leaderboard.context);
            RaceInfo[] tracks;
            try {
                tracks = tl.getTracks();
            } catch (TrackRepository.TrackLoadException e) {
                // Load failures are rethrown unchecked and are not caught by the JSONException
                // handler below, so the callback gets no result.
                throw new RuntimeException(e);
            }

            boolean hasChanges = false;
            for (RaceInfo ti : tracks) {
                String trackName = ti.getName();
                if (!movesPerTrackMap.containsKey(trackName)) continue;

                String encodedMoves = movesPerTrackMap.get(trackName);
                if (!TextUtils.isEmpty(encodedMoves)) {
                    // Two moves per byte, high nibble first; a low nibble of 0x0F is padding.
                    byte[] packedMoves = Base64.decode(encodedMoves);
                    // The count is twice the byte count, less one when the last byte is padded:
                    // bytes 0x12 0x3F give 4 - 1 = 3 moves, namely 1, 2 and 3.
                    int movesCount = packedMoves.length * 2;
                    if ((packedMoves[packedMoves.length - 1] & 0x0F) == 0x0F) {
                        movesCount--;
                    }
                    byte[] moves = new byte[movesCount];

                    for (int i = 0; i < packedMoves.length; i++) {
                        int nibl = packedMoves[i] & 0xFF;
                        byte rightNibl = (byte)(nibl & 0x0F);
                        byte leftNibl = (byte)(nibl >> 4);
                        moves[i * 2] = leftNibl;
                        if (rightNibl != 0x0F) {
                            moves[i * 2 + 1] = rightNibl;
                        }
                    }

                    // Only a real difference marks a change, so a reply matching the stored moves
                    // causes no save.
                    if (!Arrays.equals(moves, ti.getGhostMoves())) {
                        ti.setGhostMoves(moves);
                        hasChanges = true;
                    }
                } else {
                    if (ti.getGhostMoves() != null) {
                        ti.setGhostMoves(null);
                        hasChanges = true;
                    }
                }
            }

            if (hasChanges) {
                try {
                    tl.saveAllTracks();
                } catch (TrackRepository.TrackLoadException e) {
                    throw new RuntimeException(e);
                }
            }

            if (callback != null) callback.onSuccess(null);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) callback.onFailure();
        }
    }
    @Override
    public void onError(Exception e) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    public GhostMovesCallback(LeaderboardClient leaderboard, LeaderboardClient.Callback<Void> callback) {
        this.leaderboard = leaderboard;
        this.callback = callback;
    }
}

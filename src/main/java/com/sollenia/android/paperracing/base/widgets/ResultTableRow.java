/*
 * Inflates one results-table row with position, name and time cells, and fills them from a
 * RaceResults.PlayerResult, dimming rows that have no place and formatting the time text by result
 * state.
 */
package com.sollenia.android.paperracing.base.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableRow;
import android.widget.TextView;

import app.ads.core.LayoutIds;
import app.ads.core.ResourceIds;
import app.ads.core.ViewIds;
import app.leaderboard.api.LeaderboardClient;
import app.menu.model.RaceResults;

public class ResultTableRow extends TableRow {

    public TextView positionTextView;
    public TextView nameTextView;
    public TextView timeTextView;

    public ResultTableRow(Context context) {
        super(context);
        initViews(null);
    }

    public ResultTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public final void initViews(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.result_table_row, this);

        positionTextView = (TextView) findViewById(ViewIds.positionTextView);
        nameTextView = (TextView) findViewById(ViewIds.nameTextView);
        timeTextView = (TextView) findViewById(ViewIds.timeTextView);
    }

    /**
     * Place is 0-based, so place 0 shows "1". Place -1 leaves the position blank and draws name
     * and time in black at alpha 0x66 instead of opaque black.
     */
    public void setPlayerResult(RaceResults.PlayerResult result) {
        int color;

        int place = result.place;
        if (place != -1) {
            positionTextView.setText(String.valueOf(place + 1));
            color = Color.BLACK;
        } else {
            positionTextView.setText(" ");
            color = 0x66000000;
        }

        nameTextView.setTextColor(color);
        timeTextView.setTextColor(color);

        nameTextView.setText(result.name);

        String timeStr = null;

        // State 2 shows the formatted total time, with the penalty rounded to a whole number when
        // above 0 (2.6 gives " (+3)"). State 1 shows the retired string, state 0 shows " - ", and
        // any other state throws.
        switch (result.state) {
            case 2:
                timeStr = LeaderboardClient.formatTenths(result.totalTime);

                if (result.penalty > 0) {
                    timeStr = new StringBuilder(timeStr)
                            .append(String.format(" (+%.0f)", result.penalty)).toString();
                }

                break;
            case 1:
                timeStr = getContext().getString(ResourceIds.retired);
                break;
            case 0:
                timeStr = " - ";
                break;
            default:
                throw new RuntimeException("Unknown state: " + result.state);
        }

        timeTextView.setText(timeStr);
    }

}

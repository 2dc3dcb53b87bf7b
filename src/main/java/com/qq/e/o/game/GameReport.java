/*
 * Keeps the recently played games, newest first, as one JSON array under one key in the private
 * "hx_game" preferences. saveGameData moves a game to the front. loadGameData maps the stored
 * games onto the list the server currently sends, so games that were removed drop out.
 * reportGameListNewUser sends a one-time report through HttpUtils.
 */
package com.qq.e.o.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.o.d.m.gi;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.game.data.Hxms;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The game centre's local records (recently played games, kept as JSON in SharedPreferences) and
 * its report to the ad server.
 */
public class GameReport {

    private static final String SP_NAME = "hx_game";
    private static final String KEY_RECENT = "recent_games";
    private static final String KEY_NEW_USER = "game_new_user";

    /**
     * Records a game as the most recently played one.
     */
    public static void saveGameData(Context context, gi game) {
        // The game goes first and every other stored game follows it, so a replayed game moves to
        // the front without a duplicate; e.g. stored [5, 2, 9] and game 2 give [2, 5, 9]. The list
        // has no size cap.
        List<gi> list_recent = new ArrayList<>();
        list_recent.add(game);
        for (gi played : readRecent(context)) {
            if (played.getGid() != game.getGid()) {
                list_recent.add(played);
            }
        }
        // apply writes to disk later, but a read made right after already sees the new value from
        // the in-memory preferences.
        prefs(context).edit().putString(KEY_RECENT, JsonUtil.toJSON(list_recent)).apply();
    }

    /**
     * The recently played games that are still in the given game list, most recent first, or
     * null when there are none.
     */
    public static List<gi> loadGameData(Context context, List<Hxms> list_game) {
        List<gi> list_recent = new ArrayList<>();
        for (gi played : readRecent(context)) {
            // Keeps the object from the served list, not the stored copy, so the name, colour and
            // url come from the latest list.
            gi game = findGame(list_game, played.getGid());
            if (null != game) {
                list_recent.add(game);
            }
        }
        // Returns null rather than an empty list when nothing matches, so callers must check for
        // null.
        return list_recent.isEmpty() ? null : list_recent;
    }

    /**
     * Tells the ad server, once per install, that this user opened the game centre.
     */
    public static void reportGameListNewUser(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getBoolean(KEY_NEW_USER, false)) {
            return;
        }
        // The flag is set before the report goes out and the post has no callback, so the report
        // is attempted only once whether or not it arrives.
        sp.edit().putBoolean(KEY_NEW_USER, true).apply();

        Map<String, Object> report = new LinkedHashMap<>();
        report.put("type", "game_new_user");
        report.put("terminalInfo", TInfoUtil.getTInfo(context));
        HttpUtils.post("report", report, null);
    }

    private static List<gi> readRecent(Context context) {
        String json = prefs(context).getString(KEY_RECENT, null);
        if (null == json) {
            return new ArrayList<>();
        }
        // Gson returns an array; Arrays.asList wraps it as a fixed-size list, which is only
        // iterated here.
        return Arrays.asList(JsonUtil.parseObject(json, gi[].class));
    }

    /**
     * Linear search over every group; if an id appears in more than one group, the first match
     * wins, and a group with null gs throws.
     */
    private static gi findGame(List<Hxms> list_game, int gid) {
        for (Hxms group : list_game) {
            for (gi game : group.getGs()) {
                if (game.getGid() == gid) {
                    return game;
                }
            }
        }
        return null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}

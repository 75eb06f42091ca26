/*
 * Persists channel subscriptions and per-subscription video lists as Gson JSON strings in the
 * private "tv.recommendations" SharedPreferences file. Each list is stored as a string set under
 * its own key. The video key is suffixed with the subscription id. All loads go through readList
 * and all saves through writeList.
 */
package com.lorvorio.hbo.tv.channel.playnext;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvorio.hbo.tv.channel.model.ChannelItem;
import com.lorvorio.hbo.tv.channel.model.ChannelVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ChannelPrefs {
    private static final Gson GSON = new Gson();

    public static List<ChannelItem> loadSubscriptions(Context context) {
        return readList(context, ChannelItem.class, "tv.recommendations.prefs.SUBSCRIPTIONS");
    }

    public static void saveSubscriptions(Context context, List<ChannelItem> subscriptions) {
        writeList(context, subscriptions, "tv.recommendations.prefs.SUBSCRIPTIONS");
    }

    /**
     * The key is per subscription: subscription 7 reads
     * "tv.recommendations.prefs.SUBSCRIBED_MOVIES_7", so each keeps a separate list.
     */
    public static List<ChannelVideo> loadMovies(Context context, long subscriptionId) {
        return readList(
                context,
                ChannelVideo.class,
                "tv.recommendations.prefs.SUBSCRIBED_MOVIES_" + subscriptionId);
    }

    public static void saveMovies(Context context, long subscriptionId, List<ChannelVideo> movies) {
        writeList(
                context, movies, "tv.recommendations.prefs.SUBSCRIBED_MOVIES_" + subscriptionId);
    }

    private static <T> List<T> readList(Context context, Class<T> clazz, String key) {
        SharedPreferences sharedPrefs =
                context.getSharedPreferences("tv.recommendations", Context.MODE_PRIVATE);
        // A string set keeps no order, so the returned list's order can differ from the order the
        // items were written in.
        Set<String> serializedItems = sharedPrefs.getStringSet(key, new HashSet<String>());
        if (serializedItems.isEmpty()) {
            return new ArrayList<>();
        }
        // One malformed entry discards the whole list: the catch returns an empty, immutable list
        // instead of the items parsed so far.
        try {
            List<T> list = new ArrayList<>(serializedItems.size());
            for (String serializedItem : serializedItems) {
                list.add(GSON.fromJson(serializedItem, clazz));
            }
            return list;
        } catch (JsonSyntaxException exception) {
           return Collections.emptyList();
        }
    }

    private static <T> void writeList(Context context, List<T> list, String key) {
        SharedPreferences sharedPrefs =
                context.getSharedPreferences("tv.recommendations", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Items that serialize to the same JSON collapse into one entry, so a saved list never
        // keeps duplicates.
        Set<String> serializedItems = new LinkedHashSet<>(list.size());
        for (T item : list) {
            serializedItems.add(GSON.toJson(item));
        }
        editor.putStringSet(key, serializedItems);
        // apply replaces the whole set stored under the key and writes to disk asynchronously.
        editor.apply();
    }
}

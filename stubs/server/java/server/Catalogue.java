/*
 * Stand-in for the app's backend: the catalogue part of FakeBackend. Reads stubs/server/data once per
 * start, turns each title into the shape of the app's ContentBean, and answers the catalogue queries
 * (search, rails, collections, series seasons, recommendations, EPG) from it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Catalogue {

    static final long DAY = 24L * 60 * 60 * 1000;

    final JsonObject settings;
    final JsonObject layouts;
    final JsonObject pages;
    final JsonObject live;
    /** contentId -> the title as the app's ContentBean (movies, series, seasons, episodes, promos). */
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final String base;
    private final long now;

    Catalogue(File dir, String base, long now) throws IOException {
        this.base = base;
        this.now = now;
        settings = read(new File(dir, "settings.json"));
        layouts = read(new File(dir, "layouts.json"));
        pages = read(new File(dir, "pages.json"));
        live = read(new File(dir, "live.json"));
        JsonObject cat = read(new File(dir, "catalogue.json"));
        for (JsonElement e : cat.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            put(build(str(m, "contentId"), "production", m, null));
        }
        for (JsonElement e : cat.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            String seriesId = str(s, "contentId");
            JsonObject series = build(seriesId, "series", s, null);
            JsonArray seasons = s.getAsJsonArray("seasons");
            series.addProperty("tvseasonCount", seasons.size());
            JsonObject seriesInfo = new JsonObject();
            seriesInfo.addProperty("lang", "ENG");
            seriesInfo.addProperty("name", str(s, "title"));
            seriesInfo.addProperty("description", str(s, "description"));
            JsonArray seriesInfos = new JsonArray();
            seriesInfos.add(seriesInfo);
            series.add("seasonTitleInformations", seriesInfos);
            put(series);
            for (JsonElement se : seasons) {
                JsonObject season = se.getAsJsonObject();
                int number = season.get("seasonNumber").getAsInt();
                String seasonId = seriesId + "s" + number;
                JsonObject seasonBean = build(seasonId, "season", season, s);
                seriesFields(seasonBean, seriesId, seasonId, number, s, season);
                put(seasonBean);
                JsonArray episodes = season.getAsJsonArray("episodes");
                for (int i = 0; i < episodes.size(); i++) {
                    JsonObject ep = episodes.get(i).getAsJsonObject();
                    if (!ep.has("addedDaysAgo") && season.has("addedDaysAgo")) {
                        ep.add("addedDaysAgo", season.get("addedDaysAgo"));
                    }
                    JsonObject episode = build(seriesId + "s" + number + "e" + (i + 1), "episode", ep, s);
                    seriesFields(episode, seriesId, seasonId, number, s, season);
                    episode.addProperty("episodeNumber", i + 1);
                    put(episode);
                }
            }
        }
        for (JsonElement e : cat.getAsJsonArray("promos")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject promo = build(str(p, "contentId"), "promo", p, items.get(str(p, "parentId")));
            promo.addProperty("parentId", str(p, "parentId"));
            promo.addProperty("isFree", true);
            put(promo);
        }
    }

    private static JsonObject read(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void put(JsonObject c) {
        items.put(str(c, "contentId"), c);
    }

    String territory() {
        return str(settings.getAsJsonObject("geo"), "territory");
    }

    String url(String path) {
        return base + path;
    }

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String pick(JsonObject own, JsonObject parent, String key) {
        String v = str(own, key);
        return v != null ? v : str(parent, key);
    }

    /** One title in the shape of the app's ContentBean; a season or episode takes what it lacks from its series. */
    private JsonObject build(String id, String type, JsonObject src, JsonObject parent) {
        JsonObject meta = parent != null && parent.has("metadata") ? parent.getAsJsonObject("metadata") : null;
        String title = str(src, "title") != null ? str(src, "title") : str(parent, "title");
        if (title == null && meta != null) {
            title = str(meta, "name");
        }
        String description = str(src, "description") != null ? str(src, "description") : str(meta, "description");
        String genre = pick(src, parent, "genre") != null ? pick(src, parent, "genre") : str(meta, "genre");
        String genre2 = pick(src, parent, "genreSecondary") != null ? pick(src, parent, "genreSecondary") : str(meta, "genreSecondary");
        String rating = pick(src, parent, "rating") != null ? pick(src, parent, "rating") : str(meta, "rating");
        String year = pick(src, parent, "year") != null ? pick(src, parent, "year") : str(meta, "productionDate").substring(0, 4);
        String duration = str(src, "duration") != null ? str(src, "duration") : "00:45:00";
        int advisory = src.has("advisoryTheme") ? src.get("advisoryTheme").getAsInt()
                : parent != null && parent.has("advisoryTheme") ? parent.get("advisoryTheme").getAsInt()
                : meta != null && meta.has("advisoryTheme") ? meta.get("advisoryTheme").getAsInt() : 0;
        int daysAgo = src.has("addedDaysAgo") ? src.get("addedDaysAgo").getAsInt()
                : parent != null && parent.has("addedDaysAgo") ? parent.get("addedDaysAgo").getAsInt() : 30;
        boolean free = src.has("free") ? src.get("free").getAsBoolean() : parent != null && parent.has("free") && parent.get("free").getAsBoolean();
        boolean kids = src.has("kids") ? src.get("kids").getAsBoolean() : parent != null && parent.has("kids") && parent.get("kids").getAsBoolean();
        String added = iso(now - daysAgo * DAY);

        JsonObject c = new JsonObject();
        c.addProperty("_id", id);
        c.addProperty("content_id", id);
        c.addProperty("contentId", id);
        c.addProperty("productId", id);
        c.addProperty("contentType", type);
        c.addProperty("territory", territory());
        c.addProperty("status", "active");
        c.addProperty("lang", "ENG");
        c.addProperty("tenantName", "orbit");
        c.addProperty("packageType", free ? "free" : "svod");
        c.addProperty("isFree", free);
        c.addProperty("kids", kids);
        c.addProperty("duration", duration);
        c.addProperty("dolbyType", "");
        c.addProperty("availableFrom", added);
        c.addProperty("createdAt", added);
        c.addProperty("updatedAt", added);
        JsonObject availability = new JsonObject();
        availability.addProperty("availableFrom", added);
        c.add("availability", availability);

        JsonObject m = new JsonObject();
        m.addProperty("_id", id + "-meta");
        m.addProperty("name", title);
        m.addProperty("description", description);
        m.addProperty("summary", description);
        m.addProperty("rating", rating);
        m.addProperty("advisoryTheme", advisory);
        m.addProperty("genre", genre);
        m.addProperty("genreSecondary", genre2);
        m.addProperty("productionDate", year + "-01-01");
        m.addProperty("releaseDate", year + "-01-01");
        m.addProperty("duration", duration);
        m.addProperty("lang", "ENG");
        JsonArray categories = new JsonArray();
        categories.add(genre);
        if (genre2 != null) {
            categories.add(genre2);
        }
        m.add("categories", categories);
        JsonObject info = new JsonObject();
        info.addProperty("lang", "ENG");
        info.addProperty("name", title);
        info.addProperty("description", description);
        JsonArray casts = new JsonArray();
        JsonArray castSrc = src.has("cast") ? src.getAsJsonArray("cast") : parent != null && parent.has("cast") ? parent.getAsJsonArray("cast") : new JsonArray();
        for (JsonElement pair : castSrc) {
            JsonObject cast = new JsonObject();
            cast.addProperty("cast", pair.getAsJsonArray().get(0).getAsString());
            cast.addProperty("character", pair.getAsJsonArray().get(1).getAsString());
            casts.add(cast);
        }
        info.add("characterCasts", casts);
        JsonArray directors = new JsonArray();
        String director = pick(src, parent, "director");
        if (director != null) {
            JsonObject d = new JsonObject();
            d.addProperty("name", director);
            directors.add(d);
        }
        info.add("directors", directors);
        info.add("awards", new JsonArray());
        JsonArray infos = new JsonArray();
        infos.add(info);
        m.add("titleInformations", infos);
        JsonArray audio = new JsonArray();
        for (JsonElement lang : settings.getAsJsonObject("languages").getAsJsonArray("audio")) {
            String code = str(lang.getAsJsonObject(), "code");
            JsonObject a = new JsonObject();
            a.addProperty("_id", id + "-audio-" + code);
            a.addProperty("stream", code);
            a.addProperty("lang", code);
            a.addProperty("defaultAudio", audio.size() == 0);
            audio.add(a);
        }
        m.add("audioAvail", audio);
        c.add("metadata", m);

        JsonArray materials = new JsonArray();
        for (String t : new String[]{"audio", "subtitle"}) {
            JsonObject mat = new JsonObject();
            mat.addProperty("type", t);
            materials.add(mat);
        }
        c.add("materials", materials);
        JsonArray localizations = new JsonArray();
        JsonObject loc = new JsonObject();
        loc.addProperty("locale", "en");
        loc.addProperty("name", title);
        loc.addProperty("shortDescription", description);
        localizations.add(loc);
        c.add("localizations", localizations);
        JsonArray operators = new JsonArray();
        for (JsonElement op : settings.getAsJsonArray("operators")) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", id + "-" + str(op.getAsJsonObject(), "operatorId"));
            o.addProperty("operatorId", str(op.getAsJsonObject(), "operatorId"));
            o.addProperty("isDownloadable", false);
            o.addProperty("accessRights", true);
            o.addProperty("downloadExpiryDays", 30);
            o.addProperty("downloadExpiryHours", 48);
            operators.add(o);
        }
        c.add("operators", operators);
        images(c, id);
        return c;
    }

    private void seriesFields(JsonObject c, String seriesId, String seasonId, int number, JsonObject series, JsonObject season) {
        c.addProperty("tvseriesId", seriesId);
        c.addProperty("tvseasonId", seasonId);
        c.addProperty("parentId", "episode".equals(str(c, "contentType")) ? seasonId : seriesId);
        c.addProperty("seasonNumber", number);
        c.addProperty("tvseasonName", "Season " + number);
        JsonObject seasonInfo = new JsonObject();
        seasonInfo.addProperty("lang", "ENG");
        seasonInfo.addProperty("name", str(series, "title"));
        seasonInfo.addProperty("description", str(season, "description"));
        JsonArray infos = new JsonArray();
        infos.add(seasonInfo);
        c.add("seasonTitleInformations", infos);
        JsonObject seasonImage = new JsonObject();
        seasonImage.addProperty("imagePortrait", url("/img/" + seasonId + "-portrait.png"));
        seasonImage.addProperty("imagePortraitSmall", url("/img/" + seasonId + "-portrait-small.png"));
        c.add("tvseasonImage", seasonImage);
    }

    /** Every picture field points at this server's /img/ address, which draws a plain picture for the name. */
    private void images(JsonObject c, String id) {
        String[][] fields = {
                {"image", "landscape"}, {"imageSmall", "landscape-small"}, {"image720", "landscape"},
                {"imageLandscape", "landscape"}, {"imagePortrait", "portrait"}, {"imagePortraitSmall", "portrait-small"},
                {"imageLargeScreenThumbnail", "thumbnail"}, {"imageLargeScreenThumbnailSmall", "thumbnail-small"},
                {"imageLargeScreenHero", "hero"}, {"imageKeyart", "keyart"}, {"imageKeyartSmall", "keyart-small"}};
        for (String[] f : fields) {
            c.addProperty(f[0], url("/img/" + id + "-" + f[1] + ".png"));
        }
        JsonArray images = new JsonArray();
        for (String sub : new String[]{"thumbnail-landscape-item", "thumbnail-spotlight-item", "thumbnail-portrait-item"}) {
            JsonObject img = new JsonObject();
            img.addProperty("sub_type", sub);
            img.addProperty("href", url("/img/" + id + "-" + sub + ".png"));
            images.add(img);
        }
        c.add("images", images);
    }

    JsonObject get(String id) {
        return id == null ? null : items.get(id);
    }

    /** Titles a viewer browses and searches for: movies and series (no seasons, episodes or promos). */
    List<JsonObject> titles() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : items.values()) {
            String t = str(c, "contentType");
            if ("production".equals(t) || "series".equals(t)) {
                out.add(c);
            }
        }
        return out;
    }

    List<JsonObject> ofType(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : items.values()) {
            if (type.equals(str(c, "contentType"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The app's API type names (movie, tvseries, tvseason, tvepisode, promo) to the catalogue's content types. */
    static String typeFromApi(String apiType) {
        switch (apiType == null ? "" : apiType) {
            case "movie":
            case "movies":
            case "production":
                return "production";
            case "tvseries":
            case "series":
                return "series";
            case "tvseason":
            case "season":
                return "season";
            case "tvepisode":
            case "episode":
                return "episode";
            default:
                return apiType;
        }
    }

    static String typeToApi(String contentType) {
        switch (contentType == null ? "" : contentType) {
            case "production":
                return "movie";
            case "series":
                return "tvseries";
            case "season":
                return "tvseason";
            case "episode":
                return "tvepisode";
            default:
                return contentType;
        }
    }

    /** Case-insensitive match of every word of the query against title, description, genres, cast and director. */
    boolean matches(JsonObject c, String query) {
        JsonObject m = c.getAsJsonObject("metadata");
        StringBuilder text = new StringBuilder();
        text.append(str(m, "name")).append(' ').append(str(m, "description")).append(' ')
                .append(str(m, "genre")).append(' ').append(str(m, "genreSecondary")).append(' ');
        JsonObject info = m.getAsJsonArray("titleInformations").get(0).getAsJsonObject();
        for (JsonElement cast : info.getAsJsonArray("characterCasts")) {
            text.append(str(cast.getAsJsonObject(), "cast")).append(' ').append(str(cast.getAsJsonObject(), "character")).append(' ');
        }
        for (JsonElement d : info.getAsJsonArray("directors")) {
            text.append(str(d.getAsJsonObject(), "name")).append(' ');
        }
        String hay = text.toString().toLowerCase(Locale.ENGLISH);
        for (String word : query.toLowerCase(Locale.ENGLISH).trim().split("\\s+")) {
            if (!word.isEmpty() && !hay.contains(word)) {
                return false;
            }
        }
        return !query.trim().isEmpty();
    }

    boolean hasGenre(JsonObject c, String genre) {
        JsonObject m = c.getAsJsonObject("metadata");
        return genre.equalsIgnoreCase(str(m, "genre")) || genre.equalsIgnoreCase(str(m, "genreSecondary"));
    }

    boolean addedWithin(JsonObject c, int days) {
        String from = str(c, "availableFrom");
        return from != null && from.compareTo(iso(now - days * DAY)) >= 0;
    }

    /** The titles a rail or collection filter picks: contentType, kids, free, genres (any of), addedWithinDays. */
    List<JsonObject> filter(JsonObject f) {
        List<JsonObject> out = new ArrayList<>();
        String type = str(f, "contentType");
        for (JsonObject c : type != null ? ofType(type) : titles()) {
            if (f.has("kids") && f.get("kids").getAsBoolean() != c.get("kids").getAsBoolean()) {
                continue;
            }
            if (f.has("free") && f.get("free").getAsBoolean() != c.get("isFree").getAsBoolean()) {
                continue;
            }
            if (f.has("addedWithinDays") && !addedWithin(c, f.get("addedWithinDays").getAsInt())) {
                continue;
            }
            if (f.has("genres")) {
                boolean any = false;
                for (JsonElement g : f.getAsJsonArray("genres")) {
                    any |= hasGenre(c, g.getAsString());
                }
                if (!any) {
                    continue;
                }
            }
            out.add(c);
        }
        if (f.has("addedWithinDays")) {
            out.sort((a, b) -> str(b, "availableFrom").compareTo(str(a, "availableFrom")));
        }
        return out;
    }

    List<JsonObject> seasons(String seriesId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ofType("season")) {
            if (seriesId.equals(str(c, "tvseriesId"))) {
                out.add(c);
            }
        }
        return out;
    }

    List<JsonObject> episodes(String seasonId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ofType("episode")) {
            if (seasonId.equals(str(c, "tvseasonId"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** Promos of a title; for a season or episode, those of its series too. */
    List<JsonObject> promos(String parentId) {
        JsonObject parent = get(parentId);
        String seriesId = parent != null ? str(parent, "tvseriesId") : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ofType("promo")) {
            String p = str(c, "parentId");
            if (p.equals(parentId) || p.equals(seriesId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The episode after this one in its series, or null after the last. */
    JsonObject nextEpisode(JsonObject episode) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : ofType("episode")) {
            if (str(episode, "tvseriesId").equals(str(c, "tvseriesId"))) {
                all.add(c);
            }
        }
        int i = all.indexOf(episode);
        return i >= 0 && i + 1 < all.size() ? all.get(i + 1) : null;
    }

    static long seconds(String hms) {
        String[] p = hms.split(":");
        return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + Long.parseLong(p[2]);
    }

    /**
     * The channel's programmes from the one on air now to the end of the day after tomorrow (this machine's time
     * zone, as the app groups them): the schedule cycle repeated from today 00:00, each slot the title's length
     * rounded up to half an hour; today's list starts at the programme on air.
     */
    JsonArray epg(JsonObject channel) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 3);
        long end = day.getTimeInMillis();
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        JsonArray schedule = channel.getAsJsonArray("schedule");
        JsonArray table = new JsonArray();
        int n = 0;
        for (long t = start; t < end; n++) {
            JsonObject c = get(schedule.get(n % schedule.size()).getAsString());
            long slot = (seconds(str(c, "duration")) + 1799) / 1800 * 1800 * 1000;
            JsonObject p = new JsonObject();
            String id = str(channel, "channelId") + "-" + t;
            p.addProperty("_id", id);
            p.addProperty("contentId", str(c, "contentId"));
            p.addProperty("contentType", str(c, "contentType"));
            p.addProperty("productId", str(c, "productId"));
            p.addProperty("playable", t <= now && now < t + slot);
            p.addProperty("image", str(c, "imageLargeScreenThumbnail"));
            p.add("metadata", c.get("metadata"));
            JsonObject event = new JsonObject();
            event.addProperty("_id", id + "-event");
            event.addProperty("firstBurst", n < schedule.size());
            event.addProperty("publishedStartTime", local.format(new Date(t)));
            event.addProperty("simulcastAsset", false);
            p.add("scheduleEvent", event);
            if (now < t + slot) {
                table.add(p);
            }
            t += slot;
        }
        return table;
    }
}

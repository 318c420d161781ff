/*
 * Part of the stand-in for the app's own backend (see BackendServer): the books, chapters, recommend
 * lists, version text and ad placements read from books.json beside it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {

    static final class Chapter {
        String id;
        String bookId;
        int no;
        String title;
        long time;
        String content;
    }

    static final class Book {
        String id;
        int channel;
        int color;
        long words;
        JsonObject info;
        final List<Chapter> chapters = new ArrayList<>();

        String text(String key) {
            JsonElement e = info.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        Chapter last() {
            return chapters.get(chapters.size() - 1);
        }
    }

    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, Chapter> chapters = new HashMap<>();
    final JsonObject ranks;
    final JsonObject more;
    final JsonObject version;
    final JsonObject ads;

    Catalogue() {
        JsonObject root;
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("books.json"), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        for (JsonElement e : root.getAsJsonArray("books")) {
            Book b = new Book();
            b.info = e.getAsJsonObject();
            b.id = b.text("BookId");
            b.channel = b.info.get("Channel").getAsInt();
            b.color = Integer.parseInt(b.text("Color").substring(1), 16);
            for (JsonElement c : b.info.getAsJsonArray("Chapters")) {
                JsonObject o = c.getAsJsonObject();
                Chapter ch = new Chapter();
                ch.bookId = b.id;
                ch.no = b.chapters.size() + 1;
                ch.id = String.valueOf(Long.parseLong(b.id) * 100 + ch.no);
                ch.title = o.get("Title").getAsString();
                ch.time = o.get("Time").getAsLong();
                ch.content = content(o.getAsJsonArray("Text"), o.has("Repeat") ? o.get("Repeat").getAsInt() : 1);
                b.words += ch.content.length();
                b.chapters.add(ch);
                chapters.put(ch.id, ch);
            }
            books.put(b.id, b);
        }
        ranks = root.getAsJsonObject("ranks");
        more = root.getAsJsonObject("more");
        version = root.getAsJsonObject("version");
        ads = root.getAsJsonObject("ads");
    }

    /** The reader skips the character after every line break: a leading break, blank lines between indented paragraphs. */
    private static String content(JsonArray paragraphs, int repeat) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < repeat; r++) {
            for (JsonElement p : paragraphs) {
                sb.append(sb.length() == 0 ? "\n" : "\n\n").append("\u3000\u3000").append(p.getAsString());
            }
        }
        return sb.toString();
    }
}

// Stand-in server: the in-memory data (a copy of the seed) and the look-ups its handlers share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class Data {
    final JsonObject root;

    Data(JsonObject seed) {
        root = seed;
    }

    /** A top-level list of the data, made empty when the seed lacks it. */
    JsonArray list(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    /** The entry of a top-level map kept per user id, or null. */
    JsonElement perUser(String key, int userId) {
        JsonObject map = root.getAsJsonObject(key);
        return map == null ? null : map.get(String.valueOf(userId));
    }

    /** The user's list in a top-level map kept per user id; empty when the user has none. */
    JsonArray perUserList(String key, int userId) {
        JsonElement list = perUser(key, userId);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    JsonObject user(Integer id) {
        return id == null ? null : find(list("users"), "id", id);
    }

    /** The object of the list whose field holds the id, or null. */
    static JsonObject find(JsonArray list, String field, Integer id) {
        if (id == null) {
            return null;
        }
        for (JsonElement element : list) {
            if (id.equals(integer(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the highest id held in the field of each list's objects (at least floor). */
    static int nextId(int floor, JsonArray list, String field) {
        int next = floor;
        for (JsonElement element : list) {
            Integer id = integer(element.getAsJsonObject(), field);
            if (id != null && id >= next) {
                next = id + 1;
            }
        }
        return next;
    }

    /** A field as a number (a JSON number or numeric text); null when absent or when the object is null. */
    static Integer integer(JsonObject object, String field) {
        try {
            return object.get(field).getAsInt();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Double decimal(JsonObject object, String field) {
        try {
            return object.get(field).getAsDouble();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A field as text; null when absent, null or empty. */
    static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        if (value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty()) {
            return null;
        }
        return value.getAsString();
    }

    static JsonObject object(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    /** Whether the user's teamIds hold the team. */
    static boolean inTeam(JsonObject user, Integer teamId) {
        for (JsonElement id : user.getAsJsonArray("teamIds")) {
            if (teamId != null && id.getAsInt() == teamId) {
                return true;
            }
        }
        return false;
    }

    /** Appends a comment {comment, date} (as CmCommentBean/NocCommentBean carry them) and sets comment. */
    static void addComment(JsonObject ticket, String comment) {
        JsonObject entry = new JsonObject();
        entry.addProperty("comment", comment);
        entry.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        if (!ticket.has("commentList") || !ticket.get("commentList").isJsonArray()) {
            ticket.add("commentList", new JsonArray());
        }
        ticket.getAsJsonArray("commentList").add(entry);
        ticket.addProperty("comment", comment);
    }
}

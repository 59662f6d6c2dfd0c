// Stand-in server: one request as its handlers see it (query parameters, body).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Call {
    final String contentType;
    final byte[] body;
    private final Map<String, String> query = new HashMap<>();

    Call(String rawQuery, String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** A query parameter, or null when absent. */
    String param(String name) {
        return query.get(name);
    }

    /** A query parameter as a number, or null when absent or not a number. */
    Integer intParam(String name) {
        try {
            return Integer.valueOf(query.get(name).trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The JSON object in the body, or null when the body is empty, the text null, or no JSON object. */
    JsonObject object() {
        try {
            JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}

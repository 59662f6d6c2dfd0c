// Stand-in server: reads the multipart/form-data uploads (the boundary from Content-Type) and keeps
// each part named "files" under the entity it was sent for.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Multipart {
    private Multipart() {
    }

    /** One part: its form field name, file name, content type and bytes. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /**
     * Keeps the call's parts named "files" in the entity's "files" list ({name, contentType, size})
     * and answers an UploadImagesResponseBean with their names in syncedImages.
     */
    static JsonObject upload(Call call, JsonObject entity, int id, String what) {
        List<Part> parts = parse(call);
        if (parts == null) {
            return Reply.bare("the upload is not multipart/form-data with a boundary");
        }
        if (!entity.has("files")) {
            entity.add("files", new JsonArray());
        }
        JsonArray names = new JsonArray();
        for (Part part : parts) {
            if (!"files".equals(part.name)) {
                continue;
            }
            JsonObject file = new JsonObject();
            file.addProperty("name", part.fileName);
            file.addProperty("contentType", part.contentType);
            file.addProperty("size", part.bytes.length);
            entity.getAsJsonArray("files").add(file);
            names.add(part.fileName);
        }
        if (names.isEmpty()) {
            return Reply.bare("the upload holds no part named files");
        }
        JsonObject reply = Reply.bean(Reply.VALID, names.size() + " file(s) kept for " + what + " " + id);
        reply.add("syncedImages", names);
        reply.addProperty("id", id);
        return reply;
    }

    /** The parts of the body, or null when the call is not multipart/form-data with a boundary. */
    static List<Part> parse(Call call) {
        String boundary = boundary(call.contentType);
        if (boundary == null) {
            return null;
        }
        // Every delimiter is CRLF "--" boundary; a CRLF put in front lets the first one match too.
        byte[] body = new byte[call.body.length + 2];
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(call.body, 0, body, 2, call.body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersStart = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int headersEnd = headersStart < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, headersStart + 2, Math.max(0, headersEnd - headersStart - 2), StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            part.bytes = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, part.bytes, 0, part.bytes.length);
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return null;
        }
        for (String piece : contentType.split(";")) {
            String trimmed = piece.trim();
            if (trimmed.toLowerCase().startsWith("boundary=")) {
                String value = trimmed.substring("boundary=".length());
                return value.startsWith("\"") && value.endsWith("\"") && value.length() > 1
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    /** The value of an attribute (name="...", filename="...") of a Content-Disposition line. */
    private static String attribute(String line, String attribute) {
        for (String piece : line.split(";")) {
            String trimmed = piece.trim();
            if (trimmed.startsWith(attribute + "=")) {
                String value = trimmed.substring(attribute.length() + 1);
                return value.startsWith("\"") && value.endsWith("\"") && value.length() > 1
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

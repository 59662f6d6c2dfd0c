// Stand-in server: the answer shapes the app's response classes read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Reply {
    static final String VALID = "valid";
    static final String INVALID = "invalid";

    private Reply() {
    }

    /** A ResponseBean: {message, description}. */
    static JsonObject bean(String message, String description) {
        JsonObject bean = new JsonObject();
        bean.addProperty("message", message);
        bean.addProperty("description", description);
        return bean;
    }

    /** A response holding only a responseBean with message "valid" (LoginResponse and the like). */
    static JsonObject ok(String description) {
        JsonObject reply = new JsonObject();
        reply.add("responseBean", bean(VALID, description));
        return reply;
    }

    /** A response holding only a responseBean with message "invalid" and the reason. */
    static JsonObject invalid(String why) {
        JsonObject reply = new JsonObject();
        reply.add("responseBean", bean(INVALID, why));
        return reply;
    }

    /** A bare ResponseBean with message "invalid" (the upload answer, UploadImagesResponseBean). */
    static JsonObject bare(String why) {
        return bean(INVALID, why);
    }

    /** A GetCmResponse: returnType, returnMessage, returnData with its Errors, and the dataBean. */
    static JsonObject cm(String returnType, String message, JsonObject dataBean) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returnType", returnType);
        reply.addProperty("returnMessage", message);
        JsonObject returnData = new JsonObject();
        JsonArray errors = new JsonArray();
        if (INVALID.equals(returnType)) {
            errors.add(message);
        }
        returnData.add("Errors", errors);
        reply.add("returnData", returnData);
        if (dataBean != null) {
            reply.add("dataBean", dataBean);
        }
        return reply;
    }

    /** An AutoNocBean (answered bare, without a responseBean) saying why there is no ticket. */
    static JsonObject autoNocInvalid(String why) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", INVALID);
        reply.addProperty("remarks", why);
        return reply;
    }
}

// Stand-in server: NOC trouble tickets (under /ITSMServer/mvc/noc/) and Auto-NOC tickets (under
// /rms/), each kept per user.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class NocRoutes {
    /** NocStatusEnum: its ids and the names the screens show (NocViewAction reads "WorkInProgress"). */
    static String statusName(int statusId) {
        switch (statusId) {
            case 1: return "Open";
            case 2: return "Closed";
            case 3: return "Accepted";
            case 4: return "WorkInProgress";
            case 5: return "Pending";
            case 6: return "Clear";
            default: return "Status " + statusId;
        }
    }

    private final Data data;

    NocRoutes(Data data) {
        this.data = data;
    }

    void register(StubServer server) {
        server.route("GET", StubServer.MVC, "noc/getAllNocData", this::all);
        server.route("GET", StubServer.MVC, "noc/getNocEntry", this::entry);
        server.route("POST", StubServer.MVC, "noc/updateNocServices", this::update);
        server.route("GET", StubServer.RMS, "autoNoc/mobile", this::autoAll);
        server.route("GET", StubServer.RMS, "noc/getNocEntry", this::autoEntry);
        server.route("PUT", StubServer.RMS, "autoNoc", this::autoUpdate);
    }

    /** The user's tickets in NocBean's four lists: open; accepted or pending; work in progress; closed or clear. */
    private JsonObject lists(JsonArray tickets, int userId) {
        JsonObject lists = new JsonObject();
        for (String list : new String[]{"notAcceptedListTTs", "pendingTTs", "workInProgressTTs", "completedTTS"}) {
            lists.add(list, new JsonArray());
        }
        for (JsonElement element : tickets) {
            JsonObject ticket = element.getAsJsonObject();
            if (!Integer.valueOf(userId).equals(Data.integer(ticket, "userId"))) {
                continue;
            }
            int status = Data.integer(ticket, "statusId");
            String list = status == 1 ? "notAcceptedListTTs" : status == 3 || status == 5 ? "pendingTTs"
                    : status == 4 ? "workInProgressTTs" : "completedTTS";
            lists.getAsJsonArray(list).add(ticket);
        }
        return lists;
    }

    /** A NocDataBean with the user's tickets. */
    private JsonObject all(Call call) {
        JsonObject user = data.user(call.intParam("userId"));
        if (user == null) {
            return Reply.invalid("unknown user " + call.param("userId"));
        }
        JsonObject reply = Reply.ok("NOC tickets of user " + Data.integer(user, "id"));
        reply.add("returnBean", lists(data.list("nocs"), Data.integer(user, "id")));
        return reply;
    }

    /** A NocDataBean with the ticket. */
    private JsonObject entry(Call call) {
        JsonObject ticket = Data.find(data.list("nocs"), "nocId", call.intParam("nocId"));
        if (ticket == null) {
            return Reply.invalid("no NOC ticket " + call.param("nocId"));
        }
        JsonObject reply = Reply.ok("NOC ticket " + call.param("nocId"));
        reply.add("returnBean", ticket);
        return reply;
    }

    /** The stored ticket the bean names when it is the bean's user's; else null and why[0]. */
    private static JsonObject owned(JsonArray tickets, JsonObject sent, String[] why) {
        if (sent == null) {
            why[0] = "the request holds no ticket";
            return null;
        }
        JsonObject ticket = Data.find(tickets, "nocId", Data.integer(sent, "nocId"));
        if (ticket == null) {
            why[0] = "no ticket " + Data.integer(sent, "nocId");
        } else if (!Data.integer(ticket, "userId").equals(Data.integer(sent, "userId"))) {
            why[0] = "ticket " + Data.integer(ticket, "nocId") + " is not a ticket of user " + Data.integer(sent, "userId");
        } else {
            return ticket;
        }
        return null;
    }

    private static void status(JsonObject ticket, Integer statusId) {
        if (statusId != null) {
            ticket.addProperty("statusId", statusId);
            ticket.addProperty("status", statusName(statusId));
        }
    }

    /**
     * A NocBean: its status, ETA, ETTR, comment, site-visit flag, fuel level and generator run hours
     * go on the stored ticket; a LoginResponse answers.
     */
    private JsonObject update(Call call) {
        JsonObject sent = call.object();
        String[] why = new String[1];
        JsonObject ticket = owned(data.list("nocs"), sent, why);
        if (ticket == null) {
            return Reply.invalid(why[0]);
        }
        status(ticket, Data.integer(sent, "statusId"));
        for (String field : new String[]{"eta", "ettr"}) {
            if (Data.text(sent, field) != null) {
                ticket.addProperty(field, Data.text(sent, field));
            }
        }
        if (Data.text(sent, "comment") != null) {
            Data.addComment(ticket, Data.text(sent, "comment"));
        }
        for (String field : new String[]{"isSiteVisitRequired", "fuelData", "currentLevel"}) {
            if (sent.has(field) && !sent.get(field).isJsonNull()) {
                ticket.add(field, sent.get(field));
            }
        }
        if (sent.has("generatorsRunHours") && sent.get("generatorsRunHours").isJsonArray()
                && sent.getAsJsonArray("generatorsRunHours").size() > 0) {
            ticket.add("generatorsRunHours", sent.get("generatorsRunHours"));
        }
        return Reply.ok("ticket " + Data.integer(ticket, "nocId") + " updated");
    }

    /** A bare AutoNocBean with the user's four lists. */
    private JsonObject autoAll(Call call) {
        JsonObject user = data.user(call.intParam("userId"));
        if (user == null) {
            return Reply.autoNocInvalid("unknown user " + call.param("userId"));
        }
        return lists(data.list("autoNocs"), Data.integer(user, "id"));
    }

    /** The bare AutoNocBean of the ticket. */
    private JsonObject autoEntry(Call call) {
        JsonObject ticket = Data.find(data.list("autoNocs"), "nocId", call.intParam("nocId"));
        if (ticket == null) {
            return Reply.autoNocInvalid("no Auto-NOC ticket " + call.param("nocId"));
        }
        return ticket;
    }

    /**
     * An AutoNocDTO {userId, nocId, statusId, siteVisitRequired, actionTaken}: the status, the
     * site-visit flag and the action (as a comment) go on the stored ticket; a LoginResponse answers.
     */
    private JsonObject autoUpdate(Call call) {
        JsonObject sent = call.object();
        String[] why = new String[1];
        JsonObject ticket = owned(data.list("autoNocs"), sent, why);
        if (ticket == null) {
            return Reply.invalid(why[0]);
        }
        status(ticket, Data.integer(sent, "statusId"));
        if (sent.has("siteVisitRequired") && !sent.get("siteVisitRequired").isJsonNull()) {
            ticket.add("siteVisitRequired", sent.get("siteVisitRequired"));
        }
        if (Data.text(sent, "actionTaken") != null) {
            Data.addComment(ticket, Data.text(sent, "actionTaken"));
        }
        return Reply.ok("Auto-NOC ticket " + Data.integer(ticket, "nocId") + " updated by " + call.param("source"));
    }
}

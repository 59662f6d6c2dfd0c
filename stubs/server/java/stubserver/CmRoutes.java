// Stand-in server: corrective maintenance (the CMs of the users' teams, their updates and closing,
// the CM warehouses, CM photo uploads).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CmRoutes {
    /** CMStatusEnum: its ids and the names the lists show. */
    static String statusName(int statusId) {
        switch (statusId) {
            case 1: return "Complete";
            case 2: return "Pending";
            case 3: return "Open";
            case 4: return "Accepted";
            case 5: return "WorkInProgress";
            default: return "Status " + statusId;
        }
    }

    private final Data data;

    CmRoutes(Data data) {
        this.data = data;
    }

    void register(StubServer server) {
        server.route("GET", StubServer.MVC, "cm/getAllCmData", this::all);
        server.route("GET", StubServer.MVC, "cm/getCMDetails", this::details);
        server.route("POST", StubServer.MVC, "cm/updateCM", this::update);
        server.route("POST", StubServer.MVC, "cm/getCMData", this::warehouses);
        server.route("POST", StubServer.MVC, "cm/saveCm", this::save);
        server.route("POST", StubServer.MVC, "cm/uploadCMFiles", this::upload);
    }

    /**
     * A CMDataBean: the CMs of the teams named in teamId (any separator) that are the user's, in
     * CMBean's four lists by status (open; accepted or pending; work in progress; complete).
     */
    private JsonObject all(Call call) {
        JsonObject user = data.user(call.intParam("userId"));
        if (user == null) {
            return Reply.invalid("unknown user " + call.param("userId"));
        }
        Set<Integer> teams = new HashSet<>();
        Matcher number = Pattern.compile("\\d+").matcher(call.param("teamId") == null ? "" : call.param("teamId"));
        while (number.find()) {
            Integer team = Integer.valueOf(number.group());
            if (Data.inTeam(user, team)) {
                teams.add(team);
            }
        }
        JsonObject lists = new JsonObject();
        for (String list : new String[]{"openCms", "acceptedCms", "workInProgressCms", "completedCms"}) {
            lists.add(list, new JsonArray());
        }
        for (JsonElement element : data.list("cms")) {
            JsonObject cm = element.getAsJsonObject();
            if (!teams.contains(Data.integer(cm, "teamId"))) {
                continue;
            }
            int status = Data.integer(cm, "statusId");
            String list = status == 3 ? "openCms" : status == 4 || status == 2 ? "acceptedCms"
                    : status == 5 ? "workInProgressCms" : "completedCms";
            lists.getAsJsonArray(list).add(cm);
        }
        JsonObject reply = Reply.ok("CMs of teams " + teams);
        reply.add("returnBean", lists);
        return reply;
    }

    /** A GetCmResponse with the CM. */
    private JsonObject details(Call call) {
        JsonObject cm = Data.find(data.list("cms"), "cmId", call.intParam("cmId"));
        if (cm == null) {
            return Reply.cm(Reply.INVALID, "no CM " + call.param("cmId"), null);
        }
        return Reply.cm(Reply.VALID, "CM " + call.param("cmId"), cm);
    }

    /**
     * The CM (a CMBean) or null with the reason in why[0]: the CM must exist and belong to a team of
     * the user the bean names (userId, else employeeId).
     */
    private JsonObject owned(JsonObject sent, String[] why) {
        if (sent == null) {
            why[0] = "the request holds no CM";
            return null;
        }
        JsonObject cm = Data.find(data.list("cms"), "cmId", Data.integer(sent, "cmId"));
        Integer userId = Data.integer(sent, sent.has("userId") ? "userId" : "employeeId");
        JsonObject user = data.user(userId);
        if (cm == null) {
            why[0] = "no CM " + Data.integer(sent, "cmId");
        } else if (user == null) {
            why[0] = "unknown user " + userId;
        } else if (!Data.inTeam(user, Data.integer(cm, "teamId"))) {
            why[0] = "CM " + Data.integer(cm, "cmId") + " belongs to team " + Data.integer(cm, "teamId")
                    + ", not to a team of user " + userId;
        } else {
            return cm;
        }
        return null;
    }

    /** A CMBean: its status, ETA, ETTR and comment go on the stored CM; a LoginResponse answers. */
    private JsonObject update(Call call) {
        JsonObject sent = call.object();
        String[] why = new String[1];
        JsonObject cm = owned(sent, why);
        if (cm == null) {
            return Reply.invalid(why[0]);
        }
        Integer status = Data.integer(sent, "statusId");
        if (status != null) {
            cm.addProperty("statusId", status);
            cm.addProperty("statusName", statusName(status));
        }
        for (String field : new String[]{"eta", "ettr"}) {
            if (Data.text(sent, field) != null) {
                cm.addProperty(field, Data.text(sent, field));
            }
        }
        if (Data.text(sent, "comment") != null) {
            Data.addComment(cm, Data.text(sent, "comment"));
        }
        return Reply.ok("CM " + Data.integer(cm, "cmId") + " updated");
    }

    /** A GetCmResponse whose dataBean holds the user's CM warehouses in warehouseItemsBean. */
    private JsonObject warehouses(Call call) {
        JsonObject user = data.user(call.intParam("employeeId"));
        if (user == null) {
            return Reply.cm(Reply.INVALID, "unknown employee " + call.param("employeeId"), null);
        }
        JsonObject dataBean = new JsonObject();
        dataBean.add("warehouseItemsBean", data.perUserList("cmWarehouses", Data.integer(user, "id")));
        return Reply.cm(Reply.VALID, "CM warehouses of employee " + Data.integer(user, "id"), dataBean);
    }

    /** A closed CMBean: its status and spares go on the stored CM; a GetCmResponse with the CM answers. */
    private JsonObject save(Call call) {
        JsonObject sent = call.object();
        String[] why = new String[1];
        JsonObject cm = owned(sent, why);
        if (cm == null) {
            return Reply.cm(Reply.INVALID, why[0], null);
        }
        Integer status = Data.integer(sent, "statusId");
        if (status != null) {
            cm.addProperty("statusId", status);
            cm.addProperty("statusName", statusName(status));
        }
        if (Data.object(sent, "sparesTransferBean") != null) {
            cm.add("sparesTransferBean", sent.get("sparesTransferBean"));
        }
        if (Data.text(sent, "employeeId") != null) {
            cm.addProperty("employeeId", Data.text(sent, "employeeId"));
        }
        return Reply.cm(Reply.VALID, "CM " + Data.integer(cm, "cmId") + " saved", cm);
    }

    /** Multipart photos of a CM. */
    private JsonObject upload(Call call) {
        Integer id = call.intParam("cmId");
        JsonObject cm = Data.find(data.list("cms"), "cmId", id);
        if (cm == null) {
            return Reply.bare("no CM " + call.param("cmId"));
        }
        return Multipart.upload(call, cm, id, "CM");
    }
}

// Stand-in server: login and the PM side (schedules, warehouses, routines, scheduled CM jobs, the
// synced list, PM photo uploads).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PmRoutes {
    private final Data data;

    PmRoutes(Data data) {
        this.data = data;
    }

    void register(StubServer server) {
        server.route("POST", StubServer.MVC, "srvAppLogin", this::login);
        server.route("POST", StubServer.MVC, "gsmToken", this::gsmToken);
        server.route("POST", StubServer.MVC, "getScheduleList", call -> schedule(call, "current"));
        server.route("POST", StubServer.MVC, "getPastDueList", call -> schedule(call, "pastDue"));
        server.route("POST", StubServer.MVC, "warehouseItems", this::warehouses);
        server.route("POST", StubServer.MVC, "saveRoutine", call -> saveJob(call, false));
        server.route("POST", StubServer.MVC, "saveCM", call -> saveJob(call, true));
        server.route("POST", StubServer.MVC, "getSyncedList", this::synced);
        server.route("POST", StubServer.MVC, "uploadPMFiles", this::upload);
    }

    /** A User with username and password: a LoginResponse with the user (without its password). */
    private JsonObject login(Call call) {
        JsonObject sent = call.object();
        String username = Data.text(sent, "username");
        String password = Data.text(sent, "password");
        if (username == null || password == null) {
            return Reply.invalid("username and password are both required");
        }
        JsonObject user = null;
        for (JsonElement element : data.list("users")) {
            if (username.equals(Data.text(element.getAsJsonObject(), "username"))) {
                user = element.getAsJsonObject();
            }
        }
        if (user == null) {
            return Reply.invalid("no user named " + username);
        }
        if (!password.equals(Data.text(user, "password"))) {
            return Reply.invalid("wrong password for " + username);
        }
        if (Data.text(sent, "gcmToken") != null) {
            user.addProperty("gcmToken", Data.text(sent, "gcmToken"));
        }
        JsonObject userBean = user.deepCopy();
        userBean.remove("password");
        JsonObject reply = Reply.ok("welcome " + Data.text(user, "name"));
        reply.add("userBean", userBean);
        return reply;
    }

    private JsonObject gsmToken(Call call) {
        JsonObject user = data.user(call.intParam("employeeId"));
        if (user == null) {
            return Reply.invalid("unknown employee " + call.param("employeeId"));
        }
        user.addProperty("gcmToken", call.param("gcmToken"));
        return Reply.ok("token stored");
    }

    /** A UserSchedulesResponse: the user's schedule (current or pastDue), warehouses and synced list. */
    private JsonObject schedule(Call call, String which) {
        JsonObject user = data.user(call.intParam("employeeId"));
        if (user == null) {
            return Reply.invalid("unknown employee " + call.param("employeeId"));
        }
        int id = Data.integer(user, "id");
        JsonElement schedules = data.perUser("schedules", id);
        JsonObject schedule = schedules == null ? null : Data.object(schedules.getAsJsonObject(), which);
        if (schedule == null) {
            schedule = new JsonObject();
            schedule.addProperty("done", 0);
            schedule.addProperty("notDone", 0);
            schedule.add("children", new JsonArray());
        }
        JsonObject reply = Reply.ok(schedule.getAsJsonArray("children").size() + " day(s)");
        reply.add("scheduleList", schedule);
        reply.add("warehouseItemsList", data.perUserList("warehouses", id));
        reply.add("syncedList", syncedList(id));
        return reply;
    }

    /** A WarehouseResponseBean: the user's warehouses with their stock. */
    private JsonObject warehouses(Call call) {
        JsonObject user = data.user(call.intParam("employeeId"));
        if (user == null) {
            return Reply.invalid("unknown employee " + call.param("employeeId"));
        }
        JsonObject reply = Reply.ok("warehouses of employee " + Data.integer(user, "id"));
        reply.add("warehouseItemsList", data.perUserList("warehouses", Data.integer(user, "id")));
        return reply;
    }

    /**
     * A PMEmployeeRoutineBean {employeeId, pmRoutineBean}: the job must be open in that employee's
     * schedule and of the kind the path takes (PM on saveRoutine, any other type on saveCM). It is
     * recorded and leaves its day as done; the answer is a SaveRoutineResponse with routineId (the
     * job's id, which the app's photo upload names as routineId) or a SaveCmResponse with a new cmId.
     */
    private JsonObject saveJob(Call call, boolean cm) {
        JsonObject sent = call.object();
        if (sent == null) {
            return Reply.invalid("the request holds no routine");
        }
        Integer employeeId = Data.integer(sent, "employeeId");
        if (data.user(employeeId) == null) {
            return Reply.invalid("unknown employee " + employeeId);
        }
        JsonObject job = Data.object(sent, "pmRoutineBean");
        Integer jobId = job == null ? null : Data.integer(job, "id");
        if (jobId == null) {
            return Reply.invalid("the routine names no job");
        }
        JsonElement schedules = data.perUser("schedules", employeeId);
        JsonObject schedule = null;
        int[] at = null;
        for (String which : new String[]{"current", "pastDue"}) {
            schedule = schedules == null ? null : Data.object(schedules.getAsJsonObject(), which);
            at = schedule == null ? null : find(schedule, jobId);
            if (at != null) {
                break;
            }
        }
        if (at == null) {
            return Reply.invalid("job " + jobId + " is not open in the schedule of employee " + employeeId);
        }
        JsonObject day = schedule.getAsJsonArray("children").get(at[0]).getAsJsonObject();
        if (cm == "PM".equals(Data.text(day.getAsJsonArray("values").get(at[1]).getAsJsonObject(), "type"))) {
            return Reply.invalid("job " + jobId + (cm ? " is a PM job: it is saved through saveRoutine"
                    : " is not a PM job: it is saved through saveCM"));
        }
        markDone(schedule, at);
        JsonObject record = new JsonObject();
        JsonObject reply;
        if (cm) {
            int cmId = Math.max(Data.nextId(1, data.list("cms"), "cmId"), Data.nextId(1, data.list("scheduledCms"), "cmId"));
            record.addProperty("cmId", cmId);
            reply = Reply.ok("CM " + cmId + " recorded for job " + jobId);
            reply.addProperty("cmId", cmId);
        } else {
            record.addProperty("routineId", jobId);
            record.add("files", new JsonArray());
            reply = Reply.ok("routine " + jobId + " recorded");
            reply.addProperty("routineId", jobId);
        }
        record.addProperty("employeeId", employeeId);
        record.add("pmRoutineBean", job);
        data.list(cm ? "scheduledCms" : "routines").add(record);
        return reply;
    }

    /** Where the schedule holds the job: {day index, job index}, or null. */
    private static int[] find(JsonObject schedule, int jobId) {
        JsonArray days = schedule.getAsJsonArray("children");
        for (int d = 0; d < days.size(); d++) {
            JsonArray jobs = days.get(d).getAsJsonObject().getAsJsonArray("values");
            for (int j = 0; jobs != null && j < jobs.size(); j++) {
                if (Integer.valueOf(jobId).equals(Data.integer(jobs.get(j).getAsJsonObject(), "id"))) {
                    return new int[]{d, j};
                }
            }
        }
        return null;
    }

    /** Takes the job off its day; the counts move as the app moves them, and a day left empty goes. */
    private static void markDone(JsonObject schedule, int[] at) {
        JsonArray days = schedule.getAsJsonArray("children");
        JsonObject day = days.get(at[0]).getAsJsonObject();
        JsonArray jobs = day.getAsJsonArray("values");
        jobs.remove(at[1]);
        move(day);
        move(schedule);
        if (day.has("numOfUnsyncPms")) {
            day.addProperty("numOfUnsyncPms", jobs.size());
        }
        if (jobs.size() == 0) {
            days.remove(at[0]);
        }
    }

    /** One job from notDone to done. */
    private static void move(JsonObject counts) {
        counts.addProperty("notDone", Data.integer(counts, "notDone") - 1);
        counts.addProperty("done", Data.integer(counts, "done") + 1);
    }

    /** A UserSyncedListResponse: the jobs the server holds as done by that user. */
    private JsonObject synced(Call call) {
        JsonObject user = data.user(call.intParam("employeeId"));
        if (user == null) {
            return Reply.invalid("unknown employee " + call.param("employeeId"));
        }
        JsonArray list = syncedList(Data.integer(user, "id"));
        JsonObject reply = Reply.ok(list.size() + " synced job(s)");
        reply.add("syncedList", list);
        return reply;
    }

    private JsonArray syncedList(int userId) {
        JsonArray list = new JsonArray();
        for (String key : new String[]{"routines", "scheduledCms"}) {
            for (JsonElement element : data.list(key)) {
                JsonObject record = element.getAsJsonObject();
                if (Integer.valueOf(userId).equals(Data.integer(record, "employeeId"))) {
                    list.add(record.get("pmRoutineBean"));
                }
            }
        }
        return list;
    }

    /** Multipart photos of a recorded routine (routineId is the job's id). */
    private JsonObject upload(Call call) {
        Integer id = call.intParam("routineId");
        JsonObject routine = Data.find(data.list("routines"), "routineId", id);
        if (routine == null) {
            return Reply.bare("no routine " + call.param("routineId") + " is recorded");
        }
        return Multipart.upload(call, routine, id, "routine");
    }
}

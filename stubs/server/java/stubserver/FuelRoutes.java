// Stand-in server: fuelling (vehicles with their remaining fuel and deliveries, sites, site fuel
// deliveries, PO suppliers and their contracts, POs with their bulk delivery, delivery photo uploads).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * All handlers share the Data they are built with and change its stored objects in place. A saved
 * delivery or PO therefore changes the vehicle that later vehicles replies show, since those
 * replies are copied from the current stored state.
 */
final class FuelRoutes {
    private final Data data;

    FuelRoutes(Data data) {
        this.data = data;
    }

    /**
     * Each handler is bound to POST under StubServer.MVC, even those that read only query
     * parameters.
     */
    void register(StubServer server) {
        server.route("POST", StubServer.MVC, "fuelVehicles", this::vehicles);
        server.route("POST", StubServer.MVC, "sites", this::sites);
        server.route("POST", StubServer.MVC, "newSiteFuelDelivery", this::newDelivery);
        server.route("POST", StubServer.MVC, "saveNewSiteFuelDelivery", this::saveDelivery);
        server.route("POST", StubServer.MVC, "getPOSuppliers", this::suppliers);
        server.route("POST", StubServer.MVC, "getSupplierPOs", this::supplierPOs);
        server.route("POST", StubServer.MVC, "saveNewFuelPOBulkDelivery", this::savePO);
        server.route("POST", StubServer.MVC, "uploadFuelDeliveryFiles", this::upload);
    }

    /** The objects of a top-level list whose employeeIds hold the user, without employeeIds. */
    private JsonArray ofUser(String key, int userId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.list(key)) {
            JsonObject object = element.getAsJsonObject();
            // Every object of the list must hold an employeeIds array. An id listed twice for the
            // same object adds that object twice.
            for (JsonElement id : object.getAsJsonArray("employeeIds")) {
                if (id.getAsInt() == userId) {
                    // Copied so removing employeeIds from the reply leaves the stored object and
                    // its employeeIds intact.
                    JsonObject copy = object.deepCopy();
                    copy.remove("employeeIds");
                    list.add(copy);
                }
            }
        }
        return list;
    }

    /** A FuelVehiclesResponse: the user's vehicles with remaining fuel and deliveries. */
    private JsonObject vehicles(Call call) {
        // The reply uses the stored user's id, which equals the employeeId parameter because the
        // user was found by it.
        JsonObject user = data.user(call.intParam("employeeId"));
        if (user == null) {
            return Reply.invalid("unknown employee " + call.param("employeeId"));
        }
        JsonObject reply = Reply.ok("vehicles of employee " + Data.integer(user, "id"));
        reply.add("fuelVehiclesList", ofUser("vehicles", Data.integer(user, "id")));
        return reply;
    }

    /** A GetSitesResponse: the user's sites as LabelValueBeans {label, value (site id), values [category]}. */
    private JsonObject sites(Call call) {
        JsonObject user = data.user(call.intParam("employeeId"));
        if (user == null) {
            return Reply.invalid("unknown employee " + call.param("employeeId"));
        }
        JsonArray sites = new JsonArray();
        // Only label, value and values reach the reply, so stored fields such as currentLevel and
        // generatorsRunHours stay out of the list. A field the site lacks becomes JSON null
        // through Gson's add.
        for (JsonElement element : ofUser("sites", Data.integer(user, "id"))) {
            JsonObject site = new JsonObject();
            for (String field : new String[]{"label", "value", "values"}) {
                site.add(field, element.getAsJsonObject().get(field));
            }
            sites.add(site);
        }
        JsonObject reply = Reply.ok("sites of employee " + Data.integer(user, "id"));
        reply.add("sitesList", sites);
        return reply;
    }

    /**
     * A SiteFuelDeliveryResponse: a new SiteFuelMovementBean for the site and the vehicle, with the
     * site's fuel level and generators and the vehicle's remaining fuel.
     */
    private JsonObject newDelivery(Call call) {
        // Both look-ups run before either check, and an unknown site is reported ahead of an
        // unknown vehicle.
        JsonObject site = Data.find(data.list("sites"), "value", call.intParam("siteId"));
        JsonObject vehicle = Data.find(data.list("vehicles"), "id", call.intParam("vehicleId"));
        if (site == null) {
            return Reply.invalid("no site " + call.param("siteId"));
        }
        if (vehicle == null) {
            return Reply.invalid("no vehicle " + call.param("vehicleId"));
        }
        JsonObject bean = new JsonObject();
        bean.add("siteId", site.get("value"));
        bean.add("siteName", site.get("label"));
        bean.add("vehicleId", vehicle.get("id"));
        bean.add("vehicleName", vehicle.get("name"));
        bean.add("date", dateBean(LocalDateTime.now()));
        bean.add("currentLevel", site.get("currentLevel"));
        // The level before the delivery and the current level both start from the site's stored
        // currentLevel, while quantity starts at 0.
        bean.add("quantityBefore", site.get("currentLevel"));
        bean.addProperty("quantity", 0);
        bean.addProperty("inbound", false);
        bean.add("remainingFromSelectedBulk", vehicle.get("remainingFuel"));
        // The site must hold generatorsRunHours. It is copied so the bean does not share the
        // stored array.
        bean.add("generatorsRunHours", site.get("generatorsRunHours").deepCopy());
        JsonObject reply = Reply.ok("new delivery to site " + Data.integer(site, "value"));
        reply.add("siteFuelDeliveryBean", bean);
        return reply;
    }

    /**
     * A SiteFuelMovementBean: the delivery is recorded, its quantity leaves the vehicle (one more
     * outbound delivery of the vehicle) and the site takes its new level; a
     * SaveSiteFuelDeliveryResponse answers the deliveryId.
     */
    private JsonObject saveDelivery(Call call) {
        JsonObject sent = call.object();
        if (sent == null) {
            return Reply.invalid("the request holds no delivery");
        }
        // Sites are matched on their value field, which holds the site id, and vehicles on id.
        JsonObject site = Data.find(data.list("sites"), "value", Data.integer(sent, "siteId"));
        JsonObject vehicle = Data.find(data.list("vehicles"), "id", Data.integer(sent, "vehicleId"));
        Double quantity = Data.decimal(sent, "quantity");
        if (site == null) {
            return Reply.invalid("no site " + Data.integer(sent, "siteId"));
        }
        if (vehicle == null) {
            return Reply.invalid("no vehicle " + Data.integer(sent, "vehicleId"));
        }
        // createdById is checked only when the bean carries it, unlike savePO, which requires it.
        if (sent.has("createdById") && data.user(Data.integer(sent, "createdById")) == null) {
            return Reply.invalid("unknown employee " + Data.integer(sent, "createdById"));
        }
        if (quantity == null || quantity <= 0) {
            return Reply.invalid("the delivery holds no quantity");
        }
        // The vehicle must hold remainingFuel. A delivery may take all of it: with 500 left, 500
        // passes and 500.5 is refused.
        if (quantity > Data.decimal(vehicle, "remainingFuel")) {
            return Reply.invalid("vehicle " + Data.integer(vehicle, "id") + " holds only "
                    + Data.decimal(vehicle, "remainingFuel"));
        }
        // Taken before anything is added, so the vehicle's delivery entry and the fuelDeliveries
        // record carry the same id.
        int deliveryId = nextDeliveryId();
        // For example, 500 remaining and a quantity of 120 leave 380.
        vehicle.addProperty("remainingFuel", Data.decimal(vehicle, "remainingFuel") - quantity);
        vehicle.getAsJsonArray("deliveries").add(vehicleDelivery(deliveryId, vehicle, Data.text(site, "label"),
                Data.object(sent, "date"), quantity, false));
        if (Data.decimal(sent, "currentLevel") != null) {
            // The site's level becomes the level the client sent, not one derived from the
            // quantity; with no numeric currentLevel sent, the stored level stays.
            site.add("currentLevel", sent.get("currentLevel"));
        }
        // The sent bean is stored as it came, under the new deliveryId, which upload later looks
        // up in fuelDeliveries.
        JsonObject record = new JsonObject();
        record.addProperty("deliveryId", deliveryId);
        record.add("delivery", sent);
        record.add("files", new JsonArray());
        data.list("fuelDeliveries").add(record);
        JsonObject reply = Reply.ok("delivery " + deliveryId + " recorded");
        reply.addProperty("deliveryId", deliveryId);
        return reply;
    }

    /** A SuppliersResponse: the user's PO suppliers {id, supplierName}. */
    private JsonObject suppliers(Call call) {
        JsonObject user = data.user(call.intParam("employeeId"));
        if (user == null) {
            return Reply.invalid("unknown employee " + call.param("employeeId"));
        }
        JsonArray suppliers = new JsonArray();
        for (JsonElement element : ofUser("suppliers", Data.integer(user, "id"))) {
            suppliers.add(supplierInfo(element.getAsJsonObject()));
        }
        JsonObject reply = Reply.ok("suppliers of employee " + Data.integer(user, "id"));
        reply.add("poSupplierBean", suppliers);
        return reply;
    }

    /** A SupplierPOListReponse: a POBean with the supplier and its contracts. */
    private JsonObject supplierPOs(Call call) {
        JsonObject supplier = Data.find(data.list("suppliers"), "id", call.intParam("supplierId"));
        if (supplier == null) {
            return Reply.invalid("no supplier " + call.param("supplierId"));
        }
        if (data.user(call.intParam("empId")) == null) {
            return Reply.invalid("unknown employee " + call.param("empId"));
        }
        JsonObject po = new JsonObject();
        po.add("supplierInfo", supplierInfo(supplier));
        po.add("contract", supplier.get("contract"));
        JsonObject reply = Reply.ok("contracts of supplier " + Data.integer(supplier, "id"));
        reply.add("poBean", po);
        return reply;
    }

    /**
     * A POBean with its bulkdeliveryInfo: the PO is recorded and its bulk quantity goes into the
     * vehicle (one more inbound delivery of the vehicle); a SaveFuelPOBulkResponse answers the poId.
     */
    private JsonObject savePO(Call call) {
        JsonObject sent = call.object();
        if (sent == null) {
            return Reply.invalid("the request holds no PO");
        }
        // A missing supplierInfo or bulkdeliveryInfo gives null ids and quantity here, because
        // Data.integer and Data.decimal answer null for a null object. The checks below then
        // refuse the PO.
        JsonObject supplier = Data.find(data.list("suppliers"), "id", Data.integer(Data.object(sent, "supplierInfo"), "id"));
        JsonObject bulk = Data.object(sent, "bulkdeliveryInfo");
        JsonObject vehicle = Data.find(data.list("vehicles"), "id", Data.integer(bulk, "vehicleId"));
        Double quantity = Data.decimal(bulk, "bulkQuantity");
        if (supplier == null) {
            return Reply.invalid("no supplier for this PO");
        }
        // The supplier must hold a contract array, and the sent contractId must match a contractId
        // in it.
        if (Data.find(supplier.getAsJsonArray("contract"), "contractId", Data.integer(sent, "contractId")) == null) {
            return Reply.invalid("supplier " + Data.integer(supplier, "id") + " has no contract " + Data.integer(sent, "contractId"));
        }
        // Unlike saveDelivery, a PO needs a known createdById.
        if (data.user(Data.integer(sent, "createdById")) == null) {
            return Reply.invalid("unknown employee " + Data.integer(sent, "createdById"));
        }
        if (vehicle == null) {
            return Reply.invalid("no vehicle " + Data.integer(bulk, "vehicleId"));
        }
        if (quantity == null || quantity <= 0) {
            return Reply.invalid("the bulk delivery holds no quantity");
        }
        // For example, no stored POs give poId 1, and POs 1 and 3 give 4.
        int poId = Data.nextId(1, data.list("fuelPOs"), "poId");
        // There is no upper bound: 380 remaining plus a bulk of 1000 gives 1380.
        vehicle.addProperty("remainingFuel", Data.decimal(vehicle, "remainingFuel") + quantity);
        // This delivery id is recorded only in the vehicle's deliveries. nextDeliveryId still
        // counts it, so a later site delivery gets a higher id.
        vehicle.getAsJsonArray("deliveries").add(vehicleDelivery(nextDeliveryId(), vehicle,
                "PO " + Data.text(sent, "poNumber"), Data.object(bulk, "bulkDate"), quantity, true));
        JsonObject record = new JsonObject();
        record.addProperty("poId", poId);
        record.add("po", sent);
        data.list("fuelPOs").add(record);
        JsonObject reply = Reply.ok("PO " + poId + " recorded");
        reply.addProperty("poId", poId);
        return reply;
    }

    /** Multipart photos of a recorded site delivery. */
    private JsonObject upload(Call call) {
        Integer id = call.intParam("fuelDeliveryId");
        // Only deliveries saved by saveDelivery are in fuelDeliveries, so PO bulk deliveries
        // cannot take photos here.
        JsonObject delivery = Data.find(data.list("fuelDeliveries"), "deliveryId", id);
        if (delivery == null) {
            return Reply.bare("no fuel delivery " + call.param("fuelDeliveryId") + " is recorded");
        }
        return Multipart.upload(call, delivery, id, "fuel delivery");
    }

    private static JsonObject supplierInfo(JsonObject supplier) {
        JsonObject info = new JsonObject();
        info.add("id", supplier.get("id"));
        info.add("supplierName", supplier.get("supplierName"));
        return info;
    }

    /** One more than any delivery id held (the vehicles' deliveries and the recorded site deliveries). */
    private int nextDeliveryId() {
        // Both sources are scanned so an id stays unique across them. For example, a highest
        // recorded deliveryId of 4 and a highest vehicle delivery id of 7 give 8. With nothing
        // held, the result is 1.
        int next = Data.nextId(1, data.list("fuelDeliveries"), "deliveryId");
        for (JsonElement vehicle : data.list("vehicles")) {
            next = Math.max(next, Data.nextId(1, vehicle.getAsJsonObject().getAsJsonArray("deliveries"), "id"));
        }
        return next;
    }

    /** A VehicleDelivery {id, vehicleId, name, date (as "03 Jun 2025": the DateBean's day, else today), qty, inbound}. */
    private static JsonObject vehicleDelivery(int id, JsonObject vehicle, String name, JsonObject date, double qty, boolean inbound) {
        JsonObject delivery = new JsonObject();
        delivery.addProperty("id", id);
        delivery.add("vehicleId", vehicle.get("id"));
        delivery.addProperty("name", name);
        Integer day = Data.integer(date, "day");
        Integer month = Data.integer(date, "month");
        Integer year = Data.integer(date, "year");
        // DateBean months count from 0, so month 5 becomes month 6, June. A day that does not
        // exist in the month, such as 31 with month 1, makes LocalDate.of throw.
        LocalDate when = day == null || month == null || year == null ? LocalDate.now() : LocalDate.of(year, month + 1, day);
        // Locale.ENGLISH keeps the month abbreviation the same whatever the host's locale is.
        delivery.addProperty("date", when.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
        delivery.addProperty("qty", qty);
        delivery.addProperty("inbound", inbound);
        return delivery;
    }

    /** A DateBean {day, month (0-based, as Calendar), year, hours, minutes}. */
    private static JsonObject dateBean(LocalDateTime time) {
        JsonObject bean = new JsonObject();
        bean.addProperty("day", time.getDayOfMonth());
        // The inverse of the month + 1 in vehicleDelivery: June, month value 6, is sent as 5.
        bean.addProperty("month", time.getMonthValue() - 1);
        bean.addProperty("year", time.getYear());
        bean.addProperty("hours", time.getHour());
        bean.addProperty("minutes", time.getMinute());
        return bean;
    }
}

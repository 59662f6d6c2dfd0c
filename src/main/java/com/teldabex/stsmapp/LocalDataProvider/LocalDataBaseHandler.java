/*
 * Opens the on-device SQLite database "stsm-db" through one shared SQLiteOpenHelper, and creates
 * the user and warehouse tables when the file is first made. Table and column names are public
 * constants so SQL can be built from them. getInstance hands out the shared helper;
 * SQLiteOpenHelper calls onCreate or onUpgrade the first time a database handle is requested.
 */
package com.teldabex.stsmapp.LocalDataProvider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalDataBaseHandler extends SQLiteOpenHelper {

    /**
     * Stored statically; built from the application context so the long-lived helper keeps no
     * reference to the caller's Activity.
     */
    private static LocalDataBaseHandler mInstance = null;

    //Database fields
    public static final String DATABASE_NAME = "stsm-db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new values the
     * next time the database is opened.
     */
    public static final int DATABASE_VERSION = 1;

    //User Tables
    public static final String USER_TABLE = "user";

    // Table columns
    public static final String ID = "id";
    /**
     * ID is also the primary-key column of the warehouse table, so both tables share the name
     * "id".
     */
    public static final String USERNAME = "username";
    public static final String TEAM_NAME = "teamName";
    public static final String NAME = "name";


    //Warehouse Table
    public static final String WAREHOUSE_TABLE = "warehouse";

    // Table columns
    public static final String WAREHOUSE_ID = "warehouseId";
    public static final String ITEM_ID = "itemId";
    public static final String ITEM_NAME = "itemName";
    public static final String QTY = "qty";

    // Other table and column names
    public static final String ALERT_BEFORE = "alertBefore";
    /**
     * These names do not appear in either CREATE statement in onCreate.
     */
    public static final String ATTACH_TABLE = "attach";
    public static final String BRANCH_ID = "branchId";
    public static final String BRANCH_NAME = "branchName";
    public static final String BRAND_GROUP_ID = "brandGroupId";
    public static final String CAPTION = "caption";
    public static final String CHECK_IN_TIME = "checkInTime";
    public static final String CONTACT_TABLE = "contact";
    public static final String DATA = "data";
    public static final String DURATION = "duration";
    public static final String EMAIL = "email";
    public static final String EXTENSION = "extension";
    public static final String FACEBOOK_ID = "idFacebook";
    public static final String FACEBOOK_TOKEN = "facebookToken";
    public static final String FIRST_MODULE = "firstModule";
    public static final String FORCE_PASSWORD_CHANGE = "forcePasswordChange";
    public static final String GROUP_ROLE = "groupRole";
    public static final String ID_COMPANY = "idCompany";
    public static final String ID_GROUP_ROLE = "idGroupRole";
    public static final String ID_MAIL = "idMail";
    public static final String ID_USER = "idUser";
    public static final String IS_DEFAULT = "isDefault";
    public static final String IS_MAIN = "isMain";
    public static final String LANGUAGE = "language";
    public static final String LAT_LONG = "latLong";
    public static final String LOCATION_FLAG = "locationFlag";
    public static final String NOTE = "note";
    public static final String OPEN_TAPS = "openTabs";
    public static final String PASSWORD = "password";
    public static final String PASSWORD_CHANGE_DATE = "passwordChangeDate";
    public static final String PATH = "path";
    public static final String POST_TABLE = "post";
    public static final String PUSH_TOKEN = "pushToken";
    public static final String RECEIPT_VISIT = "receiptVisit";
    public static final String RETURN_VISIT = "returnVisit";
    public static final String SALE_VISIT = "saleVisit";
    public static final String SCHEDULE_DATE = "scheduleDate";
    public static final String SCHEDULE_TIME = "postTime";
    public static final String SECURITY = "security";
    public static final String SERVICES_TABLE = "services";
    public static final String SIZE = "size";
    public static final String SKIPPED = "skipped";
    public static final String STATUS = "status";
    public static final String STORE_ID = "storeId";
    public static final String STORE_TABLE = "store";
    public static final String STORE_VISIT = "storeVisit";
    public static final String SUBJECT = "subject";
    public static final String TIMEZONE = "timeZone";
    public static final String TIME_FLAG = "timeFlag";
    public static final String TOKEN = "token";
    public static final String TYPE = "type";
    public static final String VARIANCE = "variance";
    public static final String VISIT_DATE = "visitDate";



    /**
     * Not synchronized; the first call creates the helper and every later call returns it whatever
     * Context is passed.
     */
    public static LocalDataBaseHandler getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocalDataBaseHandler(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Opening is deferred: the database file is not touched until a readable or writable database
     * is first requested.
     */
    public LocalDataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. Both statements run inside the
     * transaction SQLiteOpenHelper opens for this callback, so if either fails, neither table is
     * kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // INTEGER PRIMARY KEY makes id an alias of the rowid, so inserts that omit it get the next
        // free number; inserts without username or name fail the NOT NULL constraint.
        String sql = "CREATE TABLE " + USER_TABLE + " (" +
                ID + " INTEGER PRIMARY KEY, " +
                USERNAME + " TEXT NOT NULL, " +
                TEAM_NAME + " TEXT, " +
                NAME + " TEXT NOT NULL" +
                ");";

        db.execSQL(sql);

        // IF NOT EXISTS lets this statement run again from onUpgrade without failing on a
        // warehouse table that already exists.
        String sql2 = "CREATE TABLE IF NOT EXISTS " + WAREHOUSE_TABLE + " (" +
                ID + " INTEGER PRIMARY KEY, " +
                WAREHOUSE_ID + " INTEGER, " +
                ITEM_ID + " INTEGER, " +
                ITEM_NAME + " TEXT, " +
                QTY + " INTEGER" +
                ");";
        db.execSQL(sql2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops only the user table, so its rows are lost on upgrade, while the warehouse table
        // and its rows survive the following onCreate unchanged.
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE + ";");
        onCreate(db);
    }


}

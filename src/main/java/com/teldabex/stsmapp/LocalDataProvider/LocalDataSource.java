package com.teldabex.stsmapp.LocalDataProvider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.teldabex.stsmapp.objects.User;

import java.sql.SQLException;

/**
 * Reads and writes the user table of the local database. Call open() before any other method and
 * close() when done.
 */
public class LocalDataSource {

    private LocalDataBaseHandler dbHandler;
    private SQLiteDatabase database;

    public LocalDataSource(Context context) {
        dbHandler = LocalDataBaseHandler.getInstance(context);
    }

    /**
     * A database that cannot be opened is reported as java.sql.SQLException, which the callers
     * catch.
     */
    public void open() throws SQLException {
        try {
            database = dbHandler.getWritableDatabase();
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    public void close() {
        dbHandler.close();
    }

    public void deleteUser() {
        database.delete(LocalDataBaseHandler.USER_TABLE, null, null);
    }

    /**
     * Stores the user's id, username, name and team names, the names joined with ",".
     */
    public void addUser(User user) {
        ContentValues values = new ContentValues();
        values.put(LocalDataBaseHandler.ID, user.getId());
        values.put(LocalDataBaseHandler.USERNAME, user.getUsername());
        values.put(LocalDataBaseHandler.TEAM_NAME, user.getTeams() == null ? null : TextUtils.join(",", user.getTeams()));
        values.put(LocalDataBaseHandler.NAME, user.getName());
        database.insert(LocalDataBaseHandler.USER_TABLE, null, values);
    }

    /**
     * The id of the stored user, or null when no user is stored.
     */
    public Integer getUserId() {
        Integer id = null;
        Cursor cursor = database.query(LocalDataBaseHandler.USER_TABLE, new String[]{LocalDataBaseHandler.ID},
                null, null, null, null, null);
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        return id;
    }
}

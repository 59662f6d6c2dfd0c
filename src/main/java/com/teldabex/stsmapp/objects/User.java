/*
 * Holds a user's profile, team membership and permission flags. Fields are filled through
 * Lombok-generated accessors or by the JSON constructor, which reads the JSON object one key at a
 * time. Any key that is absent or JSON null leaves its field at the Java default: null for objects
 * and false for booleans. No JSON key is read for isEsco, so it stays false unless its setter is
 * called.
 */
package com.teldabex.stsmapp.objects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lombok generates a getter and a setter for every field, plus the no-argument constructor. For a
 * boolean field whose name already starts with "is", such as isEsco, Lombok drops the extra
 * prefix, so the accessors are isEsco() and setEsco().
 */
@Getter
@Setter
@NoArgsConstructor
public class User {

	private String username;
	private List<String> teams;
	private List<Integer> teamIds;
	private String name;
	private Integer id;
	private String employeeId;
	private String gcmToken;
	private String password;
	private boolean skipBtnEnabled;
	private boolean canDoPM;
	private boolean canDoCm;
	private boolean canDoFuel;
	private boolean canDoExtraWork;
	private boolean hasAbstractPM;
	private boolean isEsco;

	/**
	 * isNull is true both for a missing key and for an explicit JSON null, so each guard skips
	 * both cases. optInt turns a non-numeric id into 0 instead of throwing.
	 */
	public User(JSONObject userObject) throws JSONException {

		if (!userObject.isNull("id")) {
			this.setId(userObject.optInt("id"));
		}
		if (!userObject.isNull("name")) {
			this.setName(userObject.optString("name", null));
		}
		if (!userObject.isNull("username")) {
			this.setUsername(userObject.optString("username", null));
		}
		if (!userObject.isNull("gcmToken")) {
			this.setGcmToken(userObject.optString("gcmToken", null));
		}
		if (!userObject.isNull("employeeId")) {
			this.setEmployeeId(userObject.optString("employeeId", null));
		}
		if (!userObject.isNull("password")) {
			this.setPassword(userObject.optString("password", null));
		}
		if (!userObject.isNull("team")) {
			// getJSONArray throws JSONException if "team" holds anything other than an array, and
			// that aborts the whole constructor.
			JSONArray teamArray = userObject.getJSONArray("team");
			List<String> teams = new ArrayList<String>();
			for (int i = 0; i < teamArray.length(); i++) {
				teams.add(teamArray.getString(i));
			}
			this.setTeams(teams);
		}
		if (!userObject.isNull("teamIds")) {
			// Each element is read with getInt, so a numeric string such as "7" is converted to 7.
			// An element that cannot be read as a number throws JSONException.
			JSONArray teamIdArray = userObject.getJSONArray("teamIds");
			List<Integer> teamIdList = new ArrayList<Integer>();
			for (int i = 0; i < teamIdArray.length(); i++) {
				teamIdList.add(teamIdArray.getInt(i));
			}
			this.setTeamIds(teamIdList);
		}

		if (!userObject.isNull("skipBtnEnabled")) {
			this.setSkipBtnEnabled(userObject.optBoolean("skipBtnEnabled"));
		}

		if (!userObject.isNull("canDoPM")) {
			this.setCanDoPM(userObject.optBoolean("canDoPM"));
		}

		if (!userObject.isNull("canDoCm")) {
			this.setCanDoCm(userObject.optBoolean("canDoCm"));
		}

		if (!userObject.isNull("canDoFuel")) {
			this.setCanDoFuel(userObject.optBoolean("canDoFuel"));
		}

		if (!userObject.isNull("canDoExtraWork")) {
			this.setCanDoExtraWork(userObject.optBoolean("canDoExtraWork"));
		}

		// The JSON key is "isAbstractPM", but the value is stored in the hasAbstractPM field.
		if (!userObject.isNull("isAbstractPM")) {
			this.setHasAbstractPM(userObject.optBoolean("isAbstractPM"));
		}
	}
}

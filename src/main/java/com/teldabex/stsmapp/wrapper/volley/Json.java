/*
 * Fluent builder that adds named string, boolean, number and string-list properties to a Gson
 * JsonObject. Start a chain with param(), because the plain constructor leaves the object null.
 */
package com.teldabex.stsmapp.wrapper.volley;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class Json {
	private JsonObject json;

	public static Json param() {
		Json j = new Json();
		j.json = new JsonObject();
		return j;
	}
	
	public Json p(String name, String value) {
		json.addProperty(name, value);
		return this;
	}
	
	public Json p(String name, Boolean value) {
		json.addProperty(name, value);
		return this;
	}
	
	public Json p(String name, Number value) {
		json.addProperty(name, value);
		return this;
	}
	
	/**
	 * Returns the same object the builder keeps adding to, not a snapshot.
	 */
	public JsonObject toJson() {
		return this.json;
	}

	/**
	 * Each string becomes one element of a JSON array under the given name.
	 */
	public Json p(String parameterName, List<String> itmList) {
		JsonArray jsonArray = new JsonArray();
		for (String item:itmList) {
			jsonArray.add(item);
		}
		json.add(parameterName, jsonArray);
		return this;
	}
}

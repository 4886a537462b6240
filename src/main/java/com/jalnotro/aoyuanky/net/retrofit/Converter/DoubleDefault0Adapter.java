/*
 * Reads JSON values into Double for Gson, turning an empty or "null" string into 0.0 and failing
 * on non-numeric text with JsonSyntaxException; serializing writes the value as a JSON number.
 */
package com.jalnotro.aoyuanky.net.retrofit.Converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class DoubleDefault0Adapter implements JsonDeserializer<Double>, JsonSerializer<Double> {

	@Override
	public Double deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
		try {
			if(json.getAsString().equals("") || json.getAsString().equals("null")){//定义为double类型,如果后台返回""或者null,则返回0
				return 0.0;
			}
		} catch (Exception ignore) {
		}
		try {
			// A numeric string parses too: "12.5" gives 12.5, while "abc" throws
			// NumberFormatException, which is rethrown as JsonSyntaxException.
			return json.getAsDouble();
		} catch (NumberFormatException e) {
			throw new JsonSyntaxException(e);
		}
	}

	@Override
	public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src);
	}
}

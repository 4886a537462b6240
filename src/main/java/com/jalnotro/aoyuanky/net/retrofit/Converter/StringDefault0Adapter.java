/*
 * Gson adapter for String fields: reading returns an empty string when the JSON text is empty or
 * the literal word "null" and otherwise returns the element's string form, while writing wraps the
 * value in a JSON primitive.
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

public class StringDefault0Adapter implements JsonDeserializer<String>, JsonSerializer<String> {

	@Override
	public String deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
		try {
			// Any exception thrown by getAsString here is swallowed, so the second call below
			// decides what happens for that element.
			if(json.getAsString().equals("") || json.getAsString().equals("null")){//定义为string类型,如果后台返回""或者null,则返回空字符串
				return "";
			}
		} catch (Exception ignore) {
		}
		try {
			return json.getAsString();
		} catch (NumberFormatException e) {
			throw new JsonSyntaxException(e);
		}
	}

	@Override
	public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src);
	}
}

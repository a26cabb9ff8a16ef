/*
 * Converts an AI answer string into a SlideSection or a PresentationOutline. parseJson takes the
 * first ```json fenced block if there is one, and otherwise the whole answer. It then parses that
 * text and builds the object through the target type's fromJson. A JsonException falls back to a
 * new empty instance of the requested class.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.internal.json.JsonException;
import com.belvovio.editor.internal.c.a.s.internal.json.JsonObject;
import com.belvovio.editor.internal.c.a.s.internal.json.JsonParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class JsonMapper
{
    private static final Pattern jsonBlockPattern;
    
    // Takes the JSON from a ```json fenced block when present; an unparsable answer yields an empty instance.
    public static <T> T parseJson(final Class<T> jsonClass, final String json) {
        String jsonContent = json;
        final Matcher m = JsonMapper.jsonBlockPattern.matcher(json);
        if (m.find()) {
            final String block = m.group("json");
            if (block != null) {
                jsonContent = block.trim();
            }
        }
        try {
            // Only SlideSection is checked here; every other requested class is parsed through
            // PresentationOutline.fromJson.
            if (jsonClass == SlideSection.class) {
                return (T)SlideSection.fromJson((JsonObject)JsonParser.getInstance().parse(jsonContent));
            }
            return (T)PresentationOutline.fromJson((JsonObject)JsonParser.getInstance().parse(jsonContent));
        }
        catch (final JsonException parseError) {
            try {
                // The fallback needs an accessible no-argument constructor; reflection failures
                // are rethrown as RuntimeException.
                return jsonClass.newInstance();
            }
            catch (final InstantiationException e) {
                throw new RuntimeException("Failed to create instance of " + jsonClass.getSimpleName(), e);
            }
            catch (final IllegalAccessException e2) {
                throw new RuntimeException("Failed to create instance of " + jsonClass.getSimpleName(), e2);
            }
        }
    }
    
    static {
        // (\s|\S) matches any character, line breaks included, and the lazy quantifier stops at
        // the first closing fence after the opening one.
        jsonBlockPattern = Pattern.compile("```json(?<json>(\\s|\\S)*?)```");
    }
}

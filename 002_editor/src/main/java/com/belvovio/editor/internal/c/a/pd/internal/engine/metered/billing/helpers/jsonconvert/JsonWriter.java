/*
 * Writes an object graph out as JSON text using reflection. serialize turns collections into
 * arrays by recursing on each element, and turns other objects into braces holding every reflected
 * property under its reflected name. formatValue renders strings, booleans, numbers and dates
 * directly, writes only the first element of the wrapper arrays, and sends anything else back into
 * serialize. Property names are written exactly as reflected, without the lowercase-first
 * conversion used on the reading side.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.jsonconvert;

import com.belvovio.editor.internal.c.a.pd.internal.collections.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.PropertyInfo;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Guid;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

import java.util.Iterator;

public class JsonWriter {

    public static final char JSON_FIELDS_DELIMITER = ',';

    /**
     * A null top-level value yields an empty string, while null property values become the literal
     * null through formatValue.
     */
    public static String serialize(Object value) {
        if (value == null) {
            return Strings.EMPTY;
        }

        Element2 type = Equality.getType(value);

        if (type.isCollection()) {
            TextBuilder2 builder = new TextBuilder2("[");
            // The value is cast to Enumerable, so every type reporting isCollection must implement
            // it.
            Iterator iterator = ((Enumerable) value).iterator();
            while (iterator.hasNext()) {
                builder.append(serialize(iterator.next()));
                builder.append(CharHelper.toString(JsonWriter.JSON_FIELDS_DELIMITER)); // delimiter
            }

            // A comma is appended after every element and trimmed once at the end. For an empty
            // collection the last character is '[', so nothing is removed and the output is [].
            if (builder.charAt(builder.length() - 1) == JsonWriter.JSON_FIELDS_DELIMITER) {
                builder.remove(builder.length() - 1, 1); // remove last json delimiter
            }

            builder.append("]"); // end of array

            return builder.toString();
        }

        TextBuilder2 builder = new TextBuilder2("{");
        final PropertyInfo[] properties = type.getProperties();
        for (int i = 0; i < properties.length; i++) {
            PropertyInfo prop = properties[i];

            Object propValue = prop.getValue(value);
            String propString = "\"{0}\":{1}";
            // Names are inserted through {0} and {1} placeholders without escaping; values are
            // already in JSON form from formatValue.
            builder.appendFormat(propString, new Object[]{prop.getName(), formatValue(propValue)});

            // Commas go only between properties, so a type with no properties yields {}.
            if (i < properties.length - 1) {
                builder.append(","); // delimiter
            }
        }

        builder.append("}"); // end of object

        return builder.toString();
    }

    private static String formatValue(Object obj) {

        if (obj == null) {
            return "null";
        } else if (TypeHelper.is(obj, String.class)) {
            return Strings.concat(new String[]{"\"", escapeString(obj.toString()), "\""});
        } else if (TypeHelper.is(obj, Boolean.class)) {
            return Strings.toLower(obj.toString());
        } else if (TypeHelper.is(obj, Boolean[].class)) {
            // Only element 0 is written, so these arrays behave as single-value holders where a
            // null element prints null.
            Object val = ((Object[]) obj)[0];
            if (val != null) {
                return Strings.toLower(val.toString());
            } else {
                return "null";
            }
        } else if (TypeHelper.is(obj, Integer.class) || TypeHelper.is(obj, Long.class)
                || TypeHelper.is(obj, Float.class)
                || TypeHelper.is(obj, Double.class)) {
            return obj.toString();
        } else if (TypeHelper.is(obj, Integer[].class) || TypeHelper.is(obj, Long[].class)
                || TypeHelper.is(obj, Float[].class)
                || TypeHelper.is(obj, Double[].class)) {
            Object val = ((Object[]) obj)[0];
            if (val != null) {
                return val.toString();
            } else {
                return "null";
            }
        } else if (TypeHelper.is(obj, DateTime2.class)) {
            // Dates are quoted and rendered with the fixed pattern passed to DateTime2.toString.
            return Strings.concat(new String[]{"\"", TypeHelper.as(obj, DateTime2.class).toString("yyyy-MM-ddThh:mm:ss.fff"), "\""});
        } else if (TypeHelper.is(obj, DateTime2[].class)) {
            DateTime2 val = TypeHelper.cast(obj, DateTime2[].class)[0];
            if (val != null) {
                return Strings.concat(new String[]{"\"", val.toString("yyyy-MM-ddThh:mm:ss.fff"), "\""});
            } else {
                return "null";
            }
        } else if (TypeHelper.is(obj, Guid[].class)) {
            // Guid[] serializes its first element, while a plain Guid reaches the final fallback.
            return serialize(((Object[]) obj)[0]);
        }

        // Anything else, including nested objects and collections, recurses into serialize.
        return serialize(obj);
    }

    /**
     * Only backslash and double quote get a preceding backslash, e.g. a"b becomes a\"b; every
     * other character, control characters included, is copied unchanged.
     */
    private static String escapeString(String str) {
        TextBuilder2 builder = new TextBuilder2();

        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '\\' || ch == '"') {
                builder.append('\\');
            }

            builder.append(ch);
        }

        return builder.toString();
    }
}

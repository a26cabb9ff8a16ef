/*
 * Parses time and number strings with the invariant culture, falling back to a caller-given value
 * when the text is empty or not a number.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

class FloatParser {
    public static float parseFloat(String text) {
        return parseTime(text, 1.0F);
    }

    public static float parseTime(String text, float invalidValue) {
        if (!CssValues.hasText(text)) {
            return invalidValue;
        } else if (!StringHelper.endsWith(text, "s")) {
            return parseNumber(text, invalidValue) * 1000F;
        } else {
            text = StringHelper.substring(text, 0, text.length() - 1);
            return parseNumber(text, invalidValue);
        }
    }

    static float parseFloatOrNaN(String text) {
        // 0.0F / 0.0F is NaN, which becomes the fallback for missing text.
        return parseOrDefault(text, 0.0F / 0.0F);
    }

    static float parseOrDefault(String text, float invalidValue) {
        if (!CssValues.hasText(text)) {
            return invalidValue;
        } else {
            // The literal "indefinite" maps to positive infinity; any other text goes straight to
            // XmlConvert.toSingle.
            return "indefinite".equals(text) ?
                    Float.POSITIVE_INFINITY : XmlConvert.toSingle(text);
        }
    }

    private static float parseNumber(String value, float invalidValue) {
        float[] result = new float[]{0.0F};
        boolean hasFailed = !SingleUtils.tryParseAt(value, 111,
                BindingContext.getInvariantCulture(), result);
        float number = result[0];
        return hasFailed ? invalidValue : number;
    }
}

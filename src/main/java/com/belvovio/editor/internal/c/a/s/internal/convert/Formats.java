/*
 * Formats dates, integers and floating-point numbers as text and parses text to double. Every
 * conversion is given the default binding context, so the output never depends on a culture chosen
 * by the caller.
 */
package com.belvovio.editor.internal.c.a.s.internal.convert;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.Int32;

public class Formats {

    public static String formatDateTime(DateTimeValue dateTime) {
        return dateTime.toString("yyyy-MM-ddTHH:mm:ssZ", BindingContext.getDefault());
    }

    public static String formatCompactDateTime(DateTimeValue dateTime) {
        return dateTime.toString("yyyyMMddHHmmssZ", BindingContext.getDefault());
    }

    public static double parseDouble(String s) {
        // NaN is the failure signal from tryParseDouble, so text that cannot be parsed and text
        // that parses to NaN both come back as 0.0, and callers cannot tell either from a real
        // zero.
        double tryParseResult = tryParseDouble(s);
        return DoubleUtils.isNaN(tryParseResult) ? 0.0d : tryParseResult;
    }

    // Returns NaN when the string cannot be parsed.
    public static double tryParseDouble(String s) {
        double result = Double.NaN;
        // The one-element array acts as an output parameter; its slot is read only when tryParse
        // reports success, and result stays NaN otherwise.
        double[] out = new double[]{0.0d};
        if (DoubleUtils.tryParse(s, 167, BindingContext.getDefault(), out)) {
            result = out[0];
        }
        return result;
    }

    public static String formatInt(int value) {
        return Int32.toStringProvider(value, BindingContext.getDefault());
    }

    public static String formatIntDecimal(int value) {
        return Int32.formatWith(value, "D10", BindingContext.getDefault());
    }

    public static String formatIntHexShort(int value) {
        return Int32.formatWith(value, "X4", BindingContext.getDefault());
    }

    public static String formatIntHexLong(int value) {
        return Int32.formatWith(value, "X8", BindingContext.getDefault());
    }

    public static String formatDouble(double value) {
        return DoubleUtils.toStringWithFormatAndProvider(value, "0.#########", BindingContext.getDefault());
    }

    public static String formatFloat(float value) {
        // The float is widened to double before formatting, so the digits come from its exact
        // binary value, e.g. 0.1f widens to 0.10000000149011612.
        return DoubleUtils.toStringWithFormatAndProvider(value, "0.#########", BindingContext.getDefault());
    }

    public static String formatFloatPrecise(float value) {
        return DoubleUtils.toStringWithFormatAndProvider(value, "0.############", BindingContext.getDefault());
    }
}

/*
 * Turns delimited text into int or double arrays, and maps an ordinal to a Stage. Both parsers
 * return null for null or empty input. With no delimiter they parse the whole string as one
 * element. Otherwise they split with RegexUtil.split and parse each piece in order, so any piece
 * that fails to parse makes the whole call fail rather than being skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linebreak;

import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.enumerations.Stage;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.html.rendering.RenderSettings;

public class ValueParser {

    private ValueParser() {
    }

    public static int[] parseIntArray(String value, String delimiter) {
        if (StringUtil.isNullOrEmpty(value)) {
            return null;
        } else if (StringUtil.isNullOrEmpty(delimiter)) {
            return new int[]{Int32Helper.parse(value)};
        } else {
            String[] strings = RegexUtil.split(value, delimiter);
            int size = strings.length;
            // A split that yields no pieces returns null rather than an empty array, the same
            // result as empty input.
            if (size == 0) {
                return null;
            }

            int[] result = new int[size];
            for (int i = 0; i < size; i++) {
                result[i] = Int32Helper.parse(strings[i]);
            }
            return result;
        }
    }

    public static double[] parseDoubleArray(String value, String delimiter) {
        if (StringUtil.isNullOrEmpty(value)) {
            return null;
        } else if (StringUtil.isNullOrEmpty(delimiter)) {
            // Doubles are parsed with the 511 argument and the number format of the shared
            // RenderSettings instance, so the result depends on that global setting.
            return new double[]{DoubleHelper.parseDouble(value, 511, RenderSettings.getInstance().getNumberFormat())};
        } else {
            String[] strings = RegexUtil.split(value, delimiter);
            int size = strings.length;
            if (size == 0) {
                return null;
            }

            double[] result = new double[size];
            for (int i = 0; i < size; i++) {
                // The format is fetched again for each piece, so every element uses the current
                // global setting.
                result[i] = DoubleHelper.parseDouble(strings[i], 511, RenderSettings.getInstance().getNumberFormat());
            }
            return result;
        }
    }

    public static Stage toBreakOpportunity(int ordinal) {
        // Only ordinal 0 maps to INITIAL; every other value, negatives included, maps to
        // SUBSEQUENT.
        return ordinal == 0 ? Stage.INITIAL : Stage.SUBSEQUENT;
    }
}

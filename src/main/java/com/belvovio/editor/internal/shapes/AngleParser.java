/*
 * Converts an angle string with a deg, grad, rad or turn suffix into degrees in floatHolder[0] and
 * returns true; with no known suffix it stores 0 and returns false.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

class AngleParser {
    public static boolean parseAngle(String value, float[] floatHolder) {
        String value1 = value.trim();
        if (value1.endsWith("deg")) {
            floatHolder[0] =
                    NumberConverter2.toFloat(StringHelper.replace(StringHelper.replace(value1, "deg",
                            ""), "~", "").trim(), CultureInfo2.getDefault());
            return true;
        }
        // grad is tested before rad because "100grad" also ends with "rad"; 100 grad times 0.9
        // gives 90 degrees. Every occurrence of the unit and every ~ is removed before parsing.
        if (value1.endsWith("grad")) {
            floatHolder[0] =
                    0.9F
                            * NumberConverter2.toFloat(StringHelper.replace(StringHelper.replace(value1, "grad",
                            ""), "~", "").trim(), CultureInfo2.getDefault());
            return true;
        }
        if (value1.endsWith("rad")) {
            // 57.2957... is 180/pi, so "1rad" gives about 57.3 degrees; "0.5turn" below gives 180.
            floatHolder[0] =
                    (float) (57.29577951308232 * NumberConverter2.toFloat(StringHelper.replace(
                            StringHelper.replace(value1, "rad", ""), "~", "").trim(), CultureInfo2.getDefault()));
            return true;
        }
        if (value1.endsWith("turn")) {
            floatHolder[0] =
                    360.0F
                            * NumberConverter2.toFloat(StringHelper.replace(StringHelper.replace(value1, "turn",
                            ""), "~", "").trim(), CultureInfo2.getDefault());
            return true;
        }
        floatHolder[0] = 0.0F;

        return false;
    }
}

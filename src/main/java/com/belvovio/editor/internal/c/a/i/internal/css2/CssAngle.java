/*
 * Parses a CSS angle string with a deg, grad, rad or turn suffix into degrees, writes the result
 * to angle[0] and returns whether a suffix matched. Unmatched input writes 0 and returns false.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class CssAngle {
    private static CultureInfo2 culture = new CultureInfo2("en-US");

    private CssAngle() {
    }

    /**
     * Every occurrence of the unit text and of '~' is removed, not just the suffix, before the
     * rest is parsed. No exception is caught here.
     */
    public static boolean parseAngle(String source, float[] angle) {
        source = StringHelper.trim(source);
        if (StringHelper.endsWith(source, "deg")) {
            source = StringHelper.replace(source, "deg", StringHelper.EMPTY);
            source = StringHelper.replace(source, "~", StringHelper.EMPTY);
            source = StringHelper.trim(source);
            angle[0] = HexParser.parseFloat(source, culture);
            return true;
        }
        // Checked before rad because "grad" also ends with "rad"; with the order reversed,
        // "100grad" would be read as radians. Here 100grad gives 0.9 * 100 = 90 degrees.
        if (StringHelper.endsWith(source, "grad")) {
            source = StringHelper.replace(source, "grad", StringHelper.EMPTY);
            source = StringHelper.replace(source, "~", StringHelper.EMPTY);
            source = StringHelper.trim(source);
            angle[0] = 0.9f * HexParser.parseFloat(source, culture);
            return true;
        }
        if (StringHelper.endsWith(source, "rad")) {
            source = StringHelper.replace(source, "rad", StringHelper.EMPTY);
            source = StringHelper.replace(source, "~", StringHelper.EMPTY);
            source = StringHelper.trim(source);
            // degrees per radian
            angle[0] = (float) (57.29577951308232 * HexParser.parseFloat(source, culture));
            return true;
        }
        // For example, 0.5turn gives 360 * 0.5 = 180 degrees.
        if (StringHelper.endsWith(source, "turn")) {
            source = StringHelper.replace(source, "turn", StringHelper.EMPTY);
            source = StringHelper.replace(source, "~", StringHelper.EMPTY);
            source = StringHelper.trim(source);
            angle[0] = 360.0f * HexParser.parseFloat(source, culture);
            return true;
        }
        // Unitless numbers such as "45" also land here and are not parsed.
        angle[0] = 0.0f;
        return false;
    }
}

/*
 * Converts a CSS angle string into degrees according to its unit suffix, writing the value into
 * result[0] and returning whether a known suffix was found.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class AngleParser {
    /**
     * A fixed en-US culture, so a period is the decimal separator.
     */
    private static CultureInfo2 locale = new CultureInfo2("en-US");

    private AngleParser() {
    }

    /**
     * Suffixes are tested in the order deg, grad, rad, turn; grad must come before rad because
     * "100grad" also ends in "rad". Any '~' is removed before parsing. "100grad" gives 90, "1rad"
     * about 57.3 and "0.5turn" 180. A bare number such as "45" has no suffix, so it yields 0 and
     * false. result needs at least one element.
     */
    public static boolean parseAngle(String angle, float[] result) {
        String str = StringUtils.trim(angle);
        if (StringUtils.endsWith(str, "deg")) {
            result[0] = NumberConverter2.parseFloat(StringUtils.trim(StringUtils.replace(StringUtils.replace(str, "deg", StringUtils.EMPTY), "~", StringUtils.EMPTY)), locale);
            return true;
        } else if (StringUtils.endsWith(str, "grad")) {
            result[0] = 0.9F * NumberConverter2.parseFloat(StringUtils.trim(StringUtils.replace(StringUtils.replace(str, "grad", StringUtils.EMPTY), "~", StringUtils.EMPTY)), locale);
            return true;
        } else if (StringUtils.endsWith(str, "rad")) {
            result[0] = (float) (57.29577951308232 * NumberConverter2.parseFloat(StringUtils.trim(StringUtils.replace(StringUtils.replace(str, "rad", StringUtils.EMPTY), "~", StringUtils.EMPTY)), locale));
            return true;
        } else if (StringUtils.endsWith(str, "turn")) {
            result[0] = 360.0F * NumberConverter2.parseFloat(StringUtils.trim(StringUtils.replace(StringUtils.replace(str, "turn", StringUtils.EMPTY), "~", StringUtils.EMPTY)), locale);
            return true;
        } else {
            result[0] = 0.0F;
            return false;
        }
    }
}

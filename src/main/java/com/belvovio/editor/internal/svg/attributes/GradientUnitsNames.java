package com.belvovio.editor.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Names of the gradient units-option
 */
public class GradientUnitsNames {


    /**
     * Returns a name of the supplied options
     *
     * @param value
     *            options to determine the name
     * @return name of the supplied options
     */
    public static String nameOf(int value) {
        // Only 0 names userSpaceOnUse; every nonzero value names objectBoundingBox.
        return value == 0 ? "userSpaceOnUse" : "objectBoundingBox";
    }

    /**
     * Parses the supplied input
     *
     * @param value
     *            name to parse
     * @return recognized options
     */
    public static int parse(String value) {

        // Null and empty input skip the comparison and fall through to 1.
        if (!StringHelper.isNullOrEmpty(value) && StringHelper.equals(StringHelper.toLower(value), "UserSpaceOnUse", (short) 3))
            return 0;

        // Every input not accepted above maps to 1, objectBoundingBox.
        return 1;
    }

}

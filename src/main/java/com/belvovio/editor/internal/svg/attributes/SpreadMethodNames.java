/*
 * Converts spread-method names to codes and back. reflect is 1, repeat is 2, and pad or anything
 * unknown is 0, so parse and nameOf round-trip.
 */
package com.belvovio.editor.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SpreadMethodNames {

    private final static NameIndex keywords = new NameIndex("reflect", "repeat", "pad");

    public static int parse(String value) {

        // Null or empty input returns 0, the pad code, before any lookup.
        if (StringHelper.isNullOrEmpty(value))
            return 0;

        // Keyword index 0 maps to code 1 and index 1 to code 2. For example, "repeat" gives index
        // 1, then code 2, and nameOf(2) gives "repeat" again.
        switch (keywords.indexOf(value)) {
            case 0:
                return 1;

            case 1:
                return 2;

            // pad at index 2 and every unmatched name land here.
            default:
                return 0;
        }
    }

    public static String nameOf(int value) {

        switch (value) {
            case 1:
                return "reflect";

            case 2:
                return "repeat";

            default:
                return "pad";
        }
    }
}

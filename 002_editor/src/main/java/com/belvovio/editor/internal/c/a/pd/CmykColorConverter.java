/*
 * Converts between the four ColorsOfCMYK constants and their lowercase names in both directions.
 * toName maps each enum constant to a name, and fromName maps a name back by its position in
 * CMYK_NAMES.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
class CmykColorConverter {

    /**
     * fromName treats index 0 as Cyan through index 3 as Black, so reordering these names changes
     * which constant each name returns.
     */
    private final static StringSwitchMap CMYK_NAMES = new StringSwitchMap(
            "cyan", "magenta", "yellow", "black");

    public static String toName(ColorsOfCMYK value) {
        String key = "";
        switch (value) {
        case Cyan:
            key = "cyan";
            break;
        case Magenta:
            key = "magenta";
            break;
        case Yellow:
            key = "yellow";
            break;
        case Black:
            key = "black";
            break;
        default:
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException(
                    "Unknown enum element for ColorsOfCMYK");
        }
        return key;
    }

    public static ColorsOfCMYK fromName(String name) {
        ColorsOfCMYK result;
        // Any indexOf result outside 0 to 3, as for a name missing from the list, reaches the
        // default and throws ArgumentException instead of returning a value.
        switch (CMYK_NAMES.indexOf(name)) {
        case 0:
            result = ColorsOfCMYK.Cyan;
            break;
        case 1:
            result = ColorsOfCMYK.Magenta;
            break;
        case 2:
            result = ColorsOfCMYK.Yellow;
            break;
        case 3:
            result = ColorsOfCMYK.Black;
            break;
        default:
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException(
                    "Unknown enum element for ColorsOfCMYK");
        }
        return result;
    }
}

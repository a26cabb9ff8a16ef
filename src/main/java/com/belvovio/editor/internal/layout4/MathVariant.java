/*
 * Maps mathvariant names to code pairs through a static table. lookupVariant reads the table, and
 * variantName turns a pair back into a name. Helpers parse the number in a length, check
 * font-style words and collapse whitespace. The static block fills the table when the class is
 * initialized.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.HashMap;

// Ordnet die Namen der mathvariant-Werte ihren Code-Paaren zu.
final class MathVariant {
    /**
     * Only register writes to this map, and it is called only from the static block.
     */
    private static HashMap<String, IntPair2> variantMap = new HashMap<String, IntPair2>();

    // Liefert den Zahlenwert vor der Einheit; ist er nicht lesbar, 1.0.
    static double parseLength(String length, double defaultValue) {
        // Group 1 takes an optional minus sign, digits and at most one decimal point, and group 2
        // takes an optional unit from the list. After trimming, "2.5em" gives 2.5 and " -3px "
        // gives -3, while "3 em" and "2e5" fail to match.
        RegexPattern pat = new RegexPattern("^(-?[0-9]*\\.?[0-9]*)(em|ex|px|in|cm|mm|pt|pc|%)?$");
        RegexMatch match = pat.match(StringFormatter.trim(length));
        if (!match.isSuccess() || match.getGroups().getCount() < 2) {
            return 1.0;
        }

        double val = NumberFormatter.parseDouble(match.getGroups().get(1).getValue());
        return !Double.isNaN(val) ? val : 1.0;
    }

    // Mit includeOblique: Vergleich mit "italic" bzw. "normal" je nach ita;
    // sonst true, wenn der Wert genau "normal" oder "italic" ist.
    static boolean isNormalOrItalic(String value, boolean includeOblique, boolean ita) {
        if (includeOblique) {
            return StringFormatter.areEqual(value, ita ? "italic" : "normal");
        } else {
            return "normal".equals(value) || "italic".equals(value);
        }
    }

    /**
     * Returns null for a name that is not in the table, and uses the ref value only when
     * tryGetValue reports a hit.
     */
    static IntPair2 lookupVariant(String name) {
        Ref<IntPair2> ref = new Ref<>(null);
        boolean isNull = !MapUtil.tryGetValue(variantMap, name, ref);
        IntPair2 value = ref.get();
        return isNull ? null : value;
    }

    /**
     * Maps every registered pair back to its own name, for example (1, 2) to "bold-fraktur". Pairs
     * that were never registered still get a name: (3, 1) gives "script", and an unknown sc falls
     * back to the plain names chosen by v.
     */
    static String variantName(int v, int sc) {

        switch (sc) {
            case 1:
                return v == 1 ? "bold-script" : "script";
            case 5:
                return "monospace";
            case 3:
                return "double-struck";
            case 2:
                return v == 1 ? "bold-fraktur" : "fraktur";
            case 4:
                switch (v) {
                    case 2:
                        return "sans-serif-italic";
                    case 1:
                        return "bold-sans-serif";
                    case 3:
                        return "sans-serif-bold-italic";
                    default:
                        return "sans-serif";
                }
            default:
                switch (v) {
                    case 2:
                        return "italic";
                    case 1:
                        return "bold";
                    case 3:
                        return "bold-italic";
                    default:
                        return "normal";
                }
        }
    }

    /**
     * Drops leading and trailing whitespace and turns each run of spaces, tabs, CR or LF into one
     * space, so "  a \n b " becomes "a b". gss records whether the previous character was
     * whitespace.
     */
    static String collapseWhitespace(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        boolean gss = true;

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            boolean iws = ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
            if (!iws) {
                if (gss && sb.length() > 0) {
                    sb.append(' ');
                }

                sb.append(ch);
            }

            gss = iws;
        }

        return sb.toString();
    }

    private static void register(String name, int variant, int sc) {
        MapUtil.put(variantMap, name, new IntPair2(variant, sc));
    }

    static {
        // These pairs have to match variantName, which maps each of them back to the same name.
        register("normal", 0, 0);
        register("bold", 1, 0);
        register("italic", 2, 0);
        register("bold-italic", 3, 0);
        register("script", 2, 1);
        register("bold-script", 1, 1);
        register("fraktur", 2, 2);
        register("bold-fraktur", 1, 2);
        register("sans-serif", 0, 4);
        register("bold-sans-serif", 1, 4);
        register("sans-serif-italic", 2, 4);
        register("sans-serif-bold-italic", 3, 4);
        register("double-struck", 2, 3);
        register("monospace", 2, 5);
    }
}

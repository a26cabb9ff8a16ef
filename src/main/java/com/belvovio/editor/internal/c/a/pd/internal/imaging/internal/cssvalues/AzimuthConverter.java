/*
 * Converts RotationKind values to and from eleven keyword strings. format takes the numeric code
 * from getValue and picks its keyword in a switch. tryParse normalizes the text, looks it up in
 * the static keyword table, and maps the table index back to a RotationKind constant. The two
 * directions use separate numberings that follow the same keyword order here, so a new keyword
 * needs a table entry, a format case and a tryParse case kept in step. All instances share the
 * table, which is built once in the static initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind;

class AzimuthConverter extends KeywordConverter<RotationKind> {
    // the index of a keyword in this table is the case label used by tryParse
    private static final KeywordTable keywords;

    static {
        // Order matters, because moving a keyword shifts its index and changes which tryParse case
        // it reaches. Here the order also matches the format codes 0 through 10; for example,
        // "center" sits at index 4 and format case 4 also returns "center".
        keywords = new KeywordTable("left-side", "far-left", "left", "center-left", "center", "center-right", "right", "far-right", "right-side", "leftwards", "rightwards");
    }

    @Override
    public String format(RotationKind value) {
        // Switches on the numeric code rather than on the constant, so the result depends only on
        // getValue. A null value fails with NullPointerException before any case is reached.
        switch (value.getValue()) {
            case 0:
                return "left-side";
            case 1:
                return "far-left";
            case 2:
                return "left";
            case 3:
                return "center-left";
            case 4:
                return "center";
            case 5:
                return "center-right";
            case 6:
                return "right";
            case 7:
                return "far-right";
            case 8:
                return "right-side";
            case 9:
                return "leftwards";
            case 10:
                return "rightwards";
            default:
                // Any code outside 0 to 10 is rejected with an ArgumentException naming the
                // parameter, instead of returning a fallback keyword.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, RotationKind[] result) {
        // The text goes through StringUtils.normalize before lookup, so matching works on the
        // normalized form rather than the raw text. For example, a normalized "far-right" gives
        // index 7 and FAR_RIGHT.
        switch (AzimuthConverter.keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                // The result goes out through element 0 of the caller's array, so the array must
                // have at least one slot. It is written only on a match.
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind.LEFT_SIDE;
                return true;
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind.FAR_LEFT;
                return true;
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind.LEFT;
                return true;
            case 3:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind.CENTER_LEFT;
                return true;
            case 4:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind.CENTER;
                return true;
            case 5:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind.CENTER_RIGHT;
                return true;
            case 6:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind.RIGHT;
                return true;
            case 7:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind.FAR_RIGHT;
                return true;
            case 8:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind.RIGHT_SIDE;
                return true;
            case 9:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind.LEFTWARDS;
                return true;
            case 10:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind.RIGHTWARDS;
                return true;
            default:
                // An unknown keyword, whatever index indexOf reports for it, lands here and leaves
                // result[0] as the caller set it.
                return false;
        }
    }
}

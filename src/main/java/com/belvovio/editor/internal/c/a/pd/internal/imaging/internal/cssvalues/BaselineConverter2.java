/*
 * Converts between baseline keywords such as "central" or "mathematical" and ColorSourceValue
 * constants for the KeywordConverter contract. format reads the constant's numeric value and
 * returns its keyword. tryParse normalizes the text, finds its position in the static keyword
 * table and writes the matching constant into the caller's one-slot array. The table order and the
 * tryParse case labels are tied together, so a change to one must be mirrored in the other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorSourceValue;

class BaselineConverter2 extends KeywordConverter<ColorSourceValue> {
    /**
     * Positions 0 to 7 here are the case labels in tryParse. Inserting or reordering a keyword
     * shifts every later mapping unless the cases move too.
     */
    private static final KeywordTable keywords = new KeywordTable("central", "middle", "after-edge",
                                                                  "text-after-edge", "ideographic", "alphabetic",
                                                                  "hanging", "mathematical");

    @Override
    public String format(ColorSourceValue value) {
        // Switches on the constant's numeric value, not on the table, so 0 gives "central" and 7
        // gives "mathematical". Any other value throws ArgumentException, and a null value fails
        // on the getValue call.
        switch (value.getValue()) {
            case 0:
                return "central";
            case 1:
                return "middle";
            case 2:
                return "after-edge";
            case 3:
                return "text-after-edge";
            case 4:
                return "ideographic";
            case 5:
                return "alphabetic";
            case 6:
                return "hanging";
            case 7:
                return "mathematical";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, ColorSourceValue[] result) {
        // A match writes only result[0] and returns true, so result needs at least one slot. Any
        // position outside 0 to 7 takes the default branch, which returns false and leaves result
        // untouched.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = ColorSourceValue.CENTRAL;
                return true;
            case 1:
                result[0] = ColorSourceValue.MIDDLE;
                return true;
            case 2:
                result[0] = ColorSourceValue.AFTER_EDGE;
                return true;
            case 3:
                result[0] = ColorSourceValue.TEXT_AFTER_EDGE;
                return true;
            case 4:
                result[0] = ColorSourceValue.IDEOGRAPHIC;
                return true;
            case 5:
                result[0] = ColorSourceValue.ALPHABETIC;
                return true;
            case 6:
                result[0] = ColorSourceValue.HANGING;
                return true;
            case 7:
                result[0] = ColorSourceValue.MATHEMATICAL;
                return true;
            default:
                return false;
        }
    }
}

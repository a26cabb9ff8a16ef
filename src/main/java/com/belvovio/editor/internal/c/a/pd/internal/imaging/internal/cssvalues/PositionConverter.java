/*
 * Converts the CSS position keywords to and from PositionType. tryParse looks up the lowercased
 * text in an alphabetical table, while format switches on the value's index in a different order,
 * so each direction carries its own mapping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PositionType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class PositionConverter extends KeywordConverter<PositionType> {

    /**
     * The list is alphabetical: absolute, fixed, relative, static. This differs from format's
     * index order of static, relative, absolute, fixed.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "absolute",
        "fixed",
        "relative",
        "static"
    );

    @Override
    public String format(PositionType value) {
        // Index 0 renders static and index 2 absolute, whereas absolute is table position 0 and
        // static position 3.
        switch (value.getIndex()) {
            case 0:
                return "static";
            case 1:
                return "relative";
            case 2:
                return "absolute";
            case 3:
                return "fixed";
            default:
                // Indices outside 0 to 3 raise ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, PositionType[] result) {
        // Example: Fixed lowercases to fixed at position 1 and yields PositionType.FIXED. A miss
        // returns false and leaves result[0] alone.
        switch (keywords.indexOf(StringUtils.toLower(text))) {
            case 0:
                result[0] = PositionType.ABSOLUTE;
                return true;
            case 1:
                result[0] = PositionType.FIXED;
                return true;
            case 2:
                result[0] = PositionType.RELATIVE;
                return true;
            case 3:
                result[0] = PositionType.STATIC;
                return true;
            default:
                return false;
        }
    }
}

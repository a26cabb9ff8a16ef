/*
 * Styles a list element as a block with decimal markers and 36 start padding in unit 4. It then
 * replaces the marker type when the type attribute matches a keyword.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class ListTypeStyle extends BlockStyle2 {
    /**
     * Indexes 0 to 4 map, in order, to decimal, lower-alpha, upper-alpha, lower-roman and
     * upper-roman below.
     */
    private static final KeywordTable LIST_TYPE_KEYS = new KeywordTable("1", "a", "A", "i", "I");

    @Override
    protected final void applyElementStyle(StyleFlags f, NamedStyleList c) {
        c.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        c.addOrReplace(new NamedPart("list-style-type", CssValue.DECIMAL));
        c.addOrReplace(new NamedPart("-aw-padding-start", new LengthValue(36.0D, 4)));
        // Any index outside 0 to 4 matches no case and leaves the decimal part set above.
        switch(LIST_TYPE_KEYS.indexOf(f.getAttribute("type"))) {
            case 0:
                c.addOrReplace(new NamedPart("list-style-type", CssValue.DECIMAL));
                break;
            case 1:
                c.addOrReplace(new NamedPart("list-style-type", CssValue.LOWER_ALPHA));
                break;
            case 2:
                c.addOrReplace(new NamedPart("list-style-type", CssValue.UPPER_ALPHA));
                break;
            case 3:
                c.addOrReplace(new NamedPart("list-style-type", CssValue.LOWER_ROMAN));
                break;
            case 4:
                c.addOrReplace(new NamedPart("list-style-type", CssValue.UPPER_ROMAN));
        }

    }
}

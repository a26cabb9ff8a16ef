/*
 * Maps the code of the formatting object attached to a glyph table to one of seven indexed values,
 * 0 through 6, which are built once as static fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.text.GlyphTable;

public class FontSelector extends IndexedValue.Selector {
    private static CssValue regularFont = IndexedValue.at(0);
    private static CssValue boldFont = IndexedValue.at(1);
    private static CssValue italicFont = IndexedValue.at(2);
    private static CssValue boldItalicFont = IndexedValue.at(3);
    private static CssValue symbolFont = IndexedValue.at(4);
    private static CssValue zapfFont = IndexedValue.at(5);
    private static CssValue fallbackFont = IndexedValue.at(6);

    public FontSelector(int code) {
        super(code);
    }

    @Override
    public CssValue select(GlyphTable table) {
        // Only codes 71, 73 and 75 to 79 are mapped. Example: code 78 returns IndexedValue.at(1).
        // Any other code, including 72 and 74, returns null, so callers must handle the case where
        // nothing is selected.
        switch (table.getFoObject().getCode()) {
            case 71:
                return fallbackFont;
            case 73:
                return italicFont;
            case 75:
                return zapfFont;
            case 76:
                return symbolFont;
            case 77:
                return regularFont;
            case 78:
                return boldFont;
            case 79:
                return boldItalicFont;
            default:
                return null;
        }
    }
}

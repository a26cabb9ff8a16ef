/*
 * Styles an element as a table column: display is always set to TABLE_COLUMN, visibility becomes
 * COLLAPSE when any hidden attribute is present, and width is added only when the width attribute
 * parses as a number.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayStyleHandler extends BlockStyle2 {
    @Override
    protected final boolean hasBlockStyle() {
        return false;
    }

    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("display", CssValue.TABLE_COLUMN));
        if (flags.getAttribute("hidden") != null)
            styles.addOrReplace(new NamedPart("visibility", CssValue.COLLAPSE));

        CssValue width;
        if ((width = CssValue.parseNumber(flags.getAttribute("width"))) != null)
            styles.addOrReplace(new NamedPart("width", width));
    }
}

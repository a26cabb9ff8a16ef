/*
 * Applying this style sets or replaces the element's font-size with CssValue.LARGER.
 */
package com.belvovio.editor.internal.layout4;

final class FontSizeProperty extends BlockStyle2 {
    FontSizeProperty() {
    }

    @Override
    protected final void applyElementStyle(StyleFlags styleFlags, NamedStyleList style) {
        style.addOrReplace(new NamedPart("font-size", CssValue.LARGER));
    }
}

/*
 * Adds a display entry set to the block value to the element's named styles, replacing any
 * existing one.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayProperty2 extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags styleFlags, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
    }
}

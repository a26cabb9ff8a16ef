/*
 * Adds a display entry set to CssValue.BLOCK to the style list, whatever the flags.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayPropertyWriter2 extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
    }
}

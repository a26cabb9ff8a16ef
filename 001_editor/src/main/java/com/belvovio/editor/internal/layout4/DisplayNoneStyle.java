/*
 * Sets display to block, then applies the shared common style with false as the last argument; it
 * defines no after-step.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayNoneStyle extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags styleFlags, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        this.applyCommonStyle(styleFlags, styles, false);
    }
}

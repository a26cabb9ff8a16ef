/*
 * Adds a block display entry to the style list, replacing any existing display entry.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayStyleEmitter extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
    }
}

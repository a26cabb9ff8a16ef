/*
 * A block style whose one rule sets display to block, replacing any display entry already listed.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayStyleWriter extends BlockStyle2 {
    /// Adds the display: block style.
    @Override
    protected final void applyElementStyle(StyleFlags localFlags, NamedStyleList styleList) {
        styleList.addOrReplace(new NamedPart("display", CssValue.BLOCK));
    }
}

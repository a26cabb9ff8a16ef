/*
 * Produces subscript styling in two hooks: the element hook sets vertical-align to sub with normal
 * line height, and the after hook sets font-size to smaller.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Formatting for vertical alignment.
 */
final class VerticalAlignStyle extends BlockStyle2 {

    @Override
    protected final void applyElementStyle(StyleFlags options, NamedStyleList style) {
        style.addOrReplace(new NamedPart("vertical-align", CssValue.SUB));
        style.addOrReplace(new NamedPart("line-height", CssValue.NORMAL));
    }

    @Override
    protected final void applyElementStyleAfter(StyleFlags options, NamedStyleList style) {
        style.addOrReplace(new NamedPart("font-size", CssValue.SMALLER));
    }

}

/*
 * Always adds display: block, replacing any display part already in the result, whatever the
 * flags.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayAttrHandler extends BlockStyle2 {

    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList result) {
        result.addOrReplace(new NamedPart("display", CssValue.BLOCK));
    }
}

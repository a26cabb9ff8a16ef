/*
 * Adds a display part with the block value to the style list through addOrReplace, whatever flags
 * arrive.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayPropertyHandler extends BlockStyle2
{
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styleList)
    {
        styleList.addOrReplace(new NamedPart("display", CssValue.BLOCK));
    }
}

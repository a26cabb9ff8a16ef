/*
 * Applying this style adds a display: block entry to the style list, or replaces one already
 * there, whatever the media type.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayAttribute extends BlockStyle2
{
    @Override
    protected final void applyElementStyle(StyleFlags mediaType, NamedStyleList styles)
    {
        styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
    }
}

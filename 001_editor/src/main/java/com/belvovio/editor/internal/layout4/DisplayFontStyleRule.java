/*
 * Style rule that sets display to block and font-style to italic on the named style list,
 * replacing any earlier entries.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayFontStyleRule extends BlockStyle2
{
    @Override
    protected final void applyElementStyle(StyleFlags li, NamedStyleList laStyle) 
    {
        laStyle.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        laStyle.addOrReplace(new NamedPart("font-style", CssValue.ITALIC));
    }
}

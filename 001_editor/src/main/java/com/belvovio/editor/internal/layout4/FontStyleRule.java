package com.belvovio.editor.internal.layout4;

/**
 * Style rule that adds an italic <c>font-style</c> declaration.
 */
final class FontStyleRule extends BlockStyle2
{

    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles)
    {
        // The flags are not consulted; italic is applied every time.
        styles.addOrReplace(new NamedPart("font-style", CssValue.ITALIC));
    }
}

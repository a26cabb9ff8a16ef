/*
 * Applies italic styling by adding or replacing the font-style part with the italic value.
 */
package com.belvovio.editor.internal.layout4;

final class FontStyleProperty extends BlockStyle2
{
    @Override protected final void applyElementStyle(StyleFlags flags,
        NamedStyleList namedStrings)
    {
        namedStrings.addOrReplace(new NamedPart("font-style",
            CssValue.ITALIC));
    }
}

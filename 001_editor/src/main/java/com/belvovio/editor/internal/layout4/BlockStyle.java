/*
 * Supplies one fixed default element style, with display set to block and equal left and right
 * margins, and merges it into the given style list whatever the target part is.
 */
package com.belvovio.editor.internal.layout4;

final class BlockStyle extends BlockStyle2
{

    private static CssValue marginValue = new LengthValue(40.0, 6);
    private static StyleProperties4 defaultStyle = new StyleProperties4(
            new NamedPart("display", CssValue.BLOCK),
            new NamedPart("margin-left", marginValue),
            new NamedPart("margin-right", marginValue));

    @Override
    protected final void applyElementStyle(StyleFlags targetPart, NamedStyleList styles)
    {
        // addOrReplaceAll is used so that the three default entries take the place of any entries
        // with the same names already in the list.
        styles.addOrReplaceAll(defaultStyle);
    }

}

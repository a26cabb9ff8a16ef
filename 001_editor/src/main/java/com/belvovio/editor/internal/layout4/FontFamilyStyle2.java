package com.belvovio.editor.internal.layout4;

/** 
 Block style that sets the font family.
*/
final class FontFamilyStyle2 extends BlockStyle2
{
    /**
	 * Applies the block-specific style to the XHTML node.
	 *
	 * @param style The block style information.
	 * @param properties The set of inline properties to replace.
	 */
    @Override
    protected final void applyElementStyle(StyleFlags style, NamedStyleList properties)
    {
        properties.addOrReplace(new NamedPart("font-family", new CssFontFamilyValue
			(
                CssValue.MONOSPACE)));
    }
}

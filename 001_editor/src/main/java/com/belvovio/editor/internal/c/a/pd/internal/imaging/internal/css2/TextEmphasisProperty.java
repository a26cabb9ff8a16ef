/*
 * Splits the text-emphasis shorthand into its two longhands. The keyword table comes from the
 * descriptor that the resolver holds for text-emphasis-style. Each term of the detached chain is
 * sorted by its unit type into a style list, a color list or both. The two lists are then stored
 * as named declarations with the same important flag. Any unit type not handled stops the split
 * before either longhand is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class TextEmphasisProperty extends ColorOperandResolver
{

	@Override
	public String getName()
	{
		return "text-emphasis";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.TEXT_EMPHASIS;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}


    // Splits the shorthand into text-emphasis-style and text-emphasis-color terms
    @Override
    public void apply(StyleResolver resolver, DeclarationBlock decls, CssTerm2 term, boolean important)
    {
        // The cast requires the descriptor registered for the style property to be a
        // CssValueParser. Any other type throws ClassCastException here.
        CssValueParser id = (CssValueParser)resolver.getDescriptorByProperty(PropertyId.TEXT_EMPHASIS_STYLE);
        final KeywordMap<CssValue> styles = id.getValueRegistry();
        ObjectList<CssTerm2> styleList = new ObjectList<CssTerm2>();
        ObjectList<CssTerm2> colorList = new ObjectList<CssTerm2>();
        // The loop works on the chain returned by detachChain rather than following getNext from
        // the term it was given.
        for (final CssTerm2 tmp : CssTerm.detachChain(term))
        {
            switch (tmp.getUnitType())
            {
                // Unit type 12 goes into both lists, so each longhand receives that same term.
                case 12:
                    styleList.addItem(tmp);
                    colorList.addItem(tmp);
                    break;
                case 35: {
                    // A unit type 35 term is taken as a style only if its lowercased string is a
                    // key in the style table. With the table in TextEmphasisStyleProperty,
                    // "Sesame" goes to the style list and "red" goes to the color list.
                    if (styles.containsKey(StringUtils.toLowerCase(tmp.getStringValue()))) {
                        styleList.addItem(tmp);
                    }
                    else
                    {
                        colorList.addItem(tmp);
                    }
                    break;
                }
                // Unit type 36 is placed only in the style list.
                case 36:
                    styleList.addItem(tmp);
                    break;
                default:
                    // An unhandled unit type throws at once, so neither longhand is set for this
                    // declaration.
                    throw createShortError(tmp.getUnitType());
            }
        }

        // The color longhand is set before the style longhand. Either list can be empty; for
        // example, "filled" alone leaves colorList empty.
        setNamedList(decls, "text-emphasis-color", colorList, important);
        setNamedList(decls, "text-emphasis-style", styleList, important);
    }
}

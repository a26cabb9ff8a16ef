/*
 * Handles text-emphasis-color as a color property whose default is the currentColor keyword.
 * During resolution, a missing value or that keyword is replaced by the computed color property
 * for the same context and uri. Every other value goes to the inherited color parser.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class TextEmphasisColorProperty extends CssColorParser
{

	@Override
	public String getName()
	{
		return "text-emphasis-color";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.TEXT_EMPHASIS_COLOR;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		// Returning the shared currentColor constant lets resolveOrDefault spot the default with a
		// reference comparison.
		return CssConstants.Values.keywordCurrentColor;
	}


    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver styleResolver, String uri, ValueContext baseContext, CssValue value, int flags)
    {
        // A missing value or currentColor takes the computed 'color' property
        if (value == null || CssConstants.Values.keywordCurrentColor == value)
        {
            // The id of the color property is fetched from the resolver at each call. The
            // baseContext and flags arguments are not passed on along this path.
            return styleResolver.computeProperty(context, uri, styleResolver.getIdByProperty(PropertyId.COLOR));
        }

        // Any other value, such as an explicit color, keeps the parent's resolution together with
        // the full set of arguments.
        return super.resolveOrDefault(context, styleResolver, uri, baseContext, value, flags);
    }
}

/*
 * Resolves color terms. Type 12 gives the shared IDENTITY value. Type 35 looks up the raw string
 * in getValueRegistry and throws a name error on a miss. Type 36 builds a color from the string
 * through ColorFactory2. It has no super fallback, so every other type ends in createShortError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;

public abstract class LookupColorResolver extends CssValueParser
{
	// #region Methods
	
	/**
	 * Resolves the CSS operand.
	 * 
	 * @param term
	 * A term.
	 * 
	 * @return The resolved value.
	 */
	@Override
	public CssValue resolve( CssTerm2 term, StyleResolver context )
	{
		switch ( term.getType() )
		{
			case 12:
				return CssConstants.Values.IDENTITY;
			case 35:
				// Unlike the shape resolvers, this key is not passed through StringUtils.normalize
				// before the lookup.
				CssValue ret = getValueRegistry().get( term.getStringValue() );
				
				if ( ret == null )
					throw createNameError( term.getStringValue() );
				else
					return ret;
			case 36:
				return ColorFactory2.fromString( term.getStringValue() );
		}
		
		// Reached for any type not handled above, including numeric ones.
		throw createShortError( term.getType() );
	}
	
	
	// #endregion
}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;

public abstract class LookupPaintResolver extends PaintOperandResolver
{
	// #region Methods
	
	
	/**
	 * Gets a map with all values.
	 * 
	 * @return The map with all values.
	 */
	public abstract KeywordMap< CssValue > getLookup();
	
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
			// The string is looked up as written, with no StringUtils.normalize step. There is no
			// "initial" fallback, so any miss throws.
			case 35:
				CssValue ret = getLookup().get( term.getStringValue() );
				
				if ( ret == null )
					throw createNameError( term.getStringValue() );
				else
					return ret;
		}
		
		// Term types other than 12 and 35 go to the paint unit mapping.
		return super.resolve( term, context );
	}
	
	// #endregion
}

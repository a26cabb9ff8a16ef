/*
 * Puts keyword handling in front of NumericOperandResolver's unit switch. Type 12 returns
 * IDENTITY. Type 35 is normalized and then looked up in the abstract registry. Every other type
 * goes to the parent, which maps numeric types or throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;

public abstract class LookupNumericResolver extends NumericOperandResolver
{
	// #region Methods
	
	
	/**
	 * Gets a map with all values.
	 * 
	 * @return The map with all values.
	 */
	public abstract KeywordMap< CssValue > getValueRegistry();
	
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
				// The normalized id is used both as the registry key and for the "initial" check.
				// The error below still reports the original string.
				String id = StringUtils.normalize( term.getStringValue() );
				
				CssValue ret = getValueRegistry().get( id );
				
				// The registry is consulted first. A subclass map holding an entry under "initial"
				// therefore wins over the shared keywordInitial constant.
				if ( ret != null )
					return ret;
				else if ( "initial".equals( id ) )
					return CssConstants.Values.keywordInitial;
				else
					throw createNameError( term.getStringValue() );
		}
		
		// Types 12 and 35 never get here, so the parent sees only unit-bearing terms.
		return super.resolve( term, context );
	}
	
	// #endregion
}

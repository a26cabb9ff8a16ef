package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;

/**
 * Resolves the base value.
 * 
 */
public abstract class LookupBaseResolver extends CssColorParser
{
	// #region Methods
	
	/**
	 * Gets a map with all values.
	 * 
	 * @return The map with all values.
	 */
	protected abstract KeywordMap< CssValue > getLookup();
	
	/**
	 * Resolves this parser.
	 * 
	 * @param term
	 * The term.
	 * @param context
	 * The context.
	 * 
	 * @return A color node.
	 */
	@Override
	public CssValue resolve( CssTerm2 term, StyleResolver context )
	{
		// Only identifiers consult the map. Names present in it take precedence over the parent's
		// handling.
		if ( term.getType() == 35 )
		{
			CssValue ret = getLookup().get(
				StringUtils.normalize( term.getStringValue() ) );
			
			// A miss does not throw here; the name still goes to the parent resolve.
			if ( ret != null )
				return ret;
		}
		
		return super.resolve( term, context );
	}
	
	// #endregion
}

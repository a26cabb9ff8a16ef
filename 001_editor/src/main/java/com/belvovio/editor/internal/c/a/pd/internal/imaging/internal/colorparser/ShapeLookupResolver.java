/*
 * Resolves shape terms. Type 12 gives IDENTITY, and types 24 and 36 wrap the raw string in a
 * StringNode. Type 35 is normalized and looked up in getValueRegistry, throwing a name error on a
 * miss. Type 41 is handed, with the same context, to the subclass's resolveCustom. Apart from that
 * last case, the switch matches ShapeOperandResolver.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.StringNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;

/**
 * Represents parsers for shapes.
 * 
 */
abstract class ShapeLookupResolver extends CssValueParser
{
	// #region Methods
	
	protected abstract CssValue resolveCustom( CssTerm2 term,
		StyleResolver context );
	
	/**
	 * Resolves the property.
	 * 
	 * @param term
	 * The technical term.
	 * 
	 * @return The complex value.
	 */
	@Override
	public CssValue resolve( CssTerm2 term, StyleResolver context )
	{
		switch ( term.getType() )
		{
			case 12:
				return CssConstants.Values.IDENTITY;
			case 24:
			case 36:
				// Types 24 and 36 share one branch and keep the string unnormalized.
				return new StringNode( term.getStringValue() );
			case 35:
				CssValue ret = getValueRegistry().get(
					StringUtils.normalize( term.getStringValue() ) );
				
				// The error reports the original string, not the normalized key that missed.
				if ( ret == null )
					throw createNameError( term.getStringValue() );
				else
					return ret;
			case 41:
				// This is the one type a subclass must handle itself. Anything it cannot resolve
				// is left to resolveCustom to reject.
				return resolveCustom( term, context );
		}
		
		throw ErrorFactory.unsupportedUnit( term.getType() );
	}

	// #endregion
}

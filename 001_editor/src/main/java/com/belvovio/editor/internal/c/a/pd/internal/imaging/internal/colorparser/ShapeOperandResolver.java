/*
 * Resolves shape terms. Type 12 gives IDENTITY. Type 35 is normalized and looked up in
 * getValueRegistry, throwing a name error when absent. Types 24 and 36 wrap the raw string in a
 * StringNode. Any other type, numeric ones included, throws an unsupported-unit error.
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
public abstract class ShapeOperandResolver extends CssValueParser
{
	// #region Methods
	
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
			case 35:
				CssValue ret = getValueRegistry().get(
					StringUtils.normalize( term.getStringValue() ) );
				
				// A miss throws right away, so the return below only ever sees a non-null value.
				if ( ret == null )
					throw createNameError( term.getStringValue() );
				
				return ret;
			// The string is kept as given, with no normalization, unlike the keyword lookup above.
			case 24:
			case 36:
				return new StringNode( term.getStringValue() );
		}
		
		throw ErrorFactory.unsupportedUnit( term.getType() );
	}
	
	// #endregion
}

/*
 * Turns three term types into a NumericValue that carries the term's float value and a unit code
 * picked by the type. Every other type throws an unsupported-unit error. LookupHeaderResolver adds
 * keyword handling before falling back to this method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;

public abstract class HeaderOperandResolver extends OperandResolver
{
	
	// #region Methods
	
	/**
	 * Resolves this parser.
	 * 
	 * @param term
	 * The term.
	 * @param context
	 * The context.
	 * 
	 * @return A size value object.
	 */
	@Override
	public CssValue resolve( CssTerm2 term, StyleResolver context )
	{
		switch ( term.getType() )
		{
			case 28:
				return new NumericValue( term.getFloatValue(),
					(short) 11 );
			// Type 29 maps to unit 13 and type 30 to unit 12, which is not ascending order. Keep
			// the pairs as written.
			case 29:
				return new NumericValue( term.getFloatValue(),
					(short) 13 );
			case 30:
				return new NumericValue( term.getFloatValue(),
					(short) 12 );
		}
		
		throw ErrorFactory.unsupportedUnit( term.getType() );
	}
	
	// #endregion
}

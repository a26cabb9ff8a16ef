/*
 * Turns three term types into a NumericValue with the term's float value and a unit code per type.
 * Any other type throws an unsupported-unit error. LookupPaintResolver checks its keyword cases
 * before delegating to this method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;

/**
 * Represents a parser for paint.
 * 
 */
abstract class PaintOperandResolver extends OperandResolver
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
			case 44:
				return new NumericValue( term.getFloatValue(), (short) 28 );
			case 45:
				return new NumericValue( term.getFloatValue(), (short) 29 );
			case 46:
				return new NumericValue( term.getFloatValue(), (short) 30 );
		}
		
		// Acts as the shared failure point for subclasses, which reach it after their own cases
		// miss.
		throw ErrorFactory.unsupportedUnit( term.getType() );
	}
	
	// #endregion
}

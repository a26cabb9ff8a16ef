/*
 * Turns two term types into a NumericValue carrying the float value and a unit code per type.
 * Every other type throws an unsupported-unit error. LookupTextResolver handles keywords first and
 * then falls back to this method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;

/**
 * Represent parser for texts.
 * 
 */
abstract class TextOperandResolver extends OperandResolver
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
			case 33:
				return new NumericValue( term.getFloatValue(), (short) 16 );
			case 34:
				return new NumericValue( term.getFloatValue(),
					(short) 17 );
		}
		
		// There is no default branch, so each unlisted type ends here.
		throw ErrorFactory.unsupportedUnit( term.getType() );
	}
	
	// #endregion
}

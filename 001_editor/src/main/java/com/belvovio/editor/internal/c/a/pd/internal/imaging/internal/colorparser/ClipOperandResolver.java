/*
 * Turns a term into a NumericValue for three term types, keeping the term's float value and
 * attaching a unit code chosen by the type. Any other type raises an unsupported-unit error built
 * from that type. LookupClipResolver checks its own keyword cases first and then falls back to
 * this method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;

/**
 * Represents a parser for clips.
 * 
 */
abstract class ClipOperandResolver extends OperandResolver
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
		// The switch has no default branch, so every unmatched type reaches the throw below. A new
		// type needs its own case here.
		switch ( term.getType() )
		{
			case 23:
				return new NumericValue( term.getFloatValue(),
					(short) 2 );
			case 31:
				return new NumericValue( term.getFloatValue(), (short) 14 );
			// Type 32 maps to unit code 15 and type 31 to 14. Keep each pair as written when
			// editing.
			case 32:
				return new NumericValue( term.getFloatValue(),
					(short) 15 );
		}
		
		throw ErrorFactory.unsupportedUnit( term.getType() );
	}
	
	// #endregion
}

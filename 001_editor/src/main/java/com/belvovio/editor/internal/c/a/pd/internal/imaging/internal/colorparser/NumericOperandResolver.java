/*
 * Maps numeric term types onto unit-tagged values. Type 13 becomes a CssLength built from the
 * term's integer value. Each other listed type becomes a NumericValue holding the float value with
 * its own unit code. Unlisted types throw an unsupported-unit error. LookupNumericResolver calls
 * this method after its keyword cases.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;

public abstract class NumericOperandResolver extends OperandResolver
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
			// This is the only case that reads getIntValue and builds CssLength. All others read
			// getFloatValue.
			case 13:
				return new CssLength( term.getIntValue(),
					(short) 1 );
			case 14:
				return new NumericValue( term.getFloatValue(),
					(short) 1 );
			case 15:
				return new NumericValue( term.getFloatValue(), (short) 3 );
			case 16:
				return new NumericValue( term.getFloatValue(),
					(short) 4 );
			case 17:
				return new NumericValue( term.getFloatValue(), (short) 5 );
			// Unit codes do not follow type order here: 18 maps to 8, while 19 and 20 map to 6 and
			// 7.
			case 18:
				return new NumericValue( term.getFloatValue(), (short) 8 );
			case 19:
				return new NumericValue( term.getFloatValue(), (short) 6 );
			case 20:
				return new NumericValue( term.getFloatValue(), (short) 7 );
			case 21:
				return new NumericValue( term.getFloatValue(),
					(short) 9 );
			case 22:
				return new NumericValue( term.getFloatValue(), (short) 10 );
			// Type 23 with unit 2 matches the pairing ClipOperandResolver uses for the same type.
			case 23:
				return new NumericValue( term.getFloatValue(), (short) 2 );
			case 48:
				return new NumericValue( term.getFloatValue(), (short) 19 );
			case 49:
				return new NumericValue( term.getFloatValue(), (short) 20 );
		}
		
		throw ErrorFactory.unsupportedUnit( term.getType() );
	}
	
	// #endregion
}

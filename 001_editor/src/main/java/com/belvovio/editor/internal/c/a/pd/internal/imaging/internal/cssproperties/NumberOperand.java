/*
 * Reduces a CSS value to one of three states: the initial keyword, the inherit keyword, or an int
 * taken from a length. The constructor checks the keywords by identity first, so only other
 * sources reach the length conversion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class NumberOperand extends OperandBase
{
	///#region Fields

	private boolean nullFlag;
	private boolean boolFlag;
	/**
	 * Stays 0 when either flag is set, so callers must test isNullFlag and isBoolFlag before
	 * trusting it.
	 */
	private int intValue;

	///#endregion

	///#region Constructor

	private NumberOperand(CssValue source)
	{
		super(source);

		if (CssConstants.Values.keywordInitial == source)
		{
			this.nullFlag = true;
		}
		else if (CssConstants.Values.keywordInherit == source)
		{
			this.boolFlag = true;
		}
		else
		{
			// TypeHelper.toInt turns the length's value into an int; the source must be a
			// CssDimension for the cast to pass.
			this.intValue = TypeHelper.toInt(Length2.readLength((CssDimension)source).getValue());
		}
	}

	///#endregion

	///#region Methods

	public static NumberOperand create(CssValue source)
	{
		return new NumberOperand(source);
	}

	///#endregion

	///#region Properties

	public boolean isNullFlag()
	{
		return this.nullFlag;
	}

	public boolean isBoolFlag()
	{
		return this.boolFlag;
	}

	public int getIntValue()
	{
		return this.intValue;
	}

	///#endregion
}

/*
 * Reads a font operand as either a KeywordSixSet parsed from the source text, when isOperator23
 * holds, or a length read from a CssDimension source. The constructor fills only one of the two
 * fields, and the other keeps its initial value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordSixSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;

public class FontOperand extends OperandBase
{
	///#region Fields

	private NumericValue fontSource;
	/**
	 * Starts as an empty KeywordSixSet, so getFontValue returns an object even when the length
	 * branch ran.
	 */
	private KeywordSixSet fontValue = new KeywordSixSet();

	///#endregion

	///#region Constructor

	private FontOperand(CssValue source)
	{
		super(source);

		if (this.isOperator23())
		{
			this.fontValue = (KeywordSixSet)HandlerRegistry.getRecordHandler(KeywordSixSet.class)
								 .parse(this.getStringValue());
		}
		else
		{
			this.fontSource = Length2.readLength((CssDimension)source);
		}
	}

	///#endregion

	///#region Methods

	public static FontOperand create(CssValue source)
	{
		return new FontOperand(source);
	}

	///#endregion

	///#region Properties

	public boolean isInline()
	{
		// True after the keyword branch, where fontSource is never assigned.
		return this.fontSource == null;
	}

	public KeywordSixSet getFontValue()
	{
		return this.fontValue;
	}

	public NumericValue getFontSource()
	{
		return this.fontSource;
	}

	///#endregion
}

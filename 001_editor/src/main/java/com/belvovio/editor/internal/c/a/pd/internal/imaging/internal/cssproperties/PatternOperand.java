/*
 * Builds a pattern operand from either a KeywordDecade parsed out of the source text, when
 * isOperator23 holds, or a NumericValue from Length2.parse. isInline reports which branch ran by
 * testing shadingRef for null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordDecade;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;

public class PatternOperand extends OperandBase
{
	///#region Fields

	private KeywordDecade pattern = new KeywordDecade();
	private NumericValue shadingRef;

	///#endregion

	///#region Constructor

	private PatternOperand(CssValue source)
	{
		super(source);

		if (this.isOperator23())
		{
			this.pattern = (KeywordDecade)HandlerRegistry.getRecordHandler(KeywordDecade.class)
								.parse(this.getStringValue());
		}
		else
		{
			// Length2.parse takes the CssValue itself, with no CssDimension cast here.
			this.shadingRef = Length2.parse(source);
		}
	}

	///#endregion

	///#region Methods

	public static PatternOperand create(CssValue source)
	{
		return new PatternOperand(source);
	}

	///#endregion

	///#region Properties

	public boolean isInline()
	{
		return this.shadingRef == null;
	}

	public NumericValue getShadingRef()
	{
		return this.shadingRef;
	}

	public KeywordDecade getPattern()
	{
		return this.pattern;
	}

	///#endregion
}

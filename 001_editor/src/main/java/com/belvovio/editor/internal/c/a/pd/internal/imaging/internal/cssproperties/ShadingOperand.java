/*
 * Turns a shading operand into either a KeywordFiveSet parsed from the source text or a length
 * from Length2.parse, chosen by isOperator23. isInline is true when the length branch did not run
 * or produced null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordFiveSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;

public class ShadingOperand extends OperandBase
{
	///#region Fields

	private Length2 shading;
	private KeywordFiveSet shadingPattern = new KeywordFiveSet();

	///#endregion

	///#region Constructor

	private ShadingOperand(CssValue source)
	{
		super(source);

		if (this.isOperator23())
		{
			// isOperator23 has already confirmed type 1, so the CssIntegerValue cast inside
			// getStringValue holds.
			this.shadingPattern = (KeywordFiveSet)HandlerRegistry.getRecordHandler(KeywordFiveSet.class)
									.parse(this.getStringValue());
		}
		else
		{
			this.shading = Length2.parse(source);
		}
	}

	///#endregion

	///#region Methods

	public static ShadingOperand create(CssValue source)
	{
		return new ShadingOperand(source);
	}

	///#endregion

	///#region Properties

	public boolean isInline()
	{
		return this.shading == null;
	}

	public NumericValue getShading()
	{
		return this.shading;
	}

	public KeywordFiveSet getShadingPattern()
	{
		return this.shadingPattern;
	}

	///#endregion
}

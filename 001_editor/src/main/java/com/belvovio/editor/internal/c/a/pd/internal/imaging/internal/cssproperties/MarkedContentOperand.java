/*
 * Parses a marked-content operand into a Level2 record when the source is type 1 with value 23.
 * Otherwise it reads a length from a CssDimension source. isInlineSource tells callers which
 * branch filled the object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Level2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;

public class MarkedContentOperand extends OperandBase
{
	///#region Fields

	private NumericValue contentSource;
	/**
	 * Kept non-null by its initializer, so it holds an empty Level2 whenever contentSource is set
	 * instead.
	 */
	private Level2 markedContent = new Level2();

	///#endregion

	///#region Constructor

	private MarkedContentOperand(CssValue source)
	{
		super(source);

		if (this.isOperator23())
		{
			this.markedContent = (Level2)HandlerRegistry.getRecordHandler(Level2.class)
									 .parse(this.getStringValue());
		}
		else
		{
			// Any source failing isOperator23 reaches this cast, so it must be a CssDimension or
			// the constructor throws.
			this.contentSource = Length2.readLength((CssDimension)source);
		}
	}

	///#endregion

	///#region Methods

	public static MarkedContentOperand create(CssValue source)
	{
		return new MarkedContentOperand(source);
	}

	///#endregion

	///#region Properties

	public NumericValue getContentSource()
	{
		return this.contentSource;
	}

	public Level2 getMarkedContent()
	{
		return this.markedContent;
	}

	public boolean isInlineSource()
	{
		return this.contentSource == null;
	}

	///#endregion
}

/*
 * Holds a color operand that is either a keyword parsed into a ColorSourceValue or a length read
 * through Length2.readLength. The constructor chooses between them with isOperator23. The private
 * setters keep usesSource in step with whichever branch ran.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorSourceValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;

public class ColorOperand extends OperandBase
{
	///#region Fields

	private ColorSourceValue colorValue = new ColorSourceValue();
	private Length2 colorSource;
	/**
	 * Stays false unless setColorSource runs, so a keyword operand reports false and its
	 * colorSource stays null.
	 */
	private boolean usesSource;

	///#endregion

	///#region Constructor

	private ColorOperand(CssValue source)
	{
		super(source);

		if (isOperator23())
		{
			this.setColorValue((ColorSourceValue)HandlerRegistry.getRecordHandler(ColorSourceValue.class)
									.parse(getStringValue()));
		}
		else
		{
			// Reached for any source that is not type 1 with value 23; the cast requires a
			// CssDimension source.
			this.setColorSource(Length2.readLength((CssDimension)source));
		}
	}

	///#endregion

	///#region Methods

	public static ColorOperand create(CssValue source)
	{
		return new ColorOperand(source);
	}

	///#endregion

	///#region Properties

	public Length2 getColorSource()
	{
		return this.colorSource;
	}

	private void setColorSource(Length2 value)
	{
		this.colorSource = value;
		this.usesSource = true;
	}

	public ColorSourceValue getColorValue()
	{
		return this.colorValue;
	}

	/**
	 * Also clears usesSource, so the flag always reflects the setter called last.
	 */
	private void setColorValue(ColorSourceValue value)
	{
		this.colorValue = value;
		this.usesSource = false;
	}

	public boolean isUsesSource()
	{
		return this.usesSource;
	}

	///#endregion
}

/*
 * Shared base for the operand classes: it keeps the CssValue each one was built from and offers
 * type tests and accessors over it. The is... tests check getValueType first and cast to
 * CssIntegerValue only afterwards, so they can be called on any source. The package-private
 * accessors cast without checking and need a CssIntegerValue source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FormatSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functions.CssFunction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class OperandBase
{
	///#region Fields

	private final CssValue source;

	///#endregion

	///#region Constructor

	protected OperandBase(CssValue source)
	{
		this.source = source;
	}

	///#endregion

	///#region CommonMethods

	@Override
	public String toString()
	{
		// Prints the stored source, so every subclass shows its original text rather than its
		// parsed fields.
		return this.source.toText();
	}

	protected boolean isBlockOperator()
	{
		// Both parts must hold: type 3 alone returns false unless the cast to CssFunction gives a
		// non-null result.
		return this.source.getValueType() == 3 &&
			   TypeHelper.castTo(this.source, CssFunction.class) != null;
	}

	protected boolean isOperator21()
	{
		// && short-circuits, so the cast runs only for type 1; a type-2 composite returns false
		// without being cast.
		return this.source.getValueType() == 1 &&
			   ((CssIntegerValue)this.source).getValue() == 21;
	}

	protected boolean isOperator21Or22()
	{
		return this.source.getValueType() == 1 &&
			   (((CssIntegerValue)this.source).getValue() == 21 || ((CssIntegerValue)this.source).getValue() == 22);
	}

	protected boolean isOperator23()
	{
		return this.source.getValueType() == 1 &&
			   ((CssIntegerValue)this.source).getValue() == 23;
	}

	protected boolean isContainer()
	{
		// Checks the type code only; callers such as ArrayOperand then cast to CompositeValue
		// themselves.
		return this.source.getValueType() == 2;
	}

	public CssValue getSource()
	{
		return this.source;
	}

	String getStringValue()
	{
		return ((CssIntegerValue)this.source).getText();
	}

	/**
	 * Same rule: this is only valid when the source is a CssIntegerValue.
	 */
	CssIntegerValue getStream()
	{
		return (CssIntegerValue)this.source;
	}

	FormatSpec getAttributes()
	{
		return ((CssIntegerValue)this.source).getFormat();
	}

	///#endregion
}

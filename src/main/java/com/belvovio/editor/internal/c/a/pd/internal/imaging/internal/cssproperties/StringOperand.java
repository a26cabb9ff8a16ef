/*
 * Classifies a CSS value as the normal keyword, the here keyword, or plain text, using identity
 * tests against the shared constants. Each outcome sets one field and leaves the others at false
 * or null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class StringOperand extends OperandBase
{
	///#region Fields

	private boolean trueFlag;
	private boolean falseFlag;
	private String text;

	///#endregion

	///#region Constructor

	private StringOperand(CssValue source)
	{
		super(source);

		if (CssConstants.Values.keywordNormal == source)
		{
			this.trueFlag = true;
		}
		else if (CssConstants.Values.keywordHere == source)
		{
			this.falseFlag = true;
		}
		else
		{
			// Only non-keyword sources are read as text, and they must be CssIntegerValue for the
			// cast inside getStringValue.
			this.text = getStringValue();
		}
	}

	///#endregion

	///#region Methods

	public static StringOperand create(CssValue source)
	{
		return new StringOperand(source);
	}

	///#endregion

	///#region Properties

	public boolean isTrueFlag()
	{
		return this.trueFlag;
	}

	public boolean isFalseFlag()
	{
		return this.falseFlag;
	}

	public String getText()
	{
		return this.text;
	}

	///#endregion
}

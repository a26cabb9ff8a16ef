/*
 * Holds one constant token of a parsed function and pushes it when run; the token is converted
 * once, in the constructor, to a bool for "true" or "false" and otherwise to a double.
 */
package com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

class PsLiteral extends PsOperation
{
	private double numValue;
	private boolean isBool;

	private boolean boolValue;

	/**
	 * Any token other than "true" or "false" goes through parseReal.
	 */
	public PsLiteral(String s)
	{
		this.isBool = false;
		if ("true".equals(s) || "false".equals(s))
		{
			isBool = true;
			boolValue = parseBool(s);
		}
		else
		{
			this.numValue = parseReal(s);
		}
	}

	@Override
	public void execute(PsStack stack)
	{
		if (isBool)
			stack.push(PsObject.valueOf(boolValue));

		stack.push(PsObject.valueOf(numValue));
	}

	public int parseInt(String value)
	{
		return Int32Helper.parse(value);
	}

	/**
	 * Reads with the invariant culture, so the result does not depend on the default locale.
	 */
	public double parseReal(String value)
	{
		return DoubleHelper.parseDouble(value, CultureInfo2.getInvariant());
	}

	public boolean parseBool(String value)
	{
		if ("true".equals(value))
			return true;
		else if ("false".equals(value))
			return false;

		throw new ClassCastException("Variable is not boolean");
	}

}

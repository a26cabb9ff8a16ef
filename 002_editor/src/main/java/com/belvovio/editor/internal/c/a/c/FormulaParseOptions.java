/*
 * Holds the switches that steer formula parsing, plus an optional custom function definition;
 * parse and checkAddIn start true and the rest false. useStructuredRefs, allowVolatile and
 * allowArrays have no accessors, so only code in this package can change them.
 */
package com.belvovio.editor.internal.c.a.c;

public class FormulaParseOptions
{

	public boolean getLocaleDependent()
	{
		return this.localeDependent;
	}

	public void setLocaleDependent(boolean value)
	{
		this.localeDependent = value;
	}

	boolean localeDependent = false;

	public boolean getR1C1Style()
	{
		return this.r1c1Style;
	}

	public void setR1C1Style(boolean value)
	{
		this.r1c1Style = value;
	}

	boolean r1c1Style = false;

	public boolean getCheckAddIn()
	{
		return this.checkAddIn;
	}

	public void setCheckAddIn(boolean value)
	{
		this.checkAddIn = value;
	}

	boolean checkAddIn = true;

	public boolean getParse()
	{
		return this.parse;
	}

	public void setParse(boolean value)
	{
		this.parse = value;
	}

	boolean parse = true;

	boolean useStructuredRefs = true;

	boolean allowVolatile = false;

	boolean allowArrays = false;

	public CustomFunctionDefinition getCustomFunctionDefinition()
	{
		return this.customFunctionDefinition;
	}

	public void setCustomFunctionDefinition(CustomFunctionDefinition value)
	{
		this.customFunctionDefinition = value;
	}

	/**
	 * Starts as null until setCustomFunctionDefinition is called.
	 */
	CustomFunctionDefinition customFunctionDefinition;

}

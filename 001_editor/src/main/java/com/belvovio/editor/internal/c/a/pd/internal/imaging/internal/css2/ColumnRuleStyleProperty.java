/*
 * Defines the column-rule-style property: its name, id, non-reference flag, a default of the none
 * keyword, and the fixed set of style keywords it accepts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class ColumnRuleStyleProperty extends CssValueParser
{
	/**
	 * Shared by every instance and filled once when the class loads. Each of the ten words maps to
	 * its shared Values constant, and those constants are what column-rule-width compares against
	 * by reference when it tests for none and hidden.
	 */
	private static KeywordMap<CssValue> columnRuleStyleValues = new KeywordMap<CssValue>();

	static
	{
		columnRuleStyleValues.put("none", Values.keywordNone);
		columnRuleStyleValues.put("hidden", Values.keywordHidden);
		columnRuleStyleValues.put("dotted", Values.keywordDotted);
		columnRuleStyleValues.put("dashed", Values.keywordDashed);
		columnRuleStyleValues.put("solid", Values.keywordSolid);
		columnRuleStyleValues.put("double", Values.keywordDouble);
		columnRuleStyleValues.put("groove", Values.keywordGroove);
		columnRuleStyleValues.put("ridge", Values.keywordRidge);
		columnRuleStyleValues.put("inset", Values.keywordInset);
		columnRuleStyleValues.put("outset", Values.keywordOutset);
	}

	@Override
	public String getName()
	{
		return "column-rule-style";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.COLUMN_RULE_STYLE;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Values.keywordNone;
	}

	/**
	 * Returns the static map itself rather than a copy, so a change made through it affects every
	 * instance.
	 */
	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return columnRuleStyleValues;
	}
}

/*
 * Maps a numeric rule type code to a new rule object of the matching class and passes the sheet
 * and parent through to it.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.css.internal.values.Item;

/**
 * The rule factory.
 * 
 */
public class RuleFactory
{
	/**
	 * Each call returns a new factory; the factory holds no state.
	 */
	public static RuleFactory create()
	{
		return new RuleFactory();
	}

	public final Item createRule(short ruleType, StyleSheet sheet, Item parent)
	{
		switch (ruleType)
		{
			case 0:
				return new TextRule(sheet, parent);
			case 1:
				return new ContentElement(sheet, parent);
			case 2:
				return new CharsetRule(sheet, parent);
			case 3:
				return new ImportRule(sheet, parent);
			case 4:
				return new MediaRule(sheet, parent);
			case 5:
				return new FontFaceRule(sheet, parent);
			case 6:
				return new PageRule(sheet, parent);
			case 11:
				return new CounterStyleRule(sheet, parent);
			// Codes 7 to 10, codes 12 and above, and negative codes have no rule class here and
			// give null, so callers must check the result.
			default:
				return null;
		}
	}

}

/*
 * Maps a rule type code from CssRule to a new, empty rule object bound to the given owner sheet
 * and parent node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleRule;

public class CssRuleFactory
{
	public static CssRuleFactory create() { return new CssRuleFactory(); }

	public CssNode createRule(short type, CssStyleElement owner, CssNode parent)
	{
		switch (type)
		{
			case CssRule.TYPE_RULE_SET:
				return new CssRuleSet(owner, parent);

			// Document rules share the CssRuleSet class with plain rule sets.
			case CssRule.TYPE_DOCUMENT:
				return new CssRuleSet(owner, parent);

			case CssRule.TYPE_FONT_FACE:
				return new CharsetStyle(owner, parent);

			case CssRule.TYPE_IMPORT:
				return new ImportRule(owner, parent);

			case CssRule.TYPE_MEDIA:
				return new MediaRule(owner, parent);

			case CssRule.TYPE_VIEWPORT:
				return new FontFaceStyle(owner, parent);

			case CssRule.TYPE_PAGE:
				return new PageRule(owner, parent);

			case CssRule.TYPE_COUNTER_STYLE:
				return new CounterStyleRule(owner, parent);

			// Codes without a case, including 7 to 10, produce null, so callers must check the
			// result before use.
			default:
				return null;
		}
	}

	/**
	 * Always a CssRuleSet, the same class used for the rule-set code.
	 */
	public StyleRule createStyleSheet(CssStyleElement owner, CssNode parent) { return new CssRuleSet(owner, parent); }
}

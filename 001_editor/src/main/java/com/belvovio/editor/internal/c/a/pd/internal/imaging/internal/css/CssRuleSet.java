/*
 * Models a CSS rule set. It pairs a selector collection with a declarations list, and both are
 * created empty and owned by this rule, which the base rule receives as kind 1. toCssText writes
 * the selector's text followed by the declarations in braces. setCssText feeds declaration text
 * into the existing list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleDeclarations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class CssRuleSet extends CssRule implements StyleRule
{
	//region Fields

	private RuleCollection selector;
	private CssDeclarations declarations;

	//endregion

	//region Constructors

	public CssRuleSet(CssStyleElement parent, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode node)
	{
		super(parent, node, (short)1);

		this.selector = new RuleCollection(this);
		// The declarations list is fixed at construction; unlike the selector, nothing here
		// replaces it.
		this.declarations = new PropertyList(this);
	}

	//endregion

	//region Properties

	public RuleCollection getSelector()
	{
		return this.selector;
	}
	public void setSelector(RuleCollection value)
	{
		this.selector = value;
	}

	//endregion

	//region Methods

	@Override
	public String toCssText()
	{
		return StringUtils.format("{0} {{ {1} }}", new Object[] { this.getSelectorText(), this.getDeclarations() });
	}

	//endregion

	//region StyleRule Members

	/**
	 * Sets the declarations contained in the rule set from the given text.
	 */
	@Override
	public void setCssText(String value)
	{
		// Only the declarations receive the text; the selector is left as it is.
		this.declarations.addDeclarations(value);
	}

	@Override
	public String getSelectorText()
	{
		return this.selector.toString();
	}
	
	@Override
	public StyleDeclarations getDeclarations()
	{
		return this.declarations;
	}

	//endregion
}

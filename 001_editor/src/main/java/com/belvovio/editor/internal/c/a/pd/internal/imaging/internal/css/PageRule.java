/*
 * Models an @page rule as a collection of page selectors plus a declaration list, both created
 * with this rule as their owner, and prints them as selector text followed by the declarations in
 * braces.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssFontFaceNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleDeclarations;

public class PageRule extends CssRule implements CssFontFaceNode {
	private RuleCollection margins;
	private PropertyList declarations;

	public PageRule(CssStyleElement owner, CssNode parent) {
		super(owner, parent, CssRule.TYPE_PAGE);
		this.margins = new RuleCollection(this);
		this.declarations = new PropertyList(this);
	}

	/**
	 * Returns the content of the CSS rule.
	 */
	@Override
	public String toCssText() {
		return StringUtils.format("{0} {{{1}}}", new Object[]{
				this.getPageSelector(),
				this.getDeclarations()
		});
	}

	@Override
	public void setCssText(String value) {
		throw new NotImplementedException();
	}

	/**
	 * Gets the text of the page selector.
	 */
	@Override
	public String getPageSelector() {
		// With no margin selectors the bare keyword is used; otherwise the collection's
		// comma-joined text follows a space, so selectors describing as a and b give @page a, b.
		if (this.margins.getCount() == 0) return "@page";

		return StringUtils.format("{0} {1}", new Object[]{
				"@page",
				this.margins
		});
	}

	@Override
	public void setSelector(String value) {
		throw new NotImplementedException();
	}

	/**
	 * Gets the contained style declarations.
	 */
	@Override
	public StyleDeclarations getDeclarations() {
		return this.declarations;
	}

	/**
	 * Returns the live collection whose entries make up the page selector text.
	 */
	public RuleCollection getMargins() {
		return this.margins;
	}
}

/*
 * Represents a CSS @page rule whose name is its full text: selector text made of '@page' and an
 * optional selector list, followed by its declaration set in braces.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.values.DeclarationSet;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.c.a.s.internal.values.Rule;

public class PageRule extends AbstractFormatNode implements Rule {

	private NodeList2 selector;
	private StyleSheetWrapper declarations;

	public PageRule(StyleSheet styleSheet, Item parent) {
		super(styleSheet, parent, (short) 6);
		this.selector = new NodeList2(this);
		this.declarations = new StyleSheetWrapper(this);
	}

	@Override
	public String getName() {
		// The doubled braces in the pattern produce literal braces around the declarations' string
		// form.
		return StringHelper.format("{0} {{{1}}}",
				new Object[]{this.getSelectorText(), this.getDeclarations()});
	}

	@Override
	public void setName(String s) {
		throw new NotImplementedException();
	}

	@Override
	public final String getSelectorText() {
		// An empty selector list gives just '@page'; otherwise the list's string form follows
		// after a space.
		if (this.selector.count() == 0L) {
			return "@page";
		} else {
			return StringHelper.format("{0} {1}", new Object[]{"@page", this.getSelector()});
		}
	}

	@Override
	public final DeclarationSet getDeclarations() {
		return this.declarations;
	}

	public final NodeList2 getSelector() {
		return this.selector;
	}
}

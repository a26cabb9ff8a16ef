/*
 * Base for rules that carry a selector context and an integer kind. Subclasses test nodes in
 * matches and perform their effect in apply.
 */
package com.belvovio.editor.internal.layout4;

abstract class ElementRule
{
	private CssSelector context;
	private int kind;

	protected ElementRule(CssSelector context, int kind)
	{
		this.context = context;
		this.kind = kind;
	}

	abstract boolean matches(XmlNode2 node);

	abstract void apply();

	final CssSelector getContext()
	{
		return context;
	}

	final int getKind()
	{
		return kind;
	}
}

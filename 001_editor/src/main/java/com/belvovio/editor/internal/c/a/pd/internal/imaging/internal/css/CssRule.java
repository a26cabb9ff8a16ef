/*
 * Base for every rule kind in this package: it fixes each rule's owner sheet, parent node and
 * short type code at construction, and derives hashing and equality from the rule's serialized
 * text plus that code. Subclasses supply toCssText, so two rules of the same kind that print the
 * same text compare equal and hash alike.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssRuleContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents an abstract CSS rule.
 */
public abstract class CssRule implements CssNode
{
	// Rule type identifiers.
	public static final short TYPE_RULE_SET = 0;
	public static final short TYPE_DOCUMENT = 1;
	public static final short TYPE_FONT_FACE = 2;
	public static final short TYPE_IMPORT = 3;
	public static final short TYPE_MEDIA = 4;
	public static final short TYPE_VIEWPORT = 5;
	public static final short TYPE_PAGE = 6;
	public static final short TYPE_COUNTER_STYLE = 11;

	private CssStyleElement owner;
	private CssNode parent;
	private short type;
	/**
	 * Package-private, so only classes in this package can extend it directly; the type code
	 * cannot change after construction.
	 */
	CssRule(CssStyleElement owner, CssNode parent, short type)
	{
		this.owner = owner;
		this.parent = parent;
		this.type = type;
	}

	@Override
	public short getKind() { return this.type; }

	@Override
	public abstract String toCssText();

	@Override
	public abstract void setCssText(String value);

	public CssStyleElement getOwner() { return this.owner; }

	/**
	 * The owner element doubles as the containing style sheet.
	 */
	@Override
	public CssRuleContainer getStyleSheet() { return this.owner; }

	@Override
	public CssNode getParent() { return this.parent; }

	@Override
	public int hashCode()
	{
		// Because the hash comes from the current text, a rule whose fields change after it is put
		// in a hash-based collection hashes differently and cannot be found there again. A null
		// text contributes 0 before the type code is mixed in.
		String cssText = this.toCssText();
		int hash = (cssText != null) ? cssText.hashCode() : 0;

		hash = (hash * 397) ^ ShortUtils.toPackedInt(this.type);

		return hash;
	}

	@Override
	public boolean equals(Object object)
	{
		CssRule rule = TypeHelper.tryCast(object, CssRule.class);
		// When the cast yields no rule the answer is false.
		if (TypeResolver.referenceEquals(null, rule)) return false;
		if (TypeResolver.referenceEquals(this, rule)) return true;
		// The cheap type check comes first, so rules of different kinds never reach the text
		// comparison.
		if (rule.type != this.type) return false;

		return this.isEqualTo(rule);
	}

	protected boolean isEqualTo(CssRule rule)
	{ return TypeResolver.equalsOrBothNull(this.toCssText(), rule.toCssText()) && this.type == rule.type; }

	public static boolean areEqual(CssRule rule1, CssRule rule2)
	{ return TypeResolver.equalsOrBothNull(rule1, rule2); }

	public static boolean areNotEqual(CssRule rule1, CssRule rule2)
	{ return !TypeResolver.equalsOrBothNull(rule1, rule2); }
}

/*
 * Keeps an ordered list of CSS rule nodes with index-based add, insert and remove, and joins their
 * CSS text with commas; MediaRule uses this text as the body of its @media block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.RuleSequence;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RuleList implements RuleSequence
{
	private final ObjectList<CssNode> rules;

	public RuleList(CssStyleElement owner) { this.rules = new ObjectList<CssNode>(); }

	@Override
	public long getCount() { return this.rules.size(); }

	@Override
	public CssNode getRule(int index)
	{
		// Out-of-range indexes return null instead of throwing.
		if (index >= 0 && index <= this.rules.size() - 1)
			return this.rules.get_Item(index);

		return null;
	}

	@Override
	public Iterator2<CssNode> iterator() { return this.rules.iterator(); }

	public Enumerator getRuleIterator() { return this.iterator(); }

	public void addRule(CssNode rule) { this.rules.addItem(rule); }

	public void insertRule(int index, CssNode rule) { this.rules.insertItem(index, rule); }

	public void removeRuleAt(int index) { this.rules.removeAt(index); }

	public void removeRule(CssNode rule) { this.rules.removeItem(TypeHelper.tryCast(rule, CssRule.class)); }

	/**
	 * Gets a string representation of the rule set.
	 *
	 * @return A string representation of the rule set.
	 */
	@Override
	public String toString()
	{
		// An empty list gives the empty string; otherwise each rule's toCssText is joined with a
		// comma and a space, so rules printing A and B give A, B.
		if (this.getCount() == 0L) return StringUtils.EMPTY;

		TextBuilder2 sb = new TextBuilder2();
		sb.append(this.getRule(0).toCssText());
		long ln = this.getCount();
		// Starts at 1 because the first rule was appended before the loop without a separator.
		for (int i = 1; i < ln; i++) {
			sb.append(", ");
			sb.append(this.getRule(i).toCssText());
		}

		return sb.toString();
	}
}

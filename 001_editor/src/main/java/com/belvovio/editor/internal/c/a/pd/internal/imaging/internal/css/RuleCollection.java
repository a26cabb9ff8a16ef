/*
 * Holds selector entries for an owning CssRule, such as the margins of PageRule, in insertion
 * order, binds each added entry to that rule, and renders them as a comma-separated list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.CssDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.Selector2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

public class RuleCollection implements Iterable<CssDeclaration>
{
	private ObjectList<CssDeclaration> rules;
	private CssRule owner;

	public RuleCollection(CssRule owner)
	{
		this.rules = new ObjectList<CssDeclaration>();
		this.owner = owner;
	}

	public int getCount() { return this.rules.size(); }

	/**
	 * Returns null for any index outside 0 to size minus one, which covers every index when the
	 * list is empty.
	 */
	public CssDeclaration getRule(int index)
	{ return (index >= 0 && index <= this.rules.size() - 1) ? this.rules.get_Item(index) : null; }

	@Override
	public Iterator2<CssDeclaration> iterator() { return this.rules.iterator(); }

	/**
	 * Gets a string representation of the rule set.
	 *
	 * @return A string representation of the rule set.
	 */
	@Override
	public String toString()
	{
		// Entries are joined by a comma and a space using each one's describe text, with no
		// separator before the first; three entries describing a, b and c give a, b, c.
		if (this.getCount() == 0) return StringUtils.EMPTY;

		TextBuilder2 sb = new TextBuilder2();
		sb.append(this.getRule(0).describe());
		for (int i = 1, ln = this.getCount(); i < ln; i++)
		{
			sb.append(", ");
			sb.append(this.getRule(i).describe());
		}

		return sb.toString();
	}

	public Enumerator getRuleIterator() { return this.iterator(); }

	public void addRule(Selector2 rule)
	{
		// The context is set before the entry is stored, so every entry in the list is already
		// tied to the owning rule.
		rule.setContext(this.owner);
		this.rules.addItem(rule);
	}
}

/*
 * Tracks named CSS counters for one DOM node, each with a main value plus separate values seen at
 * the before and after pseudo-elements. On construction it finds the counter set of the nearest
 * preceding sibling or ancestor element that is a CssContext and copies its entries, each copy
 * linked back to the entry it came from. Names are normalized in add, set and getValue and the
 * methods built on them, so those calls share one key per counter. Changes made by add reach one
 * level up the copy chain, while set cuts the link and takes the counter over locally.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class PseudoElementStyles implements Counters
{
	// "before"/"after" refer to the :before/:after keywords
	public static final String BEFORE = "before";
	public static final String AFTER = "after";

	private final AttributeHolder owner;
	private final PseudoElementStyles parent;
	private Dictionary2<String, PseudoElementEntry> entries;

	public PseudoElementStyles(AttributeHolder owner)
	{
		this.owner = owner;
		this.parent = findParent(owner);

		this.populate();
	}

	private static PseudoElementStyles findParent(AttributeHolder owner)
	{
		// Counters are inherited, look up the tree for a parent container
		// - If a previous sibling is a CssContext then take the first one found
		// - Otherwise, if the parent node is an element, check it and keep searching up

		Node2 node;
		// The owner itself is tested first, then each of its previous siblings in turn.
		for (node = owner; node != null; node = node.getPreviousSibling())
		{
			CssContext context = TypeHelper.tryCast(node, CssContext.class);
			if (context != null)
				return  (PseudoElementStyles)context.getCounters();
		}

		// node kind 1 is an element node
		if (owner.getParentNode() != null && owner.getParentNode().getNodeKind() == 1)
		{
			// The parent element is tested directly, then searched again through the recursive
			// call, which also walks its previous siblings and climbs further; the search ends
			// with null at the first parent that is absent or not an element.
			AttributeHolder element = TypeHelper.tryCast(owner.getParentNode(), AttributeHolder.class);

			CssContext context = TypeHelper.tryCast(element, CssContext.class);
			if (context != null)
				return (PseudoElementStyles)context.getCounters();

			return findParent(element);
		}

		return null;
	}

	private void populate()
	{
		this.entries = new Dictionary2<String, PseudoElementEntry>();
		if (this.parent == null) return;

		// Each inherited entry is copied with copyFor, so the new entry starts with the parent's
		// current value and points back to it.
		Iterator<PseudoElementEntry> iterator = this.parent.entries.getValues().iterator();
		try
		{
			while (iterator.hasNext())
			{
				PseudoElementEntry entry = iterator.next();
				this.entries.addItem(entry.getName(), entry.copyFor(this));
			}
		}
		finally
		{
			if (TypeHelper.isType(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
	}

	public AttributeHolder getOwner() { return this.owner; }

	/**
	 * The name is looked up as given, without the normalization the other accessors apply. The
	 * result goes out through value[0]: the entry's getValue, which follows the copy chain to the
	 * oldest linked entry, or 0 together with false when the name is absent.
	 */
	public boolean tryGetValue(String name, int[] value)
	{
		if (this.entries.containsKey(name))
		{
			value[0] = this.entries.get_Item(name).getValue();
			return true;
		}

		value[0] = 0;
		return false;
	}

	@Override
	public int getValue(String name, String type)
	{
		String key = StringUtils.normalize(name);

		if (StringUtils.stringEquals(BEFORE, type))
		{
			if (this.entries.containsKey(key))
				return this.entries.get_Item(key).getBeforeValue();
		}
		else if (StringUtils.stringEquals(AFTER, type))
		{
			if (this.entries.containsKey(key))
				return this.entries.get_Item(key).getAfterValue();
		}

		// Unknown names, and any type other than before or after, yield 0.
		return 0;
	}

	// =================================================================
	// == MUTATOR INTERFACE ============================================
	// =================================================================
	@Override
	public void add(String name) { this.add(name, 1); }

	@Override
	public void increment(String name, String type) { this.add(name, 1, type); }

	@Override
	public void add(String name, int value) { this.add(name, value, null); }

	/**
	 * An existing counter is incremented; a new one is created with value as its main, before and
	 * after values alike, whatever type is given.
	 */
	@Override
	public void add(String name, int value, String type)
	{
		String key = StringUtils.normalize(name);

		PseudoElementEntry entry;
		if (this.entries.containsKey(key))
		{
			entry = this.entries.get_Item(key);
			entry.add(value, type);
		}
		else this.entries.addItem(key, new PseudoElementEntry(key, value, this));
	}

	@Override
	public void reset(String name) { this.set(name, 0, null); }

	@Override
	public void reset(String name, String type) { this.set(name, 0, type); }

	@Override
	public void set(String name, int value) { this.set(name, value, null); }

	/**
	 * Creating a counter here ignores type the same way add does; for an existing one, entry.set
	 * also detaches it from the inherited chain.
	 */
	@Override
	public void set(String name, int value, String type)
	{
		String key = StringUtils.normalize(name);

		PseudoElementEntry entry;
		if (this.entries.containsKey(key))
		{
			entry = this.entries.get_Item(key);
			entry.set(value, type);
		}
		else this.entries.addItem(key, new PseudoElementEntry(key, value, this));
	}

	/**
	 * Returns the styles object recorded as the counter's current owner, which copies carry down
	 * from the level that created or last set it. Unknown names return this object, and the name
	 * is not normalized.
	 */
	public PseudoElementStyles getSubStyle(String name)
	{
		if (this.entries.containsKey(name))
			return this.entries.get_Item(name).getCurrentOwner();

		return this;
	}

	// =================================================================
	// == PSEUDO-ELEMENT ENTRY =========================================
	// =================================================================
	static class PseudoElementEntry
	{
		private final String name;

		private int value, beforeValue, afterValue;
		/**
		 * The entry this one was copied from; null for counters created or set at this level.
		 */
		private PseudoElementEntry previous;
		private final PseudoElementStyles owner;
		private PseudoElementStyles currentOwner;

		public PseudoElementEntry(String name, int value, PseudoElementStyles owner)
		{
			this.name = name;
			this.afterValue = value;
			this.beforeValue = value;
			this.value = value;
			this.owner = owner;
			this.currentOwner = owner;
		}

		public PseudoElementStyles getCurrentOwner() { return this.currentOwner; }

		public String getName() { return this.name; }

		public int getValue()
		{
			if (this.previous != null)
				return this.previous.getValue();
			else return this.value;
		}

		public int getBeforeValue() { return this.beforeValue; }

		public int getAfterValue() { return this.afterValue; }

		/**
		 * Adds in 64-bit arithmetic and then clamps, so counters saturate instead of wrapping:
		 * Integer.MAX_VALUE plus 1 stays Integer.MAX_VALUE.
		 */
		private static int clampAdd(int a, int b)
		{
			long sum = (long)a + b;
			if (sum < Integer.MIN_VALUE) return Integer.MIN_VALUE;
			if (sum > Integer.MAX_VALUE) return Integer.MAX_VALUE;
			return (int)sum;
		}

		public void add(int value, String type)
		{
			// Only the immediate source entry is updated, not entries further up; with an
			// inherited value of 2, add(3, null) makes both the source entry and this one 5.
			if (this.previous != null) this.previous.value = clampAdd(value, this.previous.value);

			this.value = clampAdd(value, this.value);

			// A null or before type moves both pseudo-element values, after moves only the after
			// value, and any other type changes just the main value.
			if (type == null || StringUtils.stringEquals(type, PseudoElementStyles.BEFORE))
			{
				this.beforeValue = clampAdd(value, this.beforeValue);
				this.afterValue = clampAdd(value, this.afterValue);
			}
			else if (StringUtils.stringEquals(type, PseudoElementStyles.AFTER))
				this.afterValue = clampAdd(value, this.afterValue);
		}

		public void set(int value, String type)
		{
			// Setting with any type drops the link to the inherited entry and returns ownership to
			// this level, so later calls to getValue read this entry's own value.
			this.previous = null;
			this.currentOwner = this.owner;

			if (type == null || StringUtils.stringEquals(type, PseudoElementStyles.BEFORE))
			{
				this.beforeValue = this.afterValue = this.value = value;
			}
			else if (StringUtils.stringEquals(type, PseudoElementStyles.AFTER))
				this.afterValue = value;
		}

		public PseudoElementEntry copyFor(PseudoElementStyles owner)
		{
			// The copy keeps the source's current owner, so getSubStyle on a child still reports
			// the level where the counter was last set.
			PseudoElementEntry e = new PseudoElementEntry(this.name, this.value, owner);
			e.previous = this;
			e.currentOwner = this.currentOwner;
			return e;
		}
	}
}

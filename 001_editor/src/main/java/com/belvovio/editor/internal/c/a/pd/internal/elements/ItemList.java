package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class ItemList extends Element2
{
	public static class Item extends GenericWrapper
	{
		public int id;
		public String label;

		/**
		 * Copies field by field. Sharing the label reference is enough because String is
		 * immutable.
		 */
		public void copyTo(Item result)
		{
			result.id = this.id;
			result.label = this.label;
		}

		public Item copy()
		{
			Item result = new Item();
			copyTo(result);
			return result;
		}

		@Override
		public Object clone()
		{
			return copy();
		}

		/**
		 * Two items match when their ids are equal and their labels compare equal through
		 * RuntimeTypes, so two null labels match.
		 */
		private boolean sameAs(Item other)
		{
			return other.id == this.id && RuntimeTypes.areEqual(other.label, this.label);
		}

		@Override
		public boolean equals(Object obj)
		{
			assert null != obj;
			if (RuntimeTypes.referenceEquals(null, obj))
			{
				return false;
			}
			if (RuntimeTypes.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof Item))
			{
				return false;
			}
			return sameAs((Item) obj);
		}

		/**
		 * Delegates to left.equals, so left must not be null. A null right gives false.
		 */
		public static boolean areEqual(Item left, Item right)
		{
			return left.equals(right);
		}

		@Override
		public Object Clone()
		{
			return copy();
		}

		@Override
		public void CloneTo(Object other)
		{
			copyTo((Item) other);
		}
	}

	/**
	 * Stays null until readItemList fills it. An ItemList built with the no-argument constructor
	 * returns null from getItems.
	 */
	private Item[] items;

	/**
	 * Initializes a new instance of the <see cref="ItemList"/> class.
	 */
	public ItemList()
	{
		super(1, 14);
	}

	/**
	 * Gets the items read for this element.
	 * 
	 * @value The items read for this element.
	 */
	public Item[] getItems()
	{
		return items;
	}

	/**
	 * Returns a new instance of the <see cref="ItemList"/> class.
	 * 
	 * @param reader An instance of the <see cref="CgmBinaryReader"/> class.
	 * @return A new instance of the <see cref="ItemList"/> class.
	 */
	public static ItemList readItemList(CgmBinaryReader reader)
	{
		ItemList element = new ItemList();
		GenericList<Item> itms = new GenericList<Item>();

		// Reads (integer id, string label) pairs until the reader is exhausted. The id must come
		// before the label. An empty record yields an empty array, not null.
		while (!reader.isAtEnd())
		{
			Item itm = new Item();
			itm.id = reader.readIntegerArg().getValue();
			itm.label = reader.readString();
			itms.addItem(itm.copy());
		}

		element.items = itms.toArray(new Item[0]);

		return element;
	}
}

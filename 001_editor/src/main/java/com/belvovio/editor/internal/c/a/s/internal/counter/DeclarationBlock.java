/*
 * Keeps an ordered list of CSS declarations, each a property id, a token value and an important
 * flag, plus indexMap, which maps each property id to its position in that list. Lookups by
 * property name go through the StyleResolver context, which turns the name into an id, and then
 * through indexMap to the list. An indexMap result of -1 means the property is not set, and the
 * getters turn that into null. Text is written by getCssText in list order; text is read by asking
 * the context to parse it into a temporary block whose entries are copied in with putItem, the
 * only method that adds or replaces entries.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypedDictionary;
import com.belvovio.editor.internal.core.api.shared.internal.css.IDeclarationBlock;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents simple declaration block.
 * 
 */
public abstract class DeclarationBlock
	implements IDeclarationBlock
{
	/**
	 * One stored declaration; the id is what the context's getNameByIndex turns back into a
	 * property name when the block is written out.
	 */
	private static class DeclarationItem
	{
		/**
		 * Walks the block's items in list order and yields the toString text of each value; remove
		 * is not supported.
		 */
		public static class DeclarationEnumerator
			implements IGenericEnumerator<String>
		{
			@Override
			public void dispose()
			{
				itemEnumerator.dispose();
			}

			private IGenericEnumerator<DeclarationItem> itemEnumerator;

			public DeclarationEnumerator(IGenericList<DeclarationItem> items)
			{
				itemEnumerator = items.iterator();
			}

			@Override
			public boolean hasNext()
			{
				return itemEnumerator.hasNext();
			}

			@Override
			public void reset()
			{
				itemEnumerator.reset();
			}

			/**
			 * Each call advances the underlying item enumerator by one, so next and nextText share
			 * a single position.
			 */
			public String nextText()
			{
				return itemEnumerator.next().getValue().toString();
			}
			
			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
			@Override
			public String next() {
				return nextText();
			}
		}

		private Token value;

		public final Token getValue()
		{
			return value;
		}

		public final void setValue(Token value)
		{
			this.value = value;
		}

		private int id;

		public final int getId()
		{
			return id;
		}

		public final void setId(int value)
		{
			id = value;
		}

		private boolean important;

		public final boolean isImportant()
		{
			return important;
		}

		public final void setImportant(boolean value)
		{
			important = value;
		}
	}

	private List<DeclarationItem> items;

	/**
	 * The context must be non-null, since its count sizes the list here and every later name or id
	 * lookup goes through it.
	 */
	protected DeclarationBlock(StyleResolver context)
	{
		this.context = context;
		int size = context.getCount();
		items = new List<DeclarationItem>(size);
		// The -1 given here is the value the lookups below compare against to tell that an id has
		// no entry.
		indexMap = new TypedDictionary<Integer, Integer>(Integer.class, Integer.class, -1);
	}

	@Override
	public final IGenericEnumerator<String> iterator()
	{
		return new DeclarationItem.DeclarationEnumerator(items);
	}

	@Override
	public String getCssText()
	{
		// An empty block gives the empty string. Otherwise entries are separated by single spaces,
		// e.g. color red followed by margin 0 marked important gives color: red; margin: 0
		// !important;
		if (getLength() == 0)
		{
			return StringHelper.Empty;
		}
		// The first entry is written without a leading space, which is why the loop below starts
		// at 1.
		DeclarationItem item = items.get_Item(0);
		TextBuilder result = new TextBuilder();
		result.appendFormat("{0}: {1}", new Object[]{getContext().getNameByIndex(item.getId()), item.getValue()});
		if (item.isImportant())
		{
			result.append(" !important");
		}
		result.append(";");
		for (int i = 1; i < getLength(); i++)
		{
			item = items.get_Item(i);
			result.appendFormat(" {0}: {1}", new Object[]{getContext().getNameByIndex(item.getId()), item.getValue()});
			if (item.isImportant())
			{
				result.append(" !important");
			}
			result.append(";");
		}
		return result.toString();
	}

	@Override
	public void setCssText(String name)
	{
		// Null or empty text changes nothing. Otherwise the text is parsed into a separate block
		// and its entries are merged in, so declarations already here stay unless the parsed text
		// sets the same property again.
		if (!StringHelper.isNullOrEmpty(name))
		{
			DeclarationBlock block = parseBlock(name);
			if (block.getLength() != 0)
			{
				for (int i = 0; i < block.getLength(); i++)
				{
					putItem(block.getIdAt(i), block.getValueAt(i), block.isImportantAt(i));
				}
			}
		}
	}

	@Override
	public final String getPropertyValue( String propertyName)
	{
		// Returns the describe text of the stored value, or null when the name maps to no stored
		// entry.
		int id = getContext().getIndexByName(propertyName);
		int index = indexMap.get(id);
		if (index == -1)
		{
			return null;
		}
		DeclarationItem item = items.get_Item(index);
		return item.getValue().describe();
	}

	public final Token getValueById(int id)
	{
		int index2;

		// The argument is first mapped to a property id through the context's getIndexByElement,
		// and only then is indexMap consulted.
		index2 = getContext().getIndexByElement(id);
		int index = indexMap.get(index2);
		if (index == -1)
		{
			return null;
		}
		DeclarationItem item = items.get_Item(index);
		return item.getValue();
	}

	@Override
	public final Token getPropertyCSSValue( String propertyName)
	{
		// Unlike getPropertyValue, this returns the stored token itself rather than its described
		// text.
		int id = getContext().getIndexByName(propertyName);
		int index = indexMap.get(id);
		if (index == -1)
		{
			return null;
		}
		DeclarationItem item = items.get_Item(index);
		return item.getValue();
	}

	@Override
	public String removeProperty( String propertyName)
	{
		int id = getContext().getIndexByName(propertyName);
		int index = indexMap.get(id);
		if (index == -1)
		{
			return null;
		}
		DeclarationItem item = items.get_Item(index);
		// The described text is read before the entry is removed from the list and the map, so it
		// can still be returned.
		String value = item.getValue().describe();

		items.removeAt(index);
		indexMap.remove(id);

		return value;
	}

	@Override
	public final String getPropertyPriority( String name)
	{
		int id = getContext().getIndexByName(name);
		// A name the context does not know gives null, a known but unset property gives the empty
		// string, and only a stored declaration marked important gives important.
		if (id == -1)
		{
			return null;
		}
		int index = indexMap.get(id);
		if (index == -1)
		{
			return StringHelper.Empty;
		}
		DeclarationItem item = items.get_Item(index);
		return item.isImportant() ? "important" : StringHelper.Empty;
	}

	@Override
	public void setProperty(String propertyName, String value, String priority)
	{
		// Unknown property names and null or empty values are ignored without error, and a null
		// priority is treated as empty.
		int id = getContext().getIndexByName(propertyName);
		if (id == -1)
		{
			return;
		}
		if (StringHelper.isNullOrEmpty(value))
		{
			return;
		}
		if (priority == null)
		{
			priority = StringHelper.Empty;
		}

		// For color, red and a null priority the parsed text is color: red plus a trailing space.
		// Each parsed entry is then stored with putItem, which replaces any earlier value for the
		// same id.
		DeclarationBlock block = parseBlock(StringHelper.format("{0}: {1} {2}", new Object[]{propertyName, value, priority}));
		if (block.getLength() != 0)
		{
			for (int i = 0; i < block.getLength(); i++)
			{
				putItem(block.getIdAt(i), block.getValueAt(i), block.isImportantAt(i));
			}
		}
	}

	protected DeclarationBlock parseBlock(String s)
	{
		// The result of createNamedStyle is cast, so it must be a DeclarationBlock or the cast
		// throws ClassCastException.
		return (DeclarationBlock) getContext().createNamedStyle(s, null);
	}

	@Override
	public final int getLength()
	{
		return items.size();
	}

	@Override
	public final String item(int parameter)
	{
		// The argument is used as a property id key into indexMap, not as a list position, and
		// null is returned when that id has no entry.
		int index = indexMap.get(parameter);
		if (index == -1)
		{
			return null;
		}
		DeclarationItem item = items.get_Item(index);
		return item.getValue().describe();
	}

	/**
	 * Returns null here. getParentRule delegates to it, so a subclass that overrides it also
	 * changes getParentRule.
	 */
	public AbstractFormatNode getRuleType()
	{
		return null;
	}

	private StyleResolver context;

	protected final StyleResolver getContext()
	{
		return context;
	}

	/**
	 * Returns the value at the specified index.
	 * 
	 * @param index The index.
	 * @return The token.
	 */
	public final Token getValueAt(int index)
	{
		// Positions run from 0 to getLength() minus 1 in insertion order. setCssText and
		// setProperty read a parsed block through this and the two accessors below.
		DeclarationItem item = items.get_Item(index);
		return item.getValue();
	}

	/**
	 * Returns the id at the specified index.
	 * 
	 * @param index The index.
	 * @return The id.
	 */
	public final int getIdAt(int index)
	{
		DeclarationItem item = items.get_Item(index);
		return item.getId();
	}

	/**
	 * Checks if the value at the specified index is important.
	 * 
	 * @param index The index.
	 * @return If the value is important.
	 */
	public final boolean isImportantAt(int index)
	{
		DeclarationItem item = items.get_Item(index);
		return item.isImportant();
	}

	/**
	 * Appends a new id at the end and records its position, or replaces the entry already stored
	 * for that id in place, so its place in the output stays the same. For an empty block, putItem
	 * with id 7 and then id 3 maps 7 to 0 and 3 to 1; a second putItem with id 7 overwrites
	 * position 0.
	 */
	public void putItem( int formatId, Token value, boolean isImportant)
	{
		DeclarationItem item = new DeclarationItem();
		item.setImportant(isImportant);
		item.setId(formatId);
		item.setValue(value);

		if (!indexMap.containsKey(formatId))
		{
			items.addItem(item);
			indexMap.put(formatId, items.size() - 1);
		}
		else
		{
			int index = indexMap.get(formatId);
			items.set_Item(index, item);
		}
	}

	/**
	 * Returns the CSS text of this block.
	 *
	 * @return The CSS text.
	 */
	@Override
	public String toString()
	{
		return getCssText();
	}
	
	@Override
	public Item getParentRule()
	{
		return getRuleType();
	}
	

	/**
	 * Maps each stored property id to its position in items, and is written together with items in
	 * putItem and removeProperty.
	 */
	private TypedDictionary<Integer, Integer> indexMap;
}

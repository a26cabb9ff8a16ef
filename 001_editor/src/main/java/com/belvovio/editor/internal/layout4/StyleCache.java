/*
 * Keeps registered section items in three indexed lists: every item goes into base, and items
 * registered for insertion also go into primary or secondary. Each NamedItemList keeps insertion
 * order for index access, plus two first-wins maps for lookup, one by name and one by name and
 * property. find, findOrBase and lookup search the lists in different fixed orders and return the
 * first hit, or null. The cache also holds a first item, a last item and a style list, which clear
 * leaves untouched.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class StyleCache
{
	private NamedItemList primary;
	private NamedItemList secondary;
	private NamedItemList base;

	private BaseSectionInfo firstItem;
	private BaseSectionInfo lastItem;
	private ArrayList<Style> styles;

	StyleCache()
	{
		this.primary = new NamedItemList();
		this.secondary = new NamedItemList();
		this.base = new NamedItemList();

		this.styles = new ArrayList<Style>();
	}

	final void clear()
	{
		this.primary.clear();
		this.secondary.clear();
		this.base.clear();
	}

	/**
	 * With insertSecondary set, primary true routes the item to the secondary list and primary
	 * false to the primary list. The item is added to base in every case, so base holds all
	 * registered items.
	 */
	final void register(BaseSectionInfo item, boolean primary, boolean insertSecondary)
	{
		NamedItemList list;

		if (insertSecondary)
		{
			if (primary)
			{
				list = this.secondary;
			}
			else
			{
				list = this.primary;
			}

			list.add(item);
		}

		list = this.base;
		list.add(item);
	}

	/**
	 * With sourceChoice false only base is searched. Otherwise secondary is tried first when
	 * allowPrimaryLookup is set, then primary, and base is not consulted.
	 */
	final BaseSectionInfo find(String propertyName, String contextName, boolean allowPrimaryLookup, boolean sourceChoice)
	{
		if (!sourceChoice)
		{
			return StyleCache.get(base, propertyName, contextName);
		}

		BaseSectionInfo item;

		if (allowPrimaryLookup && (item = StyleCache.get(secondary, propertyName, contextName)) != null)
		{
			return item;
		}

		return StyleCache.get(primary, propertyName, contextName);
	}

	/**
	 * Same as find with sourceChoice true, but falls back to base when neither primary nor
	 * secondary has a match.
	 */
	final BaseSectionInfo findOrBase(String propertyName, String contextName, boolean allowPrimaryLookup)
	{
		BaseSectionInfo item;

		if ((item = find(propertyName, contextName, allowPrimaryLookup, true)) == null)
		{
			return StyleCache.get(base, propertyName, contextName);
		}

		return item;
	}

	/**
	 * A null propertyName switches to a scan of base by context name. Otherwise base, primary and
	 * secondary are tried in that order.
	 */
	final BaseSectionInfo lookup(String propertyName, String contextName)
	{
		BaseSectionInfo item;

		if (propertyName == null)
		{
			return StyleCache.findNamed(base, contextName);
		}

		if ((item = StyleCache.get(base, propertyName, contextName)) == null)
		{
			item = StyleCache.get(primary, propertyName, contextName);
		}

		if (item == null)
		{
			item = StyleCache.get(secondary, propertyName, contextName);
		}

		return item;
	}

	/**
	 * Linear scan that returns the first TextPropertyHolder whose getFieldFirst equals contextName
	 * ignoring case and for which StringUtils.validate on its name is false.
	 */
	private static BaseSectionInfo findNamed(NamedItemList list, String contextName)
	{
		TextPropertyHolder item;

		for (BaseSectionInfo element : list)
		{
			if ((item = MapUtil.castTo(element, TextPropertyHolder.class)) != null && StringFormatter.equalsIgnoreCase(item.getFieldFirst(), contextName) && !StringUtils.validate(item.getName()))
			{
				return item;
			}
		}

		return null;
	}

	/**
	 * A null property name always gives null; a null context name looks up by name only.
	 */
	private static BaseSectionInfo get(NamedItemList list, String propertyName, String contextName)
	{
		if (propertyName == null)
		{
			return null;
		}
		else if (contextName == null)
		{
			return list.getByName(propertyName);
		}
		else
		{
			return list.getByNameAndProp(propertyName, contextName);
		}
	}

	final BaseSectionInfo getBaseItem(int index)
	{
		return base.getAt(index);
	}

	final BaseSectionInfo getPrimaryItem(int index)
	{
		return primary.getAt(index);
	}

	final BaseSectionInfo getSecondaryItem(int index)
	{
		return secondary.getAt(index);
	}

	final int getBaseCount()
	{
		return base.getCount();
	}

	final int getSecondaryCount()
	{
		return secondary.getCount();
	}

	final int getPrimaryCount()
	{
		return primary.getCount();
	}

	final BaseSectionInfo getFirstItem()
	{
		return firstItem;
	}

	final void setFirstItem(BaseSectionInfo value)
	{
		firstItem = value;
	}

	final BaseSectionInfo getLastItem()
	{
		return lastItem;
	}

	final void setLastItem(BaseSectionInfo value)
	{
		lastItem = value;
	}

	final ArrayList<Style> getStyles()
	{
		return styles;
	}

	/**
	 * items keeps every added item in order, duplicates included. The two maps keep only the first
	 * item seen for each key, so later items with the same key are reachable only by index or
	 * iteration.
	 */
	static final class NamedItemList implements Iterable<BaseSectionInfo>
	{
		private ArrayList<BaseSectionInfo> items;
		private ExtensionList<BaseSectionInfo> byName;
		private ExtensionList<BaseSectionInfo> byNameAndProp;

		private NamedItemList()
		{
			this.items = new ArrayList<BaseSectionInfo>();
			this.byName = new ExtensionList<BaseSectionInfo>();
			this.byNameAndProp = new ExtensionList<BaseSectionInfo>();
		}

		final void add(BaseSectionInfo item)
		{
			ListUtil.add(items, item);

			// Items with a null name are left out of the name map.
			if (item.getName() != null && !byName.containsKey(item.getName()))
			{
				byName.put(item.getName(), item);
			}

			TextPropertyHolder coreProperties;
			String sourceType;

			// Only TextPropertyHolder items enter the combined map, which is why getByNameAndProp
			// can cast its result.
			if ((coreProperties = MapUtil.castTo(item, TextPropertyHolder.class)) != null)
			{
				sourceType = NamedItemList.keyOf(item.getName(), coreProperties.getFieldFirst());

				if (!byNameAndProp.containsKey(sourceType))
				{
					byNameAndProp.put(sourceType, item);
				}
			}
		}

		final BaseSectionInfo getByName(String name)
		{
			if (name == null)
			{
				return null;
			}

			return byName.get(name);
		}

		final TextPropertyHolder getByNameAndProp(String name, String sourceType)
		{
			return (TextPropertyHolder)byNameAndProp.get(NamedItemList.keyOf(name, sourceType));
		}

		final BaseSectionInfo getAt(int index)
		{
			return items.get(index);
		}

		final int getCount()
		{
			return items.size();
		}

		final void clear()
		{
			items.clear();
			byName.clear();
			byNameAndProp.clear();
		}

		@Override
		public final Iterator<BaseSectionInfo> iterator()
		{
			return items.iterator();
		}

		// Both parts joined by a NUL character form the lookup key.
		private static String keyOf(String name, String sourceType)
		{
			// Under Java string concatenation, a null name or type becomes the text "null" in the
			// key.
			return name + '\0' + sourceType;
		}
	}
}

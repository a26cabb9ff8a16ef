package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.CssValue;

/**
 * A list of content items
 */
public class ContentItemList extends StyleValue
{

	/**
	 * The content item type
	 */
	public static final class ContentItemType extends Enum
	{
		/**
		 * The string type
		 */
		public static final int stringType = 0;
		/**
		 * The counter type
		 */
		public static final int counterType = 1;
		/**
		 * The content type
		 */
		public static final int contentType = 2;
		/**
		 * The content before type
		 */
		public static final int contentBeforeType = 3;
		/**
		 * The content after type
		 */
		public static final int contentAfterType = 4;
		/**
		 * The content first letter type
		 */
		public static final int contentFirstLetterType = 5;
		/**
		 * The env url type
		 */
		public static final int envUrlType = 6;
		/**
		 * The env date type
		 */
		public static final int envDateType = 7;
		/**
		 * The env time type
		 */
		public static final int envTimeType = 8;
		/**
		 * The env date time type
		 */
		public static final int envDateTimeType = 9;
		/**
		 * The composite type
		 */
		public static final int compositeType = 10;

		/**
		 * The class is never instantiated; it only holds the constants registered below.
		 */
		private ContentItemType()
		{
		}

		private static final class ContentItemTypeInfo extends Enum.SimpleEnum
		{

			/**
			 * Each display name maps to the int constant of the same meaning. A new constant needs
			 * both a field and an addConstant call here.
			 */
			ContentItemTypeInfo()
			{
				super(ContentItemType.class, Integer.class);
				addConstant("String", stringType);
				addConstant("Counter", counterType);
				addConstant("Content", contentType);
				addConstant("ContentBefore", contentBeforeType);
				addConstant("ContentAfter", contentAfterType);
				addConstant("ContentFirstLetter", contentFirstLetterType);
				addConstant("EnvUrl", envUrlType);
				addConstant("EnvDate", envDateType);
				addConstant("EnvTime", envTimeType);
				addConstant("EnvDateTime", envDateTimeType);
				addConstant("Composite", compositeType);
			}
		}
		/**
		 * Registration happens when the class is first initialised, before any name lookup can
		 * succeed.
		 */
		static
		{
			Enum.register(new ContentItemTypeInfo());
		}
	}

	/**
	 * The content item
	 */
	public static class ContentItem
	{
		private final String text;

		/**
		 * The text is stored as given; null is not rejected.
		 */
		private ContentItem(final String content)
		{
			text = content;
		}

		/**
		 * Create a new item
		 *
		 * @param text the content
		 * @return a new item
		 */
		static ContentItem of(final String text)
		{
			return new ContentItem(text);
		}

		/**
		 * @return the text content
		 */
		String getText()
		{
			return text;
		}
	}

	private final List<ContentItem> items = new List<ContentItem>();

	private ContentItemList(final CssValue value)
	{
		super(value);
		// Only a collection adds an item, and then exactly one item holding the whole text from
		// getText. Any other value leaves the list empty, so isEmpty is true.
		if (isCollection())
		{
			items.addItem(ContentItem.of(getText()));
		}
	}

	public static ContentItemList parse(final CssValue value)
	{
		return new ContentItemList(value);
	}

	/**
	 * Check if the list is empty
	 *
	 * @return true if empty
	 */
	public boolean isEmpty()
	{
		return items.isEmpty();
	}

	/**
	 * @return the items count
	 */
	public int getCount()
	{
		return items.size();
	}

	/**
	 * @param index the index to get the item for
	 * @return the content item
	 */
	public ContentItem getItem(int index)
	{
		// The index must be within 0 and getCount() - 1.
		return (ContentItem) items.get_Item(index);
	}
}

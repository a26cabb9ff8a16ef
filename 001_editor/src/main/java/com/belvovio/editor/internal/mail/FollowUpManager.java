/*
 * Reads and writes follow-up data on message items through their named properties.
 * storeFollowUpTag appends a value to a multi-valued string property kept under a fixed name,
 * finding its id through the item's lookup or by parsing two properties of the named-property
 * storage in findFollowUpPropertyId, and registering a new property when neither finds it.
 * getFollowUpOptions walks the item's named properties into a FollowUpOptions, reading a different
 * set of ids depending on bit 8 of the item flags. Every member is static and no state is kept
 * beyond the constant keys.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.collections2.IList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Iterator;

/**
 * The follow up manager, which helps to work with follow up items
 */
public class FollowUpManager
{
	/**
	 * Name under which the tag property is looked up and registered; addFollowUpTag's parameter of
	 * the same name shadows it there, but storeFollowUpTag uses this constant.
	 */
	private static final String followUpName = zbno.a(new byte[]{});
	private static final Guid2 categoryKey = new Guid2(zbno.a(new byte[]{}));
	private static final Guid2 flagKey = new Guid2(zbno.a(new byte[]{}));
	private static final Guid2 reminderKey = new Guid2(zbno.a(new byte[]{}));
	/**
	 * Adds follow up name tag to the supplied item
	 * 
	 * @param item The item instance to be used for adding follow up name tag
	 * @param followUpName The tag name
	 */
	public static void addFollowUpTag(MapiMessageItemBase item, String followUpName)
	{
		// The parameter becomes the value added to the list, not the lookup name.
		storeFollowUpTag(item, followUpName);
	}

	/**
	 * Stores the follow up tag in the provided message item.
	 * 
	 * @param mapiMessageItem The mapi message item, which is used for storing follow up tag
	 * @param name The tag name
	 */
	static void storeFollowUpTag(MapiMessageItemBase mapiMessageItem, String name)
	{
		// A null item and a null or empty tag name are rejected before any property is touched.
		if (mapiMessageItem == null)
		{
			throw new ArgumentNullException(zbno.a(new byte[]{}));
		}

		if (StringHelper.isNullOrEmpty(name))
		{
			throw new ArgumentException(zbno.a(new byte[]{}), zbno.a(new byte[]{}));
		}

		long nameId = mapiMessageItem.getNamedPropertyIdByName(followUpName);
		// Any result other than 1 is used as the id of an existing tag list.
		if (nameId != 1)
		{
			// An exact comparison in containsTag skips duplicates, so adding the same name twice
			// stores it once.
			if (!containsTag(mapiMessageItem, nameId, name))
			{
				mapiMessageItem.getPropertyCollection().getProperty(nameId).getStringList().addItem(name);
				// The list is written back with setProperty after the in-place addItem so the item
				// records the change.
				mapiMessageItem.setProperty(new MapiProperty(nameId, mapiMessageItem.getPropertyCollection().getProperty(nameId).getStringList()));
			}
		}
		else
		{
			// The list type follows the item's Unicode setting and is also the type built into an
			// id found by findFollowUpPropertyId.
			int tagDataType = mapiMessageItem.isUnicode() ? 0x101f : 0x101e;
			List<String> tags = new List<String>();
			tags.addItem(name);
			MapiProperty tagName;
			// One-element array used as an out parameter for findFollowUpPropertyId.
			long[] followUpPropertyId = new long[] { nameId };
			findFollowUpPropertyId(mapiMessageItem, tagDataType, followUpPropertyId);
			nameId = followUpPropertyId[0];
			if (nameId != 1)
			{
				tagName = new MapiProperty(nameId, tags);
			}
			else
			{
				// When no id is found, a new one of the chosen type is allocated and registered
				// under the fixed name with reminderKey's GUID.
				nameId = mapiMessageItem.getNamedPropertyStorage().allocateId(tagDataType);
				tagName = new MapiProperty(nameId, tags);
				mapiMessageItem.getNamedPropertyStorage().register(tagName, followUpName, reminderKey.getGuid());
			}

			mapiMessageItem.setProperty(tagName);
		}
	}

	/**
	 * Retrieves the follow up options from the message item
	 * 
	 * @param mapiMessageItem The mapi message item, which contains follow up options
	 * @return the follow up options read from the item
	 */
	public static FollowUpOptions getFollowUpOptions(MapiMessageItemBase mapiMessageItem)
	{
		if (mapiMessageItem == null)
		{
			throw new ArgumentNullException(zbno.a(new byte[]{}));
		}

		FollowUpOptions options = new FollowUpOptions();
		boolean found = false;
		// Bit 8 of the item flags selects which named properties are read and which option setters
		// receive them.
		if ((mapiMessageItem.getItemFlags() & 8L) != 8L)
		{
			Iterator iterator = mapiMessageItem.getMessageProperties().getPropertyList().iterator();
			while (iterator.hasNext())
			{
				// Each entry is cast to MapiNamedProperty, so any other element type throws
				// ClassCastException.
				MapiNamedProperty mapiProperty = (MapiNamedProperty) iterator.next();
				switch ((int) mapiProperty.propertyId)
				{
					case 33028:
						options.setStartDate(mapiProperty.getDateValue().toJava());
						break;
					case 33029:
						options.setDueDate(mapiProperty.getDateValue().toJava());
						break;
					case 34050:
						options.setReminderTime(mapiProperty.getDateValue().toLocalTime().toJava());
						break;
					case 34051:
						found = mapiProperty.getBoolean();
						break;
					case 34096:
						options.setFlagText(mapiProperty.getString());
						break;
				}
			}

			if (mapiMessageItem.getPropertyCollection().hasProperty(277872643L))
			{
				// Completed only when the integer equals exactly 1.
				options.setCompleted(mapiMessageItem.getPropertyCollection().getProperty(277872643L).getInt() == 1);
			}

			// Unless the last 34051 entry read true, the reminder time is set to
			// DateTime.MIN_VALUE, replacing any time read from 34050.
			if (!found)
			{
				options.setReminderTime(DateTime.MIN_VALUE.toJava());
			}
		}
		else
		{
			Iterator iterator = mapiMessageItem.getMessageProperties().getPropertyList().iterator();
			while (iterator.hasNext())
			{
				MapiNamedProperty mapiProperty = (MapiNamedProperty) iterator.next();
				switch ((int) mapiProperty.propertyId)
				{
					case 34050:
						options.setReminderDate(mapiProperty.getDateValue().toLocalTime().toJava());
						break;
					case 34051:
						found = mapiProperty.getBoolean();
						break;
					case 34096:
						options.setFlagTextAlt(mapiProperty.getString());
						break;
				}
			}

			// Same rule in this branch, applied to the reminder date.
			if (!found)
			{
				options.setReminderDate(DateTime.MIN_VALUE.toJava());
			}
			if (mapiMessageItem.getPropertyCollection().hasProperty(237830402L))
			{
				options.setReminderBytes(mapiMessageItem.getPropertyCollection().getProperty(237830402L).getData());
			}
		}

		// Tags are joined only when the property exists and has one of the two multi-valued string
		// types used by storeFollowUpTag.
		long followUpId = mapiMessageItem.getNamedPropertyIdByName(followUpName);
		if (followUpId != 1)
		{
			MapiProperty tags = mapiMessageItem.getPropertyCollection().getProperty(followUpId);
			if (tags != null && (tags.getDataType() == 0x101f || tags.getDataType() == 0x101e))
			{
				options.setFollowUpName(joinStrings(tags.getStringList()));
			}
		}

		long snoozedId = mapiMessageItem.getNamedPropertyId(34080);
		if (snoozedId != 1)
		{
			MapiProperty snoozed = mapiMessageItem.getPropertyCollection().getProperty(snoozedId);
			if (snoozed != null && snoozed.getDataType() == 0x102)
			{
				// Any exception from reading the data is swallowed, leaving the snooze bytes
				// unset.
				try
				{
					options.setSnoozeBytes(snoozed.getData());
				}
				catch (Exception ignored)
				{
					// ignored
				}
			}
		}

		return options;
	}

	/**
	 * Builds the result left to right: the first item uses one format, later items another, each
	 * applied to the result so far and the item; an empty list gives the empty string.
	 */
	private static String joinStrings(IList items)
	{
		String result = StringHelper.EMPTY;
		for (int i = 0; i < items.size(); i++)
		{
			result = StringHelper.format(i == 0 ? zbno.a(new byte[]{}) : zbno.a(new byte[]{}), new Object[] { result, items.get_Item(i) });
		}

		return result;
	}

	private static void findFollowUpPropertyId(MapiMessageItemBase mapiMessage, int dataType, long[] propertyId)
	{
		// Preset to 1 so each early return leaves that value.
		propertyId[0] = 1;
		// Decodes a storage property as UTF-8; empty content ends the search.
		String stringStreamContent = TextEncoding.getUtf8().decode(mapiMessage.getNamedPropertyStorage().getPropertyCollection().getProperty(262402L).getData());
		if (StringHelper.isNullOrEmpty(stringStreamContent))
		{
			return;
		}

		// A position of 1 ends the search; otherwise the position becomes an offset, for example
		// position 10 gives 10*2-4 = 16.
		int positionOfFollowUp = StringHelper.indexOf(stringStreamContent, followUpName, 0, (short) 4);
		if (positionOfFollowUp == 1)
		{
			return;
		}

		int id = (positionOfFollowUp * 2) - 4;
		byte[] idMap = mapiMessage.getNamedPropertyStorage().getPropertyCollection().getProperty(196866L).getData();
		// Entries are 8 bytes: a 32-bit identifier, 16-bit flags at +4 and a 16-bit index at +6;
		// integer division ignores a trailing partial entry.
		int numberOfElements = idMap.length / 8;
		for (int i = 0; i < numberOfElements; i++)
		{
			int startIndex = i * 8;
			long propertyIdentifier = BitConverter.toUInt32(idMap, startIndex);
			int mapFlags = BitConverter.toUInt16(idMap, startIndex + 4) & 0xffff;
			// A match needs flag bit 1 set and the identifier equal to the computed offset; there
			// is no break, so a later match overwrites an earlier one.
			if ((mapFlags & 0x1) == 0x1 && (propertyIdentifier & 0xffffffffL) == id)
			{
				int mapPropertyId = 0x8000 | BitConverter.toUInt16(idMap, startIndex + 6);
				// Example: index 5 gives 0x8005, shifted as an int to 0x80050000, which is
				// negative; the long cast sign-extends it, OR with 0x101f gives
				// 0xFFFFFFFF8005101F, and the mask leaves 0x8005101F.
				long newPropertyId = ((long) (mapPropertyId << 16) | dataType) & 0xffffffffL;
				propertyId[0] = newPropertyId;
			}
		}
	}

	/**
	 * Linear scan of the existing string list using StringHelper.areEqual.
	 */
	private static boolean containsTag(MapiMessageItemBase item, long index, String tag)
	{
		Iterator iterator = item.getPropertyCollection().getProperty(index).getStringList().iterator();
		while (iterator.hasNext())
		{
			if (StringHelper.areEqual((String) iterator.next(), tag))
			{
				return true;
			}
		}

		return false;
	}
}

/*
 * Lets contact property sets keep each value in one of two places: while attached to a message
 * item, reads and writes go to that item's properties, and while detached they use fields held by
 * the caller. Setters take a one-element array so the caller's field is updated in both modes.
 * Named properties are resolved by index through getNamedPropertyTag. Subclasses supply attachTo
 * to bind the item.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.ae.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

/**
 * The abstract base class for all MAPI contact property set objects.
 */
public abstract class MapiContactPropertySet
{
	/**
	 * The message item this object is attached to.
	 */
	MapiMessageItemBase messageItem;

	String getStringProperty(long id, String currentValue)
	{
		// When attached, currentValue is ignored even if the item holds no value for id.
		return messageItem != null ? messageItem.getStringValue(id) : currentValue;
	}
	void setStringProperty(long id, String newValue, String[] currentValue)
	{
		if (messageItem != null)
		{
			PropertyWriter.writeString(id, newValue, messageItem);
		}
		// Runs in both modes, so the backing field always matches the last value written.
		currentValue[0] = newValue;
	}

	String getStringByIndex(int i, String value)
	{
		return messageItem != null ? messageItem.getStringValue(messageItem.getNamedPropertyTag(i)) : value;
	}
	void setStringByIndex(int i, String newValue, Guid2 value,
		String[] currentValue)
	{
		if (messageItem != null)
		{
			// 31 marks a Unicode string property, 30 an 8-bit string property
			int type = messageItem.isUnicode() ? 31 : 30;
			Encoding2 encoding = messageItem.getEncoding();
			messageItem.setNamedProperty(type, encoding.getBytes(newValue), i, value
				.toByteArray());
		}
		currentValue[0] = newValue;
	}

	boolean getBooleanByIndex(int i, boolean value)
	{
		if (messageItem != null)
		{
			long id = messageItem.getNamedPropertyTag(i);
			// A tag of 1 or less counts as unresolved and yields false, not the caller's value.
			if (id > 1)
			{
				MapiProperty property = messageItem.getProperties().get(id);
				return (property != null) ? property.getBoolean() : false;
			}
			return false;
		}
		return value;
	}

	DateTime getDateTimeByIndex(int i, DateTime value)
	{
		// When attached, an unresolved tag returns this copy of DEFAULT_VALUE rather than the
		// caller's value.
		DateTime dateTimeValue = DateTime.DEFAULT_VALUE.copy();
		if (messageItem != null)
		{
			long id = messageItem.getNamedPropertyTag(i);
			if (id > 1)
			{
				DateTime[] tempRef_dateTimeValue = new DateTime[]{dateTimeValue};
				messageItem.tryGetDateTime(id, tempRef_dateTimeValue);
				tempRef_dateTimeValue[0].copyTo(dateTimeValue);
			}
			return dateTimeValue;
		}
		return value;
	}

	abstract void attachTo(MapiMessageItemBase messageItem);
}

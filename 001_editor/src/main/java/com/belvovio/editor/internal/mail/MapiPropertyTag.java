/*
 * Holds a raw property tag with its byte value, splits the tag into a 16-bit type and a 16-bit id,
 * and turns it into a MapiProperty. The constructor may swap one value for an empty array and can
 * report the value's size to Metered; toProperty picks its build path from the id.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.KnownPropertyList;
import com.belvovio.editor.internal.mail.MapiProperty;
import com.belvovio.editor.internal.mail.Metered;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class MapiPropertyTag
{
	private final long tag;
	private final byte[] value;

	MapiPropertyTag(long tag, byte[] value, boolean recordProperty)
	{
		this.tag = tag;
		// A 4-byte value of 65537 for this property is stored as empty.
		this.value = this.tag == KnownPropertyList.bro.wA() && value != null && value.length == 4 && BitConverter.toInt32(value, 0) == 65537 ? new byte[0] : value;
		// The charge is 8 plus the length of the value as passed, so a 4-byte value that was
		// replaced by an empty array above still counts 12.
		if (recordProperty && value != null && value.length > 0 && MeteringState.isMetered())
			Metered.a(8 + value.length);
	}

	public final long getTag()
	{
		return tag;
	}

	/**
	 * The type is bits 16 to 31 of the low 32 bits, so tag 0x12340005 gives type 0x1234 and id 5.
	 */
	public final int getType()
	{
		return (int)((tag & 0x00000000FFFFFFFFL & 0x00000000FFFF0000L) >> 16);
	}

	public final long getId()
	{
		return tag & 0x000000000000FFFFL;
	}

	public final byte[] getValue()
	{
		return value;
	}

	final MapiProperty toDefaultProperty()
	{
		return toProperty(StringHelper.defaultName, 6);
	}

	final MapiProperty toProperty(String messageId1, long messageId2)
	{
		return getId() == 4354 || getId() == 4127 || getId() == 4126 ? MapiPropertyHelper.parseProperty(tag, getValue())
			: value == null && tag == 922812674 ? new MapiProperty(messageId1, tag, messageId2, new byte[0])
			: new MapiProperty(messageId1, tag, messageId2, value);
	}
}

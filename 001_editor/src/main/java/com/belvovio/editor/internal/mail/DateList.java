/*
 * Holds a comma-separated list of calendar values of one value kind, sharing a time zone or a UTC
 * flag. The parsing constructor splits text on commas. Each token becomes a plain date value when
 * the kind matches DATE, and a date-time wrapper bound to the zone otherwise. Every insertion goes
 * through addDate, which brings wrappers in line with the list's UTC flag or zone. In a list that
 * is not date-only it also turns plain values into zoned wrappers. toString joins the items back
 * with commas.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.core.lib.mail.internal.types.TypeConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

class DateList extends List
{
	private VCardValueKind valueType;
	public VCardValueKind getValueType()
	{
		return this.valueType;
	}
	
	private boolean utc;
	public boolean isUtcList()
	{
		return utc;
	}
	
	private SenderStateOrProvinceField timeZone;
	public SenderStateOrProvinceField getTimeZone()
	{
		return this.timeZone;
	}

	public DateList()
	{
	}
	
	public DateList(VCardValueKind valueType)
	{
		this(valueType, null);
	}

	public DateList(VCardValueKind valueType, SenderStateOrProvinceField timeZone)
	{
		this.valueType = valueType;
		this.timeZone = timeZone;
	}
	
	public DateList(String listValue, VCardValueKind valueType, SenderStateOrProvinceField timeZone)
	{
		this(valueType, timeZone);

		ArgumentGuard.check(listValue, StringDecoder.decode(new byte[]{}));
		
		Tokenizer tokenizer = new Tokenizer(listValue, ",");
		while (tokenizer.hasMoreTokens())
		{
			if (VCardValueKind.DATE.matches(valueType))
			{
				// For a date-only kind the parsed date/time is wrapped as a plain value, so
				// addDate stores it unchanged with no zone.
				this.addDate(new CalendarValue(BooleanWrapper.parseDateTime(tokenizer.nextToken()).copy()));
			}
			else
			{
				this.addDate(new BooleanWrapper(tokenizer.nextToken(), timeZone));
			}
		}
	}
	
	@Override
	public String toString()
	{
		TextBuilder2 builder = new TextBuilder2();
		Iterator iterator = this.iterator();
		while (iterator.hasNext())
		{
			builder.appendObject((CalendarValue) iterator.next()).appendChar(',');
		}
		
		// Every item is followed by a comma, so the last character is cut off: items a and b leave
		// "a,b," and return "a,b". An empty list returns the empty builder text.
		if (builder.charCount() > 0)
		{
			return builder.substring(0, builder.charCount() - 1);
		}
		else
		{
			return builder.toString();
		}
	}
	
	public final boolean addDate(CalendarValue date)
	{
		ArgumentGuard.check(date, StringDecoder.decode(new byte[]{}));
		
		BooleanWrapper dt = TypeConverter.tryCast(date, BooleanWrapper.class);
		if (dt != null)
		{
			if (isUtcList())
			{
				dt.setUtc(true);
			}
			else
			{
				dt.setTimeZone(this.getTimeZone());
			}
		}
		else if (!VCardValueKind.DATE.matches(getValueType()))
		{
			// A plain value in a list that is not date-only is replaced by a new wrapper carrying
			// the list's zone, and only that wrapper is stored.
			dt = new BooleanWrapper(date.getDateTime().copy());
			dt.setTimeZone(this.getTimeZone());
			super.addItem(dt);
			return true;
		}
		
		super.addItem(date);
		return true;
	}
	
	@Override
	public boolean add(Object value)
	{
		// Routes every insertion through addDate; an argument that is not a CalendarValue fails
		// the cast with ClassCastException.
		return addDate((CalendarValue) value);
	}
}

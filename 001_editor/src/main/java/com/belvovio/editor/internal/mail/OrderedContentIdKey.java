package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.mail.api.core.internal.conversion.TypeConverter;

abstract class OrderedContentIdKey extends ContentIdKey implements Comparable
{
	static final String firstText = StringDecoder.decode(new byte[]{});

	static final String secondText = StringDecoder.decode(new byte[]{});

	/// Gets the primary property.
	///
	/// @return the property.
	public DateProperty2 getPrimaryProperty()
	{
		return (DateProperty2)this.getProperty(CalendarProperty.dateKey);
	}

	/// Gets the secondary property.
	///
	/// @return the property.
	public ReferenceAttribute getSecondaryProperty()
	{
		return (ReferenceAttribute)this.getProperty(CalendarProperty.referenceKey);
	}

	/// Gets the tertiary property.
	///
	/// @return the property.
	public ContentAttribute getTertiaryProperty()
	{
		return (ContentAttribute)this.getProperty(CalendarProperty.contentKey);
	}

	/// Initializes a new instance of the class.
	/// 
	/// @param contentId contentid
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected OrderedContentIdKey(String contentId)
	{
		super(contentId);
	}

	/// Initializes a new instance of the class.
	/// 
	/// @param contentId contentid
	/// @param options Options
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected OrderedContentIdKey(String contentId, OptionsContext options)
	{
		super(contentId, options);
	}

	/// Compares the date properties.
	///
	/// @param other The other.
	/// @return 1 if other is null, -1 if this has no date property, else the date comparison.
	public final int compareProperty(OrderedContentIdKey other)
	{
		if (other == null)
		{
			return 1;
		}

		DateProperty2 ownDate = (DateProperty2)this.getProperty(CalendarProperty.dateKey);
		DateProperty2 otherDate = (DateProperty2)other.getProperty(CalendarProperty.dateKey);
		if (ownDate == null)
		{
			return -1;
		}

		return ownDate.getValue().getDateTime().compareTo(otherDate.getValue().getDateTime().copy());
	}

	@Override
	public boolean equals(Object obj)
	{
		OrderedContentIdKey r = OrderedContentIdKey.class.cast(TypeConverter.asType(obj, OrderedContentIdKey.class));
		if (ObjectExtensions.referenceEquals(r, null))
		{
			return false;
		}

		return this.compareProperty(r) == 0;
	}

	@Override
	public int hashCode()
	{
		return this.toString().hashCode();
	}

	@Override
	public int compareTo(Object obj)
	{
		return compareProperty((OrderedContentIdKey)obj);
	}
}

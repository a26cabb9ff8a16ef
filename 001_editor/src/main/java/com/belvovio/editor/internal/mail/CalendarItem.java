/*
 * Models a calendar component named by COMPONENT_NAME: typed properties are read through casting
 * getters keyed by CalendarProperty, a nested item list is kept alongside, and toString writes
 * properties, then items, between BEGIN and END markers.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;

/** 
 Calendar object (component)

*/
class CalendarItem extends ContentIdKey
{
	/**
	 * Starts as an empty list, so getItems never returns null unless a null list is passed to the
	 * list constructor.
	 */
	private NamedItemList items = new NamedItemList();

	public NamedItemList getItems()
	{
		return items;
	}

	public EmptyItem getEmptyItem()
	{
		// Each getter casts whatever getProperty returns for its key, so a property of another
		// type stored under that key throws ClassCastException.
		return (EmptyItem)this.getProperty(CalendarProperty.EMPTY_ITEM);
	}

	public TextFlagValue getTextFlagValue()
	{
		return (TextFlagValue)this.getProperty(CalendarProperty.TEXT_FLAG_VALUE);
	}

	public DateProperty2 getDateProperty2()
	{
		return (DateProperty2)this.getProperty(CalendarProperty.DATE_PROPERTY);
	}

	public NamedItem getNamedItem()
	{
		return (NamedItem)this.getProperty(CalendarProperty.NAMED_ITEM);
	}

	public AddressProperty getAddressProperty()
	{
		return (AddressProperty)this.getProperty(CalendarProperty.ADDRESS_PROPERTY);
	}

	public IntegerProperty getIntegerProperty()
	{
		return (IntegerProperty)this.getProperty(CalendarProperty.INTEGER_PROPERTY);
	}

	public IntProperty getIntProperty()
	{
		return (IntProperty)this.getProperty(CalendarProperty.INT_PROPERTY);
	}

	public NamedStringProperty getNamedStringProperty()
	{
		return (NamedStringProperty)this.getProperty(CalendarProperty.NAMED_STRING_PROPERTY);
	}

	public ObjectProperty getObjectProperty()
	{
		return (ObjectProperty)this.getProperty(CalendarProperty.OBJECT_PROPERTY);
	}

	public StringProperty2 getStringProperty2()
	{
		return (StringProperty2)this.getProperty(CalendarProperty.STRING_PROPERTY);
	}

	public DateTimeProperty getDateTimeProperty()
	{
		return (DateTimeProperty)this.getProperty(CalendarProperty.DATE_TIME_PROPERTY);
	}

	/** 
	 Initializes a new instance of this class.

	*/
	public CalendarItem()
	{
		super(COMPONENT_NAME);

		// Only this constructor adds a DateTimeProperty2; the options-based constructors start
		// without it.
		this.getProperties().add(new DateTimeProperty2());
	}

	public CalendarItem(OptionsContext optionsContext)
	{
		super(COMPONENT_NAME, optionsContext);
	}

	/** 
	 Initializes a new instance of this class from item list.

	 @param optionsContext Options.
	 @param items Items
	*/
	public CalendarItem(OptionsContext optionsContext, NamedItemList items)
	{
		super(COMPONENT_NAME, optionsContext);

		// The caller's list object itself is kept, so later changes to it show up in getItems and
		// toString.
		this.items = items;
	}

	@Override
	public String toString()
	{
		TextBuilder2 sb = new TextBuilder2();
		sb.appendString(BEGIN).appendChar(':').appendString(getName()).appendString(TextQuoting.EMPTY);
		// Properties are appended before items, so nested items always follow the component's own
		// properties inside its BEGIN/END block.
		sb.appendObject(this.getProperties());
		sb.appendObject(this.getItems());
		sb.appendString(END).appendChar(':').appendString(getName()).appendString(TextQuoting.EMPTY);
		return sb.toString();
	}
}

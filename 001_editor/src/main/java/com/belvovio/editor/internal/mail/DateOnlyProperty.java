/*
 * Concrete date property under one fixed name: created empty, from a copied date/time passed to
 * setDateTimeValue, from parameters plus parsed text, or from a ready value.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class DateOnlyProperty extends DateProperty
{
	public DateOnlyProperty()
	{
		super(DATE_ONLY_PROPERTY_NAME);
	}

	public DateOnlyProperty(DateTime value)
	{
		super(DATE_ONLY_PROPERTY_NAME);
		this.setDateTimeValue(value.copy());
	}

	public DateOnlyProperty(PropertyParameters name, String value)
	{
		super(DATE_ONLY_PROPERTY_NAME, name);
		this.parseValue(value);
	}

	public DateOnlyProperty(CalendarValue value)
	{
		super(DATE_ONLY_PROPERTY_NAME);
		setValue(value);
	}
}

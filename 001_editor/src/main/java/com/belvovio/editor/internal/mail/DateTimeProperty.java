/*
 * Concrete date property under one fixed name: created with a wrapper built from true, with a
 * given zone, or from parameters plus parsed text.
 */
package com.belvovio.editor.internal.mail;

class DateTimeProperty extends DateProperty
{
	public DateTimeProperty()
	{
		super(DATE_TIME_PROPERTY_NAME);
		this.setValue(new BooleanWrapper(true));
	}

	public DateTimeProperty(SenderStateOrProvinceField timezone)
	{
		super(DATE_TIME_PROPERTY_NAME, timezone);
	}

	public DateTimeProperty(PropertyParameters name, String value)
	{
		super(DATE_TIME_PROPERTY_NAME, name);
		this.parseValue(value);
	}
}

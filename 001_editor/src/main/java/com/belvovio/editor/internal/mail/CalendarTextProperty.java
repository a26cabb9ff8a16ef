/*
 * Builds a property node under one fixed name: empty, from parameters plus text read by
 * parseValue, or from a wrapper marked UTC before being stored.
 */
package com.belvovio.editor.internal.mail;

class CalendarTextProperty extends ElementNode
{
	public CalendarTextProperty()
	{
		super(CALENDAR_TEXT_PROPERTY_NAME);
	}

	public CalendarTextProperty(PropertyParameters name, String value)
	{
		super(CALENDAR_TEXT_PROPERTY_NAME, name);
		this.parseValue(value);
	}

	public CalendarTextProperty(BooleanWrapper value)
	{
		super(CALENDAR_TEXT_PROPERTY_NAME);
		value.setUtc(true);
		this.setValue((CalendarValue) value);
	}
}

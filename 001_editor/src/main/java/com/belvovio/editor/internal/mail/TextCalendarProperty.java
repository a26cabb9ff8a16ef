/*
 * A text-type calendar property that keeps its value as a plain string and carries an enabled
 * flag, which both constructors set to true.
 */
package com.belvovio.editor.internal.mail;

class TextCalendarProperty extends CalendarProperty implements Enableable
{

	private String text;
	private boolean enabled;

	public TextCalendarProperty()
	{
		super(CalendarProperty.TEXT_TYPE);
		this.enabled = true;
	}

	/**
	 * The text goes through setStringValue, so a subclass override of it also receives the
	 * constructor's value.
	 */
	public TextCalendarProperty(CalendarPropertyInfo property, String text)
	{
		super(CalendarProperty.TEXT_TYPE, property);
		this.enabled = true;
		this.setStringValue(text);
	}

	@Override
	protected void setStringValue(String text)
	{
		this.text = text;
	}

	@Override
	protected String getStringValue()
	{
		return this.text;
	}

	@Override
	public boolean isEnabled()
	{
		return this.enabled;
	}

	@Override
	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}
}

/*
 * Holds a text value and an enabled flag for a calendar property of kind PROPERTY_KIND, overriding
 * the base accessors with plain fields.
 */
package com.belvovio.editor.internal.mail;

class TextItem extends CalendarProperty implements Toggleable
{
	private String text;
	private boolean enabled;

	/**
	 * text stays null and enabled false until they are set.
	 */
	public TextItem() {
		super(PROPERTY_KIND);
	}

	public TextItem(String value) {
		super(PROPERTY_KIND);

		this.setText(value);
	}

	public TextItem(PropertyCollection calendar, String value) {
		super(PROPERTY_KIND, calendar);
		
		this.setText(value);		
	}

	@Override
	protected void setText(String value) {
		this.text = value;
	}

	@Override
	protected String getText() {
		return this.text;
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public void setEnabled(boolean value) {
		this.enabled = value;
	}
}

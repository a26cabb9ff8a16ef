/*
 * A calendar property of type TYPE_CONTENT whose value is an OffsetHelper built from text or
 * passed in directly. getText renders the value back to a string and returns an empty string while
 * no value is set.
 */
package com.belvovio.editor.internal.mail;

class ContentAttribute extends CalendarProperty {
	public ContentAttribute() {
		super(TYPE_CONTENT);
	}

	public ContentAttribute(String value) {
		super(TYPE_CONTENT);
		setText(value);
	}

	public ContentAttribute(PropertyOwner propertyOwner, String value) {
		super(TYPE_CONTENT, propertyOwner);
		setText(value);
	}

	public OffsetHelper getValue() {
		return _value;
	}

	private OffsetHelper _value;

	public ContentAttribute(OffsetHelper value) {
		super(TYPE_CONTENT);
		_value = value;
	}

	@Override
	protected void setText(String value) {
		_value = new OffsetHelper(value);
	}

	@Override
	protected String getText() {
		return (_value != null) ? _value.toString() : "";
	}
}

/*
 * A TYPE_REFERENCE calendar property holding an OffsetHelper parsed from its text or passed in
 * directly. getText turns it back into a string and returns an empty string when no value has been
 * set.
 */
package com.belvovio.editor.internal.mail;

class ReferenceAttribute extends CalendarProperty {
	public ReferenceAttribute() {
		super(TYPE_REFERENCE);
	}

	public ReferenceAttribute(String value) {
		super(TYPE_REFERENCE);
		setText(value);
	}

	public ReferenceAttribute(PropertyOwner propertyOwner, String value) {
		super(TYPE_REFERENCE, propertyOwner);
		setText(value);
	}

	public OffsetHelper getValue() {
		return _value;
	}

	private OffsetHelper _value;

	public ReferenceAttribute(OffsetHelper value) {
		super(TYPE_REFERENCE);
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

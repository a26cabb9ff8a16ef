/*
 * A TYPE_OBJECT calendar property that stores its text as a ByteString and converts it back on
 * read. getText returns null, not an empty string, before any text is set.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.ByteString;

class ObjectAttribute extends CalendarProperty {
    private ByteString value;
	public ObjectAttribute() {
		super(TYPE_OBJECT);
	}
	
	public ObjectAttribute(PropertyOwner propertyOwner, String text) {
		super(TYPE_OBJECT, propertyOwner);
        setText(text);
	}

    @Override
	protected void setText(String text) {
		value = new ByteString(text);
	}

    @Override
	protected String getText() {
		return (value == null) ? null : value.toString();
	}
}

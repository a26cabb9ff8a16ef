/*
 * A text value that reports index 3. NULL_VALUE is one shared, non-final instance holding the text
 * null with quoted set. copy returns a new instance with the same text and quoted flag.
 */
package com.belvovio.editor.internal.shapes;

class TypedTextValue extends IndexedValue2 {
	static TypedTextValue NULL_VALUE = new TypedTextValue("null", true);
	String text;
	boolean quoted;

	TypedTextValue(String text) {
		this.text = text;
	}

	TypedTextValue(String text, boolean quoted) {
		this.text = text;
		this.quoted = quoted;
	}

	@Override
	int getIndex() {
		return 3;
	}

	@Override
	Object getValue() {
		return this.text;
	}

	TypedTextValue copy() {
		TypedTextValue val = new TypedTextValue(this.text);
		val.quoted = this.quoted;
		return val;
	}
}

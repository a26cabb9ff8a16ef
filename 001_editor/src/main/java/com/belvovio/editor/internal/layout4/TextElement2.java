/*
 * A node that carries a kind id, paragraph properties, text and a name. The getters create empty
 * values on first use, so they never return null. copy gives the duplicate its own properties
 * object.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

class TextElement2 extends Node2 {
	/**
	 * Starts as Guid2.empty until setKind is called.
	 */
	private Guid2 kind = Guid2.empty;
	private ParagraphProperties2 properties;
	private String text;
	private String name;

	@Override
	public final Node2 copy() {
		// The properties are replaced by their own copy. Text, name and kind are whatever
		// super.copy carries over.
		TextElement2 copy = (TextElement2) super.copy();
		if (this.properties != null) {
			copy.properties = this.properties.copy();
		}

		return copy;
	}

	final ParagraphProperties2 getProperties() {
		if (this.properties == null) {
			this.properties = new ParagraphProperties2();
		}

		return this.properties;
	}

	final Guid2 getKind() {
		return this.kind;
	}

	final void setKind(Guid2 kind) {
		this.kind = kind;
	}

	final String getName() {
		// Null, whether set or never set, is replaced by "" and stored, so later calls return that
		// same string.
		if (this.name == null) {
			this.name = "";
		}

		return this.name;
	}

	final void setName(String name) {
		this.name = name;
	}

	final String getText() {
		if (this.text == null) {
			this.text = "";
		}

		return this.text;
	}

	final void setText(String text) {
		this.text = text;
	}
}

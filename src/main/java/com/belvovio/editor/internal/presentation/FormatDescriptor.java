/*
 * Holds a display name, a type name, a string value and a visibility flag, each exposed through a
 * read-only getter.
 */
package com.belvovio.editor.internal.presentation;

class FormatDescriptor {
	private String displayName;
	private String typeName;
	private String value;
	private boolean visible;

	public final String getValue() {
		return this.value;
	}

	public final String getDisplayName() {
		return this.displayName;
	}

	public final String getTypeName() {
		return this.typeName;
	}

	public final boolean isVisible() {
		return this.visible;
	}
}

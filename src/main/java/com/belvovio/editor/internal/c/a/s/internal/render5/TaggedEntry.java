package com.belvovio.editor.internal.c.a.s.internal.render5;

/**
 * Holds a code, label and value that only the constructor sets; there are no setters.
 */
public class TaggedEntry {

	public TaggedEntry(int code, String name, String value) {
		this.code = code;
		label = name;
		this.value = value;
	}

	private int code;

	/**
	 * Gets the code associated with this tag.
	 */
	public final int getCode() {
		return code;
	}

	private String label;

	/**
	 * Gets the label associated with this tag.
	 */
	public final String getLabel() {
		return label;
	}

	private String value;

	/**
	 * Gets the value of this tag.
	 */
	public final String getValue() {
		return value;
	}
}

/*
 * Stores two independent strings with plain getters and setters and no validation; each stays null
 * until its setter is called.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Represents a pair of title and description strings. 
 */
class TextPair extends ContentBase {

	private String title;
	
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String value) {
		title = value;
	}
	
	private String description;
	
	public final String getDescription() {
		return description;
	}

	public final void setDescription(String value) {
		description = value;
	}
}

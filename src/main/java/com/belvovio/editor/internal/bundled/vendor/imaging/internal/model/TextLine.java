/*
 * Holds one line of text together with an int offset.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.model;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextLine {
	private String text;

	public final String getText() {
		return text;
	}

	public final void setText(String value) {
		text = value;
	}

	private int offset;

	public final int getOffset() {
		return offset;
	}

	public final void setOffset(int value) {
		offset = value;
	}

	public TextLine(String text, int offset) {
		// Only the constructor passes text through this \r replacement; setText stores its value
		// unchanged.
		this.text = StringHelper.replace(text, "\r", "\r\n");
		this.offset = offset;
	}

}

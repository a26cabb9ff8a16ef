/*
 * Mutable holder for paragraph and text state flags. All start false or 0 except visible, which
 * starts true. Setters store values without checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html2;

public class StyleFlags {
	private boolean inline;
	private int indentLevel;
	/**
	 * Defaults to true, so a new instance treats content as visible until told otherwise.
	 */
	private boolean visible = true;
	private boolean justified;
	private boolean underlined;

	public StyleFlags() {
		this.inline = false;
		this.indentLevel = 0;
	}


	public boolean getInline() {
		return inline;
	}

	public void setInline(boolean value) {
		inline = value;
	}


	public int getIndentLevel() {
		return indentLevel;
	}

	public void setIndentLevel(int value) {
		indentLevel = value;
	}


	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean value) {
		visible = value;
	}


	public boolean getJustified() {
		return justified;
	}

	public void setJustified(boolean value) {
		justified = value;
	}


	public boolean getUnderlined() {
		return underlined;
	}

	public void setUnderlined(boolean value) {
		underlined = value;
	}
}

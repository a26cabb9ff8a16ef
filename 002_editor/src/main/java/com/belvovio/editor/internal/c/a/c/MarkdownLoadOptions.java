package com.belvovio.editor.internal.c.a.c;

public class MarkdownLoadOptions extends AbstractTextLoadOptions {

	/**
	 * Each instance gets its own LoadSettings, so instances never share one.
	 */
	LoadSettings loadSettings = new LoadSettings();

	private boolean hasFormula = false;

	/**
	 * Gets the flag which is indicating if workbook posses a formula in it.
	 */
	public boolean hasFormula() {
		return this.hasFormula;
	}

	/**
	 * Sets the flag which is indicating if workbook posses a formula in it.
	 */
	public void setHasFormula(boolean value) {
		this.hasFormula = value;
	}
}

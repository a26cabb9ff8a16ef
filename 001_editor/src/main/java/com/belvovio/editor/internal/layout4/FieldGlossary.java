/*
 * Builds its result through AutoTextFieldResolver. The entry name is read as the first switch name
 * and written back as argument 0.
 */
package com.belvovio.editor.internal.layout4;

public class FieldGlossary extends Field implements EntrySource {
	@Override
	final FieldTask createResult() throws Exception {
		return AutoTextFieldResolver.create(this);
	}

	/**
	 * Gets or sets the entry name.
	 */
	@Override
	public String getEntryName() {
		return getSwitches().getNameAt(0);
	}
	public void setEntryName(String value) throws Exception {
		getSwitches().setArgument(0, value);
	}
}

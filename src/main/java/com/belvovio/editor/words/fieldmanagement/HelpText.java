package com.belvovio.editor.words.fieldmanagement;

public final class HelpText
{
	/** 
	 * Indicates whether the own help text value is used.
	 * @return Boolean.
	*/
	private boolean useOwn;
	/**
	 * False until set. The text stays null until setText is called.
	 */
	public final boolean getUseOwn()
	{
		return this.useOwn;
	}
	public final void setUseOwn(boolean value)
	{
		this.useOwn = value;
	}

	/** 
	 * The help text value.
	 * @return String value.
	*/
	private String text;
	public final String getText()
	{
		return this.text;
	}
	public final void setText(String value)
	{
		this.text = value;
	}
}

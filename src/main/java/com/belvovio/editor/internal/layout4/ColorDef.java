package com.belvovio.editor.internal.layout4;

/**
 * A language-tagged text of a diagram definition (a title or description element): the lang and
 * val attributes, both empty strings when absent.
 */
final class ColorDef
{
	private String lang = "";
	private String value = "";

	final String getLang()
	{
		return lang;
	}

	final void setLang(String value)
	{
		lang = value;
	}

	final String getValue()
	{
		return value;
	}

	final void setValue(String value)
	{
		this.value = value;
	}
}

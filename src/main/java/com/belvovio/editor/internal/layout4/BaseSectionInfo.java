package com.belvovio.editor.internal.layout4;

/**
 * Base of the named entries that an imported document's style table holds (styles, list styles,
 * page layouts, ...). The name is the normalised one that lookups use; the display name is kept as
 * written. Both start null.
 */
class BaseSectionInfo
{
	private String name;
	private String displayName;

	String getName()
	{
		return name;
	}

	void setName(String value)
	{
		name = value;
	}

	final String getDisplayName()
	{
		return displayName;
	}

	final void setDisplayName(String value)
	{
		displayName = value;
	}
}

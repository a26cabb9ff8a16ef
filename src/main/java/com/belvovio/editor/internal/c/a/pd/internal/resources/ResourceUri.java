package com.belvovio.editor.internal.c.a.pd.internal.resources;

/**
 * The URI of a resource being loaded, kept as the text it was given.
 */
public class ResourceUri
{
	private final String value;

	public ResourceUri(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}

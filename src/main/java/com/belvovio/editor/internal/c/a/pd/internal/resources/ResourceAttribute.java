/*
 * Holds the name and value of one XML attribute. ResourceMap keys it by its name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources;

public class ResourceAttribute
{
	private String name;
	private String value;

	public ResourceAttribute(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}

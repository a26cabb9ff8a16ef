package com.belvovio.editor.internal.c.a.c;

/**
 * Name and value pair. The collection matches names case-insensitively.
 */
public class SmartTagProperty
{
	private String name;
	private String value;

	SmartTagProperty(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	/** 
	Defines the name of a property.

	*/
	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	/** 
	 Defines the value of a property.

	*/
	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}

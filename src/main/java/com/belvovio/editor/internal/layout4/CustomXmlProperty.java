package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
  Represents custom XML property of the CustomXmlPart.
*/
@SuppressWarnings("all")
public class CustomXmlProperty implements Cloneable
{
	private String propertyName;
	private String uri;
	private String value;
	/**
	  Initializes a new instance of the CustomXmlProperty class.
	  
	  @param name The name of the property.
	  @param uri The namespace URI of the property.
	  @param value The value of the property.
	*/
	public CustomXmlProperty(String name, String uri, String value)
	{
		// The name has no setter and is checked only here. Uri and value are checked by their
		// setters, so none of the three is ever null.
		MapUtil.checkNotNull(name, "name");
		this.propertyName = name;
		setUri(uri);
		setValue(value);
	}
	/**
	  Returns the name of the property.
	*/
	public String getName()
	{
		return this.propertyName;
	}
	/**
	  Gets the namespace URI of the property.
	*/
	public String getUri()
	{
		return this.uri;
	}
	public void setUri(String value)
	{
		MapUtil.checkNotNull(value, "uri");
		this.uri = value;
	}
	/**
	  Gets the value of the property.
	*/
	public String getValue()
	{
		return this.value;
	}
	public void setValue(String value)
	{
		MapUtil.checkNotNull(value, "value");
		this.value = value;
	}
	final CustomXmlProperty copy()
	{
		// A field copy is enough here, since every field is an immutable string.
		return (CustomXmlProperty)memberwiseClone();
	}
	protected Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException exception)
		{
			throw new IllegalStateException(exception);
		}
	}
}

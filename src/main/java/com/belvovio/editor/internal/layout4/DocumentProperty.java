package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.PropertyType;
import com.belvovio.editor.internal.support.internal.DateValue;

/**
 * A built-in or custom document property: a name, a value whose class gives the property type
 * (see PropertyType), and for a custom property linked to content, the name of the bookmark it
 * takes its value from.
 */
public class DocumentProperty
{
	private final String name;
	private Object value;
	private String linkSource;

	/*package private*/ DocumentProperty(String name, Object value)
	{
		if (name == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: name");
		this.name = name;
		setValue(value);
	}

	public String getName()
	{
		return name;
	}

	public Object getValue()
	{
		return value;
	}

	/**
	 * Sets the value; its class gives the property type from now on.
	 */
	public void setValue(Object value)
	{
		if (value == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: value");
		this.value = value;
	}

	final void setIntValue(int value)
	{
		setValue(value);
	}

	final void setBoolValue(boolean value)
	{
		setValue(value);
	}

	/**
	 * The type of the property (a PropertyType value), from the class of its value.
	 */
	public int getType()
	{
		return typeOf(value);
	}

	/**
	 * The value as text: a string as it is, arrays as their elements, other values by their
	 * own text.
	 */
	@Override
	public String toString()
	{
		if (value instanceof String)
			return (String)value;
		if (value instanceof Object[])
			return java.util.Arrays.toString((Object[])value);
		if (value instanceof byte[])
			return java.util.Arrays.toString((byte[])value);
		return String.valueOf(value);
	}

	/**
	 * The value as a number; numeric text is parsed, a boolean gives 1 or 0.
	 */
	public int toInt()
	{
		if (value instanceof Number)
			return ((Number)value).intValue();
		if (value instanceof Boolean)
			return ((Boolean)value) ? 1 : 0;
		if (value instanceof String)
		{
			try
			{
				return Integer.parseInt(((String)value).trim());
			}
			catch (NumberFormatException e)
			{
				throw new IllegalStateException("Cannot convert the property value to a number.", e);
			}
		}
		throw new IllegalStateException("Cannot convert the property value to a number.");
	}

	public double toDouble()
	{
		if (value instanceof Number)
			return ((Number)value).doubleValue();
		if (value instanceof Boolean)
			return ((Boolean)value) ? 1.0 : 0.0;
		if (value instanceof String)
		{
			try
			{
				return Double.parseDouble(((String)value).trim());
			}
			catch (NumberFormatException e)
			{
				throw new IllegalStateException("Cannot convert the property value to a number.", e);
			}
		}
		throw new IllegalStateException("Cannot convert the property value to a number.");
	}

	/**
	 * The value as a boolean; a number is true when not zero, text when it reads "true".
	 */
	public boolean toBool()
	{
		if (value instanceof Boolean)
			return (Boolean)value;
		if (value instanceof Number)
			return ((Number)value).doubleValue() != 0.0;
		if (value instanceof String)
			return Boolean.parseBoolean(((String)value).trim());
		throw new IllegalStateException("Cannot convert the property value to a boolean.");
	}

	public byte[] toByteArray()
	{
		if (value instanceof byte[])
			return (byte[])value;
		throw new IllegalStateException("The property value is not a byte array.");
	}

	/**
	 * The bookmark a custom property is linked to; null when the property is not linked.
	 */
	public String getLinkTarget()
	{
		return linkSource;
	}

	final void setLinkTarget(String value)
	{
		linkSource = value;
	}

	final String getSource()
	{
		return linkSource;
	}

	final void setSourceName(String value)
	{
		linkSource = value;
	}

	/**
	 * A copy with its own value (arrays copied) and the same link.
	 */
	final DocumentProperty copyValue()
	{
		Object copy = value;
		if (value instanceof Object[])
			copy = ((Object[])value).clone();
		else if (value instanceof byte[])
			copy = ((byte[])value).clone();
		DocumentProperty property = new DocumentProperty(name, copy);
		property.linkSource = linkSource;
		return property;
	}

	/**
	 * The PropertyType of a value, from its class.
	 */
	static int typeOf(Object value)
	{
		if (value instanceof Boolean)
			return PropertyType.BOOLEAN;
		if (value instanceof DateValue || value instanceof java.util.Date)
			return PropertyType.DATE_TIME;
		if (value instanceof Double || value instanceof Float)
			return PropertyType.DOUBLE;
		if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
			return PropertyType.NUMBER;
		if (value instanceof String)
			return PropertyType.STRING;
		if (value instanceof String[])
			return PropertyType.STRING_ARRAY;
		if (value instanceof Object[])
			return PropertyType.OBJECT_ARRAY;
		if (value instanceof byte[])
			return PropertyType.BYTE_ARRAY;
		return PropertyType.OTHER;
	}

	/**
	 * The empty value of a property type: false, the empty date, 0, "", or an empty array.
	 */
	static Object defaultValue(int type)
	{
		switch (type)
		{
			case PropertyType.BOOLEAN:
				return false;
			case PropertyType.DATE_TIME:
				return DateValue.EMPTY;
			case PropertyType.DOUBLE:
				return 0.0;
			case PropertyType.NUMBER:
				return 0;
			case PropertyType.STRING:
				return "";
			case PropertyType.STRING_ARRAY:
				return new String[0];
			case PropertyType.OBJECT_ARRAY:
				return new Object[0];
			case PropertyType.BYTE_ARRAY:
				return new byte[0];
			default:
				throw new IllegalArgumentException("Unknown property type: " + type);
		}
	}

	/**
	 * The template value a new property of the type starts with.
	 */
	static Object ofType(int type)
	{
		return defaultValue(type);
	}
}

package com.belvovio.editor.internal.c.a.w;

/**
 * Defines type of property.
 * 
 */
public final class PropertyType
{
	/**
	 * Boolean property.
	 */
	public static final int BOOLEAN = 0;
	/**
	 * DateTime property.
	 */
	public static final int DATE_TIME = 1;
	/**
	 * Double property.
	 */
	public static final int DOUBLE = 2;
	/**
	 * Number property.
	 */
	public static final int NUMBER = 3;
	/**
	 * String property.
	 */
	public static final int STRING = 4;
	/**
	 * StringArray property.
	 */
	public static final int STRING_ARRAY = 5;
	/**
	 * ObjectArray property.
	 */
	public static final int OBJECT_ARRAY = 6;
	/**
	 * ByteArray property.
	 */
	public static final int BYTE_ARRAY = 7;
	/**
	 * Other property.
	 */
	public static final int OTHER = 8;
	/**
	 * Length of PropertyType enum.
	 */
	public static final int length = 9;
	
	/**
	 * Integer constants used in place of an enum. Values run contiguously from 0 to 8, so length
	 * (9) equals both the count and the largest value plus one.
	 */
	private PropertyType()
	{
	}
	
	/**
	 * Gets full name of the enum value.
	 * 
	 * @param value The enum value.
	 * @return The full name of the enum value.
	 */
	public static String getName(int value)
	{
		// Returns the constant's name, which fromName accepts back. An unknown value returns a
		// message string instead of throwing.
		switch (value)
		{
			case BOOLEAN:
				return "BOOLEAN";
			case DATE_TIME:
				return "DATE_TIME";
			case DOUBLE:
				return "DOUBLE";
			case NUMBER:
				return "NUMBER";
			case STRING:
				return "STRING";
			case STRING_ARRAY:
				return "STRING_ARRAY";
			case OBJECT_ARRAY:
				return "OBJECT_ARRAY";
			case BYTE_ARRAY:
				return "BYTE_ARRAY";
			case OTHER:
				return "OTHER";
		}
		
		return "Unknown PropertyType value.";
	}
	
	/**
	 * Gets string representation of the enum value.
	 * 
	 * @param value The enum value.
	 * @return String representation of the enum value.
	 */
	public static String toString(int value)
	{
		// Display names such as "DateTime" are not accepted by fromName.
		switch (value)
		{
			case BOOLEAN:
				return "Boolean";
			case DATE_TIME:
				return "DateTime";
			case DOUBLE:
				return "Double";
			case NUMBER:
				return "Number";
			case STRING:
				return "String";
			case STRING_ARRAY:
				return "StringArray";
			case OBJECT_ARRAY:
				return "ObjectArray";
			case BYTE_ARRAY:
				return "ByteArray";
			case OTHER:
				return "Other";
		}
		
		return "Unknown PropertyType value.";
	}
	
	/**
	 * Gets enum value by full name.
	 * 
	 * @param name The full name of the enum value.
	 * @return The enum value.
	 */
	public static int fromName(String name)
	{
		// Matching is exact and case-sensitive. A null name matches nothing and throws.
		if ("BOOLEAN".equals(name))
			return BOOLEAN;
		if ("DATE_TIME".equals(name))
			return DATE_TIME;
		if ("DOUBLE".equals(name))
			return DOUBLE;
		if ("NUMBER".equals(name))
			return NUMBER;
		if ("STRING".equals(name))
			return STRING;
		if ("STRING_ARRAY".equals(name))
			return STRING_ARRAY;
		if ("OBJECT_ARRAY".equals(name))
			return OBJECT_ARRAY;
		if ("BYTE_ARRAY".equals(name))
			return BYTE_ARRAY;
		if ("OTHER".equals(name))
			return OTHER;
		
		throw new IllegalArgumentException("Unknown PropertyType name.");
	}
	
	/**
	 * Gets int array of the enum values.
	 * 
	 * @return Int array with the enum values.
	 */
	public static int[] getValues()
	{
		// A new array is returned on each call, in numeric order, so callers may modify it.
		return new int[] { BOOLEAN, DATE_TIME, DOUBLE, NUMBER, STRING, STRING_ARRAY, OBJECT_ARRAY, BYTE_ARRAY, OTHER };
	}
}

package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

public enum ProcessWindowStyle
{
	/// <summary>The window is hidden.</summary>
	Hidden(1),
	
	/// <summary>The window is maximized.</summary>
	Maximized(3),
	
	/// <summary>The window is minimized.</summary>
	Minimized(2),
	
	/// <summary>The window is in its normal state.</summary>
	Normal(0);
	
	private int intValue;
	/**
	 * No initializer here, so the map filled during constant construction survives static
	 * initialization.
	 */
	private static java.util.HashMap<Integer, ProcessWindowStyle> mappings;
	private static synchronized java.util.HashMap<Integer, ProcessWindowStyle> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, ProcessWindowStyle>();
		}
		return mappings;
	}
	
	private ProcessWindowStyle(int value)
	{
		intValue = value;
		getMappings().put(value, this);
	}
	
	/**
	 Gets the integer value of the enum.
	 
	 @return The integer value of the enum.
	 */
	public int getValue()
	{
		return intValue;
	}
	
	/**
	 Translates an integer into an enum member.
	 
	 @param value The integer value of an underlying enumerated constant.
	 @return One of the enumeration members whose underlying integer value equals the value parameter. If no enumeration member has a matching integer value, the method returns null.
	 */
	public static ProcessWindowStyle forValue(int value)
	{
		// Returns null for unmapped values: forValue(4) is null and forValue(3) is Maximized.
		return getMappings().get(value);
	}
}

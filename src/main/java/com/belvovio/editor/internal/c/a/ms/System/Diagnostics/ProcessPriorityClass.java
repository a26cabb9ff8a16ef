package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

public enum ProcessPriorityClass
{
	/// <summary>Specifies that the process has priority higher than <see cref="Normal"/> but less than <see cref="High"/>.</summary>
	AboveNormal(32768),
	
	/// <summary>Specifies that the process has priority higher than <see cref="Idle"/> but less than <see cref="Normal"/>.</summary>
	BelowNormal(16384),
	
	/// <summary>Specifies that the process performs time-critical tasks that must be executed immediately, such as the Task List dialog.</summary>
	/// <remarks>If a program with this priority class monopolizes the CPU, other processes will not run.</remarks>
	High(128),
	
	/// <summary>Specifies that the process will run only when the system is idle, such as a screen saver.</summary>
	/// <remarks>The idle-priority task will be interrupted by anything running on the system.</remarks>
	Idle(64),
	
	/// <summary>Specifies a process with average priority.</summary>
	Normal(32),
	
	/// <summary>Specifies that the process has the highest possible priority.</summary>
	/// <remarks>Note that a program running with <see cref="RealTime"/> priority can take all available CPU time and prevent other processes from running.</remarks>
	RealTime(256);
	
	private int intValue;
	/**
	 * This field has no initializer. The map filled while the constants are built is therefore not
	 * reset when static initialization reaches it.
	 */
	private static java.util.HashMap<Integer, ProcessPriorityClass> mappings;
	/**
	 * The map is created lazily because the enum constructors run before any static initializer
	 * would.
	 */
	private static synchronized java.util.HashMap<Integer, ProcessPriorityClass> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, ProcessPriorityClass>();
		}
		return mappings;
	}
	
	private ProcessPriorityClass(int value)
	{
		intValue = value;
		// Each constant registers its own value. Two constants sharing a value would leave only
		// the later one in the map.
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
	public static ProcessPriorityClass forValue(int value)
	{
		// Returns null for a value no constant carries: forValue(0) is null and forValue(32) is
		// Normal.
		return getMappings().get(value);
	}
}

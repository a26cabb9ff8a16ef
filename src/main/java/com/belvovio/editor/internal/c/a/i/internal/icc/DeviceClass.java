/*
 * Names the 32-bit device class codes held in ProfileHeader's long deviceClass field. The same
 * values appear as long constants and in a name table that is registered on class initialization.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DeviceClass extends Enum
{
	private DeviceClass()
	{
	}

	private static final class DeviceClassNames
		extends SimpleEnum
	{
		DeviceClassNames()
		{
			super(DeviceClass.class, Long.class);
			addConstant("InputClass", 0x73636E72);
			addConstant("DisplayClass", 0x6D6E7472);
			addConstant("OutputClass", 0x70727472);
			addConstant("LinkClass", 0x6C696E6B);
			addConstant("AbstractClass", 0x61627374);
			addConstant("ColorSpaceClass", 0x73706163);
			// The same value appears as ColorSpaceType's NamedData, so a bare number does not show
			// which set it came from.
			addConstant("NamedColorClass", 0x6E6D636C);
		}
	}

	static
	{
		// Keep this table in step with the long fields below.
		Enum.register(new DeviceClassNames());
	}


	public static final long inputClass = 0x73636E72;


	public static final long displayClass = 0x6D6E7472;


	public static final long outputClass = 0x70727472;


	public static final long linkClass = 0x6C696E6B;


	public static final long abstractClass = 0x61627374;


	public static final long colorSpaceClass = 0x73706163;


	public static final long namedColorClass = 0x6E6D636C;
}

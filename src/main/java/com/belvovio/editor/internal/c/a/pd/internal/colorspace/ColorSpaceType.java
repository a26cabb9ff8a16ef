/*
 * Defines integer constants for color space kinds, each a distinct bit. Each constant is
 * registered with EnumBase together with its PDF name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorSpaceType extends EnumBase
{
	public static final int DEVICE_GRAY = 0x0001;
	public static final int DEVICE_RGB = 0x0002;
	public static final int DEVICE_CMYK = 0x0004;
	public static final int CAL_GRAY = 0x0010;
	public static final int CAL_RGB = 0x0020;
	public static final int LAB = 0x0040;
	public static final int ICC_BASED = 0x0080;
	public static final int INDEXED = 0x0100;
	public static final int PATTERN = 0x0200;
	public static final int SEPARATION = 0x0400;
	public static final int DEVICE_N = 0x0800;
	public static final int UNKNOWN = 0x1000;
	
	/**
	 * Private, so the class holds only its constants and is never instantiated.
	 */
	private ColorSpaceType()
	{
	}
	
	static
	{
		// Runs once when the class loads. Each literal repeats a constant above, so the two must
		// be changed together.
		EnumBase.register(new EnumBase.EnumRegistration(ColorSpaceType.class, Integer.class)
		{ 
			{ 
				addValue("DeviceGray", (long)0x0001);
				addValue("DeviceRGB", (long)0x0002);
				addValue("DeviceCMYK", (long)0x0004);
				addValue("CalGray", (long)0x0010);
				addValue("CalRGB", (long)0x0020);
				addValue("Lab", (long)0x0040);
				addValue("ICCBased", (long)0x0080);
				addValue("Indexed", (long)0x0100);
				addValue("Pattern", (long)0x0200);
				addValue("Separation", (long)0x0400);
				addValue("DeviceN", (long)0x0800);
				addValue("Unknown", (long)0x1000);
			} 
		});
	}
}

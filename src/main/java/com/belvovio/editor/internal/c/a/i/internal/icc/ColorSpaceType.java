/*
 * Gives names to the 32-bit codes a color space field can hold. The codes exist twice: as public
 * long constants and as a name table registered with the Enum registry when the class initializes.
 * Both lists hold the same values in the same order, so they must be changed together.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ColorSpaceType extends Enum
{
	/**
	 * Private, so the class is never instantiated and its values are used as plain long codes.
	 */
	private ColorSpaceType()
	{
	}

	/**
	 * Registered names differ from the Java field names in places, for example "n2colorData" for
	 * color2Data.
	 */
	private static final class ColorSpaceNames
		extends SimpleEnum
	{
		ColorSpaceNames()
		{
			// Long is the value type here, which matches the long constants below.
			super(ColorSpaceType.class, Long.class);
			addConstant("XyzData", 0x58595A20);
			addConstant("LabData", 0x4C616220);
			addConstant("LuvData", 0x4C757620);
			addConstant("YCbCrData", 0x59436272);
			addConstant("YxyData", 0x59787920);
			addConstant("RgbData", 0x52474220);
			addConstant("GrayData", 0x47524159);
			addConstant("HsvData", 0x48535620);
			addConstant("HlsData", 0x484C5320);
			addConstant("CmykData", 0x434D594B);
			addConstant("CmyData", 0x434D5920);
			addConstant("n2colorData", 0x32434C52);
			addConstant("n3colorData", 0x33434C52);
			addConstant("n4colorData", 0x34434C52);
			addConstant("n5colorData", 0x35434C52);
			addConstant("n6colorData", 0x36434C52);
			addConstant("n7colorData", 0x37434C52);
			addConstant("n8colorData", 0x38434C52);
			addConstant("n9colorData", 0x39434C52);
			// The top byte runs 0x32 to 0x39 for 2 to 9 colors and then resumes at 0x41 for 10,
			// skipping 0x3A to 0x40. These codes therefore cannot be built by adding a count to
			// one base.
			addConstant("n10colorData", 0x41434C52);
			addConstant("n11colorData", 0x42434C52);
			addConstant("n12colorData", 0x43434C52);
			addConstant("n13colorData", 0x44434C52);
			addConstant("n14colorData", 0x45434C52);
			addConstant("n15colorData", 0x46434C52);
			addConstant("NamedData", 0x6E6D636C);
			// This shares its value with RenderingIntent.undefined.
			addConstant("UnknownData", 0x3F3F3F3F);
		}
	}

	/**
	 * Runs only when the class initializes. Reading a constant below does not trigger it, because
	 * Java inlines static final primitives set from constant expressions.
	 */
	static
	{
		Enum.register(new ColorSpaceNames());
	}


	public static final long xyzData = 0x58595A20;


	public static final long labData = 0x4C616220;


	public static final long luvData = 0x4C757620;


	public static final long yCbCrData = 0x59436272;


	public static final long yxyData = 0x59787920;


	public static final long rgbData = 0x52474220;


	public static final long grayData = 0x47524159;


	public static final long hsvData = 0x48535620;


	public static final long hlsData = 0x484C5320;


	public static final long cmykData = 0x434D594B;


	public static final long cmyData = 0x434D5920;


	public static final long color2Data = 0x32434C52;


	public static final long color3Data = 0x33434C52;


	public static final long color4Data = 0x34434C52;


	public static final long color5Data = 0x35434C52;


	public static final long color6Data = 0x36434C52;


	public static final long color7Data = 0x37434C52;


	public static final long color8Data = 0x38434C52;


	public static final long color9Data = 0x39434C52;


	public static final long color10Data = 0x41434C52;


	public static final long color11Data = 0x42434C52;


	public static final long color12Data = 0x43434C52;


	public static final long color13Data = 0x44434C52;


	public static final long color14Data = 0x45434C52;


	public static final long color15Data = 0x46434C52;


	public static final long namedData = 0x6E6D636C;


	public static final long unknownData = 0x3F3F3F3F;
}

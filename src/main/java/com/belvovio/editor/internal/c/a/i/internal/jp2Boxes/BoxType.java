package com.belvovio.editor.internal.c.a.i.internal.jp2Boxes;

/**
 * Each name registered in BoxTypeValues must keep the same number as its matching int constant
 * below. These values are what Box.writeTo writes as the type field.
 */
public final class BoxType extends com.belvovio.editor.internal.c.a.i.system.Enum
{
	private static final class BoxTypeValues extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		BoxTypeValues()
		{
			super(BoxType.class, Integer.class);
			addConstant("Jp", (long)1783636000);
			addConstant("FTyp", (long)1718909296);
			addConstant("Jp2H", (long)1785737832);
			addConstant("Jp2C", (long)1785737827);
			addConstant("Jp2I", (long)1785737833);
			addConstant("Xml", (long)2020437024);
			addConstant("Uuid", (long)1970628964);
			addConstant("Uinf", (long)1969843814);
			addConstant("Ihdr", (long)1768449138);
			addConstant("Bpcc", (long)1651532643);
			addConstant("Colr", (long)1668246642);
			addConstant("Pclr", (long)1885564018);
			addConstant("Cmap", (long)1668112752);
			addConstant("Cdef", (long)1667523942);
			addConstant("Res", (long)1919251232);
			// 0 is not a real box type. It serves as the Unknown value.
			addConstant("Unknown", (long)0);
		}
	}


	static
	{
		register(new BoxTypeValues());
	}

	private BoxType()
	{
	}

	// Types of boxes that can be handled

	// JPEG 2000 signature box
	public static final int SIGNATURE = 1783636000;

	// File type box
	public static final int FILE_TYPE = 1718909296;

	// JP2 Header box
	public static final int HEADER = 1785737832;

	// Contiguous codestream box
	public static final int CODESTREAM = 1785737827;

	// Intellectual property box
	public static final int INTELLECTUAL_PROPERTY = 1785737833;

	// XML box
	public static final int XML = 2020437024;

	// UUID box
	public static final int UUID = 1970628964;

	// UUID info box
	public static final int UUID_INFO = 1969843814;

	// Image header box
	public static final int IMAGE_HEADER = 1768449138;

	// Bits per component box
	public static final int BITS_PER_COMPONENT = 1651532643;

	// Colour specification box
	public static final int COLOUR = 1668246642;

	// Palette box
	public static final int PALETTE = 1885564018;

	// Component mapping box
	public static final int COMPONENT_MAPPING = 1668112752;

	// Channel definition box
	public static final int CHANNEL_DEFINITION = 1667523942;

	// Resolution box
	public static final int RESOLUTION = 1919251232;

	// Unknown box
	public static final int UNKNOWN = 0;
}

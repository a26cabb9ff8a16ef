/*
 * Integer codes for paper sources, registered by name with the Enum base in a static initializer.
 * PaperSource2.getKind returns a raw code unchanged below 256 and returns Custom otherwise.
 */
package com.belvovio.editor.internal.printing.settings;

@com.belvovio.editor.internal.c.a.i.system.SerializableAttribute
public final class PaperSourceKind extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int Upper = 1;

	public static final int Lower = 2;

	public static final int Middle = 3;

	public static final int Manual = 4;

	public static final int Envelope = 5;

	public static final int ManualFeed = 6;

	public static final int AutomaticFeed = 7;

	public static final int TractorFeed = 8;

	public static final int SmallFormat = 9;

	public static final int LargeFormat = 10;

	public static final int LargeCapacity = 11;

	/**
	 * Values 12 and 13 have no constant, so a raw code of 12 reaches callers of getKind as a bare
	 * number.
	 */
	public static final int Cassette = 14;

	public static final int FormSource = 15;

	/**
	 * 0x101 is 257, which is at or above the 256 threshold in PaperSource2.getKind, so this kind
	 * reports Custom on either path.
	 */
	public static final int Custom = 0x101;
	static
	{
		// Lists the names alphabetically, each with the long value of the matching field.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(PaperSourceKind.class, Integer.class)
		{
			{
				addConstant("AutomaticFeed", 7L);
				addConstant("Cassette", 14L);
				addConstant("Custom", 0x101L);
				addConstant("Envelope", 5L);
				addConstant("FormSource", 15L);
				addConstant("LargeCapacity", 11L);
				addConstant("LargeFormat", 10L);
				addConstant("Lower", 2L);
				addConstant("Manual", 4L);
				addConstant("ManualFeed", 6L);
				addConstant("Middle", 3L);
				addConstant("SmallFormat", 9L);
				addConstant("TractorFeed", 8L);
				addConstant("Upper", 1L);
			}
		});
	}
}

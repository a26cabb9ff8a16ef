/*
 * Holds byte constants for the second byte of each JPEG Start-Of-Frame marker. Every name is also
 * registered in the Enum registry under the same signed byte value, so the two lists must change
 * together.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

/**
 Specifies the Start-Of-Frame (SOF) marker values.
 */
public final class StartOfFrameMarker extends com.belvovio.editor.internal.c.a.i.system.Enum
{
	static
	{
		com.belvovio.editor.internal.c.a.i.system.Enum.register(new com.belvovio.editor.internal.c.a.i.internal.jpeg.StartOfFrameMarker.StartOfFrameMarkerRegistry());
	}

	// Constructors
	private StartOfFrameMarker()
	{
	}

	private static final class StartOfFrameMarkerRegistry extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		StartOfFrameMarkerRegistry()
		{
			super(StartOfFrameMarker.class, Byte.class);
			// Each registered value is the signed form of the marker's low byte. For example, 0xC0
			// is 192, and 192 − 256 = −64 for SOF0; likewise 0xF7 is 247, giving −9 for SOF55.
			addConstant("SOF0", -64L);
			addConstant("SOF1", -63L);
			addConstant("SOF2", -62L);
			addConstant("SOF3", -61L);
			addConstant("SOF4", -60L);
			addConstant("SOF5", -59L);
			addConstant("SOF6", -58L);
			addConstant("SOF7", -57L);
			// The sequence jumps from −57 to −55 and from −53 to −51, so no name is registered for
			// 0xC8 or 0xCC.
			addConstant("SOF9", -55L);
			addConstant("SOF10", -54L);
			addConstant("SOF11", -53L);
			addConstant("SOF13", -51L);
			addConstant("SOF14", -50L);
			addConstant("SOF15", -49L);
			addConstant("SOF55", -9L);
		}
	}

	/**
	 * Casting the int 0xFFC0 to byte keeps only its low eight bits, 0xC0, which is −64. The
	 * leading 0xFF of the two-byte marker is dropped.
	 */
	public static final byte SOF0 = (byte) 0xFFC0;

	public static final byte SOF1 = (byte) 0xFFC1;

	public static final byte SOF2 = (byte) 0xFFC2;

	public static final byte SOF3 = (byte) 0xFFC3;

	public static final byte SOF4 = (byte) 0xFFC4;

	public static final byte SOF5 = (byte) 0xFFC5;

	public static final byte SOF6 = (byte) 0xFFC6;

	public static final byte SOF7 = (byte) 0xFFC7;

	public static final byte SOF9 = (byte) 0xFFC9;

	public static final byte SOF10 = (byte) 0xFFCA;

	public static final byte SOF11 = (byte) 0xFFCB;

	public static final byte SOF13 = (byte) 0xFFCD;

	public static final byte SOF14 = (byte) 0xFFCE;

	public static final byte SOF15 = (byte) 0xFFCF;

	public static final byte SOF55 = (byte) 0xFFF7;
}

package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/**
 * Specifies the unit of measure used for the frame rectangle used to create an
 * instance of the <see cref="Metafile"/> class.
 */
public final class MetafileFrameUnit extends com.belvovio.editor.internal.c.a.ms.System.Enum
{
	/**
	 * The {@code GdiCompatible}.
	 */
	public final static int GdiCompatible = 0x07;
	/**
	 * The {@code Document}.
	 */
	public final static int Document = 0x05;
	/**
	 * The {@code Inch}.
	 */
	public final static int Inch = 0x04;
	/**
	 * The {@code Millimeter}.
	 */
	public final static int Millimeter = 0x06;
	/**
	 * The {@code Pixel}.
	 */
	public final static int Pixel = 0x02;
	/**
	 * The {@code Point}.
	 */
	public final static int Point = 0x03;

	/**
	 * Values run from 2 to 7. No unit is defined for 0 or 1.
	 */
	static
	{
		// Registers each unit name with the shared enum registry as a simple, non-flag enum, so
		// values are single choices and not combinations.
		com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(MetafileFrameUnit.class, Integer.class)
		{
			{
				addConstant("Document", Document);
				addConstant("GdiCompatible", GdiCompatible);
				addConstant("Inch", Inch);
				addConstant("Millimeter", Millimeter);
				addConstant("Pixel", Pixel);
				addConstant("Point", Point);
			}
		});
	}
}

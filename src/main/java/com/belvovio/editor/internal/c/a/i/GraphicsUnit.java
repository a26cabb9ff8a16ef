package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Units of measure from 0 to 6. Font's constructors default to 3, Point. For scale, 1 inch = 72
 * Point = 300 Document = 25.4 Millimeter.
 */
public final class GraphicsUnit extends Enum
{
	/**
	 * 	Specifies world coordinates as the unit of measure.
	 */
	public static final int World = 0;

	/**
	 * 	Specifies the unit of measure of the display device. Typically pixels for video displays, and 1/100 inch for printers.
	 */
	public static final int Display = 1;

	/**
	 * 	Specifies a device pixel as the unit of measure.
	 */
	public static final int Pixel = 2;

	/**
	 * 	Specifies a printer's point (1/72 inch) as the unit of measure.
	 */
	public static final int Point = 3;

	/**
	 * 	Specifies the inch as the unit of measure.
	 */
	public static final int Inch = 4;

	/**
	 * 	Specifies the document unit (1/300 inch) as the unit of measure.
	 */
	public static final int Document = 5;

	/**
	 * 	Specifies a millimeter as the unit of measure.
	 */
	public static final int Millimeter = 6;
	static
	{
		Enum.register(new GraphicsUnitValues());
	}

	private GraphicsUnit()
	{
	}

	/**
	 * A SimpleEnum, because a measurement has exactly one unit and these values are never ORed
	 * together.
	 */
	private static final class GraphicsUnitValues extends SimpleEnum
	{
		GraphicsUnitValues()
		{
			super(GraphicsUnit.class, Integer.class);
			addConstant("World", GraphicsUnit.World);
			addConstant("Display", GraphicsUnit.Display);
			addConstant("Pixel", GraphicsUnit.Pixel);
			addConstant("Point", GraphicsUnit.Point);
			addConstant("Inch", GraphicsUnit.Inch);
			addConstant("Document", GraphicsUnit.Document);
			addConstant("Millimeter", GraphicsUnit.Millimeter);
		}
	}
}

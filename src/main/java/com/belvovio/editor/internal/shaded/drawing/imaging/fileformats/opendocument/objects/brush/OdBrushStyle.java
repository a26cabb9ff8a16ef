package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush;

/** Used for brush style property for the OdBrush object.*/
public final class OdBrushStyle extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/** No brush is used for filling the object background.*/
	public static final int None = 0; //0
	/** Solid brush for object background fill is used.*/
	public static final int Solid = 1; //1
	/** Hatched brush for object background fill is used.*/
	public static final int Hatched = 2; //2
	/** Gradient brush for object background fill is used.*/
	public static final int Gradient = 3; //3
	/** Pattern brush for object background fill is used.*/
	public static final int Pattern = 4; //4

	/**
	 * Registers a name for each int value; adding a brush style needs both a constant above and a
	 * matching addConstant line here.
	 */
	private static final class BrushStyleConstants extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
	{
		BrushStyleConstants()
		{
			super(OdBrushStyle.class, Integer.class);
			addConstant("None", OdBrushStyle.None);
			addConstant("Solid", OdBrushStyle.Solid);
			addConstant("Hatched", OdBrushStyle.Hatched);
			addConstant("Gradient", OdBrushStyle.Gradient);
			addConstant("Pattern", OdBrushStyle.Pattern);
		}
	}

		/**
		 * Private so the class is never instantiated; it only holds the int constants.
		 */
		private OdBrushStyle()
	{
	}

	/**
	 * Runs once when the class loads, so the names are registered before these constants are
	 * looked up through the registry.
	 */
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new BrushStyleConstants());
	}
}

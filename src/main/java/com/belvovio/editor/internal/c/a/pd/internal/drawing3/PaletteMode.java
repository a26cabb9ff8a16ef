package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies how the resulted image should be process in order to indexed colorspace conversions and custom pixel data manipulation.
 */
public final class PaletteMode extends EnumBase
{
	/** Palette information is ignored in the conversion. */
	public static final int PaletteIgnore = 0;
	/** The result is embedded with calculated palette information. */
	public static final int PaletteConversion = 1;
	/** The caller performs custom pixel data manipulation; possible only for indexed images. */
	public static final int CustomConverter = 2;
	static
	{
		// Runs once at class initialisation, registering the names and values below with EnumBase.
		register(new PaletteModeInfo());
	}

	private PaletteMode()
	{

	}

	private static final class PaletteModeInfo extends ConstantEnumBuilder
	{

		/**
		 * The strings passed to addConstant are the names linked to each value; keep them in step
		 * with the constants above when adding or renaming modes.
		 */
		PaletteModeInfo()
		{
			super(PaletteMode.class, Integer.class);
			this.addConstant("PaletteIgnore", (long)PaletteIgnore);
			this.addConstant("PaletteConversion", (long)PaletteConversion);
			this.addConstant("CustomConverter", (long)CustomConverter);
		}

	}

}

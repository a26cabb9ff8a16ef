/*
 * Holds eight contiguous short codes, 1 through 8, and registers them by name with the base Enum
 * class as Short values; 0 matches no constant.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class WmfMapMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 * Numbering starts at 1, so an array indexed directly by these values needs nine slots, with
	 * slot 0 unused.
	 */
	public static final short Text = 1;
	public static final short Lometric = 2;
	public static final short Himetric = 3;
	public static final short Loenglish = 4;
	public static final short Hienglish = 5;
	public static final short Twips = 6;
	public static final short Isotropic = 7;
	public static final short Anisotropic = 8;
	
	private WmfMapMode() {}
	
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfMapModeConstants());
	}
	
	private static final class WmfMapModeConstants extends SimpleEnum
	{
		WmfMapModeConstants()
		{
			// Short.class agrees with the field type, so each addConstant call receives an
			// autoboxed Short.
			super(WmfMapMode.class, Short.class);
			addConstant("Text", Text);
			addConstant("Lometric", Lometric);
			addConstant("Himetric", Himetric);
			addConstant("Loenglish", Loenglish);
			addConstant("Hienglish", Hienglish);
			addConstant("Twips", Twips);
			addConstant("Isotropic", Isotropic);
			addConstant("Anisotropic", Anisotropic);
		}
	}
}

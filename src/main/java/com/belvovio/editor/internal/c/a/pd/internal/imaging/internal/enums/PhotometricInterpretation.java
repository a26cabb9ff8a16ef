package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enum DICOM photometric interpretation
 */
public final class PhotometricInterpretation extends EnumBase
{
	/** Monochrome image (Monochrome2). */
	public static final int monochrome2 = 0;

	/** RGB color space. */
	public static final int rgb = 1;

	/** Full-range YBR color space. */
	public static final int ybrFull = 2;

	/**
	 * Not instantiable. Only the int constants are used.
	 */
	private PhotometricInterpretation()
	{
	}

	/**
	 * Registry for Enum PhotometricInterpretation.
	 * 
	 */
	static {
		// Registers the names with EnumBase when the class loads.
		EnumBase.register(new Registry());
	}

	private static final class Registry extends EnumBase.ConstantEnumBuilder
	{
		Registry()
		{
			super(PhotometricInterpretation.class, Integer.class);

			// Values must equal the int fields above, which run 0 through 2.
			addConstant("Monochrome2", 0L);
			addConstant("Rgb", 1L);
			addConstant("YbrFull", 2L);

		}
	}
}

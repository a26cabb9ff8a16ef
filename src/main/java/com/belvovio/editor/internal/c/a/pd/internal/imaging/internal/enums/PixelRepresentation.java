package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enum DICOM pixel representation
 */
public final class PixelRepresentation extends EnumBase
{

	/** Unsigned integer pixel values */
	public static final int unsignedInteger = 0;

	/** Two's complement (signed) pixel values */
	public static final int complementOfTwo = 1;

	/**
	 * Not instantiable. Only the int constants are used.
	 */
	private PixelRepresentation()
	{
	}

	/**
	 * Registry for Enum PixelRepresentation.
	 * 
	 */
	static {
		EnumBase.register(new Registry());
	}

	private static final class Registry extends EnumBase.ConstantEnumBuilder
	{
		Registry()
		{
			super(PixelRepresentation.class, Integer.class);

			// Values must equal the int fields above. 0 means unsigned, 1 means two's complement.
			addConstant("UnsignedInteger", 0L);
			addConstant("ComplementOfTwo", 1L);

		}
	}
}

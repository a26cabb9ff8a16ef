package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enum DICOM transfer syntax
 */
public final class TransferSyntax extends EnumBase
{

	/** Uncompressed transfer syntax */
	public static final int uncompressed = 0;

	/** Transfer syntax for the JPEG format */
	public static final int jpeg = 1;

	/** Transfer syntax for the JPEG2000 format */
	public static final int jpeg2000 = 2;

	/** Transfer syntax for the RLE compression */
	public static final int rle = 3;

	/** Rfc transfer syntax */
	public static final int rfc = 4;

	/** Transfer syntax for the Jpip compression */
	public static final int jpip = 5;

	/** Transfer syntax for the MPEG-2 format */
	public static final int mpeg2 = 6;

	/** Transfer syntax for the MPEG-4 format */
	public static final int mpeg4 = 7;

	/** No transfer syntax. */
	public static final int none = 8;

	/**
	 * Not instantiable. Only the int constants are used.
	 */
	private TransferSyntax()
	{
	}

	/**
	 * Registry for Enum TransferSyntax.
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
			super(TransferSyntax.class, Integer.class);

			// Each registered value must equal its int field above, so names and numbers stay
			// paired. Uncompressed is 0, and None is 8, not 0.
			addConstant("Uncompressed", 0L);
			addConstant("Jpeg", 1L);
			addConstant("Jpeg2000", 2L);
			addConstant("Rle", 3L);
			addConstant("Rfc", 4L);
			addConstant("Jpip", 5L);
			addConstant("Mpeg2", 6L);
			addConstant("Mpeg4", 7L);
			addConstant("None", 8L);

		}
	}
}

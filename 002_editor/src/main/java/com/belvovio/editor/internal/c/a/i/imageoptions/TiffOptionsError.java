package com.belvovio.editor.internal.c.a.i.imageoptions;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Errors of a <Anchor>TiffOptions</Anchor> object.
*/
public final class TiffOptionsError extends Enum {
	/**
	 There are no errors in the <Anchor>TiffOptions</Anchor> object.
	*/
	public static final int NoError = 0;
	/**
	 There are no color palette in the <Anchor>TiffOptions</Anchor> object.
	*/
	public static final int NoColorMap = 1;
	/**
	 Color palette length is invalid in the <Anchor>TiffOptions</Anchor> object.
	*/
	public static final int ColorMapLengthInvalid = 2;
	/**
	 Compression and samples per pixel mismatch in the <Anchor>TiffOptions</Anchor> object. 
	*/
	public static final int CompressionSppMismatch = 3;
	/**
	 Photometric and compression mismatch in the <Anchor>TiffOptions</Anchor> object. 
	*/
	public static final int PhotometricCompressionMismatch = 4;
	/**
	 Photometric and samples per pixel mismatch in the <Anchor>TiffOptions</Anchor> object. 
	*/
	public static final int PhotometricSppMismatch = 5;
	/**
	 Saving to not supported alpha mode in the <Anchor>TiffOptions</Anchor> object. 
	*/
	public static final int NotSupportedAlphaStorage = 6;
	/**
	 Photometric and bit per sample mismatch in the <Anchor>TiffOptions</Anchor> object. 
	*/
	public static final int PhotometricBitsPerSampleMismatch = 7;
	/**
	 Baseline6 option mismatch in the <Anchor>TiffOptions</Anchor> object. 
	*/
	public static final int Baseline6OptionsMismatch = 8;
	
	
	/**
	 * Private constructor: the class only holds int constants and is never instantiated.
	 */
	private TiffOptionsError() {}
	
	static
	{
		// Registers the name and value table with Enum once, when the class is first loaded.
		Enum.register(new ErrorConstants());
	}
	
	private static final class ErrorConstants extends Enum.SimpleEnum
	{
		ErrorConstants()
		{
			super(TiffOptionsError.class, Integer.class);
			// Each name and value must match the int field of the same name above, so a new error
			// code needs both a field and a line here.
			addConstant("NoError", 0L);
			addConstant("NoColorMap", 1L);
			addConstant("ColorMapLengthInvalid", 2L);
			addConstant("CompressionSppMismatch", 3L);
			addConstant("PhotometricCompressionMismatch", 4L);
			addConstant("PhotometricSppMismatch", 5L);
			addConstant("NotSupportedAlphaStorage", 6L);
			addConstant("PhotometricBitsPerSampleMismatch", 7L);
			addConstant("Baseline6OptionsMismatch", 8L);
		}
	}
}

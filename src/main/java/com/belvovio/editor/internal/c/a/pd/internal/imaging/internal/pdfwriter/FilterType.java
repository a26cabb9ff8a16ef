/*
 * Integer constants naming the stream filter types, from 0 for none to 10 for Crypt. They are
 * registered with EnumBase through FilterDescriptor when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies filter types.
 */
final class FilterType extends EnumBase
{
	/**
	 * Pairs each filter name, the PDF filter name without its slash, with the same value as the
	 * matching public field below. The names and the fields have to stay in step.
	 */
	private static final class FilterDescriptor extends ConstantEnumBuilder
	{
		FilterDescriptor()
		{
			super(FilterType.class, Integer.class);

			this.addConstant("None", 0x00);
			this.addConstant("ASCIIHexDecode", 0x01);
			this.addConstant("ASCII85Decode", 0x02);
			this.addConstant("LZWDecode", 0x03);
			this.addConstant("FlateDecode", 0x04);
			this.addConstant("RunLengthDecode", 0x05);
			this.addConstant("CCITTFaxDecode", 0x06);
			this.addConstant("JBIG2Decode", 0x07);
			this.addConstant("DCTDecode", 0x08);
			this.addConstant("JPXDecode", 0x09);
			this.addConstant("Crypt", 0x0a);
		}
	}

	static
	{
		// Registration runs once, when the class is initialized.
		EnumBase.register(new FilterDescriptor());
	}

	/**
	 * No filter.
	 */
	public static final int NONE = 0x00;

	public static final int ASCII_HEX_DECODE = 0x01;

	public static final int ASCII85_DECODE = 0x02;

	public static final int LZW_DECODE = 0x03;

	public static final int FLATE_DECODE = 0x04;

	public static final int RUN_LENGTH_DECODE = 0x05;

	public static final int CCITT_FAX_DECODE = 0x06;

	public static final int JBIG2_DECODE = 0x07;

	public static final int DCT_DECODE = 0x08;

	public static final int JPX_DECODE = 0x09;

	public static final int CRYPT = 0x0a;

	/**
	 * Private, so the class is used only through its static int constants.
	 */
	private FilterType()
	{
	}
}

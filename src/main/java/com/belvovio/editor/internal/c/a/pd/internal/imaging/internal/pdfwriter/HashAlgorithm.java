/*
 * Integer constants for hash algorithms, 0 to 4. They are registered with EnumBase when the class
 * is initialized, so each name maps to its value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies hash algorithms for cryptogaphic functions.
 */
public final class HashAlgorithm extends EnumBase
{
	/**
	 * Names and values match the public fields below one to one.
	 */
	private static final class HashDescriptor extends ConstantEnumBuilder
	{
		HashDescriptor()
		{
			super(HashAlgorithm.class, Integer.class);

			this.addConstant("Sha1", 0x00);
			this.addConstant("Sha256", 0x01);
			this.addConstant("Sha384", 0x02);
			this.addConstant("Sha512", 0x03);
			this.addConstant("Md5", 0x04);
		}
	}

	static
	{
		EnumBase.register(new HashDescriptor());
	}

	public static final int Sha1 = 0x00;
	public static final int Sha256 = 0x01;
	public static final int Sha384 = 0x02;
	public static final int Sha512 = 0x03;
	public static final int Md5 = 0x04;

	private HashAlgorithm()
	{
	}
}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the method used to encrypt the PDF document.
 */
public final class EncryptionMethod extends EnumBase
{
	/**
	 * Maps each constant name to its code for EnumBase lookups; the numbers here must stay equal
	 * to the public int fields below.
	 */
	private static final class EncryptionDescriptor extends ConstantEnumBuilder
	{
		EncryptionDescriptor()
		{
			super(EncryptionMethod.class, Integer.class);

			this.addConstant("RC4_40", 0x00);
			this.addConstant("RC4_128", 0x01);
		}
	}

	/**
	 * Runs once, when the class is loaded.
	 */
	static
	{
		EnumBase.register(new EncryptionDescriptor());
	}

	/**
	 * Standard secrity handler using 40-bit RC4 algorithm.
	 */
	public static final int RC4_40 = 0x00;

	/**
	 * Standard secrity handler using 128-bit RC4 algorithm.
	 */
	public static final int RC4_128 = 0x01;

	/**
	 * Initializes a new instance of the <see cref="EncryptionMethod"/> class.
	 */
	private EncryptionMethod()
	{
	}
}

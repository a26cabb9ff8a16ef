/*
 * Defines twelve integer codes for field value types, 1 through 12 with none at 0, and registers
 * each name with its value.
 */
package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

public final class TiffDataTypes extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	Byte
	*/
	public static final int Byte = 1;

	/**
	ASCII string
	*/
	public static final int Ascii = 2;

	/**
	Unsigned SHORT
	*/
	public static final int Short = 3;

	/**
	Unsigned LONG
	*/
	public static final int Long = 4;

	/**
	Two LONG
	*/
	public static final int Rational = 5;

	/**
	Signed BYTE
	*/
	public static final int Sbyte = 6;

	/**
	Untyped data (Some flavors of FAX use this)
	*/
	public static final int Undefined = 7;

	/**
	Signed SHORT
	*/
	public static final int Sshort = 8;

	/**
	Signed LONG
	*/
	public static final int Slong = 9;

	/**
	Two SLONG
	*/
	public static final int Srational = 10;

	/**
	FLOAT
	*/
	public static final int Float = 11;

	/**
	Double
	*/
	public static final int Double = 12;

	static
	{
		// Inside this class the simple names Byte, Short, Long, Float and Double denote these int
		// fields rather than the java.lang classes, because a variable obscures a type of the same
		// name; code added here must write java.lang.Long and so on in full, while Integer.class
		// still works because no field is named Integer.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffDataTypes.class, Integer.class) {{
				addConstant("Byte", Byte);
				addConstant("Ascii", Ascii);
				addConstant("Short", Short);
				addConstant("Long", Long);
				addConstant("Rational", Rational);
				addConstant("Sbyte", Sbyte);
				addConstant("Undefined", Undefined);
				addConstant("Sshort", Sshort);
				addConstant("Slong", Slong);
				addConstant("Srational", Srational);
				addConstant("Float", Float);
				addConstant("Double", Double);
			}});
	}

	private TiffDataTypes()
	{
	}
}

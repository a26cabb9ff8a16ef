/*
 * Holds nineteen byte codes and registers them by name with the base Enum class, typed as Byte.
 * Values above 127 in unsigned terms are written as negative bytes, so a raw byte taken from data
 * can be compared with these fields directly.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class WmfCharacterSet extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final byte Ansi = 0;
	public static final byte Default = 1;
	public static final byte Symbol = 2;
	public static final byte Mac = 77;
	/**
	 * Two's complement stores unsigned 128 as -128 and unsigned 255 as -1 (see Oem), so an int
	 * read as unsigned must be cast to byte before comparing. Example: (byte)0x80 equals Shiftjis,
	 * while the int 128 does not.
	 */
	public static final byte Shiftjis = -128;
	public static final byte Hangul = -127;
	public static final byte Johab = -126;
	public static final byte Gb2312 = -122;
	public static final byte Chinesebig5 = -120;
	public static final byte Greek = -95;
	public static final byte Turkish = -94;
	public static final byte Vietnamese = -93;
	public static final byte Hebrew = -79;
	public static final byte Arabic = -78;
	public static final byte Baltic = -70;
	public static final byte Russian = -52;
	public static final byte Thai = -34;
	public static final byte Easteurope = -18;
	public static final byte Oem = -1;
	
	private WmfCharacterSet() {}
	
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfCharacterSetConstants());
	}
	
	private static final class WmfCharacterSetConstants extends SimpleEnum
	{
		WmfCharacterSetConstants()
		{
			// Byte.class matches the field type, so addConstant receives autoboxed Byte values.
			super(WmfCharacterSet.class, Byte.class);
			addConstant("Ansi", Ansi);
			addConstant("Default", Default);
			addConstant("Symbol", Symbol);
			addConstant("Mac", Mac);
			addConstant("Shiftjis", Shiftjis);
			addConstant("Hangul", Hangul);
			addConstant("Johab", Johab);
			addConstant("Gb2312", Gb2312);
			addConstant("Chinesebig5", Chinesebig5);
			addConstant("Greek", Greek);
			addConstant("Turkish", Turkish);
			addConstant("Vietnamese", Vietnamese);
			addConstant("Hebrew", Hebrew);
			addConstant("Arabic", Arabic);
			addConstant("Baltic", Baltic);
			addConstant("Russian", Russian);
			addConstant("Thai", Thai);
			addConstant("Easteurope", Easteurope);
			addConstant("Oem", Oem);
		}
	}
}

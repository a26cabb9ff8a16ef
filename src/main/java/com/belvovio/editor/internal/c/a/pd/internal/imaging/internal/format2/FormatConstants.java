/*
 * Groups numeric constants for the format2 code: a scale factor, three header magic numbers, a run
 * of long codes, small int values and byte flags. Only static final fields and a private
 * constructor are present. Every primitive value is a compile-time constant that Java inlines into
 * the classes using it, so changing one needs those classes recompiled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format2;

public final class FormatConstants
{
	/**
	 * 0.01f is not exact in binary floating point; it is stored as about 0.0099999998, so scaled
	 * results can differ slightly from decimal arithmetic.
	 */
	public static final float scaleFactor = 0.01f;

	public static final int headerMagicA = 1801675120;

	public static final int headerMagicB = 1481786435;

	public static final int headerMagicC = 1735282755;

	/**
	 * Declared long, yet every value fits in the positive int range, so an int widened for
	 * comparison matches exactly.
	 */
	public static final long longCode5 = 1179011410L;
	public static final long longCode6 = 1481001298L;
	public static final long longCode7 = 1414744396L;
	public static final long longCode8 = 1953394531L;
	public static final long longCode9 = 1868983913L;
	public static final long longCode10 = 1635017060L;
	public static final long longCode11 = 1802723693L;
	public static final long longCode12 = 1919776873L;
	public static final long longCode13 = 1919705970L;
	public static final long longCode14 = 1953392242L;
	public static final long longCode15 = 1953457266L;
	public static final long longCode16 = 1635020658L;
	public static final long longCode17 = 1852141682L;
	public static final long longCode18 = 1953787762L;
	public static final long longCode19 = 1819570034L;
	public static final long longCode20 = 1819572329L;
	public static final long longCode21 = 1717925993L;
	public static final long longCode22 = 1668315241L;
	public static final long longCode23 = 1735424105L;
	/**
	 * Same number that BlockRegistry maps to FontRecord.
	 */
	public static final long longCode24 = 1701273968L;
	public static final long longCode25 = 1668248176L;
	public static final long longCode26 = 1734438249L;

	/**
	 * Each value equals the number in its name, e.g. enumValue10 is 0x000a, which is 10.
	 */
	public static final int enumValue1 = 0x00000001;
	public static final int enumValue2 = 0x00000002;
	public static final int enumValue3 = 0x00000003;
	public static final int enumValue4 = 0x00000004;
	public static final int enumValue5 = 0x00000005;
	public static final int enumValue6 = 0x00000006;
	public static final int enumValue7 = 0x00000007;
	public static final int enumValue8 = 0x00000008;
	public static final int enumValue10 = 0x000a;
	public static final int enumValue15 = 0x0000000f;
	public static final int enumValue16 = 0x00000010;
	public static final int enumValue17 = 0x00000011;
	public static final int enumValue18 = 0x00000012;
	public static final int enumValue19 = 0x00000013;
	public static final int enumValue20 = 0x00000014;
	public static final int enumValue21 = 0x00000015;
	public static final int enumValue22 = 0x00000016;
	public static final int enumValue23 = 0x00000017;

	/**
	 * As a signed Java byte this holds -1; mask with 0xFF to get 255 before comparing with an int.
	 */
	public static final byte byteFlag45 = (byte)0xFF;
	/**
	 * Many flags share a value, e.g. byteFlag46, byteFlag48 and byteFlag49 are all 1, so a value
	 * alone does not tell which constant produced it.
	 */
	public static final byte byteFlag46 = 0x01;
	public static final byte byteFlag47 = 0x02;
	public static final byte byteFlag48 = 0x01;
	public static final byte byteFlag49 = 0x01;
	public static final byte byteFlag50 = 0x01;
	public static final byte byteFlag51 = 0x01;
	public static final byte byteFlag52 = 0x02;
	public static final byte byteFlag53 = 0x03;
	public static final byte byteFlag54 = 0x01;
	public static final byte byteFlag55 = 0x02;
	public static final byte byteFlag56 = 0x03;
	public static final byte byteFlag57 = 0x04;
	public static final byte byteFlag58 = 0x01;
	public static final byte byteFlag59 = 0x02;
	public static final byte byteFlag60 = 0x03;
	public static final byte byteFlag61 = 0x04;
	public static final byte byteFlag62 = 0x05;
	public static final byte byteFlag63 = 0x01;
	public static final byte byteFlag64 = 0x01;
	public static final byte byteFlag65 = 0x01;
	public static final byte byteFlag66 = 0x02;
	public static final byte byteFlag67 = 0x01;
	public static final byte byteFlag68 = 0x01;
	public static final byte byteFlag69 = 0x02;
	public static final byte byteFlag70 = 0x01;
	public static final byte byteFlag71 = 0x02;
	public static final byte byteFlag72 = 0x01;
	public static final byte byteFlag73 = 0x01;
	public static final byte byteFlag74 = 0x01;
	public static final byte byteFlag75 = 0x01;
	public static final byte byteFlag76 = 0x01;
	public static final byte byteFlag77 = 0x02;
	public static final byte byteFlag78 = 0x01;
	public static final byte byteFlag79 = 0x02;
	public static final byte byteFlag80 = 0x01;
	public static final byte byteFlag81 = 0x02;
	public static final byte byteFlag82 = 0x03;
	public static final byte byteFlag83 = 0x04;
	public static final byte byteFlag84 = 0x01;
	public static final byte byteFlag85 = 0x02;
	public static final byte byteFlag86 = 0x01;
	public static final byte byteFlag87 = 0x02;
	public static final byte byteFlag88 = 0x01;
	public static final byte byteFlag89 = 0x02;
	public static final byte byteFlag90 = 0x04;
	public static final byte byteFlag91 = 0x04;
	public static final byte byteFlag92 = 0x05;
	public static final byte byteFlag93 = 0x01;
	public static final byte byteFlag94 = 0x02;
	public static final byte byteFlag95 = 0x02;
	public static final byte byteFlag96 = 0x01;
	public static final byte byteFlag97 = 0x02;
	public static final byte byteFlag98 = 0x01;

	/**
	 * Private, so the class cannot be instantiated from outside and serves only as a holder of
	 * constants.
	 */
	private FormatConstants()
	{
	}
}

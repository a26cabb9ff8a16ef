/*
 * Defines twenty-four shared TagDescriptor instances, one per two-character code, each tied to a
 * runtime value type and a multi-value flag. They are built during class initialization. A name
 * that is not exactly two characters, or a null type, would make TagDescriptor throw there and the
 * class fail to load.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Predefined descriptors for the two-letter tag value types.
*/
public final class StandardTags
{
	/**
	 * The descriptor code packs the two characters, e.g. 'A' (65) and 'E' (69) give 65 * 256 + 69
	 * = 16709.
	 */
	public static final TagDescriptor tagAE = new TagDescriptor("AE", TypeHelper.getTypeInfo(String.class), true);

	public static final TagDescriptor tagAS = new TagDescriptor("AS", TypeHelper.getTypeInfo(String.class), true);

	public static final TagDescriptor tagAT = new TagDescriptor("AT", TypeHelper.getTypeInfo(int.class), true);

	public static final TagDescriptor tagCS = new TagDescriptor("CS", TypeHelper.getTypeInfo(String.class), true);

	public static final TagDescriptor tagDA = new TagDescriptor("DA", TypeHelper.getTypeInfo(DateTimeValue.class), true);

	public static final TagDescriptor tagDS = new TagDescriptor("DS", TypeHelper.getTypeInfo(String.class), true);

	/**
	 * Codes are case sensitive: 'D' and lowercase 't' give 68 * 256 + 116 = 17524, which differs
	 * from any upper-case pair starting with 'D'.
	 */
	public static final TagDescriptor tagDt = new TagDescriptor("Dt", TypeHelper.getTypeInfo(DateTimeValue.class), true);

	public static final TagDescriptor tagFD = new TagDescriptor("FD", TypeHelper.getTypeInfo(double.class), true);

	public static final TagDescriptor tagIS = new TagDescriptor("IS", TypeHelper.getTypeInfo(String.class), true);

	public static final TagDescriptor tagLO = new TagDescriptor("LO", TypeHelper.getTypeInfo(String.class), true);

	public static final TagDescriptor tagLT = new TagDescriptor("LT", TypeHelper.getTypeInfo(String.class), true);

	/**
	 * OB, OW and UT are the only descriptors passing false for multi-value; all others pass true.
	 */
	public static final TagDescriptor tagOB = new TagDescriptor("OB", TypeHelper.getTypeInfo(byte[].class), false);

	public static final TagDescriptor tagOW = new TagDescriptor("OW", TypeHelper.getTypeInfo(byte[].class), false);

	public static final TagDescriptor tagPN = new TagDescriptor("PN", TypeHelper.getTypeInfo(String.class), true);

	public static final TagDescriptor tagSH = new TagDescriptor("SH", TypeHelper.getTypeInfo(String.class), true);

	public static final TagDescriptor tagSL = new TagDescriptor("SL", TypeHelper.getTypeInfo(int.class), true);

	public static final TagDescriptor tagSQ = new TagDescriptor("SQ", TypeHelper.getTypeInfo(String.class), true);

	/**
	 * SS and US share the short type, and UL is the only descriptor typed as long.
	 */
	public static final TagDescriptor tagSS = new TagDescriptor("SS", TypeHelper.getTypeInfo(short.class), true);

	public static final TagDescriptor tagST = new TagDescriptor("ST", TypeHelper.getTypeInfo(String.class), true);

	public static final TagDescriptor tagTM = new TagDescriptor("TM", TypeHelper.getTypeInfo(DateTimeValue.class), true);

	public static final TagDescriptor tagUI = new TagDescriptor("UI", TypeHelper.getTypeInfo(String.class), true);

	public static final TagDescriptor tagUL = new TagDescriptor("UL", TypeHelper.getTypeInfo(long.class), true);

	public static final TagDescriptor tagUS = new TagDescriptor("US", TypeHelper.getTypeInfo(short.class), true);

	public static final TagDescriptor tagUT = new TagDescriptor("UT", TypeHelper.getTypeInfo(String.class), false);

	private StandardTags()
	{
	}
}

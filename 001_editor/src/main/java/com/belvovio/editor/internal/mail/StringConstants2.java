/*
 * Holds a set of public static final string constants for other classes in this package, each
 * produced by StringDecoder.decode when the class is initialized. StringProperty2 passes
 * textUpperO to its superclass constructors and TextProperty2 passes textLowerF, so the first of
 * those constructors to run triggers initialization of this class.
 */
package com.belvovio.editor.internal.mail;

/**
 * The fields are computed once when the JVM initializes this class. Because they are not
 * compile-time constants, callers read the field at run time rather than having the value inlined,
 * so changing an initializer takes effect without recompiling the callers.
 */
class StringConstants2
{
	/**
	 * The lowercase series runs from textLowerA through textLowerZ, twenty-six fields, each
	 * initialized by the same decode call on an empty byte array; what that call returns is
	 * decided inside StringDecoder.
	 */
	public static final String textLowerA = StringDecoder.decode(new byte[] {});

	public static final String textLowerB = StringDecoder.decode(new byte[] {});

	public static final String textLowerC = StringDecoder.decode(new byte[] {});

	public static final String textLowerD = StringDecoder.decode(new byte[] {});

	public static final String textLowerE = StringDecoder.decode(new byte[] {});

	/**
	 * TextProperty2 hands this value to its BaseValue constructor.
	 */
	public static final String textLowerF = StringDecoder.decode(new byte[] {});

	public static final String textLowerG = StringDecoder.decode(new byte[] {});

	public static final String textLowerH = StringDecoder.decode(new byte[] {});

	public static final String textLowerI = StringDecoder.decode(new byte[] {});

	public static final String textLowerJ = StringDecoder.decode(new byte[] {});

	public static final String textLowerK = StringDecoder.decode(new byte[] {});

	public static final String textLowerL = StringDecoder.decode(new byte[] {});

	public static final String textLowerM = StringDecoder.decode(new byte[] {});

	public static final String textLowerN = StringDecoder.decode(new byte[] {});

	public static final String textLowerO = StringDecoder.decode(new byte[] {});

	public static final String textLowerP = StringDecoder.decode(new byte[] {});

	public static final String textLowerQ = StringDecoder.decode(new byte[] {});

	public static final String textLowerR = StringDecoder.decode(new byte[] {});

	public static final String textLowerS = StringDecoder.decode(new byte[] {});

	public static final String textLowerT = StringDecoder.decode(new byte[] {});

	public static final String textLowerU = StringDecoder.decode(new byte[] {});

	public static final String textLowerV = StringDecoder.decode(new byte[] {});

	public static final String textLowerW = StringDecoder.decode(new byte[] {});

	public static final String textLowerX = StringDecoder.decode(new byte[] {});

	public static final String textLowerY = StringDecoder.decode(new byte[] {});

	public static final String textLowerZ = StringDecoder.decode(new byte[] {});

	/**
	 * The uppercase series stops at textUpperT, twenty fields, so there is no textUpperU through
	 * textUpperZ.
	 */
	public static final String textUpperA = StringDecoder.decode(new byte[] {});

	public static final String textUpperB = StringDecoder.decode(new byte[] {});

	public static final String textUpperC = StringDecoder.decode(new byte[] {});

	public static final String textUpperD = StringDecoder.decode(new byte[] {});

	public static final String textUpperE = StringDecoder.decode(new byte[] {});

	public static final String textUpperF = StringDecoder.decode(new byte[] {});

	public static final String textUpperG = StringDecoder.decode(new byte[] {});

	public static final String textUpperH = StringDecoder.decode(new byte[] {});

	public static final String textUpperI = StringDecoder.decode(new byte[] {});

	public static final String textUpperJ = StringDecoder.decode(new byte[] {});

	public static final String textUpperK = StringDecoder.decode(new byte[] {});

	public static final String textUpperL = StringDecoder.decode(new byte[] {});

	public static final String textUpperM = StringDecoder.decode(new byte[] {});

	public static final String textUpperN = StringDecoder.decode(new byte[] {});

	/**
	 * StringProperty2 hands this value to its CalendarProperty superclass from each of its three
	 * constructors.
	 */
	public static final String textUpperO = StringDecoder.decode(new byte[] {});

	public static final String textUpperP = StringDecoder.decode(new byte[] {});

	public static final String textUpperQ = StringDecoder.decode(new byte[] {});

	public static final String textUpperR = StringDecoder.decode(new byte[] {});

	public static final String textUpperS = StringDecoder.decode(new byte[] {});

	public static final String textUpperT = StringDecoder.decode(new byte[] {});
}

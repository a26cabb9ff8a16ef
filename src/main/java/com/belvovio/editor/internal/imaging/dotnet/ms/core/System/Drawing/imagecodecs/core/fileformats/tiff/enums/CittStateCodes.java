/*
 * Declares thirteen byte constants numbered 0 to 12 without gaps and, in a static initializer,
 * registers each name with its value in the shared Enum registry under the Byte value type.
 */
package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

public final class CittStateCodes extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	CIT Term State machine states
	*/
	/**
	<code>Null</code> state
	*/
	public static final byte Null = 0;

	/**
	<code>Pass</code> state
	*/
	public static final byte Pass = 1;

	/**
	<code>Horiz</code> state
	*/
	public static final byte Horiz = 2;

	/**
	<code>V0</code> state
	*/
	public static final byte V0 = 3;

	/**
	<code>VR</code> state
	*/
	public static final byte VR = 4;

	/**
	<code>VL</code> state
	*/
	public static final byte VL = 5;

	/**
	<code>Ext</code> state
	*/
	public static final byte Ext = 6;

	/**
	<code>TermW</code> state
	*/
	public static final byte TermW = 7;

	/**
	<code>TermB</code> state
	*/
	public static final byte TermB = 8;

	/**
	<code>MakeUpW</code> state
	*/
	public static final byte MakeUpW = 9;

	/**
	<code>MakeUpB</code> state
	*/
	public static final byte MakeUpB = 10;

	/**
	<code>MakeUp</code> state
	*/
	public static final byte MakeUp = 11;

	/**
	<code>EOL</code> state
	*/
	public static final byte EOL = 12;

	/**
	 * This block runs only when the class is initialized; because each field is a compile-time
	 * constant, code elsewhere that reads CittStateCodes.EOL gets 12 inlined and does not trigger
	 * registration.
	 */
	static
	{
		// The double braces create an anonymous subclass whose instance initializer calls
		// addConstant once per field, so a new constant must be added both as a field and here.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(CittStateCodes.class, Byte.class) {{
				addConstant("Null", Null);
				addConstant("Pass", Pass);
				addConstant("Horiz", Horiz);
				addConstant("V0", V0);
				addConstant("VR", VR);
				addConstant("VL", VL);
				addConstant("Ext", Ext);
				addConstant("TermW", TermW);
				addConstant("TermB", TermB);
				addConstant("MakeUpW", MakeUpW);
				addConstant("MakeUpB", MakeUpB);
				addConstant("MakeUp", MakeUp);
				addConstant("EOL", EOL);
			}});
	}

	private CittStateCodes()
	{
	}
}

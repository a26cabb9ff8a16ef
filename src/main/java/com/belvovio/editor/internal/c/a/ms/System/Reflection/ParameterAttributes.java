package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
 * Defines the attributes that may be associated with a parameter.
 *
 */
@FlagsAttribute
public final class ParameterAttributes extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 * Specifies that there is no parameter attribute.
	 */
	public static final int None = 0x0000;
	/**
	 * Specifies that the parameter is an input parameter.
	 */
	public static final int In = 0x0001;
	/**
	 * Specifies that the parameter is an output parameter.
	 */
	public static final int Out = 0x0002;
	/**
	 * Specifies that the parameter is a locale identifier (lcid).
	 */
	public static final int Lcid = 0x0004;
	/**
	 * Specifies that the parameter is a return value.
	 */
	public static final int Retval = 0x0008;
	/**
	 * Specifies that the parameter is optional.
	 */
	public static final int Optional = 0x0010;
	/**
	 * Specifies that the parameter is reserved and does not apply to managed code.
	 */
	public static final int ReservedMask = 0xf000;
	/**
	 * Specifies that the parameter has a default value.
	 */
	public static final int HasDefault = 0x1000;
	/**
	 * Specifies that the parameter has field marshalling information.
	 */
	public static final int HasFieldMarshal = 0x2000;
	/**
	 * Specifies that the parameter is reserved and does not apply to managed code.
	 */
	public static final int Reserved3 = 0x4000;
	/**
	 * Specifies that the parameter is reserved and does not apply to managed code.
	 */
	public static final int Reserved4 = 0x8000;

	private ParameterAttributes()
	{
	}

	static
	{
		// The registered values must equal the public fields above, which are written in
		// hexadecimal here and in decimal there. For example, ReservedMask 0xf000 = 61440 =
		// HasDefault 0x1000 + HasFieldMarshal 0x2000 + Reserved3 0x4000 + Reserved4 0x8000.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(ParameterAttributes.class, Integer.class)
		{
			{
				addConstant("None", 0L);
				addConstant("In", 1L);
				addConstant("Out", 2L);
				addConstant("Lcid", 4L);
				addConstant("Retval", 8L);
				addConstant("Optional", 16L);
				addConstant("ReservedMask", 61440L);
				addConstant("HasDefault", 4096L);
				addConstant("HasFieldMarshal", 8192L);
				addConstant("Reserved3", 16384L);
				addConstant("Reserved4", 32768L);
			}
		});
	}
}

/*
 * Declares parameter attribute bits and registers each name with EnumBase from the static
 * initializer; the private constructor blocks instantiation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class ParameterAttributes extends EnumBase
{
	public static final int NONE = 0x0000;

	public static final int SPECIAL_NAME = 0x0200;
	/**
	 * 0xF400 is RESERVED4 | RESERVED3 | RESERVED2 | HAS_DEFAULT | RT_SPECIAL_NAME, so every bit
	 * declared after it falls inside this mask while SPECIAL_NAME (0x0200) does not.
	 */
	public static final int RESERVED_MASK = 0xF400;

	public static final int RT_SPECIAL_NAME = 0x0400;
	public static final int HAS_DEFAULT = 0x1000;
	public static final int RESERVED2 = 0x2000;
	public static final int RESERVED3 = 0x4000;
	public static final int RESERVED4 = 0x8000;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(ParameterAttributes.class, Integer.class)
		{
			{
				addValue("None", 0x0000L);
				addValue("SpecialName", 0x0200L);
				addValue("ReservedMask", 0xF400L);
				addValue("RTSpecialName", 0x0400L);
				addValue("HasDefault", 0x1000L);
				addValue("Reserved2", 0x2000L);
				addValue("Reserved3", 0x4000L);
				addValue("Reserved4", 0x8000L);
			}
		});
	}

	private ParameterAttributes()
	{
	}
}

package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
 * Defines the attributes that can be associated with a property.
 */
@FlagsAttribute
public final class PropertyAttributes extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 * Specifies that the property has no attributes.
	 */
	public static final int None = 0x0000;
	/**
	 * Specifies that the property has a special name, which can affect how it is treated by development
	 * tools.
	 */
	public static final int SpecialName = 0x0200;
	/**
	 * Specifies that the property is reserved and does not apply to managed code.
	 */
	public static final int ReservedMask = 0xf400;
	/**
	 * Specifies that the property has a special name that affects how the runtime treats the property.
	 */
	public static final int RTSpecialName = 0x0400;
	/**
	 * Specifies that the property has a default value.
	 */
	public static final int HasDefault = 0x1000;
	/**
	 * Specifies that the property is reserved and does not apply to managed code.
	 */
	public static final int Reserved2 = 0x2000;
	/**
	 * Specifies that the property is reserved and does not apply to managed code.
	 */
	public static final int Reserved3 = 0x4000;
	/**
	 * Specifies that the property is reserved and does not apply to managed code.
	 */
	public static final int Reserved4 = 0x8000;

	private PropertyAttributes()
	{
	}

	static
	{
		// The registered values must equal the public fields above. For example, ReservedMask
		// 0xf400 = 62464 = RTSpecialName 0x0400 + HasDefault 0x1000 + Reserved2 0x2000 + Reserved3
		// 0x4000 + Reserved4 0x8000.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(PropertyAttributes.class, Integer.class)
		{
			{
				addConstant("None", 0L);
				addConstant("SpecialName", 512L);
				addConstant("ReservedMask", 62464L);
				addConstant("RTSpecialName", 1024L);
				addConstant("HasDefault", 4096L);
				addConstant("Reserved2", 8192L);
				addConstant("Reserved3", 16384L);
				addConstant("Reserved4", 32768L);
			}
		});
	}
}

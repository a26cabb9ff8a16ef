/*
 * Defines one bit per kind of member plus a combined ALL value, and registers each name with
 * EnumBase in the static initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class MemberTypes extends EnumBase
{
	public static final int CONSTRUCTOR = 0x01;
	public static final int EVENT = 0x02;
	public static final int FIELD = 0x04;
	public static final int METHOD = 0x08;
	public static final int PROPERTY = 0x10;
	public static final int TYPE_INFO = 0x20;
	public static final int CUSTOM = 0x40;
	public static final int NESTED_TYPE = 0x80;
	/**
	 * 0xBF sets every bit declared here except CUSTOM (0x40), so ALL & CUSTOM is zero and a CUSTOM
	 * member does not match ALL.
	 */
	public static final int ALL = 0xBF;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(MemberTypes.class, Integer.class)
		{
			{
				addValue("Constructor", 0x01L);
				addValue("Event", 0x02L);
				addValue("Field", 0x04L);
				addValue("Method", 0x08L);
				addValue("Property", 0x10L);
				addValue("TypeInfo", 0x20L);
				addValue("Custom", 0x40L);
				addValue("NestedType", 0x80L);
				addValue("All", 0xBFL);
			}
		});
	}

	private MemberTypes()
	{
	}
}

/*
 * Bit values naming each kind of reflected member, registered by name with the shared enum
 * support; EventInfo and FieldInfo return Event and Field from getMemberType.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute()
public final class MemberTypes extends Enum
{
	public final static int Constructor = 1;
	public final static int Event = 2;
	public final static int Field = 4;
	public final static int Method = 8;
	public final static int Property = 16;
	public final static int TypeInfo = 32;
	public final static int Custom = 64;
	public final static int NestedType = 128;
	/**
	 * All is 191, the sum of every other bit except Custom (64): 1 + 2 + 4 + 8 + 16 + 32 + 128.
	 */
	public final static int All = 191;


	static
	{
		Enum.register(new Enum.FlaggedEnum(MemberTypes.class, Integer.class)
		{
			{
				addConstant("Constructor", 1L);
				addConstant("Event", 2L);
				addConstant("Field", 4L);
				addConstant("Method", 8L);
				addConstant("Property", 16L);
				addConstant("TypeInfo", 32L);
				addConstant("Custom", 64L);
				addConstant("NestedType", 128L);
				addConstant("All", 191L);
			}
		});
	}

	private MemberTypes()
	{
	}

}

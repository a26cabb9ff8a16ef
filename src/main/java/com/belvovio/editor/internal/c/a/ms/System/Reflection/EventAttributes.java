/*
 * Event bit values, each name registered with its value for the shared enum support;
 * EventInfo.isSpecialName tests the 512 bit.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute()
public final class EventAttributes extends Enum
{
	public final static int None = 0;
	public final static int SpecialName = 512;
	/**
	 * ReservedMask and RTSpecialName share 1024, so that value alone cannot tell which name was
	 * meant.
	 */
	public final static int ReservedMask = 1024;
	public final static int RTSpecialName = 1024;


	static
	{
		Enum.register(new Enum.FlaggedEnum(EventAttributes.class, Integer.class)
		{
			{
				addConstant("None", 0L);
				addConstant("SpecialName", 512L);
				addConstant("ReservedMask", 1024L);
				addConstant("RTSpecialName", 1024L);
			}
		});
	}

	private EventAttributes()
	{
	}

}

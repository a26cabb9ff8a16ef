/*
 * Bit flags for property access, combined with bitwise OR, so GET and SET together give 3. The
 * static block registers both names with EnumBase when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class AccessMode extends EnumBase
{
	private AccessMode()
	{
    }

    /**
     * Property can be read
     */
    public static final int GET = 1;

    /**
     * Property can be modified
     */
    public static final int SET = 2;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(AccessMode.class, Integer.class) {
			{
				addValue("GET", (long) GET);
				addValue("SET", (long) SET);
			}
		});
	}
}

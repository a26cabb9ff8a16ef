/*
 * Five priority levels, lowest 0 to highest 4, kept as int constants and registered with EnumBase
 * under display names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@Attribute2
public final class ThreadPriority extends EnumBase {
	public static final int LOWEST = 0;
	public static final int BELOW_NORMAL = 1;
	public static final int NORMAL = 2;
	public static final int ABOVE_NORMAL = 3;
	public static final int HIGHEST = 4;

	private ThreadPriority() {
	}

	static {
		// These literals repeat the field values rather than referencing them, so both must change
		// together.
		EnumBase.register(new ConstantEnumBuilder(ThreadPriority.class, Integer.class) {
			{
				addConstant("Lowest", 0L);
				addConstant("BelowNormal", 1L);
				addConstant("Normal", 2L);
				addConstant("AboveNormal", 3L);
				addConstant("Highest", 4L);
			}
		});
	}
}

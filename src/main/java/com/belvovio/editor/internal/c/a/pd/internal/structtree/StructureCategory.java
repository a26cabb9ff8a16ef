/*
 * Integer constants for structure element categories, registered with EnumBase together with a
 * name for each value from 0 to 4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class StructureCategory extends EnumBase {
	public static final int UNKNOWN = 0;
	public static final int GROUPING_ELEMENTS = 1;
	public static final int BLSES = 2;
	public static final int ILSES = 3;
	public static final int ILLUSTRATION_ELEMENTS = 4;

	private StructureCategory() {
	}

	static {
		{
			// Each name here must stay paired with the matching constant value declared above.
			register(new EnumBase.EnumRegistration(StructureCategory.class, Integer.class) {
				{
					addValue("Unknown", 0L);
					addValue("GroupingElements", 1L);
					addValue("BLSEs", 2L);
					addValue("ILSEs", 3L);
					addValue("IllustrationElements", 4L);
				}
			});
		}
	}
}

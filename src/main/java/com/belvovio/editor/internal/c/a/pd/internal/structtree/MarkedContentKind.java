/*
 * Integer constants for the kind of a marked group, each registered with a display name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
* Container kind of Marked Group */
public final class MarkedContentKind extends EnumBase {
	public static final int UNKNOWN = 0;
	public static final int MARKED_GROUP = 1;
	public static final int ARTIFACT = 2;
	public static final int REAL_CONTENT = 3;

	private MarkedContentKind() {
	}

	static {
		// The registered names map to the same numbers as the constants above.
		register(new MarkedContentKind.EnumRegistration(MarkedContentKind.class, Integer.class) {
			{
				add("Unknown", 0L);
				add("MarkedGroup", 1L);
				add("Artifact", 2L);
				add("RealContent", 3L);
			}
		});
	}
}

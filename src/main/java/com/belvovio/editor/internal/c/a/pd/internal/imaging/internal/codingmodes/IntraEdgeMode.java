/*
 * Names three edge modes, top 0, left 1 and topLeft 2, as int constants. When the class loads,
 * they are registered with EnumBase as "Top", "Left" and "Topleft".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codingmodes;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class IntraEdgeMode extends EnumBase {
	private IntraEdgeMode() {
	}

    private static final class IntraEdgeModeRegistrar extends ConstantEnumBuilder {
		IntraEdgeModeRegistrar() {
            super(IntraEdgeMode.class, Integer.class);
			addConstant("Top", 0L);
			addConstant("Left", 1L);
			addConstant("Topleft", 2L);
		}
	}

    public static final int top = 0;

    public static final int left = 1;

    public static final int topLeft = 2;

	static {
		register(new IntraEdgeModeRegistrar());
	}
}

/*
 * Defines render-stage values as int constants and registers their display names with EnumBase in
 * a static block. The private constructor stops instances from being made.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RenderStageFlags extends EnumBase {
	public static final int NONE = 0x00;
	public static final int PARTIAL = 0x01;
	public static final int SYNC = 0x02;
	/**
	 * FULL is PARTIAL and SYNC combined: 0x01 | 0x02 = 0x03.
	 */
	public static final int FULL = 0x03;
	public static final int FINISH = 0x04;

	static {
		EnumBase.register(new StageRegistration());
	}

	private RenderStageFlags() {
	}

	private static final class StageRegistration extends EnumBase.ConstantEnumBuilder {
		StageRegistration() {
			super(RenderStageFlags.class, Integer.class);
			addConstant("None", NONE);
			addConstant("Partial", PARTIAL);
			addConstant("Sync", SYNC);
			addConstant("Full", FULL);
			addConstant("Finish", FINISH);
		}
	}
}

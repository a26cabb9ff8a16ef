/*
 * Names three recovery modes as the int codes 0, 1 and 2, registered with EnumBase in the static
 * initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase;

public final class RecoveryMode extends EnumBase
{
	public static final int None = 0;
	public static final int ConsistentRecover = 1;
	public static final int MaximalRecover = 2;
	private static class RecoveryModeDescriptor extends EnumBase.ConstantEnumBuilder
	{
		public RecoveryModeDescriptor()
		{
			// The int constants are widened to long for addConstant, matching the Integer.class
			// value type.
			super(RecoveryMode.class, Integer.class);
			addConstant("None", (long)None);
			addConstant("ConsistentRecover", (long)ConsistentRecover);
			addConstant("MaximalRecover", (long)MaximalRecover);
		}
	}
	static
	{
		EnumBase.register(new RecoveryModeDescriptor());
	}
	private RecoveryMode()
	{
	}
}

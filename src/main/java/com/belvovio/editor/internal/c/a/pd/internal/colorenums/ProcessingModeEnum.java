/*
 * Integer codes for the processing mode, kept as constants and registered by display name when the
 * class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ProcessingModeEnum extends EnumBase
{
	public final static int normalProcess = 0;

	public final static int customProcess = 1;

	static
	{
		register(new ProcessingModeRegistry());
	}

	private ProcessingModeEnum()
	{
	}

	private static final class ProcessingModeRegistry extends ConstantEnumBuilder
	{
		ProcessingModeRegistry()
		{
			// Registers the names against this class with Integer as the underlying type, and
			// values 0 and 1 repeat the constants.
			super(ProcessingModeEnum.class, Integer.class);
			this.addConstant("NormalProcess", 0L);
			this.addConstant("CustomProcess", 1L);
		}
	}
}

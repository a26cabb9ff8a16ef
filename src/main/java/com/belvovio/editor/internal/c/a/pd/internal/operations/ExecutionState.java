/*
 * Enum-style class whose int constants name the states Initialization, Running, Finished and
 * Failed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ExecutionState extends EnumBase {

	private ExecutionState() {
	}

	public static final int Initialization = 0;
	public static final int Running = 1;
	public static final int Finished = 2;
	public static final int Failed = 3;

	static {
		// The registered names and values must stay in step with the int constants above, 0
		// through 3.
		register(new EnumRegistration(ExecutionState.class, Integer.class) {
			{
				addConstant("Initialization", 0L);
				addConstant("Running", 1L);
				addConstant("Finished", 2L);
				addConstant("Failed", 3L);
			}
		});
	}
}

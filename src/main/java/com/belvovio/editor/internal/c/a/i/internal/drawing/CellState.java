/*
 * Defines the integer constants Empty 0, NotEmpty 1 and Closed 2, and registers them under those
 * names with the Enum registry when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CellState extends Enum {

	public static final int EMPTY = 0;
	public static final int NOT_EMPTY = 1;
	public static final int CLOSED = 2;

	static {
		Enum.register(new CellStateDefinition());
	}

	private CellState() {
	}

	private static final class CellStateDefinition extends Enum.SimpleEnum {
		CellStateDefinition(){
			super(CellState.class, Integer.class);
			this.addConstant("Empty", 0);
			this.addConstant("NotEmpty", 1);
			this.addConstant("Closed", 2);
		}
	}
}

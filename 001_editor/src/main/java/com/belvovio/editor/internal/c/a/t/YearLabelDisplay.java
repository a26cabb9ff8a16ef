/*
 * Lists three year label styles as the integer constants 0 to 2, and registers each one with a
 * name in EnumType so that it can be mapped between name and number.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;

/**
 Defines the ways a year label can be displayed.
 */
public final class YearLabelDisplay extends EnumType 
{
	public static final int Y = 0;
	public static final int Yr = 1;
	public static final int Year = 2;
	
	static {
		register(new EnumType.EnumDefinition(YearLabelDisplay.class, Integer.class) {{
			addValue(dfi.a(new byte[]{}), Y);
			addValue(dfi.a(new byte[]{}), Yr);
			addValue(dfi.a(new byte[]{}), Year);
		}});
	}

	private YearLabelDisplay() {
	}
}

/*
 * Holds six short codes, 0 through 5, and registers them by name with the base Enum class, typed
 * as Short.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class WmfHatchStyle extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final short Horizontal = 0;
	public static final short Vertical = 1;
	public static final short Fdiagonal = 2;
	public static final short Bdiagonal = 3;
	public static final short Cross = 4;
	public static final short Diagcross = 5;
	
	private WmfHatchStyle() {}
	
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfHatchStyleConstants());
	}
	
	private static final class WmfHatchStyleConstants extends SimpleEnum
	{
		WmfHatchStyleConstants()
		{
			// Short.class matches the short fields, so addConstant gets autoboxed Short values; an
			// int compared against these fields is matched after widening, so 4 == Cross holds
			// without a cast.
			super(WmfHatchStyle.class, Short.class);
			addConstant("Horizontal", Horizontal);
			addConstant("Vertical", Vertical);
			addConstant("Fdiagonal", Fdiagonal);
			addConstant("Bdiagonal", Bdiagonal);
			addConstant("Cross", Cross);
			addConstant("Diagcross", Diagcross);
		}
	}
}

/*
 * Declares shape codes 0 to 9 as int constants and registers them with aa so they can be handled
 * as an enumeration over Integer values. The class itself cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.aa;

public final class Shape extends aa {
	public static final int None = 0;
	public static final int VerticalLine = 1;
	public static final int Pentagon = 2;
	public static final int Triangle = 3;
	public static final int LeftBracket = 4;
	public static final int RightBracket = 5;
	public static final int ArrowDown = 6;
	public static final int LeftFade = 7;
	public static final int RightFade = 8;
	public static final int Diamond = 9;

	static {
		// The a(...) entries give the values 0 through 9, in the same order as the constants
		// declared above.
		aa.register(new aa.e(Shape.class, Integer.class) {
			{
				a(dfi.a(new byte[]{}), 0L);
				a(dfi.a(new byte[]{}), 1L);
				a(dfi.a(new byte[]{}), 2L);
				a(dfi.a(new byte[]{}), 3L);
				a(dfi.a(new byte[]{}), 4L);
				a(dfi.a(new byte[]{}), 5L);
				a(dfi.a(new byte[]{}), 6L);
				a(dfi.a(new byte[]{}), 7L);
				a(dfi.a(new byte[]{}), 8L);
				a(dfi.a(new byte[]{}), 9L);
			}
		});
	}

	// private constructor to prevent instantiating
	private Shape() {
	}
}

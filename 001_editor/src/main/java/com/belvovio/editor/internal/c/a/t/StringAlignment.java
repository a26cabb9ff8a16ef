package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.aa;

/**
 * Specifies the alignment of a text string.
 */
public final class StringAlignment {
	/**
	 * Specifies the text is aligned near.
	 */
	public static final int Near = 0;

	/**
	 * Specifies that text is aligned in the center.
	 */
	public static final int Center = 1;

	/**
	 * Specifies the text is aligned far.
	 */
	public static final int Far = 2;

	static {
		aa.register(new aa.e(StringAlignment.class, Integer.class) {
			{
				a(dfi.a(new byte[]{}), 0L);
				a(dfi.a(new byte[]{}), 1L);
				a(dfi.a(new byte[]{}), 2L);
			}
		});
	}

	// private constructor to prevent instantiating
	private StringAlignment() {
	}
}

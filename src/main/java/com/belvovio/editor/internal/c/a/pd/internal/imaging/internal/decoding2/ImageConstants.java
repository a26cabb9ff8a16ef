/*
 * Holds the format id that BlockDecoder requires before decoding, a second id, and a shared
 * default font.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;

public final class ImageConstants
{
	public static final int formatHeaderId = 1711935090;
	public static final int formatAltId = 861424963;

	public static final Font2 defaultFont = new Font2("Times new roman", 1.0F, 0);

	private ImageConstants()
	{
	}
}

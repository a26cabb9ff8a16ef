package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

// Provides information about the format of an image.
public final class ImagePixelFormat extends EnumHelper {

	// The image is 1 bit per pixel and uses indexed color.
	public final static int Format1bppIndexed = 1;

	// The image is 4 bits per pixel and uses indexed color.
	public final static int Format4bppIndexed = 4;

	// The image is 8 bits per pixel and uses indexed color.
	public final static int Format8bppIndexed = 8;

	// The image is 24 bits per pixel.
	public final static int Format24bppRgb = 24;

	// The image is 32 bits per pixel. Each 32-bit color
	// value has an 8-bit alpha component.
	public final static int Format32bppArgb = 32;

	/**
	 * Holds only constants, so it is never instantiated.
	 */
	private ImagePixelFormat() {
	}

	static
	{
		// Names and values registered here must match the int fields above, or name and value
		// lookups disagree.
		register(new EnumHelper.ValueInfo(ImagePixelFormat.class, Integer.class) {

			{
				addConstant("Format1bppIndexed", 1L);
				addConstant("Format4bppIndexed", 4L);
				addConstant("Format8bppIndexed", 8L);
				addConstant("Format24bppRgb", 24L);
				addConstant("Format32bppArgb", 32L);
			}
		});
	}
}

/*
 * Declares integer constants for image kinds, from 0 for an unknown kind through 8, and registers
 * their names with the Enum registry when the class loads so values and names can be converted
 * both ways.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ImageType extends Enum {
	public static final int Unknown = 0;
	public static final int Emf = 1;
	public static final int Wmf = 2;
	public static final int Pict = 3;
	public static final int Jpeg = 4;
	public static final int Png = 5;
	public static final int Bmp = 6;
	public static final int Gif = 7;
	public static final int Tiff = 8;

	private ImageType() {
	}

	static {
		Enum.register(new ImageType.ImageTypeDefinition());
	}

	private static final class ImageTypeDefinition extends Enum.SimpleEnum {
		ImageTypeDefinition() {
			// The registered constants are backed by Integer values, matching the int fields.
			super(ImageType.class, Integer.class);
			// Each name and number here must match the same-named field above, or name lookups
			// will disagree with the constants.
			this.addConstant("Unknown", 0L);
			this.addConstant("Emf", 1L);
			this.addConstant("Wmf", 2L);
			this.addConstant("Pict", 3L);
			this.addConstant("Jpeg", 4L);
			this.addConstant("Png", 5L);
			this.addConstant("Bmp", 6L);
			this.addConstant("Gif", 7L);
			this.addConstant("Tiff", 8L);
		}
	}
}

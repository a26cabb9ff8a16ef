/*
 * Defines colour-mode codes as byte constants and registers the same name/value pairs with the
 * Enum registry, so a name can be matched to its number and back. The values skip 5 and 6.
 */
package com.belvovio.editor.internal.c.a.i.xmp.schemas.photoshop;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/// <summary>
/// The color mode of the document when it was created
/// </summary>
public final class ColorMode extends Enum {
	/**
	 * Bitmap
	 */
	public final static byte Bitmap = (byte)0;
	/**
	 * GrayScale
	 */
	public final static byte GrayScale = (byte)1;
	/**
	 * IndexedColor
	 */
	public final static byte IndexedColor = (byte)2;
	/**
	 * Rgb
	 */
	public final static byte Rgb = (byte)3;
	/**
	 * Cmyk
	 */
	public final static byte Cmyk = (byte)4;
	/**
	 * MultiChannel
	 */
	public final static byte MultiChannel = (byte)7;
	/**
	 * Duotone
	 */
	public final static byte Duotone = (byte)8;
	/**
	 * LabColor
	 */
	public final static byte LabColor = (byte)9;
	
	static {
		// Registration sits in the static initializer, so it happens once, when ColorMode is first
		// initialized.
		Enum.register(new ColorModeRegistry());
	}

	private static final class ColorModeRegistry extends Enum.SimpleEnum {
		ColorModeRegistry() {
			super(ColorMode.class, Byte.class);

			// Each name and value here must match the byte constant above, or registry lookups
			// will disagree with the fields.
			addConstant("Bitmap", 0L);
			addConstant("GrayScale", 1L);
			addConstant("IndexedColor", 2L);
			addConstant("Rgb", 3L);
			addConstant("Cmyk", 4L);
			addConstant("MultiChannel", 7L);
			addConstant("Duotone", 8L);
			addConstant("LabColor", 9L);
		}
	}

	/**
	 * The private constructor keeps this a holder of constants that is never instantiated.
	 */
	private ColorMode() {
	}
}

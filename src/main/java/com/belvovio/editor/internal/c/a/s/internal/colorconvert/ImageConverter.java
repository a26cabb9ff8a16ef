/*
 * Declares the one operation every converter in this package provides: turning a BufferedImage
 * into a packed byte array.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconvert;

import java.awt.image.BufferedImage;

public interface ImageConverter
{
	byte[] convert(BufferedImage image);
}

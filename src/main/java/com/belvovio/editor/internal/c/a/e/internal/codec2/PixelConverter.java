/*
 * Single-method contract that converts bytes from one pixel format into an output buffer in
 * another and returns an int.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

import com.belvovio.editor.internal.imaging.PixelFormat2;

public interface PixelConverter
{
	int convert(PixelFormat2 currentFormat, byte[] input, int rows, int rgbBuffer, int executionCount, int channelCount, PixelFormat2 targetFormat, byte[] output, int dataSize);
}

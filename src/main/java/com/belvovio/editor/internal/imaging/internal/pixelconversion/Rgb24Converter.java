/*
 * Packs ARGB colors into three bytes per pixel, red then green then blue, and drops alpha. Its
 * channelShifts table also serves the gray unpackers that extend it.
 */
package com.belvovio.editor.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.IColorToRawChannelConverter;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;

public class Rgb24Converter implements IColorToRawChannelConverter {
/**
 * Maps a channel index to its ARGB bit position: 0 is red, 1 green, 2 blue and 3 alpha.
 */
static final int[] channelShifts = { 16, 8, 0, 24 };
public static final int redShift = 16;
public static final int greenShift = 8;
public static final int blueShift = 0;
@Override public byte[] pack(int[] colors, int colorIndex, int count) {
	if (colors == null) {
		throw new ArgumentNullException("colors");
	}
	// A null array throws first. A range past the end throws before any allocation; for 10 colors,
	// colorIndex 8 with count 3 is such a range.
	if (colorIndex + count > colors.length) {
		throw new ArgumentOutOfRangeException("colorIndex");
	}
	int channelsCount = PixelDataFormat.getRgb24Bpp().getChannelsCount();
	byte[] bytes = new byte[count*channelsCount];
	for (int i = 0; i < count; i++) {
		int index = i * channelsCount;
		// Example: 0x80FF4020 yields the bytes 0xFF, 0x40 and 0x20.
		int argb = colors[colorIndex + i];
		byte r = (byte)((argb >> redShift) & 0xFF);
		byte g = (byte)((argb >> greenShift) & 0xFF);
		byte b = (byte)((argb >> blueShift) & 0xFF);
		bytes[index++] = r;
		bytes[index++] = g;
		bytes[index] = b;
	}
	return bytes;
}
}

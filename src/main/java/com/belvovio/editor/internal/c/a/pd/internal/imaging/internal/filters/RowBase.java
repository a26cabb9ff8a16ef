/*
 * Adds per-channel differences between two ARGB values into a delta buffer that holds four ints
 * per pixel, in the order alpha, red, green, blue. One overload writes to an int array and the
 * other to a CodecInfo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;

public class RowBase
{
	protected static void accumulateDelta(int previousValue, int newValue, int[] deltaBuffer, int pixelIndex)
	{
		// Equal values add nothing. For 0xFF102030 changing to 0xFF182028, the deltas are 0, +8, 0
		// and -8 at slots 4p to 4p + 3.
		if (newValue != previousValue)
		{
			deltaBuffer[pixelIndex << 2] += ((newValue >> 24) & 0xFF) - ((previousValue >> 24) & 0xFF);
			deltaBuffer[1 + (pixelIndex << 2)] += ((newValue >> 16) & 0xFF) - ((previousValue >> 16) & 0xFF);
			deltaBuffer[2 + (pixelIndex << 2)] += ((newValue >> 8) & 0xFF) - ((previousValue >> 8) & 0xFF);
			deltaBuffer[3 + (pixelIndex << 2)] += (newValue & 0xFF) - (previousValue & 0xFF);
		}
	}

	protected static void accumulateDelta(int previousValue, int newValue, CodecInfo deltaBuffer, int pixelIndex)
	{
		if (newValue != previousValue)
		{
			// Each slot is read, increased by the signed channel difference and written back, as
			// the array overload does.
			deltaBuffer.setIntAt(pixelIndex << 2, deltaBuffer.getIntAt(pixelIndex << 2) + (((newValue >> 24) & 0xFF) - ((previousValue >> 24) & 0xFF)));
			deltaBuffer.setIntAt(1 + (pixelIndex << 2), deltaBuffer.getIntAt(1 + (pixelIndex << 2)) + (((newValue >> 16) & 0xFF) - ((previousValue >> 16) & 0xFF)));
			deltaBuffer.setIntAt(2 + (pixelIndex << 2), deltaBuffer.getIntAt(2 + (pixelIndex << 2)) + (((newValue >> 8) & 0xFF) - ((previousValue >> 8) & 0xFF)));
			deltaBuffer.setIntAt(3 + (pixelIndex << 2), deltaBuffer.getIntAt(3 + (pixelIndex << 2)) + (((newValue) & 0xFF) - ((previousValue) & 0xFF)));
		}
	}
}

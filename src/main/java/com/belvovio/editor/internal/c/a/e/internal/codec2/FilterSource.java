/*
 * Source of width, filter and prediction values; GifDecoder holds color tables in it.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

public interface FilterSource
{
	int getWidth();

	int getFilter(int index);

	int[] getFilterTypes();

	int getPrediction(int index);

	boolean isEmpty();
}

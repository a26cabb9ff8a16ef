/*
 * Extends ColorInfo2 with arrays of Huffman and quantization tables and an int level, each stored
 * and returned as given.
 */
package com.belvovio.editor.internal.c.a.e.internal.settings;

import com.belvovio.editor.internal.imaging.ColorInfo2;
import com.belvovio.editor.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.jpeg.QuantizationTable;

public class EncoderSettings extends ColorInfo2
{
	/**
	 * Huffman tables.
	 */
	private HuffmanTable[] filters;

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show here too.
	 */
	public HuffmanTable[] getFilters()
	{
		return filters;
	}

	public void setFilters(HuffmanTable[] value)
	{
		filters = value;
	}

	/**
	 * Quantization tables.
	 */
	private QuantizationTable[] predictors;

	public QuantizationTable[] getPredictors()
	{
		return predictors;
	}

	public void setPredictors(QuantizationTable[] value)
	{
		predictors = value;
	}

	private int level;

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int value)
	{
		level = value;
	}

}

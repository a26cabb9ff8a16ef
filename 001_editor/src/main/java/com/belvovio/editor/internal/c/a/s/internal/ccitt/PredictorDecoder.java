/*
 * Decodes TIFF strip segments with an LzwBitReader that is built per segment with the current
 * predictor value and filled before any bytes are requested.
 */
package com.belvovio.editor.internal.c.a.s.internal.ccitt;

import com.belvovio.editor.internal.c.a.s.internal.compression.LzwBitReader;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.TextAttributes;
import com.belvovio.editor.internal.presentation.internal.fax.TileBitReader;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

/** 
 Reads strip data with a decoder that takes a predictor.

*/
public class PredictorDecoder extends TiffBaseLoader
{
	/**
	 * Zero until setPredictor is called; it is read only in prepareSegment, so a change applies
	 * from the next segment on.
	 */
	private int predictor;
	private LzwBitReader decoder;
	
	public PredictorDecoder(TiffOptions2 options, int width, int height, PageState format)
	{
		super(options, width, height, format);
	}
	
	/** 
	 Sets the predictor.
	 
	*/
	public final void setPredictor(int value)
	{
		predictor = value;
	}

	@Override
	protected void prepareSegment(TileBitReader segment)
	{
		decoder = new LzwBitReader(segment, predictor);
		// Called once per segment, before any decodeBytes call for that segment.
		decoder.fillBuffer();
	}

	@Override
	protected TextAttributes decodeBytes(byte[] buffer, int count)
	{
		return decoder.decode(buffer, count);
	}
}

/*
 * Inflates TIFF strip segments for TiffBaseLoader: prepareSegment wraps each segment in a fresh
 * ZlibInflater built with the stored byte-order flag, and decodeBytes asks it for up to count
 * bytes into the caller's buffer.
 */
package com.belvovio.editor.internal.c.a.s.internal.ccitt;

import com.belvovio.editor.internal.c.a.s.internal.compression.ZlibInflater;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.TextAttributes;
import com.belvovio.editor.internal.presentation.internal.fax.TileBitReader;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

public class LzwStripDecoder extends TiffBaseLoader
{
	private final boolean useLittleEndian;
	/**
	 * Replaced for every segment and null until prepareSegment first runs, so decodeBytes depends
	 * on that call coming first.
	 */
	private ZlibInflater decoder;
	
	public LzwStripDecoder(TiffOptions2 options, int width, int height, PageState format, boolean useLittleEndian)
	{
		super(options, width, height, format);
		this.useLittleEndian = useLittleEndian;
	}

	@Override
	protected void prepareSegment(TileBitReader segment)
	{
		decoder = new ZlibInflater(segment, useLittleEndian);
	}

	@Override
	protected TextAttributes decodeBytes(byte[] buffer, int count)
	{
		return decoder.decompress(buffer, 0, count);
	}
	
}

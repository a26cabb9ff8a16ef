/*
 * Decodes TIFF rows by inflating zlib-compressed strip data, with a recovery flag fixed at
 * construction. setSource must run before decodeRows, because the inflater is only created there.
 */
package com.belvovio.editor.internal.tiff.decode;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.zlib.stream.ZlibInflater;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CacheKey;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.tiffio.StripReader2;

public class TiffRecoveringLoader extends TiffDecoderBase
{
	private ZlibInflater reader;
	private final boolean recoveryEnabled;
	private final LoadOptions loadOptions2;
	public TiffRecoveringLoader(TiffOptions options, int imageWidth, int imageHeight, LoadOptions loadOptions, boolean recoveryEnabled)
	{
		super(options, imageWidth, imageHeight,loadOptions);
		this.recoveryEnabled = recoveryEnabled;
		this.loadOptions2 = loadOptions;
	}

	@Override
	public void setSource(StripReader2 source)
	{
		// Each call builds a new inflater, dropping any state from the previous source.
		this.reader = new ZlibInflater(source, this.recoveryEnabled);
	}

	@Override
	public CacheKey decodeRows(ByteSource buffer, int rows)
	{
		// The last inflate argument is true only when load options exist and their data recovery
		// mode is 0. With null load options it stays false.
		boolean b = false;
		if(loadOptions2!=null)
		{
			b = (loadOptions2.getDataRecoveryMode() == 0);
		}
		CacheKey cache = this.reader.inflate(buffer, 0, rows, b);
		return cache;
	}
}

/*
 * Decodes image strips with a ByteStripDecoder. The data-recovery flag is fixed when initialize
 * runs. Whether a decode error should throw is worked out from the load options each time a block
 * is decoded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ByteStripDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public class DecodingImage extends BaseDecodingImage
{
	private final boolean dataRecovery;
	/**
	 * The options are kept here as well so that decodeBlock can read the recovery mode on every
	 * call. They may be null.
	 */
	private final ImageLoadOptions loadOptions;
	
	public DecodingImage(ImageInfo info, int dataOffset, int dataSize, ImageLoadOptions options, boolean dataRecovery)
	{
		super(info, dataOffset, dataSize, options);
		this.dataRecovery = dataRecovery;
		loadOptions = options;
	}

	private ByteStripDecoder decoder;

	@Override
	public void initialize(StripReader2 reader)
	{
		decoder = new ByteStripDecoder(reader, dataRecovery);
	}

	@Override
	public StyleState decodeBlock(ByteRasterBuffer buffer, int rowsCount)
	{
	    // Null options leave throwException false. It becomes true only when the options exist and
	    // the recovery mode is 0.
	    boolean throwException = false;
	    if (loadOptions != null){
	        throwException = loadOptions.getDataRecoveryMode() == 0;
	    }

	    // Decoding always starts at offset 0 of the output buffer.
	    return decoder.decode(buffer, 0, rowsCount, throwException);
	}
}

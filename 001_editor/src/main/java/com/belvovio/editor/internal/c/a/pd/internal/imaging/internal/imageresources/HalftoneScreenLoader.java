/*
 * Checks that resource 1013 carries at least minDataLength bytes, then hands the whole array,
 * uninterpreted, to a ThumbnailBlock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ThumbnailBlock;

/** 
 The halftone screens resource loader.
  
*/
public class HalftoneScreenLoader implements ImageResourceParser
{
	/** 
	 The minimal size of the raw data.
	 
	*/
	public static final int minDataLength = 72;

	@Override
	public int getResourceId()
	{
		return 1013;
	}

	@Override
	public EncodedRecord parse(byte[] dataBytes)
	{
		ThumbnailBlock result = new ThumbnailBlock();
		// Data of 71 bytes or fewer throws ImageSourceException, which carries the not-yet-filled
		// result block. A length of exactly 72 passes, and no halftone fields are read in either
		// case.
		if (dataBytes.length < minDataLength)
		{
			throw new com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException("The Color halfrone information resource data is corrupted.", result);
		}

		result.setData(dataBytes);
		return result;
	}
}

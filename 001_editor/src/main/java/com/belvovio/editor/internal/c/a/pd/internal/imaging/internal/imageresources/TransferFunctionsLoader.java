/*
 * Checks that resource 1016 carries at least minDataLength bytes, then hands the whole array,
 * uninterpreted, to a BinaryDataBlock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.BinaryDataBlock;

/** 
 The transfer functions resource loader.
  
*/
public class TransferFunctionsLoader implements ImageResourceParser
{
	/** 
	 The minimal size of the raw data.
	 
	*/
	public static final int minDataLength = 112;

	@Override
	public int getResourceId()
	{
		return 1016;
	}

	@Override
	public EncodedRecord parse(byte[] dataBytes)
	{
		BinaryDataBlock result = new BinaryDataBlock();
		// Data of 111 bytes or fewer throws ImageSourceException, which carries the not-yet-filled
		// result block. A length of exactly 112 passes, and no transfer-function fields are read
		// in either case.
		if (dataBytes.length < minDataLength)
		{
			throw new com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException("The Color transfer functions resource data is corrupted.", result);
		}

		result.setData(dataBytes);
		return result;
	}
}

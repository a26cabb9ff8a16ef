/*
 * Inflates a block's data in place, keyed on its compressed property: a true value ends the call
 * at once; otherwise the data is inflated with the predictor, the flag is set to true, the data is
 * replaced by a slice of the result, and dataSize is set to the stored data's length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.flate;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;

/**
 * Represents Deflate filter used for decompression
 */
public class DeflateFilter extends BaseObject
{
	/**
	 * Decompress a filtered block
	 *
	 * @param block     The block
	 * @param predictor The predictor
	 */
	public static void decompress(Object block, int predictor)
	{
		// Because the flag is set further down, a second call on the same block returns here and
		// does not inflate again.
		if (ValueConverter.toBoolean((Boolean)ValueConverter.getProperty(block, "compressed", true)))
			return;

		ByteBlock inflated = Inflater.inflate((ByteBlock)ValueConverter.getProperty(block, "data", true), predictor);

		ValueConverter.toBoolean((Boolean)ValueConverter.setObjectProperty(block, "compressed", Boolean.valueOf(true)));

		// drop the 2-byte header and the 4-byte trailer
		inflated = (ByteBlock) ValueConverter.setObjectProperty(block, "data", inflated.slice(2, inflated.length - 6));
		int unused2 = (int) ValueConverter.setProperty(block, "dataSize", ((ByteBlock)ValueConverter.getProperty(block, "data", true)).length);
	}

	protected static void initialize(DeflateFilter instance)
	{
	}

	
	public DeflateFilter(Context context)
	{
	}

	
	public DeflateFilter()
	{
		DeflateFilter.initialize(this);
	}
}

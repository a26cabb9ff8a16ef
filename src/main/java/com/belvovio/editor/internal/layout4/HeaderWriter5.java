package com.belvovio.editor.internal.layout4;

/**
 * Writes a fixed-layout header of 48 32-bit values.
 */
final class HeaderWriter5 extends BufferedStreamHolder
{
	/**
	 * Writes the fixed header information.
	 *
	 * @throws Exception if the operation fails.
	 */
	final void writeHeader(int families, int directories, int fatStart, int difStart, int minFatSize, int difList)
		throws Exception
	{
		getStream().writeInt32(1229866072);
		
		getStream().writeInt32(192);
		
		getStream().writeInt32(0);
		
		getStream().writeInt32(0);
		
		getStream().writeInt32(2);
		// 192 plus the first two values, added as unsigned numbers.
		getStream().writeInt32((int)(192L + (families & 0xffffffffL) + (directories & 0xffffffffL)));
		getStream().writeInt32(fatStart);
		getStream().writeInt32(difStart);
		getStream().writeInt32(-1);
		getStream().writeInt32(minFatSize);
		getStream().writeInt32(0);
		getStream().writeInt32(0);
		getStream().writeInt32(0);
		getStream().writeInt32(difList);

		for (int i = 0; i < 31; i++)
		{
			getStream().writeInt32(0);
		}

		getStream().writeInt32(192);
	
		getStream().writeInt32(0);
	
		getStream().writeInt32(0);
	}
}

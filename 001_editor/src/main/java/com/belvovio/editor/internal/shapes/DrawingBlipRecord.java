/*
 * Copies a binary block's bytes into its own record data under a fixed id; null block data yields
 * an empty array.
 */
package com.belvovio.editor.internal.shapes;

class DrawingBlipRecord extends BaseRecord
{
	DrawingBlipRecord(BinaryBlock theBlob)
	{
		recordId = 585;
		if (theBlob.getData() != null)
		{
			int num = theBlob.getData().length;
			data = new byte[num];
			System.arraycopy(theBlob.getData(), 0, data, 0, num);
		}
		else
		{
			data = new byte[0];
		}
	}
}

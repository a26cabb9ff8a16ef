/*
 * Scans metafile records and keeps the payload of a type 3907 record after its 22-byte fixed part;
 * dispatchRecord returns true only for types 523 and 524, and addPaddingRecords returns the stored
 * bytes, or null if no 3907 record was seen.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;

class EmbeddedDataRecord extends MetafileRecordProcessor
{
	private byte[] data;

	@Override
	protected boolean dispatchRecord(int type, int size)
	{
		switch (type)
		{
			case 523:
			case 524:
				return true;

			case 3907:
				// Skip the 22-byte fixed part and keep the remaining record bytes.
				addEmptyRecord().getStream().setPosition(addEmptyRecord().getStream().getPosition() + 22);
                data = addEmptyRecord().readByteArray(
                        size - 22);
				return false;

			default:
				return false;
		}
	}

	byte[] addPaddingRecords()
	{
		return data;
	}
}

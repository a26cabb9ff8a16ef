/*
 * Builds a type-205 record from a StyleFlags source: one flag byte, a 4-byte index, a byte set to
 * 1 when a label exists, then the label written by BinaryRecordIO.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class NamedRangeRecord extends BaseRecord
{
	NamedRangeRecord(StyleFlags source) throws Exception
	{
		this.recordId = 205;
		int size = 6;
		if (source.label != null)
			size += 4 + source.label.length() * 2;
		this.data = new byte[size];
		int pos = 0;
		data[pos] = (byte) source.styleFlags;
		pos++;
		System.arraycopy(ByteConverter2.fromInt(source.index), 0, this.data, pos, 4);
		pos += 4;
		if (source.label != null)
			this.data[pos] = 1;
		pos++;
		if (source.label != null)
		{
			BinaryRecordIO.writeString(this.data, pos, source.label);
		}
	}
}

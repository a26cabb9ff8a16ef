package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.HyperlinkProperties;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.codec.BinaryArrays;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ExtendedHeaderHandler extends RecordParser
{
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream)
	{
		HyperlinkProperties field = new HyperlinkProperties(records[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		// Marks the start of the body so the bytes taken by the fixed fields can be measured
		// below.
		long position = stream.getPosition();

		field.setStart(reader.readInt());
		field.setLength2(reader.readInt());
		field.setEnd(reader.readInt());

		field.copyFillTo(RectangleFReader.readRectangleF(reader));
		// The text length is the End value read just above.
		field.setUrl(BinaryArrays.readString(field.getEnd(), reader));

		// The rest of the record's data is kept as raw bytes.
		long prefetched = stream.getPosition() - position;
		// The remaining length is the data size (getOffset) minus the bytes already read, e.g. 40 - 28 = 12. A
		// negative result rejects the record.
		int dataLength = field.getOffset() - (int)prefetched;
		if (dataLength < 0)
		{
			return false;
		}
		long available = stream.getLength() - stream.getPosition();
		// Clamped to what the stream still holds, so 12 wanted with 5 left reads 5. Math.max keeps
		// the length at 0 if the position is past the end.
		if (dataLength > available)
		{
			dataLength = (int)Math.max(0L, available);
		}
		field.setData(reader.readBytes(dataLength));

		records[0] = field;
		return true;
	}
}

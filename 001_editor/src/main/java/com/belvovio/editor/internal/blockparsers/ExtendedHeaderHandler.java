package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.core.common.engine.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.common.engine.internal.records.ExtendedHeaderRecord;
import com.belvovio.editor.internal.core.common.engine.internal.streams.BinaryStreamReader;
import com.belvovio.editor.internal.core.common.engine.internal.text.TextReader;
import com.belvovio.editor.internal.core.common.engine.internal.values.GeometryValue;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ExtendedHeaderHandler extends RecordHandler
{
	@Override
	public boolean read(BaseRecord[] records, Stream stream)
	{
		ExtendedHeaderRecord field = new ExtendedHeaderRecord(records[0]);
		BinaryStreamReader reader = new BinaryStreamReader(stream);

		// Marks the start of the body so the bytes taken by the fixed fields can be measured
		// below.
		long position = stream.getPosition();

		field.setStart(reader.readInt());
		field.setLength2(reader.readInt());
		field.setEnd(reader.readInt());

		field.setGeometry(GeometryValue.read(reader).toGeometry());
		// The text length is the End value read just above.
		field.setUrl(TextReader.read(field.getEnd(), reader));

		// The rest of the record's data is kept as raw bytes.
		long prefetched = stream.getPosition() - position;
		// The remaining length is getLength3 minus the bytes already read, e.g. 40 - 28 = 12. A
		// negative result rejects the record.
		int dataLength = field.getLength3() - (int)prefetched;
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

/*
 * Writes the workbook's data connections as a stream of binary records: a header, a begin marker
 * 0x01AD, one block per connection, and an end marker 0x01AE. Each block holds optional extension
 * data, the connection record, a part chosen by the connection's runtime type, optional OLAP and
 * range parts, and a closing 0xCA. Most nested lists are written as a count record, the items,
 * then an end marker.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.core.shapes.common.lang.Canvas;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.zip.ZipOutputStream;

class ExternalConnectionsWriter extends BaseRangeOperation
{
	private Workbook workbook = null;

	ExternalConnectionsWriter(PackageDocument book)
	{
		workbook = book.workbook;
	}

	void write(ZipOutputStream stream) throws Exception
	{
		// Header
		XmlReaderFactory.writeHeader(context, stream);

		Iterable connections = workbook.getDataConnections();
		BaseRecord.writeVarInt(0x01AD, stream);

		// Each element is cast to ExternalConnection.
		for (ExternalConnection connection : (Iterable<ExternalConnection>) connections)
		{
			writeConnection(connection, stream);
		}

		BaseRecord.writeVarInt(0x01AE, stream);
	}

	/**
	 * The instanceof checks run in order, so a connection that matches none gets no type-specific
	 * part.
	 */
	private void writeConnection(ExternalConnection connection, InputStreamSource stream) throws Exception
	{
		writeConnectionProperties(connection, stream);

		new ExternalConnectionRecord(connection).writeRecord(stream);

		if (connection instanceof WebQueryConnection)
		{
			writeWebQuery((WebQueryConnection)connection, stream);
		}
		else if (connection instanceof DBConnection)
		{
			writeDatabase((DBConnection)connection, stream);
		}
		else if (connection instanceof CellData)
		{
			writeTextConnection((CellData)connection, stream);
		}

		writeOlapAndTables(connection, stream);
		BaseRecord.writeVarInt(0xCA, stream);
	}

	/**
	 * Written only when extension data exists: a fixed 6-byte 0x25 record opens it, the data
	 * follows, and an empty 0x26 record closes it.
	 */
	private void writeConnectionProperties(ExternalConnection connection, InputStreamSource stream) throws Exception
	{
		if (connection.extensionData != null)
		{
			BaseRecord record = new BaseRecord(0x25);
			record.data = new byte[6];
			record.data[0] = 1;
			record.data[2] = 4;
			record.data[3] = 17;

			record.data[5] = (byte)0x80;

			record.writeRecord(stream);
			connection.extensionData.write(stream);

			record = new BaseRecord(0x26);
			record.writeRecord(stream);
		}
	}

	/**
	 * The OLAP and range parts each open with a 0x23 number record carrying its own mask, 0x0E02
	 * or 0x0F03, and close with 0x24; either may be written alone.
	 */
	private void writeOlapAndTables(ExternalConnection connection, InputStreamSource stream) throws Exception
	{
		if (connection.olapData == null && connection.rangeData == null)
		{
			return;
		}

		int mask = 0x0E02;

		if (connection.olapData != null)
		{
			BaseRecord.writeNumberRecord(0x23, mask, 4, stream);
			(new OlapRecord(connection.olapData)).writeRecord(stream);

			if (connection.olapData.records != null)
			{
				int count = connection.olapData.records.size();

				for (int i = 0; i < count; i++)
				{
					((BaseRecord)connection.olapData.records.get(i)).writeRecord(stream);
				}
			}

			BaseRecord.writeVarInt(0x042D, stream);
			BaseRecord.writeVarInt(0x24, stream);
		}

		if (connection.rangeData != null)
		{
			BaseRecord.writeNumberRecord(0x23, 0x0F03, 4, stream);
			(new LabelRecord(connection.rangeData)).writeRecord(stream);

			if (connection.rangeData.source != null)
			{
				SizeProvider obj = connection.rangeData.source;

				// Source size 3 writes a full string record, size 0 writes only the name between
				// 0x083f and 0x0840, and other sizes write nothing for the source.
				if ((obj.getSize()) == 3)
				{
					(new StringRecord4((NamedElementHolder)obj)).writeRecord(stream);
				}
				else if ((obj.getSize()) == 0)
				{
					writeStringRecord(0x083f, ((NamedElement)obj).name, stream);
					BaseRecord.writeVarInt(0x0840, stream);
				}
			}

			BaseRecord.writeVarInt(0x083e, stream);
			BaseRecord.writeVarInt(0x24, stream);
		}
	}

	/**
	 * The payload is 8 bytes plus two per character, and the buffer keeps 8 more for the two
	 * varint headers. After the headers four bytes stay zero; a null or empty string is then
	 * written as four 0xFF bytes. Only the bytes filled up to index are written.
	 */
	private void writeStringRecord(int recordId, String str, InputStreamSource stream) throws Exception
	{
		int recordLen = 8 + ((str == null) ? 0 : (str.length() * 2));
		byte[] data = new byte[8 + recordLen];
		int index = 0;
        index = BaseRecord.encodeVarInt(data, index, recordId);
        index = BaseRecord.encodeVarInt(data, index, recordLen);
		index += 4;
        if (StringHelper.isNullOrEmpty(str))
		{
			// Write 0xFFFFFFFF
			for (int i = 0; i < 4; i++)
			{
				data[index++] = (byte)0xFF;
			}
		}
		else
		{
            index = BinaryRecordIO.writeString(data, index, str);
		}
		stream.write(data, 0, index);
	}

	private void writeDatabase(DBConnection connection, InputStreamSource stream) throws Exception
	{
		// The packet is skipped only when connection info and command are both empty, sourceType
		// is 7 and the command type is 0 or 2; the 0xCC marker follows either way.
		if (!StringHelper.isNullOrEmpty(connection.getConnectionInfo()) || !StringHelper.isNullOrEmpty(connection.getCommand())
			|| connection.sourceType != 7 || !(connection.getCommandType() == 0 || connection.getCommandType() == 2))
		{
			new ConnectionPacket(connection).writeRecord(stream);
		}

		BaseRecord.writeVarInt(0xCC, stream);

		if (connection.rangeInfo != null)
		{
			new NamedRangeRecord(connection.rangeInfo).writeRecord(stream);
			BaseRecord.writeVarInt(0xCE, stream);
		}

		if (connection.parameters == null)
		{
			return;
		}

		writeParameters(connection.parameters, stream);
	}

	/**
	 * Count record 0x0109, then each parameter followed by 0x010C, then 0x010A.
	 */
	private void writeParameters(ConnectionParameterCollection collection, InputStreamSource stream) throws Exception
	{
		BaseRecord.writeNumberRecord(0x0109, collection.getCount(), 4, stream);

		for (ConnectionParameter p : (Iterable<ConnectionParameter>) collection)
		{
			new ParameterRecord(p).writeRecord(stream);
			BaseRecord.writeVarInt(0x010C, stream);
		}

		BaseRecord.writeVarInt(0x010A, stream);
	}

	private void writeTextConnection(CellData connection, InputStreamSource stream) throws Exception
	{
		new TextCellRecord(connection).writeRecord(stream);

		// The field list is written only when non-empty; 0x021B always closes the text part.
		if (connection.fields != null && connection.fields.getCount() > 0)
		{
			BaseRecord.writeNumberRecord(0x021C, connection.fields.getCount(), 4, stream);

			for (TextField item : (Iterable<TextField>) connection.fields)
			{
				new TextFieldRecord(item).writeRecord(stream);
			}

			BaseRecord.writeVarInt(0x021D, stream);
		}

		BaseRecord.writeVarInt(0x021B, stream);
	}

	private void writeWebQuery(WebQueryConnection connection, InputStreamSource stream) throws Exception
	{
		new WebQueryRecord(connection).writeRecord(stream);

		if (connection.tables != null && connection.tables.getCount() > 0)
		{
			BaseRecord.writeNumberRecord(0x0107, connection.tables.getCount(), 4, stream);

			// Each table entry is a bare 0x14 marker when flagged, a number record for an Integer
			// value, or otherwise a string record of its text form.
			for (StateSnapshot2 snapshot : (Iterable<StateSnapshot2>) connection.tables)
			{
				if (snapshot.flag)
				{
					BaseRecord.writeVarInt(0x14, stream);
				}
				else if (snapshot.value instanceof Integer)
				{
					BaseRecord.writeNumberRecord(0x1A, (Integer)snapshot.value, 4, stream);
				}
				else
				{
					BaseRecord.writeStringRecord(0x18, Canvas.valueToString(snapshot.value), stream);
				}

			}

			BaseRecord.writeVarInt(0x0108, stream);
		}

		BaseRecord.writeVarInt(0x0106, stream);
	}
}

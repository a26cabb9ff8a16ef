/*
 * Reads chart records from a binary stream until record 342, and skips unknown records by their
 * length. Record 343 creates a CellRangeReference, adds it to the worksheet and makes it current.
 * Records 347 and 349 write into that chart's shared RecordList2, creating it when needed, so they
 * need a 343 earlier in the stream.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class ChartRecordReader {
	private BinaryReader2 reader;
	private byte[] data;
	
	private Worksheet ws;
	private int recordId;
	private int recordSize;
	private CellRangeReference chart = null;
	
	ChartRecordReader(Worksheet ws) {
		this.ws = ws;
	}

	void readRecords(BinaryReader2 reader) throws Exception {
		this.reader = reader;
		while (true) {
			recordId = reader.readCompressedInt();
			switch (recordId) {
			case 347:
				readSeriesData();
				break;
			case 349:
				readAxisTitle();
				break;
			case 343:
				readChart();
				break;
			case 342:
				return;
			default: // skip unknown record
				recordSize = reader.readVarInt();
				reader.skip(recordSize);
				break;
			}
		}
	}

	private void readSeriesData() throws Exception {
		data = reader.readLengthPrefixedBytes();
		if (chart.getShared() == null)
			chart.setShared(new RecordList2());
		RecordList2 records = chart.getShared();

		// The series index is the int at offset 0, and the name starts at offset 24.
		int index = 0;
		records.setIndex(ByteConverter2.toInt32(data, index));
		index += 24;
		records.setName(BinaryRecordIO.readUnicodeString(data, index));
	}

	private void readChart() throws Exception {
		int index = 0;
		data = reader.readLengthPrefixedBytes();
		chart = new CellRangeReference(ws);
		ws.getRangeReferences().add(chart);
		// Layout: the cell area is in bytes 0-15, four bytes are skipped, the row is at offset 20
		// and the column at offset 60.
		chart.area = BinaryRecordIO.readCellArea(data, index);
		index += 16;
		index += 4;
		chart.setRow(ByteConverter2.toInt32(data, index));
		index += 40;
		chart.setColumn(ByteConverter2.toInt32(data, index));
	}

	private void readAxisTitle() throws Exception {
		data = reader.readLengthPrefixedBytes();
		if (chart.getShared() == null)
			chart.setShared(new RecordList2());
		chart.getShared().addProperty(TableRecordReader2.parseColumnProperty(data));
	}
}

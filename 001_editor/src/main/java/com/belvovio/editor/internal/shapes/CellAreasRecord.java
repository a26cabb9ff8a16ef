package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class CellAreasRecord extends RecordBase2 {
	/**
	 * Initializes a new instance of the CellAreasRecord class with Type property
	 * set.
	 */
	CellAreasRecord() {
		setType(0xef);
	}

	/**
	 * Writes this record to the binary output stream.
	 * 
	 * @param output binary data stream writer.
	 */
	void write(CellAreaData areaData, RecordWriter output) throws Exception {
		// 6 header bytes plus 8 per area. For example, 3 areas give 30.
		int length = 8 * areaData.areas.size() + 6;
		int pos = 4;

		// Payloads over 8224 bytes use a fixed 8228-byte buffer (payload plus 4 header bytes).
		// Each chunk's length is patched in when it is flushed.
		if (length > 8224) {
			data = new byte[8228];
		} else {
			setLength((short) length);
			data = new byte[length + 4];
		}

		data[0] = (byte) getType2();

		// index takes bytes 4-5 and flag takes byte 6. Byte 7 stays zero.
		System.arraycopy(ByteConverter2.getBytes(areaData.index), 0, data, pos, 2);
		data[pos + 2] = areaData.flag;
		pos += 4;

		System.arraycopy(ByteConverter2.getBytes(areaData.areas.size()), 0, data, pos, 2);
		pos += 2;

		for (int k = 0; k < areaData.areas.size(); k++) {
			// Flush the filled buffer and continue with record type 0x3c
			// when the next area (8 bytes) doesn't fit
			if (pos + 8 > data.length) {
				// Store this chunk's payload size (pos - 4) in bytes 2-3 before flushing it.
				System.arraycopy(ByteConverter2.getBytes(pos - 4), 0, data, 2, 2);
				output.writeBytes(data, pos);
				data[0] = 0x3c;
				pos = 4;
			}

			CellArea ca = (CellArea) areaData.areas.get(k);
			System.arraycopy(ByteConverter2.getBytes(ca.StartRow), 0, data, pos, 2);
			System.arraycopy(ByteConverter2.getBytes(ca.EndRow), 0, data, pos + 2, 2);
			System.arraycopy(ByteConverter2.getBytes(ca.StartColumn), 0, data, pos + 4, 2);
			System.arraycopy(ByteConverter2.getBytes(ca.EndColumn), 0, data, pos + 6, 2);
			pos += 8;
		}
		System.arraycopy(ByteConverter2.getBytes(pos - 4), 0, data, 2, 2);
		output.writeBytes(data, pos);
	}
}

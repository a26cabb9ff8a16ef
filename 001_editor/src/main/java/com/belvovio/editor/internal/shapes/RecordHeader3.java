package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/// <summary>
/// Record that stores the stream's record id and payload as four bytes each, after four leading bytes.
/// </summary>
class RecordHeader3 extends BaseRecord {
	/**
	 * Bytes 0..3 stay zero. Each arraycopy takes exactly four bytes of converter output.
	 */
	RecordHeader3(RecordStream2 recordStream) {
		recordId = 0x82F;
		data = new byte[3 * 4];
		int loc = 4;
		byte[] buffer = ByteConverter2.toBytes(IntConverter.normalize(recordStream.getRecordId()));
		System.arraycopy(buffer, 0, this.data, loc, 4);
		loc += 4;
		buffer = ByteConverter2.toBytes(recordStream.payload);
		System.arraycopy(buffer, 0, this.data, loc, 4);
	}
}

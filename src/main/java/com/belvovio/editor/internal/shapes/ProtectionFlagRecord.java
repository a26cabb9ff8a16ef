/*
 * Builds record type 4163 with four data bytes: byte 2 is 1 when flag is set and 2 otherwise, and
 * bytes 0-1 take the first two bytes ByteConverter2 returns for value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ProtectionFlagRecord extends RecordBase2 {
	ProtectionFlagRecord(boolean flag, int value) {
		this.setType(4163);
		this.setLengthInt(4);
		this.data = new byte[4];
		if (flag) {
			this.data[2] |= 1;
		} else {
			this.data[2] = 2;
		}
		System.arraycopy(ByteConverter2.getBytes(value), 0, this.data, 0, 2);
	}
}

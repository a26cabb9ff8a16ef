/*
 * Builds a binary number record of 8 value bytes. Record id 28 adds a 6-byte block whose first
 * byte holds the flags: visible sets 2 and enabled ORs in 1. Without either flag the record has id
 * 21 and 8 bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class NumberPrimitive extends BaseRecord {
	NumberPrimitive(StateSnapshot state) {
		if (state.visible || state.enabled) {
			recordId = 28;
		} else {
			recordId = 21;
		}

		// 8 bytes for the number, plus a flag block when either flag is set
		int size = 8;
		if (state.visible || state.enabled) {
			size += 6;
		}

		data = new byte[size];
		double number;
		if (state.value instanceof Integer) {
			number = (double) (Integer) state.value;
			System.arraycopy(ByteConverter2.fromDouble(number), 0, data, 0, 8);
		} else if (state.value instanceof Double) {
			number = (Double) state.value;
			System.arraycopy(ByteConverter2.fromDouble(number), 0, data, 0, 8);
		} else {
			// Values other than `Integer` or `Double` are cast to `Long`. A non-negative long is
			// written as raw long bytes, and a negative one as a double.
			number = (Long) state.value;
			if (number < 0.0) {
				System.arraycopy(ByteConverter2.fromDouble(number), 0, data, 0, 8);
			} else {
				System.arraycopy(ByteConverter2.fromLong((Long) state.value), 0, data, 0, 8);
			}
		}

		if (state.visible) {
			data[8] = 2;
		}

		if (state.enabled) {
			data[8] |= 1;
		}

	}
}

/*
 * Record with id 0x15 whose 8-byte payload is ByteConverter's encoding of the Double argument.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.util.ByteConverter;

class DoubleValueObject extends BaseRecord {
	DoubleValueObject(Object obj) {
		recordId = 0x15;
		
		data = new byte[8];
		
		System.arraycopy(ByteConverter.toBytes(((Double) obj).doubleValue()), 0, data, 0, 8);
	}
}

/*
 * Serializes an ExternalConnection into a record with id 201, all inside the constructor, and
 * leaves the bytes in the inherited data field. A 23-byte fixed part carries the connection's two
 * lead bytes, flag, two 2-byte words, a presence mask, two 4-byte values, kind and mode. Up to
 * five strings follow it in fixed order. The length is summed first so the buffer is allocated
 * once, and each later step advances index by the width of its slot.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
*  Record holding the settings of an external connection.
*/
class ExternalConnectionRecord extends BaseRecord
{
	ExternalConnection connection;

	ExternalConnectionRecord(ExternalConnection connection) throws Exception
	{
		recordId = 201;
		this.connection = connection;

		// The fixed part is 23 bytes: three single bytes plus a padding byte, two 2-byte words,
		// the mask in a 2-byte slot, a 4-byte value, kind in a 4-byte slot, another 4-byte value
		// and one mode byte.
		int len = 23;
		// Bit mask of the optional strings that follow the fixed part
		byte mask = 0;
		if (connection.firstText != null) {
			// Each present string reserves 4 bytes plus two per character; e.g. firstText "abc"
			// adds 10, making len 33 and setting mask bit 0x01.
			len += (4 + connection.firstText.length() * 2);
			mask |= 0x01; 
		}
		if (connection.secondText != null) {
			len += (4 + connection.secondText.length() * 2);
			mask |= 0x02; 
		}
		if (connection.thirdText != null) {
			len += (4 + connection.thirdText.length() * 2);
			mask |= 0x04; 
		}
		if (connection.fourthText != null) {
			len += (4 + connection.fourthText.length() * 2);
			mask |= 0x08;
		}
		if (connection.fifthText != null) {
			len += (4 + connection.fifthText.length() * 2);
			mask |= 0x10;
		}

		data = new byte[len];
		int index = 0;
		data[index] = connection.leadByte;               
		index++;
		data[index] = connection.secondByte;               
		index++;
		// True is stored as 1 and false as 2; the byte after it stays zero because index skips
		// two.
		data[index] = connection.flag ? (byte) 0x01 : (byte) 0x02;
		index += 2;
		System.arraycopy(ByteConverter2.getBytes(connection.firstWord), 0, data, index, 2);
		index += 2;
		System.arraycopy(ByteConverter2.getBytes(connection.secondWord), 0, data, index, 2);
		index += 2;

		data[index] = mask;
		index += 2;

		System.arraycopy(ByteConverter2.getBytes(connection.firstDword), 0, data, index, 4);
		index += 4;

		// Kinds 1 to 3 are stored as they are and any other value as 1; only the low byte of the
		// 4-byte slot is set.
		switch (connection.kind)
		{
			case 1:
				data[index] = 1;
				break;
			case 2:
				data[index] = 2;
				break;
			case 3:
				data[index] = 3;
				break;
			default:
				data[index] = 1;
				break;
		}
		index += 4;

		System.arraycopy(ByteConverter2.getBytes(connection.secondDword), 0, data, index, 4);
		index += 4;

		// Mode 0 stays 0, 1 stays 1 and 3 becomes 2; any other value leaves the byte at the zero
		// it had when the array was created.
		switch (connection.mode)
		{
			case 0:
				data[index] = 0;
				break;
			case 1:
				data[index] = 1;
				break;
			case 3:
				data[index] = 2;
				break;
		}
		index += 1;

		// Strings
		if (connection.firstText != null) index = BinaryRecordIO.writeString(data, index, connection.firstText);
		// The strings follow in the order of their mask bits, and each call returns the index
		// after what it wrote, so a null string takes no space.
		if (connection.secondText != null) index = BinaryRecordIO.writeString(data, index, connection.secondText);
		if (connection.thirdText != null) index = BinaryRecordIO.writeString(data, index, connection.thirdText);
		if (connection.fourthText != null) index = BinaryRecordIO.writeString(data, index, connection.fourthText);
		if (connection.fifthText != null) index = BinaryRecordIO.writeString(data, index, connection.fifthText);
	}
}

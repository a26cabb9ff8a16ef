/*
 * Builds type 60 records holding either a copied byte slice, a string split across as many records
 * as it needs, or a list of index and position pairs. writeString writes every full chunk itself
 * and leaves the last chunk in data for the caller to write.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import java.util.ArrayList;

class ContinueRecord extends RecordBase2 {
	ContinueRecord() {
		this.setType(60);
	}

	void setBytes(byte[] source, int offset, int length) {
		this.setLength((short) length);
		this.data = new byte[length];
		System.arraycopy(source, offset, this.data, 0, length);
	}

	// Writes the string in chunks of at most 8224 bytes, each starting with a compression flag byte.
	void writeString(String text, RecordWriter writer) throws Exception {
		// A string is stored at one byte per char only when every UTF-16 high byte is zero; the
		// flag byte is then 0, and 1 marks two-byte data.
		byte compressed = 1;
		byte[] bytes = Encoding.getUnicode().getBytes(text);

		int index;
		for (index = 0; index < bytes.length / 2; ++index) {
			if (bytes[2 * index + 1] != 0) {
				compressed = 0;
				break;
			}
		}

		if (compressed != 0) {
			byte[] narrowBytes = new byte[text.length()];

			for (index = 0; index < text.length(); ++index) {
				narrowBytes[index] = bytes[2 * index];
			}

			bytes = narrowBytes;
		}

		int offset = 0;
		int remaining;
		while (true) {
			remaining = bytes.length - offset;
			// Each chunk spends one byte on its flag. For example, 10000 compressed bytes give one
			// record of 8224 bytes holding 8223 of them, then a final record of 1778.
			if (remaining + 1 <= 8224) {
				break;
			}

			if (compressed != 0) {
				this.setLength((short) 8224);
				this.data = new byte[this.getLength()];
				this.data[0] = 0;
			} else {
				// Uncompressed chunks are 8223 long, so their payload of 8222 bytes is even and
				// never splits a character.
				this.setLengthInt(8223);
				this.data = new byte[this.getLength()];
				this.data[0] = 1;
			}

			System.arraycopy(bytes, offset, this.data, 1, this.getLength() - 1);
			offset += this.getLength() - 1;
			this.write(writer);
		}

		// The final chunk is stored but not written here.
		this.setLength((short) (remaining + 1));
		this.data = new byte[this.getLength()];
		this.data[0] = (byte) (compressed != 0 ? 0 : 1);
		System.arraycopy(bytes, offset, this.data, 1, this.getLength() - 1);
	}

	void writePairs(ArrayList pairs) {
		this.setLength((short) (pairs.size() * 8));
		this.data = new byte[this.getLength()];
		int position = 0;

		for (PathState pair : (ArrayList<PathState>) pairs) {
			// Each pair takes 8 bytes: a two-byte index, a two-byte position, and four bytes left
			// at zero.
			System.arraycopy(ByteConverter2.getBytes(pair.index), 0, this.data, position, 2);
			System.arraycopy(ByteConverter2.getBytes(pair.position), 0, this.data, position + 2, 2);
			position += 8;
		}

	}
}

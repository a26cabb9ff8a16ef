/*
 * Walks a seekable record stream from its start, reading each record's 2-byte type and then, for
 * most types, a 2-byte length. It rewrites record bodies in place with a transform picked by the
 * entry point: a StreamHandler, a FileNameField state, or a PasswordHasher in either direction.
 * Each transform gets the body bytes and the stream offset where they begin. Exactly as many bytes
 * are written back as were read, at the same place. Some record types are skipped by fixed counts
 * or by their length, and lengths go through checkRecordLength before they size a buffer or drive
 * a seek.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.codec.ByteConverter2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class StreamRewriter 
{
	/**
	 * Only read in transformWithHandler, which rewriteStream reaches after setHandler has filled
	 * this field.
	 */
	private StreamHandler handler;

	public StreamRewriter()
	{
	}

	/**
	 * Set Handler
	 * 
	 * @param handler Stream handler
	 * @throws Exception 
	 */
	private void setHandler(StreamHandler handler) throws Exception 
	{
		// A null argument selects StreamHandler.defaultHandler(), so transformWithHandler always
		// has a handler to call.
		if (handler == null)
			this.handler = StreamHandler.defaultHandler();
		else
			this.handler = handler;
	}

	/**
	 * Rewrite wrapped stream
	 * 
	 * @param stream Stream to rewrite
	 * @param handler Stream handler
	 * @throws Exception 
	 */
	void rewriteStream(InputStreamSource stream, StreamHandler handler) throws Exception 
	{
		setHandler(handler);
		byte[] content = null;

		// Seek origin 0 is the beginning of the stream, 1 the current position.
		stream.seek(0, 0);
		// Each pass must consume exactly one whole record and leave the position on the next type
		// field. A case that moved too far or too little would throw every later record out of
		// step.
		while (stream.position() < stream.length()) 
		{
			content = new byte[2];
			stream.read(content, 0, 2);
			switch (ByteConverter2.readRecordType(content, 0)) 
			{
				// The body is left unchanged; its length is used directly as a relative seek past
				// it.
				case 47:
					stream.read(content, 0, 2);
					stream.seek(checkRecordLength(ByteConverter2.readShort(content, 0), 0), 1);
					break;
				// The first 4 body bytes are stepped over and kept. Only the rest is transformed:
				// with length 12 and the body at p, the read ends at p+12, and seeking 4-12 = -8
				// returns to p+4 to overwrite the same 8 bytes.
				case 133:
					stream.read(content, 0, 2);
					int recordLength = checkRecordLength(ByteConverter2.readShort(content, 0), 4);
					stream.seek(4, 1);
					byte[] buffer = new byte[recordLength - 4];
					stream.read(buffer, 0, recordLength - 4);
					byte[] newBuffer = transformWithHandler(stream, buffer);
					stream.seek(4 - recordLength, 1);
					stream.write(newBuffer, 0, recordLength - 4);
					break;
				// These types have no length field read here; the position moves by a fixed count
				// after the type.
				case 225:
					stream.seek(4, 1);
					break;
				case 2057:
					stream.seek(18, 1);
					break;
				default:
					stream.read(content, 0, 2);
					recordLength = checkRecordLength(ByteConverter2.readShort(content, 0), 0);
					// A zero-length body needs no work. Otherwise, with length 10 at p: the read
					// ends at p+10, seeking -10 returns to p, and 10 transformed bytes replace the
					// originals, leaving the position at p+10 again.
					if (recordLength != 0) 
					{
						buffer = new byte[recordLength];
						stream.read(buffer, 0, recordLength);
						newBuffer = transformWithHandler(stream, buffer);
						stream.seek(-recordLength, 1);
						stream.write(newBuffer, 0, recordLength);
					}
					break;
			}
		}
	}

	/**
	 * Rewrite stateful stream
	 * 
	 * @param stream Stream to rewrite
	 * @param state Handler state
	 * @throws Exception 
	 */
	void rewriteStateful(InputStreamSource stream, FileNameField state) throws Exception
	{
		byte[] content = null;
		byte[] buffer = null;
		stream.seek(0, 0);
		while (stream.position() < stream.length())
		{
			content = new byte[2];
			stream.read(content, 0, 2);
			switch (ByteConverter2.readRecordType(content, 0)) 
			{
				case 47:
					stream.read(content, 0, 2);
					stream.seek(checkRecordLength(ByteConverter2.readShort(content, 0), 0), 1);
					break;
				case 92:
					stream.read(content, 0, 2);
					int recordLength = checkRecordLength(ByteConverter2.readShort(content, 0), 0);
					buffer = new byte[recordLength];
					stream.read(buffer, 0, recordLength);
					byte[] newBuffer = transformWithState(stream, buffer, state);
					stream.seek(-recordLength, 1);
					stream.write(newBuffer, 0, recordLength);
					// After the write, the state's offset is reset, and it stores the rewritten
					// body with the offset where it starts.
					state.setOffset(0);
					state.store(newBuffer, stream.position() - recordLength);
					break;
				case 133:
					stream.read(content, 0, 2);
					recordLength = checkRecordLength(ByteConverter2.readShort(content, 0), 4);
					stream.seek(4, 1);
					buffer = new byte[recordLength - 4];
					stream.read(buffer, 0, recordLength - 4);
					newBuffer = transformWithState(stream, buffer, state);
					stream.seek(4 - recordLength, 1);
					stream.write(newBuffer, 0, recordLength - 4);
					break;
				case 225:
					stream.seek(4, 1);
					break;
				case 2057:
					stream.seek(18, 1);
					break;
				default:
					stream.read(content, 0, 2);
					recordLength = checkRecordLength(ByteConverter2.readShort(content, 0), 0);
					if (recordLength != 0) 
					{
						buffer = new byte[recordLength];
						stream.read(buffer, 0, recordLength);
						newBuffer = transformWithState(stream, buffer, state);
						stream.seek(-recordLength, 1);
						stream.write(newBuffer, 0, recordLength);
					}
					break;
			}
		}
	}

	private byte[] transformWithState(InputStreamSource stream, byte[] buffer, FileNameField state) throws Exception 
	{
		// Callers invoke this straight after reading, so position minus length is the offset where
		// the body just read began.
		return state.load(buffer, stream.position() - buffer.length);
	}

	private byte[] transformWithHandler(InputStreamSource stream, byte[] buffer) throws Exception 
	{
		long position = stream.position() - buffer.length;
		return this.handler.transform(buffer, 0, buffer.length, position);
	}

	private byte[] transformWithCipher(InputStreamSource stream, byte[] buffer, PasswordHasher cipher) throws Exception 
	{
		return cipher.transform(buffer, (int)(stream.position() - buffer.length), (short)buffer.length);
	}

	private byte[] transformInverse(InputStreamSource stream, byte[] buffer, PasswordHasher cipher) throws Exception 
	{
		return cipher.inverseTransform(buffer, (int)(stream.position() - buffer.length), (short)buffer.length);
	}

	private static int checkRecordLength(int recordLength, int minimum)
	{
		// Stops the pass on a length below minimum. Callers pass 4 wherever 4 is later subtracted,
		// so recordLength - 4 can never size a negative array or a backwards write.
		if (recordLength < minimum)
			throw new IllegalStateException("Invalid record length: " + recordLength);
		return recordLength;
	}

	/**
	 * Rewrite stream using password cipher
	 * 
	 * @param stream Stream to rewrite
	 * @param cipher Password cipher
	 * @throws Exception 
	 */
	void rewriteWithCipher(InputStreamSource stream, PasswordHasher cipher) throws Exception 
	{
		byte[] buffer = null;

		stream.seek(0, 0);
		while (stream.position() < stream.length()) 
		{
			buffer = new byte[2];
			stream.read(buffer, 0, 2);
			switch (ByteConverter2.readRecordType(buffer, 0)) 
			{
				// In this pass all three types are skipped by their own length field, unlike the
				// fixed skips in the other passes.
				case 47:
				case 225:
				case 2057:
					stream.read(buffer, 0, 2);
					stream.seek(checkRecordLength(ByteConverter2.readShort(buffer, 0), 0), 1);
					break;
				case 133:
					stream.read(buffer, 0, 2);
					int recordLength = checkRecordLength(ByteConverter2.readShort(buffer, 0), 4);
					// The whole body, first 4 bytes included, goes to the cipher so its offsets
					// line up with the stream. Only bytes from index 4 onward are written back,
					// starting 4 bytes into the body.
					buffer = new byte[recordLength];
					stream.read(buffer, 0, recordLength);
					byte[] newBuffer = transformInverse(stream, buffer, cipher);
					stream.seek(4 - recordLength, 1);
					stream.write(newBuffer, 4, recordLength - 4);
					break;
				default:
					stream.read(buffer, 0, 2);
					recordLength = checkRecordLength(ByteConverter2.readShort(buffer, 0), 0);
					if (recordLength != 0) 
					{
						buffer = new byte[recordLength];
						stream.read(buffer, 0, recordLength);
						newBuffer = transformInverse(stream, buffer, cipher);
						stream.seek(-recordLength, 1);
						stream.write(newBuffer, 0, recordLength);
					}
					break;
			}
		}
	}

	/**
	 * Rewrite stream using password cipher
	 * 
	 * @param stream Stream to rewrite
	 * @param cipher Password cipher
	 * @throws Exception 
	 */
	void rewriteReverse(InputStreamSource stream, PasswordHasher cipher) throws Exception 
	{
		byte[] buffer = null;

		stream.seek(0, 0);
		while (stream.position() < stream.length()) 
		{
			buffer = new byte[2];
			stream.read(buffer, 0, 2);
			switch (ByteConverter2.readRecordType(buffer, 0)) 
			{
				case 47:
					// Skipped by a fixed 8 bytes with no length read.
					stream.seek(8, 1);
					break;
				case 133:
					stream.read(buffer, 0, 2);
					int recordLength = checkRecordLength(ByteConverter2.readShort(buffer, 0), 4);
					buffer = new byte[recordLength];
					stream.read(buffer, 0, recordLength);
					// As in rewriteWithCipher, the full body is transformed but its first 4 bytes
					// are left as they were.
					byte[] newBuffer = transformWithCipher(stream, buffer, cipher);
					stream.seek(4 - recordLength, 1);
					stream.write(newBuffer, 4, recordLength - 4);
					break;
				case 225:
					stream.seek(4, 1);
					break;
				case 2057:
					stream.seek(18, 1);
					break;
				default:
					stream.read(buffer, 0, 2);
					recordLength = checkRecordLength(ByteConverter2.readShort(buffer, 0), 0);
					if (recordLength != 0) 
					{
						buffer = new byte[recordLength];
						stream.read(buffer, 0, recordLength);
						newBuffer = transformWithCipher(stream, buffer, cipher);
						stream.seek(-recordLength, 1);
						stream.write(newBuffer, 0, recordLength);
					}
					break;
			}
		}
	}
}

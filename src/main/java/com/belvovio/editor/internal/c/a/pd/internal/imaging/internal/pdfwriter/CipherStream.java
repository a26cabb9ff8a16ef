/*
 * Encrypts written bytes with a StreamCipher keyed once at construction and writes the ciphertext
 * to the wrapped stream. A single cipher instance serves every write and writeByte call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.StreamCipher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.Stream2;

class CipherStream extends WriteOnlyStream
{
	private final StreamCipher cipher;

	private final byte[] singleByte = new byte[1];

	public CipherStream(Stream2 stream, byte[] key)
	{
		this(stream, key, 0, key.length);
	}

	public CipherStream(Stream2 stream, byte[] key, int keyOffset, int keyLength)
	{
		super(stream);
		this.cipher = new StreamCipher();
		this.cipher.init(key, keyOffset, keyLength);
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		// Works through a scratch buffer of at most 4192 bytes. For example, 10000 bytes go out in
		// chunks of 4192, 4192 and 1616. A count of 0 writes nothing.
		byte[] penciled = new byte[ExtendedMath.min(count, 4192)];

		while (count > 0)
		{
			int chunkLength = ExtendedMath.min(count, penciled.length);
			this.cipher.process(buffer, offset, chunkLength, penciled, 0);
			this.target.write(penciled, 0, chunkLength);
			count -= chunkLength;
			offset += chunkLength;
		}
	}

	@Override
	public void writeByte(byte value)
	{
		// Reuses a one-element array so single bytes take the same cipher path as buffers.
		this.singleByte[0] = value;
		this.write(this.singleByte, 0, 1);
	}
}

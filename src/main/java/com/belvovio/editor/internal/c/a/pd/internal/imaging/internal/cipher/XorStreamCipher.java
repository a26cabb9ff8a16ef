/*
 * Transforms a stream in blocks the size of the key. encrypt rotates each block right by a few
 * bits and then XORs it with the key. decrypt XORs first and then rotates left, undoing both steps
 * in reverse order. The last block may be short, and only its count bytes are rotated, XORed and
 * written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public final class XorStreamCipher
{
	private XorStreamCipher()
	{
	}

	public static void encrypt(final InputStream stream, final OutputStream resultStream, final byte[] key) throws IOException
	{
		final byte[] buffer = new byte[key.length];
		final byte[] cipherBuffer = new byte[key.length];
		// The rotation is the key length mod 8, with 0 raised to 1: a 10-byte key gives 2 turns
		// and a 16-byte key gives 1.
		int turns = key.length & 7;
		if (turns <= 0)
		{
			turns = 1;
		}

		int count;
		// readFully returns fewer than key.length bytes only at the end of the stream, and 0 ends
		// the loop.
		while ((count = readFully(stream, buffer, key.length)) > 0)
		{
			// starting bits rotation
			new BitRotator(buffer, count).rotateRight(turns);

			for (int i = 0; i < count; ++i)
			{
				cipherBuffer[i] = (byte) (buffer[i] ^ key[i]);
			}

			resultStream.write(cipherBuffer, 0, count);
		}
	}

	public static void decrypt(final InputStream stream, final OutputStream resultStream, final byte[] data) throws IOException
	{
		final byte[] buffer = new byte[data.length];
		final byte[] inputBuffer = new byte[data.length];
		int turnAmount = data.length & 7;
		if (turnAmount <= 0)
		{
			turnAmount = 1;
		}

		int count;
		while ((count = readFully(stream, buffer, data.length)) > 0)
		{
			for (int i = 0; i < count; ++i)
			{
				inputBuffer[i] = buffer[i];
				inputBuffer[i] = (byte) (inputBuffer[i] ^ data[i]);
			}

			// Rotating after the XOR mirrors encrypt's order; doing it before the XOR would not
			// restore the input.
			final BitRotator r = new BitRotator(inputBuffer, count);
			r.rotateLeft(turnAmount);
			resultStream.write(r.getData(), 0, count);
		}
	}

	private static int readFully(final InputStream inStream, final byte[] buffer, final int count) throws IOException
	{
		Arrays.fill(buffer, (byte)0);
		int c = count;
		if (c < 0)
			return c;
		int ret = 0;
		// Keeps reading because a single read may return fewer bytes than asked; a negative result
		// means end of stream.
		while (c > 0)
		{
			int r = inStream.read(buffer, ret, c);
			if (r < 0)
				break;
			ret += r;
			c -= r;
		}
		return ret;
	}
}

package com.belvovio.editor.internal.codec2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The XorCipher could be used to encrypt and decrypt streams with XOR cipher.
 */
public final class XorCipher
{	
	/**
	 * Encrypt given stream with given key.
	 *
	 * @param dataS the data to encode
	 * @param outS the stream to write encoded data
	 * @param key the key
	 * @throws IOException if an I/O error occurs
	 */
	public static void encrypt(InputStream dataS, OutputStream outS, byte[] key)
		throws IOException
	{
		// Works in blocks of key.length bytes. Encrypt rotates a block right, then XORs it with
		// the key. Decrypt XORs, then rotates left by the same count. The count is key.length mod
		// 8, with 0 taken as 1: a 16-byte key gives 1, a 5-byte key gives 5. An empty key reads
		// nothing and writes nothing.
		byte[] buffer = new byte[key.length];
		byte[] out = new byte[key.length];
		
		int nshifts = key.length & 7;
		if (nshifts <= 0)
		{
			nshifts = 1;
		}
		
		// A short final block is rotated and XORed over only its i bytes, with the first i key
		// bytes.
		for (int i; (i = readBlock(dataS, buffer, key.length)) > 0; )
		{
			new BitShifter(buffer, i).rotateRight(nshifts);
			for (int n = 0; n < i; n++)
			{
				out[n] = (byte) (buffer[n] ^ key[n]);
			}
			outS.write(out, 0, i);
		}
	}
	
	/**
	 * Decrypt given stream with given key.
	 *
	 * @param dataS the data to decode
	 * @param outS the stream to write decoded data
	 * @param key the key
	 * @throws IOException if an I/O error occurs
	 */
	public static void decrypt(InputStream dataS, OutputStream outS, byte[] key)
		throws IOException
	{
		byte[] buffer = new byte[key.length];
		byte[] out = new byte[key.length];
		
		int nshifts = key.length & 7;
		if (nshifts <= 0)
		{
			nshifts = 1;
		}
		
		for (int i; (i = readBlock(dataS, buffer, key.length)) > 0; )
		{
			for (int n = 0; n < i; n++)
			{
				out[n] = buffer[n];
				out[n] ^= key[n];
			}
			
			BitShifter shifter = new BitShifter(out, i);
			shifter.rotateLeft(nshifts);
			
			// getBytes returns out itself, rotated in place.
			outS.write(shifter.getBytes(), 0, i);
		}
	}
	
	/**
	 * Reads block size bytes from given stream and writes it to
	 * given buffer at index. If stream contains less bytes then block size
	 * then wil read to end of stream.
	 *
	 * @param input the input stream
	 * @param buffer the buffer to write the data to
	 * @param blockSize the block size
	 * @return the number of bytes actually read is returned as an integer
	 * @throws IOException if an I/O error occurs
	 */
	private static int readBlock(InputStream input, byte[] buffer, int blockSize)
		throws IOException
	{
		// Clears bytes left over from the previous block.
		Arrays.fill(buffer, (byte) 0);
		
		int read;
		int i = 0;
		int bytesRead = 0;
		int bytesToRead = blockSize;
		
		if (bytesToRead < 0)
		{
			return bytesToRead;
		}
		
		// Loops because read may return fewer bytes than asked. End of stream stops it, and a
		// result of 0 ends the caller's loop.
		while (bytesToRead > 0)
		{
			read = input.read(buffer, i, bytesToRead);
			if (read < 0)
			{
				break;
			}
			
			bytesRead += read;
			bytesToRead -= read;
			
			i += read;
		}

		return bytesRead;
	}
	
	/**
	 * Instantiates a new XorCipher instance.
	 */
	private XorCipher()
	{
		super();
	}
}

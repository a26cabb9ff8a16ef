package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.crypto.CipherEngine;

public class StreamCipher
{
	private CipherEngine cipher;

	public StreamCipher(byte[] key)
	{
		cipher = new CipherEngine();
		cipher.setKey(key);

	}

	public byte[] encrypt(byte[] input)
	{
		return transform(input);
	}

	/**
	 * Returns a new array of the input's length. encrypt delegates here unchanged.
	 */
	public byte[] transform(byte[] bytes)
	{
		byte[] output = new byte[bytes.length];
		cipher.process(bytes, output);
		return output;
	}
}

/*
 * Wraps an imaging-library stream cipher whose key is set once at construction. encrypt and
 * transform both pass input through it into a new output array of the same length.
 */
package com.belvovio.editor.internal.ppt.records;

public class StreamCipher
{
	private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.StreamCipher cipher;

	public StreamCipher(byte[] key)
	{
		cipher = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.StreamCipher();
		cipher.setKey(key);

	}

	public byte[] encrypt(byte[] input)
	{
		return transform(input);
	}

	public byte[] transform(byte[] bytes)
	{
		byte[] output = new byte[bytes.length];
		cipher.process(bytes, output);
		return output;
	}
}

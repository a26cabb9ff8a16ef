/*
 * Builds an AES decryptor from a raw key and streams decrypted data from one stream into another;
 * the transform from createDecryptor is what decryptStream expects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.AesCipher;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.CryptoStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.CryptoTransform;

public class CryptoStreams
{
	public static CryptoTransform createDecryptor(byte[] key)
	{
		AesCipher aes = new AesCipher();
		aes.setBlockSize(128);
		// The key size in bits follows the key length, so a 16-byte key gives 128 bits and a
		// 32-byte key 256.
		aes.setKeySize(key.length * 8);
		aes.setKey(key);
		// the key also serves as the IV
		aes.setIV(key);
		aes.setMode(2);
		aes.setPadding(1);
		return aes.createDecryptor();
	}
	
	public static void decryptStream(Stream encryptedStream, Stream decryptedStream, CryptoTransform decryptorTransform)
	{
		CryptoStream stream = new CryptoStream(encryptedStream, decryptorTransform, 0);
		// Reads the whole encrypted stream through the decrypting wrapper and writes the plain
		// bytes to the output.
		HexUtil.copyStream(stream, decryptedStream);
	}
}

/*
 * Wraps one named part of a document stream with an optional crypto provider. readDecrypted
 * returns the stored bytes when no crypto is set; otherwise it decrypts and then inflates them.
 * encrypt deflates and then encrypts, the reverse order, and readRaw skips both steps.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.zip.DocumentStream;

class WorkbookEntry
{
	private String fileName;
	private CryptoProvider crypto;
	private DocumentStream source;

	WorkbookEntry(String fileName, CryptoProvider crypto, DocumentStream source)
	{
		this.fileName = fileName;
		this.crypto = crypto;
		this.source = source;
	}

	/**
	 * Setting null makes readDecrypted return the part's bytes unchanged.
	 */
	void setCrypto(CryptoProvider crypto)
	{
		this.crypto = crypto;
	}

	byte[] readDecrypted(String password, boolean throwsException) throws Exception
	{
		byte[] bytes = com.belvovio.editor.internal.zip.OpcPartReader.readPart(source, fileName, false);
		if (crypto == null)
			return bytes;

		// A password is demanded only when crypto is set; null raises code 8 after the part has
		// been read.
		if (password == null)
			throw new CellsException(8, "Please provide password for the Workbook file.");

		bytes = crypto.decrypt(bytes, password, throwsException);
		// Inflating follows decryption because encrypt compresses before it encrypts.
		bytes = com.belvovio.editor.internal.bytestreams.util.DeflateCodec.inflate(bytes);
		return bytes;
	}

	/**
	 * Reads the data of the entry without any decryption or decompression.
	 */
	byte[] readRaw() throws Exception
	{
		return com.belvovio.editor.internal.zip.OpcPartReader.readPart(source, fileName, false);
	}

	byte[] encrypt(String password) throws Exception
	{
		// Both checks run before the part is read, so a missing password (code 8) is reported
		// ahead of a missing crypto provider (code 7).
		if (password == null)
			throw new CellsException(8, "Need a password to encrypt the file.");
		if (crypto == null)
			throw new CellsException(7, "Please set crypto first.");

		byte[] bytes = com.belvovio.editor.internal.zip.OpcPartReader.readPart(source, fileName, false);
		if ("Configurations2/accelerator/current.xml".equals(fileName) && bytes.length == 0)
		{
			// An empty accelerator part is stored as two fixed bytes instead of being compressed.
			bytes = new byte[] { 0x03, 0x00 };
		}
		else
		{
			bytes = com.belvovio.editor.internal.bytestreams.util.DeflateCodec.deflate(bytes);
		}
		bytes = crypto.encrypt(bytes, password);
		return bytes;
	}
}

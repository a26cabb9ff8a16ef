/*
 * Mutable description of a content cipher made of an algorithm identifier, a key size and an IV.
 * Every constructor sets the IV to an empty array, and keySize stays 0 unless it is given.
 */
package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;

public final class EncryptionAlgorithm
{
	private ObjectIdentifier algorithm;
	private int keySize;
	private byte[] iv;

	public EncryptionAlgorithm()
	{
		// The default identifier is the one labelled "3des".
		this.algorithm = new ObjectIdentifier("1.2.840.113549.3.7", "3des");
		this.iv = new byte[0];
	}

	public EncryptionAlgorithm(ObjectIdentifier algorithm)
	{
		this.algorithm = algorithm;
		this.iv = new byte[0];
	}

	public EncryptionAlgorithm(ObjectIdentifier algorithm, int keySize)
	{
		this.algorithm = algorithm;
		this.keySize = keySize;
		this.iv = new byte[0];
	}

	public int getKeySize()
	{
		return keySize;
	}

	public void setKeySize(int keySize)
	{
		this.keySize = keySize;
	}

	public ObjectIdentifier getAlgorithm()
	{
		return algorithm;
	}

	public void setAlgorithm(ObjectIdentifier algorithm)
	{
		this.algorithm = algorithm;
	}

	public byte[] getIv()
	{
		return iv;
	}

	/**
	 * The array is stored as passed, so later changes made by the caller show through getIv.
	 */
	public void setIv(byte[] iv)
	{
		this.iv = iv;
	}
}

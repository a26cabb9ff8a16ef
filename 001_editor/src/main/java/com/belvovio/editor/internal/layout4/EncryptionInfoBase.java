package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

/**
 * The attributes that the keyData element and the password key encryptor of an agile encryption
 * descriptor share: sizes, algorithms, salt and spin count. Each stays at its default (0 or null)
 * when its attribute is absent.
 */
abstract class EncryptionInfoBase
{
	private int saltSize;
	private int blockSize;
	private int keyBits;
	private int hashSize;
	private String cipherAlgorithm;
	private String chainingMode;
	private String hashAlgorithm;
	private byte[] salt;
	private int spinCount;

	/**
	 * The order matters: positions 0 to 8 match the case labels in readCommon.
	 */
	private static final KeywordTable COMMON_NAMES = new KeywordTable("saltSize", "blockSize", "keyBits",
		"hashSize", "cipherAlgorithm", "cipherChaining", "hashAlgorithm", "saltValue", "spinCount");

	/**
	 * Reads the reader's current attribute when it is one of the shared ones.
	 *
	 * @return true if the attribute was consumed, false if the caller has to handle it.
	 */
	final boolean readCommon(OoxmlReader reader)
	{
		switch (COMMON_NAMES.indexOf(reader.getLocalName()))
		{
			case 0:
				saltSize = NumberFormatter.parseInt(reader.getValue());
				return true;
			case 1:
				blockSize = NumberFormatter.parseInt(reader.getValue());
				return true;
			case 2:
				keyBits = NumberFormatter.parseInt(reader.getValue());
				return true;
			case 3:
				hashSize = NumberFormatter.parseInt(reader.getValue());
				return true;
			case 4:
				cipherAlgorithm = reader.getValue();
				return true;
			case 5:
				chainingMode = reader.getValue();
				return true;
			case 6:
				hashAlgorithm = reader.getValue();
				return true;
			case 7:
				salt = MapUtil.decodeBase64(reader.getValue());
				return true;
			case 8:
				spinCount = NumberFormatter.parseInt(reader.getValue());
				return true;
			default:
				return false;
		}
	}

	/** The salt size in bytes. */
	final int getSaltSize()
	{
		return saltSize;
	}

	/** The cipher block size in bytes. */
	final int getBlockSize()
	{
		return blockSize;
	}

	/** The key length in bits. */
	final int getKeyBits()
	{
		return keyBits;
	}

	/** The hash length in bytes. */
	final int getHashSize()
	{
		return hashSize;
	}

	/** The cipher name, such as "AES". */
	final String getCipherAlgorithm()
	{
		return cipherAlgorithm;
	}

	/** The chaining mode name, such as "ChainingModeCBC". */
	final String getChainingMode()
	{
		return chainingMode;
	}

	/** The hash name, such as "SHA512". */
	final String getHashAlgorithm()
	{
		return hashAlgorithm;
	}

	/** The decoded salt value. */
	final byte[] getSalt()
	{
		return salt;
	}

	/** The number of hashing rounds of the password key derivation. */
	final int getSpinCount()
	{
		return spinCount;
	}
}

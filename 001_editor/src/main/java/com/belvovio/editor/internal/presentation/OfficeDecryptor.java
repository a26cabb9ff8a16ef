/*
 * Checks a password against the agile-style encryption XML and decrypts the encrypted package. The
 * constructor does all key setup in a fixed order. readKeyEncryptor fills keyParams, the spin
 * count and the encrypted verifier and key fields. hashPassword turns salt and password into
 * iteratedHash. decryptVerifier and decryptKeyValue then derive keys from that hash.
 * verifyPassword compares the re-encrypted verifier hash with the stored one, and decryptStream
 * decrypts the package in 4096-byte segments with secretKeyValue and an IV built from the keyData
 * salt and the segment index.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.crypto.CryptoTransform;
import com.belvovio.editor.internal.c.a.s.internal.crypto.Hasher;
import com.belvovio.editor.internal.c.a.s.internal.crypto.SymmetricAlgorithm;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.aes.AesAlgorithm;

/**
 * Verifies a password against the encryption data and decrypts the encrypted package.
 */
class OfficeDecryptor
{
	/**
	 * Maps the cipherChaining attribute to index 0 or 1; createCipher switches on that index and
	 * throws for any other value.
	 */
	private static final NameIndex CHAINING_MODES = new NameIndex(
			"ChainingModeCFB", "ChainingModeCBC");
	/**
	 * Block key hashed after iteratedHash to form the key that decrypts encryptedVerifierInput.
	 */
	private static final byte[] VERIFIER_INPUT_BLOCK = new byte[] { (byte) 0xfe, (byte) 0xa7, (byte) 0xd2, (byte) 0x76, (byte) 0x3b, (byte) 0x4b, (byte) 0x9e, (byte) 0x79 };

	/**
	 * Block key for the key that re-encrypts the verifier hash in decryptVerifier.
	 */
	private static final byte[] VERIFIER_HASH_BLOCK = new byte[] { (byte) 0xd7, (byte) 0xaa, (byte) 0x0f, (byte) 0x6d, (byte) 0x30, (byte) 0x61, (byte) 0x34, (byte) 0x4e };
	/**
	 * Block key for the key that decrypts encryptedKeyValue into secretKeyValue.
	 */
	private static final byte[] KEY_VALUE_BLOCK = new byte[] { (byte) 0x14, (byte) 0x6e, (byte) 0x0b, (byte) 0xe7, (byte) 0xab, (byte) 0xac, (byte) 0xd0, (byte) 0xd6 };
	// Upper bound for the spinCount attribute as defined for agile encryption.
	private static final int MAX_SPIN_COUNT = 10000000;
	/**
	 * readKeyEncryptor reads its keyEncryptors child, and readKeyData reads its keyData child once
	 * per segment.
	 */
	private final XmlElement encryptionDataNode;
	/**
	 * iteratedHash comes from hashPassword; the other three are base64-decoded attributes of the
	 * encrypted key element.
	 */
	private byte[] iteratedHash, encryptedVerifierInput, encryptedVerifierHash, encryptedKeyValue;
	/**
	 * Set by decryptKeyValue and used by transformWithKey as the cipher key for every package
	 * segment.
	 */
	private byte[] secretKeyValue;
	private int spinCount;
	/**
	 * Parameters of the password key encryptor: salt in data, cipher name in description, chaining
	 * in fileName, key bits in width and block size in bits in height.
	 */
	private final ImageInfo keyParams = new ImageInfo();
	private final byte[] password;
	/**
	 * Hash of the decrypted verifier input after re-encryption; verifyPassword compares it with
	 * encryptedVerifierHash.
	 */
	private byte[] verifierHash;

	public OfficeDecryptor(String name, XmlElement encryptionDataNode, byte[] password)
	{
		if (encryptionDataNode == null)
		{
			throw new ArgumentNullException("encryptionDataNode");
		}

		this.encryptionDataNode = encryptionDataNode;
		keyParams.setTitle(name);
		this.password = password;
		// The order matters: hashPassword needs the salt and spin count read here, and the two
		// decrypt steps need iteratedHash.
		readKeyEncryptor();
		hashPassword();
		decryptVerifier();
		decryptKeyValue();
	}

	/**
	 * Verifies the password.
	 *
	 * @return True if the password was correct.
	 */
	public final boolean verifyPassword()
	{
		// The same reference, including both being null, counts as a match.
		if (verifierHash == encryptedVerifierHash)
		{
			return true;
		}

		if (verifierHash == null || encryptedVerifierHash == null)
		{
			return false;
		}

		if (verifierHash.length != encryptedVerifierHash.length)
		{
			return false;
		}

		// Only reached when the lengths agree; the first differing byte returns false.
		for (int i = 0; i < verifierHash.length; i++)
		{
			if ((verifierHash[i] & 0xFF) != (encryptedVerifierHash[i] & 0xFF))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Decrypts segment by segment from offset 0, adding each call's read count to the offset. The
	 * loop stops when the offset reaches the stream length or a read returns 0.
	 */
	public final MemoryStream2 decryptStream(MemoryStream2 encryptedStream)
	{
		MemoryStream2 result = new MemoryStream2();
		// One buffer is reused for all segments; its length sets both the segment size and how
		// offsets map to segment indexes.
		byte[] block = new byte[4096];
		int offset = decryptChunk(encryptedStream, result, block, 0);
		while (offset < encryptedStream.getLength())
		{
			int readed = decryptChunk(encryptedStream, result, block, offset);
			if (readed == 0)
			{
				break;
			}

			offset += readed;
		}

		return result;
	}

	private int decryptChunk(MemoryStream2 encryptedStream, MemoryStream2 result, byte[] block, long blockPosition)
	{
		long offset = blockPosition;
		// Segment index from the offset, e.g. offset 8192 gives idx 2. Its bytes become the block
		// key, so each segment gets its own IV.
		long idx = offset / block.length;
		// Reads skip a fixed prefix of TypeHelper.sizeOfType(11) bytes, so segment 2 starts at 8192
		// plus that prefix.
		encryptedStream.setPosition(adjustOffset(idx * block.length));
		int readed = encryptedStream.read(block, 0, block.length);
		// The keyData parameters are read again for every segment.
		CryptoTransform decryptor = transformWithKey(readKeyData(), ByteConverter2.getBytes((int) idx), false);
		{
			try
			{
				// Decrypts in place and throws if the transform handles fewer bytes than were
				// read.
				transformChecked(decryptor, block, 0, readed);
				result.write(block, 0, block.length);
			}
			finally
			{
				if (decryptor != null)
				{
					decryptor.dispose();
				}
			}
		}

		// decryptStream adds this to its offset; 0 ends its loop.
		return readed;
	}

	/**
	 * Builds a separate parameter set from the keyData element, with the same field layout as
	 * keyParams, for segment transforms only.
	 */
	private ImageInfo readKeyData()
	{
		ImageInfo keyParams = new ImageInfo();
		XmlElement eKeyData = encryptionDataNode.get_Item("keyData");
		keyParams.setData(HexParser.fromBase64String(eKeyData.getAttributes().getNamedItem("saltValue").getValue()));
		keyParams.setDescription(eKeyData.getAttributes().getNamedItem("cipherAlgorithm").getValue());
		keyParams.setFileName(eKeyData.getAttributes().getNamedItem("cipherChaining").getValue());
		keyParams.setTitle(eKeyData.getAttributes().getNamedItem("cipherChaining").getValue());
		keyParams.setWidth(readKeyBits(eKeyData));
		keyParams.setHeight(readBlockSize(eKeyData));
		return keyParams;
	}

	/**
	 * Turns a segment offset into a stream position past the fixed prefix.
	 */
	private long adjustOffset(long offset)
	{
		return offset + TypeHelper.sizeOfType(11);
	}

	/**
	 * Throws InvalidOperationException when the keyEncryptors or keyEncryptor element is missing.
	 */
	private void readKeyEncryptor()
	{
		XmlElement eKeyEncryptors = encryptionDataNode.get_Item("keyEncryptors");
		if (eKeyEncryptors == null)
		{
			throw new InvalidOperationException();
		}

		XmlElement eKeyEncryptor = eKeyEncryptors.get_Item("keyEncryptor");
		if (eKeyEncryptor == null)
		{
			throw new InvalidOperationException();
		}

		XmlElement eEncryptedKey = eKeyEncryptor.get_Item("p:encryptedKey");
		// Stores this.spinCount, which sets how many rounds hashPassword runs.
		readSpinCount(eEncryptedKey);
		keyParams.setWidth(readKeyBits(eEncryptedKey));
		keyParams.setHeight(readBlockSize(eEncryptedKey));
		keyParams.setData(HexParser.fromBase64String(eEncryptedKey.getAttributes().getNamedItem("saltValue").getValue()));
		keyParams.setDescription(eEncryptedKey.getAttributes().getNamedItem("cipherAlgorithm").getValue());
		keyParams.setFileName(eEncryptedKey.getAttributes().getNamedItem("cipherChaining").getValue());
		encryptedVerifierInput = HexParser.fromBase64String(eEncryptedKey.getAttributes()
				.getNamedItem("encryptedVerifierHashInput")
				.getValue());
		encryptedVerifierHash = HexParser.fromBase64String(eEncryptedKey.getAttributes()
				.getNamedItem("encryptedVerifierHashValue")
				.getValue());
		encryptedKeyValue = HexParser.fromBase64String(eEncryptedKey.getAttributes().getNamedItem("encryptedKeyValue").getValue());
	}

	/**
	 * Uses the parsed spinCount attribute, or 100000 when it does not parse; values above
	 * MAX_SPIN_COUNT throw. "50000" gives 50000, while "abc" gives 100000. A parsed negative value
	 * passes, and hashPassword then runs no rounds.
	 */
	private void readSpinCount(XmlElement encryptedKeyNode)
	{
		int spinCount = 0;
		int onrefspinCount = 0;
		if (spinCount == 0)
		{
			// Default used when the spinCount attribute can't be parsed.
			spinCount = 100000;
		}

		int[] tmpVar = new int[1];
		boolean tempVar = Int32.tryParse(
				encryptedKeyNode.getAttributes().getNamedItem("spinCount").getValue(),
				tmpVar);
		onrefspinCount = tmpVar[0];
		if (tempVar)
		{
			spinCount = onrefspinCount;
		}

		if (spinCount > MAX_SPIN_COUNT)
		{
			throw new InvalidOperationException();
		}
		this.spinCount = spinCount;
	}

	/**
	 * Returns the keyBits attribute, or 128 when it does not parse.
	 */
	private int readKeyBits(XmlElement node)
	{
		int keyBits = 0;
		int[] tmpVar = new int[1];
		boolean tempVar = Int32.tryParse(node.getAttributes().getNamedItem("keyBits").getValue(), tmpVar);
		keyBits = tmpVar[0];
		if (!tempVar)
		{
			keyBits = 128;
		}

		return keyBits;
	}

	/**
	 * The attribute is in bytes and is scaled to bits, so "16" gives 128. The fallback 128 is
	 * already in bits. Callers divide by 8 to get bytes back.
	 */
	private int readBlockSize(XmlElement node)
	{
		int blockSize = 0;
		int[] tmpVar = new int[1];
		boolean tempVar = Int32.tryParse(node.getAttributes().getNamedItem("blockSize").getValue(), tmpVar);
		blockSize = tmpVar[0];
		if (tempVar)
		{
			blockSize *= 8;
		}
		else
		{
			blockSize = 128;
		}

		return blockSize;
	}

	/**
	 * H0 = hash(salt + password), then for each i below spinCount, H = hash(bytes(i) + H). With
	 * spinCount 0, iteratedHash is H0.
	 */
	private void hashPassword()
	{
		byte[] hashBuf;
		byte[] spinIterator;

		Hasher hasher = newHasher();
		try
		{
			hasher.transformBlock(keyParams.getData(), 0, keyParams.getData().length, null, 0);
			hasher.transformFinalBlock(password, 0, password.length);
			hashBuf = hasher.getHash();

			for (int i = 0; i < spinCount; i++)
			{
				spinIterator = ByteConverter2.getBytes(i);
				// Resets the hasher so each round hashes only the counter and the previous hash.
				hasher.initialize();
				hasher.transformBlock(spinIterator, 0, spinIterator.length, null, 0);
				hasher.transformFinalBlock(hashBuf, 0, hashBuf.length);
				hashBuf = hasher.getHash();
			}

			iteratedHash = hashBuf;
		}
		finally
		{
			if (hasher != null)
			{
				hasher.dispose();
			}
		}
	}

	/**
	 * Computes the encrypted verifier hash from the decrypted verifier input.
	 */
	private void decryptVerifier()
	{
		// Works on a clone, so encryptedVerifierInput keeps its stored bytes.
		byte[] decryptBuffer = encryptedVerifierInput.clone();
		{
			CryptoTransform decryptor = createDecryptTransform(VERIFIER_INPUT_BLOCK, false);
			try
			{
				transformChecked(decryptor, decryptBuffer, 0, decryptBuffer.length);
			}
			finally
			{
				if (decryptor != null)
				{
					decryptor.dispose();
				}
			}
		}

		Hasher hasher = newHasher();
		byte[] hashBuffer;
		try
		{
			// The buffer is the hash size in bytes rounded up to whole cipher blocks. A 20-byte
			// hash with 16-byte blocks gives 32 bytes, and bytes 20 to 31 stay zero.
			int expected = hasher.getHashSize() / 8;
			hashBuffer = new byte[roundUpToMultiple(expected, this.keyParams.getHeight() / 8)];
			hasher.transformFinalBlock(decryptBuffer, 0, decryptBuffer.length);
			BufferCopy.copyArrays(
					ArrayHelper2.wrap(hasher.getHash()),
					0,
					ArrayHelper2.wrap(hashBuffer),
					0,
					expected);
		}
		finally
		{
			if (hasher != null)
			{
				hasher.dispose();
			}
		}

		// Re-encrypt the hash so it can be compared with the stored verifier hash.
		CryptoTransform encryptor = createDecryptTransform(VERIFIER_HASH_BLOCK, true);
		{
			try
			{
				transformChecked(encryptor, hashBuffer, 0, hashBuffer.length);
			}
			finally
			{
				if (encryptor != null)
				{
					encryptor.dispose();
				}
			}
		}

		// verifyPassword compares this against encryptedVerifierHash.
		this.verifierHash = hashBuffer;
	}

	/**
	 * Decrypts the key value.
	 */
	private void decryptKeyValue()
	{
		// Decrypt key value (secret key)
		byte[] decryptedSecretKeyValue = this.encryptedKeyValue.clone();
		{
			// The constructor runs this whether or not verifyPassword would return true.
			CryptoTransform decryptor = createDecryptTransform(KEY_VALUE_BLOCK, false);
			{
				try
				{
					transformChecked(decryptor, decryptedSecretKeyValue, 0, decryptedSecretKeyValue.length);
				}
				finally
				{
					if (decryptor != null)
					{
						decryptor.dispose();
					}
				}
			}
		}

		this.secretKeyValue = decryptedSecretKeyValue;
	}

	/**
	 * Creates a transform keyed from the iterated password hash and the given block key.
	 *
	 * @return An encrypting transform if encryption is true, else a decrypting one.
	 */
	private CryptoTransform createDecryptTransform(byte[] blockKey, boolean encryption)
	{
		Hasher hasher = newHasher();
		try
		{
			hasher.transformBlock(iteratedHash, 0, iteratedHash.length, null, 0);
			hasher.transformFinalBlock(blockKey, 0, blockKey.length);
			// Key = hash(iteratedHash + blockKey), cut or padded to keyBits/8 bytes. A 20-byte
			// hash and 256 key bits gives 32 bytes, the last 12 set to 0x36.
			byte[] key = padBuffer(hasher.getHash(), this.keyParams.getWidth() / 8, (byte) 0x36);
			// The IV is the encryptor salt, cut or padded to the block size in bytes in the same
			// way.
			byte[] iv = padBuffer(this.keyParams.getData(), this.keyParams.getHeight() / 8, (byte) 0x36);
			SymmetricAlgorithm sa = createCipher(this.keyParams);
			{
				try
				{
					return encryption ? sa.createEncryptor(key, iv) : sa.createDecryptor(key, iv);
				}
				finally
				{
					if (sa != null)
					{
						sa.dispose();
					}
				}
			}
		}
		finally
		{
			if (hasher != null)
			{
				hasher.dispose();
			}
		}
	}

	/**
	 * Creates a transform with the secret key and an IV derived from the key data salt and block key.
	 *
	 * @return An encrypting transform if encryption is true, else a decrypting one.
	 */
	private CryptoTransform transformWithKey(ImageInfo keyParams, byte[] blockKey, boolean encryption)
	{
		Hasher hasher = newHasher();
		hasher.transformBlock(keyParams.getData(), 0, keyParams.getData().length, null, 0);
		hasher.transformFinalBlock(blockKey, 0, blockKey.length);
		// Despite its name, key holds the IV, hash(keyData salt + blockKey) sized to the keyData
		// block; secretKeyValue is the cipher key.
		byte[] key = padBuffer(hasher.getHash(), keyParams.getHeight() / 8, (byte) 0x36);
		SymmetricAlgorithm cipher = createCipher(keyParams);

		if (encryption)
		{
			return cipher.createEncryptor(secretKeyValue, key);
		}
		else
		{
			return cipher.createDecryptor(secretKeyValue, key);
		}
	}

	/**
	 * Pads the provided buffer with the specified padder value, or truncates it to the specified length.
	 */
	private static byte[] padBuffer(byte[] buffer, int length, byte padder)
	{
		byte[] paddedBuf = new byte[length];
		BufferCopy.copyArrays(
				ArrayHelper2.wrap(buffer),
				0,
				ArrayHelper2.wrap(paddedBuf),
				0,
				MathHelper.min(buffer.length, paddedBuf.length));
		// Starts at buffer.length, so a longer buffer is only cut. Putting 16 bytes into 32 fills
		// bytes 16 to 31 with padder.
		for (int i = buffer.length; i < paddedBuf.length; i++)
		{
			paddedBuf[i] = padder;
		}

		return paddedBuf;
	}

	/**
	 * Transforms the buffer in place and fails if not all bytes were processed.
	 */
	private static void transformChecked(CryptoTransform encryptor, byte[] buffer, int offset, int count)
	{
		// A zero count returns without calling the transform.
		if (count == 0)
		{
			return;
		}

		// The same buffer and offset serve as input and output.
		if (count != encryptor.transformBlock(buffer, offset, count, buffer, offset))
		{
			throw new InvalidOperationException();
		}
	}

	/**
	 * Rounds value up to the next multiple: (20,16) gives 32 and (32,16) gives 32. A multipleOf of
	 * 0 returns 0.
	 */
	private static int roundUpToMultiple(int value, int multipleOf)
	{
		if (multipleOf == 0)
		{
			return multipleOf;
		}
		else
		{
			return ((value + multipleOf - 1) / multipleOf) * multipleOf;
		}
	}

	private Hasher createHasher(String algName)
	{
		return Hasher.create(algName);
	}

	/**
	 * Every hasher here, including the one for segment IVs, uses the algorithm from keyParams.
	 */
	private Hasher newHasher()
	{
		return createHasher(keyParams.getHashAlgorithm());
	}

	/**
	 * Looks the cipher up by name, falling back to AesAlgorithm when the lookup is null and the
	 * upper-cased name is "AES". It throws NullReferenceException if neither applies. Block and
	 * key sizes are taken in bits from height and width.
	 */
	private SymmetricAlgorithm createCipher(ImageInfo keyParams)
	{
		SymmetricAlgorithm sa = lookupCipher(keyParams.getDescription());
		if (sa == null && StringHelper.areEqual(
				StringHelper.toUpper(keyParams.getDescription()),
				"AES"))
		{
			sa = new AesAlgorithm();
		}

		if (sa != null)
		{
			sa.setBlockSize(keyParams.getHeight());
			sa.setKeySize(keyParams.getWidth());
			sa.setPadding(1);
			switch (CHAINING_MODES.indexOf(keyParams.getFileName()))
			{
				case 0:
					sa.setMode(4);
					break;

				case 1:
					sa.setMode(1);
					break;

				default:
					throw new InvalidOperationException();
			}

			return sa;
		}
		else
		{
			throw new NullReferenceException("Algorithm couldn't be empty.");
		}
	}

	private static SymmetricAlgorithm lookupCipher(String algName)
	{
		return SymmetricAlgorithm.create(algName);
	}
}

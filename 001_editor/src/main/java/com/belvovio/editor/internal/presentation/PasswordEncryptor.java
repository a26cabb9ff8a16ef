/*
 * Handles password-based encryption for a stream in four steps: salting and iterating the password
 * hash, deriving an AES key from that hash, checking a password against a stored verifier, and
 * encrypting or decrypting a stream in 16-byte blocks. One constructor parses an existing
 * encryption info blob. The other starts from a password and a key length, and
 * createEncryptionInfo writes a blob in the layout the first constructor reads. Every public
 * operation calls deriveKey first, which rebuilds the encryptor and decryptor fields that
 * encryptBlock and decryptBlock use. After dispose, any further call throws
 * ObjectDisposedException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.presentation.internal.aes.AesAlgorithm;
import com.belvovio.editor.internal.presentation.internal.cryptography.CryptoStream;
import com.belvovio.editor.internal.presentation.internal.cryptography.HashAlgorithm;
import com.belvovio.editor.internal.presentation.internal.cryptography.ICryptoTransform;
import com.belvovio.editor.internal.presentation.internal.cryptography.Sha1Algorithm;
import com.belvovio.editor.internal.presentation.internal.cryptography.SymmetricAlgorithm;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.support.internal.RandomBytes;

class PasswordEncryptor implements IDisposable {
	/**
	 * Holds the 20-byte iterated hash of salt plus password. It is the only input to each
	 * deriveKey call.
	 */
	private byte[] hashBlock = new byte[20];
	/**
	 * These defaults apply to the password constructor. The blob constructor replaces them with
	 * the parsed values.
	 */
	private long keySize = 24;
	private long providerType = 32772;
	private long algorithmId = 26126;
	private byte[] verifier;
	private byte[] verifierHash;
	private byte[] passwordBytes;
	private byte[] salt;
	private byte[] secretKey;
	private HashAlgorithm sha1;
	private SymmetricAlgorithm aesProvider;
	private ICryptoTransform encryptor;
	private ICryptoTransform decryptor;
	private boolean disposed;

	public PasswordEncryptor(byte[] encryptionInfo, String password) {
		/* parsing the encryption info file
		   if everything is OK, we continue with password hashing
		*/
		int offset = 8;
		// The header size at offset 8 fixes where the verifier section starts. For example, 164
		// gives pos = 12 + 164 = 176, so the salt length is read at 176 and the salt starts at
		// 180.
		int headerSize = ByteConverter2.getUInt32AsInt(encryptionInfo, offset);
		long algorithmIdValue = ByteConverter2.getUInt32(encryptionInfo, offset + 12);
		long providerTypeValue = ByteConverter2.getUInt32(encryptionInfo, offset + 16);
		ByteConverter2.getUInt32(encryptionInfo, offset + 20);
		long keySizeValue = ByteConverter2.getUInt32(encryptionInfo, offset + 24);
		TextEncodings.getEncoding().getString(encryptionInfo, offset + 36, headerSize - 34);
		int pos = 12 + headerSize;

		int length = ByteConverter2.getUInt32AsInt(encryptionInfo, pos);
		pos = pos + 4;
		byte[] salt = new byte[length];
		byte[] verifier = new byte[length];
		System.arraycopy(encryptionInfo, pos, salt, 0, length);
		pos = pos + length;
		System.arraycopy(encryptionInfo, pos, verifier, 0, length);
		pos = pos + length;
		// These 4 bytes are the size field in front of the stored hash. Everything from here to
		// the end of the array is taken as verifierHash.
		pos = pos + 4;
		byte[] verifierHash = new byte[encryptionInfo.length - pos];
		System.arraycopy(encryptionInfo, pos, verifierHash, 0, verifierHash.length);
		pos = pos + length;

		passwordBytes = TextEncodings.getEncoding().getBytes(password);

		if ((passwordBytes.length < 1) || (passwordBytes == null)) {
			throw new InvalidPasswordException("The password could not be null or empty ");
		}

		// Only three algorithm ids are accepted: the same three the other constructor maps from
		// key lengths 128, 192 and 256. The password is hashed only after the id passes this
		// check.
		switch ((int)algorithmIdValue) {
			case 26126:
			case 26127:
			case 26128:
				this.algorithmId = algorithmIdValue;
				this.keySize = keySizeValue;
				this.providerType = providerTypeValue;
				this.verifier = verifier;
				this.verifierHash = verifierHash;
				this.salt = salt;
				sha1 = new Sha1Algorithm();
				hashBlock = hashPassword(passwordBytes, salt);
				break;
			default:
				throw new PptxReadException("Do not support such  keyAlgId ");
		}
	}

	/**
	 * Used when creating a new protected stream. verifier and verifierHash stay null here;
	 * createEncryptionInfo fills verifierHash later.
	 */
	public PasswordEncryptor(String password, int keyLength) {
		passwordBytes = TextEncodings.getEncoding().getBytes(password);

		switch (keyLength) {
			case 128:
				algorithmId = 26126;
				break;
			case 192:
				algorithmId = 26127;
				break;
			case 256:
				algorithmId = 26128;
				break;
			default:
				throw new PptxReadException("Do not support such  key length ");
		}

		if ((passwordBytes.length < 1) || (passwordBytes == null)) {
			throw new InvalidPasswordException("The password could not be null or empty ");
		}
		// A fresh 16-byte salt is drawn each time. The 4-byte length field that
		// createEncryptionInfo writes ahead of the salt matches this size.
		salt = RandomBytes.generate(16);
		sha1 = new Sha1Algorithm();
		hashBlock = hashPassword(passwordBytes, salt);
	}

	/**
	 * Turns the 20-byte hash into a key. It hashes the hash together with a zero block number,
	 * XORs that digest into 64-byte buffers of 0x36 and 0x5C, hashes each buffer, and joins the
	 * two 20-byte results into 40 bytes. The key is the first 16, 24 or 32 of those bytes.
	 */
	private void deriveKey(byte[] hashBlock) {
		// Combine hash block with "block number" (zero)
		byte[] blockIndex = new byte[4];
		byte[] digestBuffer = new byte[20];
		byte[] paddedKey = new byte[24];
		// The 20 hash bytes fill the front of a 24-byte buffer. The last 4 bytes stay zero and
		// serve as block number 0.
		System.arraycopy(hashBlock, 0, paddedKey, 0, hashBlock.length);
		Sha1Algorithm hasher = new Sha1Algorithm();
		try {
			digestBuffer = hasher.computeHash(paddedKey);
			// Build "X1" buffer for key derivation
			byte[] innerPad = new byte[64];
			for (int i = 0; i < 64; i++) {
				innerPad[i] = 0x36;
			}
			for (int i = 0; i < 20; i++) {
				innerPad[i] = (byte)((innerPad[i] & 0xFF) ^ (digestBuffer[i] & 0xFF));
			}

			// Build "X2" buffer for key derivation
			byte[] outerPad = new byte[64];
			for (int i = 0; i < 64; i++) {
				outerPad[i] = 0x5C;
			}
			for (int i = 0; i < 20; i++) {
				outerPad[i] = (byte)((outerPad[i] & 0xFF) ^ (digestBuffer[i] & 0xFF));
			}

			// Combine X1 and X2 buffers
			byte[] derivedKey = new byte[40];
			System.arraycopy(hasher.computeHash(innerPad), 0, derivedKey, 0, 20);
			System.arraycopy(hasher.computeHash(outerPad), 0, derivedKey, 20, 20);

			int keyLength = 0;
			// The mask compares the id as an unsigned 32-bit value. For example, 26127 gives a
			// 24-byte key, and 201 sets a key size of 24 * 8 = 192 bits.
			if ((algorithmId & 0xFFFFFFFFL) == 26126) {
				keyLength = 16;
			} else if ((algorithmId & 0xFFFFFFFFL) == 26127) {
				keyLength = 24;
			} else if ((algorithmId & 0xFFFFFFFFL) == 26128) {
				keyLength = 32;
			}

			if (keyLength == 0) {
				throw new InvalidDataException("Key length id value is invalid.");
			}
			secretKey = new byte[keyLength];
			System.arraycopy(derivedKey, 0, secretKey, 0, keyLength);

			// Create encryptor and decryptor
			aesProvider = new AesAlgorithm();
			aesProvider.setKeySize(keyLength * 8);
			aesProvider.setMode(2);
			aesProvider.setPadding(1);

			// The encryptor and decryptor are replaced on every call. encryptBlock and
			// decryptBlock always use the key from the most recent deriveKey.
			encryptor = aesProvider.createEncryptor(secretKey, null);
			decryptor = aesProvider.createDecryptor(secretKey, null);
		} finally {
			if (hasher != null) {
				// The temporary hasher is released even when the key length check throws.
				hasher.dispose();
			}
		}
	}

	/**
	 * Decrypts the stored verifier and hashes the result. It then decrypts the stored hash in
	 * place and compares the first 14 bytes of the two; any mismatch returns false.
	 */
	public final boolean verifyPassword() {
		if (disposed) {
			throw new ObjectDisposedException(null);
		}
		deriveKey(hashBlock);
		byte[] verifierBlock = new byte[16];
		decryptBlock(verifier, verifierBlock);
		byte[] computedHash = sha1.computeHash(verifierBlock);
		decryptBlock(verifierHash, verifierHash);
		for (int i = 0; i < 14; i++) {
			if (verifierHash[i] != computedHash[i]) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Hashes salt followed by password once, then rehashes 50000 times. Each round hashes a
	 * 24-byte buffer: 4 bytes of the round number followed by the previous 20-byte hash.
	 */
	private byte[] hashPassword(byte[] passwordBytes, byte[] salt) {
		if (disposed) {
			throw new ObjectDisposedException(null);
		}
		byte[] digest = new byte[20];
		// Combine the salt and password together
		byte[] combined = new byte[passwordBytes.length + salt.length];
		System.arraycopy(salt, 0, combined, 0, salt.length);
		System.arraycopy(passwordBytes, 0, combined, salt.length, passwordBytes.length);

		// Generate initial hash
		byte[] hash = sha1.computeHash(combined);

		// Now, generate an iterated hash
		byte[] counterInput = new byte[24];
		long iteration = 0;
		byte[] iterationNumber = new byte[4];
		// The mask keeps the counter comparison unsigned over 32 bits.
		while ((iteration & 0xFFFFFFFFL) < 50000) {
			// Generate combined buffer of the hash, plus the iteration number
			System.arraycopy(ByteConverter2.getBytes3(iteration), 0, counterInput, 0, 4);
			System.arraycopy(hash, 0, counterInput, 4, 20);
			hash = sha1.computeHash(counterInput);
			iteration++;
		}

		return hash;
	}

	/**
	 * The first 8 bytes of the input hold the plain length. The rest is decrypted block by block
	 * into a new stream, which is returned positioned at 0.
	 */
	public final MemoryStream2 decryptStream(MemoryStream2 encryptedStream) {
		if (disposed) {
			throw new ObjectDisposedException(null);
		}
		deriveKey(hashBlock);

		BinaryReader2 reader = new BinaryReader2(encryptedStream);
		// decrypt the data
		// first 8 bytes are for the data length
		byte[] header = new byte[8];
		encryptedStream.read(header, 0, 8);
		long expectedLength = ByteConverter2.getUInt64(header, 0);
		// The capacity is rounded up to a whole number of 16-byte blocks. For example, a length of
		// 40 gives (40 + 15) / 16 * 16 = 48.
		MemoryStream2 decryptedStream = new MemoryStream2((int)((encryptedStream.getLength() + 15) / 16) * 16);
		BinaryWriter writer = new BinaryWriter(decryptedStream);
		// Reading restarts just past the 8-byte length header.
		reader.getBaseStream().seek(8, 0);
		// Read in the encrypted data input buffer
		byte[] block = new byte[16];
		for (int i = 0; i < ((encryptedStream.getLength() + 15) / 16); i++) {
			reader.read(block, 0, 16);
			decryptBlock(block, block);
			writer.writeBytes(block);
		}

		reader.close();
		decryptedStream.seek(0, 0);
		// Whole blocks can leave extra bytes at the end. Cutting the stream back to the recorded
		// length drops them; for example, 32 decrypted bytes for a length of 20 become 20.
		if (decryptedStream.getLength() > expectedLength) {
			decryptedStream.setLength(expectedLength);

		}
		return decryptedStream;
	}

	/**
	 * Writes, in order: a 16-byte preamble, a 16-byte header start, 12 key bytes, the provider
	 * string, salt length and salt, the encrypted 16-byte verifier, hash length, and the encrypted
	 * 32-byte hash. The stream is returned rewound to 0.
	 */
	public final MemoryStream2 createEncryptionInfo() {
		if (disposed) {
			throw new ObjectDisposedException(null);
		}

		MemoryStream2 info = new MemoryStream2(248);
		BinaryWriter writer = new BinaryWriter(info);

		// The first four bytes are the major and minor version
		byte[] versionHeader = new byte[16];
		// Byte 8 (0xA4 = 164) lands at offset 8. That is where the blob constructor reads the
		// header size.
		versionHeader[0x00] = 3;
		versionHeader[0x02] = 2;
		versionHeader[0x04] = 0x24;
		versionHeader[0x08] = (byte)0xA4;
		versionHeader[0x0C] = 0x24;
		writer.writeBytes(versionHeader);

		// Next, generate the Encryption Header
		byte[] encryptionHeader = new byte[16];
		// The algorithm id's low two bytes go at offsets 20 and 21, little-endian. These are the
		// offsets the blob constructor reads the id from.
		encryptionHeader[0x04] = (byte)((algorithmId & 0xFFFFFFFFL & 0xFFL & 0xFFFFFFFFL));
		encryptionHeader[0x05] = (byte)(((algorithmId & 0xFFFFFFFFL & 0xFF00L & 0xFFFFFFFFL) >> 8) & 0xFFFFFFFFL);
		// Bytes 0x04, 0x80 read little-endian give 32772, the same number as the providerType
		// default.
		encryptionHeader[0x08] = 4;
		encryptionHeader[0x09] = (byte)0x80;
		encryptionHeader[0x0C] = (byte)0x80;
		writer.writeBytes(encryptionHeader);

		// Preset Encryption Verifier section
		byte[] keyInfo = new byte[16];
		// Only the low byte of keySize is set, and only 12 of the 16 bytes are written, ending
		// just before the provider string.
		keyInfo[0x00] = (byte)((keySize & 0xFFFFFFFFL & 0xFFL & 0xFFFFFFFFL));
		writer.writeBytes(keyInfo, 0, 12);

		byte[] reserved = new byte[16];

		String text = "Microsoft Enhanced RSA and AES Cryptographic Provider (Prototype)";
		// A NUL char is appended to the provider text before it is encoded.
		writer.writeBytes(TextEncodings.getEncoding().getBytes(text + (char)0));

		// Generate reference buffer
		hashPassword(passwordBytes, salt);
		byte[] verifierBytes = new byte[] {0x00, 0x11, 0x11, 0x22, 0x22, 0x32, 0x33, 0x43, 0x44, 0x54, 0x55, 0x45, 0x24, 0x3C, 0x44, 0x04};

		byte[] headerSizeBytes = new byte[4];
		headerSizeBytes[0x00] = 0x10;
		writer.writeBytes(headerSizeBytes, 0, 4);
		writer.writeBytes(salt);

		// The 20-byte SHA-1 is zero-padded to 32 bytes so it can be encrypted as two whole 16-byte
		// blocks at 349-356.
		verifierHash = new byte[32];
		// The hash must be taken from the plain verifier, before encryptBlock overwrites
		// verifierBytes in place. The deriveKey call that follows creates the encryptor that step
		// needs.
		System.arraycopy(sha1.computeHash(verifierBytes), 0, verifierHash, 0, 20);
		deriveKey(hashBlock);

		// Now encrypt the verifier (reference buffer)
		encryptBlock(verifierBytes, verifierBytes);

		writer.writeBytes(verifierBytes);

		byte[] sha1SizeBytes = new byte[4];
		sha1SizeBytes[0x00] = 20;
		writer.writeBytes(sha1SizeBytes, 0, 4);
		byte[] block = new byte[16];
		System.arraycopy(verifierHash, 0, block, 0, 16);
		encryptBlock(block, block);
		System.arraycopy(block, 0, verifierHash, 0, 16);

		System.arraycopy(verifierHash, 16, block, 0, 16);
		encryptBlock(block, block);
		System.arraycopy(block, 0, verifierHash, 16, 16);
		writer.writeBytes(verifierHash);
		writer.seek(0, 0);

		return info;
	}

	/**
	 * Writes an 8-byte length header, then encrypts the input in 16-byte blocks. The returned
	 * stream is rewound to 0.
	 */
	public final MemoryStream2 encryptStream(SeekableStream plainStream) {
		if (disposed) {
			throw new ObjectDisposedException(null);
		}
		deriveKey(hashBlock);
		BinaryReader2 reader = new BinaryReader2(plainStream);
		MemoryStream2 encryptedStream = new MemoryStream2(((int)(plainStream.getLength() / 16) * 16) + 8);
		BinaryWriter writer = new BinaryWriter(encryptedStream);

		// encrypt the data
		// first 8 bytes are for the data length
		byte[] lengthBytes = new byte[8];
		// Only the low 4 bytes of the length are written, little-endian; the upper 4 header bytes
		// stay zero.
		lengthBytes[0] = (byte)(plainStream.getLength() & 0xFFL);
		lengthBytes[1] = (byte)((plainStream.getLength() & 0xFF00L) >> 8);
		lengthBytes[2] = (byte)((plainStream.getLength() & 0xFF0000L) >> 16);
		lengthBytes[3] = (byte)((plainStream.getLength() & 0xFF000000L) >> 24);
		// The rest is the encrypted data
		writer.writeBytes(lengthBytes);
		// Rounds up to whole blocks. For example, 20 input bytes give 2 blocks, so the output is 8
		// + 32 = 40 bytes.
		for (int i = 0; i < ((plainStream.getLength() + 15) / 16); i++) {
			// A new zeroed array per block means bytes a short final read does not fill remain
			// zero.
			byte[] block = new byte[16];
			reader.read(block, 0, 16);
			encryptBlock(block, block);
			writer.writeBytes(block);
		}

		encryptedStream.seek(0, 0);
		return encryptedStream;
	}

	@Override
	public final void dispose() {
		releaseResources(true);
		GC2.keepAlive(this);
	}

	/**
	 * Runs at most once. The disposed flag set at the end makes later calls return immediately.
	 */
	protected void releaseResources(boolean disposing) {
		if (disposed) {
			return;
		}
		if (disposing) {
			TypeHelper.asType(aesProvider, IDisposable.class).dispose();
			encryptor.dispose();
			decryptor.dispose();
			TypeHelper.asType(sha1, IDisposable.class).dispose();
		}
		disposed = true;
	}

	/**
	 * Wraps the output array in a stream and writes the input through a CryptoStream with the
	 * current encryptor. Callers pass the same array as input and output.
	 */
	private void encryptBlock(byte[] input, byte[] output) {
		MemoryStream2 outputStream = new MemoryStream2(output);
		try {
			CryptoStream cryptoStream = new CryptoStream(outputStream, encryptor, 1);
			try {
				cryptoStream.write(input, 0, input.length);
			} finally {
				if (cryptoStream != null) {
					cryptoStream.dispose();
				}
			}
		} finally {
			if (outputStream != null) {
				outputStream.dispose();
			}
		}
	}

	/**
	 * Reads input.length decrypted bytes from a CryptoStream over the input array into output.
	 * verifyPassword passes the same array for both.
	 */
	private void decryptBlock(byte[] input, byte[] output) {
		MemoryStream2 inputStream = new MemoryStream2(input);
		try {
			CryptoStream cryptoStream = new CryptoStream(inputStream, decryptor, 0);
			try {
				cryptoStream.read(output, 0, input.length);
			} finally {
				if (cryptoStream != null) {
					cryptoStream.dispose();
				}
			}
		} finally {
			if (inputStream != null) {
				inputStream.dispose();
			}
		}
	}
}

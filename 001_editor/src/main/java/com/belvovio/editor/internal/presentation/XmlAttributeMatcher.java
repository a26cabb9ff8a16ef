/*
 * Keeps an optional password verifier and computes or checks iterated password hashes against it.
 * setPassword draws a 16-byte random salt, hashes the salt followed by the encoded password,
 * rehashes the result a fixed number of times, and stores the settings, salt and final hash as
 * base64 in a new FileEncryptionInfo. verifyPassword and the static verifyPasswordWith repeat the
 * same iteration with the algorithm, salt and spin count read from a verifier, then compare base64
 * hashes. The verifier field is the only instance state, and setVerifier, clearPassword and
 * setPassword each replace it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.crypto.algorithms.BufferReader;
import com.belvovio.editor.internal.presentation.internal.crypto.HashAlgorithm;
import com.belvovio.editor.internal.presentation.internal.crypto.RandomGenerator;
import com.belvovio.editor.internal.presentation.internal.diagnostics.Assert;
import com.belvovio.editor.internal.markup.elements.FileEncryptionInfo;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class XmlAttributeMatcher {
	/**
	 * Maps the numeric algorithm id read from a verifier to a hash algorithm name. Ids 8, 10 and
	 * 11 are absent, so verifyPasswordWith rejects them.
	 */
	private static final Dictionary<Long, String> hashAlgorithmNames = new Dictionary<Long, String>();
	/**
	 * Null until a password or verifier is set, and null again after clearPassword; verifyPassword
	 * returns false while it is null.
	 */
	private FileEncryptionInfo verifier;

	static {
		hashAlgorithmNames.addItem(Long.valueOf(1L), "MD2");
		hashAlgorithmNames.addItem(Long.valueOf(2L), "MD4");
		hashAlgorithmNames.addItem(Long.valueOf(3L), "MD5");
		hashAlgorithmNames.addItem(Long.valueOf(4L), "SHA1");
		hashAlgorithmNames.addItem(Long.valueOf(5L), "MAC");
		hashAlgorithmNames.addItem(Long.valueOf(6L), "RIPEMD");
		hashAlgorithmNames.addItem(Long.valueOf(7L), "RIPEMD160");
		hashAlgorithmNames.addItem(Long.valueOf(9L), "HMAC");
		hashAlgorithmNames.addItem(Long.valueOf(12L), "SHA256");
		hashAlgorithmNames.addItem(Long.valueOf(13L), "SHA384");
		hashAlgorithmNames.addItem(Long.valueOf(14L), "SHA512");
	}

	public final boolean hasVerifier() {
		return (verifier != null);
	}

	public final void setPassword(String password) {
		// A new random salt on each call means the stored hash differs between calls even for the
		// same password.
		byte[] buffer = new byte[16];
		new RandomGenerator().nextBytes(buffer);
		byte[] passwordBytes = TextEncodings.getInstance().getBytes(password);
		// The random bytes come first, then the encoded password; a password that encodes to 5
		// bytes gives a 21-byte array with the password at offset 16.
		byte[] salt = new byte[buffer.length + passwordBytes.length];
		BufferCopy.copyBytes(ArrayHelper2.asArray(buffer), 0, ArrayHelper2.asArray(salt), 0, buffer.length);
		BufferCopy.copyBytes(ArrayHelper2.asArray(passwordBytes), 0, ArrayHelper2.asArray(salt), buffer.length,
				passwordBytes.length);
		long spinCount = 100000L;
		byte[] buf = null;
		BufferReader reader = new BufferReader();
		try {
			// There is one initial hash here and 100000 more in the loop, so 100001 hash
			// computations in total.
			buf = reader.compute(salt);
			Object buf2 = new byte[4];
			for (int i = 0; i < (spinCount & 0xFFFFFFFFL); i++) {
				// Each round hashes the previous digest followed by the bytes of the round index,
				// because concatBytes places its second argument first.
				buf = reader.compute(concatBytes(ByteConverter2.getBytes(i), buf));
			}
		} finally {
			if (reader != null)
				reader.dispose();
		}
		this.verifier = new FileEncryptionInfo();
		this.verifier.setCryptProviderType(2);
		this.verifier.setCryptAlgorithmClass(1);
		this.verifier.setCryptAlgorithmType(1);
		this.verifier.setCryptAlgorithmSid(4L);
		this.verifier.setSpinCount(spinCount);
		// Only the 16 random bytes are encoded here, not the password bytes appended after them.
		this.verifier.parseLong(HexParser.toBase64String(buffer));
		this.verifier.setHashData(HexParser.toBase64String(buf));
	}

	public final void clearPassword() {
		this.verifier = null;
	}

	/**
	 * A null or empty password, or a missing verifier, gives false without hashing or throwing.
	 */
	public final boolean verifyPassword(String password) {
		return (!(StringHelper.isNullOrEmpty(password)) && this.verifier != null)
				? verifyPasswordWith(password, this.verifier)
				: false;
	}

	/**
	 * Returns host followed by add, the reverse of the parameter order.
	 */
	private static byte[] concatBytes(byte[] add, byte[] host) {
		byte[] result = new byte[host.length + add.length];
		BufferCopy.copyBytes(ArrayHelper2.asArray(host), 0, ArrayHelper2.asArray(result), 0, host.length);
		BufferCopy.copyBytes(ArrayHelper2.asArray(add), 0, ArrayHelper2.asArray(result), host.length, add.length);
		return result;
	}

	public final void setVerifier(FileEncryptionInfo value) {
		this.verifier = value;
	}

	public static boolean verifyPasswordWith(String password, FileEncryptionInfo data) {
		if (password == null)
			throw new ArgumentNullException("password");
		if (data == null)
			throw new ArgumentNullException("data");
		// These three checks throw before any hashing, so an unsupported verifier surfaces as a
		// PptxException rather than a false result.
		if (data.getCryptProviderType() != 1)
			throw new PptxException(
					"An unknown cryptographic algorithm class is encountered for the password to modify.");
		if (data.getCryptAlgorithmClass() != 1)
			throw new PptxException(
					"An unknown cryptographic algorithm type is encountered for the password to modify.");
		if (!(hashAlgorithmNames.containsKey(data.getCryptAlgorithmSid())))
			throw new PptxException(
					"An unknown cryptographic hashing algorithm is encountered for the password to modify.");
		// Rebuilds the hash input in the same layout setPassword uses: decoded salt bytes first,
		// encoded password after.
		byte[] passwordBytes = HexParser.fromBase64String(data.getSaltData());
		byte[] keyBytes = TextEncodings.getInstance().getBytes(password);
		byte[] salt = new byte[passwordBytes.length + keyBytes.length];
		BufferCopy.copyBytes(ArrayHelper2.asArray(passwordBytes), 0, ArrayHelper2.asArray(salt), 0,
				passwordBytes.length);
		BufferCopy.copyBytes(ArrayHelper2.asArray(keyBytes), 0, ArrayHelper2.asArray(salt), passwordBytes.length,
				keyBytes.length);
		long spinCount = data.getSpinCount();
		byte[] buf = null;
		HashAlgorithm keyGenerator = createHashAlgorithm(
				hashAlgorithmNames.get_Item(Long.valueOf(data.getCryptAlgorithmSid())));
		try {
			buf = keyGenerator.compute(salt);
			Object dummy = new byte[4];
			// Masking with 0xFFFFFFFFL keeps only the low 32 bits of the stored spin count; a
			// count of 100000 is unchanged.
			for (int i = 0; i < (spinCount & 0xFFFFFFFFL); i++) {
				buf = keyGenerator.compute(concatBytes(ByteConverter2.getBytes(i), buf));
			}
			// Compares the base64 form of the final digest with the stored hash data, so both
			// sides must use the same base64 encoding.
			return StringHelper.compareBytes(HexParser.toBase64String(buf), data.getHashData());
		} finally {
			if (keyGenerator != null)
				keyGenerator.dispose();
		}
	}

	public final FileEncryptionInfo getVerifier() {
		return this.verifier;
	}

	/**
	 * Resolves the algorithm by name. The assertion guards against a blank name, and a null result
	 * from create becomes a PptxException naming the algorithm.
	 */
	private static HashAlgorithm createHashAlgorithm(String hashAlgName) {
		Assert.isTrue(!StringHelper.isNullOrEmpty(hashAlgName));
		HashAlgorithm result = HashAlgorithm.create(hashAlgName);
		if (result == null)
			throw new PptxException(StringHelper.format(
					"The {0} hashing algorithm is not supported for encrypting and decrypting passwords to modify.",
					new Object[] { hashAlgName }));
		return result;
	}
}

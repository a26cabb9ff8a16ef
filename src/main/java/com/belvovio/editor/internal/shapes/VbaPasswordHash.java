package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.bytestreams.util.SecureRandomGenerator;
import com.belvovio.editor.internal.util.HashComputer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// password hash of a protected VBA project: 29 bytes holding salt, SHA1 hash and the bit masks of their zero bytes
class VbaPasswordHash {
	private boolean hashComputed;
	private byte[] hashData;
	private byte[] randomSalt;
	private byte[] salt;
	private byte[] verifier;
	private byte[] passwordHash;
	private String saltHigh;
	private String saltLow;
	private Encoding encoding;

	VbaPasswordHash(byte[] data, Encoding encoding) {
		hashComputed = false;
		randomSalt = null;
		verifier = null;
		hashData = data;
		this.encoding = encoding;
	}

	VbaPasswordHash(String password, Encoding encoding) {
		this.encoding = encoding;
		randomSalt = generateSalt();
		hashComputed = true;
		verifier = computeHash(password);
		String[] reference = { saltHigh };
		salt = packBits(randomSalt, reference);
		saltHigh = reference[0];
		String[] reference1 = { saltLow };
		passwordHash = packBits(verifier, reference1);
		saltLow = reference1[0];
		hashData = new byte[29];
		int offset = 0;
		hashData[offset++] = -1;
		String str = saltHigh + saltLow;
		hashData[offset++] = hexToByte(str.substring(0, 8));
		hashData[offset++] = hexToByte(str.substring(8, 8 + 8));
		hashData[offset++] = hexToByte(str.substring(16, 16 + 8));
		System.arraycopy(salt, 0, hashData, offset, salt.length);
		offset += salt.length;
		System.arraycopy(passwordHash, 0, hashData, offset, passwordHash.length);
		offset += passwordHash.length;
		hashData[offset] = 0;
	}

	byte[] getData() {
		return hashData;
	}

	boolean verifyPassword(String password) {
		byte[] bytes = computeHash(password);
		if (bytes.length != verifier.length) {
			return false;
		}
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] != verifier[i]) {
				return false;
			}
		}
		return true;
	}

	private void parseHashData() {
		if (hashData.length != 29)
			throw new CellsException(6, "Vba protection password hash data must be 29 bytes");
		int offset = 0;
		offset++;
		String chars = byteToBits(hashData[offset++]) 
				+ (byteToBits(hashData[offset++]) + byteToBits(hashData[offset++]));
		saltHigh = chars.substring(0, 4);
		saltLow = chars.substring(4, 24);
		salt = new byte[4];
		System.arraycopy(hashData, offset, salt, 0, 4);
		offset += 4;
		passwordHash = new byte[20];
		System.arraycopy(hashData, offset, passwordHash, 0, 20);
		offset += 20;
		randomSalt = maskBits(salt, saltHigh);
		verifier = maskBits(passwordHash, saltLow);
	}

	private static String byteToBits(byte b) {
		String bits = Convert2.toString(b, 2);
		return StringHelper.padLeft(bits, 8, '0');
	}

	private static byte hexToByte(String s) {
		return (byte) (Convert2.toInt32(s, 2) & 255);
	}

	// zero bytes are stored as 1 and marked with a '0' bit in the mask
	private static byte[] packBits(byte[] data, String[] bitstring) {
		StringBuilder builder = new StringBuilder(data.length);
		byte[] packedBits = new byte[data.length];

		for (int i = 0; i < data.length; i++) {
			byte b = data[i];

			if (b == '\u0000') {
				packedBits[i] = (byte) 1;
				builder.append('0');
			} else {
				packedBits[i] = b;
				builder.append('1');
			}
		}
		bitstring[0] = builder.toString();
		return packedBits;
	}

	private static byte[] maskBits(byte[] data, String bitstring) {
		byte[] maskedData = new byte[bitstring.length()];
		for (int i = 0; i < bitstring.length(); i++) {
			if (bitstring.charAt(i) == '0')
				maskedData[i] = 0;
			else
				maskedData[i] = data[i];
		}
		return maskedData;
	}

	private byte[] computeHash(String password) {
		if (hashComputed == false) {
			parseHashData();
			hashComputed = true;
		}
		byte[] passwordBytes = encoding.getBytes(password);
		byte[] ba5 = new byte[passwordBytes.length + randomSalt.length];
		System.arraycopy(passwordBytes, 0, ba5, 0, passwordBytes.length);
		System.arraycopy(randomSalt, 0, ba5, passwordBytes.length, randomSalt.length);
		try {
			HashComputer hasher = new HashComputer("SHA1");
			return hasher.hash(ba5);
		} catch (Exception e) {
		}
		return null;
	}

	private static byte[] generateSalt() {
		SecureRandomGenerator random = new SecureRandomGenerator();
		byte[] salt = new byte[4];
		salt[0] = (byte) random.nextInt(0, 255);
		salt[1] = (byte) random.nextInt(0, 255);
		salt[2] = (byte) random.nextInt(0, 255);
		salt[3] = (byte) random.nextInt(0, 255);
		return salt;
	}

	public Object clone() {
		byte[] bytes = new byte[hashData.length];
		System.arraycopy(hashData, 0, bytes, 0, hashData.length);
		return new VbaPasswordHash(
				bytes, Encoding.getEncoding(encoding.getCodePage()));
	}
}

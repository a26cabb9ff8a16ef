package com.belvovio.editor.internal.digest.internal.sha256;

import java.util.Locale;

import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;

/**
 * Creates the hash and HMAC objects from their .NET names ("SHA256", "HMACSHA1", ...), with or
 * without the "System.Security.Cryptography." prefix and in any case; null for a name it does not
 * know. "HMAC" alone is HMAC-SHA1, as in .NET.
 */
final class TextEncoding {
	private static final String PREFIX = "SYSTEM.SECURITY.CRYPTOGRAPHY.";

	private TextEncoding() {
	}

	static Object createInstance(String name) {
		String n = name.toUpperCase(Locale.ROOT);
		if (n.startsWith(PREFIX)) {
			n = n.substring(PREFIX.length());
		}
		switch (n.replace("-", "")) {
			case "MD5":
				return new Md5Hash();
			case "SHA":
			case "SHA1":
				return new BcHash(new SHA1Digest());
			case "SHA256":
				return new BcHash(new SHA256Digest());
			case "SHA384":
				return new BcHash(new SHA384Digest());
			case "SHA512":
				return new BcHash(new SHA512Digest());
			case "RIPEMD160":
				return new BcHash(new RIPEMD160Digest());
			case "HMAC":
			case "HMACSHA1":
				return new HmacSha1();
			case "HMACMD5":
				return new HmacMd5();
			case "HMACRIPEMD160":
				return new HmacRipeMd160();
			case "HMACSHA256":
				return new HmacSha256();
			case "HMACSHA384":
				return new HmacSha384();
			case "HMACSHA512":
				return new HmacSha512();
			default:
				return null;
		}
	}

	/**
	 * A Digest over a BouncyCastle digest.
	 */
	private static final class BcHash extends Digest {
		private final org.bouncycastle.crypto.Digest digest;

		BcHash(org.bouncycastle.crypto.Digest digest) {
			this.digest = digest;
			hashSize = digest.getDigestSize() * 8;
		}

		@Override
		protected void hashCore(byte[] rgb, int ib, int cb) {
			digest.update(rgb, ib, cb);
		}

		@Override
		protected byte[] finishHash() {
			byte[] result = new byte[digest.getDigestSize()];
			digest.doFinal(result, 0);
			return result;
		}

		@Override
		public void reset() {
			digest.reset();
		}
	}

	/**
	 * MD5 over the BouncyCastle digest; an ImageOperation, the MD5 type of this package.
	 */
	private static final class Md5Hash extends ImageOperation {
		private final MD5Digest digest = new MD5Digest();

		@Override
		protected void hashCore(byte[] rgb, int ib, int cb) {
			digest.update(rgb, ib, cb);
		}

		@Override
		protected byte[] finishHash() {
			byte[] result = new byte[digest.getDigestSize()];
			digest.doFinal(result, 0);
			return result;
		}

		@Override
		public void reset() {
			digest.reset();
		}
	}
}

/*
 * Builds an HMAC on top of a named inner Digest. reset clears the HashBlockWriter and writes the
 * key XORed with 0x36 into a block-sized pad, and hashCore streams data after it, calling reset on
 * the first block. finishHash flushes the writer, reads the inner hash, then hashes the key XORed
 * with 0x5C followed by that inner hash, and wipes both temporary arrays. setHashName must run
 * before setKey or getHmacCore, since both use hashAlgorithm.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.globalization.ArrayHelper2;
import com.belvovio.editor.internal.mail.shared.core.internal.support.HashBlockWriter;
import com.belvovio.editor.internal.c.a.e.system.exceptions.ObjectDisposedException;

public abstract class Hmac extends KeyedDigest {

	private boolean disposed = false;
	private String hashName;
	// variable object to keep track of the correct hash algorithm
	private Digest hashAlgorithm;

	private HashBlockWriter hmacCore;
	/**
	 * Block size in bytes: it sets the pad length and the limit above which keys are hashed, so
	 * subclasses change it before setting the key.
	 */
	private int blockSize = 64;

	protected Hmac() {

	}

	protected int getBlockSize() {
		return blockSize;
	}

	protected void setBlockSize(int value) {
		blockSize = value;
	}

	public void setHashName(String hashName) {
		this.hashName = hashName;
		hashAlgorithm = Digest.createInstance(this.hashName);
	}

	@Override
	public byte[] getKey() {
		return super.getKey().clone();
	}

	@Override
	public void setKey(byte[] value) {
		// A key of exactly the block size is kept as is, while a 65-byte key with block size 64 is
		// replaced by its digest.
		if (value != null && value.length > getBlockSize()) {
			// keys longer than the block size are replaced by their hash
			super.setKey(hashAlgorithm.computeHash(value));
		} else {
			super.setKey(value.clone());
		}
	}

	HashBlockWriter getHmacCore() {
		if (hmacCore == null) {
			// With the default 64 the writer receives 8; the writer is built once, so later block
			// size changes do not reach it.
			hmacCore = new HashBlockWriter(hashAlgorithm, getBlockSize() >> 3);
		}
		return hmacCore;
	}

	private byte[] xorPad(byte[] key, byte pad) {
		byte[] pool = new byte[getBlockSize()];

		// A 20-byte key with block size 64 fills pool[0..19] with key XOR pad and pool[20..63]
		// with pad alone.
		for (int i = 0; i < key.length; i++) {
			pool[i] = (byte) ((key[i]) ^ (pad));
		}
		for (int i = key.length; i < getBlockSize(); i++) {
			pool[i] = pad;
		}
		return pool;
	}

	@Override
	protected void dispose(boolean disposing) {
		if (!disposed) {
			super.dispose(disposing);
		}
	}

	@Override
	protected void hashCore(byte[] rgb, int ib, int cb) {
		if (disposed) {
			throw new ObjectDisposedException("HMACSHA1");
		}

		// On the first block, reset writes the inner-padded key first.
		if (state == 0) {
			reset();
			state = 1;
		}

		getHmacCore().write(rgb, ib, cb);
	}

	@Override
	protected byte[] finishHash() {
		if (disposed) {
			throw new ObjectDisposedException("HMAC");
		}

		state = 0;

		getHmacCore().flush();

		// This relies on the flush having completed a hash on hashAlgorithm; getHash throws
		// CryptographicUnexpectedOperationException when none is stored.
		byte[] hash1 = hashAlgorithm.getHash();

		byte[] pad = xorPad(getKey(), (byte) 0x5C);
		hashAlgorithm.reset();

		// The 0x5C pad goes in as a middle block and hash1 as the final block, which stores the
		// outer result; pad also serves as the output buffer and gets its own bytes back.
		hashAlgorithm.transformBlock(pad, 0, pad.length, pad, 0);
		hashAlgorithm.transformFinalBlock(hash1, 0, hash1.length);

		byte[] result = hashAlgorithm.getHash();
		// Resetting here leaves the inner digest ready for this object's next reset.
		hashAlgorithm.reset();

		// Clear the pad and hash1 buffers
		ArrayHelper2.clearBytes(pad, 0, pad.length);
		ArrayHelper2.clearBytes(hash1, 0, hash1.length);

		return result;
	}

	@Override
	public void reset() {
		if (disposed) {
			throw new ObjectDisposedException("HMAC");
		}

		state = 0;

		getHmacCore().reset();

		// Compute the initial padding for the inner hash.
		byte[] pad = xorPad(getKey(), (byte) 0x36);
		hashAlgorithm.reset();

		// Write the padded key
		getHmacCore().write(pad);

		// Clear the pad buffer
		ArrayHelper2.clearBytes(pad, 0, pad.length);
	}

	/**
	 * Both factories cast to Hmac whatever TextEncoding.createInstance returns for the name.
	 */
	public static Hmac createHmac() {
		return createHmac("System.Security.Cryptography.HMAC");
	}

	public static Hmac createHmac(String HashName) {
		return (Hmac) TextEncoding.createInstance(HashName);
	}

}

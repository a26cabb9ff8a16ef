package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.DisposeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.mail.shared.core.internal.support.ResourceStrings;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Security.Cryptography.CryptographicUnexpectedOperationException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.ObjectDisposedException;

public abstract class Digest implements CryptoTransform {

	/**
	 * Set by finishHash; stays null until the first hash completes.
	 */
	byte[] hash;
	protected int hashSize; // in bits
	// The size of the bit sequence returned by the hash algorithm
	protected int state;
	// Current state of the hash operation.
	private boolean disposed = false;

	protected Digest() {
	}

	// Whether the transform can be reused.
	@Override
	public boolean canReuseTransform() {
		return true;
	}

	// Computes the hash value for the input data.
	public byte[] computeHash(byte[] buffer) {
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		}
		return computeHash(buffer, 0, buffer.length);
	}

	// Computes the hash value for the specified region of the input byte array.
	public byte[] computeHash(byte[] buffer, int offset, int count) {
		if (disposed) {
			throw new ObjectDisposedException("HashAlgorithm");
		}
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		}
		if (offset < 0) {
			throw new ArgumentOutOfRangeException("offset", "< 0");
		}
		if (count < 0) {
			throw new ArgumentException("count", "< 0");
		}

		if (offset > buffer.length - count) {
			throw new ArgumentException("offset + count", ResourceStrings.get("Overflow"));
		}

		// Hashes, finishes, then resets, so the same instance can start a new message on the next
		// call.
		this.hashCore(buffer, offset, count);
		hash = finishHash();
		reset();
		return hash;
	}

	// Creates an instance of the specified implementation of a hash algorithm.
	public static Digest createInstance(String HashName) {
		// Any result that is not a Digest throws ClassCastException at this cast.
		return (Digest) TextEncoding.createInstance(HashName);
	}

	// Gets the value of the computed hash code.
	public byte[] getHash() {
		// Throws until some computeHash or transformFinalBlock call has completed.
		if (hash == null) {
			throw new CryptographicUnexpectedOperationException(ResourceStrings.get("No hash value computed."));
		}
		return hash;
	}

	/**
	 * rgb is the data, ib the start offset and cb the byte count, as passed through by computeHash
	 * and transformBlock.
	 */
	protected abstract void hashCore(byte[] rgb, int ib, int cb);

	protected abstract byte[] finishHash();

	// Gets the size, in bits, of the computed hash code.
	public int getHashSize() {
		return hashSize;
	}

	// Initializes an implementation of HashAlgorithm.
	public abstract void reset();

	// Marks this instance as disposed.
	protected void dispose(boolean disposing) {
		disposed = true;
	}

	/**
	 * Releases all resources used by the Digest
	 */
	@Override
	public void dispose() {
		dispose(true);
		DisposeHelper.suppressFinalize(this);
	}

	@Override
	public int transformBlock(byte[] inputBuffer, int inputOffset, int inputCount, byte[] outputBuffer,
			int outputOffset) {
		// parameter validation
		if (inputBuffer == null) {
			throw new ArgumentNullException("inputBuffer");
		}
		if (inputOffset < 0) {
			throw new ArgumentOutOfRangeException("inputOffset", "< 0");
		}
		// ordered to avoid possible integer overflow
		if (inputCount < 0) {
			throw new ArgumentException("inputCount");
		}
		// The subtraction form keeps inputOffset + inputCount from overflowing.
		if (inputOffset < 0 || inputOffset > inputBuffer.length - inputCount) {
			throw new ArgumentException("inputBuffer");
		}

		// A null outputBuffer is allowed: the block is then hashed but not copied.
		if (outputBuffer != null) {
			if (outputOffset < 0) {
				throw new ArgumentOutOfRangeException("outputOffset", "< 0");
			}
			// ordered to avoid possible integer overflow
			if (outputOffset > outputBuffer.length - inputCount) {
				throw new ArgumentException("outputOffset + inputCount", ResourceStrings.get("Overflow"));
			}
		}
		// "update" this block in the current transformation
		hashCore(inputBuffer, inputOffset, inputCount);
		if (outputBuffer != null) {
			// Input passes through unchanged; only the hash state is updated.
			ArrayCopier.copy(Array.wrap(inputBuffer), inputOffset, Array.wrap(outputBuffer), outputOffset,
					inputCount);
		}
		return inputCount;
	}

	@Override
	public byte[] transformFinalBlock(byte[] inputBuffer, int inputOffset, int inputCount) {
		// parameter validation
		if (inputBuffer == null) {
			throw new ArgumentNullException("inputBuffer");
		}

		if (inputCount < 0) {
			throw new ArgumentException("inputCount");
		}

		if (inputOffset > inputBuffer.length - inputCount) {
			throw new ArgumentException("inputOffset + inputCount", ResourceStrings.get("Overflow"));
		}

		// Returns a copy of the input; the digest itself is read afterwards through getHash.
		byte[] outputBuffer = new byte[inputCount];
		{
			ArrayCopier.copy(Array.wrap(inputBuffer), inputOffset, Array.wrap(outputBuffer), 0,
					inputCount);
			hashCore(inputBuffer, inputOffset, inputCount);
			hash = finishHash();
			// Resets after finishing so the next block starts a fresh message.
			reset();
		}
		return outputBuffer;
	}

	@Override
	public String toString() {
		// Keeps the text after the last '.', so a type named a.b.HmacSha1 prints as
		// System.Security.Cryptography.HmacSha1.
		String typeName = ObjectExtensions.getTypeInfo(this).getFullName()
				.substring(ObjectExtensions.getTypeInfo(this).getFullName().lastIndexOf('.') + 1);
		return "System.Security.Cryptography." + typeName;
	}

}

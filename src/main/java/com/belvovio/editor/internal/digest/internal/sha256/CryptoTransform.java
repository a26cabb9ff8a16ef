/*
 * Disposable block transform: transformBlock processes middle chunks into a caller's buffer and
 * returns a count, while transformFinalBlock returns a new array.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public interface CryptoTransform extends IDisposable {

	boolean canReuseTransform();

	int transformBlock(byte[] inputBuffer, int inputOffset, int inputCount, byte[] outputBuffer, int outputOffset);

	byte[] transformFinalBlock(byte[] inputBuffer, int inputOffset, int inputCount);
}

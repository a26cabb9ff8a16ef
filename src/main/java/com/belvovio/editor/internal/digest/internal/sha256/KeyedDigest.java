/*
 * Digest holding a key: it stores and returns clones and zeroes the old key bytes before replacing
 * them or on dispose. setKey throws CryptographicException while state is nonzero, that is, while
 * a computation is open, so keys change only between computations.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.globalization.ArrayHelper2;
import com.belvovio.editor.internal.mail.shared.core.internal.support.ResourceStrings;
import com.belvovio.editor.internal.c.a.e.system.exceptions.CryptographicException;

public abstract class KeyedDigest extends Digest {
	protected byte[] key;

	protected KeyedDigest() {

	}

	public byte[] getKey() {
		return key.clone();
	}

	public void setKey(byte[] value) {
		if (state != 0) {
			throw new CryptographicException(ResourceStrings.get("Key can't be changed at this state."));
		}

		clearKey();
		key = value.clone();
	}

	@Override
	protected void dispose(boolean disposing) {
		clearKey();
		super.dispose(disposing);
	}

	private void clearKey() {
		if (key != null) {
			ArrayHelper2.clearBytes(key, 0, key.length);
		}
	}

}

/*
 * Abstract Digest with a 128-bit hash size; createMd5 casts whatever TextEncoding.createInstance
 * yields for a name, defaulting to the MD5 name.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

public abstract class ImageOperation extends Digest {
	public static ImageOperation createMd5() {
		return createMd5("System.Security.Cryptography.MD5");
	}

	protected ImageOperation() {
		hashSize = 128;
	}

	public static ImageOperation createMd5(String HashName) {
		return (ImageOperation) TextEncoding.createInstance(HashName);
	}

}

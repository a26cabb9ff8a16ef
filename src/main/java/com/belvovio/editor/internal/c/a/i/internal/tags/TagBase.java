package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.icc.BigEndianReader;

/**
 * Base of the ICC tag types. A tag's data starts with its type signature and a reserved word;
 * read takes the whole tag and checkSignature rejects a signature the class does not handle.
 */
public abstract class TagBase {
	protected int signature;
	protected long reserved;

	/**
	 * Creates an empty tag of the class that reads the given type signature.
	 */
	public static TagBase create(int signature) {
		return TagTypeFactory.createTag(signature);
	}

	public abstract void read(BigEndianReader r);

	protected abstract void checkSignature();
}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

/**
 * Base for parsed tag data. create throws NotSupportedException for any type that TagTypeFactory
 * does not handle.
 */
abstract class TagDataBase {
	/** Size of the tag data in bytes.*/
	protected long size;

	/** Tag type signature.*/
	protected int type;

	/** Creates the tag data implementation for the given tag type.*/
	public static TagDataBase create(int type) {
		return TagTypeFactory.createForType(type);
	}

	/** Initializes tag type specific members of this tag data.*/
	protected abstract void init();

	/** Reads tag data structure from the data stream reader.*/
	public abstract void read(IccDataReader r);
}

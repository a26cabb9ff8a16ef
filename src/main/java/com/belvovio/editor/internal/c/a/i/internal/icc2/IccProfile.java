package com.belvovio.editor.internal.c.a.i.internal.icc2;

/**
 * Base of the ICC tag types (curves, XYZ values, LUTs): each subclass reads its own data after the
 * 8-byte tag header of type signature and reserved field, and checks the signature it read.
 */
public abstract class IccProfile {
    protected int signature;
    protected long tagReserved;

    public abstract void read(IccReader reader);

    protected abstract void checkSignature();

    /** An unread tag of the given type signature; the caller still calls read. */
    public static IccProfile createTag(int signature) {
        return TagFactory.createTag(signature);
    }

    /** Same as createTag: the tag class that the type signature at a tag's offset names. */
    public static IccProfile forSignature(int signature) {
        return TagFactory.createTag(signature);
    }
}

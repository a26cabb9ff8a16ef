package com.belvovio.editor.internal.c.a.s.internal.icc;

/// <summary>
/// Base class for all tag types.
/// </summary>
abstract class TagData {
    /**
     * Picks the subclass from the type signature. read() starts at that signature again.
     */
    public static TagData create(int typeSign) {
        return TagFactory.createTagData(typeSign);
    }

    public abstract void read(BinaryReader2 reader);

    protected int typeSignature;
    protected long reserved;

    protected abstract void validate();
}

package com.belvovio.editor.internal.c.a.e.internal.curves;

abstract class IccTag
{
    /**
     * The type of this IccTag.
     */
    protected int type;

    protected long offset; // For inner use
    
    /**
     * Creates the tag by type.
     * 
     * @param type
     *            The tag type.
     * @return Tag of specified type.
     */
    public static IccTag createTag(int type)
    {
        return IccTagFactory.create(type);
    }

    /**
     * Reads tag from file using specified reader.
     * 
     * @param reader
     *            The reader.
     */
    public abstract void read(IccBinaryReader reader);
    
    /**
     * Tests type from created tag.
     */
    protected abstract void validateType();
}

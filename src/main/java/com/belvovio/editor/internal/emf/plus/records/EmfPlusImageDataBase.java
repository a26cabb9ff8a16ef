package com.belvovio.editor.internal.emf.plus.records;

/**
 * Image payloads. Callers write getType ahead of this object's bytes.
 */
public abstract class EmfPlusImageDataBase extends EmfPlusRecord2
{
    /**
     * Get the type of the image data
     * @return Image type code
     */
    public abstract int getType();

    @Override
    public int getRecordType()
    {
        return 16392;
    }
}

/*
 * Writes a 36-byte record of type 16426: a 12-byte header with zero flags, followed by the matrix
 * of the given AffineTransform.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * Sets basic transform matrix.
 */
public class EmfPlusSetTransformRecord extends EmfPlusRecord2
{
    // Standard transform matrix
    private AffineTransform transform;

    public EmfPlusSetTransformRecord(AffineTransform transform)
    {
        this.transform = transform;
    }

    @Override
    public int getRecordType()
    {
        return 16426;
    }

    @Override
    public int getSize()
    {
        return 36;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeShort(16426);
        writer.writeShort(0); // Flags
        writer.writeInt(36); // Size of the record
        // A data size of 24 means writeTransform must emit six 4-byte values, one per
        // AffineTransform matrix entry, for the record size of 36 to hold.
        writer.writeInt(24); // Size of Data in bytes
        writer.writeTransform(transform);
        return 36;
    }
}

/*
 * Record body made of one Point taking 8 bytes, decoded at the given offset by read and encoded by
 * write, which returns the offset just past it. The point changes only through read or through
 * subclasses using the protected field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Point;
import java.io.IOException;

public abstract class PointRecord extends Record {

	protected Point point;

	@Override
    public void read(byte[] data, int offset, int sizeInBytes) throws ImageFormatException, IOException
    {
		this.point = BinaryIO.readPoint(data, offset);
    }

    @Override
    public int getSize()
    {
        return 8;
    }

    @Override
    public int write(byte[] buffer, int bufferIndex)
    {
        BinaryIO.writePoint(buffer, bufferIndex, this.point);
        return bufferIndex + 8;
    }
}

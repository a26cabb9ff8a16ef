package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Rectangle;
import java.io.IOException;

/**
 Record object that has a RectangleData.
*/
abstract public class RectangleRecord extends Record
{
    /**
     Rectangle object.
    */
    protected Rectangle bounds;

    /**
     Reads the specified sizeInBytes.
     @param data The data.
     @param offset The offset.
     @param br The size in bytes.
    */
    @Override
    public void read(byte[] data, int offset, int br) throws ImageFormatException, IOException
    {
        // The third parameter holds the size in bytes and is ignored. Exactly 16 bytes are taken
        // as one rectangle.
        this.bounds = BinaryIO.readRectangle(data, offset);
        offset += 16;
    }

    /**
     Gets the sizeInBytes.
     @return Returns sizeInBytes.
    */
    @Override
    public int getSize()
    {
        // This is fixed at 16 and must stay equal to the bytes that write advances.
        return 16;
    }

    /**
     Writes the output.
     @param data The data.
     @param offset The offset.
     @return Returns the offset.
    */
    @Override
    public int write(byte[] data, int offset)
    {
        BinaryIO.writeRectangle(data, offset, this.bounds);
        // The returned offset always equals the input offset plus 16, matching getSize.
        return offset + 16;
    }
}

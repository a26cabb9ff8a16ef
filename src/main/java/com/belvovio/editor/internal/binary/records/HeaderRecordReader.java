/*
 * Decodes a 12-byte header: a 32-bit flags value followed by two 32-bit floats for the X and Y
 * scale, read in that order.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.ScalePoint;

class HeaderRecordReader
{
    public static ScalePoint readHeader(BinaryReader2 reader)
    {
        ScalePoint header = new ScalePoint();
        header.setFlags(reader.readInt32());
        header.setScaleX(reader.readSingle());
        header.setScaleY(reader.readSingle());
        return header;
    }
}

/*
 * Copies raw row bytes into a zero-filled buffer of the painter's row length. For an 8-byte row, 5
 * input bytes leave three trailing zeros, and longer input is cut at 8. A snapshot copy is set on
 * the painter before the live buffer, bytesUsed records the bytes copied, and the full row length
 * is returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster.compression;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclPainter;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.LittleEndianBinaryWriter;

import java.io.IOException;
import java.util.Arrays;

public class UnencodedCodec
{
	public static int writeUnencoded(PclPainter painter, byte[] data, int length, LittleEndianBinaryWriter writer) throws IOException
	{
		return writeUnencoded(painter, data, 0, length, writer);
	}

	public static int writeUnencoded(PclPainter painter, byte[] data, int offset, int length, LittleEndianBinaryWriter writer) throws IOException{
        if (offset > data.length) {
            throw new IllegalArgumentException("Offset greater than length of the data row.");
        }

        if (offset + length > data.length) {
            length = data.length - offset;
        }
        int rowLength = painter.getRowLength();
        if (length > rowLength) {
            length = rowLength;
        }

        byte[] rowBuffer = new byte[rowLength];
        Arrays.fill(rowBuffer, (byte) 0);
        System.arraycopy(data, offset, rowBuffer, 0, length);

        painter.setRow(painter.new RowSnapshot(Arrays.copyOf(rowBuffer, rowBuffer.length)));
        painter.setRow(rowBuffer);
        painter.setBytesUsed(length);
        return rowLength;
    }
}

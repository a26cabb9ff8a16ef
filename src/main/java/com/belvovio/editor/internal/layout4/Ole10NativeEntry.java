/*
 * Wraps the "\1Ole10Native" OLE stream, which is an int byte count followed by that many bytes.
 * load returns null when the stream is absent, and writeData writes the count and bytes back in
 * the same layout.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class Ole10NativeEntry extends RecordBase2
{
    private byte[] nativeData;

    static Ole10NativeEntry load(com.belvovio.editor.internal.support.internal.OleStorage oleStorage) throws Exception
    {
        if (oleStorage.containsStream("\1Ole10Native"))
        {
            return new Ole10NativeEntry(new com.belvovio.editor.internal.support.internal.BinaryReader2(oleStorage.openStream("\1Ole10Native")));
        }

        return null;
    }

    Ole10NativeEntry()
    {
    }

    private Ole10NativeEntry(com.belvovio.editor.internal.support.internal.BinaryReader2 reader) throws Exception
    {
        int size = reader.readInt();
        // A negative count or one larger than the bytes left throws; a count of 10 with 6 bytes
        // left is rejected.
        if (size < 0 || !com.belvovio.editor.internal.support.internal.MapUtil.hasBytesLeft(reader, size))
            throw new IllegalStateException("Invalid Ole10Native data size.");

        nativeData = reader.readBytes(size);
    }

    @Override
    protected final void writeData(BinaryWriter writer) throws Exception
    {
        // An entry built with the no-argument constructor needs setNativeData before it is
        // written.
        writer.writeInt(nativeData.length);
        writer.writeBytes(nativeData);
    }

    @Override
    protected final String getName()
    {
        return "\1Ole10Native";
    }

    final byte[] getNativeData()
    {
        return nativeData;
    }

    final void setNativeData(byte[] value)
    {
        nativeData = value;
    }
}

/*
 * Holds one binary record made of a byte block and a name, read from and written back to a stream
 * in the same layout: two 16-bit lengths, then the bytes, then the name.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class FontEntry
{
    // x-byte data
    private byte[] binaryData;
    // string stored after the data, written with a terminating character
    private String name;

    FontEntry(BinaryReader2 r, int version) throws Exception
    {
        int dataLength = r.readShort();
        int characterCount = r.readShort();
        this.binaryData = r.readBytes(dataLength);
        this.name = StyleResolver2.readString(r, characterCount, version);
    }

    final void writeEntry(BinaryWriter o, int version) throws Exception
    {
        o.writeShort((short) this.binaryData.length);
        // The count includes the terminating character, so "Arial" is written as 6.
        o.writeShort((short) (this.name.length() + 1));
        o.writeBytes(this.binaryData);
        StyleResolver2.writeString(o, this.name, version, false);
    }
}

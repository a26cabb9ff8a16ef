/*
 * Reads four UInt32 values, a nine-Int32 matrix as the palette and three Int32 values into a
 * MetafileHeaderV2, then a description block decoded with the default text encoding.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.MetafileHeaderV2;
import com.belvovio.editor.internal.bmp2.ObjectSet;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class BitBltRecordReader extends RecordReader {

    public CopyableObject readBitBlt(BinaryReader2 reader) {
        // Stepping back 8 bytes makes those bytes part of the description length.
        long startOffset = reader.getStream().getPosition() - 8L;

        MetafileHeaderV2 header = new MetafileHeaderV2();
        header.setSignature(reader.readUInt32());
        header.setVersion(reader.readUInt32());
        header.setRecordCount((int) reader.readUInt32());
        header.setHandleCount((int) reader.readUInt32());
        header.setPalette((ObjectSet) new MatrixReader().readMatrix(reader));
        header.setDescriptionLength(reader.readInt32());
        header.setDescriptionOffset(reader.readInt32());
        header.setPixelFormat(reader.readInt32());

        // If each read advances by its width, this is 8 + 16 + 36 + 12 = 72 bytes, which are read
        // and decoded as the description.
        int bytesReaded = (int) (reader.getStream().getPosition() - startOffset);
        if (bytesReaded > 0) {
            byte[] description = reader.readBytes(bytesReaded);
            header.setDescription(TextEncodings.getDefault().decode(description));
        }

        return header;
    }

}

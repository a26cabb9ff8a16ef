/*
 * Holds raw metafile bytes. It reads them from a record whose size field counts 8 bytes ahead of
 * the payload, and writes them back behind a METAFILEPICT header.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class MetafilePictureData extends PresentationObject {
    private byte[] metafileBytes;

    MetafilePictureData(final BinaryReader2 binaryReader2) throws Exception {
        binaryReader2.readInt();
        binaryReader2.readInt();
        final int recordSize = binaryReader2.readInt();
        binaryReader2.readBytes(8);
        // The 8 skipped bytes count toward recordSize, so a size of 108 yields 100 payload bytes.
        this.metafileBytes = binaryReader2.readBytes(recordSize - 8);
    }

    MetafilePictureData(final byte[] metafileBytes) {
        this.metafileBytes = metafileBytes;
    }

    @Override
    final void process(final BinaryWriter binaryWriter) throws Exception {
        binaryWriter.writeInt(1281);
        binaryWriter.writeInt(5);
        ExtensionRegistry.writeString(binaryWriter, "METAFILEPICT");
        binaryWriter.writeInt(0);
        binaryWriter.writeInt(0);
        // The size includes the two zero ints that follow, so 100 bytes are written with a size of
        // 108.
        binaryWriter.writeInt(this.metafileBytes.length + 8);
        binaryWriter.writeInt(0);
        binaryWriter.writeInt(0);
        binaryWriter.writeBytes(this.metafileBytes);
    }
}

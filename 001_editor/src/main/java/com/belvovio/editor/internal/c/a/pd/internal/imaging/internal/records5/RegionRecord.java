/*
 * Base for records that carry an object id, an extra int and geometry stored as a BitmapImage,
 * whose data and header blocks are located by offsets inside the record. The body is six ints
 * followed by the geometry bytes. read resolves the two offsets against a base 8 bytes before the
 * body and always loads the geometry. write emits zeroed locators when no geometry is set, or else
 * computed locators followed by the geometry bytes. render wraps the geometry's image in a
 * TexturePaintOperation registered under the object id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.TexturePaintOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.io.IOException;
import java.util.Arrays;

public abstract class RegionRecord extends Record {
    int objectId;
    int extra;
    BitmapImage geometry;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException {
        // Locator offsets count from 8 bytes before the body, so this is the base they are added
        // to.
        int geometryHeaderOffset = offset - 8;
        this.objectId = BinaryIO.readInt(data, offset);
        offset += 4;
        this.extra = BinaryIO.readInt(data, offset);
        offset += 4;
        int geometryOffset = BinaryIO.readInt(data, offset);
        offset += 4;
        int geometrySize = BinaryIO.readInt(data, offset);
        offset += 4;
        int headerOffset = BinaryIO.readInt(data, offset);
        offset += 4;
        int headerSize = BinaryIO.readInt(data, offset);
        offset += 4;
        this.geometry = new BitmapImage();
        // Loads without any condition, so read always leaves geometry non-null.
        this.geometry.loadDib(data, geometryHeaderOffset + geometryOffset, geometrySize, geometryHeaderOffset + headerOffset, headerSize);
    }

    @Override
    public void setValues(int[] indices) {
        this.objectId = getValueAt(indices, this.objectId);
    }

    @Override
    public int getSize() {
        // 24 is the six 4-byte ints; this needs geometry to be set.
        return 24 + this.geometry.length();
    }

    @Override
    public int write(byte[] data, int offset) {
        int headerOffset = offset - 8;
        BinaryIO.writeInt(data, offset, this.objectId);
        offset += 4;
        BinaryIO.writeInt(data, offset, this.extra);
        offset += 4;
        if (this.geometry == null) {
            // Without geometry, the four locator ints are zero-filled, 16 bytes in all.
            Arrays.fill(data, offset, offset + 16, (byte)0);
            offset += 16;
        } else {
            int geometryDataOffset = 32;
            // The header block is placed right after the data block, whose size is given by
            // dibOffset.
            int geometryDataSize = this.geometry.dibOffset();
            int geometryHeaderOffset = geometryDataOffset + geometryDataSize;
            int geometryHeaderSize = this.geometry.dibLength();
            BinaryIO.writeInt(data, offset, geometryDataOffset - headerOffset);
            offset += 4;
            BinaryIO.writeInt(data, offset, geometryDataSize);
            offset += 4;
            BinaryIO.writeInt(data, offset, geometryHeaderOffset - headerOffset);
            offset += 4;
            BinaryIO.writeInt(data, offset, geometryHeaderSize);
            offset += 4;
            // copyTo returns the offset after the copied geometry bytes, which becomes the end of
            // the record.
            offset = this.geometry.copyTo(data, offset);
        }
        return offset;
    }

    @Override
    public void render(MetafileRenderer renderer, Metafile metafile, int indent) throws ImageFormatException {
        // Needs a geometry, since getImage is called on it directly.
        TexturePaintOperation texturePaint = new TexturePaintOperation(this.geometry.getImage());
        renderer.putObject(this.objectId, texturePaint);
    }

    public BitmapImage getGeometry() {
        return this.geometry;
    }
}

/*
 * Holds a record made of a 32-bit key, two rectangles and a bitmap payload, and converts it to and
 * from a byte array. read decodes the key, bounds and clip in that order, each rectangle from four
 * shorts stored height first, and then hands the rest of the data to the bitmap's raw reader.
 * write emits the same sequence through BinaryIO.writeRectangle and the bitmap's core writer.
 * There is no mode field and no constructor that sets fields, so read must run before getSize,
 * write or render, which all use payload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended;

import java.awt.Rectangle;
import java.io.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

public final class DualRectRecord extends AbstractRecord {
    int key;
    Rectangle bounds;
    Rectangle clip;
    BitmapImage payload;

    @Override
    public int getType() {
        return 2851;
    }

    @Override
    public int getSize() {
        // 12 + 8 is the 20-byte header: 4 key bytes plus two 8-byte rectangles. Unlike the sibling
        // records, the payload part comes from estimateFileSize rather than a plain length.
        return 12 + 8 + payload.estimateFileSize();
    }

    public int getKey() {
        return key;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public Rectangle getClip() {
        return clip;
    }

    public BitmapImage getPayload() {
        return payload;
    }

    /**
     * Read data
     */
    @Override
    public void read(byte[] data, int startIndex, int dataSize) throws ImageFormatException, IOException {
        int curIndex = startIndex;
        this.key = BinaryIO.readInt(data, curIndex);
        curIndex += 4;
        // Same back-to-front layout as DualRectModeRecord: height at the cursor, then width, y and
        // finally x six bytes on.
        this.bounds = new Rectangle(
                BinaryIO.readShort(data, curIndex + 6), // left
                BinaryIO.readShort(data, curIndex + 4), // top
                BinaryIO.readShort(data, curIndex + 2), // width
                BinaryIO.readShort(data, curIndex)); // height
        curIndex += 8;
        this.clip = new Rectangle(
                BinaryIO.readShort(data, curIndex + 6), // left
                BinaryIO.readShort(data, curIndex + 4), // top
                BinaryIO.readShort(data, curIndex + 2), // width
                BinaryIO.readShort(data, curIndex)); // height
        curIndex += 8;
        this.payload = new BitmapImage();
        // The full dataSize is passed through unchanged, together with the cursor just past the 20
        // header bytes.
        payload.readRawBitmap(data, curIndex, dataSize);
    }

    @Override
    public int write(byte[] data, int startIndex) {
        int curIndex = startIndex;
        BinaryIO.writeInt(data, curIndex, this.key);
        curIndex += 4;
        BinaryIO.writeRectangle(data, curIndex, this.bounds);
        curIndex += 8;
        BinaryIO.writeRectangle(data, curIndex, this.clip);
        curIndex += 8;
        // Returns the result of writeBitmapCore, which writes the payload immediately after the 20
        // header bytes.
        return payload.writeBitmapCore(data, curIndex);
    }

    @Override
    public void render(GraphicsContext2 graphics, Metafile container, int scaledMetaUnitsInPixels) throws ImageFormatException {
        // Same drawing call as DualRectModeRecord: clip as the third argument, bounds as the
        // fourth, then the base render.
        graphics.drawRasterOperation(this.key, payload.getImage(), clip, this.bounds);
        super.render(graphics, container, scaledMetaUnitsInPixels);
    }
}

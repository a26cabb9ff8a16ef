/*
 * Holds one metafile record made of a 32-bit key, a 16-bit mode, two rectangles and a bitmap
 * payload, and converts it to and from a byte array. read and write use the same field order: key,
 * mode, bounds, clip, then the payload, with each rectangle stored as four shorts in the order
 * height, width, top, left. getSize counts the fixed 22 header bytes plus the payload length, and
 * render passes the key, the payload image and both rectangles to the graphics context. The
 * rectangles and payload stay null until read or the three-argument constructor runs, so getSize,
 * write and render need one of them first.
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

public final class DualRectModeRecord extends AbstractRecord {
    int key;
    short mode;
    Rectangle bounds;
    Rectangle clip;
    BitmapImage payload;

    public int getKey() {
        return key;
    }
    public short getMode() {
        return mode;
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
     * Leaves every field at its default (null rectangles and payload, zero key and mode), so read
     * must fill it before getSize, write or render dereference payload.
     */
    public DualRectModeRecord() {
    }

    public DualRectModeRecord(BitmapImage payload, Rectangle bounds, Rectangle clip) {
        super();
        // mode is not set here and stays 0, so write emits a zero mode for records built this way.
        this.key = 13369376; // SRCCOPY raster operation
        this.payload = payload;
        this.bounds = bounds;
        this.clip = clip;
    }

    @Override
    public int getType() {
        return 3907;
    }

    @Override
    public int getSize() {
        // 18 + 4 is the fixed 22-byte header: 4 bytes of key, 2 of mode and 8 for each rectangle,
        // so a 100-byte payload gives 122.
        return 18 + 4 + payload.length();
    }

    @Override
    public void read(byte[] data, int startIndex, int dataSize) throws ImageFormatException, IOException {
        int curIndex = startIndex;
        this.key = BinaryIO.readInt(data, curIndex);
        
        //**** Header
        curIndex += 4;
        this.mode = BinaryIO.readShort(data, curIndex);
        curIndex += 2;
        // Reads back to front: the short at the cursor becomes the height and the short six bytes
        // on becomes x, the same order write uses.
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

        //**** Payload
        this.payload = new BitmapImage();
        // The length given to loadRaw is dataSize minus the absolute cursor, and false is passed
        // as the compression flag.
        payload.loadRaw(data, curIndex, dataSize - curIndex, false);
    }

    @Override
    public int write(byte[] data, int startIndex) {
        int curIndex = startIndex;
        BinaryIO.writeInt(data, curIndex, this.key);

        //**** Header
        curIndex += 4;
        
        BinaryIO.writeShort(data, curIndex, this.mode);
        curIndex += 2;
        // Each cast keeps only the low 16 bits, so a height of 40000 is stored as -25536.
        BinaryIO.writeShort(data, curIndex, (short) this.bounds.height);
        curIndex += 2;
        BinaryIO.writeShort(data, curIndex, (short) this.bounds.width);
        curIndex += 2;
        BinaryIO.writeShort(data, curIndex, (short) this.bounds.y);
        curIndex += 2;
        BinaryIO.writeShort(data, curIndex, (short) this.bounds.x);
        curIndex += 2;

        BinaryIO.writeShort(data, curIndex, (short) this.clip.height);
        curIndex += 2;
        BinaryIO.writeShort(data, curIndex, (short) this.clip.width);
        curIndex += 2;
        BinaryIO.writeShort(data, curIndex, (short) this.clip.y);
        curIndex += 2;
        BinaryIO.writeShort(data, curIndex, (short) this.clip.x);
        curIndex += 2;

        // Payload
        return payload.copyTo(data, curIndex);
    }

    @Override
    public void render(GraphicsContext2 graphics,
            Metafile container,
            int scaledMetaUnitsInPixels) throws ImageFormatException {
        
        // clip goes in as the third argument and bounds as the fourth, and the base render runs
        // only after the payload is drawn.
        graphics.drawRasterOperation(this.key, payload.getImage(), clip, this.bounds);
        super.render(graphics, container, scaledMetaUnitsInPixels);
    }
}

/*
 * Parses, rewrites and applies the metafile header record. read requires at least 80 payload bytes
 * and a fixed signature value, loads the fixed fields, and decodes the UTF-16LE description when
 * its count and offset fit. It keeps the bytes before and after that description as prefixData and
 * suffixData. write emits the fixed fields again, places the description right after prefixData,
 * and appends suffixData. render configures the renderer's bounds, clip, logical scale, and source
 * and target sizes from the device and millimeter sizes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class EmfHeaderRecord extends Record {
    public Rectangle bounds;
    public Rectangle frame;
    public int version;
    public int fileSize;
    public int recordCount;
    public short handleCount;
    public String description;
    public int paletteEntryCount;
    public Dimension deviceSize;
    public Dimension millimeterSize;
    byte[] prefixData = null;
    byte[] suffixData = null;
    String[] strings = new String[3];

    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws ImageFormatException, IOException {
        int start = startIndex - 8; // rollback to begining of the record

        // The 80 bytes cover the fixed fields: two 16-byte rectangles, eight 4-byte slots and two
        // 8-byte dimensions.
        if (recordSize < 80)
            throw new ImageFormatException("This is not EMF file");

        // Both default to recordSize, so without an accepted description the prefix runs up to
        // recordSize and no suffix is kept.
        int minDescriptionPos = recordSize;
        int maxDescriptionPosEnd = recordSize;

        this.bounds = BinaryIO.readRectangle(data, startIndex);
        startIndex += 16;
        this.frame = BinaryIO.readRectangle(data, startIndex);
        startIndex += 16;
        int temp = BinaryIO.readInt(data, startIndex);
        startIndex += 4;
        if (temp != 0x464D4520)
            throw new ImageFormatException("This is not EMF file");

        version = BinaryIO.readInt(data, startIndex);
        startIndex += 4;
        fileSize = BinaryIO.readInt(data, startIndex);
        startIndex += 4;
        recordCount = BinaryIO.readInt(data, startIndex);
        startIndex += 4;
        handleCount = BinaryIO.readShort(data, startIndex);
        startIndex += 4; // this is a 16-bit value, reserved is always left out
        int t3 = BinaryIO.readInt(data, startIndex);
        startIndex += 4;
        int offset = BinaryIO.readInt(data, startIndex);
        startIndex += 4;
        // t3 counts UTF-16 characters of 2 bytes each, and an offset below 88 (8 header bytes plus
        // 80 fixed bytes) would overlap the fixed fields. With start 0, t3 = 10 and offset 100
        // span bytes 100 to 120 and need a recordSize of at least 120.
        if ((t3 > 0) && (offset >= 88) && (offset + start + (t3 * 2)) <= recordSize) {
            description = new String(data, offset + start, t3 * 2, "UTF-16LE");
            minDescriptionPos = offset + start;
            maxDescriptionPosEnd = offset + start + (t3 * 2);
        }
        paletteEntryCount = BinaryIO.readInt(data, startIndex);
        startIndex += 4;
        deviceSize = BinaryIO.readDimension(data, startIndex);
        startIndex += 8;
        millimeterSize = BinaryIO.readDimension(data, startIndex);
        startIndex += 8;
        // The bytes between the end of the fixed fields and the start of the description are kept
        // verbatim for write.
        if (startIndex < minDescriptionPos) {
            prefixData = new byte[minDescriptionPos - startIndex];
            System.arraycopy(data, startIndex, prefixData, 0, prefixData.length);
        }

        if (maxDescriptionPosEnd < recordSize) {
            suffixData = new byte[recordSize - maxDescriptionPosEnd];
            System.arraycopy(data, maxDescriptionPosEnd, suffixData, 0, suffixData.length);
        }
    }

    @Override
    public int getRecordType() {
        return 0x00000001;
    }

    @Override
    public int getDataSize() {
        // Each description char becomes 2 bytes in UTF-16LE, matching what write copies.
        int size = 80;
        if (prefixData != null)
            size += prefixData.length;
        if (description != null)
            size += description.length() * 2;
        if (suffixData != null)
            size += suffixData.length;
        return size;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        BinaryIO.writeRectangle(buffer, offset, bounds);
        offset += 16;
        BinaryIO.writeRectangle(buffer, offset, frame);
        offset += 16;
        BinaryIO.writeInt(buffer, offset, 0x464D4520);
        offset += 4;
        BinaryIO.writeInt(buffer, offset, version);
        offset += 4;
        BinaryIO.writeInt(buffer, offset, fileSize);
        offset += 4;
        BinaryIO.writeInt(buffer, offset, recordCount);
        offset += 4;
        // The handle count takes 16 bits, and a zero short fills the rest of the 4-byte slot that
        // read skips.
        BinaryIO.writeShort(buffer, offset, handleCount);
        offset += 2;
        BinaryIO.writeShort(buffer, offset, (short) 0);
        offset += 2;

        byte[] descriptionBytes = null;
        int descriptionOffset = 0;
        if (description != null) {
            try {
                descriptionBytes = description.getBytes("UTF-16LE");
                // The offset is measured from the record start: 8 header bytes, 80 fixed bytes,
                // then prefixData, so a 12-byte prefix puts the description at 100.
                descriptionOffset = 88 + (prefixData != null ? prefixData.length : 0);
            } catch (UnsupportedEncodingException e) {
            }
        }

        // The length is written in chars, which is what read expects in t3.
        BinaryIO.writeInt(buffer, offset, descriptionBytes != null ? description.length() : 0);
        offset += 4;
        BinaryIO.writeInt(buffer, offset, descriptionBytes != null ? descriptionOffset : 0);
        offset += 4;
        BinaryIO.writeInt(buffer, offset, paletteEntryCount);
        offset += 4;
        BinaryIO.writeDimension(buffer, offset, deviceSize);
        offset += 8;
        BinaryIO.writeDimension(buffer, offset, millimeterSize);
        offset += 8;

        if (prefixData != null) {
            System.arraycopy(prefixData, 0, buffer, offset, prefixData.length);
            offset += prefixData.length;
        }

        if (description != null) {
            System.arraycopy(descriptionBytes, 0, buffer, offset, descriptionBytes.length);
            offset += descriptionBytes.length;
        }

        if (suffixData != null) {
            System.arraycopy(suffixData, 0, buffer, offset, suffixData.length);
            offset += suffixData.length;
        }

        return offset;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int repeatCount)
            throws ImageFormatException {
        // The device size sets the state's bounds at the origin; setClipBounds receives a clone,
        // so the state holds a Rectangle distinct from the one getClipBounds returned.
        renderer.getState().setBounds(new Rectangle(0, 0, this.deviceSize.width, this.deviceSize.height));
        renderer.getState().setClipBounds((Rectangle)renderer.getState().getClipBounds().clone());
        // The scale is device size over millimeter size in double arithmetic, for example 1024 /
        // 320 = 3.2; a zero millimeter size yields Infinity or NaN rather than an exception.
        renderer.setLogicalX(this.deviceSize.getWidth() / this.millimeterSize.getWidth());
        renderer.setLogicalY(this.deviceSize.getHeight() / this.millimeterSize.getHeight());
        renderer.setSourceSize(this.deviceSize);
        renderer.setTargetSize(this.millimeterSize);
    }
}

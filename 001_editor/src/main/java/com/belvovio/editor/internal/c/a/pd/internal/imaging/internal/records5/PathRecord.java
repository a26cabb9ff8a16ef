/*
 * Describes a pen-like object: a handle, width and style ints, a FillStyle, a dash array and
 * optional geometry held as a BitmapImage. The body starts with four locator ints giving where the
 * geometry's data and header blocks lie, measured from a point 8 bytes before the body. The pen
 * fields, the extended brush, a dash count and the dashes come next. read resolves the locators to
 * absolute positions and loads the geometry only when the data offset is positive, while write
 * recomputes them from the current field sizes. render packs everything into a PatternBrush
 * registered under the handle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.FillStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.io.IOException;

public final class PathRecord extends Record {

    int handle;
    int penWidth;
    int penStyle;
    FillStyle brush;
    int[] dashes;
    BitmapImage geometry;

    public PathRecord() {
    }

    /**
     * Copies the pen's brush and dash array and leaves geometry null, so write emits zero for all
     * four locators.
     */
    public PathRecord(Pen2 pen, int handle) {
        this.handle = handle;
        this.brush = pen.getBrush();
        this.geometry = null;
        this.penWidth = pen.getStyle();
        this.penStyle = pen.getWidth();
        dashes = pen.getDashArray();
    }

    @Override
    public void setValues(int[] indices) {
        this.handle = getValueAt(indices, this.handle);
    }

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException {
        // Positions in the locator fields count from 8 bytes before the body, so this is the base
        // they are added to.
        int pathHeaderOffset = offset - 8;
        this.handle = BinaryIO.readInt(data, offset);
        offset += 4;

        int pathDataOffset = BinaryIO.readInt(data, offset);
        offset += 4;
        int pathDataSize = BinaryIO.readInt(data, offset);
        offset += 4;
        int pathHeaderDataOffset = BinaryIO.readInt(data, offset);
        offset += 4;
        int pathHeaderDataSize = BinaryIO.readInt(data, offset);
        offset += 4;

        this.penWidth = BinaryIO.readInt(data, offset);
        offset += 4;
        this.penStyle = BinaryIO.readInt(data, offset);
        offset += 4;
        this.brush = new FillStyle();
        offset += this.brush.readFromExtended(data, offset);
        int dashes = BinaryIO.readInt(data, offset);
        offset += 4;
        // Bounds the count by the whole ints left in the buffer and rejects negatives; with 20
        // bytes left, at most 5 dashes are accepted.
        if (dashes < 0 || dashes > (data.length - offset) / 4) {
            throw new IOException("Invalid dash count: " + dashes);
        }
        this.dashes = new int[dashes];
        for (int i = 0; i < dashes; i++) {
            this.dashes[i] = BinaryIO.readInt(data, offset);
            offset += 4;
        }
        // A zero or negative data offset means there is no geometry, and geometry then stays null.
        if (pathDataOffset > 0) {
            this.geometry = new BitmapImage();
            // For example, a body at 108 gives a base of 100, so a data offset of 60 loads from
            // index 160.
            this.geometry.loadDib(data, pathHeaderOffset + pathDataOffset, pathDataSize, pathHeaderOffset + pathHeaderDataOffset, pathHeaderDataSize);
        }
    }

    @Override
    public int getType() {
        return 95;
    }

    @Override
    public int getSize() {
        int dashes = this.dashes != null ? this.dashes.length : 0;
        // 32 covers the handle, the four locators, width, style and the dash count, at 4 bytes
        // each; the brush, dashes and geometry each add nothing when absent.
        return 32 + (this.brush != null ? this.brush.getExtendedSize() : 0) + dashes * 4 + (this.geometry != null ? this.geometry.length() : 0);
    }


    @Override
    public int write(byte[] data, int offset) {

        int pathHeaderOffset = offset - 8;
        BinaryIO.writeInt(data, offset, this.handle);
        offset += 4;
        int recordDataOffset = 0;
        int recordDataSize = 0;
        int recordHeaderDataOffset = 0;
        int recordHeaderDataSize = 0;
        if (this.geometry != null) {
            // The geometry follows the body, so its offset is the body size plus the 8 bytes
            // before the body; for example, a 20-byte brush and 2 dashes give 32 + 20 + 8 + 8 =
            // 68.
            recordDataOffset = 32 + (this.brush != null ? this.brush.getExtendedSize() : 0) + (this.dashes != null ? this.dashes.length : 0) * 4 + 8;
            // The data block size comes from dibOffset, and the header block is placed right after
            // it.
            recordDataSize = this.geometry.dibOffset();
            recordHeaderDataOffset = recordDataOffset + recordDataSize;
            recordHeaderDataSize = this.geometry.dibLength();
        }
        BinaryIO.writeInt(data, offset, recordDataOffset);
        offset += 4;
        BinaryIO.writeInt(data, offset, recordDataSize);
        offset += 4;

        BinaryIO.writeInt(data, offset, recordHeaderDataOffset);
        offset += 4;
        BinaryIO.writeInt(data, offset, recordHeaderDataSize);
        offset += 4;

        BinaryIO.writeInt(data, offset, this.penWidth);
        offset += 4;
        BinaryIO.writeInt(data, offset, this.penStyle);
        offset += 4;
        offset = this.brush.writeToExtended(data, offset);
        if (this.dashes != null) {
            BinaryIO.writeInt(data, offset, this.dashes.length);
            offset += 4;
            for (int i = 0; i < this.dashes.length; i++) {
                BinaryIO.writeInt(data, offset, this.dashes[i]);
                offset += 4;
            }
            if (recordDataOffset > 0) {
                offset = this.geometry.copyTo(data, recordHeaderDataOffset);
            }
        } else {
            // A null dash array is written as a zero count.
            BinaryIO.writeInt(data, offset, 0);
            offset += 4;
        }

        return offset;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int indent) throws ImageFormatException {
        PatternBrush brush = new PatternBrush(this.penWidth, this.penStyle, this.brush, this.dashes, this.geometry);
        renderer.putObject(this.handle, brush);
    }

    /**
     * Returns null when no geometry was loaded or when the pen constructor was used.
     */
    public BitmapImage getGeometry() {
        return this.geometry;
    }
}

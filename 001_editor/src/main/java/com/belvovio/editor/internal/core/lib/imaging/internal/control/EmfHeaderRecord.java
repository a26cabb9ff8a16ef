/*
 * Parses the metafile header: two rectangles, a fixed signature, counts, an optional UTF-16LE
 * description located by count and offset, device flags and two sizes, keeping bytes around the
 * description as extraData and trailingData. renderRecord sizes the controller's bounds, clip,
 * view scale, canvas and source from deviceSize and millimeterSize, so load must run first.
 */
package com.belvovio.editor.internal.core.lib.imaging.internal.control;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;

public class EmfHeaderRecord extends BaseRecord {
    public Rectangle bounds;
    public Rectangle frame;
    public int version;
    public int recordBytes;
    public int handleCount;
    public short reserved;
    public String description;
    public int deviceFlags;

    public Dimension deviceSize;
    public Dimension millimeterSize;

    byte[] extraData = null;
    byte[] trailingData = null;

    String[] strings = new String[3];

    @Override
    public void load(byte[] buffer, int headerOffset, int recordSize) throws EmfException2, IOException {
        int startOffset = headerOffset - 8;
        int headerSize = recordSize;
        // 80 bytes cover every fixed field through millimeterSize, so shorter records are rejected
        // before any read.
        if (headerSize < 80) {
            throw new EmfException2("This is not EMF file");
        }

        bounds = BinaryReader2.readRectangle(buffer, headerOffset); //0-15
        headerOffset += 8 * 2;

        frame = BinaryReader2.readRectangle(buffer, headerOffset); //16-31
        headerOffset += 8 * 2;

        int signature = BinaryReader2.readInt(buffer, headerOffset); //32
        headerOffset += 4;
        if (signature != 0x464D4520) {
            throw new EmfException2("This is not EMF file");
        }

        version = BinaryReader2.readInt(buffer, headerOffset); headerOffset += 4; // 36
        recordBytes = BinaryReader2.readInt(buffer, headerOffset); headerOffset += 4; // 40
        handleCount = BinaryReader2.readInt(buffer, headerOffset); headerOffset += 4; // 44
        // The short is read but four bytes are skipped, keeping nDescription at byte 52 and
        // deviceFlags at 60.
        reserved = BinaryReader2.readShort(buffer, headerOffset); headerOffset += 4;

        int nDescription = BinaryReader2.readInt(buffer, headerOffset); headerOffset += 4;
        int offDescription = BinaryReader2.readInt(buffer, headerOffset); headerOffset += 4;

        // With no accepted description both limits stay at headerSize, so bytes from the end of
        // the fixed fields up to headerSize become extraData and trailingData stays null.
        int extraDataEnd = headerSize;
        int trailingDataStart = headerSize;
        // offDescription counts from the record start, and 88 is the 8-byte prefix plus the 80
        // fixed bytes; e.g. offset 100, 10 characters, record at 0 and headerSize 140 give text at
        // 100..119, extraData 88..99 and trailingData 120..139.
        if (nDescription > 0 && offDescription >= 88 && offDescription + startOffset + nDescription * 2 <= headerSize) {
            description = new String(buffer, offDescription + startOffset, nDescription * 2, "UTF-16LE");
            extraDataEnd = offDescription + startOffset;
            trailingDataStart = offDescription + startOffset + nDescription * 2;
        }
        deviceFlags = BinaryReader2.readInt(buffer, headerOffset); headerOffset += 4;

        deviceSize = BinaryReader2.readDimension(buffer, headerOffset); headerOffset += 8;
        millimeterSize = BinaryReader2.readDimension(buffer, headerOffset); headerOffset += 8;

        if (headerOffset < extraDataEnd) {
            extraData = new byte[extraDataEnd - headerOffset];
            System.arraycopy(buffer, headerOffset, extraData, 0, extraData.length);
        }
        if (trailingDataStart < headerSize) {
            trailingData = new byte[headerSize - trailingDataStart];
            System.arraycopy(buffer, trailingDataStart, trailingData, 0, trailingData.length);
        }
    }

    @Override
    public int getRecordType() {
        return 1;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        g.getState().setBounds(new Rectangle(0, 0, deviceSize.width, deviceSize.height));
        // The clip gets its own copy, so later clip changes leave the stored bounds untouched.
        g.getState().setClipBounds((Rectangle) g.getState().getBounds().clone());

        // View scale is device size over millimeter size, e.g. 1920 over 480 gives 4.0; a zero
        // millimeter size yields an infinite or NaN double rather than an exception.
        g.setViewWidth(deviceSize.getWidth() / millimeterSize.getWidth());
        g.setViewHeight(deviceSize.getHeight() / millimeterSize.getHeight());

        g.setCanvasSize(deviceSize);
        g.setSourceSize(millimeterSize);
    }
}

package com.belvovio.editor.internal.c.a.pd.internal.gif2;

import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Record;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

/**
 * Written as 33, 1 and a size byte of 12. Four 2-byte fields (8 bytes) plus four single bytes make
 * up those 12, and the pattern follows as sub-blocks.
 */
public class DrawingRecord extends Record {
    public static final byte RECORD_CODE = 12;
    public static final byte HEADER_CODE = (byte) (TypeHelper.toInt((byte) 12, 6) + 3);
    public static final byte SUBTYPE_NORMAL = 1;
    private int widthUnits;
    private int heightUnits;
    private int offsetX;
    private int offsetY;
    private byte lineStyle;
    private byte lineWeight;
    private byte fillMode;
    private byte colorIndex;
    private byte[] pattern;

    public byte getFillMode() {
        return this.fillMode;
    }

    public void setFillMode(final byte value) {
        // The value is stored and the record marked modified only when old and new differ after
        // TypeHelper.truncate. Otherwise the old value is kept.
        if (TypeHelper.toInt((byte) this.fillMode, 6) != TypeHelper.toInt((byte) value, 6)) {
            this.fillMode = value;
            this.setModified(true);
        }
    }

    public byte getColorIndex() {
        return this.colorIndex;
    }

    public void setColorIndex(final byte value) {
        if (TypeHelper.toInt((byte) this.colorIndex, 6) != TypeHelper.toInt((byte) value, 6)) {
            this.colorIndex = value;
            this.setModified(true);
        }
    }

    public byte getLineStyle() {
        return this.lineStyle;
    }

    public void setLineStyle(final byte value) {
        if (TypeHelper.toInt((byte) this.lineStyle, 6) != TypeHelper.toInt((byte) value, 6)) {
            this.lineStyle = value;
            this.setModified(true);
        }
    }

    public byte getLineWeight() {
        return this.lineWeight;
    }

    public void setLineWeight(final byte value) {
        if (TypeHelper.toInt((byte) this.lineWeight, 6) != TypeHelper.toInt((byte) value, 6)) {
            this.lineWeight = value;
            this.setModified(true);
        }
    }

    public int getWidthUnits() {
        return this.widthUnits;
    }

    public void setWidthUnits(final int value) {
        // Same rule as the byte setters, but compared through TypeHelper.truncateInt.
        if (TypeHelper.toInt((int) this.widthUnits, 8) != TypeHelper.toInt((int) value, 8)) {
            this.widthUnits = value;
            this.setModified(true);
        }
    }

    public int getHeightUnits() {
        return this.heightUnits;
    }

    public void setHeightUnits(final int value) {
        if (TypeHelper.toInt((int) this.heightUnits, 8) != TypeHelper.toInt((int) value, 8)) {
            this.heightUnits = value;
            this.setModified(true);
        }
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(final int value) {
        if (TypeHelper.toInt((int) this.offsetX, 8) != TypeHelper.toInt((int) value, 8)) {
            this.offsetX = value;
            this.setModified(true);
        }
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(final int value) {
        if (TypeHelper.toInt((int) this.offsetY, 8) != TypeHelper.toInt((int) value, 8)) {
            this.offsetY = value;
            this.setModified(true);
        }
    }

    public byte[] getPattern() {
        return this.pattern;
    }

    public void setPattern(final byte[] value) {
        // The pattern must hold at least one byte. Passing the current array again does not mark
        // the record modified.
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        if (value.length < 1) {
            throw new ArgumentOutOfRangeException2("value", "At least 1 data byte is required.");
        }
        if (value != this.pattern) {
            this.pattern = value;
            this.setModified(true);
        }
    }

    public DrawingRecord() {
        super();
        // The one-byte default lets a new record meet setPattern's minimum.
        this.pattern = new byte[]{32};
    }

    public DrawingRecord(final int widthUnits, final int heightUnits, final int offsetX, final int offsetY,
                         final byte lineStyle, final byte lineWeight, final byte fillMode, final byte colorIndex, final byte[] pattern) {
        super();
        this.pattern = new byte[]{32};
        this.widthUnits = widthUnits;
        this.heightUnits = heightUnits;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.lineStyle = lineStyle;
        this.lineWeight = lineWeight;
        this.fillMode = fillMode;
        this.colorIndex = colorIndex;
        // The fields are assigned directly, so setPattern's checks and the modified flag are
        // skipped. The given pattern, even null or empty, replaces the default.
        this.pattern = pattern;
    }

    @Override
    public void writeTo(final Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }
        stream.writeByte((byte) 33);
        stream.writeByte((byte) 1);
        stream.writeByte((byte) 12);
        final byte[] buffer = new byte[2];
        // Only the first two bytes of each BitConverter2 result are written. Any bytes beyond two
        // in a value are dropped.
        stream.write(BitConverter2.getBytes(this.widthUnits), 0, 2);
        stream.write(BitConverter2.getBytes(this.heightUnits), 0, 2);
        stream.write(BitConverter2.getBytes(this.offsetX), 0, 2);
        stream.write(BitConverter2.getBytes(this.offsetY), 0, 2);
        stream.writeByte(this.lineStyle);
        stream.writeByte(this.lineWeight);
        stream.writeByte(this.fillMode);
        stream.writeByte(this.colorIndex);
        GifBlockIO.writeSubBlocks(this.pattern, stream);
    }

}

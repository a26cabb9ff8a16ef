/*
 * Serializes a resource block whose payload is a version, an optional six-value transform, flags,
 * counted arrays of points, segments and glyphs, subpath and size fields, a bounding box, and a
 * trailing raw data array into which coordinates are patched. getLength predicts the payload that
 * writeData emits, so the two must change together whenever a field is added or resized. The
 * points, glyphs and data arrays must be set before getLength or writeData runs, and data is
 * modified in place during each write.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class WarpBody extends ResourceBlock {
    private int top;
    private short vectorVersion;
    private double[] transform;
    private int left;
    private int recordSize;
    private int right;
    private short subpathCount;
    private FontHeader[] points;
    private byte[] data;
    private int headerSize;
    private int bottom;
    private GlyphMetrics2[] segments;
    private GlyphEntry[] glyphs;
    private short startY;
    private short endX;
    private short endY;
    private short padding;
    private short startX;
    private short flags;

    public static final int TYPE_CODE = 1954108264;

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getId() {
        return TYPE_CODE;
    }

    @Override
    public int getLength() {
        // Version (2), six 8-byte transform doubles (48), flags (2) and point count (2) give 54
        // bytes, reserved even when the transform is missing because writeData then writes zeros.
        int xBlockLen = 2 + (8 * 6) + 2 + 2;

        // Each point's getByteSize must equal what its writeTo emits; points must be non-null when
        // this runs.
        for (FontHeader item : this.points) {
            xBlockLen += item.getByteSize();
        }

        // Segment count plus 26 bytes per GlyphMetrics2; with 3 segments this adds 2 + 78 = 80.
        xBlockLen += 2 + (13 * 2) * this.getSegmentLength();

        // This line and the next two add 32 bytes plus 4 per glyph, covering the subpath count and
        // six int fields (26 bytes), the glyph count with its four zero bytes (6) and the
        // four-byte GlyphEntry records.
        xBlockLen += 2 + 2 + 4 + 4 + 4 + 4;

        xBlockLen += 2 * 4;

        xBlockLen += 4 + (4 * this.getGlyphs().length);

        // The data array counts at its full length; writeData patches indices up to 32, so it
        // needs at least 33 bytes.
        xBlockLen += this.getData().length;

        return xBlockLen;
    }

    @Override
    public int getSize() {
        return 5;
    }

    public short getVersion() {
        return vectorVersion;
    }

    public void setVersion(short version) {
        this.vectorVersion = version;
    }

    public double[] getTransform() {
        return transform;
    }

    public void setTransform(double[] transform) {
        this.transform = transform;
    }

    public short getFlags() {
        return this.flags;
    }

    public void setFlags(short flags) {
        this.flags = flags;
    }

    /**
     * A null array counts as zero, and the length is cast to short, so lengths above 32767 wrap,
     * e.g. 40000 becomes -25536; the segment and glyph counts follow the same rules.
     */
    public short getPointCount() {
        short count = 0;
        if (getPoints() != null) {
            count = (short) getPoints().length;
        }
        return count;
    }

    public FontHeader[] getPoints() {
        return points;
    }

    public void setPoints(FontHeader[] points) {
        this.points = points;
    }

    public short getSegmentLength() {
        short count = 0;
        if (getSegments() != null) {
            count = (short) getSegments().length;
        }
        return count;
    }

    public GlyphMetrics2[] getSegments() {
        return segments;
    }

    public void setSegments(GlyphMetrics2[] segments) {
        this.segments = segments;
    }

    public short getSubpathCount() {
        return subpathCount;
    }

    public void setSubpathCount(short value) {
        subpathCount = value;
    }

    public int getHeaderSize() {
        return this.headerSize;
    }

    public void setHeaderSize(int headerSize) {
        this.headerSize = headerSize;
    }

    public int getRecordSize() {
        return recordSize;
    }

    public void setRecordSize(int recordSize) {
        this.recordSize = recordSize;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int value) {
        left = value;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        this.top = value;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int value) {
        right = value;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int value) {
        bottom = value;
    }

    public short getGlyphCount() {
        short count = 0;
        if (getGlyphs() != null) {
            count = (short) getGlyphs().length;
        }
        return count;
    }

    public GlyphEntry[] getGlyphs() {
        return glyphs;
    }

    public void setGlyphs(GlyphEntry[] glyphs) {
        this.glyphs = glyphs;
    }

    public short getStartX() {
        return startX;
    }

    public void setStartX(short startX) {
        this.startX = startX;
    }

    public short getStartY() {
        return startY;
    }

    public void setStartY(short startY) {
        this.startY = startY;
    }

    public short getEndX() {
        return this.endX;
    }

    public void setEndX(short endX) {
        this.endX = endX;
    }

    public short getEndY() {
        return this.endY;
    }

    public void setEndY(short endY) {
        this.endY = endY;
    }

    public short getPadding() {
        return this.padding;
    }

    public void setPadding(short padding) {
        this.padding = padding;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public void writeData(StreamContainer streamContainer, int padding) {
        writeBlock(streamContainer);
        streamContainer.write(ByteConverter2.getBytes(this.vectorVersion));

        // Only a transform of exactly six values is written; null or any other length, such as
        // four values, becomes 48 zero bytes so the size stays at what getLength counts.
        if (this.getTransform() != null && this.getTransform().length == 6) {
            for (double value : this.getTransform()) {
                streamContainer.write(ByteConverter2.getBytes(value));
            }
        } else {
            streamContainer.write(new byte[8 * 6]);
        }

        streamContainer.write(ByteConverter2.getBytes(this.flags));
        // The count is written and then used as the loop bound, so a null points array writes a
        // zero count and no entries.
        short pointCount = this.getPointCount();
        streamContainer.write(ByteConverter2.getBytes(pointCount));
        FontHeader[] points = this.getPoints();
        for (int ci = 0; ci < pointCount; ci++) {
            points[ci].writeTo(streamContainer);
        }

        short segmentLength = this.getSegmentLength();
        streamContainer.write(ByteConverter2.getBytes(segmentLength));
        GlyphMetrics2[] segments = this.getSegments();

        for (int ci = 0; ci < segmentLength; ci++) {
            segments[ci].write(streamContainer, padding);
        }

        streamContainer.write(ByteConverter2.getBytes(this.subpathCount));
        streamContainer.write(ByteConverter2.getBytes(this.headerSize));
        streamContainer.write(ByteConverter2.getBytes(this.recordSize));
        streamContainer.write(ByteConverter2.getBytes(this.left));
        streamContainer.write(ByteConverter2.getBytes(this.top));
        streamContainer.write(ByteConverter2.getBytes(this.right));
        streamContainer.write(ByteConverter2.getBytes(this.bottom));

        short glyphCount = this.getGlyphCount();

        streamContainer.write(ByteConverter2.getBytes(glyphCount));
        // four zero bytes follow the glyph count
        streamContainer.write(new byte[4]);

        GlyphEntry[] glyphs = this.getGlyphs();

        for (int ci = 0; ci < glyphCount; ci++) {
            glyphs[ci].write(streamContainer, padding);
        }

        // getData returns the stored array itself and setData keeps the caller's reference, so the
        // patches below change the caller's array and persist between writes.
        byte[] data = this.getData();
        // copy the coordinate values into the trailing data block before writing it
        data[25] = (byte)this.startY;
        // Each short is cast to byte, keeping only its low 8 bits, and stored twice; startY 0x0102
        // puts 0x02 at indices 25 and 26, and this group fills indices 25 to 32.
        data[25 + 1] = (byte)this.startY;
        data[25 + 2] = (byte)this.endX;
        data[25 + 3] = (byte)this.endX;
        data[25 + 4] = (byte)this.endY;
        data[25 + 5] = (byte)this.endY;
        data[25 + 6] = (byte)this.padding;
        data[25 + 7] = (byte)this.padding;

        // Indices 0 and 1 are zeroed and the same four values fill 2 to 9 in pairs; the two groups
        // don't overlap, so their order doesn't matter, and bytes 10 to 24 keep their existing
        // contents.
        data[0] = (byte)0;
        data[1] = (byte)0;
        data[1+ 1] = (byte)this.startY;
        data[1+ 2] = (byte)this.startY;
        data[1+ 3] = (byte)this.endX;
        data[1+ 4] = (byte)this.endX;
        data[1+ 5] = (byte)this.endY;
        data[1+ 6] = (byte)this.endY;
        data[1+ 7] = (byte)this.padding;
        data[1+ 8] = (byte)this.padding;

        streamContainer.write(data);
    }
}

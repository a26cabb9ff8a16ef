/*
 * Reads and writes frame positioning data: a 32-bit raw value, a bounding rectangle, a 16-bit word
 * of packed placement fields and a trailing 32-bit word. The packed word is split into wrap,
 * anchor, horizontal and vertical position codes plus two single-bit flags, and the writer
 * rebuilds it from those same fields. The trailing word is read past without being stored, and
 * writing always puts zero in its place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.Logger2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FrameProperties extends BaseXmlWriter {

    private int rawFlags;
    /**
     * Starts as an empty rectangle, so an instance that was never read writes four zero edges.
     */
    private FrameProperties.Bounds bounds = new FrameProperties.Bounds();
    private short wrapType;
    private short anchorType;
    private short horizontalPos;
    private short verticalPos;
    private boolean lockAnchor;
    private boolean overlap;

    public int getRawFlags() {
        return rawFlags;
    }

    public void setRawFlags(int rawFlags1) {
        rawFlags = rawFlags1;
    }

    public FrameProperties.Bounds getBounds() {
        return bounds;
    }

    public void setBounds(FrameProperties.Bounds bounds) {
        this.bounds = bounds;
    }

    public short getWrapType() {
        return wrapType;
    }

    public void setWrapType(short wrapType1) {
        wrapType = wrapType1;
    }

    public short getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(short anchorType) {
        this.anchorType = anchorType;
    }

    public short getHorizontalPos() {
        return horizontalPos;
    }

    public void setHorizontalPos(short horizontalPos) {
        this.horizontalPos = horizontalPos;
    }

    public short getVerticalPos() {
        return verticalPos;
    }

    public void setVerticalPos(short verticalPos1) {
        verticalPos = verticalPos1;
    }

    public boolean isLockAnchor() {
        return lockAnchor;
    }

    public void setLockAnchor(boolean lockAnchor1) {
        lockAnchor = lockAnchor1;
    }

    public boolean isOverlap() {
        return overlap;
    }

    public void setOverlap(boolean overlap1) {
        overlap = overlap1;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        setRawFlags(reader.<Integer>readInt32());
        getBounds().writeValue(reader);
        // Bits 0 and 13 are not mapped to any field, so they are lost on reading and written back
        // as zero.
        int flags = BitConverter2.readUInt16(reader);
        // For example, flags of 0x0226 give wrap type 3, anchor type 0, horizontal position 1 and
        // vertical position 1, with both flag bits clear.
        setWrapType((short) ((flags >> 1) & (int) 0x03));
        setAnchorType((short) ((flags >> 3) & (int) 0x03));
        setHorizontalPos((short) ((flags >> 5) & (int) 0x0f));
        setVerticalPos((short) ((flags >> 9) & (int) 0x0f));
        setLockAnchor((((flags >> 14) & (int) 0x01) == 1));
        setOverlap((((flags >> 15) & (int) 0x01) == 1));
        // This is read only to move past the word; its value is discarded.
        reader.<Integer>readInt32();
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.write(getRawFlags());
        getBounds().writeValue(writer);
        // No field is masked before shifting, so wrap and anchor must fit in 2 bits and the two
        // positions in 4 bits each, or they spill into the next field.
        BitConverter2.writeUInt16(writer, ((getWrapType() << 1) | (getAnchorType() << 3) | (getHorizontalPos() << 5) | (getVerticalPos() << 9) | (isLockAnchor() ? (1 << 14) : 0) | (isOverlap() ? (1 << 15) : 0)));
        BitConverter2.writeUInt32(writer, 0L);
    }

    /**
     * Four signed 32-bit edges, kept in left, top, right, bottom order on both the read and the
     * write path.
     */
    public static class Bounds extends BaseXmlWriter {
        private int left;
        private int top;
        private int right;
        private int bottom;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left1) {
            left = left1;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top1) {
            top = top1;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right1) {
            right = right1;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom1) {
            bottom = bottom1;
        }

        @Override
        protected void emitValue(BinaryReader2 reader) {
            setLeft(reader.<Integer>readInt32());
            setTop(reader.<Integer>readInt32());
            setRight(reader.<Integer>readInt32());
            setBottom(reader.<Integer>readInt32());
            // Each read logs the four edges at info level through the shared logger instance.
            Logger2.getInstance().info(StringUtil.format("Left: {0}, Top: {1}, Right: {2}, Bottom: {3}", new Object[]{getLeft(), getTop(), getRight(), getBottom()}));
        }

        @Override
        protected void emitAttribute(BinaryWriter writer) {
            writer.write(getLeft());
            writer.write(getTop());
            writer.write(getRight());
            writer.write(getBottom());
        }
    }
}

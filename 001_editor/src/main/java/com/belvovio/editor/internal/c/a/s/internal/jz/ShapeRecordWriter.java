/*
 * Encodes the edges of a shape as bit-packed records through the context's bit writer and keeps
 * track of the pen position. moveTo writes absolute coordinates and resets the position. lineTo
 * and curveTo write deltas and add them to it. endStroke and endFill emit flag-only records, and
 * endShape writes the closing bits.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

public class ShapeRecordWriter extends WriterBase {
    private int currentX;
    private int currentY;

    public ShapeRecordWriter(WriterContext context) {
        super(context);
    }

    public final void endShape() {
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeUnsignedBits(0, 5, true);
    }

    public final void moveTo(int x, int y) {
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(true, false);

        // One bit width is computed over both coordinates, written in 5 bits, and then used for x
        // and for y.
        int lenBits = BitWriter.bitsRequiredForInts(new int[]{x, y});
        this.getBitWriter().writeUnsignedBits(lenBits, 5, false);
        this.getBitWriter().writeSignedBits(x, lenBits, false);
        this.getBitWriter().writeSignedBits(y, lenBits, false);

        this.currentX = x;
        this.currentY = y;
    }

    public final void endStroke() {
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(true, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeUnsignedBits(1, 1, false);
    }

    public final void endFill() {
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeBit(true, false);
        this.getBitWriter().writeBit(false, false);
        this.getBitWriter().writeUnsignedBits(1, 1, false);
    }

    public final void curveTo(int controlX, int controlY, int targetX, int targetY) {
        this.getBitWriter().writeBit(true, false);
        this.getBitWriter().writeBit(false, false);

        int lenBits = BitWriter.bitsRequiredForInts(new int[]{controlX, controlY, targetX, targetY});
        // The field holds the width minus 2, so its 4 bits cover widths 2 through 17; for example,
        // values that need 6 bits write 4.
        this.getBitWriter().writeUnsignedBits(lenBits - 2, 4, false);
        this.getBitWriter().writeSignedBits(controlX, lenBits, false);
        this.getBitWriter().writeSignedBits(controlY, lenBits, false);
        this.getBitWriter().writeSignedBits(targetX, lenBits, false);
        this.getBitWriter().writeSignedBits(targetY, lenBits, false);

        // The end point of a curve is the start point plus both the control deltas and the target
        // deltas.
        this.currentX += controlX + targetX;
        this.currentY += controlY + targetY;
    }

    public final void lineTo(int dx, int dy) {
        // A zero-length line writes no bits and leaves the position unchanged.
        if (dx == 0 && dy == 0) {
            return;
        }

        this.getBitWriter().writeBit(true, false);
        this.getBitWriter().writeBit(true, false);

        int lenBits = BitWriter.bitsRequiredForInts(new int[]{dx, dy});
        this.getBitWriter().writeUnsignedBits(lenBits - 2, 4, false);

        boolean isXChanged = dx != 0;
        boolean isYChanged = dy != 0;
        boolean isDiagonal = isXChanged && isYChanged;

        this.getBitWriter().writeBit(isDiagonal, false);

        // For a straight line, one more bit says which axis moves: it is 1 when only y changes, so
        // dx=0, dy=5 writes 0, then 1, then only dy.
        if (!isDiagonal) {
            this.getBitWriter().writeBit(!isXChanged, false);
        }

        // Only nonzero deltas are written, so a horizontal or vertical line carries a single
        // coordinate.
        if (dx != 0) {
            this.getBitWriter().writeSignedBits(dx, lenBits, false);
        }

        if (dy != 0) {
            this.getBitWriter().writeSignedBits(dy, lenBits, false);
        }

        this.currentX += dx;
        this.currentY += dy;
    }

    public final int getCurrentX() {
        return this.currentX;
    }

    public final int getCurrentY() {
        return this.currentY;
    }
}

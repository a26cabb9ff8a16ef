/*
 * Decodes a simple glyph outline. load derives the instruction, flag and coordinate offsets from
 * the contour end-point table, then runs parseCoordinates twice. The first pass only counts flag
 * and coordinate bytes so the x and y areas can be located; the second fills absolute coordinates
 * and on-curve flags. Each public accessor calls load first, and finished, set at its end, keeps
 * later calls from parsing again; points are addressed per contour through contourStarts.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables3;

public class SimpleGlyph extends Glyph2 {
    private int instructionLength;
    private int pointCount;
    private int instructionsOffset;
    private int flagsOffset;
    private int xCoordsOffset;
    private int yCoordsOffset;
    private int flagBytes;
    private int xByteCount;
    private int yByteCount;

    private int[] xCoords;
    private int[] yCoords;
    private boolean[] onCurveFlags;
    private int[] contourStarts;

    public SimpleGlyph(com.belvovio.editor.internal.c.a.s.internal.fontio.ReadableData glyphData, int length, int buffer) {
        super(glyphData, length, buffer, 0);
    }

    @Override
    protected void load() {
        if (this.finished) {
            return;
        }

        if (this.finished) {
            return;
        }

        // Empty data leaves every offset at 0 and returns without allocating the arrays or marking
        // finished.
        if (getData().length() == 0) {
            this.instructionLength = 0;
            this.pointCount = 0;
            this.instructionsOffset = 0;
            this.flagsOffset = 0;
            this.xCoordsOffset = 0;
            this.yCoordsOffset = 0;
            return;
        }

        // The instruction length word follows the end points: with 3 contours they sit at 10, 12
        // and 14 and the length at 16, so instructions start at 18.
        this.instructionLength = data.readUnsignedShort(10 + getNumberOfContours() * 2);
        this.instructionsOffset = 10 + (getNumberOfContours() + 1) * 2;
        this.flagsOffset = instructionsOffset + 1 * instructionLength;
        // Point count is the last end point plus one, so a last end point of 11 gives 12 points.
        this.pointCount = getEndPoint(getNumberOfContours() - 1) + 1;

        this.xCoords = new int[pointCount];
        this.yCoords = new int[pointCount];
        this.onCurveFlags = new boolean[pointCount];

        // First pass only measures the flag and coordinate areas.
        parseCoordinates(false);

        // Needs flagBytes and xByteCount from the first pass, which is why that pass runs before
        // this.
        this.xCoordsOffset = flagsOffset + 1 * flagBytes;
        this.yCoordsOffset = xCoordsOffset + 1 * xByteCount;

        // One extra slot lets a contour's length be the next start minus its own; end points 3 and
        // 7 give starts 0, 4 and 8.
        this.contourStarts = new int[getNumberOfContours() + 1];
        this.contourStarts[0] = 0;
        for (int contourIndex = 0; contourIndex < contourStarts.length - 1; contourIndex++) {
            this.contourStarts[contourIndex + 1] = getEndPoint(contourIndex) + 1;
        }

        parseCoordinates(true);

        int size = 10 + getNumberOfContours() * 2
                + 2
                + 1 * instructionLength
                + 1 * flagBytes
                + 1 * xByteCount
                + 1 * yByteCount;

        setPadding(getTotalLength() - size);
        finished = true;
    }

    private void parseCoordinates(boolean calculate) {

        int i = 0;
        int flags = 0;
        int flagsRepeat = 0;
        int xOffset = 0;
        int yOffset = 0;
        for (int pointIndex = 0; pointIndex < pointCount; pointIndex++) {
            if (flagsRepeat == 0) {
                flags = readFlag(i++);
                // Bit 8 means the next flag byte counts extra points that share this flag, so a
                // flag followed by 3 covers 4 points using 2 flag bytes.
                if ((flags & 8) == 8) {
                    flagsRepeat = readFlag(i++);
                }
            } else {
                flagsRepeat--;
            }

            if (calculate) {
                onCurveFlags[pointIndex] = (flags & 1) == 1;
            }

            // With bit 2, x is one unsigned byte whose sign comes from bit 16 (positive when set).
            // With bit 16 alone, no bytes are read and the delta is 0, because the slot still
            // holds 0 from allocation. With neither bit, x is a signed 16-bit delta.
            if ((flags & 2) == 2) {
                if (calculate) {
                    xCoords[pointIndex] = data.readUnsignedByte(xCoordsOffset + xOffset);
                    xCoords[pointIndex] *= (flags & 16) == 16 ? 1 : -1;
                }

                xOffset += 1;
            } else if ((flags & 16) != 16) {
                if (calculate) {
                    xCoords[pointIndex] = data.readShort(xCoordsOffset + xOffset);
                }

                xOffset += 2;
            }

            // Deltas accumulate, so every stored x is absolute.
            if (calculate && pointIndex > 0) {
                xCoords[pointIndex] += xCoords[pointIndex - 1];
            }

            if ((flags & 4) == 4) {
                if (calculate) {
                    yCoords[pointIndex] = data.readUnsignedByte(yCoordsOffset + yOffset);
                    yCoords[pointIndex] *= (flags & 32) == 32 ? 1 : -1;
                }

                yOffset += 1;
            } else if ((flags & 32) != 32) {
                if (calculate) {
                    yCoords[pointIndex] = data.readShort(yCoordsOffset + yOffset);
                }

                yOffset += 2;
            }

            if (calculate && pointIndex > 0) {
                yCoords[pointIndex] += yCoords[pointIndex - 1];
            }
        }

        // Both passes produce identical counts; load relies on the first pass for them.
        this.flagBytes = i;
        this.xByteCount = xOffset;
        this.yByteCount = yOffset;
    }

    private int readFlag(int index) {
        return data.readUnsignedByte(flagsOffset + index * 1);
    }

    public final int getEndPoint(int index) {
        return data.readUnsignedShort(10 + index * 2);
    }

    @Override
    public int getDataLength() {
        load();
        return instructionLength;
    }

    @Override
    public com.belvovio.editor.internal.c.a.s.internal.fontio.ReadableData getGlyphData() {
        load();
        return (com.belvovio.editor.internal.c.a.s.internal.fontio.ReadableData) data.slice(instructionsOffset, getDataLength());
    }

    public final int getContourLength(int contourIndex) {
        load();
        // Contour indexes at or above the contour count give 0.
        if (contourIndex >= getNumberOfContours()) {
            return 0;
        }

        return contourStarts[contourIndex + 1] - contourStarts[contourIndex];
    }

    public final int getX(int contourIndex, int pointIndex) {
        load();
        return xCoords[contourStarts[contourIndex] + pointIndex];
    }

    public final int getY(int contourIndex, int pointIndex) {
        load();
        return yCoords[contourStarts[contourIndex] + pointIndex];
    }

    public final boolean isOnCurve(int contourIndex, int pointIndex) {
        load();
        return onCurveFlags[contourStarts[contourIndex] + pointIndex];
    }

}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.FrameBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * The loop filter settings of a VP8 frame (filter type, level and sharpness), and the transforms
 * that run between the token reading and the reconstruction: the inverse Walsh-Hadamard transform
 * of the second-order luma DC block, and the loop filter of a macroblock (RFC 6386, 14.3 and 15).
 */
final class FrameHeader {
    private boolean simple;
    private byte level;
    private byte sharpness;

    /** Whether the frame uses the simple loop filter (luma only). */
    boolean isSimple() {
        return simple;
    }

    void setSimple(boolean value) {
        simple = value;
    }

    /** The loop filter level of the frame (0 to 63). */
    byte getLevel() {
        return level;
    }

    void setLevel(byte value) {
        level = value;
    }

    /** The sharpness of the loop filter (0 to 7). */
    byte getSharpness() {
        return sharpness;
    }

    void setSharpness(byte value) {
        sharpness = value;
    }

    /**
     * The inverse Walsh-Hadamard transform of a second-order block that has only its DC: every luma
     * block gets the same DC.
     */
    static void filterInnerEdges(short[][][] blocks, short[] dc) {
        short value = (short) ((dc[0] + 3) >> 3);
        dc[0] = 0;
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                blocks[row][col][0] = value;
            }
        }
    }

    /**
     * The inverse Walsh-Hadamard transform of the second-order block: its 16 values become the DC of
     * the 16 luma blocks, and the block is cleared.
     */
    static void filterEdges(short[][][] blocks, short[] dc) {
        for (int i = 0; i < 4; i++) {
            int t0 = dc[i] + dc[12 + i];
            int t1 = dc[4 + i] + dc[8 + i];
            int t2 = dc[4 + i] - dc[8 + i];
            int t3 = dc[i] - dc[12 + i];
            dc[i] = (short) (t0 + t1);
            dc[4 + i] = (short) (t3 + t2);
            dc[8 + i] = (short) (t0 - t1);
            dc[12 + i] = (short) (t3 - t2);
        }
        for (int i = 0; i < 4; i++) {
            int t0 = dc[i * 4] + dc[i * 4 + 3] + 3;
            int t1 = dc[i * 4 + 1] + dc[i * 4 + 2];
            int t2 = dc[i * 4 + 1] - dc[i * 4 + 2];
            int t3 = dc[i * 4] - dc[i * 4 + 3] + 3;
            dc[i * 4] = 0;
            dc[i * 4 + 1] = 0;
            dc[i * 4 + 2] = 0;
            dc[i * 4 + 3] = 0;
            blocks[i][0][0] = (short) ((t0 + t1) >> 3);
            blocks[i][1][0] = (short) ((t3 + t2) >> 3);
            blocks[i][2][0] = (short) ((t0 - t1) >> 3);
            blocks[i][3][0] = (short) ((t3 - t2) >> 3);
        }
    }

    /**
     * The simple loop filter of one macroblock: the luma edges with the macroblock to the left and
     * above (when there is one), then the inner edges when the macroblock has them filtered.
     */
    static void filterRowSimple(FrameBuffer frame, int position, MacroblockModes modes, int col, int mbRow) {
        int filterLevel = modes.getYMode() & 0xFF;
        if (filterLevel == 0) {
            return;
        }
        int innerLimit = modes.getUvMode() & 0xFF;
        boolean innerFilter = modes.getSkip() != 0;
        int edgeLimit = 2 * filterLevel + innerLimit;
        int mbEdgeLimit = edgeLimit + 4;
        ByteRasterBuffer y = frame.getPlanes()[0];
        int stride = frame.getStrides()[0];
        if (col > 0) {
            simpleEdge(y, position, 1, stride, 16, mbEdgeLimit);
        }
        if (innerFilter) {
            for (int x = 4; x < 16; x += 4) {
                simpleEdge(y, position + x, 1, stride, 16, edgeLimit);
            }
        }
        if (mbRow > 0) {
            simpleEdge(y, position, stride, 1, 16, mbEdgeLimit);
        }
        if (innerFilter) {
            for (int row = 4; row < 16; row += 4) {
                simpleEdge(y, position + row * stride, stride, 1, 16, edgeLimit);
            }
        }
    }

    /**
     * The normal loop filter of one macroblock, on the luma plane and both chroma planes: the
     * macroblock edges to the left and above (when there is a neighbour), then the inner edges of
     * the 4x4 blocks when the macroblock has them filtered.
     */
    static void filterRow(FrameBuffer frame, int[] positions, MacroblockModes modes, int col, int mbRow, boolean keyFrame) {
        int filterLevel = modes.getYMode() & 0xFF;
        if (filterLevel == 0) {
            return;
        }
        int innerLimit = modes.getUvMode() & 0xFF;
        boolean innerFilter = modes.getSkip() != 0;
        int edgeLimit = 2 * filterLevel + innerLimit;
        int mbEdgeLimit = edgeLimit + 4;
        int hevThreshold;
        if (filterLevel >= 40) {
            hevThreshold = keyFrame ? 2 : 3;
        } else if (filterLevel >= 20) {
            hevThreshold = keyFrame ? 1 : 2;
        } else if (filterLevel >= 15) {
            hevThreshold = 1;
        } else {
            hevThreshold = 0;
        }
        ByteRasterBuffer y = frame.getPlanes()[0];
        ByteRasterBuffer u = frame.getPlanes()[1];
        ByteRasterBuffer v = frame.getPlanes()[2];
        int yStride = frame.getStrides()[0];
        int uvStride = frame.getStrides()[1];
        int yPos = positions[0];
        int uPos = positions[1];
        int vPos = positions[2];
        if (col > 0) {
            normalEdge(y, yPos, 1, yStride, 16, mbEdgeLimit, innerLimit, hevThreshold, true);
            normalEdge(u, uPos, 1, uvStride, 8, mbEdgeLimit, innerLimit, hevThreshold, true);
            normalEdge(v, vPos, 1, uvStride, 8, mbEdgeLimit, innerLimit, hevThreshold, true);
        }
        if (innerFilter) {
            for (int x = 4; x < 16; x += 4) {
                normalEdge(y, yPos + x, 1, yStride, 16, edgeLimit, innerLimit, hevThreshold, false);
            }
            normalEdge(u, uPos + 4, 1, uvStride, 8, edgeLimit, innerLimit, hevThreshold, false);
            normalEdge(v, vPos + 4, 1, uvStride, 8, edgeLimit, innerLimit, hevThreshold, false);
        }
        if (mbRow > 0) {
            normalEdge(y, yPos, yStride, 1, 16, mbEdgeLimit, innerLimit, hevThreshold, true);
            normalEdge(u, uPos, uvStride, 1, 8, mbEdgeLimit, innerLimit, hevThreshold, true);
            normalEdge(v, vPos, uvStride, 1, 8, mbEdgeLimit, innerLimit, hevThreshold, true);
        }
        if (innerFilter) {
            for (int row = 4; row < 16; row += 4) {
                normalEdge(y, yPos + row * yStride, yStride, 1, 16, edgeLimit, innerLimit, hevThreshold, false);
            }
            normalEdge(u, uPos + 4 * uvStride, uvStride, 1, 8, edgeLimit, innerLimit, hevThreshold, false);
            normalEdge(v, vPos + 4 * uvStride, uvStride, 1, 8, edgeLimit, innerLimit, hevThreshold, false);
        }
    }

    /**
     * Filters the pixels across one edge with the simple filter. step crosses the edge (the pixel
     * at offset is the first after it); along moves to the next pixel of the edge.
     */
    private static void simpleEdge(ByteRasterBuffer buf, int offset, int step, int along, int count, int edgeLimit) {
        for (int i = 0; i < count; i++, offset += along) {
            if (simpleLimit(buf, offset, step, edgeLimit)) {
                commonFilter(buf, offset, step, true);
            }
        }
    }

    /**
     * Filters the pixels across one edge with the normal filter: the macroblock edge filter or the
     * inner edge filter, or the plain filter where the edge variance is high.
     */
    private static void normalEdge(ByteRasterBuffer buf, int offset, int step, int along, int count,
            int edgeLimit, int innerLimit, int hevThreshold, boolean macroblockEdge) {
        for (int i = 0; i < count; i++, offset += along) {
            if (!normalLimit(buf, offset, step, edgeLimit, innerLimit)) {
                continue;
            }
            boolean hev = highEdgeVariance(buf, offset, step, hevThreshold);
            if (hev) {
                commonFilter(buf, offset, step, true);
            } else if (macroblockEdge) {
                macroblockFilter(buf, offset, step);
            } else {
                commonFilter(buf, offset, step, false);
            }
        }
    }

    private static int px(ByteRasterBuffer buf, int index) {
        return buf.getByteAt(index) & 0xFF;
    }

    private static boolean simpleLimit(ByteRasterBuffer buf, int offset, int step, int limit) {
        int p1 = px(buf, offset - 2 * step);
        int p0 = px(buf, offset - step);
        int q0 = px(buf, offset);
        int q1 = px(buf, offset + step);
        return 2 * Math.abs(p0 - q0) + (Math.abs(p1 - q1) >> 1) <= limit;
    }

    private static boolean normalLimit(ByteRasterBuffer buf, int offset, int step, int edgeLimit, int innerLimit) {
        if (!simpleLimit(buf, offset, step, edgeLimit)) {
            return false;
        }
        int p3 = px(buf, offset - 4 * step);
        int p2 = px(buf, offset - 3 * step);
        int p1 = px(buf, offset - 2 * step);
        int p0 = px(buf, offset - step);
        int q0 = px(buf, offset);
        int q1 = px(buf, offset + step);
        int q2 = px(buf, offset + 2 * step);
        int q3 = px(buf, offset + 3 * step);
        return Math.abs(p3 - p2) <= innerLimit && Math.abs(p2 - p1) <= innerLimit
                && Math.abs(p1 - p0) <= innerLimit && Math.abs(q3 - q2) <= innerLimit
                && Math.abs(q2 - q1) <= innerLimit && Math.abs(q1 - q0) <= innerLimit;
    }

    private static boolean highEdgeVariance(ByteRasterBuffer buf, int offset, int step, int threshold) {
        int p1 = px(buf, offset - 2 * step);
        int p0 = px(buf, offset - step);
        int q0 = px(buf, offset);
        int q1 = px(buf, offset + step);
        return Math.abs(p1 - p0) > threshold || Math.abs(q1 - q0) > threshold;
    }

    private static int clampSigned(int value) {
        return value < -128 ? -128 : (value > 127 ? 127 : value);
    }

    private static byte clampPixel(int value) {
        return (byte) (value < 0 ? 0 : (value > 255 ? 255 : value));
    }

    /**
     * Adjusts the two pixels next to the edge; with fourTap false (inner edges of low variance)
     * also the second pixel on each side.
     */
    private static void commonFilter(ByteRasterBuffer buf, int offset, int step, boolean fourTap) {
        int p1 = px(buf, offset - 2 * step);
        int p0 = px(buf, offset - step);
        int q0 = px(buf, offset);
        int q1 = px(buf, offset + step);
        int a = 3 * (q0 - p0);
        if (fourTap) {
            a += clampSigned(p1 - q1);
        }
        a = clampSigned(a);
        int f1 = Math.min(a + 4, 127) >> 3;
        int f2 = Math.min(a + 3, 127) >> 3;
        buf.setByteAt(offset - step, clampPixel(p0 + f2));
        buf.setByteAt(offset, clampPixel(q0 - f1));
        if (!fourTap) {
            a = (f1 + 1) >> 1;
            buf.setByteAt(offset - 2 * step, clampPixel(p1 + a));
            buf.setByteAt(offset + step, clampPixel(q1 - a));
        }
    }

    /** The macroblock edge filter: adjusts three pixels on each side of the edge. */
    private static void macroblockFilter(ByteRasterBuffer buf, int offset, int step) {
        int p2 = px(buf, offset - 3 * step);
        int p1 = px(buf, offset - 2 * step);
        int p0 = px(buf, offset - step);
        int q0 = px(buf, offset);
        int q1 = px(buf, offset + step);
        int q2 = px(buf, offset + 2 * step);
        int w = clampSigned(p1 - q1);
        w = clampSigned(w + 3 * (q0 - p0));
        int a0 = (27 * w + 63) >> 7;
        int a1 = (18 * w + 63) >> 7;
        int a2 = (9 * w + 63) >> 7;
        buf.setByteAt(offset - 3 * step, clampPixel(p2 + a2));
        buf.setByteAt(offset - 2 * step, clampPixel(p1 + a1));
        buf.setByteAt(offset - step, clampPixel(p0 + a0));
        buf.setByteAt(offset, clampPixel(q0 - a0));
        buf.setByteAt(offset + step, clampPixel(q1 - a1));
        buf.setByteAt(offset + 2 * step, clampPixel(q2 - a2));
    }
}

package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * EMR_GRADIENTFILL: bounds (RectL), vertex count, object count, mode, the vertices (TriVertex:
 * x, y as 32-bit ints, red, green, blue, alpha as 16-bit values), then the objects: with mode 0
 * (GRADIENT_FILL_RECT_H) or 1 (GRADIENT_FILL_RECT_V) rectangles given by two vertex indices
 * (upper left, lower right), with mode 2 (GRADIENT_FILL_TRIANGLE) triangles given by three.
 */
public final class Record118 extends BaseRecord {
    static final int GRADIENT_FILL_RECT_H = 0;
    static final int GRADIENT_FILL_RECT_V = 1;
    static final int GRADIENT_FILL_TRIANGLE = 2;

    /** Halvings of each triangle side: a triangle is shaded as 4^depth flat pieces. */
    private static final int TRIANGLE_DEPTH = 5;

    Rectangle bounds;
    int mode;
    int[] vertexX;
    int[] vertexY;
    Color[] vertexColor;
    int[][] objects;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        bounds = BinaryReader2.readRectangle(buffer, offset);
        offset += 16;
        int vertexCount = BinaryReader2.readInt(buffer, offset);
        offset += 4;
        int objectCount = BinaryReader2.readInt(buffer, offset);
        offset += 4;
        mode = BinaryReader2.readInt(buffer, offset);
        offset += 4;

        vertexX = new int[vertexCount];
        vertexY = new int[vertexCount];
        vertexColor = new Color[vertexCount];
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = BinaryReader2.readInt(buffer, offset);
            vertexY[i] = BinaryReader2.readInt(buffer, offset + 4);
            // 16-bit colour components: the high byte is the 8-bit value
            int red = BinaryReader2.readUnsignedShort(buffer, offset + 8) >> 8;
            int green = BinaryReader2.readUnsignedShort(buffer, offset + 10) >> 8;
            int blue = BinaryReader2.readUnsignedShort(buffer, offset + 12) >> 8;
            int alpha = BinaryReader2.readUnsignedShort(buffer, offset + 14) >> 8;
            vertexColor[i] = new Color(red, green, blue, alpha);
            offset += 16;
        }

        int indices = mode == GRADIENT_FILL_TRIANGLE ? 3 : 2;
        objects = new int[objectCount][indices];
        for (int i = 0; i < objectCount; i++) {
            for (int j = 0; j < indices; j++) {
                objects[i][j] = BinaryReader2.readInt(buffer, offset);
                offset += 4;
            }
        }
    }

    @Override
    public int getRecordType() {
        return 0x76;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        for (int[] object : objects) {
            if (!inRange(object)) {
                continue;
            }
            if (mode == GRADIENT_FILL_TRIANGLE) {
                fillTriangle(g, object[0], object[1], object[2]);
            } else if (mode == GRADIENT_FILL_RECT_H || mode == GRADIENT_FILL_RECT_V) {
                fillRectangle(g, object[0], object[1]);
            }
        }
    }

    private boolean inRange(int[] object) {
        for (int vertex : object) {
            if (vertex < 0 || vertex >= vertexX.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * The rectangle spans the two vertices; its colour runs from the first vertex's colour to the
     * second's, left to right (mode 0) or top to bottom (mode 1).
     */
    private void fillRectangle(GraphicsModeController g, int upperLeft, int lowerRight) {
        float x1 = vertexX[upperLeft];
        float y1 = vertexY[upperLeft];
        float x2 = vertexX[lowerRight];
        float y2 = vertexY[lowerRight];
        Rectangle2D rect = new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        GradientPaint paint = mode == GRADIENT_FILL_RECT_H
                ? new GradientPaint(x1, y1, vertexColor[upperLeft], x2, y1, vertexColor[lowerRight])
                : new GradientPaint(x1, y1, vertexColor[upperLeft], x1, y2, vertexColor[lowerRight]);
        g.fillShapeWithPaint(paint, rect);
    }

    /**
     * The triangle's colour is interpolated between its three vertex colours: it is split into
     * 4^TRIANGLE_DEPTH smaller triangles (each side halved TRIANGLE_DEPTH times), each filled with
     * the colour at its centre.
     */
    private void fillTriangle(GraphicsModeController g, int a, int b, int c) {
        double[] pa = {vertexX[a], vertexY[a], 1, 0, 0};
        double[] pb = {vertexX[b], vertexY[b], 0, 1, 0};
        double[] pc = {vertexX[c], vertexY[c], 0, 0, 1};
        fillPiece(g, pa, pb, pc, a, b, c, TRIANGLE_DEPTH);
    }

    // A point is {x, y, weight of a, weight of b, weight of c}.
    private void fillPiece(GraphicsModeController g, double[] p, double[] q, double[] r, int a, int b, int c, int depth) {
        if (depth == 0) {
            Path2D.Double piece = new Path2D.Double();
            piece.moveTo(p[0], p[1]);
            piece.lineTo(q[0], q[1]);
            piece.lineTo(r[0], r[1]);
            piece.closePath();
            double wa = (p[2] + q[2] + r[2]) / 3;
            double wb = (p[3] + q[3] + r[3]) / 3;
            double wc = (p[4] + q[4] + r[4]) / 3;
            g.fillShapeWithPaint(mix(vertexColor[a], vertexColor[b], vertexColor[c], wa, wb, wc), piece);
            return;
        }
        double[] pq = middle(p, q);
        double[] qr = middle(q, r);
        double[] rp = middle(r, p);
        fillPiece(g, p, pq, rp, a, b, c, depth - 1);
        fillPiece(g, pq, q, qr, a, b, c, depth - 1);
        fillPiece(g, rp, qr, r, a, b, c, depth - 1);
        fillPiece(g, pq, qr, rp, a, b, c, depth - 1);
    }

    private static double[] middle(double[] p, double[] q) {
        double[] m = new double[p.length];
        for (int i = 0; i < p.length; i++) {
            m[i] = (p[i] + q[i]) / 2;
        }
        return m;
    }

    private static Color mix(Color a, Color b, Color c, double wa, double wb, double wc) {
        return new Color(
                channel(a.getRed() * wa + b.getRed() * wb + c.getRed() * wc),
                channel(a.getGreen() * wa + b.getGreen() * wb + c.getGreen() * wc),
                channel(a.getBlue() * wa + b.getBlue() * wb + c.getBlue() * wc),
                channel(a.getAlpha() * wa + b.getAlpha() * wb + c.getAlpha() * wc));
    }

    private static int channel(double value) {
        return Math.max(0, Math.min(255, (int) Math.round(value)));
    }
}

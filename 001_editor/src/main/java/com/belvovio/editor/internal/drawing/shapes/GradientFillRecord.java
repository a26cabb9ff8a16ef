/*
 * Reads, writes and draws a gradient fill made of colored vertices plus rectangles (modes 0 and 1)
 * or triangles (mode 2) that index into those vertices. read checks the counts and every index
 * before storing them, so the draw methods look up vertices without further checks. While drawing,
 * the canvas transforms are swapped and then restored, and each element is filled with its own
 * brush built from the vertex positions and colors.
 */
package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.common.imaging.metafile.internal.drawing.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.IndexPair;
import com.belvovio.editor.internal.core.common.imaging.internal.structs.Placement;
import com.belvovio.editor.internal.core.common.imaging.internal.structs.Triple;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.common.imaging.metafile.internal.render.MetafileRenderer;
import com.belvovio.editor.internal.drawing3.BrushSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.HatchBrush2;
import com.belvovio.editor.internal.common.imaging.metafile.internal.drawing2d.Transform2;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMF GRADIENT FILL
 */
public class GradientFillRecord extends Record {

    private Rectangle bounds;
    private int vertexCount;
    private int elementCount;
    private int gradientMode;
    /**
     * After read, vertices has vertexCount entries. At most one of rectangles and triangles is
     * filled, chosen by gradientMode; for other modes both stay null.
     */
    private Placement vertices[];
    private IndexPair rectangles[];
    private Triple triangles[];

    @Override
    public void read(byte[] data, int offset, int count)
            throws MetafileException, IOException {

        bounds = ByteUtil.readRect(data, offset);
        offset += 16;
        vertexCount = ByteUtil.readInt(data, offset);
        offset += 4;
        elementCount = ByteUtil.readInt(data, offset);
        offset += 4;
        gradientMode = ByteUtil.readInt(data, offset);
        offset += 4;
        // Bytes per element: 8 for a rectangle's two indices, 12 for a triangle's three. Any other
        // mode stores no elements.
        long elementSize = isRectGradient() ? 8 : (isTriangleGradient() ? 12 : 0);
        // Long arithmetic keeps large counts from wrapping, and the limit is count minus the 28
        // header bytes. Example: 2 vertices and 1 rectangle need 32 + 8 = 40 bytes, so count must
        // be at least 68.
        if (vertexCount < 0 || elementCount < 0
                || 16L * vertexCount + elementSize * elementCount > count - 28L) {
            throw new IOException("Error reading gradient");
        }
        vertices = new Placement[vertexCount];
        for (int i = 0; i < vertexCount; i++) {
            vertices[i] = ByteUtil.readHeader(data, offset);
            offset += 16;
        }
        if (isRectGradient()) {
            rectangles = new IndexPair[elementCount];
            for (int i = 0; i < elementCount; i++) {
                rectangles[i] = new IndexPair(ByteUtil.readInt(data, offset), ByteUtil.readInt(data, offset + 4));
                // An index outside vertices rejects the whole record, so the draw loops never
                // index past the array.
                if (!isVertexIndex(rectangles[i].getFirst()) || !isVertexIndex(rectangles[i].getSecond())) {
                    throw new IOException("Error reading gradient");
                }
                offset += 8;
            }
        } else if (isTriangleGradient()) {
            triangles = new Triple[elementCount];
            for (int i = 0; i < elementCount; i++) {
                triangles[i] = ByteUtil.readTriple(data, offset);
                if (!isVertexIndex(triangles[i].getFirst()) || !isVertexIndex(triangles[i].getSecond())
                        || !isVertexIndex(triangles[i].getThird())) {
                    throw new IOException("Error reading gradient");
                }
                offset += 12;
            }
        }
    }

    /**
     * Accepts 0 through vertexCount - 1. With no vertices, no index is accepted.
     */
    private boolean isVertexIndex(long index) {
        return index >= 0 && index < vertexCount;
    }

    @Override
    public int getDeclaredSize() {
        return 118;
    }


    @Override
    public int getSize() {
        // Must match write: 28 fixed bytes, 16 per vertex, then 8 or 12 per element. Any other
        // mode counts no elements, just as write writes none.
        int size = 28 + 16 * vertexCount;
        if (isRectGradient()) {
            size += 8 * elementCount;
        } else if (isTriangleGradient()) {
            size += 12 * elementCount;
        }
        return size;
    }

    @Override
    public int write(byte[] data, int offset) {
        ByteUtil.writeRect(data, offset, bounds);
        offset += 16;
        ByteUtil.writeInt(data, offset, vertexCount);
        offset += 4;
        ByteUtil.writeInt(data, offset, elementCount);
        offset += 4;
        ByteUtil.writeInt(data, offset, gradientMode);
        offset += 4;
        for (int i = 0; i < vertexCount; i++) {
            ByteUtil.writeHeader(data, offset, vertices[i]);
            offset += 16;
        }
        if (isRectGradient()) {
            for (int i = 0; i < elementCount; i++) {
                ByteUtil.writeIntPoint(data, offset, rectangles[i]);
                offset += 8;
            }
        } else if (isTriangleGradient()) {
            for (int i = 0; i < elementCount; i++) {
                ByteUtil.writeTriple(data, offset, triangles[i]);
                offset += 12;
            }
        }
        return offset;
    }


    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int state) throws MetafileException {
        // The world and page matrices are read first. The world matrix then takes the page slot
        // and the world slot becomes identity while elements are drawn. The finally block puts
        // both back even if drawing throws.
        RenderContext2 context = recorder.getCanvas();
        Transform2 worldMatrix = context.getTransform4();
        Transform2 pageMatrix = context.getPageTransform();
        try {
            context.setPageTransform(worldMatrix);
            context.setTransform5(Transform2.IDENTITY);
            // With any mode other than 0, 1 or 2, nothing is drawn.
            if (isRectGradient()) {
                drawGradientRects(recorder);
            } else if (isTriangleGradient()) {
                drawTriangles(recorder);
            }
        } finally {
            context.setTransform5(worldMatrix);
            context.setPageTransform(pageMatrix);
        }
    }

    /**
     * Each triangle is filled with a brush centered on its first vertex in that vertex's color,
     * with all three vertex colors as surround colors.
     */
    private void drawTriangles(MetafileRenderer canvas) {
        for (Triple triangle : triangles) {
            Placement v1 = vertices[triangle.getFirst()];
            Placement v2 = vertices[triangle.getSecond()];
            Placement v3 = vertices[triangle.getThird()];
            PointF2[] vectors = new PointF2[]{
                    new PointF2(v1.getOriginX(), v1.getOriginY()),
                    new PointF2(v2.getOriginX(), v2.getOriginY()),
                    new PointF2(v3.getOriginX(), v3.getOriginY()),
            };
            Color2[] colors = new Color2[]{
                    toColor(v1), toColor(v2), toColor(v3)
            };

            GraphicsPath2 trianglePath = new GraphicsPath2();
            trianglePath.addClosedCurve(vectors);
            // A triangle whose path reports empty bounds is skipped and gets no brush.
            if (!trianglePath.getBounds().isEmpty()) {
                BrushSpec brush = new BrushSpec(trianglePath);
                brush.setCenterColor(colors[0]);
                brush.setCenterPoint(vectors[0]);
                brush.setSurroundColors(colors);
                canvas.getCanvas().fillPath(brush, trianglePath);
            }
        }
    }

    private void drawGradientRects(MetafileRenderer canvas) {
        for (IndexPair pair : rectangles) {
            Placement e1 = vertices[pair.getFirst()];
            Placement e2 = vertices[pair.getSecond()];
            // Runs from the first vertex to the second. Width and height are plain differences, so
            // a second vertex left of or above the first gives a negative size.
            Rectangle2 rectangle = new Rectangle2(e1.getOriginX(), e1.getOriginY(), e2.getOriginX() - e1.getOriginX(), e2.getOriginY() - e1.getOriginY());
            HatchBrush2 brush;
            // mode 0: colors vary along x, otherwise along y
            if (gradientMode == 0) {
                // Example: mode 0 with vertices at (0,0) and (100,50) puts the brush ends at
                // (0,25) and (100,25) with the two vertex colors. Mode 1 gives (50,0) and (50,50)
                // instead.
                float centerY = (e1.getOriginY() + e2.getOriginY()) / 2;
                PointF2 v1 = new PointF2(e1.getOriginX(), centerY);
                PointF2 v2 = new PointF2(e2.getOriginX(), centerY);
                Color2 c1 = toColor(e1);
                Color2 c2 = toColor(e2);
                brush = new HatchBrush2(v1, v2, c1, c2);
            } else {
                float centerX = (e1.getOriginX() + e2.getOriginX()) / 2;
                PointF2 v1 = new PointF2(centerX, e1.getOriginY());
                PointF2 v2 = new PointF2(centerX, e2.getOriginY());
                Color2 c1 = toColor(e1);
                Color2 c2 = toColor(e2);
                brush = new HatchBrush2(v1, v2, c1, c2);
            }
            canvas.getCanvas().fillRectangle(brush, rectangle);
        }
    }

    /**
     * Takes bits 8 to 15 of getLeft, getTop and getRight as red, green and blue, so 0xFF00 gives
     * 255 and 0x8000 gives 128.
     */
    private Color2 toColor(Placement e) {
        return Color2.fromRgb(
                (e.getLeft() >> 8) & 0xFF,
                (e.getTop() >> 8) & 0xFF,
                (e.getRight() >> 8) & 0xFF);
    }

    // modes 0 and 1 hold rectangles
    private boolean isRectGradient() {
        return gradientMode == 0 || gradientMode == 1;
    }

    // mode 2 holds triangles
    private boolean isTriangleGradient() {
        return gradientMode == 2;
    }

}

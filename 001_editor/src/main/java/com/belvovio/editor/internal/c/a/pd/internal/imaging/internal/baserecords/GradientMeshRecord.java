/*
 * Reads, writes and draws a gradient mesh of coloured vertices plus either line pairs or triangles
 * that index into them. read parses a 28-byte header (bounds, vertex count, element count, shading
 * type). It checks that the counts fit in the record and that every index names a vertex, then
 * fills the vertex array and at most one element array; getSize and write follow the same layout.
 * Shading types 0 and 1 give line pairs drawn as two-colour Bezier patches, type 2 gives triangles
 * filled with a gradient brush, and other values carry vertices only. render swaps the context's
 * transforms around the drawing and restores them afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.BezierPatch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Box;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.IndexPair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Triple;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.RendererBase;

import java.awt.Rectangle;
import java.io.IOException;

public class GradientMeshRecord extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record {
    /**
     * Read from and written back as the first 16 bytes; drawing does not use it.
     */
    private Rectangle bounds;
    /**
     * Entries in vertices, 16 bytes each; read rejects negative values.
     */
    private int vertexCount;
    /**
     * Count of elements after the vertices: line pairs in shading types 0 and 1, triangles in type
     * 2, and unused for any other type.
     */
    private int triangleCount;
    private int shadingType;
    /**
     * Each Box holds a vertex position in x and y, and its red, green and blue channels in width,
     * height and left.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Box[] vertices;
    /**
     * read assigns this only when the shading type is 0 or 1.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.IndexPair[] lines;
    /**
     * read assigns this only when the shading type is 2.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Triple[] triangles;

    @Override
    public void read(byte[] arr, int offset, int size)
            throws com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException, IOException {
        this.bounds = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readRectangle(arr, offset);
        // The offset advances by each field's size, 16 for the rectangle and 4 per int, so vertex
        // data starts 28 bytes into the record.
        offset += 16;
        this.vertexCount = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readInt(arr, offset);
        offset += 4;
        this.triangleCount = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readInt(arr, offset);
        offset += 4;
        this.shadingType = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readInt(arr, offset);
        offset += 4;
        // Bytes per element: two 4-byte indices for a line pair, three for a triangle, none when
        // the shading type stores no elements.
        int entrySize = isLinearMode() ? 8 : (isRadialMode() ? 12 : 0);
        // Sizes are summed as long so large counts cannot wrap to a small int and pass; e.g. 3
        // vertices and 1 triangle need 48 + 12 = 60 bytes, so size must be at least 88.
        if (this.vertexCount < 0 || this.triangleCount < 0
                || (long) this.vertexCount * 16 + (long) this.triangleCount * entrySize > (long) size - 28)
            throw new IOException("Error reading points");
        this.vertices = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Box[this.vertexCount];
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertices[i] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readBox(arr, offset);
            offset += 16;
        }
        if (isLinearMode()) {
            this.lines = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.IndexPair[this.triangleCount];
            for (int i = 0; i < this.triangleCount; i++) {
                this.lines[i] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readIndexPair(arr, offset);
                // Indices are checked while reading so drawLines and drawTriangles can look up
                // vertices without bounds checks.
                if (!isVertexIndex(this.lines[i].getFirst()) || !isVertexIndex(this.lines[i].getSecond()))
                    throw new IOException("Error reading points");
                offset += 8;
            }
        } else if (isRadialMode()) {
            this.triangles = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Triple[this.triangleCount];
            for (int i = 0; i < this.triangleCount; i++) {
                this.triangles[i] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readTriple(arr, offset);
                if (!isVertexIndex(this.triangles[i].getFirst()) || !isVertexIndex(this.triangles[i].getSecond())
                        || !isVertexIndex(this.triangles[i].getThird()))
                    throw new IOException("Error reading points");
                offset += 12;
            }
        }
    }

    @Override
    public int getType() {
        return 118;
    }

    @Override
    public int getSize() {
        // 28 header bytes, plus 16 per vertex, plus 8 per line pair or 12 per triangle; e.g. 4
        // vertices and 2 lines with type 0 give 28 + 64 + 16 = 108, which must match what write
        // produces.
        int i = (16 + 4) + 4 + 4;
        i += this.vertexCount * 16;
        if (isLinearMode()) {
            i += this.triangleCount * 8;
        } else if (isRadialMode()) {
            i += this.triangleCount * 12;
        }
        return i;
    }

    /**
     * Mirrors read's layout field for field and returns the offset just past the last byte; arr
     * needs getSize() bytes of room from offset, and the element array for the current shading
     * type must hold triangleCount entries.
     */
    @Override
    public int write(byte[] arr, int offset) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeRectangle(arr, offset, this.bounds);
        offset += 16;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt(arr, offset, this.vertexCount);
        offset += 4;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt(arr, offset, this.triangleCount);
        offset += 4;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt(arr, offset, this.shadingType);
        offset += 4;
        for (int i = 0; i < this.vertexCount; i++) {
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeBox(arr, offset, this.vertices[i]);
            offset += 16;
        }
        if (isLinearMode()) {
            for (int i = 0; i < this.triangleCount; i++) {
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeIndexPair(arr, offset, this.lines[i]);
                offset += 8;
            }
        } else if (isRadialMode()) {
            for (int i = 0; i < this.triangleCount; i++) {
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeTriple(arr, offset, this.triangles[i]);
                offset += 12;
            }
        }
        return offset;
    }

    @Override
    protected void render(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer renderer, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile image, int flag) throws com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException {
        GraphicsContext2 graphicsImpl = renderer.getGraphicsContext();
        // Both transforms are saved so the finally block can put the pair back exactly.
        Matrix2 m = graphicsImpl.getTransform7();
        Matrix2 baseMatrix = graphicsImpl.getBaseTransform();
        try {
            // fold the current transform into the base one while the mesh is drawn
            graphicsImpl.setBaseTransform(m);
            // The current transform is set to identity for the drawing, while the value it held
            // now sits in the base transform.
            graphicsImpl.setTransform7(Matrix2.IDENTITY);
            if (this.isLinearMode()) {
                drawLines(renderer);
            } else if (this.isRadialMode()) {
                drawTriangles(renderer);
            }
        } finally {
            // Restoring in finally leaves the context's transform pair as it was even when drawing
            // throws.
            graphicsImpl.setTransform7(m);
            graphicsImpl.setBaseTransform(baseMatrix);
        }

    }

    /**
     * Fills each triangle with a gradient brush built from its three vertex colours; only called
     * for shading type 2, where triangles is set and its indices were checked in read.
     */
    private void drawTriangles(RendererBase renderer) {
        for (Triple t : this.triangles) {
            Box v1 = this.vertices[t.getFirst()];
            Box v2 = this.vertices[t.getSecond()];
            Box v3 = this.vertices[t.getThird()];
            PointF2[] vertices = new PointF2[]{new PointF2(v1.getX(), v1.getY()),
                    new PointF2(v2.getX(), v2.getY()), new PointF2(v3.getX(), v3.getY())};
            Color2[] toColorsConverted = new Color2[]{toRgbColor(v1), toRgbColor(v2), toRgbColor(v3)};
            GraphicsPath2 path = new GraphicsPath2();
            path.addPolygon(vertices);
            // Triangles whose path bounds report empty are skipped and build no brush.
            if (!path.getBounds().isEmpty()) {
                LinearGradientBrush2 brush = new LinearGradientBrush2(path);
                // The first vertex supplies both the centre colour and the centre point, and the
                // surround colours follow vertex order, so the first colour appears in both roles.
                brush.setCenterColor(toColorsConverted[0]);
                brush.setCenterPoint(vertices[0]);
                brush.setSurroundColors(toColorsConverted);
                renderer.getGraphicsContext().fillPathWithBrush(brush, path);
            }
        }
    }

    /**
     * Each line pair becomes one two-colour Bezier patch filling the rectangle spanned by its two
     * vertices, with colours taken from those vertices.
     */
    private void drawLines(RendererBase renderer) {
        for (IndexPair p : this.lines) {
            Box p1Box = this.vertices[p.getFirst()];
            Box p2Box = this.vertices[p.getSecond()];
            // Width and height are plain differences, so they are negative when the second vertex
            // lies left of or above the first.
            Rectangle2 area = new Rectangle2(p1Box.getX(), p1Box.getY(), p2Box.getX() - p1Box.getX(),
                    p2Box.getY() - p1Box.getY());
            BezierPatch patch = null;
            // Type 0 puts both patch points at the mid height so colour runs along x; e.g.
            // vertices (0,0) and (100,50) give points (0,25) and (100,25) in the area
            // (0,0,100,50).
            if (this.shadingType == 0) {
                float ym = (p1Box.getY() + p2Box.getY()) / 2.0F;
                PointF2 p1 = new PointF2(p1Box.getX(), ym);
                PointF2 p2 = new PointF2(p2Box.getX(), ym);
                Color2 c1 = toRgbColor(p1Box);
                Color2 c2 = toRgbColor(p2Box);
                patch = new BezierPatch(p1, p2, c1, c2);
            } else {
                float xm = (p1Box.getX() + p2Box.getX()) / 2.0F;
                PointF2 p1 = new PointF2(xm, p1Box.getY());
                PointF2 p2 = new PointF2(xm, p2Box.getY());
                Color2 c1 = toRgbColor(p1Box);
                Color2 c2 = toRgbColor(p2Box);
                patch = new BezierPatch(p1, p2, c1, c2);
            }
            renderer.getGraphicsContext().fillBezierPatch(patch, area);
        }
    }

    // vertex colour channels are 16-bit; only the high byte is kept
    private Color2 toRgbColor(Box box) {
        // E.g. a width of 0xABCD gives red 0xAB; the mask keeps each channel within 0 to 255 after
        // the shift.
        int r = box.getWidth() >> 8 & 255;
        int g = box.getHeight() >> 8 & 255;
        int b = box.getLeft() >> 8 & 255;
        return Color2.fromRgb(r, g, b);
    }

    private boolean isLinearMode() {
        return this.shadingType == 0 || this.shadingType == 1;
    }

    /**
     * Valid indices run from 0 to vertexCount - 1.
     */
    private boolean isVertexIndex(int index) {
        return index >= 0 && index < this.vertexCount;
    }

    /**
     * A shading type that matches neither this nor isLinearMode reads, writes and draws no
     * elements.
     */
    private boolean isRadialMode() {
        return this.shadingType == 2;
    }
}

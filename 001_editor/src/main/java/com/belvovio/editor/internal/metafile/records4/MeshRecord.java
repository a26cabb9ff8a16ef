/*
 * Parses a gradient record of type 118: a bounding rectangle, a vertex count, a shape count and a
 * mode, then 16-byte vertices followed by either index pairs (modes 0 and 1) or index triples
 * (mode 2). read checks each count against the bytes left and each index against the vertex count,
 * so the draw methods can index vertices without further checks. processRecord swaps the canvas
 * transforms, then fills one linear-gradient rectangle per pair or one path-gradient triangle per
 * triple, and puts both transforms back afterwards.
 */
package com.belvovio.editor.internal.metafile.records4;

import java.awt.Rectangle;
import java.io.IOException;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.structs.Point2;
import com.belvovio.editor.internal.c.a.s.internal.structs.Point3D;
import com.belvovio.editor.internal.c.a.s.internal.structs.Spec;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

public class MeshRecord extends BaseRecord
{
    private Rectangle bounds;
    private int vertexCount;
    private int shapeCount;
    /**
     * 0 gives rectangles with the gradient along x, 1 rectangles with it along y, 2 triangles; any
     * other value reads vertices only and draws nothing.
     */
    private int mode;
    private Spec[] vertices;
    private Point2[] lines;
    private Point3D[] triangles;

    @Override
    public void read(byte[] data, int offset, int len) throws RenderException, IOException
    {
        this.bounds = ByteUtils.readRectangle(data, offset);
        offset += 16;
        this.vertexCount = ByteUtils.readInt(data, offset);
        offset += 4;
        this.shapeCount = ByteUtils.readInt(data, offset);
        offset += 4;
        this.mode = ByteUtils.readInt(data, offset);
        offset += 4;
        // Bytes left after the 28-byte header, kept in long so the count-times-size products below
        // cannot overflow; e.g. len 60 leaves 32, room for two vertices.
        long remaining = (long) len - 16 - 4 - 4 - 4;
        if (this.vertexCount < 0 || (long) this.vertexCount * 16 > remaining)
        {
            throw new IOException("Error reading vertices");
        }
        // Shape counts are checked only against the bytes remaining after the vertices.
        remaining -= (long) this.vertexCount * 16;
        this.vertices = new Spec[this.vertexCount];
        for (int i = 0; i < this.vertexCount; i++)
        {
            this.vertices[i] = ByteUtils.readBounds(data, offset);
            offset += 16;
        }
        // For any mode other than 0, 1 or 2 no shape list is read and both shape arrays stay null.
        if (this.isLineMode())
        {
            if (this.shapeCount < 0 || (long) this.shapeCount * 8 > remaining)
            {
                throw new IOException("Error reading mesh");
            }
            this.lines = new Point2[this.shapeCount];
            for (int i = 0; i < this.shapeCount; i++)
            {
                this.lines[i] = ByteUtils.readIntPair(data, offset);
                // Each index is checked as it is read, so a bad index aborts parsing with an
                // IOException instead of failing later while drawing.
                checkVertexIndex(this.lines[i].getX());
                checkVertexIndex(this.lines[i].getY());
                offset += 8;
            }
        }
        else if (this.isTriangleMode())
        {
            if (this.shapeCount < 0 || (long) this.shapeCount * 12 > remaining)
            {
                throw new IOException("Error reading mesh");
            }
            this.triangles = new Point3D[this.shapeCount];
            for (int i = 0; i < this.shapeCount; i++)
            {
                this.triangles[i] = ByteUtils.readIntTriple(data, offset);
                checkVertexIndex(this.triangles[i].getX());
                checkVertexIndex(this.triangles[i].getY());
                checkVertexIndex(this.triangles[i].getZ());
                offset += 12;
            }
        }
    }

    /**
     * Rejects any index outside 0 to vertexCount - 1; with zero vertices every index fails.
     */
    private void checkVertexIndex(int index) throws IOException
    {
        if (index < 0 || index >= this.vertexCount)
        {
            throw new IOException("Error reading mesh");
        }
    }

    @Override
    public int getRecordType()
    {
        return 118;
    }

    @Override
    protected void processRecord(EmfRecordContext metafile, Metafile ctx, int repeatCount) throws RenderException
    {
        RenderContext2 gr = metafile.getCanvas();
        // Both transforms are captured first so the finally block can restore them even when
        // drawing throws.
        Matrix2 old = gr.getCurrentTransform();
        Matrix2 old2 = gr.getTransform10();
        try
        {
            // The saved current transform is handed to setTransform14 and the current transform is
            // replaced by a fresh copy of the identity.
            gr.setTransform14(old);
            gr.setCurrentTransform(Matrix2.IDENTITY.copy());
            if (isLineMode())
            {
                this.drawLines(metafile);
            }
            else if (isTriangleMode())
            {
                drawTriangles(metafile);
            }
        }
        finally
        {
            gr.setCurrentTransform(old);
            gr.setTransform14(old2);
        }
    }

    /**
     * For each triple, builds a closed three-point path and paints it with a path-gradient brush
     * whose surround colours are the three vertex colours and whose centre is the first vertex in
     * its own colour.
     */
    private void drawTriangles(EmfRecordContext emfRtoBitmapConverter)
    {
        for (Point3D point : this.triangles)
        {
            Spec point3D = this.vertices[point.getX()];
            Spec point3D2 = this.vertices[point.getY()];
            Spec point3D3 = this.vertices[point.getZ()];

            PointF2[] points = new PointF2[] 
            { 
                new PointF2(point3D.getLeft(), point3D.getTop()),
                new PointF2(point3D2.getLeft(), point3D2.getTop()),
                new PointF2(point3D3.getLeft(), point3D3.getTop())
            };
            Color2[] colors = new Color2[]
            { 
                colorOf(point3D), 
                colorOf(point3D2), 
                colorOf(point3D3)
            };

            GraphicsPath2 path = new GraphicsPath2();
            path.addPolygon(points);

            // Triangles with empty path bounds are skipped, e.g. three points on one horizontal
            // line, which give zero height.
            if (!path.getBounds().isEmpty())
            {
                PathGradientBrush2 b = new PathGradientBrush2(path);
                b.setCenterColor(colors[0]);
                b.setCenterPoint(points[0]);
                b.setSurroundColors(colors);
                emfRtoBitmapConverter.getCanvas().drawStyledWithMode(b, path);
            }
        }
    }

    /**
     * Each index pair defines a rectangle whose origin is the first vertex and whose width and
     * height are the second vertex's offsets from it, so they are negative when the second vertex
     * lies left of or above the first.
     */
    private void drawLines(EmfRecordContext emfRtoBitmapConverter)
    {
        for (Point2 location : this.lines)
        {
            Spec point3D = this.vertices[location.getX()];
            Spec point3D2 = this.vertices[location.getY()];
            Rectangle2 rect = new Rectangle2(
                    point3D.getLeft(), 
                    point3D.getTop(), 
                    point3D2.getLeft() - point3D.getLeft(), 
                    point3D2.getTop() - point3D.getTop());

            GradientBrush brush = null;
            // Mode 0 runs the gradient along x at mid-height, e.g. vertices (0,0) and (100,40)
            // blend from (0,20) to (100,20); mode 1 runs it along y at mid-width.
            if (this.mode == 0)
            {
                float y1 = (point3D.getTop() + point3D2.getTop()) / 2f;
                brush = new GradientBrush(
                        new PointF2(point3D.getLeft(), y1), 
                        new PointF2(point3D2.getLeft(), y1), 
                        colorOf(point3D), 
                        colorOf(point3D2));
            }
            else
            {
                float x1 = (point3D.getLeft() + point3D2.getLeft()) / 2.0f;
                brush = new GradientBrush(
                        new PointF2(x1, point3D.getTop()), 
                        new PointF2(x1, point3D2.getTop()), 
                        colorOf(point3D), 
                        colorOf(point3D2));
            }

            emfRtoBitmapConverter.getCanvas().fillImageWithMode(brush, rect);
        }
    }

    // reduces the 16-bit colour channels of a vertex to 8 bits
    private Color2 colorOf(Spec v)
    {
        // Red, green and blue come from the vertex's right, bottom and flags fields, keeping only
        // the high byte, so 0x8040 gives 0x80.
        return Color2.fromRgb((v.getRight() >> 8) & 0xff, (v.getBottom() >> 8) & 0xff, (v.getFlags() >> 8) & 0xff);
    }

    private boolean isLineMode()
    {
        return this.mode == 0 || this.mode == 1;
    }

    private boolean isTriangleMode()
    {
        return this.mode == 2;
    }
}

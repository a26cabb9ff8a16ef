/*
 * Fills a gradient mesh record on the render surface. The record's extent length chooses the mode:
 * 0 fills rectangles with a horizontal two-color gradient, 1 fills them with a vertical one, and 2
 * fills triangles whose corner colors blend through a path gradient; any other value draws
 * nothing. Vertices are looked up by index in the record's path table. In each vertex, M11 and M12
 * give the position, and M21, M22 and Dx hold the color channels that toColor decodes.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.CloseFigureHandler;
import com.belvovio.editor.internal.c.a.s.internal.font3.AffineTransform2;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontTimestamp;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.ResourceTable;
import com.belvovio.editor.internal.metafile.records9.TransformRecord;

public class ShadingMeshPainter extends CloseFigureHandler {
    public ShadingMeshPainter(HandlerVisitor ctx) {
        super(ctx);
    }

    @Override
    protected void writeFigure(TransformRecord rcd, DeviceContext dc) {
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        ResourceTable meshRecord = rcd.getTransform();
        // Modes 0 and 1 share this rectangle loop. Each entry of getFonts pairs two vertex
        // indices: X names the first corner and Y the opposite one.
        if (rcd.getExtentLength() == 0 || rcd.getExtentLength() == 1) {
            for (LongPoint2 pt : rcd.getTransform().getFonts()) {
                // Indices are cast from long to int, and each must fall inside the path table or
                // the array access throws.
                AffineTransform2 e1 = meshRecord.getPaths()[(int) pt.getXCoord()];
                AffineTransform2 e2 = meshRecord.getPaths()[(int) pt.getYCoord()];
                // The two vertex positions become opposite corners of the rectangle, so (10,20)
                // and (110,70) give a box 100 wide and 50 high.
                Rectangle2 rct = Rectangle2.fromCorners(e1.getM11(), e1.getM12(), e2.getM11(), e2.getM12())
                        .toRectangle();
                
                GradientBrush brush = null;
                if (rcd.getExtentLength() == 0)
                {
                    // Mode 0 runs the gradient left to right along the rectangle's middle row. For
                    // corners (10,20) and (110,70), yc is 45, so the colors blend from (10,45) to
                    // (110,45).
                    float yc = (e1.getM12() + e2.getM12()) / 2;
                    PointF2 pt1 = new PointF2(e1.getM11(), yc);
                    PointF2 pt2 = new PointF2(e2.getM11(), yc);
                    Color2 color1 = this.toColor(e1).copy();
                    Color2 color2 = this.toColor(e2).copy();
                    brush = new GradientBrush(pt1.copy(), pt2.copy(), color1.copy(), color2.copy());
                }
                else 
                {
                    // Mode 1 runs the gradient top to bottom along the middle column. For the same
                    // corners, xc is 60, so the colors blend from (60,20) to (60,70).
                    float xc = (e1.getM11() + e2.getM11()) / 2;
                    PointF2 pt1 = new PointF2(xc, e1.getM12());
                    PointF2 pt2 = new PointF2(xc, e2.getM12());
                    Color2 color1 = this.toColor(e1).copy();
                    Color2 color2 = this.toColor(e2).copy();
                    brush = new GradientBrush(pt1.copy(), pt2.copy(), color1.copy(), color2.copy());
                }
                
                // Each rectangle gets its own brush, so every pair of vertices can blend its own
                // two colors.
                surface.fillGradientRect(brush, rct.toRectangle());
            }
        } else if (rcd.getExtentLength() == 2) {
            // In mode 2, each segment names three vertex indices, read from seconds, fraction and
            // offset, which together form one triangle.
            for (FontTimestamp seg : meshRecord.getSegments()) {
                AffineTransform2 e1 = meshRecord.getPaths()[(int) seg.getSeconds()];
                AffineTransform2 e2 = meshRecord.getPaths()[(int) seg.getFraction()];
                AffineTransform2 e3 = meshRecord.getPaths()[(int) seg.getOffset()];
                // вычисляем путь для рисования закрашенного треугольника:
                PointF2[] poly = new PointF2[] {
                        new PointF2(e1.getM11(), e1.getM12()),
                        new PointF2(e2.getM11(), e2.getM12()),
                        new PointF2(e3.getM11(), e3.getM12()) };
                Color2[] colors = new Color2[] { 
                        this.toColor(e1),
                        this.toColor(e2),
                        this.toColor(e3)
                        };

                // The triangle becomes a closed polygon path that serves both as the fill area and
                // as the shape of the path gradient. Triangles whose path bounds come out empty
                // are skipped without drawing.
                GraphicsPath2 path = new GraphicsPath2();
                path.addPolygon(poly);
                // заполняем:
                if (!path.getBounds().isEmpty()) {
                    TransformablePaint brush = null;
                    // A gradient is built only when some corner color differs from the first. When
                    // all three are equal, for example all opaque red, a single-color
                    // BitmapSurface fills the triangle instead.
                    if (!colors[0].equals(colors[1].copy()) || !colors[0].equals(colors[2].copy())) {
                        // The first vertex is the gradient center and carries its own color, and
                        // the three corner colors surround it in vertex order.
                        PathGradientBrush2 bb = new PathGradientBrush2(path);
                        bb.setCenterColor(colors[0].copy());
                        bb.setCenterPoint(poly[0].copy());
                        bb.setSurroundColors(colors);
                        brush = bb;
                    } else {
                        brush = new BitmapSurface(colors[0].copy());
                    }
                    surface.drawStyledWithMode(brush, path);
                }
            }
        }
    }
    
    /**
     * Decodes a vertex's 16-bit color channels into an opaque color. Each channel keeps its low 16
     * bits, and any value above 0xFF is shifted right by 8 to keep its high byte: 0xFF00 becomes
     * 0xFF and 0x8000 becomes 0x80, while 0x00C8 stays 0xC8. The alpha of the result is always
     * 0xFF.
     */
    private Color2 toColor(AffineTransform2 face)
    {
        int red = face.getM21() & 0xffff;
        int green = face.getM22() & 0xffff;
        int blue = face.getDx() & 0xffff;
        int alpha = face.getDy() & 0xffff;
        
        if (red > 0xFF)
            red = red >> 8;
        if (green > 0xFF)
            green = green >> 8;
        if (blue > 0xFF)
            blue = blue >> 8;
        
        return (Color2.fromArgb(0xFF, red, green, blue));
    }
}

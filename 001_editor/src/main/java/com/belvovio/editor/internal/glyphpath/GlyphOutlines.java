/*
 * Builds vector outlines for a run of glyphs, given either as glyph ids or as text, and returns
 * them as children of a CanvasShape translated to an origin point. Both public entry points open
 * the font named in the FontInfo2 descriptor as TrueType, turn the input into CoverageTable glyph
 * references and pass them to buildContours. buildContours lays the glyphs left to right on one
 * baseline, advancing by kerning and the previous glyph's scaled advance. It draws each glyph
 * through a GlyphContourDrawer into its own Path2 with the given pen and brush.
 */
package com.belvovio.editor.internal.glyphpath;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.font.CoverageTable;
import com.belvovio.editor.internal.c.a.i.internal.font.Font2;
import com.belvovio.editor.internal.c.a.i.internal.font.FontDescription;
import com.belvovio.editor.internal.c.a.i.internal.font.FontFormat2;
import com.belvovio.editor.internal.c.a.i.internal.font.FontInterface;
import com.belvovio.editor.internal.c.a.i.internal.font.FontMatrix;
import com.belvovio.editor.internal.c.a.i.internal.font.GlyphContourDrawer;
import com.belvovio.editor.internal.c.a.i.internal.font.GlyphDrawer;
import com.belvovio.editor.internal.c.a.i.internal.font.LongObject;
import com.belvovio.editor.internal.c.a.i.internal.font.PathObject;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;

import java.util.Arrays;

public final class GlyphOutlines {

    public static CanvasShape outlineGlyphIds(int[] glyphIds, FontInfo2 fontInfo, float pixelsPerEm, Pen2 pen,
                                              Brush2 brush, PointF2 origin) {
        CanvasShape canvasShape = new CanvasShape();

        // Translation only: the glyph paths are built relative to x 0, and this matrix moves the
        // whole group to origin.
        Matrix2 renderTransform = new Matrix2(1, 0, 0, 1, origin.getX(), origin.getY());
        canvasShape.setMatrix(renderTransform);

        try {
            FontDescription description = FontDescription.fromString(fontInfo.getDescriptor().getFontName(), FontFormat2.TTF);
            FontInterface f = Font2.open(description);
            Path2[] graphicsPaths = createGlyphRefs(glyphIds, f, pixelsPerEm, pen, brush);
            for (Path2 graphicsPath : graphicsPaths) {
                canvasShape.addChild((VisualElement) graphicsPath);
            }
        } catch (RuntimeException e) {
            Trace.writeTraceLine(StringHelper.concat(new String[]{
                    fontInfo.getDisplayName(),
                    "\n",
                    e.getMessage()}));
        }

        return canvasShape;
    }

    public static CanvasShape outlineText(String text, FontInfo2 fontInfo, float pixelsPerEm, Pen2 pen, Brush2 brush,
                                          PointF2 origin) {
        CanvasShape canvasShape = new CanvasShape();

        Matrix2 renderTransform = new Matrix2(1, 0, 0, 1, origin.getX(), origin.getY());
        canvasShape.setMatrix(renderTransform);

        try {
            FontDescription description = FontDescription.fromString(fontInfo.getDescriptor().getFontName(), FontFormat2.TTF);
            FontInterface f = Font2.open(description);
            // The font's getGlyphs maps the text to glyphs, so characters never reach
            // buildContours directly.
            Path2[] graphicsPaths = lookupTextGlyphs(text, f, pixelsPerEm, pen, brush);
            for (Path2 graphicsPath : graphicsPaths) {
                canvasShape.addChild((VisualElement) graphicsPath);
            }
        } catch (RuntimeException e) {
            Trace.writeTraceLine(StringHelper.concat(new String[]{
                    fontInfo.getDisplayName(),
                    "\n",
                    e.getMessage()}));
        }

        return canvasShape;
    }

    private static Path2[] createGlyphRefs(int[] glyphIds, FontInterface font, double pixelScale, Pen2 pen,
                                           Brush2 brush) {
        CoverageTable[] glyphs = new CoverageTable[glyphIds.length];
        // For example, an id of -1 becomes the reference 4294967295.
        for (int i = 0; i < glyphs.length; i++) {
            // glyph ids are treated as unsigned 32-bit values
            glyphs[i] = new LongObject(glyphIds[i] & 0xFFFFFFFFL);
        }
        return buildContours(glyphs, font, pixelScale, pen, brush);
    }

    private static Path2[] lookupTextGlyphs(String text, FontInterface font, double pixelScale, Pen2 pen,
                                            Brush2 brush) {
        CoverageTable[] glyphs = font.getFontOperations().getGlyphs(text);
        return buildContours(glyphs, font, pixelScale, pen, brush);
    }

    private static Path2[] buildContours(CoverageTable[] glyphs, FontInterface font, double pixelScale, Pen2 pen,
                                         Brush2 brush) {
        Path2[] result = new Path2[glyphs.length];
        CoverageTable prevGlyph = null;
        double currentX = 0;
        double currentY = 0;
        int graphicsPathCount = 0;

        for (CoverageTable glyph : glyphs) {
            // A null glyph draws nothing and clears prevGlyph, so the next glyph gets no kerning
            // or advance from the glyph before the gap, while currentX keeps its value.
            if (glyph == null) {
                prevGlyph = glyph;
                continue;
            }

            PathObject g = font.getFontOperations().getGlyphInfo(glyph);
            // A glyph with no info is skipped without updating prevGlyph, so the next glyph is
            // spaced from the last glyph that was drawn.
            if (g == null) {
                continue;
            }

            Path2 graphicsPath = new Path2();
            graphicsPath.setBrush(brush);
            graphicsPath.setPen(pen);

            GlyphContourSink sink = new GlyphContourSink(graphicsPath);
            GlyphDrawer drawer = new GlyphContourDrawer(sink);

            double specialKern = 0;
            // The first drawn glyph, or the first after a null, stays at the current x. Later
            // glyphs move by the kerning times the scale plus the previous glyph's scaled advance.
            if (prevGlyph != null) {
                specialKern = font.getMetrics().getKerning(prevGlyph, glyph) * pixelScale
                        + scaleAdvance(font.getMetrics().getAdvance(prevGlyph), g.getZIndex(), pixelScale);
            }
            currentX += specialKern;

            double dx = currentX;
            double dy = currentY;
            // The negative y scale mirrors font coordinates vertically, and dy stays 0, so every
            // glyph shares one baseline.
            FontMatrix renderTransform = new FontMatrix(new double[]{
                    pixelScale, 0.0f, 0.0f, -pixelScale, dx, dy});

            drawer.draw(font, glyph, renderTransform);
            result[graphicsPathCount++] = graphicsPath;
            prevGlyph = glyph;
        }

        // Skipped glyphs leave unused slots, so the array is trimmed to the number drawn; if none
        // were drawn it becomes empty.
        if (graphicsPathCount < result.length) {
            result = Arrays.copyOf(result, graphicsPathCount);
        }

        return result;
    }

    private static double scaleAdvance(double advance, int zindex, double scale) {
        // Example: advance 1000, zindex 500 and scale 12 give 1000 / 500 * 12 = 24. The division
        // is done in double arithmetic, so a zindex of 0 yields infinity or NaN instead of
        // throwing.
        return advance / zindex * scale;
    }

    private GlyphOutlines() {
    }
}

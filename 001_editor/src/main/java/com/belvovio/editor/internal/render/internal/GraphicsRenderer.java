/*
 * Renders a tree of visual elements onto a Rasterizer by acting as a ShapeVisitor: renderNode
 * fixes the page unit and scale, then lets the node walk itself and call back the visit and leave
 * methods. Each node with a transform or clip goes through beginNode on entry and endNode on exit,
 * which push and pop the matrix and clip stacks, so these calls must stay paired. Path geometry
 * builds up in a BoundsMeasurer and is filled or outlined when its stroke ends, with fill and
 * outline inherited through a chain of GraphicsState. Images go through the rasterizer or, for
 * three raster codes, are blended pixel by pixel into a separate canvas bitmap.
 */
package com.belvovio.editor.internal.render.internal;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.collectionformat.ObjectStack;
import com.belvovio.editor.internal.c.a.i.internal.brushbuild.BrushFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.MatrixUtils;
import com.belvovio.editor.internal.c.a.i.internal.compression3.StyleConverter;
import com.belvovio.editor.internal.c.a.i.internal.compression3.TempFontCache;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.vendor.graphics.base.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.ITransformed;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragmentHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.c.a.i.internal.util.ImageUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Visitor that draws a visual tree onto a Rasterizer. It keeps stacks of saved transforms,
 * saved clips and inherited stroke states while it walks.
 */
public class GraphicsRenderer extends ShapeVisitor {
    private static final String GRAPHICS_NAME = "graphics";
    /**
     * Shared by every text draw; visitClip deep-clones it before changing flags or alignment, so
     * the static instance itself is only changed in the static block.
     */
    private static final StringFormat2 DEFAULT_OPTIONS;
    /**
     * Collects the geometry of the current stroke from the stroke, group, polyline and bezier
     * callbacks; leaveStroke reads the finished path from it through getPath.
     */
    private final BoundsMeasurer stateTracker;
    /**
     * Saved matrices, pushed by beginNode and popped by endNode for visuals that carry their own
     * transform.
     */
    private final ObjectStack matrixStack;
    /**
     * Saved clip regions, pushed by beginNode and restored by endNode for visuals that carry
     * decorations.
     */
    private final ObjectStack clipPathStack;
    /**
     * Innermost entry of a linked chain of stroke states; null outside any stroke, and each nested
     * stroke links back to its enclosing one through parent.
     */
    private GraphicsState stateStack;

    static {
        DEFAULT_OPTIONS = new StringFormat2(StringFormat2.createGenericTypographic());
        DEFAULT_OPTIONS.setFormatFlags(DEFAULT_OPTIONS.getFormatFlags() | 2048);
    }

    /**
     * Set by renderNode for the length of one traversal; all drawing and all matrix reads during
     * the walk use it.
     */
    private Rasterizer graphicsTarget;
    /**
     * Font cache made fresh for each renderNode call and disposed when the walk ends, so fonts
     * from FontFactory are tied to one render.
     */
    private TempFontCache scope;
    /**
     * Target bitmap for pixel compositing; when it is null, compositeRaster draws nothing.
     */
    private Bitmap2 canvas;

    {
        stateTracker = new BoundsMeasurer();
        matrixStack = new ObjectStack();
        clipPathStack = new ObjectStack();
    }

    public void setCanvas(Bitmap2 canvas) {
        this.canvas = canvas;
    }

    /**
     * Builds the starting matrix for a placed render: the linear part is copied from the current
     * matrix, while the offset and the (x, y) shift both pass through transformPoint, so they are
     * expressed after the page unit and page scale are applied.
     */
    private static Matrix2 createTransform(Rasterizer graphics, float x, float y) {
        Matrix2 matrix = graphics.getMatrix();
        PointF2 pointF2 = transformPoint(new PointF2(matrix.getOffsetX(), matrix.getOffsetY()), graphics);
        float[] elements = matrix.getElements();
        Matrix2 transform = new Matrix2(
                elements[0],
                elements[1],
                elements[2],
                elements[3],
                pointF2.getX(),
                pointF2.getY());

        PointF2 point2 = transformPoint(new PointF2(x, y), graphics);
        transform.translate(point2.getX(), point2.getY(), 0);

        return transform;
    }

    /**
     * Converts a point from the graphics' page unit using UnitConverter, then multiplies both
     * coordinates by the page scale. Units 0 and 3 are left as they are; unit 2 uses the device
     * resolution; unit 1 does the same unless both resolutions are at least 300, in which case a
     * fixed 100 is used; unit 4 goes through inchesToPoints, 5 through a fixed 300, 6 through
     * mmToPoints. Any other unit throws. The passed point is changed in place, so callers hand in
     * fresh instances.
     */
    private static PointF2 transformPoint(PointF2 point, Rasterizer graphics) {
        switch (graphics.getPageUnit()) {
            case 0:
            case 3:
                break;
            case 2:
                point.setX((float) UnitConverter.pixelsToPointsAt(point.getX(), graphics.getHorizontalResolution()));
                point.setY((float) UnitConverter.pixelsToPointsAt(point.getY(), graphics.getVerticalResolution()));
                break;
            case 1:
                if (graphics.getHorizontalResolution() >= 300.0F && graphics.getVerticalResolution() >= 300.0F) {
                    point.setX((float) UnitConverter.pixelsToPointsAt(point.getX(), 100.0D));
                    point.setY((float) UnitConverter.pixelsToPointsAt(point.getY(), 100.0D));
                } else {
                    point.setX((float) UnitConverter.pixelsToPointsAt(point.getX(), graphics.getHorizontalResolution()));
                    point.setY((float) UnitConverter.pixelsToPointsAt(point.getY(), graphics.getVerticalResolution()));
                }
                break;
            case 4:
                point.setX((float) UnitConverter.inchesToPoints(point.getX()));
                point.setY((float) UnitConverter.inchesToPoints(point.getY()));
                break;
            case 5:
                point.setX((float) UnitConverter.pixelsToPointsAt(point.getX(), 300.0D));
                point.setY((float) UnitConverter.pixelsToPointsAt(point.getY(), 300.0D));
                break;
            case 6:
                point.setX((float) UnitConverter.mmToPoints(point.getX()));
                point.setY((float) UnitConverter.mmToPoints(point.getY()));
                break;
            default:
                throw new InvalidOperationException("Unknown graphics unit.");
        }

        return new PointF2(point.getX() * graphics.getPageScale(), point.getY() * graphics.getPageScale());
    }

    /**
     * Undoes transformPoint's scaling by measuring what one unit in each axis becomes and dividing
     * by it.
     */
    private static PointF2 inverseTransformPoint(PointF2 point, Rasterizer graphics) {
        PointF2 delta = transformPoint(new PointF2(1.0F, 1.0F), graphics);
        return new PointF2(point.getX() / delta.getX(), point.getY() / delta.getY());
    }

    /**
     * Switches the target to unit 3 and scale 1 so the visitors draw in a fixed space, remembers
     * the target for the callbacks, and restores both settings after the walk. The font cache is
     * disposed in a finally block even when the walk throws.
     */
    public void renderNode(VisualElement node, Rasterizer graphics) {
        if (node == null) {
            throw new ArgumentNullException("node");
        } else if (graphics == null) {
            throw new ArgumentNullException("graphics");
        } else {
            int pageUnit = graphics.getPageUnit();
            graphics.setPageUnit(3);
            float pageScale = graphics.getPageScale();
            graphics.setPageScale(1.0F);
            graphicsTarget = graphics;
            scope = new TempFontCache();

            try {
                node.accept(this);
            } finally {
                scope.dispose();
            }

            graphics.setPageScale(pageScale);
            graphics.setPageUnit(pageUnit);
        }
    }

    /**
     * Renders the node shifted by the indents and scaled, then restores the caller's matrix. The
     * returned size is areaSize converted back out of the page unit with the restored settings and
     * multiplied by scale; for unit 3 with page scale 1 and scale 2, an area of 50 by 30 yields
     * 100 by 60.
     */
    public SizeF2 measureNode(VisualElement node, SizeF2 areaSize, Rasterizer graphics, float xIndent, float yIndent,
            float scale) {
        if (node == null) {
            throw new ArgumentNullException("aps");
        } else if (graphics == null) {
            throw new ArgumentNullException("graphics");
        } else if (scale <= 0.0F) {
            throw new ArgumentOutOfRangeException("scale");
        } else {
            // The indent translation is applied first and the scale after it, so the indent itself
            // is not scaled.
            Matrix2 context = createTransform(graphics, xIndent, yIndent);
            context.scale(scale, scale, 0);
            Matrix2 oldMatrix = graphics.getMatrix();
            graphics.setMatrix(context);
            renderNode(node, graphics);
            graphics.setMatrix(oldMatrix);
            PointF2 targetSize = inverseTransformPoint(areaSize.toPointF(), graphics);
            return new SizeF2(targetSize.getX() * scale, targetSize.getY() * scale);
        }
    }

    /**
     * Fits the node into the given box while keeping its aspect ratio: the box size is converted
     * to page units and the smaller of the two width and height ratios wins. For a 200 by 100 box
     * and a 400 by 100 node the ratios are 0.5 and 1, so the node is drawn at scale 0.5. A zero
     * node width or height is not checked here.
     */
    public void drawNodeInRect(VisualElement node, SizeF2 nodeSize, Rasterizer graphics, float x, float y,
            float width, float height) {
        if (node == null) {
            throw new ArgumentNullException("aps");
        } else if (graphics == null) {
            throw new ArgumentNullException("graphics");
        } else if (width <= 0.0F) {
            throw new ArgumentOutOfRangeException("width");
        } else if (height <= 0.0F) {
            throw new ArgumentOutOfRangeException("height");
        } else {
            Matrix2 context = createTransform(graphics, x, y);
            PointF2 targetSize = transformPoint(new PointF2(width, height), graphics);
            float scale = MathUtils
                    .min(targetSize.getX() / nodeSize.getWidth(), targetSize.getY() / nodeSize.getHeight());
            context.scale(scale, scale, 0);
            Matrix2 oldMatrix = graphics.getMatrix();
            graphics.setMatrix(context);
            renderNode(node, graphics);
            graphics.setMatrix(oldMatrix);
        }
    }

    /**
     * Draws one text fragment; fragments with an empty string or a font size under 0.1 are skipped
     * before beginNode, so endNode is skipped for them too.
     */
    @Override
    public void visitClip(TextFragment2 fragment) {
        String str = fragment.getText();
        FontInfo2 font = fragment.getFont();
        if (font.getSize() < 0.1F || str.length() == 0) {
            return;
        }

        Font2 f = FontFactory.createFont(font, scope);

        try {
            StringFormat2 format2 = DEFAULT_OPTIONS;
            // Selected fragments get a private copy of the options with an extra flag, and their
            // alignment is mirrored by abs(a - 2): 0 becomes 2, 2 becomes 0 and 1 stays 1.
            if (fragment.isSelected()) {
                format2 = (StringFormat2) format2.deepClone();
                format2.setFormatFlags(format2.getFormatFlags() | 1);
                format2.setAlignment(MathUtils.abs(format2.getAlignment() - 2));
            }

            drawText(fragment, f, format2);
        } finally {
            // The font is disposed before endNode runs, as only drawText uses it.
            f.dispose();
        }

        endNode(fragment);
    }

    /**
     * Places text by its baseline: fragment position Y minus the cell ascent scaled to the font
     * size. With size 12, ascent 1854 and 2048 units per em the baseline offset is about 10.86, so
     * the origin sits that far above the position.
     */
    private void drawText(TextFragment2 fragment, Font2 font, StringFormat2 options) {
        beginNode(fragment);
        FontFamily family = font.getFontFamily();
        float baseLine =
                family.getCellAscent(font.getStyle()) * font.getSize() / family.getUnitsPerEm(font.getStyle());
        PointF2 origin = new PointF2(fragment.getLeft(), fragment.getPosition().getY() - baseLine);
        // When only one of fill and outline is visible, each helper checks its own part and draws
        // nothing if it has none; the glyph path is built once only when both are needed.
        if (!hasShadingAndFill(fragment)) {
            drawTextFill(fragment, font, origin.copy(), options);
            drawShadedText(fragment, font, origin.copy(), options);
        } else {
            GraphicsPath2 path = new GraphicsPath2();

            try {
                path.addString(fragment.getText(), family, font.getStyle(), fragment.getFont().getSize(), origin,
                        options);
                // The renderable flag picks the layering: outline first and fill on top when set,
                // otherwise fill first and outline on top.
                if (fragment.isRenderable()) {
                    drawTextShading(fragment, path);
                    drawTextBrush(fragment, path);
                } else {
                    drawTextBrush(fragment, path);
                    drawTextShading(fragment, path);
                }
            } finally {
                path.dispose();
            }
        }
    }

    /**
     * Fills the glyph path with the fragment's fill brush; a brush counts as visible when it is
     * not solid (kind other than 0) or when its solid colour differs from Color2.EMPTY.
     */
    private void drawTextBrush(TextFragment2 fragment, GraphicsPath2 path) {
        com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 brush2 = fragment.getLeftBound();
        boolean isVisible = brush2 != null && (brush2.getKind() != 0 || com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2
                .notSameColor(((SolidBrush2) brush2).getColor(), com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.EMPTY));
        if (isVisible) {
            Brush2 brush = BrushFactory.createBrush(brush2);

            try {
                graphicsTarget.fillPath(brush, path);
            } finally {
                brush.dispose();
            }
        }
    }

    /**
     * Outlines the glyph path with the fragment's pen, using the same visibility test on the pen's
     * brush; the pen is converted against the current matrix so its width follows the active
     * transform.
     */
    private void drawTextShading(TextFragment2 fragment, GraphicsPath2 path) {
        com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2 shading = fragment.getBounds();
        if (shading != null) {
            com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 brush = shading.getBrush();
            if (brush != null && (
                    brush.getKind() != 0 || com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2
                            .notSameColor(((SolidBrush2) brush).getColor(), com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.EMPTY))) {
                Pen2 pen = StyleConverter.convertStyle(shading, graphicsTarget.getMatrix());

                try {
                    graphicsTarget.drawPath(pen, path);
                } finally {
                    pen.dispose();
                }
            }
        }
    }

    /**
     * Draws only the outline of the text by building a glyph path at the origin and stroking it,
     * used when there is no visible fill.
     */
    private void drawShadedText(TextFragment2 fragment, Font2 font, PointF2 origin, StringFormat2 options) {
        com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2 lower = fragment.getBounds();
        if (lower != null) {
            com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 brush = lower.getBrush();
            if (brush != null && (
                    brush.getKind() != 0 || com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2
                            .notSameColor(((SolidBrush2) brush).getColor(), com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.EMPTY))) {
                GraphicsPath2 path = new GraphicsPath2();
                path.addString(fragment.getText(), font.getFontFamily(), font.getStyle(), fragment.getFont().getSize(),
                        origin, options);
                Pen2 pen = StyleConverter.convertStyle(lower, graphicsTarget.getMatrix());

                try {
                    graphicsTarget.drawPath(pen, path);
                } finally {
                    pen.dispose();
                }
            }
        }
    }

    /**
     * Draws the text with the fill brush through drawString, used when there is no visible
     * outline; nothing is drawn if the fill is missing or solid with the empty colour.
     */
    private void drawTextFill(TextFragment2 fragment, Font2 font, PointF2 origin, StringFormat2 options) {
        String text = fragment.getText();
        com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 fill = fragment.getLeftBound();
        if (fill != null && (fill.getKind() != 0 || com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2
                .notSameColor(((SolidBrush2) fill).getColor(), com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.EMPTY))) {
            Brush2 brush = BrushFactory.createBrush(fill);

            try {
                graphicsTarget.drawString(text, font, brush, origin, options);
            } finally {
                brush.dispose();
            }
        }
    }

    /**
     * True only when both the outline pen's brush and the fill brush pass the visibility test; a
     * null pen, a null brush or a solid empty colour on either side gives false.
     */
    private static boolean hasShadingAndFill(TextFragment2 fragment) {
        com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2 shading = fragment.getBounds();
        com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 sourceBrush = shading != null ? shading.getBrush() : null;
        boolean lower = shading != null && sourceBrush != null && (
                sourceBrush.getKind() != 0 || com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2
                        .notSameColor(((SolidBrush2) sourceBrush).getColor(),
                                com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.EMPTY));
        com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 fill = fragment.getLeftBound();
        boolean higher =
                fill != null && (fill.getKind() != 0 || com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2
                        .notSameColor(((SolidBrush2) fill).getColor(), com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.EMPTY));
        return higher && lower;
    }

    @Override
    public void visitCanvas(CanvasShape rect) {
        beginNode(rect);
    }

    @Override
    public void leaveCanvas(CanvasShape rect) {
        endNode(rect);
    }

    /**
     * Starts a stroke: geometry recording begins in the tracker, the node's transform and clip are
     * applied, and a new state is pushed. A nested stroke with no pen or no brush of its own
     * inherits that value from the enclosing stroke; the outermost stroke takes its own values,
     * nulls included.
     */
    @Override
    public void visitStroke(Path2 path) {
        stateTracker.visitStroke(path);
        beginNode(path);
        if (stateStack != null) {
            GraphicsState state = new GraphicsState();
            state.setShading(path.getTransform2() == null ? stateStack.getShading() : path.getTransform2());
            state.setFill(path.getBrush() == null ? stateStack.getFill() : path.getBrush());
            state.setParent(stateStack);
            stateStack = state;
        } else {
            stateStack = new GraphicsState();
            stateStack.setParent((GraphicsState) null);
            stateStack.setFill(path.getBrush());
            stateStack.setShading(path.getTransform2());
        }
    }

    /**
     * Paints the geometry gathered since visitStroke: fill first, then the outline on top. An
     * OutOfMemoryError while outlining is swallowed so the walk goes on without that outline.
     * endNode and popping the state run last, after both paints, so the node's own transform and
     * clip still apply.
     */
    @Override
    public void leaveStroke(Path2 path) {
        stateTracker.leaveStroke(path);
        com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2 shading = stateStack.getShading();
        com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 fill = stateStack.getFill();
        if (fill != null) {
            Brush2 brush = BrushFactory.createBrush(fill);

            try {
                graphicsTarget.fillPath(brush, stateTracker.getPath());
            } finally {
                brush.dispose();
            }
        }

        if (shading != null) {
            Pen2 pen = StyleConverter.convertStyle(shading, graphicsTarget.getMatrix());

            try {
                graphicsTarget.drawPath(pen, stateTracker.getPath());
            } catch (OutOfMemoryError ignored) {
            } finally {
                pen.dispose();
            }
        }

        endNode(path);
        stateStack = stateStack.getParent();
    }

    /**
     * Groups, polylines and beziers only feed geometry to the tracker; nothing is drawn until the
     * enclosing stroke ends.
     */
    @Override
    public void visitGroup(PathFigure path) {
        stateTracker.visitGroup(path);
    }

    @Override
    public void leaveGroup(PathFigure path) {
        stateTracker.leaveGroup(path);
    }

    @Override
    public void visitPolyline(PolyLineSegment path) {
        stateTracker.visitPolyline(path);
    }

    @Override
    public void visitBezier(BezierSegment2 path) {
        stateTracker.visitBezier(path);
    }

    /**
     * Draws an image element; an OutOfMemoryError is passed on as is, while any other failure
     * leads to one retry with a copy of the element, whose own failure then propagates.
     */
    @Override
    public void visitPoint(RasterImage2 point) {
        try {
            drawImage(point);
        } catch (OutOfMemoryError error) {
            throw error;
        } catch (Throwable e) {
            point = RasterImage2.copy(point);
            drawImage(point);
        }
    }

    /**
     * Reads the image from the element's stream after rewinding it. If the normal loader fails,
     * the stream is rewound again and read by a fallback: at full size when crop insets are set,
     * otherwise resized to the element's bounds in device pixels.
     */
    private void drawImage(RasterImage2 point) {
        CropInsets borderParam = point.getOwner();
        RectangleF2 dest = point.createPainter();
        Stream stream = point.getStream();
        stream.setPosition(0L);

        BaseImage image;
        try {
            image = BaseImage.load(stream);
        } catch (Exception e) {
            stream.setPosition(0L);
            if (!CropInsets.isNullOrEmpty(borderParam)) {
                image = ImageUtils.readRasterImage(stream);
            } else {
                image = ImageUtils.readResizedImage(stream, this.transformBounds(dest));
            }
        }

        try {
            // The one-element array carries the unit that getBounds reports for the source
            // rectangle; it starts at 2 and is read back after the call.
            int[] range = new int[]{2};
            RectangleF2 src = image.getBounds(range);
            int srcUnit = range[0];
            // raster operation codes for XOR, AND and OR blending are composited by hand
            if (point.getMagic() != 15597702 && point.getMagic() != 8913094 && point.getMagic() != 6684742) {
                Palette map = new Palette();

                try {
                    // An optional region maps one palette index to a replacement colour during the
                    // draw.
                    if (point.getRegion() != null) {
                        map.setColor(point.getRegion().getFirst().getIndex(), point.getRegion().getSecond().getColor());
                    }

                    // The three points are the upper-left, upper-right and lower-left corners of
                    // the target, which fixes position, size and any flip.
                    PointF2[] destination =
                            new PointF2[]{dest.getLocation(), new PointF2(dest.getX() + dest.getWidth(), dest.getY()),
                                    new PointF2(dest.getX(), dest.getY() + dest.getHeight())};
                    if (!CropInsets.isNullOrEmpty(borderParam)) {
                        src = borderParam.cropRectF(src);
                    }

                    graphicsTarget.drawImage(image, destination, src, srcUnit, map);
                } finally {
                    map.dispose();
                }
            } else {
                // Blended codes skip the rasterizer and write straight into the canvas, so the
                // destination is first mapped to device pixels.
                this.compositeRaster(image, borderParam, this.transformBounds(dest), point.getMagic());
            }
        } finally {
            image.dispose();
        }

    }

    /**
     * Blends the image into the canvas pixel by pixel. Bounds are normalised first, because
     * transformBounds can return a negative width or height under a flipping matrix: x 50 with
     * width -20 becomes x 30 with width 20. Bounds lying fully off the canvas return early, and an
     * image that does not match the pixel size or is not a Bitmap2 is redrawn at that size first.
     */
    private void compositeRaster(BaseImage image, CropInsets crop, RectangleF2 bounds, int magick) {
        if (canvas == null) {
            return;
        }

        if (bounds.getWidth() < 0.0F) {
            bounds.setX(bounds.getX() + bounds.getWidth());
            bounds.setWidth(-bounds.getWidth());
        }

        if (bounds.getHeight() < 0.0F) {
            bounds.setY(bounds.getY() + bounds.getHeight());
            bounds.setHeight(-bounds.getHeight());
        }

        if (bounds.getX() > canvas.getWidth11()) {
            return;
        } else if (bounds.getY() > canvas.getHeight7()) {
            return;
        } else if (bounds.getRight() < 0.0F) {
            return;
        } else if (bounds.getBottom() < 0.0F) {
            return;
        } else if (image.getWidth11() != TypeHelper.toInt(bounds.getWidth())
                || image.getHeight7() != TypeHelper.toInt(bounds.getHeight())
                || !TypeHelper.isInstanceOf(image, Bitmap2.class)) {
            image = rasterizeImage(image, crop, TypeHelper.toInt(bounds.getWidth()), TypeHelper.toInt(bounds.getHeight()));
        }

        Bitmap2 source = (Bitmap2) image;
        Bitmap2 destination = canvas;
        // Only the part overlapping the canvas is walked; for bounds starting at x -10 the copy
        // starts at canvas column 0 and source column 10.
        RectangleF2 clipRect = RectangleF2.intersect(destination.getBounds(new int[]{2}), bounds);
        int h = TypeHelper.toInt(clipRect.getHeight());
        int w = TypeHelper.toInt(clipRect.getWidth());
        int xDest = TypeHelper.toInt(bounds.getX() >= 0.0F ? bounds.getX() : 0.0F);
        int yDest = TypeHelper.toInt(bounds.getY() >= 0.0F ? bounds.getY() : 0.0F);
        int xSrc = TypeHelper.toInt(bounds.getX() >= 0.0F ? 0.0F : MathUtils.abs(bounds.getX()));
        int ySrc = TypeHelper.toInt(bounds.getY() >= 0.0F ? 0.0F : MathUtils.abs(bounds.getY()));
        boolean method = false;

        for (int row = 0; row < h; row++) {
            int xd = xDest;
            int xs = xSrc;

            for (int col = 0; col < w; col++) {
                Color2 srcPixel = source.getPixel(xs, ySrc);
                Color2 dstPixel = destination.getPixel(xd, yDest);
                Color2 destColor;
                // A fully transparent canvas pixel takes the source colour at full opacity with no
                // blending, and the trace line below is written once after the loop if this
                // happened anywhere.
                if ((dstPixel.getAlpha() & 255) == 0) {
                    destColor = Color2.fromArgb(255, srcPixel.getRed() & 255, srcPixel.getGreen() & 255,
                            srcPixel.getBlue() & 255);
                    method = true;
                } else {
                    switch (magick) {
                        case 6684742:
                            // XOR blend: the source alpha byte (mask 0xFF000000) is ORed into the
                            // XOR of both colours, so the result keeps at least the source's alpha
                            // bits.
                            destColor = Color2.fromArgb(
                                    srcPixel.toArgb() & -16777216 | srcPixel.toArgb() ^ dstPixel.toArgb());
                            break;
                        case 8913094:
                            destColor = Color2.fromArgb(srcPixel.toArgb() & dstPixel.toArgb());
                            break;
                        case 15597702:
                            destColor = Color2.fromArgb(srcPixel.toArgb() | dstPixel.toArgb());
                            break;
                        default:
                            destColor = srcPixel;
                    }
                }

                destination.setPixel(xd, yDest, destColor);
                xd++;
                xs++;
            }

            ++yDest;
            ++ySrc;
        }

        if (method) {
            Trace.writeTraceLine(
                    "In places where there is a transparent background. srcCopy method was used.");
        }

    }

    /**
     * Redraws the image, cropped by the insets if any, stretched over a new bitmap of exactly
     * width by height; the source resolution is copied only when both DPI values are positive.
     */
    private static Bitmap2 rasterizeImage(BaseImage image, CropInsets crop, int width, int height) {
        Rectangle2 bounds = new Rectangle2(0, 0, width, height);
        Bitmap2 bmp = new Bitmap2(width, height);
        if (image.getDpiX() > 0.0F && image.getDpiY() > 0.0F) {
            bmp.setResolution(image.getDpiX(), image.getDpiY());
        }

        Rasterizer graphics = Rasterizer.createContext(bmp);

        try {
            graphics.setSmoothingMode(1);
            graphics.setAlphaQuality(2);
            graphics.setTextAntialiasMode(7);
            graphics.setRenderMode(2);
            graphics.setInterpolationMode(2);
            Palette map = new Palette();

            try {
                map.setFlags(3);
                RectangleF2 rect = new RectangleF2(0.0F, 0.0F, image.getWidth11(), image.getHeight7());
                if (!CropInsets.isNullOrEmpty(crop)) {
                    rect = crop.cropRectF(rect);
                }

                graphics.drawImage(image, bounds, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), 2,
                        map);
            } finally {
                map.dispose();
            }
        } finally {
            graphics.dispose();
        }

        return bmp;
    }

    /**
     * Maps the top-left and bottom-right corners through the current matrix and converts points to
     * pixels; under a flipping matrix the width or height can come out negative, which
     * compositeRaster handles.
     */
    private RectangleF2 transformBounds(RectangleF2 bounds) {
        PointF2[] points =
                new PointF2[]{bounds.getLocation(), new PointF2(bounds.getRight(), bounds.getBottom())};
        graphicsTarget.getMatrix().transformPoints(points);
        float x1 = (float) UnitConverter.pointsToPixels(points[0].getX());
        float y1 = (float) UnitConverter.pointsToPixels(points[0].getY());
        float x2 = (float) UnitConverter.pointsToPixels(points[1].getX());
        float y2 = (float) UnitConverter.pointsToPixels(points[1].getY());
        return new RectangleF2(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * Applies a visual's own transform and clip before its content is drawn. The current matrix is
     * copied onto the stack before the transform is appended, and the current clip is saved before
     * the clip path is collected from the visual's content and applied. Each push here must be
     * undone by endNode for the same visual.
     */
    private void beginNode(ITransformed visual) {
        Matrix2 matrix = graphicsTarget.getMatrix();
        if (TextFragmentHelper.hasPath(visual)) {
            matrixStack.push(matrix.copy());
            Matrix2 toRMatrix = MatrixUtils.toRMatrix(visual.getMatrix());
            try {
                graphicsTarget.applyTransform(toRMatrix, 0);
            } finally {
                toRMatrix.dispose();
            }
        }

        if (TextFragmentHelper.hasDecorations(visual)) {
            clipPathStack.push(graphicsTarget.getState().getClip());
            PathCollector collector = new PathCollector();
            visual.getContent().accept(collector);
            graphicsTarget.drawShape(collector.getPath(), 1);
        }
    }

    /**
     * Undoes beginNode in reverse order: the clip is restored first, then the matrix, using the
     * same two checks so the pops match the earlier pushes.
     */
    private void endNode(ITransformed visual) {
        if (TextFragmentHelper.hasDecorations(visual)) {
            graphicsTarget.applyTransform((Region2) clipPathStack.pop());
        }

        if (TextFragmentHelper.hasPath(visual)) {
            graphicsTarget.setMatrix((Matrix2) matrixStack.pop());
        }
    }

    /**
     * One level of inherited stroke state: the pen and brush in force for the current stroke, plus
     * a link to the enclosing stroke's state, which leaveStroke returns to.
     */
    private static class GraphicsState {
        private com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2 shading;
        private com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 fill;
        private GraphicsState parent;

        public final com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2 getShading() {
            return shading;
        }

        public final void setShading(com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2 value) {
            shading = value;
        }

        public final com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 getFill() {
            return fill;
        }

        public final void setFill(com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 value) {
            fill = value;
        }

        public final GraphicsState getParent() {
            return parent;
        }

        public final void setParent(GraphicsState value) {
            parent = value;
        }
    }
}

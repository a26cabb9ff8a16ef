/*
 * Draws a tree of shape nodes onto a Graphics2 by acting as the visitor that each node's accept
 * call drives. renderNode switches the graphics to page unit 3 and scale 1, loads fonts and
 * dispatches the root; each container gets a visit call before its children and a visitAlt call
 * after them. saveState pushes the current transform and clip and applies the node's own values,
 * and popState restores them in reverse order. Path geometry builds up in paintState between a
 * PathShape's two calls and is then filled and stroked. Brushes and images made while the graphics
 * is inside an update call are queued and released by disposePending once that update ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ContentChecks;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.GraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes2.BrushFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ResourceCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontname.FontManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ContentStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.FontStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.TextPath;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

import java.util.ArrayList;
import java.util.List;

class NodeRenderer extends ElementVisitor {
    /**
     * Collects the current path while a PathShape's figures and segments are visited;
     * visitAlt(PathShape) reads the finished path from it.
     */
    private final PathBuilder paintState = new PathBuilder();
    /**
     * Holds separate copies of the graphics transform pushed by saveState; popState pops them in
     * the reverse of the order in which nodes were entered.
     */
    private final ContentStack transformStack = new ContentStack();
    /**
     * Holds cloned clip regions taken before each node's clip is intersected in, restored by
     * popState.
     */
    private final ContentStack clipStack = new ContentStack();
    /**
     * Set by renderNode; every visit method draws on it, so visits are only valid while renderNode
     * is running.
     */
    private Graphics2 graphics;
    /**
     * A new cache is created for each renderNode call and disposed when that call ends.
     */
    private ResourceCache resources;
    /**
     * Static, so a single Pen3 instance is shared by every renderer and passed to both drawString
     * and TextPath.
     */
    private static final Pen3 sharedContext = new Pen3();
    // resources whose disposal is deferred while the graphics is inside an update call
    private final List<IDisposable> disposables = new ArrayList<IDisposable>();

    /**
     * Copies the linear part of the current transform and converts its translation from page units
     * to points. It then adds a translation by (baseX, baseY), converted the same way, so the
     * result maps drawing coordinates in points to the page with the base offset applied.
     */
    private static Matrix2 buildTransform(Graphics2 g, float baseX, float baseY) {
        float dx = g.getTransform().getM31();
        float dy = g.getTransform().getM32();
        PointF2 tr = new PointF2(dx, dy);
        tr = convertUnits(tr, g);
        float a = g.getTransform().getElements()[0];
        float b = g.getTransform().getElements()[1];
        float c = g.getTransform().getElements()[2];
        float d = g.getTransform().getElements()[3];
        Matrix2 m = new Matrix2(a, b, c, d, tr.getX(), tr.getY());
        PointF2 pt = new PointF2(baseX, baseY);
        pt = convertUnits(pt, g);
        m.translate(pt.getX(), pt.getY(), 0);
        return m;
    }

    /**
     * Converts a point from the graphics page unit to points, then multiplies by the page scale.
     * Units 0 and 3 pass through unchanged, and any unit outside 0 to 6 throws. The argument is
     * modified in place before a new point is returned. Example: unit 3, page scale 2, (5, 7)
     * becomes (10, 14).
     */
    private static PointF2 convertUnits(PointF2 tr, Graphics2 g) {
        switch (g.getPageUnit()) {
            case 3:
            case 0:
                break;
            case 1: {
                // When both resolutions are at least 300, a fixed dpi of 100 is used instead; at
                // 600×600 that is 100, but at 600×96 the device values are used.
                if (g.getDpiX() >= 300.0F && g.getDpiY() >= 300.0F) {
                    tr.setX((float) UnitConverter.pixelsToPointsAtDpi(tr.getX(), 100.0));
                    tr.setY((float) UnitConverter.pixelsToPointsAtDpi(tr.getY(), 100.0));
                    break;
                }
                tr.setX((float) UnitConverter.pixelsToPointsAtDpi(tr.getX(), g.getDpiX()));
                tr.setY((float) UnitConverter.pixelsToPointsAtDpi(tr.getY(), g.getDpiY()));
                break;
            }
            case 2: {
                tr.setX((float) UnitConverter.pixelsToPointsAtDpi(tr.getX(), g.getDpiX()));
                tr.setY((float) UnitConverter.pixelsToPointsAtDpi(tr.getY(), g.getDpiY()));
                break;
            }
            case 4: {
                tr.setX((float) UnitConverter.inchesToPoints(tr.getX()));
                tr.setY((float) UnitConverter.inchesToPoints(tr.getY()));
                break;
            }
            case 5: {
                tr.setX((float) UnitConverter.pixelsToPointsAtDpi(tr.getX(), 300.0));
                tr.setY((float) UnitConverter.pixelsToPointsAtDpi(tr.getY(), 300.0));
                break;
            }
            case 6: {
                tr.setX((float) UnitConverter.mmToPoints(tr.getX()));
                tr.setY((float) UnitConverter.mmToPoints(tr.getY()));
                break;
            }
            default: {
                throw new InvalidOperationException("Unknown graphics unit.");
            }
        }
        return new PointF2(tr.getX() * g.getPageScale(), tr.getY() * g.getPageScale());
    }

    /**
     * Inverse of convertUnits: converts (1, 1) to get the per-axis factor, then divides by it.
     * With unit 3 and page scale 2 the factor is (2, 2), so (10, 14) becomes (5, 7). A page scale
     * of 0 gives a zero factor, and the float division then yields Infinity or NaN.
     */
    private static PointF2 toPageUnits(PointF2 tr, Graphics2 g) {
        PointF2 pt = new PointF2(1.0F, 1.0F);
        pt = convertUnits(pt, g);
        return new PointF2(tr.getX() / pt.getX(), tr.getY() / pt.getY());
    }

    public void renderNode(Shape2 node, Graphics2 graphics) {
        if (node == null)
            throw new ArgumentNullException("node");

        if (graphics == null)
            throw new ArgumentNullException("graphics");

        // The caller's unit and scale are saved here and restored after drawing, so the node is
        // always drawn in unit 3 at scale 1.
        int pu = graphics.getPageUnit();
        graphics.setPageUnit(3);
        float ps = graphics.getPageScale();
        graphics.setPageScale(1.0F);
        this.graphics = graphics;
        // saveState and buildTransform read the transform's elements, so a missing transform is
        // replaced by the identity.
        if (this.graphics.getTransform() == null)
            this.graphics.setTransform(new Matrix2());

        // The outer finally disposes this cache even when font loading or visiting throws.
        this.resources = new ResourceCache();
        try {
            // Releasing the instance first makes loadFonts run on a fresh instance for this pass;
            // the finally releases it again.
            FontManager.releaseInstance();
            try {
                FontManager.getInstance().loadFonts(true);
                // An invisible root draws nothing, but font loading and cleanup still run.
                if (node.isVisible()) {
                    node.accept(this);
                }
            } finally {
                // Closes the caller's open update so that disposePending can release queued
                // brushes and images, then reopens it so the caller is still inside an update.
                if (graphics.isInBeginUpdateCall()) {
                    graphics.endUpdate();
                    graphics.beginUpdate();
                }

                disposePending();
                FontManager.releaseInstance();
            }
        } finally {
            resources.dispose();
        }

        graphics.setPageScale(ps);
        graphics.setPageUnit(pu);
    }

    /**
     * Disposes queued resources in the order they were added, then empties the list. If a dispose
     * throws, the list is not cleared.
     */
    private void disposePending() {
        for (IDisposable disposables1 : disposables)
            disposables1.dispose();

        disposables.clear();
    }

    /**
     * Draws aps at the base offset with a uniform scale inside its own update block. It then
     * converts point from page units and multiplies it by scale. Example: unit 3, page scale 1,
     * point (10, 20), scale 2 gives (20, 40).
     */
    public SizeF2 transformPoint(Shape2 aps, SizeF2 point, Graphics2 graphics, float baseX, float baseY, float scale) {
        if (aps == null)
            throw new ArgumentNullException("aps");

        if (graphics == null)
            throw new ArgumentNullException("graphics");

        if (scale <= 0.0F)
            throw new ArgumentOutOfRangeException("scale");

        // If the caller already has an update open, it is ended and its queued resources released
        // before a new update is begun. The finally reopens it afterwards.
        boolean restartUpdate = graphics.isInBeginUpdateCall();
        if (restartUpdate) {
            graphics.endUpdate();
            disposePending();
        }

        graphics.beginUpdate();
        try {
            if (graphics.getTransform() == null)
                graphics.setTransform(new Matrix2());

            Matrix2 t2 = buildTransform(graphics, baseX, baseY);
            // The scale is applied to the matrix after the base translation has been added.
            t2.scale(scale, scale, 0);
            Matrix2 old = graphics.getTransform();
            graphics.setTransform(t2);
            renderNode(aps, graphics);
            // The old transform is put back before the page-unit conversion, so toPageUnits works
            // with the caller's original unit and scale.
            graphics.setTransform(old);
            PointF2 mp = toPageUnits(point.toPointF(), graphics);
            return new SizeF2(mp.getX() * scale, mp.getY() * scale);
        } finally {
            graphics.endUpdate();
            disposePending();
            if (restartUpdate)
                graphics.beginUpdate();
        }
    }

    /**
     * Converts width and height to points and divides them per axis by point's size, which serves
     * as the content size. It draws with the non-uniform scale (sx, sy) and returns the smaller of
     * the two. Example: unit 3, scale 1, a 200×100 area and a 50×50 point give sx 4 and sy 2, so
     * the drawing is stretched and 2 is returned. A zero point width or height gives an Infinity
     * factor.
     */
    public float computeFitScale(Shape2 aps, SizeF2 point, Graphics2 graphics, float baseX, float baseY, float width, float height) {
        if (aps == null)
            throw new ArgumentNullException("aps");

        if (graphics == null)
            throw new ArgumentNullException("graphics");

        if (width <= 0.0F)
            throw new ArgumentOutOfRangeException("width");

        if (height <= 0.0F)
            throw new ArgumentOutOfRangeException("height");

        if (graphics.getTransform() == null)
            graphics.setTransform(new Matrix2());

        Matrix2 t2 = buildTransform(graphics, baseX, baseY);
        PointF2 clientSize = new PointF2(width, height);
        clientSize = convertUnits(clientSize, graphics);
        float sx = clientSize.getX() / point.getWidth();
        float sy = clientSize.getY() / point.getHeight();
        float fitScale = ExtendedMath.min(sx, sy);
        t2.scale(sx, sy, 0);
        Matrix2 old = graphics.getTransform();
        graphics.setTransform(t2);
        renderNode(aps, graphics);
        graphics.setTransform(old);
        return fitScale;
    }

    @Override
    public void visit(StyledText text) {
        // Fonts smaller than 0.1 return before saveState, so no push is left without a matching
        // pop.
        if (text.getFont().getSize() < 0.1F) {
            return;
        }

        saveState(text);
        PointF2 point = new PointF2(text.getLeft(), text.getTop());
        // Bit 1 of the kind selects filled text. The start cap must be either a non-solid brush
        // (type not 0) or a solid colour other than transparent; the cast to SolidBrush2 is
        // reached only when the type is 0.
        if ((text.getKind() & 1) == 1 && text.getStartCap() != null && (text.getStartCap().getType() != 0 || DrawingColor.isNotEqual(((SolidBrush2) text.getStartCap()).getColor(), DrawingColor.Transparent))) {
            Brush2 brush = BrushFactory.createBrush(text.getStartCap());
            float dpi = text.getFont().getSize();

            try {
                Font2 gdiFont = new Font2(text.getFont().getName(), dpi, PathConverter.maskBits(text.getFont().getFlags()), 2);
                // Moves the start point left by 0.168 of the font size; at size 20 that is 3.36
                // units.
                point.setX(point.getX() - dpi * 0.168F);
                graphics.drawString(text.getText(), gdiFont, brush, point.Clone(), sharedContext);
                Diagnostics.log(StringUtils.format("DrawString, text=\"{0}\", input font=\"{1}\", input fontstyle=\"{3}\", input italic={5}, output font=\"{2}\", output fontstyle=\"{4}\", output italic={6}", new Object[]{text.getText(), text.getFont().getName(), gdiFont.getName(), FontStyle2.toString(FontStyle2.class, text.getFont().getFlags()), FontStyle2.toString(FontStyle2.class, gdiFont.getStyle()), text.getFont().isItalic(), gdiFont.getItalic()}));
            } finally {
                // Outside an update call the brush is disposed here; inside one it is left as is.
                if (!graphics.isInBeginUpdateCall()) {
                    brush.dispose();
                }
            }
        }

        // Bit 2 of the kind selects outlined text. It needs text, an end cap whose brush is
        // visible by the same test as above, and an outline width above 1e-4.
        if ((text.getKind() & 2) == 2 && text.getText() != null && text.getEndCap() != null && text.getEndCap().getBrush() != null && (text.getEndCap().getBrush().getType() != 0 || DrawingColor.isNotEqual(((SolidBrush2) text.getEndCap().getBrush()).getColor(), DrawingColor.Transparent)) && text.getOutlineWidth() > 1.0E-4F) {
            GraphicsPath3 path = new GraphicsPath3();
            Font2 gdiFont = new Font2(text.getFont().getName(), text.getFont().getSize(), PathConverter.maskBits(text.getFont().getFlags()), 2);
            GraphicsPath2 gp = new GraphicsPath2();
            // The text path is laid out in a rectangle at the text's top-left, sized by measuring
            // the text with the model font.
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF2 = text.getFont().measureSize(text.getText());
            SizeF2 outlineMeasure = new SizeF2(sizeF2.getWidth(), sizeF2.getHeight());
            gp.addShape(new TextPath(text.getText(), new RectangleF2(point, outlineMeasure), gdiFont, sharedContext));
            path.addFigure(gp);
            Pen2 pen = GeometryConverters.convertPen(text.getEndCap());
            graphics.drawPath(pen, path);
        }

        popState(text);
    }

    @Override
    public void visit(CanvasElement canvas) {
        saveState(canvas);
    }

    @Override
    public void visitAlt(CanvasElement canvas) {
        popState(canvas);
    }

    @Override
    public void visit(PathShape line) {
        // The shape's transform and clip are set before its figures are collected, so they are in
        // effect when visitAlt draws the finished path.
        saveState(line);
        paintState.visit(line);
    }

    @Override
    public void visitAlt(PathShape line) {
        // The path is finished before drawing. The fill is drawn before the outline, so the
        // outline paints on top of it.
        paintState.visitAlt(line);
        if (line.getBrush() != null) {
            Brush2 brush = BrushFactory.createBrush(line.getBrush());

            try {
                graphics.fillPath(brush, paintState.getCurrentPath());
            } finally {
                // A brush made inside an update call is queued instead of disposed; disposePending
                // releases it once the update has ended.
                if (brush != null) {
                    if (!graphics.isInBeginUpdateCall()) {
                        brush.dispose();
                    } else {
                        disposables.add(brush);
                    }
                }
            }
        }

        if (line.getPen() != null) {
            Pen2 pen = GeometryConverters.convertPen(line.getPen());
            graphics.drawPath(pen, paintState.getCurrentPath());
        }

        popState(line);
    }

    @Override
    public void visit(PathFigure figure) {
        // Figure and segment events only build geometry in paintState and do not draw.
        paintState.visit(figure);
    }

    @Override
    public void visitAlt(PathFigure figure) {
        paintState.visitAlt(figure);
    }

    @Override
    public void visit(PolyLineSegment polyLine) {
        paintState.visit(polyLine);
    }

    @Override
    public void visit(BezierSegment3 bezSegment) {
        paintState.visit(bezSegment);
    }

    @Override
    public void visit(BitmapShape bitmap) {
        // If drawing throws a RuntimeException, it retries once with a copy of the bitmap; a
        // second failure propagates to the caller.
        try {
            this.drawRasterImage(bitmap);
        } catch (RuntimeException e) {
            // retry with a copy of the bitmap
            this.drawRasterImage(BitmapShape.copyOf(bitmap));
        }

    }

    /**
     * Decodes the pixel data into an image and sets a colour key from the mask's low and high
     * colours when a mask is present. It draws the image's bounds into the parallelogram given by
     * the top-left, top-right and bottom-left corners of the bitmap's view.
     */
    private void drawRasterImage(BitmapShape bitmap) {
        ImageLoadOptions loadOptions = new ImageLoadOptions();
        loadOptions.setPreserveFlag(true);
        RasterImage2 image = RasterImage2.load(new MemoryStream2(bitmap.getPixelData()), loadOptions);

        try {
            MarginInsets palette = bitmap.getPalette();
            ImageAttributes2 attributes = new ImageAttributes2();
            if (bitmap.getMask() != null) {
                attributes.setColorKey(GeometryConverters.convertColor(bitmap.getMask().getLow()), GeometryConverters.convertColor(bitmap.getMask().getHigh()));
            }

            int unit = 2;
            RectangleF2 dest = RectangleF2.to_RectangleF(image.getBounds());
            RectangleF2 src = bitmap.createView();
            PointF2[] dParm = new PointF2[]{src.getLocation(), new PointF2(src.getX() + src.getWidth(), src.getY()), new PointF2(src.getX(), src.getY() + src.getHeight())};
            // The source rectangle is cropped only when the insets are neither null nor zero.
            if (!MarginInsets.isNullOrZero(palette)) {
                dest = palette.cropRectangle(dest);
            }

            this.graphics.drawImage(image, dParm, dest, unit, attributes);
        } finally {
            // As with brushes, the image is closed right away only outside an update call;
            // otherwise it is queued.
            if (!this.graphics.isInBeginUpdateCall()) {
                image.close();
            } else {
                this.disposables.add(image);
            }

        }

    }

    /**
     * The transform is applied before the clip, so the clip path is mapped through a transform
     * that already includes the node's own. Each push here must be matched by popState on the same
     * node.
     */
    private void saveState(GraphNode node) {
        if (ContentChecks.hasFill(node)) {
            Matrix2 t1 = graphics.getTransform();
            // A separate copy is stored so that the saved value does not change when
            // multiplyTransform alters the live transform.
            Matrix2 old = new Matrix2(t1.getM11(), t1.getM12(), t1.getM21(), t1.getM22(), t1.getM31(), t1.getM32());
            transformStack.push(old);
            Matrix2 t2 = GeometryConverters.convertMatrix(node.getTransform());
            graphics.multiplyTransform(t2, 0);
        }

        if (ContentChecks.hasStroke(node)) {
            clipStack.push(graphics.getClip().deepClone());
            // Collects the node's clip geometry into a single path; that path is then mapped to
            // device space by the current transform.
            PathAccumulator pathAccumulator = new PathAccumulator();
            node.getClip().accept(pathAccumulator);
            if (pathAccumulator.getAccumulated() != null && graphics.getTransform() != null) {
                pathAccumulator.getAccumulated().transform(graphics.getTransform());
            }

            // With no existing clip the node's path becomes the clip; otherwise the two are
            // intersected, so nested clips only ever narrow.
            if (graphics.getClip() == null) {
                graphics.setClip(pathAccumulator.getAccumulated());
            } else {
                graphics.getClip().intersect(pathAccumulator.getAccumulated());
            }
        }

    }

    /**
     * Undoes saveState in reverse order, clip first and then transform. It uses the same checks,
     * so they must give the same answers on entry and exit or the stacks fall out of step.
     */
    private void popState(GraphNode node) {
        if (ContentChecks.hasStroke(node)) {
            graphics.setClip((Region2) clipStack.pop());
        }

        if (ContentChecks.hasFill(node)) {
            graphics.setTransform((Matrix2) transformStack.pop());
        }

    }

}

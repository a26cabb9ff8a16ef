/*
 * Renders a layout tree of visual elements onto a Graphics target by walking it as a ShapeVisitor.
 * Text fragments are filled and outlined directly. Stroke shapes collect their figures, polylines
 * and Béziers into a shared path builder between visit and leave, and are then filled and stroked.
 * Raster images are decoded and drawn into an aspect-adjusted parallelogram. Each shape's
 * transform and clip are pushed onto stacks by applyState and popped by restoreState, so every
 * visit must be paired with its matching restore. Brushes and images created while the Graphics
 * has an update open are queued and disposed once that update ends.
 */
package com.belvovio.editor.internal.c.a.i.internal.svgexport;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.FontStyle;
import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageAttributes;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DrawingHelpers;
import com.belvovio.editor.internal.c.a.i.internal.compression3.TempFontCache;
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
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collectionformat.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.i.internal.brushbuild.BrushFactory;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;
import com.belvovio.editor.internal.c.a.i.internal.fontmeta.FontCacheManager;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes.TextShape;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.LinkedList;
import java.util.List;

class SvgPainter extends ShapeVisitor {
    /**
     * One static format serves every painter; it is used for both filled text and the TextShape
     * built for outlines.
     */
    private static final StringFormat textFormat = new StringFormat();
    private Graphics graphicsContext;
    /**
     * Accumulates geometry from visitStroke until leaveStroke, which fills and strokes the
     * finished path.
     */
    private final PathBuilder pathBuffer = new PathBuilder();
    /**
     * Holds the transforms saved by applyState, popped by restoreState, only for shapes where
     * TextFragmentHelper.hasPath is true.
     */
    private final ObjectStack transformStack = new ObjectStack();
    /**
     * Holds clip regions saved by applyState; a region is pushed only when a clip already existed,
     * so an empty stack on restore means the clip is cleared.
     */
    private final ObjectStack clipStack = new ObjectStack();
    /**
     * Font cache created for each render call and disposed in that call's outer finally block.
     */
    private TempFontCache renderScope;
    /**
     * Brushes and images whose disposal was deferred because the Graphics had an update open;
     * emptied by disposeQueued after the update is ended.
     */
    private final List<IDisposable> pendingDisposables = new LinkedList<>();
    /**
     * The position of each keyword is the index switched on in createAspectTransform; xMinYMin is
     * not listed, so it gets no alignment shift beyond the scale.
     */
    private static final KeywordTable aspectAlignments = new KeywordTable("xMidYMin",
            "xMidYMid", "xMidYMax", "xMaxYMin", "xMaxYMid", "xMaxYMax",
            "xMinYMid", "xMinYMax");

    /**
     * Keeps the linear part of the current transform and converts only its translation to device
     * units with toDeviceUnits. It then translates the result by (x, y), converted the same way.
     */
    private static Matrix createDeviceTransform(Graphics gs, float x, float y) {
        Matrix ctm = gs.getTransform();
        float xOffset = ctm.getM31();
        float yOffset = ctm.getM32();
        // convert translation offsets in page unit to pixels
        PointF corner = toDeviceUnits(new PointF(xOffset, yOffset), gs);
        float[] m = ctm.getElements();
        Matrix result = new Matrix(m[0], m[1], m[2], m[3], corner.getX(),
                corner.getY());
        PointF delta = toDeviceUnits(new PointF(x, y), gs);
        result.translate(delta.getX(), delta.getY(), 0);
        return result;
    }

    /**
     * Converts a coordinate according to the page unit, then multiplies both axes by the page
     * scale. The PointF passed in is modified in place, so callers hand in a fresh instance. Units
     * 0 and 3 skip conversion, so only the scale applies: with page scale 2, (10, 5) becomes (20,
     * 10). Any unit outside 0 to 6 throws.
     */
    private static PointF toDeviceUnits(PointF coord, Graphics context) {
        switch (context.getPageUnit()) {
            case 0:
            case 3:
                break;
            case 1:
                // When either DPI is below 300 the context DPI is used; otherwise a fixed 100 is
                // used for both axes.
                if (context.getDpiX() < 300 || context.getDpiY() < 300) {
                    coord.setX((float) UnitConverter.pixelsToPointsAt(coord.getX(), context.getDpiX()));
                    coord.setY((float) UnitConverter.pixelsToPointsAt(coord.getY(), context.getDpiY()));
                } else {
                    coord.setX((float) UnitConverter.pixelsToPointsAt(coord.getX(), 100));
                    coord.setY((float) UnitConverter.pixelsToPointsAt(coord.getY(), 100));
                }
                break;
            case 2:
                coord.setX((float) UnitConverter.pixelsToPointsAt(coord.getX(), context.getDpiX()));
                coord.setY((float) UnitConverter.pixelsToPointsAt(coord.getY(), context.getDpiY()));
                break;
            case 4:
                coord.setX((float) UnitConverter.inchesToPoints(coord.getX()));
                coord.setY((float) UnitConverter.inchesToPoints(coord.getY()));
                break;
            case 5:
                coord.setX((float) UnitConverter.pixelsToPointsAt(coord.getX(), 300));
                coord.setY((float) UnitConverter.pixelsToPointsAt(coord.getY(), 300));
                break;
            case 6:
                coord.setX((float) UnitConverter.mmToPoints(coord.getX()));
                coord.setY((float) UnitConverter.mmToPoints(coord.getY()));
                break;
            default:
                throw new InvalidOperationException("Unknown graphics unit.");
        }
        return new PointF(coord.getX() * context.getPageScale(), coord.getY() * context.getPageScale());
    }

    /**
     * Divides size by the device size of one unit on each axis, undoing toDeviceUnits: if one unit
     * maps to 2 device units, (50, 20) becomes (25, 10).
     */
    private static PointF fromDeviceUnits(PointF size, Graphics context) {
        // 1. identity translation in cs units -> pixel translation
        PointF delta = toDeviceUnits(new PointF(1, 1), context);
        // 2. translation in cs units
        return new PointF(size.getX() / delta.getX(), size.getY() / delta.getY());
    }

    /**
     * Draws a whole tree. The page scale is forced to 1, and a missing transform is replaced by
     * identity so that applyState can copy and multiply it. The font cache instance is released
     * and reloaded before the walk and released again afterwards.
     */
    public void render(VisualElement node, Graphics graphics) {
        if (node == null)
            throw new ArgumentNullException("node");
        if (graphics == null)
            throw new ArgumentNullException("graphics");
        graphics.setPageScale(1);
        graphicsContext = graphics;
        if (graphicsContext.getTransform() == null) graphicsContext.setTransform(new Matrix());
        renderScope = new TempFontCache();
        try {
            FontCacheManager.releaseInstance();
            try {
                FontCacheManager.getInstance().loadFonts(true);
                // An invisible root draws nothing, but the cleanup below still runs.
                if (node.isVisible())
                    node.accept(this);
            } finally {
                // If the caller has an update open, it is ended before disposeQueued and reopened
                // afterwards. Deferred objects are released while the caller still ends up with an
                // open update.
                if (graphics.isInBeginUpdateCall()) {
                    graphics.endUpdate();
                    graphics.beginUpdate();
                }
                disposeQueued();
                FontCacheManager.releaseInstance();
            }
        } finally {
            // Disposed last, after the font cache release, whether or not rendering threw.
            renderScope.dispose();
        }
    }

    /**
     * Disposes in insertion order and empties the list, so a later call does not dispose the same
     * objects twice.
     */
    private void disposeQueued() {
        for (IDisposable disposable : pendingDisposables)
            disposable.dispose();
        pendingDisposables.clear();
    }

    /**
     * Renders node under a device transform offset by (scaleX, scaleY) and scaled uniformly by
     * scaleFactor. It then converts size back from device units and multiplies it by scaleFactor:
     * with one unit equal to one device unit, size (50, 20) and scaleFactor 2 give (100, 40).
     */
    public SizeF measureSize(VisualElement node, SizeF size, Graphics graphics, float scaleX, float scaleY,
                             float scaleFactor) {
        if (node == null)
            throw new ArgumentNullException("aps");
        if (graphics == null)
            throw new ArgumentNullException("graphics");
        if (scaleFactor <= 0)
            throw new ArgumentOutOfRangeException("scale");

        // Remembers whether the caller had an update open. That update is closed here and its
        // deferred objects are disposed, this method runs its own update, and the finally block
        // reopens the caller's update.
        boolean eContext = graphics.isInBeginUpdateCall();
        // close context
        if (eContext) {
            graphics.endUpdate();
            disposeQueued();
        }
        graphics.beginUpdate();
        try {
            if (graphics.getTransform() == null)
                graphics.setTransform(new Matrix());

            Matrix outer = createDeviceTransform(graphics, scaleX, scaleY);
            outer.scale(scaleFactor, scaleFactor, 0);
            // save matrix
            Matrix saved = graphics.getTransform();
            // replace matrix
            graphics.setTransform(outer);
            // execute code
            render(node, graphics);
            // return matrix back
            graphics.setTransform(saved);

            // convert the size back from device units
            PointF coordinate = fromDeviceUnits(size.toPointF(), graphics);
            // The conversion runs after render has set the page scale to 1, so only the page unit
            // affects it.
            return new SizeF(coordinate.getX() * scaleFactor, coordinate.getY() * scaleFactor);
        } finally {
            graphics.endUpdate();
            disposeQueued();
            // restore context
            if (eContext)
                graphics.beginUpdate();
        }
    }

    /**
     * Switches to page unit 3, where toDeviceUnits applies only the page scale, and measures the
     * target box (width, height) against baseSize on each axis. It renders with the device
     * transform offset by (offsetX, offsetY) and stretched by both ratios independently, then
     * restores the page scale and unit. The returned factor is the smaller ratio: a 200 by 100
     * target over a 100 by 100 base gives ratios 2 and 1 and returns 1.
     */
    public float computeScaleFactor(VisualElement node, SizeF baseSize, Graphics graphics, float offsetX, float offsetY,
                                    float width, float height) {
        if (node == null)
            throw new ArgumentNullException("aps");
        if (graphics == null)
            throw new ArgumentNullException("graphics");
        if (width <= 0)
            throw new ArgumentOutOfRangeException("width");
        if (height <= 0)
            throw new ArgumentOutOfRangeException("height");

        int oldUnit = graphics.getPageUnit();
        graphics.setPageUnit(3);
        if (graphics.getTransform() == null)
            graphics.setTransform(new Matrix());

        Matrix outer = createDeviceTransform(graphics, offsetX, offsetY);

        // Read before render forces the page scale to 1, so it can be put back afterwards.
        float scale = graphics.getPageScale();
        // Still uses the caller's page scale, because render has not yet reset it.
        PointF targetSize = toDeviceUnits(new PointF(width, height), graphics);
        float targetWidth = targetSize.getX();
        float targetHeight = targetSize.getY();
        float scaleX = targetWidth / baseSize.getWidth();
        float scaleY = targetHeight / baseSize.getHeight();
        float scaleFactor = MathUtils.min(scaleX, scaleY);

        outer.scale(scaleX, scaleY, 0);

        // save matrix
        Matrix saved = graphics.getTransform();
        // replace matrix
        graphics.setTransform(outer);
        // execute code
        render(node, graphics);
        // return matrix back
        graphics.setTransform(saved);
        // return scale back
        graphics.setPageScale(scale);
        // restore page unit
        graphics.setPageUnit(oldUnit);
        return scaleFactor;
    }

    /**
     * Fills the text when flag bit 0x1 is set and a visible fill brush exists. It then outlines
     * the text when bit 0x2 is set, text and pen are present, the pen's brush is visible and the
     * stroke width exceeds 0.0001. Fonts smaller than 0.1 return before applyState, so nothing is
     * pushed that would need restoring.
     */
    @Override
    public void visitClip(TextFragment2 clip) {
        FontInfo2 fontInfo = clip.getFont();
        if (fontInfo.getSize() < 0.1f) {
            return;
        }

        applyState(clip);
        PointF location = new PointF(clip.getLeft(), clip.getTop());

        // draw the text with its fill brush
        if ((clip.getFlags() & 0x1) == 0x1 && clip.getLeftBound() != null) {
            // check if brush has visible color
            if (clip.getLeftBound().getBrushType() != 0 || Color2
                    .notEquals(((SolidBrush2) clip.getLeftBound()).getColor(), Color2.TRANSPARENT)) {
                // Reached only for a non-solid brush type or a solid brush whose color is not
                // transparent; the cast to SolidBrush2 is evaluated only when the type is 0.
                Brush brush = BrushFactory.createBrush(clip.getLeftBound());
                float fSize = fontInfo.getSize();
                try {
                    Font font = new Font(fontInfo.getName(), fSize, GeometryConverter.maskLowBits(fontInfo.getStyle()),
                            2);
                    // Shifts the start left by 0.168 of the font size, e.g. 3.36 for a 20-unit
                    // font. The location stays shifted, so the outline below uses the same origin
                    // when the fill ran.
                    location.setX(location.getX() - (fSize * 0.168f));
                    graphicsContext.drawString(clip.getText(), font, brush, location, textFormat);
                    // Logs the input and resolved font name, style and italic flag, so that font
                    // substitution can be traced.
                    Trace.writeLine(StringHelper.format(
                            "DrawString, text=\"{0}\", input font=\"{1}\", input fontstyle=\"{3}\", input italic={5}, output font=\"{2}\", output fontstyle=\"{4}\", output italic={6}",
                            new Object[]{clip.getText(), fontInfo.getName(), font.getName(),
                            EnumExtensions.toString(FontStyle.class, fontInfo.getStyle()),
                            FontStyle.toString(FontStyle.class, font.getStyle()),
                            fontInfo.isItalic(), font.getItalic()}));
                } finally {
                    // check if there is no opened renderer
                    if (!graphicsContext.isInBeginUpdateCall())
                        brush.dispose();
                }
            }
        }

        // outline the text with its pen
        float zeroPlus = 0.0001F;
        Pen2 outline = clip.getBounds();
        if ((clip.getFlags() & 0x2) == 0x2 && clip.getText() != null && outline != null) {
            if (outline.getBrush() != null) {
                // check if brush has visible color
                if (outline.getBrush().getBrushType() != 0 || Color2
                        .notEquals(((SolidBrush2) outline.getBrush()).getColor(), Color2.TRANSPARENT)) {
                    // The outline is built by measuring the text with fontInfo and placing a
                    // TextShape of that size at the shared location. The path is drawn with a pen
                    // converted from the outline.
                    if (clip.getStrokeWidth() > zeroPlus) {
                        GraphicsPath gp = new GraphicsPath();
                        Font font = new Font(fontInfo.getName(), fontInfo.getSize(),
                                GeometryConverter.maskLowBits(fontInfo.getStyle()), 2);
                        Figure figure = new Figure();

                        SizeF2 stringSize = fontInfo.measureString(clip.getText());
                        SizeF size = new SizeF(stringSize.getWidth(), stringSize.getHeight());
                        figure.addShape(new TextShape(clip.getText(), new RectangleF(location, size), font, textFormat));
                        gp.addFigure(figure);
                        Pen pen = DrawingHelpers.toPen(outline);
                        graphicsContext.drawPath(pen, gp);
                    }
                }
            }
        }
        // Pops what applyState pushed for this fragment on every path that reached applyState
        // without a draw call throwing.
        restoreState(clip);
    }

    @Override
    public void visitCanvas(CanvasShape canvas) {
        // The canvas pushes its transform and clip on visit and pops them on leave, so its
        // children draw inside that state.
        applyState(canvas);
    }

    @Override
    public void leaveCanvas(CanvasShape canvas) {
        restoreState(canvas);
    }

    @Override
    public void visitStroke(Path2 stroke) {
        // State is applied before the path builder starts, so the fill and stroke in leaveStroke
        // run under this shape's transform and clip.
        applyState(stroke);
        pathBuffer.visitStroke(stroke);
    }

    @Override
    public void leaveStroke(Path2 stroke) {
        // Closes the collected geometry, so getPath below returns the finished path.
        pathBuffer.leaveStroke(stroke);

        // fill path if brush exists
        if (stroke.getBrush() != null) {
            // The fill is drawn before the stroke, so the outline stays on top. The brush is
            // disposed at once when no update is open and is otherwise queued for disposeQueued.
            Brush brush = BrushFactory.createBrush(stroke.getBrush());
            try {
                graphicsContext.fillPath(brush, pathBuffer.getPath());
            } finally {
                if (brush != null)
                    if (!graphicsContext.isInBeginUpdateCall())
                        brush.dispose();
                    else
                        pendingDisposables.add(brush);
            }
        }

        // A non-null getTransform2 supplies the pen that strokes the same path.
        if (stroke.getTransform2() != null) {
            Pen pen = DrawingHelpers.toPen(stroke.getTransform2());
            graphicsContext.drawPath(pen, pathBuffer.getPath());
        }

        restoreState(stroke);
    }

    @Override
    public void visitGroup(PathFigure group) {
        // Group, polyline and Bézier visits only feed the path builder; drawing happens in
        // leaveStroke.
        pathBuffer.visitGroup(group);
    }

    @Override
    public void leaveGroup(PathFigure group) {
        pathBuffer.leaveGroup(group);
    }

    @Override
    public void visitPolyline(PolyLineSegment polyline) {
        pathBuffer.visitPolyline(polyline);
    }

    @Override
    public void visitBezier(BezierSegment2 bezier) {
        pathBuffer.visitBezier(bezier);
    }

    @Override
    public void visitPoint(RasterImage2 p) {
        // A RuntimeException from the first attempt triggers one retry with RasterImage2.copy(p);
        // a failure on the copy propagates.
        try {
            drawRasterImage(p);
        } catch (RuntimeException e) {
            // retry with a copy of the image
            drawRasterImage(RasterImage2.copy(p));
        }
    }

    private void drawRasterImage(RasterImage2 p) {
        LoadOptions movie = new LoadOptions();
        movie.a(true);
        Stream stream = p.getStream();
        // Rewinds the stream so the image is decoded from its start, even if it was read before.
        stream.setPosition(0L);
        Image image = Image.c(stream, movie);
        try {
            CropInsets crop = p.getOwner();

            ImageAttributes attributes = new ImageAttributes();
            // A region supplies low and high colors, which become a color key on the image
            // attributes.
            if (p.getRegion() != null) {
                Color colorMin = DrawingHelpers.toColor(p.getRegion().getLowColor());
                Color colorMax = DrawingHelpers.toColor(p.getRegion().getHighColor());
                attributes.setColorKey(colorMin, colorMax);
            }

            // unit of the source rectangle
            int sourceUnit = 2;
            // The source defaults to the full image bounds; non-empty crop insets later replace it
            // with the cropped rectangle.
            RectangleF source = RectangleF.to_RectangleF(image.getBounds());
            RectangleF dest = DrawingHelpers.toRectangleF(p.createPainter());

            Matrix result = createAspectTransform(image.getWidth(), image.getHeight(), dest, p.getFileName());
            // Three points give the upper-left, upper-right and lower-left corners of dest.
            // drawImage maps the source onto the parallelogram these points span after the aspect
            // transform moves them.
            PointF[] destinationPoints = new PointF[3];
            destinationPoints[0] = dest.getLocation();
            destinationPoints[1] = new PointF(dest.getX() + dest.getWidth(), dest.getY());
            destinationPoints[2] = new PointF(dest.getX(), dest.getY() + dest.getHeight());
            result.transformPoints(destinationPoints);

            if (!CropInsets.isNullOrEmpty(crop)) {
                // crooped coordinates
                source = DrawingHelpers.toRectangleF(crop.cropRectF(RectangleConverter.toNativeRectF(source)));
            }
            // After the draw, the image is closed at once when no update is open; during an update
            // it is queued instead.
            graphicsContext.drawImage(image, destinationPoints, source, sourceUnit, attributes);
        } finally {
            // check if there is no draw operation in progress
            if (!graphicsContext.isInBeginUpdateCall())
                image.close();
            else
                pendingDisposables.add(image);
        }
    }

    /**
     * Builds a matrix that shrinks the place rectangle along one axis to the image's aspect ratio
     * and shifts it by the alignment keyword. It works about the rectangle's origin, translating
     * to zero first and back last. A null or empty aspect string returns identity. Example: a 100
     * by 50 image (ratio 2) in a 300 by 300 box (ratio 1) takes the else branch, scales Y by 0.5
     * and, for xMidYMid, shifts Y by (300 - 300 / 2) / 2 = 75.
     */
    private static Matrix createAspectTransform(float width, float height, RectangleF place, String aspectRatio) {

        Matrix m = new Matrix();
        float a1 = width / height;
        float a2 = place.getWidth() / place.getHeight();
        if (StringHelper.isNullOrEmpty(aspectRatio))
            return m;

        m.translate(-place.getX(), -place.getY(), 1);

        // When the image is relatively narrower than the box, the width is reduced and only X
        // keywords shift. Otherwise the height is reduced and only Y keywords shift.
        if (a1 < a2) {
            m.scale(a1 / a2, 1, 1);
            switch (aspectAlignments.indexOf(aspectRatio)) {
                case 0: // xMidYMin
                case 1: // xMidYMid
                case 2: // xMidYMax
                    // Half the unused width: a 100 by 100 image in a 300 by 150 box leaves 300 -
                    // 150 = 150, so the shift is 75.
                    m.translate((place.getWidth() - (a1 * place.getHeight())) / 2, 0, 1);
                    break;
                case 3: // xMaxYMin
                case 4: // xMaxYMid
                case 5: // xMaxYMax
                    m.translate(place.getWidth() - (a1 * place.getHeight()), 0, 1);
                    break;
            }
        } else {
            m.scale(1, a2 / a1, 1);
            switch (aspectAlignments.indexOf(aspectRatio)) {
                case 1: // xMidYMid
                case 4: // xMaxYMid
                case 6: // xMinYMid
                    m.translate(0, (place.getHeight() - (place.getWidth() / a1)) / 2, 1);
                    break;
                case 2: // xMidYMax
                case 5: // xMaxYMax
                case 7: // xMinYMax
                    m.translate(0, place.getHeight() - (place.getWidth() / a1), 1);
                    break;
            }
        }
        m.translate(place.getX(), place.getY(), 1);

        return m;
    }

    /**
     * Applies the transform and clip of a shape to the graphics.
     *
     * @param shape Source.
     */
    private void applyState(ITransformed shape) {
        // Save current transform.
        if (TextFragmentHelper.hasPath(shape)) {
            // This saved matrix is what restoreState sets back; the shape's matrix is then
            // combined with the current transform.
            Matrix copy = new Matrix(graphicsContext.getTransform());
            transformStack.push(copy);
            // apply new matrix to transorm.
            Matrix newT = DrawingHelpers.toMatrix(shape.getMatrix());
            graphicsContext.multiplyTransform(newT, 0);

        }

        // Save & set new Clip.
        if (TextFragmentHelper.hasDecorations(shape)) {
            // Only an existing clip is saved. The outermost clipped shape pushes nothing, so on
            // restore it finds the stack empty and clears the clip.
            if (graphicsContext.getClip() != null) {
                Region savedRegion = graphicsContext.getClip().deepClone();
                clipStack.push(savedRegion);
            }
            // The ClipRegion visitor turns the shape's clip geometry into a Region. That region
            // either becomes the clip or is intersected with the current one, so nested clips only
            // narrow.
            ClipRegion clipBuilder = new ClipRegion();
            shape.getClip().accept(clipBuilder);
            if (graphicsContext.getClip() == null) {
                graphicsContext.setClip(clipBuilder.getRegion());
            } else {
                graphicsContext.getClip().intersect(clipBuilder.getRegion());
            }
        }
    }

    /**
     * Restores the graphics state saved by applyState.
     *
     * @param shape Source.
     */
    private void restoreState(ITransformed shape) {
        // Restore Clip.
        if (TextFragmentHelper.hasDecorations(shape)) {
            if (clipStack.size() > 0) {
                graphicsContext.setClip((Region) clipStack.pop());
            } else {
                if (graphicsContext.getClip() != null) {
                    graphicsContext.setClip((Region) null);
                }
            }
        }
        // Restore transorm.
        if (TextFragmentHelper.hasPath(shape)) {
            // The transform is restored after the clip, reversing applyState's order. The pop
            // stays balanced only if hasPath answers the same as it did in applyState.
            graphicsContext.setTransform((Matrix) transformStack.pop());
        }
    }
}

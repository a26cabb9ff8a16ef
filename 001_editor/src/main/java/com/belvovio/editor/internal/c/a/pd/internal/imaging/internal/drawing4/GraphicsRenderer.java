/*
 * Walks a shape tree as a visitor and paints it onto a graphics context. drawNode sets the page
 * unit, page scale and a render hint, runs the visit, then disposes the node and puts the unit and
 * scale back. On entry, container and path nodes may push a transform copy and a clip copy onto
 * two stacks, depending on the node's fill and stroke checks, and they pop them on exit, so each
 * save must be matched by a restore on the same node. Path geometry is passed to a shared
 * collector during the visit and is filled or stroked when the path shape closes. The two measure
 * methods build a view transform, draw under it, and return a size or scale derived through the
 * page-unit helpers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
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
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ImageOptionsMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.MatrixFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ResourceCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dpi.DpiProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.NativePen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.VectorF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.AccumulatorBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.BoundsCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ContentStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/// <summary>
/// Renders aps to a graphics context.
/// </summary>
class GraphicsRenderer extends ElementVisitor
{
    /**
     * Receives the path, figure and segment events in the same order as this visitor, and is read
     * back with getGraphicsPath when a path shape closes; one instance serves all path shapes of a
     * drawing.
     */
    private final BoundsCollector paintState = new BoundsCollector();
    /**
     * Holds the transforms saved by saveState, one entry per node whose fill check passed;
     * restoreState pops them in reverse order.
     */
    private final ContentStack savedFillState = new ContentStack();
    /**
     * Holds the clip copies saved by saveState for nodes whose stroke check passed; restoreState
     * puts them back with setClip.
     */
    private final ContentStack savedStrokeState = new ContentStack();
    /**
     * One static string format shared by all instances and passed both to drawString and to the
     * text-to-path conversion.
     */
    private static final StringFormat2 defaultPen = new StringFormat2();
    /**
     * Set by drawNode; the visit methods draw through it, so they need drawNode to have set it
     * first.
     */
    private GraphicsContext2 graphicsContext;
    /**
     * Recreated on every drawNode call and handed to the font resolver for the text nodes of that
     * drawing.
     */
    private ResourceCache stateStack;

    /// <summary>
    /// Draws an aps using the specified graphics context.
    /// </summary>
    public void drawNode(Shape2 node, GraphicsContext2 graphics)
    {
        if (node == null)
        {
            throw new ArgumentNullException("node");
        }
        if (graphics == null)
        {
            throw new ArgumentNullException("graphics");
        }

        // Page unit and scale are set for drawing and restored afterwards
        int previousGraphicsUnit = graphics.getPageUnit();
        // These unit, scale and hint values stay fixed for the whole visit; convertUnits treats
        // unit 3 like unit 0 and leaves values unchanged.
        graphics.setPageUnit(3);

        float prevScale = graphics.getPageScale();
        graphics.setPageScale(1);

        this.graphicsContext = graphics;
        this.graphicsContext.setRenderHint(4);

        this.stateStack = new ResourceCache();

        try
        {
            // The finally block casts the node to Disposable and disposes it even when the visit
            // throws, so every node passed here must implement Disposable.
            node.accept(this);
        }
        finally
        {
            ((Disposable) node).dispose();
        }

        // These run after the try/finally, so the unit and scale are restored only when the visit
        // returns normally.
        graphics.setPageScale(prevScale);
        graphics.setPageUnit(previousGraphicsUnit);
    }

    /// <summary>
    /// Measures the size of the specified aps.
    /// </summary>
    /// <param name="aps">Aps to measure.</param>
    /// <param name="maxSize">Max size.</param>
    /// <param name="graphics">Graphics context used for rendering.</param>
    /// <param name="scale">Scale.</param>
    /// <returns>Size in native units scaled.</returns>
    /// <exception cref="ArgumentNullException">Aps or graphics is null.</exception>
    public SizeF2 measureSize(Shape2 aps, SizeF2 maxSize, GraphicsContext2 graphics, float dpiX, float dpiY, float scale)
    {
        if (aps == null)
        {
            throw new ArgumentNullException("aps");
        }
        if (graphics == null)
        {
            throw new ArgumentNullException("graphics");
        }
        if (scale <= 0)
        {
            throw new ArgumentOutOfRangeException("scale");
        }

        // The view transform keeps the current linear part; the uniform scale is added before
        // drawing, and the caller's transform is put back right after.
        Matrix2 matrix = createViewTransform(graphics, dpiX, dpiY);
        matrix.scale(scale, scale, 0);
        Matrix2 zoomMatrix = graphics.getTransform();
        graphics.setTransform7(matrix);
        this.drawNode(aps, graphics);
        graphics.setTransform7(zoomMatrix);

        // drawNode has already restored the caller's page unit and scale, so convertScale works in
        // that original unit; with unit 0, page scale 1, maxSize 100x50 and scale 2, the result is
        // 200x100.
        VectorF pointFromSize = convertScale(maxSize.toPointF(), graphics);
        return new SizeF2(pointFromSize.getX() * scale, pointFromSize.getY() * scale);
    }

    /// <summary>
    /// Measures a scaling factor for the specified aps.
    /// </summary>
    public float measureScaleFactor(Shape2 aps, SizeF2 size, GraphicsContext2 graphics, float dpiX, float dpiY, float widthInMillimeter, float heightInMillimeter)
    {
        if (aps == null)
        {
            throw new ArgumentNullException("aps");
        }
        if (graphics == null)
        {
            throw new ArgumentNullException("graphics");
        }
        if (widthInMillimeter <= 0)
        {
            throw new ArgumentOutOfRangeException("width");
        }
        if (heightInMillimeter <= 0)
        {
            throw new ArgumentOutOfRangeException("height");
        }
        Matrix2 matrix = createViewTransform(graphics, dpiX, dpiY);
        // convertUnits reads both values in the context's current page unit and multiplies them by
        // its page scale.
        VectorF convertedUnits = convertUnits(new VectorF(widthInMillimeter, heightInMillimeter), graphics);
        // The smaller ratio makes both sides fit: a converted 200x100 against a size of 100x100
        // gives min(2, 1) = 1.
        float scale = ExtendedMath.min(convertedUnits.getX() / size.getWidth(), convertedUnits.getY() / size.getHeight());

        matrix.scale(scale, scale, 0);
        Matrix2 zoomMatrix = graphics.getTransform();
        graphics.setTransform7(matrix);

        // Draws under the fitted transform; the method returns only the computed scale.
        this.drawNode(aps, graphics);

        graphics.setTransform7(zoomMatrix);
        return scale;
    }

    @Override
    public void visit(StyledText z)
    {
        // Returns before saveState, so no stack entries are pushed or popped for such text.
        if (z.getFont().getSize() < 0.1f)
        {
            return; // Skip very small fonts
        }
        this.saveState(z);
        VectorF nativeGraphicsLocation = new VectorF(z.getLeft(), z.getTop());
        // The kind is a bit set: bit 1 fills with the start cap as the brush, bit 2 strokes the
        // outline with the end cap pen, and one node can do both.
        if ((z.getKind() & 1) == 1) // Fill
        {
            // Skips a missing brush and a type-0 brush whose colour is transparent; short-circuit
            // evaluation means the SolidBrush2 cast runs only when the type is 0.
            if (z.getStartCap() != null
                && (z.getStartCap()
                    .getType() != 0 /* not solid one */ || DrawingColor
                    .isNotEqual(((SolidBrush2)z.getStartCap()).getColor(), DrawingColor.Transparent)))
            {
                Brush2 brush = BrushConverter.convert(z.getStartCap());
                try
                {
                    // The brush and the font are disposed in nested finally blocks, so each is
                    // released even when the other's resolution or the drawing throws.
                    FontDescriptor nativeFont = FontResolver.resolve(z.getFont(), this.stateStack);
                    try
                    {
                        DpiProvider.apply(this.graphicsContext);
                        this.graphicsContext.drawString(z.getText(), nativeFont, brush, nativeGraphicsLocation.copy(), defaultPen);
                    }
                    finally
                    {
                        nativeFont.dispose();
                    }
                }
                finally
                {
                    if (brush != null)
                    {
                        brush.dispose();
                    }
                }
            }
        }
        if ((z.getKind() & 2) == 2) // Stroke
        {
            // Stroke the text outline by converting the text into a path
            if (z.getEndCap() != null && z.getEndCap().getBrush() != null &&
                (z.getEndCap()
                    .getBrush()
                    .getType() != 0 /* not solid one */ || DrawingColor
                    .isNotEqual(((SolidBrush2)z.getEndCap().getBrush()).getColor(), DrawingColor.Transparent)))
            {
                GraphicsPath2 path = new GraphicsPath2();
                FontDescriptor nativeFont = FontResolver.resolve(z.getFont(), this.stateStack);
                try
                {
                    // The outline uses the resolved family and style but the text node's own font
                    // size.
                    path.addString(z.getText(), nativeFont.getFamily(), nativeFont.getStyle(), z.getFont().getSize(),
                        nativeGraphicsLocation.copy(), defaultPen);
                }
                finally
                {
                    nativeFont.dispose();
                }
                // The pen is built from the current transform, which already includes this node's
                // transform if saveState applied one.
                NativePen pen =
                    ImageOptionsMapper.mapImageOptions(z.getEndCap(), this.graphicsContext.getTransform());
                try
                {
                    this.graphicsContext.drawPath(pen, path);
                }
                finally
                {
                    pen.dispose();
                }
            }
        }
        this.restoreState(z);
    }

    @Override
    public void visit(CanvasElement z)
    {
        // Only saves state; the matching visitAlt restores it, which keeps both stacks balanced.
        saveState(z);
    }

    @Override
    public void visitAlt(CanvasElement z)
    {
        restoreState(z);
    }

    @Override
    public void visit(PathShape z)
    {
        saveState(z);
        // State is saved before the collector starts the path, so the path is built and later
        // painted under this shape's transform and clip.
        paintState.visit(z);
    }

    @Override
    public void visitAlt(PathShape z)
    {
        // Collect the aps
        paintState.visitAlt(z);

        // The fill is painted before the outline, so the stroke lies on top of it.
        if (z.getBrush() != null)
        {
            Brush2 brush = BrushConverter.convert(z.getBrush());
            try
            {
                graphicsContext.fillPath(brush, paintState.getGraphicsPath());
            }
            finally
            {
                if (brush != null)
                {
                    brush.dispose();
                }
            }
        }

        Pen2 pen = z.getPen();
        if (pen != null)
        {
            NativePen nativePen =
                ImageOptionsMapper.mapImageOptions(pen, this.graphicsContext.getTransform());
            try
            {
                graphicsContext.drawPath(nativePen, paintState.getGraphicsPath());
            }
            finally
            {
                nativePen.dispose();
            }
        }
        // Restoring last keeps the transform and clip active for both the fill and the stroke.
        restoreState(z);
    }

    @Override
    public void visit(PathFigure z)
    {
        paintState.visit(z);
    }

    @Override
    public void visitAlt(PathFigure z)
    {
        paintState.visitAlt(z);
    }

    @Override
    public void visit(PolyLineSegment z)
    {
        paintState.visit(z);
    }

    @Override
    public void visit(BezierSegment3 z)
    {
        paintState.visit(z);
    }

    @Override
    public void visit(BitmapShape z)
    {
        // If drawing fails, retry with a copy of the shape
        try
        {
            // A RuntimeException from the first attempt triggers one retry with
            // BitmapShape.copyOf; an exception from the retry propagates.
            drawTextRun(z);
        }
        catch (RuntimeException e)
        {
            drawTextRun(BitmapShape.copyOf(z));
        }
    }

    private static Matrix2 createViewTransform(GraphicsContext2 graphics, float dpiX, float dpiY)
    {
        Matrix2 zoomMatrix = graphics.getTransform();

        // Convert the current translation into page units
        VectorF matrixElements =
            convertUnits(new VectorF(zoomMatrix.getOffsetX(), zoomMatrix.getOffsetY()), graphics);
        // Indices 0 to 3 of the element array are the four linear components that are kept.
        float[] elementArray = zoomMatrix.getElements();

        // Keep the linear part, replace the translation
        Matrix2 matrix = new Matrix2(elementArray[0], elementArray[1], elementArray[2], elementArray[3],
            matrixElements.getX(), matrixElements.getY());

        // dpiX and dpiY are converted like the offsets and then added as a translation on top of
        // the rebuilt matrix.
        VectorF converted = convertUnits(new VectorF(dpiX, dpiY), graphics);

        // Translate to right location
        matrix.translate6(converted.getX(), converted.getY(), 0);
        return matrix;
    }

    private static VectorF convertUnits(VectorF point, GraphicsContext2 context)
    {
        // Converts according to the context's page unit, then multiplies by the page scale; for
        // example, unit 0 with page scale 2 turns (5, 3) into (10, 6).
        switch (context.getPageUnit())
        {
            case 0:
            case 3:
                // Do nothing
                break;
            case 1:
                // For unit 1 the context's own resolutions are used only when either one is below
                // 300; otherwise both axes use 100.
                if (context.getHorizontalResolution() < 300 || context.getVerticalResolution() < 300)
                {
                    // The point passed in is changed in place; each caller here passes a new
                    // VectorF, so no caller's value changes.
                    point
                        .setX((float) UnitConverter.pixelsToPointsAtDpi(point.getX(), context.getHorizontalResolution()));
                    point.setY(
                        (float) UnitConverter.pixelsToPointsAtDpi(point.getY(), context.getVerticalResolution()));
                }
                else
                {
                    point.setX((float) UnitConverter.pixelsToPointsAtDpi(point.getX(), 100D));
                    point.setY((float) UnitConverter.pixelsToPointsAtDpi(point.getY(), 100D));
                }
                break;
            case 2:
                point.setX((float) UnitConverter.pixelsToPointsAtDpi(point.getX(), context.getHorizontalResolution()));
                point.setY((float) UnitConverter.pixelsToPointsAtDpi(point.getY(), context.getVerticalResolution()));
                break;
            case 4:
                point.setX((float) UnitConverter.inchesToPoints(point.getX()));
                point.setY((float) UnitConverter.inchesToPoints(point.getY()));
                break;
            case 5:
                point.setX((float) UnitConverter.pixelsToPointsAtDpi(point.getX(), 300D));
                point.setY((float) UnitConverter.pixelsToPointsAtDpi(point.getY(), 300D));
                break;
            case 6:
                point.setX((float) UnitConverter.mmToPoints(point.getX()));
                point.setY((float) UnitConverter.mmToPoints(point.getY()));
                break;
            default:
                // Any unit outside 0 to 6 raises an InvalidOperationException.
                throw new InvalidOperationException("Unknown graphics unit.");
        }
        return new VectorF(point.getX() * context.getPageScale(), point.getY() * context.getPageScale());
    }

    private static VectorF convertScale(VectorF point, GraphicsContext2 context)
    {
        // Divides by the converted size of one unit: with unit 0 and page scale 2, (1, 1) converts
        // to (2, 2), so (10, 6) becomes (5, 3).
        VectorF convertedCoordinates = convertUnits(new VectorF(1, 1), context);
        return new VectorF(point.getX() / convertedCoordinates.getX(), point.getY() / convertedCoordinates.getY());
    }

    private void drawTextRun(BitmapShape z)
    {
        // The image is decoded from the shape's pixel bytes and disposed in the finally block
        // whatever happens below.
        Image2 image = Image2.toImageInputStream(new MemoryStream2(z.getPixelData()));
        try
        {
            MarginInsets crop = z.getPalette();
            ImageOptions options = null;
            // Without a mask, options stays null; with one, the colour range spans the mask's
            // first and second colours.
            if (z.getMask() != null)
            {
                options = new ImageOptions();
                options.getColorRange(z.getMask().getFirst().getColor(), z.getMask().getSecond().getColor());
            }
            // The unit is passed in and read back after the call
            int[] unit = new int[] { 2 };
            // getLayout may change unit[0]; the value read back is passed to drawImage together
            // with the rectangle.
            RectangleF2 rectangle = image.getLayout(unit);
            int format = unit[0];
            RectangleF2 zpicture = z.createView();

            // The destination is given by three points: the view's location, that location moved
            // by the width along x, and that location moved by the height along y.
            VectorF[] destinationPoints =
                new VectorF[] { zpicture.getLocation(),
                    new VectorF(zpicture.getX() + zpicture.getWidth(), zpicture.getY()),
                    new VectorF(zpicture.getX(), zpicture.getY() + zpicture.getHeight()) };

            // Cropping is skipped when the insets are null or all zero.
            if (!MarginInsets.isNullOrZero(crop))
            {
                crop.cropRectangle(rectangle).intersect(rectangle);
            }
            this.graphicsContext.drawImage(image, destinationPoints, rectangle.getFormat(), format, options);
        }
        finally
        {
            if (image != null)
            {
                image.dispose();
            }
        }
    }

    /// <summary>
    /// Saves state like transforms and clips.
    /// </summary>
    /// <param name="z">Aps to obtain data.</param>
    private void saveState(GraphNode z)
    {
        // Apply transform and remember previous one...
        if (ContentChecks.hasFill(z))
        {
            // A copy of the current transform is pushed before the node's matrix is multiplied in;
            // the native matrix is disposed right after use.
            this.savedFillState.push(this.graphicsContext.getTransform().copy());
            Matrix2 matrix = MatrixFormatter.toNativeMatrix(z.getTransform());
            try
            {
                this.graphicsContext.multiplyTransform(matrix, 0);
            }
            finally
            {
                matrix.dispose();
            }
        }

        // Remember the clip and clip to the owner's accumulated region
        if (ContentChecks.hasStroke(z))
        {
            // The current clip is copied before it is narrowed; the node's clip element is
            // rendered into a new accumulator, and that accumulator's region is passed to clip.
            this.savedStrokeState.push(this.graphicsContext.getPaintState().copy());
            AccumulatorBuffer maskRenderer = new AccumulatorBuffer();
            z.getClip().accept(maskRenderer); // Prepare accumulator region
            this.graphicsContext.clip(maskRenderer.getAccumulator(), 1);
        }
    }

    private void restoreState(GraphNode z)
    {
        // Restore clip
        if (ContentChecks.hasStroke(z))
        {
            // Pops in the reverse order of saveState, clip before transform; both checks must give
            // the same answer as at save time, or the stacks fall out of step.
            this.graphicsContext.setClip((Region2)this.savedStrokeState.pop());
        }

        // Restore transform
        if (ContentChecks.hasFill(z))
        {
            this.graphicsContext.setTransform7((Matrix2)this.savedFillState.pop());
        }
    }
}

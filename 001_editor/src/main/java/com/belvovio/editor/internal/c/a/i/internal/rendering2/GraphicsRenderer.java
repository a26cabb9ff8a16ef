/*
 * Draws a tree of visual elements onto a Graphics by walking it as a ShapeVisitor. render switches
 * the page to pixels at scale 1 and reloads the font cache. It then visits the element, disposes
 * the brushes and bitmaps collected while drawing, and restores the caller's page settings.
 * Geometry visits feed one shared PathBuilder, and leaveStroke fills and outlines the path built
 * so far. applyState and restoreState must be called in pairs for each node, pushing and popping
 * transforms and clips on two stacks. renderToSize and renderScaled wrap render in an
 * offset-and-scale transform and put the previous transform back afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.rendering2;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.Font;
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
import com.belvovio.editor.internal.c.a.i.brushes.TransformBrush;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.brushbuild.BrushFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.TempFontCache;
import com.belvovio.editor.internal.c.a.i.internal.containers.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.StyleBase;
import com.belvovio.editor.internal.c.a.i.internal.fontmeta.FontCacheManager;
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
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DrawingHelpers;
import com.belvovio.editor.internal.c.a.i.internal.typeutil.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.svgexport.ClipRegion;
import com.belvovio.editor.internal.c.a.i.internal.svgexport.PathBuilder;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ColorRange;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes.TextShape;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class GraphicsRenderer extends ShapeVisitor {
    /**
     * One StringFormat shared by all text drawing, both drawString fills and the text shapes used
     * for outlines.
     */
    private static final StringFormat stringFormat = new StringFormat();

    private final Graphics graphics;
    /**
     * Holds the transforms that applyState saves for nodes with a path; restoreState pops them in
     * reverse order.
     */
    private final ElementStack<Matrix> transformStack;
    /**
     * applyState pushes a clip here only when one already exists, so an empty stack at restore
     * means the clip goes back to null.
     */
    private final ElementStack<Region> clipStack;
    /**
     * Collects geometry from the group, polyline and bezier visits between visitStroke and
     * leaveStroke; leaveStroke reads the finished path.
     */
    private final PathBuilder pathBuilder;
    /**
     * Brushes and bitmaps created during a visit are kept here until the end of render, disposed
     * after endUpdate, and then the list is cleared.
     */
    private final List<IDisposable> disposables;

    private static final String nullNodeMessage = "Specified node is null.";

    public GraphicsRenderer(Graphics graphics) {
        if (graphics == null) {
            throw new ArgumentNullException("Specified com.aspose.imaging.Graphics instance is null.");
        }

        this.graphics = graphics;

        // A null transform is replaced by an identity matrix, so createTransform and applyState
        // always have a matrix to read and copy.
        if (this.graphics.getTransform() == null) {
            this.graphics.setTransform(new Matrix());
        }

        this.transformStack = new ElementStack<Matrix>();
        this.clipStack = new ElementStack<Region>();
        this.pathBuilder = new PathBuilder();
        this.disposables = new List<IDisposable>();
    }

    public final void render(VisualElement element) {
        if (element == null) {
            throw new ArgumentNullException(nullNodeMessage);
        }

        // Save page unit and scale, then render in pixels.
        int savedPageUnit = graphics.getPageUnit();
        float savedPageScale = graphics.getPageScale();

        graphics.setPageUnit(2); // GraphicsUnit.Pixel;
        graphics.setPageScale(1);

        // When the caller already has an update open, it is ended and reopened at the end;
        // otherwise render opens its own update and leaves it closed.
        boolean hasOpenContext = graphics.isInBeginUpdateCall();
        if (!hasOpenContext)
            graphics.beginUpdate();

        // The temporary font cache is disposed even when visiting throws.
        TempFontCache tempFontCache = new TempFontCache();
        try {
            // Releasing the font cache instance before loading and again afterwards makes each
            // render load fonts afresh and leave no instance behind.
            FontCacheManager.releaseInstance();
            try {
                FontCacheManager.getInstance().loadFonts(true);
                // An invisible root draws nothing, but the update and disposal steps below still
                // run.
                if (element.isVisible()) {
                    element.accept(this);
                }
            } finally {
                // Pending drawing is flushed by ending the update and reopening it at once; this
                // sits in finally so it also runs when a visit fails.
                if (this.graphics.isInBeginUpdateCall()) {
                    graphics.endUpdate();
                    graphics.beginUpdate();
                }
                FontCacheManager.releaseInstance();
            }
        } finally {
            tempFontCache.dispose();
        }

        // After the flush the update is ended for good, and it is reopened only when the caller
        // had one open on entry.
        graphics.endUpdate();
        if (hasOpenContext)
            graphics.beginUpdate();

        // Disposal runs after endUpdate, so every brush and bitmap collected during the visit
        // stays alive until the update has ended.
        Iterator iterator = this.disposables.iterator();
        try {
            while (iterator.hasNext()) {
                ((IDisposable) iterator.next()).dispose();
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable.
            if (TypeHelper.canCastTo(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Clearing the list lets this renderer run render again without disposing the same objects
        // twice.
        this.disposables.clear();

        // Restore the saved page unit and scale.
        graphics.setPageScale(savedPageScale);
        graphics.setPageUnit(savedPageUnit);
    }

    /**
     * Renders the node to Size including the
     * specified offset and scale.
     *
     * @param element The element.
     * @param size    The node size.
     * @param dx      The x offset in points.
     * @param dy      The y offset in points.
     * @param scale   The scale in points.
     * @return Size of the rendered node (in pixels).
     */
    public final SizeF renderToSize(VisualElement element, SizeF size, float dx, float dy, float scale) {
        if (element == null) {
            throw new ArgumentNullException(nullNodeMessage);
        }
        if (scale <= 0f) {
            throw new ArgumentOutOfRangeException("Specified scale is out of range.");
        }

        // The offset is built from the caller's page unit, because render only switches the page
        // to pixels later.
        Matrix savedTransform = createTransform(graphics, dx, dy);
        savedTransform.scale(scale, scale, 0);

        Matrix prevTransform = graphics.getTransform();
        graphics.setTransform(savedTransform);

        // render keeps this transform in place for the whole visit; only the page unit and scale
        // change inside it.
        render(element);

        graphics.setTransform(prevTransform);

        // The page unit is the caller's again at this point. For example, with unit Point, page
        // scale 1, size (100,50) and scale 2, toPixels keeps (100,50) and the result is (200,100).
        PointF centralize = toPixels(size.toPointF(), graphics);
        return new SizeF(centralize.getX() * scale, centralize.getY() * scale);
    }

    /**
     * Renders the element into the specified size
     * using drop width.
     *
     * @param element The element.
     * @param size         The node size.
     * @param dx           Delta x.
     * @param dy           Delta y.
     * @param width        Drop width.
     * @param height       Drop height.
     * @return Scale between width and height of the element, and drop width and height.
     */
    public final float renderScaled(VisualElement element, SizeF size, float dx, float dy, float width, float height) {
        if (element == null) {
            throw new ArgumentNullException(nullNodeMessage);
        }
        if (width <= 0f) {
            throw new ArgumentOutOfRangeException(StringHelper.format("Specified width is out of range ({0}).", new Object[]{width}));
        }
        if (height <= 0) {
            throw new ArgumentOutOfRangeException(StringHelper.format("Specified height is out of range ({0}).", new Object[]{height}));
        }

        Matrix transform = createTransform(graphics, dx, dy);

        // preserve aspect ratio
        float scale = MathUtils.min(width / size.getWidth(), height / size.getHeight());
        transform.scale(scale, scale, 0);

        Matrix prevTransform = graphics.getTransform();
        graphics.setTransform(transform);

        render(element);

        graphics.setTransform(prevTransform);

        return scale;
    }

	@Override
	public void visitClip(TextFragment2 fragment) {
        // Fonts smaller than 0.1 are skipped before applyState, so no restoreState is needed for
        // them.
        if (fragment.getFont().getSize() < 0.1F) return;

		applyState( fragment );

        PointF location = new PointF(fragment.getLeft(), fragment.getTop());

        // Flag bit value 1 asks for a fill, and the fill also needs a non-null getLeftBound brush.
        boolean containsFill = (fragment.getFlags() & 1) == 1 && fragment.getLeftBound() != null;

        // A brush whose type is not 0 is always drawn; a type-0 brush is cast to SolidBrush2 and
        // drawn only when its color equals Color2.defaultColor.
        if (containsFill &&
            ((fragment.getLeftBound().getBrushType() != 0) ||
               (Color2.isSameColor(((SolidBrush2)fragment.getLeftBound()).getColor(), Color2.defaultColor))))
        {
            Brush brush = createBrush(fragment.getLeftBound());

            Font font = new Font(fragment.getFont().getName(), fragment.getFont().getSize(),
                GeometryConverter.maskLowBits(fragment.getFont().getCharacterSet()),
                2);

            // The origin shifts left by 0.168 of the font size; a 12-unit font moves 2.016 units.
            // The point is changed in place, so when the fill runs, the outline below also uses
            // the shifted origin.
            location.setX(location.getX() - (fragment.getFont().getSize() * 0.168F));
            graphics.drawString(fragment.getText(), font, brush, location.Clone(), stringFormat);

            // The brush stays alive until render disposes it after the update ends.
            disposables.addItem(brush);
        }

        // Flag bit value 2 asks for an outline, which also needs text and a non-null getBounds.
        boolean containsStroke = (fragment.getFlags() & 2) == 2 &&
            fragment.getText() != null && fragment.getBounds() != null;

        if (containsStroke)
        {
            // The same brush-type rule as the fill applies, and the stroke width must exceed
            // 0.0001.
            if (fragment.getBounds().getBrush() != null &&
                ((fragment.getBounds().getBrush().getBrushType() != 0) ||
                  (Color2.isSameColor(((SolidBrush2)fragment.getBounds().getBrush()).getColor(), Color2.defaultColor))) &&
                fragment.getStrokeWidth() > 0.0001F)
            {
                GraphicsPath path = new GraphicsPath();

                Font font = new Font(fragment.getFont().getName(), fragment.getFont().getSize(),
                    GeometryConverter.maskLowBits(fragment.getFont().getCharacterSet()),
                    2);

                Figure figure = new Figure();

                // The layout rectangle is sized by measuring the text with the fragment's own font
                // and not with the Font built above.
                SizeF2 size = fragment.getFont().measureString(fragment.getText());
                SizeF size2 = new SizeF(size.getWidth(), size.getHeight());

                figure.addShape(new TextShape(
                    fragment.getText(),
                    new RectangleF(location, size2),
                    font, stringFormat));

                path.addFigure(figure);
                Pen pen = DrawingHelpers.toPen(fragment.getBounds());
                graphics.drawPath(pen, path);
            }
        }

        // Pairs with applyState above, undoing its clip first and then its transform.
        restoreState( fragment );
	}

	@Override
	public void visitCanvas(CanvasShape canvas) {
        // State stays applied for the canvas's children until leaveCanvas restores it.
        applyState( canvas );
	}

	@Override
	public void leaveCanvas(CanvasShape canvas) {
		restoreState( canvas );
	}

	@Override
	public void visitStroke(Path2 stroke) {
        // The node's transform and clip are applied before path building, so leaveStroke draws
        // under them and restores state only after drawing.
        applyState(stroke);
        pathBuilder.visitStroke(stroke);
	}

	@Override
	public void leaveStroke(Path2 stroke) {
        // The path is finished first; the fill is drawn before the outline so the outline lies on
        // top.
        pathBuilder.leaveStroke(stroke);

        if (stroke.getBrush() != null) {
            Brush brush = createBrush(stroke.getBrush());
            graphics.fillPath(brush, pathBuilder.getPath());
            disposables.addItem(brush);
        }

        if (stroke.getPen() != null)
        {
            Pen pen = DrawingHelpers.toPen(stroke.getPen());
            graphics.drawPath(pen, pathBuilder.getPath());
        }

        restoreState( stroke );
	}

	@Override
	public void visitGroup(PathFigure group) {
        // Group and segment visits only add geometry to pathBuilder; nothing is drawn until
        // leaveStroke.
        pathBuilder.visitGroup(group);
	}

	@Override
	public void leaveGroup(PathFigure group) {
        pathBuilder.leaveGroup(group);
	}

	@Override
	public void visitPolyline(PolyLineSegment polyline) {
        pathBuilder.visitPolyline(polyline);
	}

	@Override
	public void visitBezier(BezierSegment2 bezier) {
        pathBuilder.visitBezier(bezier);
	}

	@Override
	public void visitPoint(RasterImage2 image)
	{
        try
        {
            drawBitmap(image);
        }
        catch (RuntimeException ex)
        {
            // After a RuntimeException the draw is retried once on a copy of the image; a second
            // failure propagates to the caller.
            drawBitmap( RasterImage2.copy( image ) );
        }
	}

    /**
     * Keeps the linear part of the current transform but converts its translation (M31, M32) with
     * toPageUnits, then translates by dx and dy converted the same way. With unit Point and page
     * scale 2, dx = 10 becomes a shift of 20.
     */
    private static Matrix createTransform(Graphics graphics, float dx, float dy)
    {
        Matrix savedTransform = graphics.getTransform();

        // prepare offset
        PointF rigid = toPageUnits(new PointF(savedTransform.getM31(), savedTransform.getM32()), graphics);
        float[] m = savedTransform.getElements();
        Matrix transform = new Matrix(m[0], m[1], m[2], m[3], rigid.getX(), rigid.getY());

        // create offset
        PointF d = new PointF(dx, dy);
        d = toPageUnits(d, graphics);

        float _tdx = d.getX();
        float _tdy = d.getY();

        transform.translate(_tdx, _tdy, 0);
        return transform;
    }

    /**
     * Converts the point from the current page unit and applies the page scale.
     *
     * @param point    The point to convert.
     * @param graphics The graphics whose page unit and scale are used.
     * @return The converted point.
     */
    private static PointF toPageUnits(PointF point, Graphics graphics) {
        // The given point is changed in place, so every caller passes a newly built one.
        switch (graphics.getPageUnit()) {
            case 0://World
            case 3://Point
                break;
            case 1://Display
                // Display converts at a fixed 100 dpi when both axes are at least 300 dpi, and at
                // the device dpi otherwise.
                if ( graphics.getDpiX() >= 300 && graphics.getDpiY() >= 300) {
                    point.setX ((float)UnitConverter.pixelsToPointsAt( point.getX(), 100 ) );
                    point.setY ((float)UnitConverter.pixelsToPointsAt( point.getY(), 100 ) );
                    break;
                }
                point.setX ((float)UnitConverter.pixelsToPointsAt( point.getX(), graphics.getDpiX() ) );
                point.setY ((float)UnitConverter.pixelsToPointsAt( point.getY(), graphics.getDpiY() ) );
                break;
            case 2://Pixel
                point.setX ((float)UnitConverter.pixelsToPointsAt( point.getX(), graphics.getDpiX() ) );
                point.setY ((float)UnitConverter.pixelsToPointsAt( point.getY(), graphics.getDpiY() ) );
                break;
            case 4://Inch
                point.setX ((float)UnitConverter.inchesToPoints( point.getX() ) );
                point.setY ((float)UnitConverter.inchesToPoints( point.getY() ) );
                break;
            case 5://Document
                // Document always converts at a fixed 300 dpi, whatever the device dpi is.
                point.setX ((float)UnitConverter.pixelsToPointsAt( point.getX(), 300 ) );
                point.setY ((float)UnitConverter.pixelsToPointsAt( point.getY(), 300 ) );
                break;
            case 6: //Millimeter
                point.setX ((float)UnitConverter.mmToPoints( point.getX() ) );
                point.setY ((float)UnitConverter.mmToPoints( point.getY() ) );
                break;
            default:
        	// Any page unit outside 0 to 6 throws InvalidOperationException.
        	throw new InvalidOperationException( "Unknown graphics unit." );
        }

        // Page scale is applied after the unit conversion; World and Point are changed by the
        // scale alone.
        return new PointF(point.getX() * graphics.getPageScale(), point.getY() * graphics.getPageScale());
    }

    private static PointF toPixels(PointF location, Graphics graphics)
    {
    	// Divides by the converted size of one unit per axis. For example, with unit Point and
    	// page scale 2 the unit becomes (2,2), and (100,50) becomes (50,25).
    	PointF pixels = toPageUnits(new PointF(1.0f, 1.0f), graphics);
    	return new PointF(location.getX() / pixels.getX(), location.getY() / pixels.getY());
    }

    private void applyState(ITransformed node) {
        // Apply transform matrix and save rendering state.
        if (TextFragmentHelper.hasPath(node)) {
            // The saved copy is independent of the later multiplyTransform, so restoreState can
            // put the exact previous matrix back.
            Matrix saved = new Matrix(graphics.getTransform());
            transformStack.push(saved);

            Matrix transform = DrawingHelpers.toMatrix(node.getTransform());
            graphics.multiplyTransform(transform, 0);
        }

        // Apply clip region and save previous one.
        if (TextFragmentHelper.hasDecorations(node)) {
			if (graphics.getClip() != null) {
				// The clip is saved as a deep clone, so the intersect below does not change the
				// saved copy.
				clipStack.push(graphics.getClip().deepClone());
			}

			// Set current clip as an intersection area between saved clip and new.
			ClipRegion clip = new ClipRegion();
			// The ClipRegion visitor turns the node's decorations into a region; the new clip is
			// that region alone or its intersection with the existing clip.
			node.getDecorations().accept(clip);
			if (graphics.getClip() == null) {
				graphics.setClip(clip.getRegion());
			} else {
				graphics.getClip().intersect(clip.getRegion());
			}

        }
    }

    /**
     * Undoes applyState in reverse order. Both branches use the same hasDecorations and hasPath
     * checks on the same node, so each pop matches a push made for that node.
     */
    private void restoreState(ITransformed node) {
        // Restore catched clip regions.
        if (TextFragmentHelper.hasDecorations(node)) {
			// An empty stack means no clip existed when this node applied its own, so the clip is
			// reset to null.
			if (clipStack.size() > 0) {
				graphics.setClip(clipStack.pop());
			} else {
				graphics.setClip(null);
			}
        }

        // Apply and restore catched transform matrices.
        if (TextFragmentHelper.hasPath(node)) {
            graphics.setTransform(transformStack.pop());
        }
    }

    private void drawBitmap(RasterImage2 node){
        Stream stream = node.getStream();

        // Rewinding makes the image decode from the start, whatever earlier reads left the
        // position at.
        stream.setPosition( 0 );

        LoadOptions options = new LoadOptions();
        options.a(true);
        options.a(graphics.getImage().h());
        // The decoder takes its buffer size hint from the image behind the target graphics.
        options.setBufferSizeHint( graphics.getImage().getBufferSizeHint() );
        options.c(true);

        Image bitmap = Image.c(stream, options);

        CropInsets cropInsets = node.getOwner();

        // Set keycolor transparency.
        ImageAttributes attributes = new ImageAttributes();
        ColorRange range = node.getRegion();
        // A color key is set only when the node has a color range; otherwise no key transparency
        // applies.
        if (range != null) {
            attributes.setColorKey(
                DrawingHelpers.toColor(range.getLow()),
                DrawingHelpers.toColor(range.getHigh()));
        }

        // Draw bitmap using global transform matrix.

        // Image cropping - draw subregion.
        int units = 2; //GraphicsUnit.Pixel

        // Starts as the full bitmap bounds in pixels and is narrowed in place when crop insets are
        // present.
        RectangleF region = RectangleF.to_RectangleF( bitmap.getBounds() );

        RectangleF source = DrawingHelpers.toRectangleF(node.createPainter());

        // Three destination points define a parallelogram, with the fourth corner implied, and the
        // source region is mapped onto it.
        PointF[] corners = new PointF[] {
            source.getLocation(), // Top left corner
            new PointF(source.getX() + source.getWidth(), source.getY()), // Top right corner
            new PointF(source.getX(), source.getY() + source.getHeight()), // Bottom left corner
        };

        if (!CropInsets.isNullOrEmpty(cropInsets))
        {
            // CloneTo writes the cropped rectangle into region, so drawImage takes only that
            // subregion of the bitmap.
            DrawingHelpers.toRectangleF(cropInsets.cropRectF( RectangleConverter.toNativeRectF( region ) )).CloneTo( region );
        }

        // Draw image in the corresponding target points.
        graphics.drawImage(bitmap, corners, region, units, attributes);
        // The bitmap stays alive until render disposes it after the update ends.
        disposables.addItem(bitmap);
    }

    private static Brush createBrush(Brush2 brush) {
        Brush result = BrushFactory.createBrush(brush);

        // For StyleBase input the factory result is cast to TransformBrush and given the style's
        // layout matrix.
        if (TypeHelper.isInstanceOf(brush, StyleBase.class)) {
            ((TransformBrush)result).setTransform(DrawingHelpers.toMatrix(((StyleBase)brush).getLayout()));
        }

        return result;
    }
}

package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.drawing3.GraphicsContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.emf.EditableMetafile;
import com.belvovio.editor.internal.emf.EmfMetafile;
import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.font.layout.TextLayout2;
import com.belvovio.editor.internal.font.layout.TextLine;
import com.belvovio.editor.internal.c.a.i.internal.fontfallback2.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathIterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathConverter;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.rendering.FontAttributes;
import com.belvovio.editor.internal.c.a.i.internal.render.PaintHints;
import com.belvovio.editor.internal.raster.GaussianBlur;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.state.StateStack;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;

/**
 * Graphics implementation that draws onto an image through an AWT <code>Graphics2D</code>.
 */
class ImageGraphics extends Rasterizer {
    /**
     * Every hint setter writes into this object, so the constructor assigns it before calling
     * them.
     */
    Graphics2D graphics2D;

    private int renderMode = 0;

    /**
     * The effective interpolation value, which can differ from the request, e.g. a request of 0
     * stores 3 and a request of 2 stores 7.
     */
    private Integer interpolationMode = 3;

    /**
     * The last value accepted by setInterpolationMode; getInterpolationMode never changes it.
     */
    Integer interpolationSetting = 3;

    /**
     * Holds the values behind getStateCount and getAlphaQuality.
     */
    private final StateStack stateStack;

    /**
     * The last value passed to setSmoothingMode, read back by getRendererQuality.
     */
    private int rendererQuality = 0;

    private int fontQuality = 4;

    /**
     * Kept apart from the hints; disableArialAntialias changes only the hints, which lets
     * drawStringLayout restore them from this value.
     */
    private int textAntialiasMode;

    BaseImage image;

    private float horizontalResolution;

    private float verticalResolution;

    // Transformation matrix
    Matrix2 currentMatrix;

    /**
     * Unit 1 makes buildTransform skip the page scale.
     */
    private int pageUnit = 1;

    private float pageScale = 1f;

    // Holds the matrix transformation state
    private AffineTransform transformMatrix = new AffineTransform();

    /**
     * The pixel bounds of the image to which this graphics object is applied.
     */
    Rectangle visibleBounds;

    /**
     * The origin property
     */
    private IntPoint origin = new IntPoint(0, 0);

    // Top of the saved graphics state stack
    private GraphicsState stateHead = null;

    /**
     * An instance of a class for rendering paths.
     */
    @Deprecated
    private final PenRenderer pathRenderer = new PenRenderer(this);

    /**
     * An instance of a class for rendering shapes.
     */
    private final ShapeRenderer shapeRenderer = new ShapeRenderer(this);

    /**
     * An instance of a class for rendering images.
     */
    private final ImageRenderer imageRenderer = new ImageRenderer(this);

    private static final int MAX_DIMENSION = 0x7FFFFFFF;

    ImageGraphics ( BaseImage imageValue ) {

        if ( imageValue == null ) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        // Pixel formats that BaseImage reports as read-only are refused before any Graphics2D is
        // taken from the image.
        if ( BaseImage.isReadOnly(imageValue.getPixelFormat()) ) {
            throw new RuntimeException(
                "Cannot create graphic object from indexed image format");
        }

        // Create new instance of Graphics to use with image
        this.graphics2D = (Graphics2D) BaseImage.toAwtImage(imageValue).getGraphics();

        this.image = imageValue;
        this.setCurrentMatrix(new Matrix2());

        // Set the new instance to have high quality color rendering
        this.getGraphics2D().setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
            RenderingHints.VALUE_COLOR_RENDER_QUALITY);

        // These setters write rendering hints into graphics2D, so it has to be assigned before
        // them. They also overwrite the starting values given in the field declarations.
        this.setInterpolationMode(3);

        this.setTextAntialiasMode(0);

        this.setSmoothingMode(3);

        this.setFontQuality(4);

        // Store resolution values
        this.horizontalResolution = this.image.getDpiX();
        // Resolutions are read once here; renderWithTransform swaps them for a metafile's own
        // values and then restores them.
        this.verticalResolution = this.image.getDpiY();

        // Pixel bounds of the image
        this.visibleBounds = new Rectangle(this.image.getWidth11(),
            this.image.getHeight7());

        // Created after the hint setters; fill and the compositing accessors read through it.
        this.stateStack = new StateStack(this);

        // Pass this instance to the graphics delegate instance
        this.graphics2D.setRenderingHint(PaintHints.KEY_GRAPHICS, this);

        // Pass the resolution values to the graphics delegate instance
        this.graphics2D.setRenderingHint(PaintHints.KEY_DPI_X,
            this.horizontalResolution);
        // The resolution hints hold the values read above and are not updated when the resolution
        // fields change during metafile playback.
        this.graphics2D
            .setRenderingHint(PaintHints.KEY_DPI_Y, this.verticalResolution);
    }

    /**
     * Gets the instance's current state transformation matrix.
     *
     * @return the current matrix
     */
    Matrix2 getCurrentMatrix () {
        return this.currentMatrix;
    }

    /**
     * Sets the instance's current transformation matrix to match the input parameter value.
     *
     * @param value <code>Matrix2</code> Transformation matrix to set.
     */
    private void setCurrentMatrix ( Matrix2 value ) {
        this.currentMatrix = value;
    }

    /**
     * Property to access the native delegate.
     */
    @Override
    public Graphics2D getGraphics2D () {
        return this.graphics2D;
    }

    /**
     * Gets whether the instance is configured to perform a simple render operation.
     *
     * @return <code>true</code> if the render mode is neither 4 nor 2; otherwise <code>false</code>.
     */
    boolean isSimpleRender () {
        return ( this.getRenderMode() != 4 && this.getRenderMode() != 2 );
    }

    @Override
    public void dispose () {
        // Every drawing call goes through this Graphics2D, and AWT graphics cannot be used after
        // dispose.
        getGraphics2D().dispose();
    }

    @Override
    public void fill ( Color2 pColor ) {
        int pStateCount = getStateCount();
        try {
            // Snap the color channels to the steps allowed by the alpha value
            if ( ( BaseImage.hasAlphaMask(image.getDefaultPixelFormat()) ) && ( ( pColor.getA() ) & 0xFF ) < 255 ) {
                int lAlpha = ( pColor.getA() ) & 0xFF;
                double lScale = 255.0 / lAlpha;
                pColor = Color2.fromArgb(lAlpha, //
                    (int) ( ( Math.round(( pColor.getR() & 0xFF ) / lScale) * lScale ) ), // R
                    (int) ( ( Math.round(( pColor.getG() & 0xFF ) / lScale) * lScale ) ), // G
                    (int) ( ( Math.round(( pColor.getB() & 0xFF ) / lScale) * lScale ) ) // B
                );
                // The state stack's compositing mode is set to 1 for this fill only; the outer
                // finally puts back the value read on entry, even when the fill throws.
                setStateCount(1);
            }
            Graphics2D graphics2D = getGraphics2D();
            Shape clip = graphics2D.getClip();
            // The current clip itself is the area to fill, so it is lifted while filling and set
            // back in the finally block together with the paint. Without a clip the fill covers
            // the area of a default Region2.
            graphics2D.setClip(null);
            Area fillRegion = new Area(clip == null ? new Region2().toShape() : clip);
            Paint oldPaint = graphics2D.getPaint();
            try {
                graphics2D.setPaint(pColor.toAwtColor());
                graphics2D.fill(fillRegion);
            } finally {
                graphics2D.setPaint(oldPaint);
                graphics2D.setClip(clip);
            }
        } finally {
            setStateCount(pStateCount);
        }
    }

    /**
     * Draws an arc inside the given rectangle.
     *
     * @param pPen       <code>Pen</code> The pen used to render the outline.
     * @param pRectangle <code>Rectangle</code> The bounding rectangle.
     * @param pX         <code>float</code> The first angle value.
     * @param pY         <code>float</code> The second angle value.
     */
    @Override
    public void drawRectangleAt ( Pen2 pPen, //
                                  Rectangle2 pRectangle, //
                                  float pX, float pY ) {
        drawTriangle(pPen, pRectangle.getX(), pRectangle.getY(), pRectangle
            .getWidth(), pRectangle.getHeight(), pX, pY);
    }

    /**
     * Draws an arc inside the given rectangle.
     *
     * @param pPen       <code>Pen</code> The pen used to render the outline.
     * @param pRectangle <code>RectangleF</code> The bounding rectangle.
     * @param pX         <code>float</code> The first angle value.
     * @param pY         <code>float</code> The second angle value.
     */
    @Override
    public void drawRectangleAt ( Pen2 pPen, //
                                  RectangleF2 pRectangle, //
                                  float pX, float pY ) {
        drawTriangle(pPen, pRectangle.getX(), pRectangle.getY(), pRectangle
            .getWidth(), pRectangle.getHeight(), pX, pY);
    }

    /**
     * Draws an arc inside the rectangle given by a position and a size.
     */
    @Override
    public void drawTriangle ( Pen2 pPen, int pX1, int pY1, int pX2, int pY2, int pX3, int pY3 ) {
        this.drawTriangle(pPen, (float) pX1, (float) pY1, (float) pX2,
            (float) pY2, (float) pX3, (float) pY3);
    }

    /**
     * Draws an arc inside the rectangle given by a position and a size.
     */
    @Override
    public void drawTriangle ( Pen2 pPen, //
                               float pX1, float pY1, //
                               float pX2, float pY2, //
                               float pX3, float pY3 ) {
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addArc(pX1, pY1, pX2, pY2, pX3, pY3);
        this.drawPath(pPen, lPath);
    }

    /**
     * Draws a Bezier spline from four points.
     *
     * @param pPen <code>Pen</code> The pen used to draw the curve.
     * @param p1   <code>PointF</code> The first point.
     * @param p2   <code>PointF</code> The second point.
     * @param p3   <code>PointF</code> The third point.
     * @param p4   <code>PointF</code> The last point.
     */
    @Override
    public void drawQuad ( Pen2 pPen, //
                           PointF2 p1, PointF2 p2, //
                           PointF2 p3, PointF2 p4 ) {
        this.drawQuad(pPen, p1.getX(), p1.getY(), //
            p2.getX(), p2.getY(), //
            p3.getX(), p3.getY(), //
            p4.getX(), p4.getY());
    }

    /**
     * Draws a Bezier spline from four points.
     *
     * @param pPen <code>Pen</code> The pen used to draw the curve.
     * @param p1   <code>IntPoint</code> The first point.
     * @param p2   <code>IntPoint</code> The second point.
     * @param p3   <code>IntPoint</code> The third point.
     * @param p4   <code>IntPoint</code> The last point.
     */
    @Override
    public void drawQuad ( Pen2 pPen, //
                           IntPoint p1, IntPoint p2, //
                           IntPoint p3, IntPoint p4 ) {
        this.drawQuad(pPen, p1.getX(), p1.getY(), //
            p2.getX(), p2.getY(), //
            p3.getX(), p3.getY(), //
            p4.getX(), p4.getY());
    }

    /**
     * Draws a Bezier spline from four points given by their coordinates.
     */
    @Override
    public void drawQuad ( Pen2 pPen, //
                           float pX1, float pY1, //
                           float pX2, float pY2, //
                           float pX3, float pY3, //
                           float pX4, float pY4 ) {
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addBezier(pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4);
        shapeRenderer.draw2(pPen, lPath);
    }

    /**
     * Draws a series of lines connecting the points.
     *
     * @param pPen    <code>Pen</code> The pen used to draw the lines.
     * @param pPoints <code>IntPoint</code> The points to connect.
     */
    @Override
    public void drawPolygon ( Pen2 pPen, IntPoint[] pPoints ) {
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addLines(pPoints);
        drawPath(pPen, lPath);
    }

    /**
     * Draws a series of lines connecting the points.
     *
     * @param pPen    <code>Pen</code> The pen used to draw the lines.
     * @param pPoints <code>PointF</code> The points to connect.
     */
    @Override
    public void drawPolygon ( Pen2 pPen, PointF2[] pPoints ) {
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addLines(pPoints);
        drawPath(pPen, lPath);
    }

    /**
     * Draws a curve defined by an array of points.
     *
     * @param pPen    <code>Pen</code> The pen used to draw the curve.
     * @param pPoints <code>PointF</code> An array of <code>PointF</code> elements that define the curve.
     */
    @Override
    public void drawCurve ( Pen2 pPen, PointF2[] pPoints ) {
        this.drawCurve(pPen, pPoints, 0.5f, 0);
    }

    /**
     * Draws a curve defined by an array of points.
     *
     * @param pPen    <code>Pen</code> The pen used to draw the curve.
     * @param pPoints <code>IntPoint</code> An array of <code>IntPoint</code> elements that define the curve.
     */
    @Override
    public void drawCurve ( Pen2 pPen, IntPoint[] pPoints ) {
        this.drawCurve(pPen, pPoints, 0.5f, 0);
    }

    /**
     * Draws a curve defined by an array of points.
     *
     * @param pPen     <code>Pen</code> The pen used to draw the curve.
     * @param pPoints  <code>IntPoint</code> An array of <code>IntPoint</code> elements that define the curve.
     * @param pTension <code>float</code> The tension of the curve.
     * @param pOffset  <code>int</code> Passed to the path constructor.
     */
    @Override
    public void drawCurve ( Pen2 pPen, IntPoint[] pPoints, float pTension, int pOffset ) {
        GraphicsPath2 lPath = new GraphicsPath2(pOffset);
        lPath.addCurve(pPoints, pTension);
        drawPath(pPen, lPath);
    }

    /**
     * Draws a curve defined by an array of points.
     *
     * @param pPen     <code>Pen</code> The pen used to draw the curve.
     * @param pPoints  <code>PointF</code> An array of <code>PointF</code> elements that define the curve.
     * @param pTension <code>float</code> The tension of the curve.
     * @param pOffset  <code>int</code> Passed to the path constructor.
     */
    @Override
    public void drawCurve ( Pen2 pPen, PointF2[] pPoints, float pTension, int pOffset ) {
        GraphicsPath2 lPath = new GraphicsPath2(pOffset);
        lPath.addCurve(pPoints, pTension);
        drawPath(pPen, lPath);
    }

    /**
     * Draws a curve from an array of points with the default tension value of 0.5F.
     *
     * @param pPen    <code>Pen</code> The pen used to draw the curve.
     * @param pPoints <code>IntPoint</code> An array of <code>IntPoint</code> elements that define the curve.
     */
    @Override
    public void drawClosedCurve ( Pen2 pPen, IntPoint[] pPoints ) {
        this.drawClosedCurve(pPen, pPoints, 0.5f);
    }

    /**
     * Draws a curve from an array of points with the default tension value of 0.5F.
     *
     * @param pPen    <code>Pen</code> The pen used to draw the curve.
     * @param pPoints <code>PointF</code> An array of <code>PointF</code> elements that define the curve.
     */
    @Override
    public void drawClosedCurve ( Pen2 pPen, PointF2[] pPoints ) {
        this.drawClosedCurve(pPen, pPoints, 0.5f);
    }

    /**
     * Draws a curve through all points of the array.
     *
     * @param pPen     <code>Pen</code> The pen used to draw the curve.
     * @param pPoints  <code>PointF</code> An array of <code>PointF</code> elements that define the curve.
     * @param pTension <code>float</code> The tension of the curve.
     */
    @Override
    public void drawClosedCurve ( Pen2 pPen, PointF2[] pPoints, float pTension ) {
        if ( pPoints == null ) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        drawCurveSegment(pPen, pPoints, 0, pPoints.length - 1, pTension);
    }

    /**
     * Draws a curve through all points of the array.
     *
     * @param pPen     <code>Pen</code> The pen used to draw the curve.
     * @param pPoints  <code>IntPoint</code> An array of <code>IntPoint</code> elements that define the curve.
     * @param pTension <code>float</code> The tension of the curve.
     */
    @Override
    public void drawClosedCurve ( Pen2 pPen, IntPoint[] pPoints, float pTension ) {
        if ( pPoints == null ) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        drawCurveSegment(pPen, pPoints, 0, pPoints.length - 1, pTension);
    }

    /**
     * Draw a curve from an array of points. This method uses the default tension value of 0.5F.
     *
     * @param pPen          <code>Pen</code> The pen used to draw the curve.
     * @param pPoints       <code>PointF</code> An array of <code>PointF</code> elements that define the curve.
     * @param pStartingIndex <code>int</code> The index of the first point of the curve.
     * @param pNumOfSeg <code>int</code> The number of segments of the curve.
     */
    @Override
    public void drawCurveSegment ( Pen2 pPen, PointF2[] pPoints, int pStartingIndex, int pNumOfSeg ) {
        this.drawCurveSegment(pPen, pPoints, pStartingIndex, pNumOfSeg, 0.5f);
    }

    /**
     * Draw a curve from an array of points.
     *
     * @param pPen          <code>Pen</code> The pen used to draw the curve.
     * @param pPoints       <code>IntPoint</code> An array of <code>IntPoint</code> elements that define the curve.
     * @param pStartingIndex <code>int</code> The index of the first point of the curve.
     * @param pNumOfSeg <code>int</code> The number of segments of the curve.
     * @param pTension      <code>float</code> The tension of the curve.
     */
    @Override
    public void drawCurveSegment ( Pen2 pPen, //
                                   IntPoint[] pPoints, //
                                   int pStartingIndex, int pNumOfSeg, //
                                   float pTension ) {
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addCurve(pPoints, pStartingIndex, pNumOfSeg, pTension);
        drawPath(pPen, lPath);
    }

    /**
     * Draw a curve from an array of points.
     *
     * @param pPen          <code>Pen</code> The pen used to draw the curve.
     * @param pPoints       <code>PointF</code> An array of <code>PointF</code> elements that define the curve.
     * @param pStartingIndex <code>int</code> The index of the first point of the curve.
     * @param pNumOfSeg <code>int</code> The number of segments of the curve.
     * @param pTension      <code>float</code> The tension of the curve.
     */
    @Override
    public void drawCurveSegment ( Pen2 pPen, //
                                   PointF2[] pPoints, //
                                   int pStartingIndex, int pNumOfSeg, //
                                   float pTension ) {
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addCurve(pPoints, pStartingIndex, pNumOfSeg, pTension);
        drawPath(pPen, lPath);
    }

    /**
     * Draws an ellipse bounded by a rectangle.
     *
     * @param pPen       <code>Pen</code> The pen used to draw the ellipse.
     * @param pRectangle <code>Rectangle</code> The bounding rectangle.
     */
    @Override
    public void drawRectangle ( Pen2 pPen, Rectangle2 pRectangle ) {
        this.drawRectangle(pPen, //
            pRectangle.getX(), pRectangle.getY(), //
            pRectangle.getWidth(), pRectangle.getHeight());
    }

    /**
     * Draws an ellipse bounded by a rectangle.
     *
     * @param pPen       <code>Pen</code> The pen used to draw the ellipse.
     * @param pRectangle <code>RectangleF</code> The bounding rectangle.
     */
    @Override
    public void drawRectangle ( Pen2 pPen, RectangleF2 pRectangle ) {
        this.drawRectangle(pPen, //
            pRectangle.getX(), pRectangle.getY(), //
            pRectangle.getWidth(), pRectangle.getHeight());
    }

    /**
     * Draws an ellipse bounded by a position, width, and height.
     *
     * @param pPen    <code>Pen</code> The pen used to draw the ellipse.
     * @param pX      <code>int</code> The x-coordinate of the upper-left corner of the bounds.
     * @param pY      <code>int</code> The y-coordinate of the upper-left corner of the bounds.
     * @param pWidth  <code>int</code> The width of the bounds.
     * @param pHeight <code>int</code> The height of the bounds.
     */
    @Override
    public void drawRectangle ( Pen2 pPen, //
                                int pX, int pY, //
                                int pWidth, int pHeight ) {
        this.drawRectangle(pPen, //
            (float) pX, (float) pY, //
            (float) pWidth, (float) pHeight);
    }

    /**
     * Draws an ellipse bounded by a position, width, and height.
     *
     * @param pPen    <code>Pen</code> The pen used to draw the ellipse.
     * @param pX      <code>float</code> The x-coordinate of the upper-left corner of the bounds.
     * @param pY      <code>float</code> The y-coordinate of the upper-left corner of the bounds.
     * @param pWidth  <code>float</code> The width of the bounds.
     * @param pHeight <code>float</code> The height of the bounds.
     */
    @Override
    public void drawRectangle ( Pen2 pPen, //
                                float pX, float pY, //
                                float pWidth, float pHeight ) {
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addEllipse(pX, pY, pWidth, pHeight);
        shapeRenderer.draw2(pPen, lPath);
    }

    /**
     * Draws an icon within the given bounds.
     *
     * @param pIcon <code>Icon</code> The icon to be drawn
     * @param pRect <code>Rectangle</code> The bounding rectangle of the icon.
     */
    @Override
    public void drawIcon ( IconFile pIcon, Rectangle2 pRect ) {
        if ( pIcon == null ) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImage(pIcon.getData(), pRect.copy());
    }

    /**
     * Draws an icon at the given position.
     *
     * @param pIcon <code>Icon</code> The icon to be drawn
     * @param pX   <code>int</code> The x-coordinate of the upper-left corner.
     * @param pY   <code>int</code> The y-coordinate of the upper-left corner.
     */
    @Override
    public void drawIcon ( IconFile pIcon, int pX, int pY ) {
        if ( pIcon == null ) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImage((BaseImage) pIcon.getData(), pX, pY);
    }

    /**
     * Draws an icon unscaled at the position of a rectangle.
     *
     * @param pIcon <code>Icon</code> The icon to be drawn
     * @param pRect <code>Rectangle</code> The rectangle giving the position.
     */
    @Override
    public void drawIcon2 ( IconFile pIcon, Rectangle2 pRect ) {
        if ( pIcon == null ) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        this.drawImageAt(pIcon.getData(), pRect.copy());
    }

    @Override
    public void drawImage ( BaseImage pImage, IntPoint pPoint ) {
        imageRenderer.drawAtPoint(pImage, pPoint);
    }

    @Override
    public void drawImage ( BaseImage pImage, PointF2 pPoint ) {
        imageRenderer.drawAtPoint(pImage, pPoint);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            IntPoint[] pDestPoints ) {
        imageRenderer.drawAtPoints(pImage, pDestPoints);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            PointF2[] pDestPoints ) {
        imageRenderer.drawWarped(pImage, pDestPoints);
    }

    @Override
    public void drawImage ( BaseImage pImage, Rectangle2 pRect ) {
        imageRenderer.drawInRectangle(pImage, pRect);
    }

    @Override
    public void drawImage ( BaseImage pImage, RectangleF2 pRect ) {
        imageRenderer.drawInRectangleF(pImage, pRect);
    }

    @Override
    public void drawImage ( BaseImage pImage, int pX, int pY ) {
        imageRenderer.drawAtPoint(pImage, pX, pY);
    }

    @Override
    public void drawImage ( BaseImage pImage, float pX, float pY ) {
        imageRenderer.drawAtPoint(pImage, pX, pY);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            Rectangle2 pDestRect, Rectangle2 pSourceRect, int pUnit ) {
        imageRenderer.drawMappedRectangle(pImage, pDestRect, pSourceRect,
            pUnit);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            RectangleF2 pDestRect, RectangleF2 pSourceRect, int pUnit ) {
        imageRenderer.drawMappedRectangleF(pImage, pDestRect, pSourceRect,
            pUnit);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            IntPoint[] pDestPoints, //
                            Rectangle2 pSrcRect, int pSrcUnit ) {
        imageRenderer.drawMappedRectangle(pImage, pDestPoints, pSrcRect,
            pSrcUnit);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            PointF2[] pDestPoints, //
                            RectangleF2 pSrcRect, int pSrcUnit ) {
        imageRenderer.drawMappedRectangleF(pImage, pDestPoints, pSrcRect,
            pSrcUnit);
    }

    @Override
    public void drawImage ( BaseImage pImage, int pX, int pY, int pWidth, int pHeigh ) {
        imageRenderer.drawInBounds(pImage, pX, pY, pWidth, pHeigh);
    }

    @Override
    public void drawImage ( BaseImage pImage, float pX, float pY, float pWidth, float pHeigh ) {
        imageRenderer.drawInBounds(pImage, pX, pY, pWidth, pHeigh);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            IntPoint[] pDestPoints, //
                            Rectangle2 pSrcRect, int pSrcUnit, //
                            Palette pImageAttribute ) {
        imageRenderer.drawMappedWithEffects(pImage, pDestPoints, pSrcRect,
            pSrcUnit, pImageAttribute);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            PointF2[] pDestPoints, //
                            RectangleF2 pSrcRect, int pSrcUnit, //
                            Palette pImageAttribute ) {
        imageRenderer.drawMappedWithEffects(pImage, pDestPoints, pSrcRect,
            pSrcUnit, pImageAttribute);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            int pX, int pY, //
                            Rectangle2 pSrcRect, int pSrcUnit ) {
        imageRenderer.drawRegion(pImage, pX, pY, pSrcRect, pSrcUnit);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            float pX, float pY, //
                            RectangleF2 pSrcRect, int pSrcUnit ) {
        imageRenderer.drawRegion(pImage, pX, pY, pSrcRect, pSrcUnit);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            Rectangle2 pDestRect, //
                            int pDestX, int pDestY, int pDestWidth, int pDestHeigh, //
                            int pSrcUnit ) {
        imageRenderer.drawRegion(pImage, pDestRect, pDestX, pDestY,
            pDestWidth, pDestHeigh, pSrcUnit);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            Rectangle2 pDestRect, //
                            float pDestX, float pDestY, float pDestWidth, float pDestHeigh, //
                            int pSrcUnit ) {
        imageRenderer.drawRegion(pImage, pDestRect, pDestX,
            pDestY, pDestWidth, pDestHeigh, pSrcUnit);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            Rectangle2 pDestRect, //
                            int pDestX, int pDestY, int pDestWidth, int pDestHeigh, //
                            int pSrcUnit, //
                            Palette pImageAttribute ) {
        imageRenderer.drawRegionWithEffects(pImage, pDestRect, pDestX,
            pDestY, pDestWidth, pDestHeigh, pSrcUnit, pImageAttribute);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            Rectangle2 pDestRect, //
                            float pDestX, float pDestY, float pDestWidth, float pDestHeigh, //
                            int pSrcUnit, //
                            Palette pImageAttribute ) {
        imageRenderer.drawRegionWithEffects(pImage, pDestRect, pDestX,
            pDestY, pDestWidth, pDestHeigh, pSrcUnit, pImageAttribute);
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            IntPoint[] pDestPoints, //
                            Rectangle2 pSrcRect, int pSrcUnit, //
                            Palette pImageAttribute, //
                            FilterDelegate pCallback ) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            PointF2[] pDestPoints, //
                            RectangleF2 pSrcRect, int pSrcUnit, //
                            Palette pImageAttribute, //
                            FilterDelegate pCallback ) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            IntPoint[] pDestPoints, //
                            Rectangle2 pSrcRect, int pSrcUnit, //
                            Palette pImageAttribute, //
                            FilterDelegate pCallback, int pCallbackData ) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            PointF2[] pDestPoints, //
                            RectangleF2 pSrcRect, int pSrcUnit, //
                            Palette pImageAttribute, //
                            FilterDelegate pCallback, int pCallbackData ) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            Rectangle2 pDestRect, //
                            int pDestX, int pDestY, int pDestWidth, int pDestHeigh, //
                            int pSrcUnit, //
                            Palette pImageAttribute, //
                            FilterDelegate pCallback ) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            Rectangle2 pDestRect, //
                            float pDestX, float pDestY, float pDestWidth, float pDestHeigh, //
                            int pSrcUnit, //
                            Palette pImageAttribute, //
                            FilterDelegate pCallback ) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            Rectangle2 pDestRect, //
                            int pDestX, int pDestY, int pDestWidth, int pDestHeigh, //
                            int pSrcUnit, //
                            Palette pImageAttribute, //
                            FilterDelegate pCallback, //
                            LongHandle pCallbackData ) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage ( BaseImage pImage, //
                            Rectangle2 pDestRect, //
                            float pDestX, float pDestY, float pDestWidth, float pDestHeigh, //
                            int pSrcUnit, //
                            Palette pImageAttribute, //
                            FilterDelegate pCallback, //
                            LongHandle pCallbackData ) {
        throw new NotImplementedException();
    }

    /**
     * Draws an image with a transformation matrix.
     *
     * @param pImage     <code>BaseImage</code> The input image
     * @param pTransform <code>Matrix2</code> The transformation matrix for the image.
     */
    @Override
    public void drawImage ( BaseImage pImage, Matrix2 pTransform ) {
        imageRenderer.drawWithTransform(pImage, pTransform, false);
    }

    /**
     * Draws an image unscaled at a location.
     *
     * @param pImage    <code>BaseImage</code> The image to draw
     * @param pLocation <code>IntPoint</code> The location of the image.
     */
    @Override
    public void drawImageAt ( BaseImage pImage, IntPoint pLocation ) {
        drawImageAt(pImage, pLocation.getX(), pLocation.getY());
    }

    /**
     * Draws an image unscaled at the position of a rectangle.
     *
     * @param pImage      <code>BaseImage</code> The image to draw
     * @param pRectangle  <code>Rectangle</code> The rectangle giving the position
     */
    @Override
    public void drawImageAt ( BaseImage pImage, Rectangle2 pRectangle ) {
        drawImageAt(pImage, pRectangle.getX(), pRectangle.getY());
    }

    /**
     * Draws an image unscaled at a location.
     *
     * @param pImage <code>BaseImage</code> The image to draw
     * @param pX     <code>int</code> The x-coordinate of the left side of the draw area
     * @param pY     <code>int</code> The y-coordinate of the top edge of the draw area
     */
    @Override
    public void drawImageAt ( BaseImage pImage, int pX, int pY ) {
        if ( pImage == null ) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // The image's own width and height are passed, so it is not stretched.
        drawImage(pImage, pX, pY, pImage.getWidth11(), pImage.getHeight7());
    }

    /**
     * Draws an image unscaled at a location.
     *
     * @param pImage  <code>BaseImage</code> The image
     * @param pX      <code>int</code> The x-coordinate of the left side of the draw area
     * @param pY      <code>int</code> The y-coordinate of the top edge of the draw area
     * @param pWidth  <code>int</code> Ignored
     * @param pHeight <code>int</code> Ignored
     */
    @Override
    public void drawImageAt ( BaseImage pImage, //
                              int pX, int pY, //
                              int pWidth, int pHeight ) {
        drawImageAt(pImage, pX, pY);
    }

    /**
     * Draws the part of an image that fits into a rectangle, clipped to it.
     *
     * @param pImage <code>BaseImage</code> The image to draw
     * @param pRect  <code>Rectangle</code> The drawing region
     */
    @Override
    public void drawImagePart ( BaseImage pImage, Rectangle2 pRect ) {
        if ( pImage == null ) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // The source area is the smaller of the rectangle and image sizes. Example: a 100 by 50
        // rectangle over an 80 by 80 image draws the top-left 80 by 50 part.
        int minX = Math.min(pRect.getWidth(), pImage.getWidth11());
        int minY = Math.min(pRect.getHeight(), pImage.getHeight7());
        Shape nativeClip = this.getGraphics2D().getClip();
        // The clip is intersected with the rectangle for the draw, and the Graphics2D clip read
        // before is set back afterwards.
        this.intersectClip(pRect, 1);
        drawImage(pImage, pRect, 0, 0, minX, minY, 2);
        this.getGraphics2D().setClip(nativeClip);
    }

    /**
     * Draws a line connecting two <code>PointF</code> structures.
     *
     * @param pPen   <code>Pen</code> The pen used to draw.
     * @param pPoint1 <code>PointF</code> The first point.
     * @param pPoint2 <code>PointF</code> The second point.
     */
    @Override
    public void drawLine ( Pen2 pPen, PointF2 pPoint1, PointF2 pPoint2 ) {
        this.drawLine(pPen, pPoint1.getX(), pPoint1.getY(), //
            pPoint2.getX(), pPoint2.getY());
    }

    /**
     * Draws a line connecting two <code>IntPoint</code> structures.
     *
     * @param pPen   <code>Pen</code> The pen used to draw.
     * @param pPoint1 <code>IntPoint</code> The first point.
     * @param pPoint2 <code>IntPoint</code> The second point.
     */
    @Override
    public void drawLine ( Pen2 pPen, //
                           IntPoint pPoint1, IntPoint pPoint2 ) {
        this.drawLine(pPen, (float) pPoint1.getX(), (float) pPoint1.getY(), //
            (float) pPoint2.getX(), (float) pPoint2.getY());
    }

    /**
     * Draws a line connecting the two points specified by coordinate pairs.
     */
    @Override
    public void drawLine ( Pen2 pPen, //
                           int pX1, int pY1, //
                           int pX2, int pY2 ) {
        this.drawLine(pPen, (float) pX1, (float) pY1, //
            (float) pX2, (float) pY2);
    }

    /**
     * Draws a line connecting the two points specified by coordinates. Nothing is drawn when both points are equal.
     */
    @Override
    public void drawLine ( Pen2 pPen, //
                           float pX1, float pY1, //
                           float pX2, float pY2 ) {
        if ( ( pX1 == pX2 ) && ( pY1 == pY2 ) ) {
            return;
        }
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addLine(pX1, pY1, pX2, pY2);
        drawPath(pPen, lPath);
    }

    /**
     * Draws a polygon defined by an array of points specified by <code>PointF</code> structures.
     *
     * @param pPen    <code>Pen</code> The pen to render the polygon shape.
     * @param pPoints <code>PointF</code> The vertices of the polygon.
     */
    @Override
    public void fillPolygon ( Pen2 pPen, PointF2[] pPoints ) {
        GraphicsPath2 clippingPath = new GraphicsPath2();
        clippingPath.addPolygon(pPoints);
        this.shapeRenderer.draw2(pPen, clippingPath);
    }

    /**
     * Draws a polygon defined by an array of points specified by <code>IntPoint</code> structures.
     *
     * @param pPen    <code>Pen</code> The pen to render the polygon shape.
     * @param pPoints <code>IntPoint</code> The vertices of the polygon.
     */
    @Override
    public void fillPolygon ( Pen2 pPen, IntPoint[] pPoints ) {
        GraphicsPath2 clippingPath = new GraphicsPath2();
        clippingPath.addPolygon(pPoints);
        this.shapeRenderer.draw2(pPen, clippingPath);
    }

    /**
     * Prepends a scale to the page unit when that unit differs from the device unit.
     *
     * @return the matrix as it was before the scale was applied
     */
    Matrix2 transformCheck () {
        Matrix2 matrixTransform = this.getMatrix();
        // The scale is applied only when converting from unit 2 to the page unit at the vertical
        // resolution differs from 1 by more than 0.001 and the page unit is not a device unit. The
        // matrix returned is the one read before the scale, for the caller to put back.
        if ( Math.abs(ColorMatrixHelper.convertUnits(2, this.getPageUnit(), this.getVerticalResolution()) - 1.0F) > 0.001 && !ColorMatrixHelper.isPixelUnit(this.getPageUnit()) ) {
            float scaleX = ColorMatrixHelper.convertUnits(2, this.getPageUnit(), this.getHorizontalResolution());
            float scaleY = ColorMatrixHelper.convertUnits(2, this.getPageUnit(), this.getVerticalResolution());
            applyTransform(new Matrix2(scaleX, 0f, 0f, scaleY, 0f, 0f), 1);
        }
        return matrixTransform;
    }

    /**
     * Draws the specified <code>GraphicsPath</code>.
     *
     * @param pPen  <code>Pen</code> The pen that determines the color, width, and style of the drawn path.
     * @param pPath <code>GraphicsPath</code> The path to be drawn.
     */
    @Override
    public void drawPath ( Pen2 pPen, GraphicsPath2 pPath ) {

        // Pass the shape to the renderer instance
        this.shapeRenderer.draw2(pPen, pPath);
    }

    /**
     * Renders the path through the path renderer.
     *
     * @param pPen  <code>Pen</code> The pen that determines the color, width, and style of the drawn path.
     * @param pPath <code>GraphicsPath</code> The path to be drawn.
     */
    @Override
    public void fillPath ( Pen2 pPen, GraphicsPath2 pPath ) {
        if ( pPath == null ) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }

        int lTotalSubpaths = pPath.getPointCount();
        PathIterator2 lGeometry = pPath.getNativePath();
        for ( int i = 0; i < lTotalSubpaths; i++ ) {
            lGeometry.closeFigure();
        }

        this.pathRenderer.drawShapeOptions(pPen, pPath, null, true);
    }

    /**
     * Draws a pie shape inside the given rectangle.
     *
     * @param pPen       <code>Pen</code> The pen used to render the outline.
     * @param pRectangle <code>Rectangle</code> The bounding rectangle.
     * @param pX         <code>float</code> The first angle value.
     * @param pY         <code>float</code> The second angle value.
     */
    @Override
    public void fillTriangle ( Pen2 pPen, Rectangle2 pRectangle, float pX, float pY ) {
        this.fillTriangle(pPen, pRectangle.getX(), pRectangle.getY(), pRectangle
            .getWidth(), pRectangle.getHeight(), pX, pY);
    }

    /**
     * Draws a pie shape inside the given rectangle.
     *
     * @param pPen       <code>Pen</code> The pen used to render the outline.
     * @param pRectangle <code>RectangleF</code> The bounding rectangle.
     * @param pX         <code>float</code> The first angle value.
     * @param pY         <code>float</code> The second angle value.
     */
    @Override
    public void fillTriangle ( Pen2 pPen, RectangleF2 pRectangle, float pX, float pY ) {
        this.fillTriangle(pPen, pRectangle.getX(), pRectangle.getY(), pRectangle
            .getWidth(), pRectangle.getHeight(), pX, pY);
    }

    /**
     * Draws a pie shape inside the rectangle given by a position and a size.
     */
    @Override
    public void fillTriangle ( Pen2 pPen, float pX1, float pY1, //
                                float pX2, float pY2, float pX3, float pY3 ) {
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addClosedArc(pX1, pY1, pX2, pY2, pX3, pY3);
        this.drawPath(pPen, lPath);
    }

    /**
     * Draws a pie shape inside the rectangle given by a position and a size.
     */
    @Override
    public void fillTriangle ( Pen2 pPen, int pX1, int pY1, //
                                int pX2, int pY2, int pX3, int pY3 ) {
        this.fillTriangle(pPen, (float) pX1, (float) pY1, //
            (float) pX2, (float) pY2, //
            (float) pX3, (float) pY3);
    }

    /**
     * Draws a Bezier spline defined by <code>IntPoint</code> elements.
     *
     * @param pPen    <code>Pen</code> The pen that determines the color, width, and style of the curve.
     * @param pPoints <code>IntPoint</code> The points that determine the curve.
     */
    @Override
    public void drawBezier ( Pen2 pPen, IntPoint[] pPoints ) {
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addCurves(pPoints);
        drawPath(pPen, lPath);
    }

    /**
     * Draws a Bezier spline defined by <code>PointF</code> elements.
     *
     * @param pPen <code>Pen</code> The pen that determines the color, width, and style of the curve.
     * @param pPoints <code>PointF</code> The points that determine the curve.
     */
    @Override
    public void drawBezier ( Pen2 pPen, PointF2[] pPoints ) {
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addCurves(pPoints);
        drawPath(pPen, lPath);
    }

    /**
     * Draws a rectangle specified by a <code>RectangleF</code> structure.
     *
     * @param pPen       <code>Pen</code> The pen to render the rectangle shape.
     * @param pRectangle <code>RectangleF</code> The rectangle.
     */
    @Override
    public void fillRectangle ( Pen2 pPen, RectangleF2 pRectangle ) {
        this.fillRectangle(pPen, //
            pRectangle.getLeft(), pRectangle.getTop(), //
            pRectangle.getWidth(), pRectangle.getHeight());
    }

    /**
     * Draws a rectangle specified by a <code>Rectangle</code> structure.
     *
     * @param pPen       <code>Pen</code> The pen to render the rectangle shape.
     * @param pRectangle <code>Rectangle</code> The rectangle.
     */
    @Override
    public void fillRectangle ( Pen2 pPen, Rectangle2 pRectangle ) {
        this.fillRectangle(pPen, //
            pRectangle.getLeft(), pRectangle.getTop(), //
            pRectangle.getWidth(), pRectangle.getHeight());
    }

    /**
     * Draws a rectangle specified by a coordinate pair, a width and a height.
     *
     * @param pPen          <code>Pen</code> The pen to render the rectangle shape.
     * @param pXCoordinate <code>float</code> X-coordinate of the upper-left corner of the rectangle.
     * @param pYCoordinate <code>float</code> Y-coordinate of the upper-left corner of the rectangle.
     * @param pWidth        <code>float</code> Width of the rectangle.
     * @param pHeight       <code>float</code> Height of the rectangle.
     */
    @Override
    public void fillRectangle ( Pen2 pPen, //
                                float pXCoordinate, float pYCoordinate, //
                                float pWidth, float pHeight ) {
        GraphicsPath2 clippingPath = new GraphicsPath2();
        clippingPath.addRectangle(pXCoordinate, pYCoordinate, pWidth, pHeight);
        this.shapeRenderer.draw2(pPen, clippingPath);
    }

    /**
     * Draws a rectangle specified by a coordinate pair, a width and a height.
     *
     * @param pPen          <code>Pen</code> The pen to render the rectangle shape.
     * @param pXCoordinate <code>int</code> X-coordinate of the upper-left corner of the rectangle.
     * @param pYCoordinate <code>int</code> Y-coordinate of the upper-left corner of the rectangle.
     * @param pWidth        <code>int</code> Width of the rectangle.
     * @param pHeight       <code>int</code> Height of the rectangle.
     */
    @Override
    public void fillRectangle ( Pen2 pPen, //
                                int pXCoordinate, int pYCoordinate, //
                                int pWidth, int pHeight ) {
        this.fillRectangle(pPen, //
            (float) pXCoordinate, (float) pYCoordinate, //
            (float) pWidth, (float) pHeight);
    }

    /**
     * Draws a set of <code>RectangleF</code> structures.
     *
     * @param pPen   <code>Pen</code> The pen to render the rectangle shape.
     * @param pRectangles <code>RectangleF</code> An array of rectangle structures.
     */
    @Override
    public void fillRectangles ( Pen2 pPen, RectangleF2[] pRectangles ) {
        for ( RectangleF2 lRectangle : pRectangles ) {
            this.fillRectangle(pPen, //
                lRectangle.getLeft(), lRectangle.getTop(), //
                lRectangle.getWidth(), lRectangle.getHeight());
        }
    }

    /**
     * Draws a set of <code>Rectangle</code> structures.
     *
     * @param pPen   <code>Pen</code> The pen to render the rectangle shape.
     * @param pRectangles <code>Rectangle</code> An array of rectangle structures.
     */
    @Override
    public void fillRectangles ( Pen2 pPen, Rectangle2[] pRectangles ) {
        for ( Rectangle2 lRectangle : pRectangles ) {
            this.fillRectangle(pPen, //
                lRectangle.getLeft(), lRectangle.getTop(), //
                lRectangle.getWidth(), lRectangle.getHeight());
        }
    }

    /**
     * Draws the specified text string in the given rectangle with the specified brush.
     *
     * @param pText    <code>String</code> String to draw.
     * @param pFont     <code>Font</code> Font with which to draw the text.
     * @param pBrush <code>Brush</code> Brush used to draw the string.
     * @param pRect <code>RectangleF</code> Rectangle in which to draw the string.
     */
    @Override
    public void drawString ( String pText, Font2 pFont, Brush2 pBrush, RectangleF2 pRect ) {
        this.drawStringLayout(pText, pFont, pBrush, pRect.getX(), pRect.getY(),
            pRect.getWidth(), pRect.getHeight(), null);
    }

    /**
     * Draws the specified text string at the specified location with the specified brush.
     *
     * @param pText    <code>String</code> String to draw.
     * @param pFont     <code>Font</code> Font with which to draw the text.
     * @param pBrush <code>Brush</code> Brush used to draw the string.
     * @param pPoint <code>PointF</code> Location of the text.
     */
    @Override
    public void drawString ( String pText, Font2 pFont, Brush2 pBrush, PointF2 pPoint ) {
        this.drawStringLayout(pText, pFont, pBrush, pPoint.getX(), pPoint.getY(),
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    /**
     * Draws the specified text string at the specified location with the specified brush and format.
     *
     * @param pText    <code>String</code> String to draw.
     * @param pFont     <code>Font</code> Font with which to draw the text.
     * @param pBrush <code>Brush</code> Brush used to draw the string.
     * @param pPoint <code>PointF</code> Location of the text.
     * @param pFormat <code>StringFormat</code> Formatting of the text.
     */
    @Override
    public void drawString ( String pText, Font2 pFont, Brush2 pBrush, PointF2 pPoint, StringFormat2 pFormat ) {
        this.drawStringLayout(pText, pFont, pBrush, pPoint.getX(), pPoint.getY(),
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, pFormat);
    }

    /**
     * Draws the specified text string in the given rectangle with the specified brush and format.
     *
     * @param pText    <code>String</code> String to draw.
     * @param pFont     <code>Font</code> Font with which to draw the text.
     * @param pBrush <code>Brush</code> Brush used to draw the string.
     * @param pRect <code>RectangleF</code> Rectangle in which to draw the string.
     * @param pFormat <code>StringFormat</code> Formatting of the text.
     */
    @Override
    public void drawString ( String pText, Font2 pFont, Brush2 pBrush, RectangleF2 pRect, StringFormat2 pFormat ) {
        this.drawStringLayout(pText, pFont, pBrush, pRect.getX(), pRect.getY(),
            pRect.getWidth(), pRect.getHeight(), pFormat);
    }

    /**
     * Draws the specified text string at the specified location.
     *
     * @param pText     <code>String</code> String to draw.
     * @param pFont      <code>Font</code> Font with which to draw the text.
     * @param pBrush  <code>Brush</code> Brush used to draw the string.
     * @param pLeft     <code>float</code> The x-coordinate of the upper-left corner of the drawn text.
     * @param pTop      <code>float</code> The y-coordinate of the upper-left corner of the drawn text.
     */
    @Override
    public void drawString ( String pText, Font2 pFont, Brush2 pBrush, float pLeft, float pTop ) {
        this.drawStringLayout(pText, pFont, pBrush, pLeft, pTop,
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    /**
     * Draws the specified text string at the specified location with the specified format.
     *
     * @param pText     <code>String</code> String to draw.
     * @param pFont      <code>Font</code> Font with which to draw the text.
     * @param pBrush  <code>Brush</code> Brush used to draw the string.
     * @param pLeft    <code>float</code> The x-coordinate of the upper-left corner of the drawn text.
     * @param pTop     <code>float</code> The y-coordinate of the upper-left corner of the drawn text.
     * @param pFormat <code>StringFormat</code> Formatting of the text.
     */
    @Override
    public void drawString ( String pText, Font2 pFont, Brush2 pBrush, float pLeft, float pTop, StringFormat2 pFormat ) {
        this.drawStringLayout(pText, pFont, pBrush, pLeft, pTop,
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, pFormat);
    }

    /**
     * Takes the text information and lays it out to draw it via awt
     *
     * @param pString            - string to display
     * @param pFont              - font to use to display it
     * @param pBrush             - brush to paint the glyphs.
     * @param x                  - x within the image
     * @param y                  - y within the image
     * @param pRectWidth         - rectangle width the string is allowed
     * @param pRectHeight        - rectangle height the string is allowed
     * @param pStringFormat      - string format
     */
    private void drawStringLayout ( String pString, //
                                    Font2 pFont, //
                                    Brush2 pBrush, //
                                    float x, float y, //
                                    float pRectWidth, float pRectHeight, //
                                    StringFormat2 pStringFormat ) {

        if ( pBrush == null ) {
            throw new ArgumentNullException("brush");
        }

        if ( pFont == null ) {
            throw new ArgumentNullException("font");
        }

        float lX = x;
        float lY = y;

        // Keep the original font as fallback
        Font2 lOriginalFont = pFont;

        // Apply digit substitution of the string format
        if ( pStringFormat != null ) {
            // Digits are localized before font selection, so the font is chosen for the
            // substituted characters.
            pString = this.localizeDigits(pString, pStringFormat);
        }

        // Symbols are mapped and the text filtered for the requested font, and the font is then
        // picked from that sample text rather than the raw string.
        String lSampleText = FontUtils.filterText(pFont, FontUtils.mapSymbols(pFont.getName(), pString));
        Font2 lFont = FontUtils.selectFont(pFont, lSampleText);

        // If the font family name changed look for a substitution
        String lOldName = lFont.getName();
        // A font that needs replacement becomes Times New Roman with the same size, style, unit
        // and character set; only when the name actually changed is a further substitution looked
        // up for the sample text.
        Font2 lFixedFont = replaceSymbolFont(lFont);
        if ( !lOldName.equalsIgnoreCase(lFixedFont.getName()) ) {
            lFixedFont = FontUtils.substituteFont(lFixedFont, lSampleText, 1);
        }

        // The text drawn is the filtered sample with NUL characters removed and repeated combining
        // marks collapsed, the same preparation measureStringInternal uses.
        pString = this.collapseDuplicateMarks(removeNulls(lSampleText));
        lFont = FontAttributes.adjustStyle(lFixedFont, pStringFormat, getTextAntialiasMode());

        // Antialiasing is switched off for styled Arial text in mode 2
        boolean disabledAntialiasMode = disableArialAntialias(lFont, pStringFormat, getTextAntialiasMode());

        // Text with tabs and no format gets tab stops from the font's tab width. They are set on a
        // deep clone, never on the generic default itself.
        if ( pString.contains("\t") && pStringFormat == null ) {
            StringFormat2 lStringFormat = (StringFormat2) StringFormat2.createDefault().deepClone();
            lStringFormat.setTabStops(0.0F, FontAttributes.getTabWidth(this, lFont));
            pStringFormat = lStringFormat;
        }

        this.renderTextLine(pString, lFont, lOriginalFont, pBrush, lX, lY,
            pRectWidth, pRectHeight, pStringFormat);

        // disableArialAntialias changes only the rendering hints, not textAntialiasMode, so
        // re-applying the stored mode restores the hints it had before.
        if ( disabledAntialiasMode ) {
            setTextAntialiasMode(getTextAntialiasMode());
        }
    }

    /**
     * Draws the laid out lines of text within the image
     *
     * @param pString          - The text string
     * @param pFont            - used with the string drawn on screen
     * @param pFallbackFont   - alternative font
     * @param pBrush           - brush used to paint the glyphs on screen
     * @param x               - Point of insertion for the text
     * @param y               - Point of insertion for the text
     * @param pRectWidth       - Rectangle boundary to wrap the text within
     * @param pRectHeight      - Rectangle boundary to wrap the text within
     * @param pStringFormat    - Information for layout and wrapping
     */
    private void renderTextLine(String pString, Font2 pFont, Font2 pFallbackFont, Brush2 pBrush, float x, float y, float pRectWidth, float pRectHeight, StringFormat2 pStringFormat) {
        // A width of 0 means no wrapping: it becomes infinite, which also switches clipping off
        // below.
        if ( pRectWidth == 0f )
            pRectWidth = Float.POSITIVE_INFINITY;
        // lX, lY and the original size are kept for the clip rectangle, which stays on the
        // caller's rectangle while x, y and the layout size are shifted for alignment.
        float lRectWidth = pRectWidth;
        float lRectHeight = pRectHeight;
        float lX = x;
        float lY = y;
        if ( pStringFormat != null && pStringFormat.getAlignment() != 0 ) {
            // Measures with the width unbounded for vertical formats and the height unbounded
            // otherwise, using a large finite size rather than infinity.
            SizeF2 lSizeString = measureStringInternal(pString, pFont, pStringFormat, pStringFormat.hasDirectionVertical() ? 2.1474836E09F : pRectWidth, pStringFormat.hasDirectionVertical() ? pRectHeight : 2.1474836E09F, null);
            float lWidth = pRectWidth, lHeight = pRectHeight;
            // With an unbounded width there is no box to align in, so both sizes count as 0 and
            // the offset becomes the negative measured size. Example: height 100, measured height
            // 40 and alignment 1 give an offset of 30, so y moves down 30 and the height shrinks
            // to 70.
            if ( SingleHelper.isInfinity(pRectWidth) ) {
                lWidth = 0f;
                lHeight = 0f;
            }
            float lDiff = pStringFormat.hasDirectionVertical() ? lWidth - lSizeString.getWidth() : lHeight - lSizeString.getHeight();
            if ( pStringFormat.getAlignment() == 1 )
                lDiff /= 2f;
            if ( pStringFormat.hasDirectionVertical() ) {
                // For vertical text the shift goes to x, except for right-to-left formats with
                // alignment 2.
                if ( !pStringFormat.hasDirectionRightToLeft() || pStringFormat.getAlignment() != 2 )
                    x += lDiff;
                if ( !SingleHelper.isInfinity(pRectWidth) )
                    pRectWidth -= lDiff;
            } else {
                y += lDiff;
                if ( !SingleHelper.isInfinity(pRectHeight) )
                    pRectHeight -= lDiff;
            }
        }
        Paint lOldPaint = this.getGraphics2D().getPaint();
        AffineTransform lOldTransform = this.getGraphics2D().getTransform();
        try {
            this.getGraphics2D().setPaint(pBrush);
            // Text is drawn in page coordinates; the caller's transform and paint come back in the
            // outer finally block.
            this.getGraphics2D().setTransform(this.getPageTransform());
            boolean lNoWrap = SingleHelper.isInfinity(pRectWidth) || ( pStringFormat != null && pStringFormat.hasNoClip() );
            boolean lNoClip = lNoWrap;
            Shape lOldClip = null;
            // The clip is read and narrowed after the page transform is set, so both the saved
            // clip and the new rectangle are in page coordinates. No clip is applied when wrapping
            // is off, NoClip is set, or either size is 0.
            if ( !lNoClip && pRectWidth != 0 && pRectHeight != 0 ) {
                lOldClip = this.getGraphics2D().getClip();
                this.getGraphics2D().clip(new Rectangle2D.Float(lX, lY, lRectWidth, lRectHeight));
            }
            try {
                pFont = FontAttributes.scaleFont(this, pFont);
                // A null fallback font stays null; otherwise it is scaled the same way as the main
                // font.
                pFallbackFont = pFallbackFont == null ? pFallbackFont : FontAttributes.scaleFont(this, pFallbackFont);
                TextLayout2 layout = new TextLayout2(this, pString, pFont, pFallbackFont, this.getGraphics2D().getFontRenderContext(), pStringFormat, pRectWidth, pRectHeight, false);
                // The layout's own transform is added on top of the page transform once, before
                // the first line.
                this.getGraphics2D().transform(layout.getTextTransform());
                for ( TextLine lLine = layout.nextLine(); lLine != null; lLine = layout.nextLine() ) {
                    // Taken per line and set back after the line, so the italic shear of one line
                    // does not carry into the next.
                    AffineTransform lPageTransform = this.getGraphics2D().getTransform();
                    Matrix2 lAffine = new Matrix2();
                    lAffine.multiply(Matrix2.wrap(lPageTransform));
                    float lOffset = 0;
                    // Fonts without a real italic face are slanted by a shear
                    if ( pFont.getItalic() && Font2.toAwtFont(pFont).getItalicAngle() == 0 ) {
                        lAffine.getTransform().concatenate(AffineTransform.getShearInstance(-0.17, 0));
                        this.getGraphics2D().setTransform(lAffine.getTransform());
                        GraphicsPath2 lPath = new GraphicsPath2();
                        SizeF2 lSizeI = measureString(pString, pFont, new PointF2(x, y), pStringFormat).copy();
                        lPath.addRectangle(x, y, lSizeI.getWidth(), lSizeI.getHeight());
                        lPath.transform(Matrix2.wrap(AffineTransform.getShearInstance(-0.17, 0)));
                        FontMetrics lMetics = this.getGraphics2D().getFontMetrics(Font2.toAwtFont(pFont));
                        if ( lPath.getPointCount() > 0 )
                            lOffset = x - ( lPath.getPoints()[0].getX() + ( lPath.getLastPoint().getX() - lPath.getPoints()[0].getX() ) * lMetics.getAscent() / lMetics.getHeight() );
                    }
                    // A texture brush is prepared before each line and restored in a finally
                    // block, so a failing line still leaves the brush restored.
                    if ( pBrush instanceof PatternBrush ) {
                        ( (PatternBrush) pBrush ).prepare(this);
                        try {
                            lLine.draw(this, x + lOffset, y);
                        } finally {
                            ( (PatternBrush) pBrush ).restore(this);
                        }
                    } else {
                        lLine.draw(this, x + lOffset, y);
                    }
                    this.getGraphics2D().setTransform(lPageTransform);
                }
            } finally {
                // The page transform is set again before the old clip goes back, because that clip
                // was read under it and the layout transform is still active at this point.
                if ( !lNoClip && pRectWidth != 0 && pRectHeight != 0 ) {
                    this.getGraphics2D().setTransform(this.getPageTransform());
                    this.getGraphics2D().setClip(lOldClip);
                }
            }
        } finally {
            this.getGraphics2D().setTransform(lOldTransform);
            this.getGraphics2D().setPaint(lOldPaint);
        }
    }

    /**
     * Locate all the numbers within the string being analyzed.
     *
     * @param pString    - string being analyzed
     * @param pNumbers  - list of number instances
     * @param pIndices - list of indices each number starts at
     */
    private void findNumericTokens ( String pString, ValueHolder<List<String>> pNumbers, //
                                     ValueHolder<List<Integer>> pIndices ) {
        // Group 1 is an optional sign, one or more digits and an optional fractional part after
        // ',' or '.'. Examples: "-12.5" and "3,000" are one token each, and "1.2.3" gives "1.2"
        // and "3".
        Matcher lMatcher = Pattern.compile("((-|\\+:?)?[0-9]+((,|\\.:?)[0-9]+:?)?)", 235).matcher(pString);
        lMatcher.reset();
        // Matches arrive left to right, so both lists stay in ascending position order and the two
        // lists line up index by index.
        while ( lMatcher.find() ) {
            pNumbers.value.add(lMatcher.group(1));
            pIndices.value.add(Integer.valueOf(lMatcher.start(1)));
        }
    }

    /**
     * Replaces the digits of the string with the digits of the culture given by the string format.
     *
     * @param pString    - the string data to render to image
     * @param pFormat  - string format information
     * @return string with the culture's digits
     */
    private String localizeDigits ( String pString, StringFormat2 pFormat ) {
        int lLcid = pFormat.getDigitSubstitution();
        // Digits are replaced only for a positive substitution value with digit language 2 or 3;
        // any other format returns the text unchanged.
        if ( lLcid > 0 && ( pFormat.getDigitLanguage() == 3 || ( pFormat.getDigitLanguage() == 2 ) ) ) {
            CultureInfo2 lCultureInfo = new CultureInfo2(lLcid);
            String lReturn = pString;
            // Indian cultures pick the digit set from the substitution method
            if ( lCultureInfo.getName().endsWith("IN") ) {
                if ( pFormat.getDigitLanguage() == 2 ) {
                    lCultureInfo = new CultureInfo2("en-IN");
                } else {
                    lCultureInfo = new CultureInfo2("mr-IN");
                }
            }
            ValueHolder<List<String>> lMatches = new ValueHolder<List<String>>(new ArrayList<String>());
            ValueHolder<List<Integer>> lIndex = new ValueHolder<List<Integer>>(new ArrayList<Integer>());
            findNumericTokens(lReturn, lMatches, lIndex);
            List<int[]> lMatchRanges = new ArrayList<int[]>();
            // Arabic cultures: numbers separated only by whitespace form one run, and each run is
            // written back with its numbers in reverse order while the gaps between them stay
            // where they were. Example: in "1 2 x 3" the tokens "1" and "2" form one run and "3"
            // another, so the text becomes "2 1 x 3" before native digits are put in.
            if ( lCultureInfo.getName().startsWith("ar") ) {
                // Group numbers separated only by whitespace; each group is written in reverse order
                int lLastBeginExtent = 0;
                int lLastEndExtent = 0;
                // Each pass looks at the text between token lCounter and the next token. Splitting
                // pure whitespace on whitespace gives an empty array, and adjacent tokens give a
                // single empty string, so only a gap with a non-whitespace character closes the
                // current run. Runs are stored as inclusive token index pairs, e.g. {0, 1} then
                // {2, 2} for "1 2 x 3".
                for ( int lCounter = 0; lCounter < lIndex.value.size() - 1; lCounter++ ) {
                    String lTemp = lReturn.substring(lIndex.value.get(lCounter) + lMatches.value.get(lCounter).length(), lIndex.value.get(lCounter + 1));
                    String[] lCollect = lTemp.split("[\\s]+");
                    if ( lCollect.length == 1 && lCollect[0].length() > 0 || lCollect.length > 1 ) {
                        lMatchRanges.add(new int[] { lLastBeginExtent, lLastEndExtent });
                        lLastBeginExtent = lCounter + 1;
                    }
                    lLastEndExtent = lCounter + 1;
                }
                // The loop closes a run only when a separating gap appears, so the final run is
                // added here.
                lMatchRanges.add(new int[] { lLastBeginExtent, lLastEndExtent });
                lCultureInfo.getNumberFormat().setDigitSubstitution(lLcid);
                for ( int[] lExtent : lMatchRanges ) {
                    StringBuilder lCollectBuffer = new StringBuilder();
                    // Walks the run from its last token back to its first; lExtent[1] -
                    // lInnerCounter is the index of the token being written.
                    for ( int lInnerCounter = 0; lInnerCounter <= lExtent[1] - lExtent[0]; lInnerCounter++ ) {
                        // Only the first '.' or ',' of a token becomes the culture's decimal
                        // separator, so "3,000" and "3.000" are treated alike.
                        String lNewString = lMatches.value.get(lExtent[1] - lInnerCounter).replaceFirst("[\\.,]", lCultureInfo.getNumberFormat().getDecimalSeparator());
                        // Each ASCII digit 0 to 9 is swapped for the culture's native digit of the
                        // same value.
                        for ( int ldigitcounter = 0; ldigitcounter < 10; ldigitcounter++ ) {
                            lNewString = lNewString.replaceAll(String.valueOf(ldigitcounter), lCultureInfo.getNumberFormat().getDigits()[ldigitcounter]);
                        }
                        // In a run of two or more numbers a leading sign is moved behind the
                        // number, e.g. "-5" becomes "5-"; a run with a single number keeps its
                        // sign in front.
                        if ( lExtent[1] > lExtent[0] && ( lNewString.startsWith("+") || ( lNewString.startsWith("-") ) ) ) {
                            lNewString = lNewString.substring(1) + lNewString.charAt(0);
                        }
                        lCollectBuffer.append(lNewString);
                        // The gap copied here is the original text between the token just written
                        // and the token before it, so each separator stays between the same pair
                        // of numbers after reversal.
                        if ( lInnerCounter < ( lExtent[1] - lExtent[0] ) ) {
                            lCollectBuffer.append(lReturn, lIndex.value.get(lExtent[1] - lInnerCounter - 1) + lMatches.value.get(lExtent[1] - lInnerCounter - 1).length(), lIndex.value.get(lExtent[1] - lInnerCounter));
                        }
                    }
                    // Token positions come from the string before any replacement, and runs are
                    // spliced in from first to last.
                    lReturn = lReturn.substring(0, lIndex.value.get(lExtent[0])) + lCollectBuffer + lReturn.substring(lIndex.value.get(lExtent[1]) + lMatches.value.get(lExtent[1]).length());
                }
            } else {
                int lSize = lMatches.value.size();
                for ( int lIndexer = 0; lIndexer < lSize; lIndexer++ ) {
                    // Every token is replaced in place, left to right, with the same
                    // decimal-separator and digit swap used for Arabic runs but without
                    // reordering.
                    String lNewString = lMatches.value.get(lIndexer).replaceFirst("[\\.,]", lCultureInfo.getNumberFormat().getDecimalSeparator());
                    for ( int ldigitcounter = 0; ldigitcounter < 10; ldigitcounter++ ) {
                        lNewString = lNewString.replaceAll(String.valueOf(ldigitcounter), lCultureInfo.getNumberFormat().getDigits()[ldigitcounter]);
                    }
                    lReturn = lReturn.substring(0, lIndex.value.get(lIndexer)) + lNewString + lReturn.substring(lIndex.value.get(lIndexer) + lMatches.value.get(lIndexer).length());
                }
            }
            return lReturn;
        }
        return pString;
    }

    /**
     * Collapses repeated combining marks (\u0483\u0483 -> \u0483).
     *
     * @param pText - text to clean
     * @return the string without duplicate marks
     */
    private String collapseDuplicateMarks ( String pText ) {
        String[] lMarks = { "\u0483\u0483", "\u0484\u0484", "\u0485\u0485", "\u0486\u0486" };
        for ( String lMark : lMarks ) {
            String lText;
            // replaceAll only handles non-overlapping pairs, so a run needs several passes: three
            // marks become two, then one. The loop ends once a pass leaves the length unchanged,
            // and each change shortens the text, so it always ends.
            do {
                lText = pText;
                pText = lText.replaceAll(lMark, lMark.substring(1));
            } while ( pText.length() != lText.length() );
        }
        return pText;
    }

    private boolean disableArialAntialias ( Font2 pFont, StringFormat2 pStringFormat, int pTextAntialiasMode ) {
        // Applies only to Arial with a non-zero style in text antialias mode 2, with no format or
        // a format that does not keep text antialiasing. The returned flag tells the caller to
        // restore the hints afterwards.
        if ( pFont.getName().equalsIgnoreCase("Arial") && ( pStringFormat == null || !pStringFormat.keepsTextAntialias() ) && pTextAntialiasMode == 2 && pFont.getStyle() != 0 ) {
            RenderingHints lRh = this.getGraphics2D().getRenderingHints();
            lRh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            this.getGraphics2D().setRenderingHints(lRh);
            return true;
        }
        return false;
    }

    /**
     * Pushes a GraphicsState instance onto the state stack.
     *
     * @param pState The GraphicsState instance to push.
     */
    private void pushState ( GraphicsState pState ) {
        // States form a singly linked stack through their parent, with stateHead as the most
        // recent one.
        pState.setParent(this.stateHead);
        this.stateHead = pState;
    }

    /**
     * Pops a GraphicsState instance off the state stack.
     *
     * @return A GraphicsState instance.
     */
    private GraphicsState popState () {
        GraphicsState lOldHead = this.stateHead;
        this.stateHead = this.stateHead.getParent();
        return lOldHead;
    }

    /**
     * Locates a GraphicsState instance on the state stack.
     *
     * @param pState The GraphicsState instance to retrieve.
     * @return <code>true</code> if the instance is on the state stack; otherwise <code>false</code>.
     */
    private boolean hasState ( GraphicsState pState ) {
        GraphicsState lState = this.stateHead;
        do {
            if ( lState == pState )
                return true;
        } while ( ( lState = lState.getParent() ) != null );
        return false;
    }

    /**
     * Restores the state of this <code>Graphics</code> to the state represented by a <code>GraphicsContainer</code>.
     *
     * @param pContainer <code>GraphicsContainer</code> The saved container.
     */
    @Override
    public void restoreState ( GraphicsContainer pContainer ) {
        if ( pContainer == null ) {
            throw new ArgumentNullException("Value of 'container' cannot be null");
        }
        this.endState(pContainer.getState());
    }

    /**
     * Saves the current state of this <code>Graphics</code> to a <code>GraphicsContainer</code>.
     *
     * @return A <code>GraphicsContainer</code>.
     */
    @Override
    public GraphicsContainer saveState () {
        // saveState and beginContainer create states with the flag true and beginState with false;
        // all share one stack, so endState can end any of them.
        return new GraphicsContainer(this.createState(Matrix2.IDENTITY, true));
    }

    /**
     * Saves the current state of this <code>Graphics</code> to a container whose transform maps the source rectangle onto the destination rectangle.
     *
     * @param pDstRect <code>Rectangle</code> Specifies the destination rectangle.
     * @param pSrcRect <code>Rectangle</code> Specifies the source rectangle.
     * @param pUnit <code>int</code> The unit of the rectangles.
     * @return A <code>GraphicsContainer</code> object that represents the current state of this <code>Graphics</code>.
     */
    @Override
    public GraphicsContainer beginContainer ( Rectangle2 pDstRect, Rectangle2 pSrcRect, int pUnit ) {
        // The matrix maps the source rectangle onto the destination's top-left, top-right and
        // bottom-left corners.
        Matrix2 lMatrix = new Matrix2(
            pSrcRect.copy(),
            new IntPoint[] { new IntPoint(pDstRect.getX(), pDstRect.getY()),
                new IntPoint(pDstRect.getX() + pDstRect.getWidth(), pDstRect
                    .getY()), new IntPoint(pDstRect.getX(), pDstRect.getY()
                + pDstRect.getHeight()) });
        // The same scale is used on both axes, converting between the page unit and pUnit through
        // unit 2, so the aspect ratio is kept.
        float lScale = (float) ColorMatrixHelper.convertUnits(2, pUnit, ColorMatrixHelper.convertUnits(this.getPageUnit(), 2, 1.0));
        lMatrix.scale(lScale, lScale);
        return new GraphicsContainer(this.createState(lMatrix, true));
    }

    /**
     * Saves the current state of this <code>Graphics</code> to a container whose transform maps the source rectangle onto the destination rectangle.
     *
     * @param pDstRect <code>RectangleF</code> Specifies the destination rectangle.
     * @param pSrcRect <code>RectangleF</code> Specifies the source rectangle.
     * @param pUnit <code>int</code> The unit of the rectangles.
     * @return A <code>GraphicsContainer</code> object that represents the current state of this <code>Graphics</code>.
     */
    @Override
    public GraphicsContainer beginContainer ( RectangleF2 pDstRect, RectangleF2 pSrcRect, int pUnit ) {
        Matrix2 lMatrix = new Matrix2(
            pSrcRect.copy(),
            new PointF2[] { new PointF2(pDstRect.getX(), pDstRect.getY()),
                new PointF2(pDstRect.getX() + pDstRect.getWidth(), pDstRect
                    .getY()), new PointF2(pDstRect.getX(), pDstRect.getY()
                + pDstRect.getHeight()) });
        float lScale = (float) ColorMatrixHelper.convertUnits(2, pUnit, ColorMatrixHelper.convertUnits(this.getPageUnit(), 2, 1.0));
        lMatrix.scale(lScale, lScale);
        return new GraphicsContainer(this.createState(lMatrix, true));
    }

    /**
     * @param pMatrix           - matrix transformation instance being applied
     * @param pTransformCurrent - passed to the created state
     * @return a <code>GraphicsState</code> instance
     */
    private GraphicsState createState ( Matrix2 pMatrix, boolean pTransformCurrent ) {
        GraphicsState lState = new GraphicsState(this, pMatrix, pTransformCurrent);
        this.pushState(lState);
        return lState;
    }

    /**
     * Saves the current state of this <code>Graphics</code> to a <code>GraphicsState</code> object.
     *
     * @return A <code>GraphicsState</code> object that represents the current state of this <code>Graphics</code>.
     */
    @Override
    public GraphicsState beginState () {
        return this.createState(Matrix2.IDENTITY, false);
    }

    /**
     * Restores the state of this <code>Graphics</code> to the state represented by a <code>GraphicsState</code> object.
     * States saved after it are discarded; an unknown state is ignored.
     *
     * @param pState <code>GraphicsState</code> The state to restore.
     */
    @Override
    public void endState ( GraphicsState pState ) {
        if ( !this.hasState(pState) ) {
            return;
        }

        // Pops every state saved after pState and pState itself, then applies pState. Example:
        // with A, B and C saved in that order, ending B drops C and B and leaves A on top.
        for ( GraphicsState lState = this.popState(); lState != pState; lState = this
            .popState() ) {
            continue;
        }
        pState.applyTo(this);
    }

    /**
     * Not implemented.
     *
     * @param bits the bits
     */
    @Override
    public void setRawBytes ( byte[] bits ) {
        throw new NotImplementedException();
    }

    /**
     * Excludes the specified rectangle from the clipping region.
     *
     * @param pRect The rectangle to exclude.
     */
    @Override
    public void intersectClip ( Rectangle2 pRect ) {
        // Mode 4 subtracts the rectangle from the current clip.
        this.intersectClip(pRect, 4);
    }

    /**
     * Excludes the specified region from the clipping region.
     *
     * @param pRegion The region to exclude.
     */
    @Override
    public void intersectClip ( Region2 pRegion ) {
        if ( pRegion == null ) {
            throw new ArgumentNullException("region");
        }
        this.intersectClip(pRegion, 4);
    }

    /**
     * Draws a curve from an array of points. This method uses the default tension value of 0.5F.
     *
     * @param pPen         <code>Brush</code> Brush used for the curve.
     * @param pBasePoints <code>PointF</code> The points that determine the curve.
     */
    @Override
    public void drawCurveWithBrush ( Brush2 pPen, PointF2[] pBasePoints ) {
        drawCurveWithBrush(pPen, pBasePoints, 0);
    }

    /**
     * Draws a curve from an array of points. This method uses the default tension value of 0.5F.
     *
     * @param pPen         <code>Brush</code> Brush used for the curve.
     * @param pBasePoints <code>IntPoint</code> The points that determine the curve.
     */
    @Override
    public void drawCurveWithBrush ( Brush2 pPen, IntPoint[] pBasePoints ) {
        drawCurveWithBrush(pPen, pBasePoints, 0);
    }

    /**
     * Draws a curve from an array of points. This method uses the default tension value of 0.5F.
     *
     * @param pPen         <code>Brush</code> Brush used for the curve.
     * @param pBasePoints <code>PointF</code> The points that determine the curve.
     * @param pOffset      <code>int</code> Passed to the path constructor.
     */
    @Override
    public void drawCurveWithBrush ( Brush2 pPen, PointF2[] pBasePoints, int pOffset ) {
        drawCurveWithBrush(pPen, pBasePoints, pOffset, 0.5f);
    }

    /**
     * Draws a curve from an array of points. This method uses the default tension value of 0.5F.
     *
     * @param pPen         <code>Brush</code> Brush used for the curve.
     * @param pBasePoints <code>IntPoint</code> The points that determine the curve.
     * @param pOffset      <code>int</code> Passed to the path constructor.
     */
    @Override
    public void drawCurveWithBrush ( Brush2 pPen, IntPoint[] pBasePoints, int pOffset ) {
        drawCurveWithBrush(pPen, pBasePoints, pOffset, 0.5f);
    }

    /**
     * Draws a curve from an array of points.
     *
     * @param pPen         <code>Brush</code> Brush used for the curve.
     * @param pBasePoints <code>PointF</code> The points that determine the curve.
     * @param pOffset      <code>int</code> Passed to the path constructor.
     * @param pTension     <code>float</code> The tension of the curve.
     */
    @Override
    public void drawCurveWithBrush ( Brush2 pPen, //
                                     PointF2[] pBasePoints, int pOffset, float pTension ) {

        GraphicsPath2 lPath = new GraphicsPath2(pOffset);
        lPath.addCurve(pBasePoints, pTension);

        drawPathWithBrush(pPen, lPath);
    }

    /**
     * Draws a curve from an array of points.
     *
     * @param pPen         <code>Brush</code> Brush used for the curve.
     * @param pBasePoints <code>IntPoint</code> The points that determine the curve.
     * @param pOffset      <code>int</code> Passed to the path constructor.
     * @param pTension     <code>float</code> The tension of the curve.
     */
    @Override
    public void drawCurveWithBrush ( Brush2 pPen, //
                                     IntPoint[] pBasePoints, int pOffset, float pTension ) {

        GraphicsPath2 lPath = new GraphicsPath2(pOffset);
        lPath.addCurve(pBasePoints, pTension);

        drawPathWithBrush(pPen, lPath);
    }

    /**
     * Fills an ellipse.
     *
     * @param pPen       <code>Brush</code> Brush used for the ellipse.
     * @param pRectangle <code>Rectangle</code> The bounding rectangle for the ellipse.
     */
    @Override
    public void drawRectangleWithBrush ( Brush2 pPen, Rectangle2 pRectangle ) {
        this.drawEllipseWithBrush(pPen, pRectangle.getX(), pRectangle.getY(),
            pRectangle.getWidth(), pRectangle.getHeight());
    }

    /**
     * Fills an ellipse.
     *
     * @param pPen       <code>Brush</code> Brush used for the ellipse.
     * @param pRectangle <code>RectangleF</code> The bounding rectangle for the ellipse.
     */
    @Override
    public void drawRectangleWithBrush ( Brush2 pPen, RectangleF2 pRectangle ) {
        this.drawEllipseWithBrush(pPen, pRectangle.getX(), pRectangle.getY(),
            pRectangle.getWidth(), pRectangle.getHeight());
    }

    /**
     * Fills an ellipse specified by a bounding rectangle.
     *
     * @param pPen    <code>Brush</code> Brush used for the ellipse.
     * @param pX      <code>float</code> The x-coordinate of the upper-left corner of the bounds.
     * @param pY      <code>float</code> The y-coordinate of the upper-left corner of the bounds.
     * @param pWidth  <code>float</code> Width of the bounds.
     * @param pHeight <code>float</code> Height of the bounds.
     */
    @Override
    public void drawEllipseWithBrush ( Brush2 pPen, float pX, float pY, float pWidth, float pHeight ) {
        pathRenderer.fillBrushShape(pPen, new Ellipse2D.Float(pX, pY, pWidth, pHeight));
    }

    /**
     * Fills an ellipse specified by a bounding rectangle.
     *
     * @param pPen    <code>Brush</code> Brush used for the ellipse.
     * @param pX      <code>int</code> The x-coordinate of the upper-left corner of the bounds.
     * @param pY      <code>int</code> The y-coordinate of the upper-left corner of the bounds.
     * @param pWidth  <code>int</code> Width of the bounds.
     * @param pHeight <code>int</code> Height of the bounds.
     */
    @Override
    public void drawEllipseWithBrush ( Brush2 pPen, int pX, int pY, int pWidth, int pHeight ) {
        this.drawEllipseWithBrush(pPen, (float) pX, (float) pY, (float) pWidth, (float) pHeight);
    }

    /**
     * Fills the specified <code>GraphicsPath</code>.
     *
     * @param pPen  <code>Brush</code> Brush used for the path.
     * @param pPath <code>GraphicsPath</code> The path to be filled.
     */
    @Override
    public void drawPathWithBrush ( Brush2 pPen, GraphicsPath2 pPath ) {
        pathRenderer.fillPath(pPen, pPath);
    }

    /**
     * Fills a pie shape inside the rectangle given by a position and a size.
     */
    @Override
    public void drawTriangleWithBrush ( Brush2 pPen, //
                                        float pX1, float pY1, //
                                        float pX2, float pY2, //
                                        float pX3, float pY3 ) {
        GraphicsPath2 lPath = new GraphicsPath2();
        lPath.addClosedArc(pX1, pY1, pX2, pY2, pX3, pY3);
        this.drawPathWithBrush(pPen, lPath);
    }

    /**
     * Fills a pie shape inside the rectangle given by a position and a size.
     */
    @Override
    public void drawTriangleWithBrush ( Brush2 pPen, //
                                        int pX1, int pY1, //
                                        int pX2, int pY2, //
                                        int pX3, int pY3 ) {
        this.drawTriangleWithBrush(pPen, //
            (float) pX1, (float) pY1, //
            (float) pX2, (float) pY2, //
            (float) pX3, (float) pY3);
    }

    /**
     * Fills a pie shape inside the given rectangle.
     *
     * @param pPen       <code>Brush</code> The brush used for the pie.
     * @param pRectangle <code>Rectangle</code> The bounding rectangle.
     * @param pX         <code>float</code> The first angle value.
     * @param pY         <code>float</code> The second angle value.
     */
    @Override
    public void drawTriangleWithBrush ( Brush2 pPen, //
                                         Rectangle2 pRectangle, //
                                         float pX, float pY ) {
        this.drawTriangleWithBrush(pPen, //
            pRectangle.getX(), pRectangle.getY(), //
            pRectangle.getWidth(), pRectangle.getHeight(), //
            pX, pY);
    }

    /**
     * Fills a polygon.
     *
     * @param pPen    <code>Brush</code> Brush used for the polygon.
     * @param pPoints <code>PointF</code> The vertices of the polygon.
     */
    @Override
    public void fillPolygonWithBrush ( Brush2 pPen, PointF2[] pPoints ) {
        fillPolygonWithBrush(pPen, pPoints, 0);
    }

    /**
     * Fills a polygon.
     *
     * @param pPen    <code>Brush</code> Brush used for the polygon.
     * @param pPoints <code>IntPoint</code> The vertices of the polygon.
     */
    @Override
    public void fillPolygonWithBrush ( Brush2 pPen, IntPoint[] pPoints ) {
        fillPolygonWithBrush(pPen, pPoints, 0);
    }

    /**
     * Fills a polygon.
     *
     * @param pPen      <code>Brush</code> Brush used for the polygon.
     * @param pPoints   <code>IntPoint</code> The vertices of the polygon.
     * @param pFillMode <code>int</code> Passed to the path constructor.
     */
    @Override
    public void fillPolygonWithBrush ( Brush2 pPen, IntPoint[] pPoints, int pFillMode ) {
        GraphicsPath2 lPath = new GraphicsPath2(pFillMode);
        lPath.addPolygon(pPoints);
        lPath.closeAllFigures();
        drawPathWithBrush(pPen, lPath);
    }

    /**
     * Fills a polygon.
     *
     * @param pPen      <code>Brush</code> Brush used for the polygon.
     * @param pPoints   <code>PointF</code> The vertices of the polygon.
     * @param pFillMode <code>int</code> Passed to the path constructor.
     */
    @Override
    public void fillPolygonWithBrush ( Brush2 pPen, PointF2[] pPoints, int pFillMode ) {
        GraphicsPath2 lPath = new GraphicsPath2(pFillMode);
        lPath.addPolygon(pPoints);
        lPath.closeAllFigures();
        drawPathWithBrush(pPen, lPath);
    }

    /**
     * Fills a rectangle.
     *
     * @param pPen       <code>Brush</code> Brush used for the rectangle.
     * @param pRectangle <code>RectangleF</code> The rectangle.
     */
    @Override
    public void fillRectangleWithBrush ( Brush2 pPen, RectangleF2 pRectangle ) {
        fillRectangleWithBrush(pPen, pRectangle.getX(), pRectangle.getY(), pRectangle.getWidth(), pRectangle.getHeight());
    }

    /**
     * Fills a rectangle.
     *
     * @param pPen       <code>Brush</code> Brush used for the rectangle.
     * @param pRectangle <code>Rectangle</code> The rectangle.
     */
    @Override
    public void fillRectangleWithBrush ( Brush2 pPen, Rectangle2 pRectangle ) {
        fillRectangleWithBrush(pPen, pRectangle.getX(), pRectangle.getY(), pRectangle.getWidth(), pRectangle.getHeight());
    }

    /**
     * Fills a rectangle specified by a position, width, and height.
     */
    @Override
    public void fillRectangleWithBrush ( Brush2 pPen, int pX, int pY, int pWidth, int pHeight ) {
        fillRectangleWithBrush(pPen, (float) pX, (float) pY, (float) pWidth, (float) pHeight);
    }

    /**
     * Fills a rectangle specified by a position, width, and height.
     * The transform of a texture brush with wrap mode 4 is restored afterwards.
     */
    @Override
    public void fillRectangleWithBrush ( Brush2 pPen, float pX, float pY, float pWidth, float pHeight ) {
        // For wrap mode 4 the brush transform is read first and set back in the finally block, so
        // the brush leaves with the transform it came in with.
        if ( pPen instanceof PatternBrush && ( (PatternBrush) pPen ).getWrapMode() == 4 ) {
            Matrix2 lBrushTransform = ( (PatternBrush) pPen ).getTransform();
            try {
                pathRenderer.fillBrushShape(pPen, new Rectangle2D.Float(pX, pY, pWidth, pHeight));
            } finally {
                ( (PatternBrush) pPen ).setTransform6(lBrushTransform);
            }
        } else {
            pathRenderer.fillBrushShape(pPen, new Rectangle2D.Float(pX, pY, pWidth, pHeight));
        }
    }

    /**
     * Fills multiple rectangles.
     *
     * @param pPen    <code>Brush</code> Brush used for these rectangles.
     * @param pRects <code>Rectangle</code> The rectangles to fill.
     */
    @Override
    public void drawRectanglesWithBrush ( Brush2 pPen, Rectangle2[] pRects ) {
        if ( pRects == null ) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        // An empty array throws instead of drawing nothing.
        if ( pRects.length == 0 ) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }
        for ( Rectangle2 lRect : pRects ) {
            GraphicsPath2 lPath = new GraphicsPath2();
            lPath.addRectangle(lRect);
            this.drawPathWithBrush(pPen, lPath);
        }
    }

    /**
     * Fills multiple rectangles.
     *
     * @param pPen    <code>Brush</code> Brush used for these rectangles.
     * @param pRects <code>RectangleF</code> The rectangles to fill.
     */
    @Override
    public void drawRectanglesWithBrush ( Brush2 pPen, RectangleF2[] pRects ) {
        if ( pRects == null ) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if ( pRects.length == 0 ) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }
        for ( RectangleF2 lRect : pRects ) {
            GraphicsPath2 lPath = new GraphicsPath2();
            lPath.addRectangle(lRect);
            pathRenderer.fillBrushShape(pPen, lPath.getNativePath());
        }
    }

    /**
     * Fills the interior of a <code>Region</code>.
     *
     * @param pPen    <code>Brush</code> Fill used to fill the specified region.
     * @param pRegion <code>Region</code> The region that will be filled.
     */
    @Override
    public void fillRegion ( Brush2 pPen, Region2 pRegion ) {
        pathRenderer.fillBrushShape(pPen, pRegion);
    }

    /**
     * Flushes the image drawn on.
     */
    @Override
    public void flush2 () {
        this.flush3(0);
    }

    /**
     * Flushes the image drawn on.
     */
    @Override
    public void flush3 ( int pFlushIntention ) {
        if ( this.image != null ) {
            // pFlushIntention is not used; the native image of the canvas is flushed.
            BaseImage.toAwtImage(this.image).flush();
        }
    }

    /**
     * Not implemented.
     *
     * @param pColor <code>Color</code> Color to be filtered.
     * @return never returns.
     */
    @Override
    public Color2 filterColor ( Color2 pColor ) {
        throw new NotImplementedException();
    }

    /**
     * Intersects the specified area with the current clipping area of this object.
     *
     * @param pArea Area to intersect.
     */
    private void intersectClip ( Area pArea ) {
        this.applyAreaClip(pArea, 1);
    }

    /**
     * Updates the clipping region of this <code>Graphics</code> to the intersection of the current clipping region and the specified <code>Region</code>.
     *
     * @param pRegion The region to intersect with the current region.
     */
    @Override
    public void clipToRegion ( Region2 pRegion ) {

        if ( pRegion == null ) {
            throw new ArgumentNullException("region");
        }

        // An infinite region leaves the clip as it is, since intersecting with it changes nothing.
        if ( !pRegion.isInfinite(this) ) {
            this.intersectClip(pRegion.toShape());
        }
    }

    /**
     * Updates the clipping region of this <code>Graphics</code> to the intersection of the current clipping region and the specified rectangle.
     *
     * @param pRect <code>RectangleF</code> Clip area
     */
    @Override
    public void intersectClip ( RectangleF2 pRect ) {
        this.intersectClip(new Area(pRect.toAwtRectangle()));
    }

    /**
     * Updates the clipping region of this <code>Graphics</code> to the intersection of the current clipping region and the specified rectangle.
     *
     * @param pRect <code>Rectangle</code> Clip area
     */
    @Override
    public void intersectClip2 ( Rectangle2 pRect ) {
        this.intersectClip(new Area(pRect.toAwtRectangle()));
    }

    /**
     * Gets a value that indicates whether the specified point is contained within the clip of this <code>Graphics</code>.
     */
    @Override
    public boolean isVisible ( IntPoint pPoint ) {
        return this.isVisible(pPoint.getX(), pPoint.getY());
    }

    /**
     * Gets a value that indicates whether the specified rectangle is contained within the clip of this <code>Graphics</code>.
     */
    @Override
    public boolean isRectVisible ( RectangleF2 pRect ) {
        return getGraphics2D().getClip().contains(pRect.toAwtRectangle());
    }

    /**
     * Gets a value that indicates whether the specified point is contained within the clip of this <code>Graphics</code>.
     */
    @Override
    public boolean isVisible ( PointF2 pPoint ) {
        return this.isVisible(pPoint.getX(), pPoint.getY());
    }

    /**
     * Gets a value that indicates whether the specified rectangle is contained within the clip of this <code>Graphics</code>.
     */
    @Override
    public boolean isRectVisible ( Rectangle2 pRect ) {
        return this.isRectVisible(RectangleF2.fromRectangle(pRect));
    }

    /**
     * Gets a value that indicates whether the specified point is contained within the clip of this <code>Graphics</code>.
     */
    @Override
    public boolean isVisible ( float pX, float pY ) {
        return getGraphics2D().getClip().contains(pX, pY);
    }

    /**
     * Gets a value that indicates whether the specified point is contained within the clip of this <code>Graphics</code>.
     */
    @Override
    public boolean isVisible ( int pX, int pY ) {
        return this.isVisible((float) pX, (float) pY);
    }

    /**
     * Gets a value that indicates whether the specified rectangle is contained within the clip of this <code>Graphics</code>.
     */
    @Override
    public boolean isRectVisible ( float pX, float pY, float pWidth, float pHeight ) {
        return this.isRectVisible(new RectangleF2(pX, pY, pWidth, pHeight));
    }

    /**
     * Gets a value that indicates whether the specified rectangle is contained within the clip of this <code>Graphics</code>.
     */
    @Override
    public boolean isRectVisible ( int pX, int pY, int pWidth, int pHeight ) {
        return this.isRectVisible((float) pX, (float) pY, (float) pWidth,
            (float) pHeight);
    }

    /**
     * Returns an array of <code>Region</code> objects, each of which bounds a range of character positions within the specified string.
     *
     * @param pText  <code>String</code> String to measure.
     * @param pFont   <code>Font</code> Font of the string.
     * @param pLayoutRect <code>RectangleF</code> Layout rectangle for the string.
     * @param pFormat   <code>StringFormat</code> Formatting information with the character ranges.
     * @return an array of <code>Region</code> objects.
     */
    @Override
    public Region2[] measureCharacterRanges ( String pText, Font2 pFont, RectangleF2 pLayoutRect, StringFormat2 pFormat ) {
        // Empty or null text returns an empty array before the font and format are checked.
        if ( pText == null || pText.length() == 0 ) {
            return new Region2[0];
        }
        if ( pFont == null ) {
            throw new ArgumentNullException("Value of 'font' cannot be null");
        }
        if ( pFormat == null ) {
            throw new ArgumentException("Value of 'stringFormat' is invalid");
        }
        Region2 lRegion = new Region2();
        // A layout rectangle with width <= 0 and negative height yields one entry per range, all
        // the same default Region2 instance.
        if ( pLayoutRect.getWidth() <= 0 ) {
            if ( pLayoutRect.getHeight() < 0 ) {
                Region2[] lRetArray = new Region2[pFormat.getMeasurementRanges().length];
                for ( int i = 0; i < pFormat.getMeasurementRanges().length; i++ )
                    lRetArray[i] = lRegion;
                return lRetArray;
            }
            // Non-positive sizes are replaced with the bounds of a default Region2, and the new
            // size is written into the caller's rectangle.
            pLayoutRect.setWidth(lRegion.getBounds().width);
        }
        if ( pLayoutRect.getHeight() <= 0 )
            pLayoutRect.setHeight(lRegion.getBounds().height);
        IntPoint[] lRegions = pFormat.getMeasurementRanges();
        if ( lRegions == null || lRegions.length == 0 )
            return new Region2[0];
        for ( IntPoint ranges : pFormat.getMeasurementRanges() ) {
            // Each range is (start, length); it must start at 0 or later and end at or before the
            // text length. Example: for a 10 character text, (8, 2) passes and (8, 3) throws.
            if ( ranges.getX() + ranges.getY() > pText.length() || ranges.getX() < 0 )
                throw new ArgumentException("Value of 'stringFormat' is invalid");
        }
        GraphicsPath2[] lPaths = new GraphicsPath2[lRegions.length];
        for ( int i = 0; i < lPaths.length; i++ ) {
            lPaths[i] = new GraphicsPath2();
        }
        TextLayout2 layout = new TextLayout2(this, pText, pFont, this.getGraphics2D().getFontRenderContext(), pFormat, pLayoutRect.getWidth(), pLayoutRect.getHeight(), true);
        for ( TextLine lTextLine = layout.nextLine(); lTextLine != null; lTextLine = layout.nextLine() ) {
            for ( int i = 0; i < lRegions.length; i++ ) {
                int lIdx = lRegions[i].getX();
                int lLength = lRegions[i].getY();
                // With a hotkey prefix, a range containing '&' is shortened by one character.
                if ( pText.substring(lIdx, lIdx + lLength).contains("&") && pFormat.getHotkeyPrefix() != 0 )
                    lLength--;
                int lEnd = lIdx + lLength;
                int lOffset = lTextLine.getStart();
                // Ranges that do not overlap this line are skipped. Example: for a line covering
                // 10 to 20 and a range at 15 of length 10, the box starts after the width of
                // characters 10 to 15 and runs to the line end, because 25 is past the line end.
                if ( !( lIdx < lTextLine.getEnd() && lEnd > lOffset ) )
                    continue;
                float lXoffset = 0;
                if ( lIdx > lOffset ) {
                    lXoffset = lTextLine.measureRange(lOffset, lIdx);
                } else {
                    // A range that began on an earlier line starts at this line's first character
                    // with no offset.
                    lIdx = lOffset;
                }
                float lWidth = lEnd < lTextLine.getEnd() ? lTextLine.measureRange(lIdx, lEnd) : lTextLine.getWidth() - lXoffset;
                float lHeight = lTextLine.getAscent() + lTextLine.getDescent();
                float lXorigin = lTextLine.getOriginX();
                float lYorigin = lTextLine.getOriginY();
                if ( pFormat.hasDirectionVertical() ) {
                    lYorigin = lYorigin + lXoffset;
                    lXorigin = lXorigin - lTextLine.getDescent();
                } else {
                    lXorigin = lXorigin + lXoffset;
                    // Only alignment 0 moves the box up by the ascent.
                    if ( pFormat.getAlignment() == 0 )
                        lYorigin = lYorigin - lTextLine.getAscent();
                }
                // Cut the range at the bottom of the layout
                if ( ( lTextLine.getTop() + lHeight ) > layout.getLayoutHeight() ) {
                    // Example: layout height 100, line top 90 and box height 20 leave 10, so the
                    // box keeps height 10; for vertical right-to-left text it instead moves 10
                    // across and loses 10.
                    float lDiff = layout.getLayoutHeight() - lTextLine.getTop();
                    if ( pFormat.hasDirectionVertical() && pFormat.hasDirectionRightToLeft() ) {
                        lXorigin += lDiff;
                        lHeight -= lDiff;
                    } else
                        lHeight = lDiff;
                }
                if ( pFormat.hasDirectionVertical() ) {
                    // The position is truncated to whole units and the size rounded up, e.g. x 3.7
                    // with width 5.2 gives a box at 3 that is 6 wide. Vertical boxes swap width
                    // and height.
                    lPaths[i].addRectangle((int) ( lXorigin + pLayoutRect.getX() ), (int) ( lYorigin + pLayoutRect.getY() ), (float) Math.ceil(lHeight), (float) Math.ceil(lWidth));
                } else {
                    lPaths[i].addRectangle((int) ( lXorigin + pLayoutRect.getX() ), (int) ( lYorigin + pLayoutRect.getY() ), (float) Math.ceil(lWidth), (float) Math.ceil(lHeight));
                }
            }
        }
        // The layout's output transform, when present, is applied to all boxes at once after every
        // line has been measured.
        AffineTransform lTransform = layout.getAlignmentTransform();
        if ( lTransform != null ) {
            for ( GraphicsPath2 lPath : lPaths ) {
                lPath.getNativePath().transform(lTransform);
            }
        }
        Region2[] lRetArray = new Region2[lRegions.length];
        for ( int i = 0; i < lRetArray.length; i++ ) {
            if ( pLayoutRect.getWidth() < 0 || pLayoutRect.getHeight() < 0 ) {
                lRetArray[i] = getClipRegion();
            } else {
                lRetArray[i] = new Region2(lPaths[i]);
            }
        }
        return lRetArray;
    }

    /**
     * With a specified font, returns the size of a specified string.
     *
     * @param pText    <code>String</code> String to measure.
     * @param pFont     <code>Font</code> Font of the string.
     * @return a <code>SizeF</code> object that specifies the size of a specified string.
     */
    @Override
    public SizeF2 measureString ( String pText, Font2 pFont ) {
        return measureStringInternal(pText, pFont, (StringFormat2) null, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, (int[]) null);
    }

    /**
     * With a specified font, returns the size of a specified string.
     *
     * @param pText    <code>String</code> String to measure.
     * @param pFont     <code>Font</code> Font of the string.
     * @param pMaxWitdh <code>SizeF</code> Maximum layout size of the string.
     * @return a <code>SizeF</code> object that specifies the size of a specified string.
     */
    @Override
    public SizeF2 measureString ( String pText, Font2 pFont, SizeF2 pMaxWitdh ) {
        return measureString(pText, pFont, pMaxWitdh.copy(), null);
    }

    /**
     * With a specified font, returns the size of a specified string.
     *
     * @param pText    <code>String</code> String to measure.
     * @param pFont     <code>Font</code> Font of the string.
     * @param pMaxWitdh <code>int</code> Maximum layout width of the string.
     * @return a <code>SizeF</code> object that specifies the size of a specified string.
     */
    @Override
    public SizeF2 measureString ( String pText, Font2 pFont, int pMaxWitdh ) {
        return measureString(pText, pFont, pMaxWitdh, null);
    }

    /**
     * With a specified font, returns the size of a specified string.
     *
     * @param pText     <code>String</code> String to measure.
     * @param pFont      <code>Font</code> Font of the string.
     * @param pMaxWitdh  <code>SizeF</code> Maximum layout size of the string.
     * @param pFormat <code>StringFormat</code> Formatting information for the string.
     * @return a <code>SizeF</code> object that specifies the size of a specified string.
     */
    @Override
    public SizeF2 measureString ( String pText, Font2 pFont, SizeF2 pMaxWitdh, StringFormat2 pFormat ) {
        return measureStringInternal(pText, pFont, pFormat, pMaxWitdh
            .getWidth(), pMaxWitdh.getHeight(), null);
    }

    /**
     * With a specified font, returns the size of a specified string.
     *
     * @param pText     <code>String</code> String to measure.
     * @param pFont      <code>Font</code> Font of the string.
     * @param pMaxWitdh  <code>int</code> Maximum layout width of the string.
     * @param pFormat <code>StringFormat</code> Formatting information for the string.
     * @return a <code>SizeF</code> object that specifies the size of a specified string.
     */
    @Override
    public SizeF2 measureString ( String pText, Font2 pFont, int pMaxWitdh, StringFormat2 pFormat ) {
        return measureStringInternal(pText, pFont, pFormat, pMaxWitdh, 2.1474836E09F, null);
    }

    /**
     * With a specified font, returns the size of a specified string.
     *
     * @param pText     <code>String</code> String to measure.
     * @param pFont      <code>Font</code> Font of the string.
     * @param pOrigin <code>PointF</code> Not used for the size.
     * @param pFormat <code>StringFormat</code> Formatting information for the string.
     * @return a <code>SizeF</code> object that specifies the size of a specified string.
     */
    @Override
    public SizeF2 measureString ( String pText, Font2 pFont, PointF2 pOrigin, StringFormat2 pFormat ) {
        return measureStringInternal(pText, pFont, pFormat, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    /**
     * With a specified font, returns the size of a specified string.
     *
     * @param pText      <code>String</code> String to measure.
     * @param pFont       <code>Font</code> Font of the string.
     * @param pLayoutArea  <code>SizeF</code> Size of the layout area.
     * @param pFormat  <code>StringFormat</code> Formatting information for the string.
     * @param pCodepointsFitted <code>int[]</code> Receives the number of characters that fit.
     * @param pLinesFilled <code>int[]</code> Receives the number of lines.
     * @return a <code>SizeF</code> object that specifies the size of a specified string.
     */
    @Override
    public SizeF2 measureString ( String pText, Font2 pFont, SizeF2 pLayoutArea, StringFormat2 pFormat, int[] pCodepointsFitted, int[] pLinesFilled ) {
        // Both arrays need at least one element. They are zeroed first, so they read 0 if
        // measuring throws.
        pLinesFilled[0] = 0;
        pCodepointsFitted[0] = 0;
        int[] lLinesCodepoints = new int[2];
        SizeF2 lSize = measureStringInternal(pText, pFont, pFormat, pLayoutArea.getWidth(), pLayoutArea.getHeight(), lLinesCodepoints);
        pLinesFilled[0] = lLinesCodepoints[0];
        // The internal array holds the line count at index 0 and the fitted characters at index 1.
        pCodepointsFitted[0] = lLinesCodepoints[1];
        return lSize;
    }

    /**
     * With a specified font, returns the size of a specified string.
     *
     * @param pText      <code>String</code> String to measure.
     * @param pFont       <code>Font</code> Font of the string.
     * @param pWidth      <code>float</code> The width of the layout area.
     * @param pHeight     <code>float</code> The height of the layout area.
     * @param pLinesCount <code>int[]</code> Receives the line count and the characters fitted
     * @return a <code>SizeF</code> object that specifies the size of a specified string.
     */
    private SizeF2 measureStringInternal ( String pText, Font2 pFont, StringFormat2 pFormat, float pWidth, float pHeight, int[] pLinesCount ) {
        // Null or empty text measures as an empty size without the font being checked.
        if ( pText == null || pText.isEmpty() ) {
            return SizeF2.getEmpty();
        }
        if ( pFont == null ) {
            throw new ArgumentNullException("font");
        }

        // Non-positive limits become a large finite size and act as unbounded; infinite limits
        // pass through unchanged.
        if ( pWidth <= 0.0 )
            pWidth = 2.1474836E09F;
        if ( pHeight <= 0.0 )
            pHeight = 2.1474836E09F;
        if ( pLinesCount != null ) {
            pLinesCount[0] = 0;
            pLinesCount[1] = 0;
        }

        // The mode read here is re-applied in the finally block, which also resets the text hints
        // derived from it, even when layout throws.
        int lTextAntialiasMode = getTextAntialiasMode();
        try {
            String lSampleText = FontUtils.filterText(pFont, FontUtils.mapSymbols(pFont.getName(), pText));
            Font2 lFont = FontUtils.selectFont(pFont, lSampleText);
            String lOldName = lFont.getName();
            lFont = replaceSymbolFont(lFont);
            if ( !lOldName.equalsIgnoreCase(lFont.getName()) ) {
                lFont = FontUtils.substituteFont(lFont, lSampleText, 1);
            }

            pText = this.collapseDuplicateMarks(removeNulls(lSampleText));
            Font2 lCachedFont = FontAttributes.scaleFont(this, lFont);
            Font2 lCachedOriginal = FontAttributes.scaleFont(this, pFont);
            lCachedFont = FontAttributes.adjustStyle(lCachedFont, pFormat, getTextAntialiasMode());
            TextLayout2 layout = new TextLayout2(this, pText, lCachedFont, lCachedOriginal, this.getGraphics2D().getFontRenderContext(), pFormat, pWidth, pHeight, true);
            int lLines = layout.getLineCount();
            float lWidth = layout.getWidth();
            float lHeight = layout.getHeight();
            // Vertical formats swap the layout's width and height before they are returned.
            if ( pFormat != null && pFormat.hasDirectionVertical() ) {
                float lSwap = lHeight;
                lHeight = lWidth;
                lWidth = lSwap;
            }
            if ( pLinesCount != null ) {
                pLinesCount[0] = lLines;
                pLinesCount[1] = layout.getCursor();
            }
            // Unless NoClip is set, the result is clamped to the layout size. Example: text 300
            // wide in a 200 wide area measures 200.
            if ( pFormat == null || !pFormat.hasNoClip() ) {
                lWidth = lWidth > pWidth ? pWidth : lWidth;
                lHeight = lHeight > pHeight ? pHeight : lHeight;
            }
            return new SizeF2(lWidth, lHeight);
        } finally {
            this.setTextAntialiasMode(lTextAntialiasMode);
        }
    }

    /**
     * Multiplies the transformation matrix by the given matrix.
     *
     * @param pMatrix <code>Matrix2</code> The transformation matrix
     */
    @Override
    public void applyTransform ( Matrix2 pMatrix ) {
        this.applyTransform(pMatrix, 0);
    }

    /**
     * Applies a transformation matrix.
     *
     * @param pMatrix <code>Matrix2</code> The transformation matrix being applied
     * @param pOrder <code>int</code> The order in which the transformation is applied
     */
    @Override
    public void applyTransform ( Matrix2 pMatrix, int pOrder ) {
        if ( pMatrix == null ) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        }
        // Only invertible matrices are accepted, because transformMatrix stores the inverse of the
        // result.
        if ( !pMatrix.isInvertible() ) {
            throw new ArgumentException("Value of 'matrix' is invalid");
        }
        this.applyAwtTransform(pMatrix.getTransform(), pOrder);
        // transformMatrix is kept as the inverse of the current matrix after each change;
        // getClipRegion maps the device clip back through it.
        this.transformMatrix = toAffineTransform(this.getMatrix());
    }

    /**
     * Resets the stored transformation and removes the clip.
     */
    @Override
    public void reset () {
        this.transformMatrix = new AffineTransform();
        setNativeClip((Shape) null);
    }

    /**
     * Resets the transformation matrix.
     */
    @Override
    public void resetMatrix () {
        this.getCurrentMatrix().reset();
        this.transformMatrix = new AffineTransform();
    }

    /**
     * Applies a rotation.
     *
     * @param pAngle <code>float</code> The angle of rotation in degrees
     */
    @Override
    public void rotate ( float pAngle ) {
        this.rotate(pAngle, 0);
    }

    /**
     * Applies a rotation.
     *
     * @param pAngle <code>float</code> The angle of rotation in degrees
     * @param pOrder <code>int</code> The order in which the rotation is applied
     */
    @Override
    public void rotate ( float pAngle, int pOrder ) {
        this.applyAwtTransform(AffineTransform.getRotateInstance(Math.toRadians(pAngle)), pOrder);
        this.transformMatrix = toAffineTransform(this.getMatrix());
    }

    /**
     * Applies a scaling.
     *
     * @param pScaleX <code>float</code> The scale value in the x-direction
     * @param pScaleY <code>float</code> The scale value in the y-direction
     */
    @Override
    public void scale ( float pScaleX, float pScaleY ) {
        this.scale(pScaleX, pScaleY, 0);
    }

    /**
     * Applies a scaling.
     *
     * @param pScaleX <code>float</code> The scale value in the x-direction
     * @param pScaleY <code>float</code> The scale value in the y-direction
     * @param pOrder <code>int</code> The order in which the scaling is applied
     */
    @Override
    public void scale ( float pScaleX, float pScaleY, int pOrder ) {
        // A zero factor would make the matrix singular and leave no inverse for transformMatrix.
        if ( pScaleX == 0 || pScaleY == 0 ) {
            throw new ArgumentException("Value of 'sx' or 'sy' is invalid");
        }
        this.applyAwtTransform(AffineTransform.getScaleInstance(pScaleX, pScaleY), pOrder);
        this.transformMatrix = toAffineTransform(this.getMatrix());
    }

    /**
     * Replaces the clip with the given rectangle.
     *
     * @param rect <code>RectangleF</code> The new clip area
     */
    @Override
    public void applyTransform ( RectangleF2 rect ) {
        this.intersectClip(rect.copy(), 0);
    }

    @Override
    public void applyTransform ( GraphicsPath2 path ) {
        this.intersectClip(path, 0);
    }

    @Override
    public void applyTransform ( Rectangle2 rect ) {
        this.intersectClip(rect.copy(), 0);
    }

    @Override
    public void applyTransform ( Rasterizer pGraphics ) {
        this.applyTransform(pGraphics, 0);
    }

    @Override
    public void applyTransform ( Region2 region ) {
        this.intersectClip(region, 0);
    }

    @Override
    public void applyTransform ( Rasterizer pGraphics, int pCombineMode ) {
        // Takes the other graphics' clip region, undoes its resolution, page and world transforms,
        // and combines the result with this clip. A transform that cannot be inverted leaves an
        // identity in its place and the message goes to Trace.
        if ( pGraphics == null )
            throw new NullPointerException();
        Region2 lGraphicsRegion = pGraphics.getClipRegion();
        AffineTransform lRegionMatrix = new AffineTransform();
        AffineTransform lInverse = new AffineTransform();
        try {
            lInverse = buildFullTransform(pGraphics).createInverse();
            lRegionMatrix = pGraphics.getMatrix().getTransform().createInverse();
        } catch (NoninvertibleTransformException e) {
            Trace.writeLine(e.getMessage());
        }
        Area lArea = lGraphicsRegion.toShape();
        // A default, unclipped region is combined without being transformed.
        if ( !Region2.areEqual(lGraphicsRegion, new Region2()) ) {
            lArea.transform(lInverse);
            lArea.transform(lRegionMatrix);
        }
        applyAreaClip(lArea, pCombineMode);
    }

    @Override
    public void intersectClip ( Rectangle2 rect, int combineMode ) {
        this.intersectClip(RectangleF2.fromRectangle(rect), combineMode);
    }

    @Override
    public void intersectClip ( RectangleF2 rect, int combineMode ) {
        applyAreaClip(new Area(rect.toAwtRectangle()), combineMode);
    }

    @Override
    public void intersectClip ( Region2 region, int combineMode ) {
        if ( region == null ) {
            throw new ArgumentNullException("region");
        }
        // Infinite regions take a separate path, where the mode decides whether the clip is simply
        // cleared.
        if ( region.isInfinite(this) ) {
            this.applyRegionClip(region, combineMode);
            return;
        }
        applyAreaClip((Area) region.toShape().clone(), combineMode);
    }

    @Override
    public void intersectClip ( GraphicsPath2 path, int combineMode ) {
        if ( path == null )
            throw new ArgumentNullException("path");
        applyAreaClip(new Area(PathConverter.toShape(path.getNativePath())), combineMode);
    }

    private void applyRegionClip ( Region2 GraphicsRegion, int combineMode ) {
        Area newClip = (Area) GraphicsRegion.toShape().clone();
        boolean origRegionInfinite = getClipRegion().isInfinite(this);
        // With an infinite region, mode 0 and mode 2 (add) both end with no clip; mode 1 clears
        // the clip when the current clip is infinite too and otherwise intersects with it.
        switch ( combineMode ) {
            case 0:
                setNativeClip((Shape) null);
                break;
            case 1:
                if ( origRegionInfinite )
                    setNativeClip((Shape) null);
                else
                    applyAreaClip(newClip, combineMode);
                break;
            case 2:
                setNativeClip((Shape) null);
                break;
            case 3:
            case 4:
            case 5:
                applyAreaClip(newClip, combineMode);
                break;
            default:
                throw new ArgumentException();
        }
    }

    private void applyAreaClip ( Area newClip, int combineMode ) {
        // The new clip goes through the world matrix and then the page and resolution transform,
        // so it is in device space like the Graphics2D clip it is combined with.
        Shape newShape = ColorMatrixHelper.normalize(ColorMatrixHelper.transform(ColorMatrixHelper.transform(newClip, getMatrix().getTransform()), buildTransform(this)));
        // Mode 0 replaces the clip. Modes 1 to 4 intersect, add, xor and subtract the new area
        // from the current clip, and mode 5 keeps only the part of the new area outside it. Any
        // other mode throws.
        if ( combineMode == 0 ) {
            transformMatrix = toAffineTransform(getMatrix());
            setNativeClip(newShape);
        } else {
            Shape origClip = getGraphics2D().getClip();
            // No clip counts as the area of a default Region2, so combining always has a left
            // operand.
            if ( origClip == null ) {
                origClip = new Region2().toShape();
            }
            Area origClipInDev = new Area(ColorMatrixHelper.normalize(origClip));
            Area newClipInDev = new Area(newShape);
            switch ( combineMode ) {
                case 1:
                    origClipInDev.intersect(newClipInDev);
                    setNativeClip((Shape) origClipInDev);
                    break;
                case 2:
                    origClipInDev.add(newClipInDev);
                    setNativeClip((Shape) origClipInDev);
                    break;
                case 3:
                    origClipInDev.exclusiveOr(newClipInDev);
                    setNativeClip((Shape) origClipInDev);
                    break;
                case 4:
                    origClipInDev.subtract(newClipInDev);
                    setNativeClip((Shape) origClipInDev);
                    break;
                case 5:
                    newClipInDev.subtract(origClipInDev);
                    setNativeClip((Shape) newClipInDev);
                    transformMatrix = toAffineTransform(getMatrix());
                    break;
                default:
                    throw new ArgumentException();
            }
        }
    }

    /**
     * Returns the inverse of the matrix; e.g. a scale by 2 gives a scale by 0.5.
     */
    static AffineTransform toAffineTransform ( Matrix2 pMatrix ) {
        Matrix2 lFixed = pMatrix.copy();
        lFixed.invert();
        return lFixed.getTransform();
    }

    void setNativeClip ( Shape pNewSource ) {
        if ( pNewSource == null ) {
            getGraphics2D().setClip(null);
        } else {
            Shape newShape = ColorMatrixHelper.simplify(pNewSource);
            // A rectangle at least as wide or high as the default region removes the clip
            if ( !( newShape instanceof Rectangle2D.Double ) ) {
                // Non-rectangular results are set as passed in, not in their simplified form.
                getGraphics2D().setClip(pNewSource);
            } else {
                Rectangle lRect = new Region2().getBounds();
                Rectangle2D.Double newRect = (Rectangle2D.Double) newShape;
                if ( newRect.getWidth() >= lRect.width || newRect.getHeight() >= lRect.height ) {
                    getGraphics2D().setClip(null);
                } else {
                    getGraphics2D().setClip(newRect);
                }
            }
        }
    }

    /**
     * Always applies the resolution ratio and the page scale, then the page-unit conversion to
     * unit 1. Example: at twice the default resolution with page scale 1.5, the first two steps
     * give a factor of 3.
     */
    static AffineTransform buildFullTransform ( Rasterizer pGraphics ) {
        AffineTransform matrix = new AffineTransform();
        AffineTransform transform = new AffineTransform();
        transform.scale(pGraphics.getHorizontalResolution() / ColorMatrixHelper.getDefaultDpiX(), pGraphics
            .getVerticalResolution() / ColorMatrixHelper.getDefaultDpiY());
        matrix.concatenate(transform);
        transform = new AffineTransform();
        transform.scale(pGraphics.getPageScale(), pGraphics.getPageScale());
        matrix.concatenate(transform);
        transform = new AffineTransform();
        double lScale = ColorMatrixHelper.convertUnits(pGraphics.getPageUnit(), 1, 1.0);
        transform.scale(lScale, lScale);
        matrix.concatenate(transform);
        return matrix;
    }

    /**
     * Unlike buildFullTransform, the resolution ratio is skipped for device units and the page
     * scale for page unit 1, so at page unit 1 a page scale of 3 has no effect here.
     */
    static AffineTransform buildTransform ( Rasterizer pGraphics ) {
        AffineTransform matrix = new AffineTransform();
        AffineTransform transform;
        if ( !ColorMatrixHelper.isPixelUnit(pGraphics.getPageUnit()) ) {
            transform = new AffineTransform();
            transform.scale(pGraphics.getHorizontalResolution() / ColorMatrixHelper.getDefaultDpiX(), //
                pGraphics.getVerticalResolution() / ColorMatrixHelper.getDefaultDpiY());
            matrix.concatenate(transform);
        }
        if ( pGraphics.getPageUnit() != 1 ) {
            transform = new AffineTransform();
            transform.scale(pGraphics.getPageScale(), pGraphics.getPageScale());
            matrix.concatenate(transform);
        }
        transform = new AffineTransform();
        double lScale = ColorMatrixHelper.convertUnits(pGraphics.getPageUnit(), 1, 1.0);
        transform.scale(lScale, lScale);
        matrix.concatenate(transform);
        return matrix;
    }

    /**
     * A singular transform gives an identity and a Trace message instead of an exception.
     */
    static AffineTransform buildInverseTransform ( Rasterizer pObject ) {
        AffineTransform lTransform = buildTransform(pObject);
        try {
            return lTransform.createInverse();
        } catch (NoninvertibleTransformException e) {
            Trace.writeLine(e.getMessage());
            return new AffineTransform();
        }
    }

    /**
     * pFrom and pTo are not used; points are mapped in place by the world matrix alone.
     */
    @Override
    public void applyTransform ( int pFrom, int pTo, PointF2[] pPoints ) {
        AffineTransform transform = this.getMatrix().getTransform();
        float[] lTemp = new float[2];
        for ( PointF2 lPoint : pPoints ) {
            lTemp[0] = lPoint.getX();
            lTemp[1] = lPoint.getY();
            transform.transform(lTemp, 0, lTemp, 0, 1);
            lPoint.setX(lTemp[0]);
            lPoint.setY(lTemp[1]);
        }
    }

    @Override
    public void applyTransform ( int pFrom, int pTo, IntPoint[] pPoints ) {
        AffineTransform transform = this.getMatrix().getTransform();
        float[] lTemp = new float[2];
        for ( IntPoint lPoint : pPoints ) {
            lTemp[0] = lPoint.getX();
            lTemp[1] = lPoint.getY();
            transform.transform(lTemp, 0, lTemp, 0, 1);
            // The casts truncate toward zero: 2.7 becomes 2 and -2.7 becomes -2.
            lPoint.setX((int) lTemp[0]);
            lPoint.setY((int) lTemp[1]);
        }
    }

    /**
     * Offsets the clipping region by <code>dx</code> horizontally and <code>dy</code> vertically.
     *
     * @param pDx <code>int</code> Amount to offset the clipping region horizontally.
     * @param pDy <code>int</code> Amount to offset the clipping region vertically.
     */
    @Override
    public void translateClip ( int pDx, int pDy ) {
        translateClip((float) pDx, (float) pDy);
    }

    /**
     * Offsets the clipping region by <code>dx</code> horizontally and <code>dy</code> vertically.
     *
     * @param pDx <code>float</code> Amount to offset the clipping region horizontally.
     * @param pDy <code>float</code> Amount to offset the clipping region vertically.
     */
    @Override
    public void translateClip ( float pDx, float pDy ) {
        // Without a clip nothing changes. Otherwise the device clip is taken back to world space,
        // shifted and mapped forward again, so the shift is in world units. Example: with a world
        // scale of 2, pDx 5 moves the device clip by 10.
        if ( getGraphics2D().getClip() != null ) {
            Shape lOldClip = getGraphics2D().getClip();
            AffineTransform origMtx = this.getMatrix().getTransform();
            AffineTransform origXform = buildTransform(this);
            try {
                AffineTransform origClipXform = origMtx.createInverse();
                // Undo the page and the world transforms
                lOldClip = origXform.createInverse().createTransformedShape(lOldClip);
                lOldClip = origClipXform.createTransformedShape(lOldClip);
            } catch (NoninvertibleTransformException e) {
                Trace.writeLine(e.getMessage());
            }
            Shape newClip = origXform.createTransformedShape(//
                origMtx.createTransformedShape(//
                    AffineTransform.getTranslateInstance(pDx, pDy).createTransformedShape(//
                        lOldClip)));
            setNativeClip((Shape) new Area(newClip));
        }
    }

    /**
     * Translates by a specified distance horizontally and vertically.
     *
     * @param pDx <code>float</code> Horizontal distance.
     * @param pDy <code>float</code> Vertical distance.
     */
    @Override
    public void translate ( float pDx, float pDy ) {
        this.translate(pDx, pDy, 0);
    }

    /**
     * Translates by a specified distance horizontally and vertically.
     *
     * @param pDx <code>float</code> Horizontal distance.
     * @param pDy <code>float</code> Vertical distance.
     * @param pOrder <code>int</code> The order in which the translation is applied.
     */
    @Override
    public void translate ( float pDx, float pDy, int pOrder ) {
        this.applyAwtTransform(AffineTransform.getTranslateInstance(pDx, pDy), pOrder);
        this.transformMatrix = toAffineTransform(this.getMatrix());
    }

    /**
     * Gets the clipping region of this {@link ImageGraphics} .
     *
     * @return This method returns a {@code Region}.
     */
    @Override
    public Region2 getClipRegion () {
        Shape lClip = getGraphics2D().getClip();
        // No clip gives a default Region2, while an empty clip gives a region made empty; the two
        // are different results.
        if ( lClip == null )
            return new Region2();
        Area lArea = new Area(lClip);
        if ( lArea.isEmpty() ) {
            Region2 lRenderer = new Region2();
            lRenderer.makeEmpty();
            return lRenderer;
        }
        // Transform the device clip back to the graphics coordinate system
        return toRegion(lArea.createTransformedArea(buildInverseTransform(this)).createTransformedArea(this.transformMatrix));
    }

    private Region2 toRegion ( Shape GraphicsArea ) {
        if ( GraphicsArea == null ) {
            return null;
        }
        GraphicsPath2 path = GraphicsPath2.fromShape(GraphicsArea);
        return new Region2(path);
    }

    /**
     * Gets a bounding rectangle for the clip region of this {@link ImageGraphics} .
     *
     * @return This method returns a {@code RectangleF}.
     */
    @Override
    public RectangleF2 getClipBounds () {
        Shape lClip = getGraphics2D().getClip();
        Area lArea;
        if ( lClip == null )
            lArea = new Region2().toShape();
        else
            lArea = new Area(lClip.getBounds2D());
        lArea = lArea.createTransformedArea(buildInverseTransform(this));
        Rectangle2D lRect = new Area(lArea).createTransformedArea(toAffineTransform(this.getMatrix())).getBounds2D();
        double lX = lRect.getX();
        double lY = lRect.getY();
        double lWidth = lRect.getWidth();
        double lHeight = lRect.getHeight();
        return new RectangleF2((float) lX, (float) lY, (float) lWidth, (float) lHeight);
    }

    @Override
    public int getStateCount () {
        return this.stateStack.getCompositingMode();
    }

    @Override
    public void setStateCount ( int pState ) {
        this.stateStack.setCompositingMode(pState);
    }

    @Override
    public int getAlphaQuality () {
        return this.stateStack.getCompositingQuality();
    }

    /**
     * Stores the value and sets the alpha interpolation hint from it.
     */
    @Override
    public void setAlphaQuality ( int value ) {
        this.stateStack.setCompositingQuality(value);
        RenderingHints rh = this.getGraphics2D().getRenderingHints();
        // Values other than 0 to 4 are stored but leave the alpha interpolation hint as it was.
        switch ( value ) {
            case 0:
            case 1:
            case 4:
                rh.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
                break;
            case 2:
            case 3:
                rh.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                break;
            default:
                break;
        }
        this.getGraphics2D().setRenderingHints(rh);
    }

    /**
     * Gets the horizontal resolution of this {@link ImageGraphics} .
     *
     * @return This method returns a {@code float}.
     */
    @Override
    public float getHorizontalResolution () {
        return this.horizontalResolution;
    }

    /**
     * Gets the vertical resolution of this {@link ImageGraphics} .
     *
     * @return This method returns a {@code float}.
     */
    @Override
    public float getVerticalResolution () {
        return this.verticalResolution;
    }

    /**
     * Gets the interpolation mode derived from the current rendering hints.
     *
     * @return This method returns a {@code int}.
     */
    @Override
    public int getInterpolationMode () {
        RenderingHints lRH = this.getGraphics2D().getRenderingHints();
        if ( lRH.containsKey(RenderingHints.KEY_INTERPOLATION) ) {
            Object lRM = lRH.get(RenderingHints.KEY_INTERPOLATION);
            if ( lRM == RenderingHints.VALUE_INTERPOLATION_BILINEAR ) {
                // The hint alone cannot tell modes apart, so a stored mode that maps to the same
                // hint is kept; otherwise the field falls back to that hint's default and is
                // returned. Hints set directly on the Graphics2D are picked up here.
                if ( this.interpolationMode.intValue() == 3 || this.interpolationMode.intValue() == 6 || this.interpolationMode.intValue() == 2 ) {
                    return this.interpolationMode;
                }
                this.interpolationMode = 3;
            } else if ( lRM == RenderingHints.VALUE_INTERPOLATION_BICUBIC ) {
                if ( this.interpolationMode.intValue() == 4 || this.interpolationMode.intValue() == 7 || this.interpolationMode.intValue() == 1 ) {
                    return this.interpolationMode;
                }
                this.interpolationMode = 4;
            } else if ( lRM == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR ) {
                this.interpolationMode = 5;
            } else {
                this.interpolationMode = 0;
            }
        } else {
            this.interpolationMode = 0;
        }
        return this.interpolationMode;
    }

    @Override
    public void setInterpolationMode ( int value ) {
        RenderingHints rh = this.getGraphics2D().getRenderingHints();
        // Example: 0 and 1 store mode 3 with bilinear, 2 stores mode 7 with bicubic, and 5 gives
        // nearest neighbour. The requested value always goes into interpolationSetting, and values
        // outside 0 to 7 throw.
        switch ( value ) {
            case 0:
            case 1:
            case 3:
            case 6:
                this.interpolationSetting = value;
                this.interpolationMode = value != 1 && value != 0 ? value : 3;
                rh.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                break;
            case 2:
            case 4:
            case 7:
                this.interpolationSetting = value;
                this.interpolationMode = value == 2 ? 7 : value;
                rh.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                break;
            case 5:
                this.interpolationSetting = value;
                this.interpolationMode = value;
                rh.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                break;
            default:
                throw new ArgumentException("InterpolationMode is wrong: " + value, "InterpolationMode");
        }
        this.getGraphics2D().setRenderingHints(rh);
    }

    /**
     * Gets a value indicating whether the clip region of the graphics is empty.
     * @return true if the region is empty; otherwise false.
     */
    @Override
    public boolean isClipEmpty () {
        return this.getClipRegion().isEmpty(this);
    }

    /**
     * Gets a value indicating whether the clip region or the visible clip rectangle is empty.
     * @return true if either is empty; otherwise false.
     */
    @Override
    public boolean isClipOrBoundsEmpty () {
        if ( this.getClipRegion().isEmpty(this) )
            return true;
        return this.getVisibleClipRect().isEmpty();
    }

    @Override
    public float getPageScale () {
        return this.pageScale;
    }

    @Override
    public void setPageScale ( float value ) {
        if ( value <= 0 )
            throw new ArgumentException("PageScale property's value can not be less or equal to zero");
        this.pageScale = value;
    }

    @Override
    public int getPageUnit () {
        return this.pageUnit;
    }

    @Override
    public void setPageUnit ( int value ) {
        if ( value == 0 )
            throw new ArgumentException("Bad argument", "value");
        this.pageUnit = value;
    }

    AffineTransform getPageTransform () {
        return ColorMatrixHelper.createPageTransform(this.getMatrix().getTransform(), this.getPageUnit(), this
            .getPageScale());
    }

    @Override
    public int getRenderMode () {
        return this.renderMode;
    }

    @Override
    public void setRenderMode ( int value ) {
        this.renderMode = value;
    }

    /**
     * Gets the origin value.
     *
     * @return This method returns a {@code IntPoint}.
     */
    @Override
    public IntPoint getOrigin () {
        return this.origin;
    }

    /**
     * Sets the value from the parameter to the origin variable. Throws an exception if the parameter is null.
     *
     * @param pOrigin The value to set to the origin property.
     */
    @Override
    public void setOrigin ( IntPoint pOrigin ) {
        if ( pOrigin == null ) {
            throw new ArgumentNullException("Argument cannot be null");
        }
        this.origin = pOrigin;
    }

    int getRendererQuality () {
        return this.rendererQuality;
    }

    @Override
    public int getSmoothingMode () {
        RenderingHints rh = this.getGraphics2D().getRenderingHints();
        // Round trip: setSmoothingMode 0, 1 or 3 reads back as 3, and 2 or 4 reads back as 4,
        // since those write the speed/off and quality/on hint pairs.
        if ( rh.containsKey(RenderingHints.KEY_ANTIALIASING) ) {
            Object antAliasingMode = rh.get(RenderingHints.KEY_ANTIALIASING);
            if ( antAliasingMode == RenderingHints.VALUE_ANTIALIAS_ON ) {
                if ( rh.containsKey(RenderingHints.KEY_RENDERING) ) {
                    Object renderingMode = rh.get(RenderingHints.KEY_RENDERING);
                    if ( renderingMode == RenderingHints.VALUE_RENDER_QUALITY )
                        return 4;
                    if ( renderingMode == RenderingHints.VALUE_RENDER_SPEED )
                        return 3;
                }
                return 4;
            }
            if ( antAliasingMode == RenderingHints.VALUE_ANTIALIAS_DEFAULT )
                return 3;
        }
        return 3;
    }

    @Override
    public void setSmoothingMode ( int value ) {
        this.rendererQuality = value;
        RenderingHints rh = this.getGraphics2D().getRenderingHints();
        switch ( value ) {
            case 0:
            case 1:
            case 3:
                rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
                rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                break;
            case 2:
            case 4:
                rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                break;
            default:
                throw new ArgumentException("Invalid parameter used.");
        }
        this.getGraphics2D().setRenderingHints(rh);
    }

    /**
     * Gets the font quality.
     *
     * @return the font quality.
     */
    @Override
    public int getFontQuality () {
        return this.fontQuality;
    }

    /**
     * Sets the font quality.
     *
     * @param value A value from 0 to 12.
     */
    @Override
    public void setFontQuality ( int value ) {
        if ( value < 0 || value > 12 ) {
            throw new ArgumentException();
        }
        this.fontQuality = value;
    }

    @Override
    public int getTextAntialiasMode () {
        return this.textAntialiasMode;
    }

    /**
     * @param pMode The text antialias mode.
     */
    @Override
    public void setTextAntialiasMode ( int pMode ) {
        this.textAntialiasMode = pMode;
        RenderingHints rh = this.getGraphics2D().getRenderingHints();
        // Modes 2, 4 and 5 write the same hints; any other mode is stored but leaves the hints as
        // they were.
        switch ( pMode ) {
            case 0:
                rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                rh.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 1:
                rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                rh.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 2:
                rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                rh.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            case 3:
                rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
                rh.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 4:
                rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                rh.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            case 5:
                rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                rh.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            default:
                break;
        }
        this.getGraphics2D().setRenderingHints(rh);
    }

    /**
     * Gets a copy of the transform matrix.
     */
    @Override
    public Matrix2 getMatrix () {
        return this.getCurrentMatrix().copy();
    }

    /**
     * Sets the transform matrix.
     */
    @Override
    public void setMatrix ( Matrix2 pMatrix ) {
        // An invertible matrix is required because transformMatrix takes its inverse.
        if ( pMatrix == null )
            throw new NullPointerException("Value of 'value' cannot be null");
        if ( !pMatrix.isInvertible() ) {
            throw new ArgumentException("Value of 'value' is invalid");
        }
        pMatrix.copyTo(this.getCurrentMatrix());
        this.transformMatrix = toAffineTransform(pMatrix);
    }

    @Override
    public Shape getClipShape () {
        // Returns the image's pixel bounds, not the current clip.
        return visibleBounds;
    }

    static Bitmap2 toBaseImage ( Bitmap2 pArgbImage, float pScaleX, float pScaleY ) {
        float lScaleXFabs = Math.abs(pScaleX);
        float lScaleYFabs = Math.abs(pScaleY);
        // Scales within 0.000001 of 1 in absolute value return the input bitmap itself; the sign
        // of a scale is ignored.
        if ( Math.abs(1 - lScaleXFabs) <= 0.000001f && Math.abs(1 - lScaleYFabs) <= 0.000001f ) {
            return pArgbImage;
        }
        float lXscale = 1f / lScaleXFabs;
        float lYscale = 1f / lScaleYFabs;
        Bitmap2 lSourceImage;
        if ( BaseImage.isReadOnly(pArgbImage.getPixelFormat()) ) {
            lSourceImage = new Bitmap2(pArgbImage.getWidth11(), pArgbImage.getHeight7(), 2498570);
            Rasterizer.createContext(lSourceImage).drawImage(pArgbImage, new IntPoint(0, 0));
        } else {
            lSourceImage = (Bitmap2) pArgbImage.deepClone();
        }
        int lWidth = pArgbImage.getWidth11();
        int lHeight = pArgbImage.getHeight7();
        // Holds A, R, G and B per pixel as ints, so a 1000 by 1000 image needs 4,000,000 ints, at
        // least 16 MB.
        int[][][] px = new int[lWidth][lHeight][4];
        for ( int x = 0; x < lWidth; x++ )
            for ( int y = 0; y < lHeight; y++ ) {
                Color2 color = pArgbImage.getPixel(x, y);
                px[x][y][0] = color.getA() & 0xFF;
                px[x][y][1] = color.getR() & 0xFF;
                px[x][y][2] = color.getG() & 0xFF;
                px[x][y][3] = color.getB() & 0xFF;
            }
        // Resampled with the reciprocal scales while the output keeps the source width and height.
        // Example: a scale of 2 passes 0.5.
        GaussianBlur.blur(px, lXscale, lYscale);
        for ( int x = 0; x < lWidth; x++ )
            for ( int y = 0; y < lHeight; y++ )
                lSourceImage.setPixel(x, y, Color2.fromArgb(px[x][y][0], px[x][y][1], px[x][y][2], px[x][y][3]));
        return lSourceImage;
    }

    /**
     * Removes the NUL characters from a string.
     *
     * @param pText <code>String</code> Text to be processed.
     * @return the text without NUL characters
     */
    private static String removeNulls ( String pText ) {
        return pText.replaceAll("\0", "");
    }

    private static Font2 replaceSymbolFont ( Font2 pFont ) {
        if ( FontAttributes.needsReplacement(pFont) ) {
            return new Font2("Times New Roman", pFont.getSize(), pFont
                .getStyle(), pFont.getUnit(), pFont.getCharacterSet(), pFont.isGdiVerticalFont());
        }
        return pFont;
    }

    /**
     * Gets a bounding rectangle for the visible clip region of this {@link ImageGraphics} .
     * @return This method returns a {@code RectangleF}; the empty rectangle if nothing is visible.
     */
    @Override
    public RectangleF2 getVisibleClipRect () {
        if ( this.getClipRegion().isEmpty(this) ) {
            return RectangleF2.getEmpty();
        }
        Rectangle2D graphicsClip = this.getClipBounds().toAwtRectangle();
        Rectangle2D bounds = (Rectangle2D) this.visibleBounds.clone();
        // A clip box with no width or height returns EMPTY before intersecting.
        if ( graphicsClip.getWidth() <= 0.0 || graphicsClip.getHeight() <= 0.0 ) {
            return RectangleF2.getEmpty();
        }
        // The image bounds are mapped through the inverse world matrix to match the clip bounds;
        // the intersection is written into graphicsClip.
        Rectangle2D.intersect(graphicsClip, toAffineTransform(this.getMatrix()).createTransformedShape(bounds).getBounds2D(), graphicsClip);

        return new RectangleF2(graphicsClip);
    }

    /**
     * Applies a transformation to the current matrix.
     *
     * @param pTransform <code>AffineTransform</code> The transformation to apply
     * @param pOrder <code>int</code> The order in which to apply the transformation
     */
    private void applyAwtTransform ( AffineTransform pTransform, int pOrder ) {
        Matrix2.multiply(this.getCurrentMatrix().getTransform(), pTransform, pOrder);
    }

    /**
     * Renders a <code>Metafile</code> onto the parallelogram given by three points.
     */
    @Override
    public void renderElement ( Metafile pMetafile, PointF2[] pDestPoint, ContextFilterDelegate pFilter ) {
        this.renderElement(pMetafile, pDestPoint, pMetafile.getBounds(new int[1]), this.getRenderFlag(pMetafile), pFilter);
    }

    /**
     * Renders a <code>Metafile</code> onto the parallelogram given by three points.
     */
    @Override
    public void renderElement ( Metafile pMetafile, IntPoint[] pDestPoint, ContextFilterDelegate pFilter ) {
        this.renderElement(pMetafile, PointF2.from(pDestPoint), pFilter);
    }

    /**
     * Renders a <code>Metafile</code> at the specified location.
     */
    @Override
    public void renderElement ( Metafile pMetafile, IntPoint pLocation, ContextFilterDelegate pFilter ) {
        this.renderElement(pMetafile, PointF2.from(pLocation), pFilter);
    }

    /**
     * Renders a <code>Metafile</code> at the specified location.
     */
    @Override
    public void renderElement ( Metafile pMetafile, PointF2 pLocation, ContextFilterDelegate pFilter ) {
        this.renderElement(pMetafile, pLocation, pMetafile.getBounds(new int[1]), this.getRenderFlag(pMetafile), pFilter);
    }

    /**
     * Renders a <code>Metafile</code> into the specified rectangle.
     */
    @Override
    public void renderElement ( Metafile pMetafile, Rectangle2 pDestRect, ContextFilterDelegate pFilter ) {
        this.renderElement(pMetafile, RectangleF2.fromRectangle(pDestRect), pFilter);
    }

    /**
     * Renders a <code>Metafile</code> into the specified rectangle.
     */
    @Override
    public void renderElement ( Metafile pMetafile, RectangleF2 pDestRect, ContextFilterDelegate pFilter ) {
        this.renderElement(pMetafile, pDestRect, pMetafile.getBounds(new int[1]), this.getRenderFlag(pMetafile), pFilter);
    }

    /**
     * Renders a part of a <code>Metafile</code> at the specified location.
     */
    @Override
    public void renderElement ( Metafile pMetafile, //
                                IntPoint pDestPoint, //
                                Rectangle2 pSrcRect, int pUnit, //
                                ContextFilterDelegate pFilter ) {
        this.renderElement(pMetafile, PointF2.from(pDestPoint), RectangleF2.fromRectangle(pSrcRect), pUnit, pFilter);
    }

    /**
     * Renders a part of a <code>Metafile</code> at the specified location.
     */
    @Override
    public void renderElement ( Metafile pMetafile, //
                                PointF2 pDestPoint, //
                                RectangleF2 pSrcRect, int pUnit, //
                                ContextFilterDelegate pFilter ) {
        Rectangle2D.Float lMetaBounds = pMetafile.getCore().getBounds14();
        float lScaleX = (float) lMetaBounds.getWidth() / pMetafile.getWidth11();
        float lScaleY = (float) lMetaBounds.getHeight() / pMetafile.getHeight7();
        float lW = (float) ColorMatrixHelper.convertUnits(pUnit, 2, (double) pSrcRect.getWidth());
        float lH = (float) ColorMatrixHelper.convertUnits(pUnit, 2, (double) pSrcRect.getHeight());
        // The destination size is the source size in unit 2 times the frame-to-pixel ratio.
        // Example: frame bounds 2000 wide on a metafile 1000 pixels wide give a ratio of 2, so a
        // source 50 wide spans 100.
        PointF2[] lDestinationPoints = new PointF2[] { pDestPoint, new PointF2(pDestPoint.getX() + lW * lScaleX, pDestPoint.getY()), new PointF2(pDestPoint.getX(), pDestPoint.getY() + lH * lScaleY) };
        this.renderElement(pMetafile, lDestinationPoints, pSrcRect, pUnit, pFilter);
    }

    /**
     * Renders a part of a <code>Metafile</code> onto the parallelogram given by three points.
     */
    @Override
    public void renderElement ( Metafile pMetafile, //
                                IntPoint[] pDestPoint, //
                                Rectangle2 pSrcRect, int pUnit, //
                                ContextFilterDelegate pFilter ) {
        this.renderElement(pMetafile, PointF2.from(pDestPoint), RectangleF2.fromRectangle(pSrcRect), pUnit, pFilter);
    }

    /**
     * Renders a part of a <code>Metafile</code> onto the parallelogram given by three points,
     * clipped to that parallelogram. Nothing is drawn when the mapping cannot be inverted.
     */
    @Override
    public void renderElement ( Metafile pMetafile, //
                                PointF2[] pDestPoint, //
                                RectangleF2 pSrcRect, int pUnit, //
                                ContextFilterDelegate pFilter ) {
        RectangleF2 lSrcRect = ColorMatrixHelper.convertUnits(pUnit, 2, pSrcRect);
        Matrix2 lMatrix = new Matrix2(lSrcRect, pDestPoint);
        // Nothing is drawn when the source-to-destination mapping is singular or its determinant
        // is NaN.
        if ( lMatrix.isInvertible() && !Double.isNaN(lMatrix.getTransform().getDeterminant()) ) {
            AffineTransform lTransform = lMatrix.getTransform();
            // For units other than 2 the metafile is scaled by this surface's resolution over its
            // own. Example: 192 against 96 gives 2.
            AffineTransform lToScreenTransform = getScaleTransform(pMetafile, pUnit);
            if ( lToScreenTransform != null ) {
                lTransform.concatenate(lToScreenTransform);
            }
            // The clip is saved as a region, replaced by the destination parallelogram for the
            // drawing, then set back the same way.
            Region2 lClip = this.getClipRegion();
            this.applyTransform(this.buildCornerPath(pDestPoint));
            this.renderWithTransform(pMetafile, pFilter, lTransform);
            this.applyTransform(lClip);
        }
    }

    /**
     * Renders a part of a <code>Metafile</code> into the specified rectangle.
     */
    @Override
    public void renderElement ( Metafile pMetafile, //
                                Rectangle2 pDestRect, //
                                Rectangle2 pSrcRect, int pUnit, //
                                ContextFilterDelegate pFilter ) {
        this.renderElement(pMetafile, RectangleF2.fromRectangle(pDestRect), RectangleF2.fromRectangle(pSrcRect), pUnit, pFilter);
    }

    /**
     * Renders a part of a <code>Metafile</code> into the specified rectangle.
     */
    @Override
    public void renderElement ( Metafile pMetafile, //
                                RectangleF2 pDestRect, //
                                RectangleF2 pSrcRect, int pUnit, //
                                ContextFilterDelegate pFilter ) {
        // Top-left, top-right and bottom-left corners, the three-point form the parallelogram
        // overload expects.
        PointF2[] lDesinationPoints = new PointF2[] { new PointF2(pDestRect.getLeft(), pDestRect.getTop()), new PointF2(pDestRect.getRight(), pDestRect.getTop()), new PointF2(pDestRect.getLeft(), pDestRect.getBottom()) };
        this.renderElement(pMetafile, lDesinationPoints, pSrcRect, pUnit, pFilter);
    }

    private boolean usesTransparency ( Metafile pMetafile ) {
        return pMetafile.computeImageFlags().hasAlpha() && !( (EditableMetafile) pMetafile.getCore() ).isRecordStrategy();
    }

    private int getRenderFlag ( Metafile pMetafile ) {
        // 2 when the metafile has alpha and its core is not in record strategy, otherwise 3.
        return this.usesTransparency(pMetafile) ? 2 : 3;
    }

    private void renderWithTransform ( Metafile pMetafile, ContextFilterDelegate pCallback, AffineTransform pMatrix ) {
        AffineTransform lOldTransform = this.getGraphics2D().getTransform();
        float lOldSurfaceHorizontalResolution = this.horizontalResolution;
        float lOldSurfaceVerticalResolution = this.verticalResolution;
        try {
            // Metafile points go through pMatrix first, then the world matrix, then the transform
            // the Graphics2D had on entry.
            pMatrix.preConcatenate(this.currentMatrix.getTransform());
            if ( lOldTransform != null ) {
                pMatrix.preConcatenate(lOldTransform);
            }
            this.getGraphics2D().setTransform(pMatrix);
            com.belvovio.editor.internal.emf.Metafile record = pMetafile.getCore();
            int type = record.getType();
            // Types 4 and 5 carry their own resolution
            if ( type == 4 || type == 5 ) {
                // The surface resolution is swapped only for playback; the outer finally restores
                // it and the Graphics2D transform even if a record throws.
                EmfMetafile lEMF = (EmfMetafile) record;
                this.horizontalResolution = lEMF.getDpiX();
                this.verticalResolution = lEMF.getDpiY();
            }
            try {
                IEnumerator2 output = pMetafile.getFrameCount(this);
                while ( output.hasNext() ) {
                    // Every record is handed to pCallback together with this graphics.
                    pCallback.invoke(pMetafile, (MetafileRecord) output.next(), this, null);
                }
            } finally {
                // checkFormat runs after playback whether or not a record threw.
                pMetafile.checkFormat(this);
            }
        } finally {
            this.horizontalResolution = lOldSurfaceHorizontalResolution;
            this.verticalResolution = lOldSurfaceVerticalResolution;
            this.getGraphics2D().setTransform(lOldTransform);
        }
    }

    private AffineTransform getScaleTransform ( Metafile pMetafile, int pUnit ) {
        if ( pUnit != 2 ) {
            return AffineTransform.getScaleInstance(this.getHorizontalResolution() / pMetafile.getDpiX(), this.getVerticalResolution() / pMetafile.getDpiY());
        }
        return null;
    }

    // Builds the closed parallelogram spanned by the three destination points
    private GraphicsPath2 buildCornerPath ( PointF2[] pDestLocations ) {
        // The fourth corner mirrors point 0 through the midpoint of points 1 and 2, i.e. p1 + p2 -
        // p0. Example: (0,0), (10,0) and (0,5) give (10,5).
        PointF2 lCenterPoint = new PointF2(( pDestLocations[1].getX() + pDestLocations[2].getX() ) / 2f, ( pDestLocations[1].getY() + pDestLocations[2].getY() ) / 2f);
        PointF2[] lCornerPoints = new PointF2[] { pDestLocations[0], pDestLocations[1], new PointF2(2 * lCenterPoint.getX() - pDestLocations[0].getX(), 2 * lCenterPoint.getY() - pDestLocations[0].getY()), pDestLocations[2] };
        byte[] lPathTypes = new byte[] { 0, 1, 1, 1 };
        return new GraphicsPath2(lCornerPoints, lPathTypes);
    }

    @Override
    public boolean equals ( Object obj ) {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( !( obj instanceof ImageGraphics ) )
            return false;
        return equalsState(this, obj);
    }

    public static boolean equalsState ( ImageGraphics resultGraphics, Object expectedGraphicsObject ) {
        if ( resultGraphics == expectedGraphicsObject )
            return true;
        if ( expectedGraphicsObject == null )
            return false;
        if ( !( expectedGraphicsObject instanceof ImageGraphics ) )
            return false;
        ImageGraphics other = (ImageGraphics) expectedGraphicsObject;
        Shape thisClip = resultGraphics.getGraphics2D().getClip();
        Shape otherClip = other.getGraphics2D().getClip();
        // Clips count as equal when the shapes are equal or, failing that, when their path points
        // match.
        if ( thisClip == null ) {
            if ( otherClip != null )
                return false;
        } else if ( !thisClip.equals(otherClip) ) {
            GraphicsPath2 pathThisClip = GraphicsPath2.fromShape(thisClip);
            GraphicsPath2 pathOtherClip = GraphicsPath2.fromShape(otherClip);
            if ( !Arrays.equals(pathThisClip.getPoints(), pathOtherClip.getPoints()) ) {
                return false;
            }
        }

        // Settings and state fields are compared; the image and the resolutions are not.
        if ( resultGraphics.getAlphaQuality() != other.getAlphaQuality() )
            return false;
        if ( resultGraphics.interpolationMode == null ) {
            if ( other.interpolationMode != null )
                return false;
        } else if ( !resultGraphics.interpolationMode.equals(other.interpolationMode) )
            return false;
        if ( resultGraphics.interpolationSetting == null ) {
            if ( other.interpolationSetting != null )
                return false;
        } else if ( !resultGraphics.interpolationSetting.equals(other.interpolationSetting) )
            return false;
        if ( resultGraphics.graphics2D == null ) {
            if ( other.graphics2D != null )
                return false;
        } else if ( !resultGraphics.graphics2D.equals(other.graphics2D) )
            return false;
        if ( resultGraphics.stateHead == null ) {
            if ( other.stateHead != null )
                return false;
        } else if ( !resultGraphics.stateHead.equals(other.stateHead) )
            return false;
        if ( Float.floatToIntBits(resultGraphics.pageScale) != Float.floatToIntBits(other.pageScale) )
            return false;
        if ( resultGraphics.pageUnit != other.pageUnit )
            return false;
        if ( resultGraphics.renderMode != other.renderMode )
            return false;
        if ( resultGraphics.origin == null ) {
            if ( other.origin != null )
                return false;
        } else if ( !resultGraphics.origin.equals(other.origin) )
            return false;
        if ( resultGraphics.fontQuality != other.fontQuality )
            return false;
        if ( resultGraphics.textAntialiasMode != other.textAntialiasMode )
            return false;
        if ( resultGraphics.currentMatrix == null ) {
            if ( other.currentMatrix != null )
                return false;
        } else if ( !resultGraphics.currentMatrix.equals(other.currentMatrix) )
            return false;
        if ( resultGraphics.visibleBounds == null )
            return other.visibleBounds == null;
        return resultGraphics.visibleBounds.equals(other.visibleBounds);
    }
}

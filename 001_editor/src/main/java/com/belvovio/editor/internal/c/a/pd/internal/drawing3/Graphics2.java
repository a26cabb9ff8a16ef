package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.converters2.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.converters2.StringFormatConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imaging.internal.serialization.StreamBackedList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.core.Argument;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageEffectsApplier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterImageOptions;
import com.belvovio.editor.internal.imaging.internal.effects.PlainObject;
import com.belvovio.editor.internal.imaging.internal.effects.DefaultedTextDrawEffect;
import com.belvovio.editor.internal.imaging.internal.effects.GradientEffect;
import com.belvovio.editor.internal.imaging.internal.effects.QuadPointEffect;
import com.belvovio.editor.internal.imaging.internal.effects.FlagElement;
import com.belvovio.editor.internal.imaging.internal.effects.PolygonEffect;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleFillEffect;
import com.belvovio.editor.internal.imaging.internal.effects.GraphicElement;
import com.belvovio.editor.internal.imaging.internal.effects.StrokeOperation;
import com.belvovio.editor.internal.imaging.internal.effects.FillEllipseOperation;
import com.belvovio.editor.internal.imaging.internal.effects.DrawEllipseOperation;
import com.belvovio.editor.internal.imaging.internal.effects.LineOperation;
import com.belvovio.editor.internal.imaging.internal.effects.BrushFillOperation;
import com.belvovio.editor.internal.imaging.internal.effects.RoundedRectOperation;
import com.belvovio.editor.internal.imaging.internal.effects.PolylineOperation;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleOperation;
import com.belvovio.editor.internal.imaging.internal.effects.PolylineEffect;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleEffect;
import com.belvovio.editor.internal.imaging.internal.effects.BrushFillEffect;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleOffsetEffect;
import com.belvovio.editor.internal.imaging.internal.effects.PointArrayEffect;
import com.belvovio.editor.internal.imaging.internal.effects.FillElement;
import com.belvovio.editor.internal.imaging.internal.effects.FontEffect;
import com.belvovio.editor.internal.imaging.internal.effects.TextDrawEffect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.i.internal.disposal.Releasable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.threading.SyncLock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Provides an interface for drawing to image objects.
 * 
 * Note: the current implementation allows drawing in the context of RasterImage4
 * only (except the {@code beginUpdate} helper method).
 */
public final class Graphics2 {
    /**
     * Scale for italic text.
     * 
     *  Value is 1.3.
     */
    public static final float ITALIC_SCALE = 1.3f;
    /**
     * Scale for bold text.
     * 
     *  Value is 1.05.
     */
    public static final float BOLD_SCALE = 1.05f;
    
    private final RasterImage2 image;    
    private final SyncLock updateLock;
    
    private static final String SOURCE_IMAGE_NAME = "sourceImage";
    private static final String POINTS_NAME = "points";
    private static final String PEN_NAME = "pen";
    private static final String BRUSH_NAME = "brush";
    private static final String RECTS_NAME = "rects";
    private static final String IMAGE_NAME = "image";
    private static final String DEST_POINTS_NAME = "destPoints";
    
    private boolean inBeginUpdate;
    private Recorder recorder;
    private Matrix2 transform;    
    private int compositingQuality = 0;
    private int interpolationMode = 0;
    private int smoothingMode = 0;
    private int textRenderingHint = 0;
    private Region2 clip;
    private int pageUnit = 3;
    private float pageScale = 1.0f;
        
    /**
     * Create a new instance of the Graphics class that is bound to the given image.
     * 
     * @param sourceImage
     */
    public Graphics2(RasterImage2 sourceImage) {
        // The lock is created before the null check, so it exists whenever construction succeeds.
        updateLock = new SyncLock();        
        
        if (sourceImage == null) {
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        } else {
            this.image = sourceImage;
            // The default clip is the full image rectangle, from (0,0) with the image width and
            // height. A 640x480 image starts with a 640x480 clip.
            this.clip = new Region2(new Rectangle2(0, 0, this.image.getWidth(), this.image.getHeight()));
        }
    }

    /**
     * return dpi for current platform
     * 
     * @return float
     */
    public float getDpiX() {
        // A platform context is created for each call and always closed, even if reading the DPI
        // throws.
        GraphicsContext2 context = GraphicsContext2.create();
        try {
            return context.getHorizontalDpi();
        } finally {
            context.close();
        }
    }

    /**
     * return dpi for current platform
     * 
     * @return float
     */
    public float getDpiY() {
        GraphicsContext2 context = GraphicsContext2.create();
        try {
            return context.getVerticalDpi();
        } finally {
            context.close();
        }
    }
    
    /**
     * Specifies the unit of measure for the given page.
     */
    public int getPageUnit(){
        return pageUnit;
    }
    public void setPageUnit(int value){
        pageUnit = value;
    }

    /**
     * Gets or sets the scaling between world units and page units for this Graphics.
     */
    public float getPageScale(){
        return pageScale;
    }
    public void setPageScale(float value){
        pageScale = value;
    }

    /**
     * Gets or sets a clipping region for this Graphics.
     */
    public Region2 getClip(){
        // Returns the live region, not a copy. Changes made to it affect only effects recorded or
        // rendered afterwards, because each effect takes a deep clone.
        return clip;
    }
    public void setClip(Region2 value){
        clip = value;
    }
    
    /**
     * Gets the world transformation matrix of this Graphics.
     */
    public Matrix2 getTransform(){
        return transform;
    }
    public void setTransform(Matrix2 value){
        transform = value;
    }
    
    /**
     * Gets the flag that shows whether it was called BeginUpdate.
     * 
     *  Returns <c>true</c> if [in begin update call]; otherwise, <c>false</c>.
     */
    public boolean isInBeginUpdateCall() { return inBeginUpdate; }

    public RasterImage2 getImage() {
        return image;
    }

    /**
     * Gets or sets the rendering quality of composited images drawn to the Graphics
     * surface.
     */
    public int getCompositingQuality() {
        return compositingQuality;
    }

    public void setCompositingQuality(int compositingQuality) {
        this.compositingQuality = compositingQuality;
    }
    
    /**
     * Gets or sets the interpolation mode associated with this Graphics.
     */
    public int getInterpolationMode() {
        return interpolationMode;
    }
    
    public void setInterpolationMode(int interpolationMode) {
        this.interpolationMode = interpolationMode;
    }
    
    /**
     * Gets or sets a value indicating the rendering quality for the Graphics
     * object.
     */
    public int getSmoothingMode() {
        return smoothingMode;
    }
    
    public void setSmoothingMode(int smoothingMode) {
        this.smoothingMode = smoothingMode;
    }

    /**
     * Gets or sets the rendering mode for text associated with this Graphics
     * object.
     */
    public int getTextRenderingHint() {
        return textRenderingHint;
    }
    
    public void setTextRenderingHint(int textRenderingHint) {
        this.textRenderingHint = textRenderingHint;
    }

    /**
     * Resets the transformation matrix of this Graphics to the identity matrix.
     */
    public void resetTransform() {
        // The transform starts as null. Until setTransform supplies a matrix, this and every other
        // transform operation below are silent no-ops, and effects receive a null transform.
        if (transform != null) {
            transform.reset();
        }
    }

    /**
     * Replaces the world transformation matrix of this Graphics with the product
     * of itself and another matrix in specified order.
     *
     * @param delta
     */
    public void multiplyTransform(Matrix2 delta) {
        if (transform != null) {
            transform.multiply(delta);
        }
    }

    /**
     * Replaces the world transformation matrix of this Graphics with the product
     * of itself and another matrix in specified order.
     *
     * @param matrix
     * @param order
     */
    public void multiplyTransform(Matrix2 matrix, int order) {
        if (transform != null) {
            transform.multiply(matrix, order);
        }
    }

    /**
     * Translates the transformation matrix for this Graphics by the specified
     * dimensions in specified order.
     *
     * @param dx
     * @param dy
     */
    public void translateTransform(float dx, float dy) {
        if (transform != null) {
            transform.translate(dx, dy);
        }
    }

    /**
     * Translates the transformation matrix for this Graphics by the specified
     * dimensions in specified order.
     *
     * @param dx
     * @param dy
     * @param order
     */
    public void translateTransform(float dx, float dy, int order) {
        if (transform != null) {
            transform.translate(dx, dy, order);
        }
    }

    /**
     * Scales the transformation matrix for this Graphics by the specified scale
     * vector in specified order.
     *
     * @param sx
     * @param sy
     */
    public void scaleTransform(float sx, float sy) {                
        if (transform != null) {
            transform.scale(sx, sy);
        }        
    }

    /**
     * Scales the transformation matrix for this Graphics by the specified scale
     * vector in specified order.
     *
     * @param sx
     * @param sy
     * @param order
     */
    public void scaleTransform(float sx, float sy, int order) {
        if (transform != null) {
            transform.scale(sx, sy, order);
        }        
    }

    /**
     * Rotates the transformation matrix for this Graphics by the specified angle
     * in specified order.
     *
     * @param angle
     */
    public void rotateTransform(float angle) {
        if (transform != null) {
            transform.rotate(angle);
        }        
    }

    /**
     * Rotates the transformation matrix for this Graphics by the specified angle
     * in specified order.
     *
     * @param angle
     * @param order
     */
    public void rotateTransform(float angle, int order) {
        if (transform != null) {
            transform.rotate(angle, order);
        }        
    }

    /**
     * Starts a recording sequence of drawing commands. Execution of the drawing
     * instructions is postponed until the {@code endUpdate} call.
     *
     * Note: the implementation records every drawing call as an effect, either in
     * memory or in a temporary file, depending on the image cache settings.
     *
     * Note: calling this method while a recording is active first flushes the
     * active recording; {@code endUpdate} does nothing when no recording is active.
     */
    public void beginUpdate() {
        // Calling this again while a recording is active first flushes and closes the current
        // recording through endUpdate. Effects recorded so far are rendered before the new
        // recording starts.
        updateLock.enter();
        if (inBeginUpdate) {
            endUpdate();
        }
        inBeginUpdate = true;        
        // The recorder type follows the image cache settings. A file-backed cache gets a
        // FileRecorder that keeps effects in a temporary file. Otherwise effects are held in
        // memory.
        if (image.getCacheSettings().isFileBacked()) {
            recorder = new FileRecorder(this);            
        } else {
            recorder = new MemoryRecorder(this);
        }
        updateLock.exit();        
    }
    
    /**
     * Performs recorded drawing sequence previously started by {@code beginUpdate}
     * and flush all the operations to the underlying image instance.
     *
     * See also {@code beginUpdate}.
     */
    public void endUpdate() {
        // Does nothing when no recording is active, so extra or unmatched calls are harmless.
        updateLock.enter();
        try {
            if (!inBeginUpdate) {
                return;
            }
            // The flag is cleared before flushing. From here on, drawing calls render immediately
            // instead of joining the batch being flushed.
            inBeginUpdate = false;
            // An empty recording skips rendering entirely, but the recorder is still disposed. For
            // a FileRecorder, disposing deletes its temporary file.
            if (recorder.getItems().size() > 0) {
                flushRecorded();
            }
            recorder.dispose();
            recorder = null;         
        } finally {
            updateLock.exit();            
        }        
    }

    /**
     * Clears the complete drawing surface and fills it with the specified
     * background color.
     *
     * @param backgroundColor
     */
    public void clear(Color2 backgroundColor) {
        // Subject to recording like any drawing call: inside beginUpdate the clear is queued in
        // order with other effects.
        PlainObject clear = new PlainObject();
        clear.setMatrix(backgroundColor);                    
        recordEffect(clear);        
    }
    
     /**
     * Draws a line connecting two Point structures.
     *
     * @param pen
     * @param startingPoint
     * @param endingPoint
     */
    public void drawLine(Pen2 pen, Point2 startingPoint, Point2 endingPoint) {
        drawLine(pen, Point2.to_PointF(startingPoint), Point2.to_PointF(endingPoint));
    }

    /**
     * Draws a line connecting two PointF structures.
     *
     * @param pen Pen object that determines the color, width, and style of the line.
     * @param startingPoint
     * @param endingPoint
     */
    public void drawLine(Pen2 pen, PointF2 startingPoint, PointF2 endingPoint) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }        
        LineOperation line = new LineOperation();
        line.setStartPoint(startingPoint);
        line.setEndPoint(endingPoint);
        line.setImage(pen);        
        recordEffect(line);
        
    }    

    /**
     * Draws a line connecting the points specified by the coordinate pairs.
     *
     * @param pen
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    public void drawLine(Pen2 pen, int x1, int y1, int x2, int y2) {
        drawLine(pen, new Point2(x1, y1), new Point2(x2, y2));
    }

    /**
     * Draws a line connecting the points specified by the coordinate pairs.
     *
     * @param pen
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    public void drawLine(Pen2 pen, float x1, float y1, float x2, float y2) {
        drawLine(pen, new PointF2(x1, y1), new PointF2(x2, y2));
    }    
    
    /**
     * Draws a sequence of connected lines defined by Point structures.
     *
     * @param pen Pen object that determines the color, width, and style of the line.
     * @param points Array of Point structures that represent the points to connect.
     */
    public void drawLines(Pen2 pen, Point2 [] points) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        if (points == null) {
            throw new ArgumentNullException(POINTS_NAME);
        }
        // With n points, n-1 separate line effects are recorded, one per consecutive pair. Fewer
        // than 2 points is rejected, not treated as a no-op.
        if (points.length < 2) {
            throw new ArgumentException("The points array should contain at least 2 elements.");
        }
        for (int i = 1; i < points.length; i++) {
            drawLine(pen, points[i - 1], points[i]);
        }
    }

    /**
     * Draws a series of line segments that connect an array of structure.
     *
     * @param pen
     * @param points
     */
    public void drawLines(Pen2 pen, PointF2 [] points) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        if (points == null) {
            throw new ArgumentNullException(POINTS_NAME);
        }
        // Same rule as the Point2 overload. Three points give two segments, from 0 to 1 and from 1
        // to 2.
        if (points.length < 2) {
            throw new ArgumentException("The points array should contain at least 2 elements.");
        }
        for (int i = 1; i < points.length; i++) {
            drawLine(pen, points[i - 1], points[i]);
        }        
    }    

    /**
     * Draws a filled rectangle specified by a coordinate pair, a width, and a height.
     *
     * @param brush
     * @param rect
     */
    public void fillRectangle(Brush2 brush, Rectangle2 rect) {
        fillRectangle(brush, RectangleF2.to_RectangleF(rect));        
    }

    /**
     * Draws a filled rectangle specified by a coordinate pair, a width, and a height.
     *
     * @param brush
     * @param rect
     */
    public void fillRectangle(Brush2 brush, RectangleF2 rect) {
        if (brush == null) {
            throw new ArgumentNullException(BRUSH_NAME);
        }
        FillElement fillRectangle = new FillElement();
        fillRectangle.setStyle(brush);
        fillRectangle.setBounds(rect);
        recordEffect(fillRectangle);
    }

    /**
     * Draws a filled rectangle specified by a coordinate pair, a width, and a height.
     *
     * @param brush
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void fillRectangle(Brush2 brush, float x, float y, float width, float height) {
        fillRectangle(brush, new RectangleF2(x, y, width, height));
    }

    /**
     * Draws a filled rectangle specified by a coordinate pair, a width, and a height.
     *
     * @param brush
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void fillRectangle(Brush2 brush, int x, int y, int width, int height) {
        fillRectangle(brush, new RectangleF2(x, y, width, height));
    }

    /**
     * Fills the interiors of a series of rectangles with a Brush structure.
     *
     * @param brush
     * @param rects
     */
    public void fillRectangles(Brush2 brush, Rectangle2 [] rects) {
        if (brush == null) {
            throw new ArgumentNullException(BRUSH_NAME);
        }
        if (rects == null) {
            throw new ArgumentNullException(RECTS_NAME);
        }
        // Each rectangle becomes its own effect. An empty array records nothing and does not
        // throw.
        for (Rectangle2 rect : rects) {
            fillRectangle(brush, rect);
        }
    }

    /**
     * Fills the interiors of a series of rectangles with a Brush structure.
     *
     * @param brush
     * @param rects
     */
    public void fillRectangles(Brush2 brush, RectangleF2  [] rects) {
        if (brush == null) {
            throw new ArgumentNullException(BRUSH_NAME);
        }
        if (rects == null) {
            throw new ArgumentNullException(RECTS_NAME);
        }
        for (RectangleF2 rect : rects) {
            fillRectangle(brush, rect);
        }        
    }

    /**
     * Draws a rectangle specified by a coordinate pair, a width, and a height.
     *
     * @param pen
     * @param rect
     */
    public void drawRectangle(Pen2 pen, RectangleF2 rect) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        
        RectangleOperation drawRectangle = new RectangleOperation();
        drawRectangle.setRectangle(rect);
        drawRectangle.setImage(pen);
        recordEffect(drawRectangle);
    }

    /**
     * Draws a rectangle specified by a coordinate pair, a width, and a height.
     *
     * @param pen Pen structure that determines the color, width, and style of the rectangle.
     * @param rect Rectangle structure that represents the rectangle to draw.
     */
    public void drawRectangle(Pen2 pen, Rectangle2 rect) {
        drawRectangle(pen, RectangleF2.to_RectangleF(rect));
    }
    
    /**
     * Draws a rectangle specified by a coordinate pair, a width, and a height.
     *
     * @param pen
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void drawRectangle(Pen2 pen, float x, float y, float width, float height) {
        drawRectangle(pen, new RectangleF2(x, y, width, height));
    }

    /**
     * Draws a rectangle specified by a coordinate pair, a width, and a height.
     *
     * @param pen
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void drawRectangle(Pen2 pen, int x, int y, int width, int height) {
        drawRectangle(pen, new RectangleF2(x, y, width, height));
    }

    /**
     * Draws a series of rectangles specified by structures.
     *
     * @param pen
     * @param rects
     */
    public void drawRectangles(Pen2 pen, RectangleF2 [] rects) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        if (rects == null) {
            throw new ArgumentNullException(RECTS_NAME);
        }
        // Each rectangle is validated and recorded individually through the single-rectangle
        // overload. An empty array records nothing.
        for (RectangleF2 rect : rects) {
            drawRectangle(pen, rect);
        }        
    }

    /**
     * Draws a series of rectangles specified by structures.
     *
     * @param pen
     * @param rects
     */
    public void drawRectangles(Pen2 pen, Rectangle2[] rects) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        if (rects == null) {
            throw new ArgumentNullException(RECTS_NAME);
        }
        for (Rectangle2 rect : rects) {
            drawRectangle(pen, rect);
        }
    }    

    /**
     * Draws an ellipse specified by a bounding structure.
     *
     * @param pen
     * @param rect
     */
    public void drawEllipse(Pen2 pen, RectangleF2 rect) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        RectangleFillEffect drawEllipse = new RectangleFillEffect();
        drawEllipse.setImage(pen);
        drawEllipse.setBounds(rect);
        recordEffect(drawEllipse);
    }

    /**
     * Draws an ellipse specified by a bounding structure.
     *
     * @param pen
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void drawEllipse(Pen2 pen, float x, float y, float width, float height) {
       drawEllipse(pen, new RectangleF2(x, y, width, height));
    }

    /**
     * Draws an ellipse specified by a bounding structure.
     *
     * @param pen
     * @param rect
     */
    public void drawEllipse(Pen2 pen, Rectangle2 rect) {
        drawEllipse(pen, RectangleF2.to_RectangleF(rect));

    }

    /**
     * Draws an ellipse specified by a bounding structure.
     *
     * @param pen
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void drawEllipse(Pen2 pen, int x, int y, int width, int height) {
        drawEllipse(pen, new RectangleF2(x, y, width, height));
    }

    /**
     * Draws a polygon defined by an array of PointF structures.
     *
     * @param pen
     * @param points
     */
    public void drawPolygon(Pen2 pen, PointF2 [] points) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        if (points == null) {
            throw new ArgumentNullException(POINTS_NAME);
        }  
        
        PolylineOperation drawPolygon = new PolylineOperation();
        drawPolygon.setImage(pen);        
        drawPolygon.setPoints(points);
        recordEffect(drawPolygon);
    }

    /**
     * Draws a polygon defined by an array of Point structures.
     *
     * @param pen
     * @param points
     */
    public void drawPolygon(Pen2 pen, Point2[] points) {
        // The conversion runs before the pen and array checks in the PointF2 overload.
        drawPolygon(pen, PointConverter.toPointFArray(points));
    }

    /**
     * Draws an image at the location specified.
     *
     * @param image
     * @param point
     */
    public void drawImage(RasterImage2 image, PointF2 point) {
        if (image == null) {
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }
        // The destination size is the image's own size, so this overload places the image without
        // scaling.
        drawImage(image, new RectangleF2(point, Size2.to_SizeF(image.getSize())));
    }

    /**
     * Draws an image at the location specified.
     *
     * @param image
     * @param x
     * @param y
     */
    public void drawImage(RasterImage2 image, float x, float y) {
        if (image == null) {
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }
        drawImage(image, new RectangleF2(new PointF2(x, y), Size2.to_SizeF(image.getSize())));
    }

    /**
     * Draws an image at the location specified.
     *
     * @param image
     * @param destRect
     */
    public void drawImage(RasterImage2 image, RectangleF2 destRect) {
        // These overloads pass interpolation mode 2 explicitly. The interpolationMode property of
        // this graphics is not consulted for the mode argument.
        drawImage(image, destRect, 2, (ImageAttributes2) null);
    }

    /**
     * Draws an image at the location specified.
     *
     * @param image
     * @param destRect
     * @param interpolationMode
     */
    public void drawImage(RasterImage2 image, Rectangle2 destRect, int interpolationMode) {
        drawImage(image, destRect, interpolationMode, (ImageAttributes2) null);
    }

    /**
     * Draws an image at the location specified.
     *
     * @param image
     * @param rect
     * @param interpolationMode
     */
    public void drawImage(RasterImage2 image, RectangleF2 rect, int interpolationMode) {
                if(image == null)
        {
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }        
        // The source rectangle is the whole image, starting at (0,0) and spanning its full width
        // and height.
        drawImage(image, new RectangleF2(0.0f, 0.0f, image.getWidth(), image.getHeight()), rect, interpolationMode, (ImageAttributes2) null);        
    }

    /**
     * Draws an image at the location specified.
     *
     * @param image
     * @param destRect
     * @param interpolationMode
     * @param imageAttr
     */
    public void drawImage(RasterImage2 image, Rectangle2 destRect, int interpolationMode, ImageAttributes2 imageAttr) {
        if(image == null)
        {
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }
        drawImage(image,
                new RectangleF2(0.0f, 0.0f, image.getWidth(), image.getHeight()),
                RectangleF2.to_RectangleF(destRect), interpolationMode, imageAttr);
    }

    /**
     * Draws an image at the location specified.
     *
     * @param image
     * @param destRect
     * @param interpolationMode
     * @param imageAttr
     */
    public void drawImage(RasterImage2 image, RectangleF2 destRect, int interpolationMode, ImageAttributes2 imageAttr) {
        if(image == null)
        {
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }
        drawImage(image, new RectangleF2(0.0f, 0.0f, image.getWidth(), image.getHeight()), destRect, interpolationMode, imageAttr);
        
    }

    /**
     * Draws the specified portion of the specified image at the specified location
     * and with the specified size.
     *
     * @param image
     * @param srcRect
     * @param destRect
     * @param interpolationMode
     */
    public void drawImage(RasterImage2 image, Rectangle2 srcRect, Rectangle2 destRect, int interpolationMode) {
        drawImage(image, RectangleF2.to_RectangleF(srcRect), RectangleF2.to_RectangleF(destRect), interpolationMode, (ImageAttributes2) null);
   }

    /**
     * Draws the specified portion of the specified image at the specified location
     * and with the specified size.
     *
     * @param image
     * @param srcRect
     * @param destRect
     * @param interpolationMode
     */
    public void drawImage(RasterImage2 image, RectangleF2 srcRect, RectangleF2 destRect, int interpolationMode){
        drawImage(image, srcRect, destRect, interpolationMode, (ImageAttributes2) null);
   }

    /**
     * Draws the specified portion of the specified image at the specified location
     * and with the specified size.
     *
     * @param image
     * @param srcRect
     * @param destRect
     * @param interpolationMode
     * @param imageAttr
     */
    public void drawImage(RasterImage2 image, Rectangle2 srcRect, Rectangle2 destRect, int interpolationMode, ImageAttributes2 imageAttr) {
        drawImage(image, RectangleF2.to_RectangleF(srcRect), RectangleF2.to_RectangleF(destRect), interpolationMode, imageAttr);        
    }

    /**
     * Draws the specified portion of the specified image at the specified location
     * and with the specified size.
     *
     * @param image
     * @param srcRect
     * @param destRect
     * @param interpolationMode
     * @param imageAttr
     */
    public void drawImage(RasterImage2 image, RectangleF2 srcRect, RectangleF2 destRect, int interpolationMode, ImageAttributes2 imageAttr) {
        if(image == null)
        {
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }
        GraphicElement drawImageExt = new GraphicElement();
        drawImageExt.setTarget(image);
        drawImageExt.setDestBounds(destRect);
        drawImageExt.setClipBounds(srcRect);
        drawImageExt.setMode(interpolationMode);
        drawImageExt.setPen(imageAttr);
        recordEffect(drawImageExt);
   }

    /**
     * Draws an image within the given parallelogram, applying the specified transformation.
     *
     * @param image
     * @param destPoints
     */
    public void drawImage(RasterImage2 image, Point2 [] destPoints) {
        if (image == null) {
            throw new ArgumentNullException(IMAGE_NAME);
        }
        // The whole image bounds are used as the source rectangle.
        drawImage(image, destPoints, image.getBounds(), 2, (ImageAttributes2) null);
    }

    /**
     * Draws an image within the given parallelogram, applying the specified transformation.
     *
     * @param image
     * @param destPoints
     * @param srcRect
     */
    public void drawImage(RasterImage2 image, Point2 [] destPoints, Rectangle2 srcRect) {
        drawImage(image, destPoints, srcRect, 2, (ImageAttributes2) null);
    }

    /**
     * Draws an image within the given parallelogram, applying the specified transformation.
     *
     * @param image
     * @param destPoints
     * @param srcRect
     * @param interpolationMode
     */
    public void drawImage(RasterImage2 image, Point2 [] destPoints, Rectangle2 srcRect, int interpolationMode) {
        drawImage(image, destPoints, srcRect, interpolationMode, (ImageAttributes2) null);
    }

    /**
     * Draws an image within a given parallelogram, applying the specified transformation.
     *
     * @param image
     * @param destPoints Array of three points that represent the upper-left, upper-right, and lower-left corners of the parallelogram.
     * @param srcRect Rectangle structure that represents the portion of the image to use when drawing.
     * @param interpolationMode
     * @param attributes
     */
    public void drawImage(RasterImage2 image, Point2 [] destPoints, Rectangle2 srcRect, int interpolationMode, ImageAttributes2 attributes) {
        if (destPoints == null) {
            throw new ArgumentNullException(DEST_POINTS_NAME);
        }
        // The parallelogram needs exactly three corners, upper-left, upper-right and lower-left.
        // Any other count is rejected before conversion.
        if (destPoints.length != 3) {
            throw new ArgumentOutOfRangeException(DEST_POINTS_NAME, "The array must contain exactly 3 points and represent the upper-left, upper-right, and lower-left corners of the parallelogram.");
        }

        // Image null checking is left to the PointF2 overload, which runs after destPoints has
        // been validated and converted.
        drawImage(image, PointConverter.toPointFArray(destPoints), RectangleF2.to_RectangleF(srcRect), interpolationMode, attributes);
    }

    /**
     * Draws an image within the given parallelogram.
     *
     * @param image
     * @param destPoints
     */
    public void drawImage(RasterImage2 image, PointF2 [] destPoints) {
        if (image == null) {
            throw new ArgumentNullException(IMAGE_NAME);
        }
        // Without a source rectangle, the full image from (0,0) is used.
        drawImage(image, destPoints, new RectangleF2(0.0f, 0.0f, image.getWidth(), image.getHeight()), 2, (ImageAttributes2) null);
    }

    /**
     * Draws an image within the given parallelogram.
     *
     * @param image
     * @param destPoints
     * @param srcRect
     */
    public void drawImage(RasterImage2 image, PointF2 [] destPoints, RectangleF2 srcRect) {
        drawImage(image, destPoints, srcRect, 2, (ImageAttributes2) null);        
    }

    /**
     * Draws an image within the given parallelogram.
     *
     * @param image
     * @param destPoints
     * @param srcRect
     * @param interpolationMode
     */
    public void drawImage(RasterImage2 image, PointF2 [] destPoints, RectangleF2 srcRect, int interpolationMode) {
        drawImage(image, destPoints, srcRect, interpolationMode, (ImageAttributes2) null);        
    }

    /**
     * Draws an image within a given parallelogram, applying the specified transformation.
     *
     * @param image
     * @param destPoints
     * @param srcRect
     * @param interpolationMode
     * @param attributes
     */
    public void drawImage(RasterImage2 image, PointF2 [] destPoints, RectangleF2 srcRect, int interpolationMode, ImageAttributes2 attributes) {
        if (image == null) {
            throw new ArgumentNullException(IMAGE_NAME);
        }
        if (destPoints == null) {
            throw new ArgumentNullException(DEST_POINTS_NAME);
        }
        if (destPoints.length != 3) {
            throw new ArgumentOutOfRangeException(DEST_POINTS_NAME, "The array must contain exactly 3 points and represent the upper-left, upper-right, and lower-left corners of the parallelogram.");
        }
        
        StrokeOperation drawImage = new StrokeOperation();
        drawImage.setPen(image);
        drawImage.setPoints(destPoints);
        drawImage.setTransform(srcRect);
        // The interpolation mode passed in is stored on the effect as is.
        drawImage.setLineWidth(interpolationMode);
        drawImage.setBrush(attributes);        
        recordEffect(drawImage);
    }

    /**
     * Draws an image at the location specified by a coordinate pair and, optionally, a
     * size.
     *
     * @param image
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void drawImage(RasterImage2 image, float x, float y, float width, float height) {
        drawImage(image, new RectangleF2(x, y, width, height));
    }

    /**
     * Draws an image at the location specified by a coordinate pair and, optionally, a
     * size.
     *
     * @param image
     * @param point
     */
    public void drawImage(RasterImage2 image, Point2 point) {
        if (image == null) {
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }
        drawImage(image, new RectangleF2(Point2.to_PointF(point), Size2.to_SizeF(image.getSize())));
    }

    /**
     * Draws an image at the location specified by a coordinate pair and, optionally, a
     * size.
     *
     * @param image
     * @param x
     * @param y
     */
    public void drawImage(RasterImage2 image, int x, int y) {
        if (image == null) {
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }
        // The destination is the image size at (x, y), giving a one-to-one placement.
        drawImage(image, new RectangleF2(x, y, image.getWidth(), image.getHeight()));
    }

    /**
     * Draws an image at the location specified by a coordinate pair and, optionally, a
     * size.
     *
     * @param image
     * @param rect
     */
    public void drawImage(RasterImage2 image, Rectangle2 rect) {
        drawImage(image, RectangleF2.to_RectangleF(rect));
    }

    /**
     * Draws an image at the location specified by a coordinate pair and, optionally, a
     * size.
     *
     * @param image
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void drawImage(RasterImage2 image, int x, int y, int width, int height) {
        drawImage(image, new RectangleF2(x, y, width, height));
    }

    /**
     * Draws an image at the specified location using the original physical size.
     *
     * @param image
     * @param point
     */
    public void drawImageUnscaled(RasterImage2 image, Point2 point) {
        if(image == null){
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }
        // The rectangle takes the image's own size at the given point.
        drawImageUnscaled(image, new Rectangle2(point, image.getSize()));        
    }

    /**
     * Draws an image at the specified location using the original physical size.
     *
     * @param image
     * @param x
     * @param y
     */
    public void drawImageUnscaled(RasterImage2 image, int x, int y) {
        if(image == null){
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }
        drawImageUnscaled(image, new Rectangle2(x, y, image.getWidth(), image.getHeight()));
    }

    /**
     * Draws an image at the specified location using the original physical size.
     *
     * @param image
     * @param rect
     */
    public void drawImageUnscaled(RasterImage2 image, Rectangle2 rect) {
        if(image == null){
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }
                
        DrawEllipseOperation drawImageUnscaled = new DrawEllipseOperation();
        drawImageUnscaled.setTarget(image);
        drawImageUnscaled.setDestBounds(RectangleF2.to_RectangleF(rect));
        recordEffect(drawImageUnscaled);
    }

    /**
     * Draws an image at the specified location using the original physical size.
     *
     * @param image
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void drawImageUnscaled(RasterImage2 image, int x, int y, int width, int height) {
        drawImageUnscaled(image, new Rectangle2(x, y, width, height));
    }

    /**
     * Draws a portion of an image at the specified location and of the specified width
     * and height.
     *
     * @param image
     * @param rect
     */
    public void drawImageUnscaledAndClipped(RasterImage2 image, Rectangle2 rect) {
        if (image == null) {
            throw new ArgumentNullException(SOURCE_IMAGE_NAME);
        }
        
        FillEllipseOperation drawImageUnscaledAndClipped = new FillEllipseOperation();
        drawImageUnscaledAndClipped.setTarget(image);
        drawImageUnscaledAndClipped.setDestBounds(RectangleF2.to_RectangleF(rect));
        recordEffect(drawImageUnscaledAndClipped);        
    }

    /**
     * Draws an arc from the specified ellipse.
     *
     * @param pen
     * @param x
     * @param y
     * @param width
     * @param height
     * @param startAngle
     * @param sweepAngle
     */
    public void drawArc(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        drawArc(pen, new RectangleF2(x, y, width, height), startAngle, sweepAngle);
    }

    /**
     * Draws an arc representing a portion of an ellipse specified by a coordinate
     * pair, a width, and a height.
     *
     * @param pen
     * @param rect
     * @param startAngle
     * @param sweepAngle
     */
    public void drawArc(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        
        GradientEffect drawArc = new GradientEffect();
        drawArc.setImage(pen);
        drawArc.setBounds(rect);
        drawArc.setShiftX(startAngle);
        drawArc.setShiftY(sweepAngle);
        recordEffect(drawArc);
    }

    /**
     * Draws an arc representing a portion of an ellipse specified by a coordinate
     * pair, a width, and a height.
     *
     * @param pen
     * @param x
     * @param y
     * @param width
     * @param height
     * @param startAngle
     * @param sweepAngle
     */
    public void drawArc(Pen2 pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        drawArc(pen, new RectangleF2(x, y, width, height), startAngle, sweepAngle);
    }

    /**
     * Draws an arc representing a portion of an ellipse specified by a coordinate
     * pair, a width, and a height.
     *
     * @param pen Pen structure that determines the color, width, and style of the arc.
     * @param rect Rectangle structure that defines the boundaries of the ellipse.
     * @param startAngle Angle measured in degrees clockwise from the x-axis to the starting point of the arc.
     * @param sweepAngle Angle measured in degrees clockwise from the startAngle parameter to ending point of the arc.
     */
    public void drawArc(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle) {
        drawArc(pen, RectangleF2.to_RectangleF(rect), startAngle, sweepAngle);
    }

    /**
     * Draws a pie shape defined by an ellipse specified by a coordinate pair, a width,
     * and a height and two radial lines.
     *
     * @param pen
     * @param rect
     * @param startAngle
     * @param sweepAngle
     */
    public void drawPie(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        
        RoundedRectOperation drawPie = new RoundedRectOperation();
        drawPie.setImage(pen);
        drawPie.setRectangle(rect);
        drawPie.setCornerX(startAngle);
        drawPie.setCornerY(sweepAngle);
        recordEffect(drawPie);
    }

    /**
     * Draws a pie shape defined by an ellipse specified by a coordinate pair, a width,
     * and a height and two radial lines.
     *
     * @param pen
     * @param x
     * @param y
     * @param width
     * @param height
     * @param startAngle
     * @param sweepAngle
     */
    public void drawPie(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        drawPie(pen, new RectangleF2(x, y, width, height), startAngle, sweepAngle);
    }

    /**
     * Draws a pie shape defined by an ellipse specified by a coordinate pair, a width,
     * and a height and two radial lines.
     *
     * @param pen
     * @param rect
     * @param startAngle
     * @param sweepAngle
     */
    public void drawPie(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle) {
        drawPie(pen, RectangleF2.to_RectangleF(rect), startAngle, sweepAngle);
    }

    /**
     * Draws a pie shape defined by an ellipse specified by a coordinate pair, a width,
     * and a height and two radial lines.
     *
     * @param pen Pen structure that determines the color, width, and style of the curve.
     * @param x The x-coordinate of the upper-left corner of the rectangular region that defines the ellipse.
     * @param y The y-coordinate of the upper-left corner of the rectangular region that defines the ellipse.
     * @param width Width of the rectangular region that defines the ellipse.
     * @param height Height of the rectangular region that defines the ellipse.
     * @param startAngle
     * @param sweepAngle
     */
    public void drawPie(Pen2 pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        drawPie(pen, new RectangleF2(x, y, width, height), startAngle, sweepAngle);
    }

    /**
     * Draws a cardinal spline through a specified array of PointF structures.
     *
     * @param pen
     * @param points
     */
    public void drawCurve(Pen2 pen, PointF2 [] points) {
        // 0.5 is the default tension for the curve overloads that take none. drawClosedCurve and
        // fillClosedCurve use the same default.
        drawCurve(pen, points, 0.5f);
    }

    /**
     * Draws a Cardinal spline through a specified array of PointF structures using a
     * tension parameter.
     *
     * @param pen
     * @param points
     * @param tension
     */
    public void drawCurve(Pen2 pen, PointF2 [] points, float tension) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        Argument.isNotNull(points, POINTS_NAME);
        
        PolygonEffect drawCurve = new PolygonEffect();
        drawCurve.setImage(pen);
        drawCurve.setPoints(points);
        drawCurve.setThickness(tension);
        recordEffect(drawCurve);
    }

    /**
     * Draws a Cardinal spline through a specified array of PointF structures.
     *
     * @param pen
     * @param points
     * @param offset
     * @param numberOfSegments
     */
    public void drawCurve(Pen2 pen, PointF2 [] points, int offset, int numberOfSegments) {
        drawCurve(pen, points, offset, numberOfSegments, 0.5f);
    }

    /**
     * Draws a Cardinal spline through a specified array of PointF structures using a
     * tension parameter.
     *
     * @param pen
     * @param points
     * @param offset
     * @param numberOfSegments
     * @param tension
     */
    public void drawCurve(Pen2 pen, PointF2 [] points, int offset, int numberOfSegments, float tension) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        // The range is validated before the copy, so arraycopy cannot go out of bounds on bad
        // arguments. For example, offset 1 with 3 segments on a 5-point array draws points[1],
        // points[2] and points[3].
        Argument.checkArrayRange(points, offset, numberOfSegments, POINTS_NAME, "offset", "numberOfSegments");
        // The slice is a fresh array. The effect never sees points outside the requested range.
        PointF2 [] curvePoints = new PointF2[numberOfSegments];
        System.arraycopy(points, offset, curvePoints, 0, numberOfSegments);
        
        drawCurve(pen, curvePoints, tension);     
        
    }

    /**
     * Draws a cardinal spline through a specified array of Point structures.
     *
     * @param pen
     * @param points
     */
    public void drawCurve(Pen2 pen, Point2 [] points) {
        drawCurve(pen, PointConverter.toPointFArray(points));
    }

    /**
     * Draws a Cardinal spline through a specified array of Point structures using a
     * tension parameter.
     *
     * @param pen
     * @param points
     * @param tension
     */
    public void drawCurve(Pen2 pen, Point2 [] points, float tension) {
        drawCurve(pen, PointConverter.toPointFArray(points), tension);
    }

    /**
     * Draws a Cardinal spline through a specified array of Point structures.
     *
     * @param pen
     * @param points
     * @param offset
     * @param numberOfSegments
     * @param tension
     */
    public void drawCurve(Pen2 pen, Point2 [] points, int offset, int numberOfSegments, float tension) {
        drawCurve(pen, PointConverter.toPointFArray(points), offset, numberOfSegments, tension);        
    }

    /**
     * Draws a closed cardinal spline defined by an array of PointF structures.
     *
     * @param pen
     * @param points
     */
    public void drawClosedCurve(Pen2 pen, PointF2 [] points) {
        drawClosedCurve(pen, points, 0.5f);
    }

    /**
     * Draws a closed cardinal spline defined by an array of PointF structures using a
     * specified tension.
     *
     * @param pen
     * @param points
     * @param tension
     */
    public void drawClosedCurve(Pen2 pen, PointF2 [] points, float tension) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        Argument.isNotNull(points, POINTS_NAME);
        
        FlagElement drawClosedCurve = new FlagElement();
        drawClosedCurve.setImage(pen);
        drawClosedCurve.setPoints(points);
        drawClosedCurve.setThickness(tension);
        recordEffect(drawClosedCurve);
    }

    /**
     * Draws a closed cardinal spline defined by an array of Point structures.
     *
     * @param pen
     * @param points
     */
    public void drawClosedCurve(Pen2 pen, Point2 [] points) {
        drawClosedCurve(pen, PointConverter.toPointFArray(points));
    }

    /**
     * Draws a closed cardinal spline defined by an array of Point structures using a
     * specified tension.
     *
     * @param pen
     * @param points
     * @param tension
     */
    public void drawClosedCurve(Pen2 pen, Point2 [] points, float tension) {
        drawClosedCurve(pen, PointConverter.toPointFArray(points), tension);
    }

    /**
     * Draws a Bézier spline defined by four pairs of coordinates.
     *
     * @param pen
     * @param startingPoint
     * @param controlPoint1
     * @param controlPoint2
     * @param endingPoint
     */
    public void drawBezier(Pen2 pen, float startingPoint, float controlPoint1, float controlPoint2, float endingPoint, float controlPoint3, float controlPoint4, float controlPoint5, float controlPoint6) {
        // The eight floats are paired in order into four points. The first pair is the first
        // point, and so on, regardless of the parameter names.
        drawBezier(pen, new PointF2(startingPoint, controlPoint1), new PointF2(controlPoint2, endingPoint), new PointF2(controlPoint3, controlPoint4), new PointF2(controlPoint5, controlPoint6));
    }

    /**
     * Draws a Bézier spline defined by four PointF structures.
     *
     * @param pen
     * @param startingPoint
     * @param controlPoint1
     * @param controlPoint2
     * @param endingPoint
     */
    public void drawBezier(Pen2 pen, PointF2 startingPoint, PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endingPoint) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }        
        QuadPointEffect drawBezier = new QuadPointEffect();
        drawBezier.setImage(pen);
        drawBezier.setPointA(startingPoint);
        drawBezier.setPointC(controlPoint1);
        drawBezier.setPointD(controlPoint2);
        drawBezier.setPointB(endingPoint);
        recordEffect(drawBezier);
    }

    /**
     * Draws a Bézier spline defined by four Point structures.
     *
     * @param pen
     * @param startingPoint
     * @param controlPoint1
     * @param controlPoint2
     * @param endingPoint
     */
    public void drawBezier(Pen2 pen, Point2 startingPoint, Point2 controlPoint1, Point2 controlPoint2, Point2 endingPoint) {
        drawBezier(pen, Point2.to_PointF(startingPoint), Point2.to_PointF(controlPoint1), Point2.to_PointF(controlPoint2), Point2.to_PointF(endingPoint));        
    }

    /**
     * Draws a series of Bézier splines from an array of Point structures.
     *
     * @param pen
     * @param points
     */
    public void drawBeziers(Pen2 pen, Point2 [] points) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        if (points == null) {
            throw new ArgumentNullException(POINTS_NAME);
        }
        // Each curve becomes a separate recorded effect.
        if (points.length < 4) {
            throw new ArgumentOutOfRangeException(POINTS_NAME, "The points array should contain at least 4 points.");
        }
        // The count must be 3k+1 with k at least 1, for example 4, 7 or 10. The first check
        // already rejects fewer than 4.
        if ((points.length - 1) % 3 != 0) {
            throw new ArgumentOutOfRangeException(POINTS_NAME, "The points array should be a multiple of 3 plus 1.");
        }
        // Consecutive curves share their end and start points. Seven points give two curves, from
        // indices 0 to 3 and from 3 to 6.
        for (int i = 0; i + 3 < points.length; i += 3) {
            drawBezier(pen, Point2.to_PointF(points[i]), Point2.to_PointF(points[i + 1]), Point2.to_PointF(points[i + 2]), Point2.to_PointF(points[i + 3]));
        }

    }

    /**
     * Draws a series of Bézier splines from an array of PointF structures.
     *
     * @param pen
     * @param points
     */
    public void drawBeziers(Pen2 pen, PointF2 [] points) {
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        if (points == null) {
            throw new ArgumentNullException(POINTS_NAME);
        }
        if (points.length < 4) {
            throw new ArgumentOutOfRangeException(POINTS_NAME, "The points array should contain at least 4 points.");
        }
        if ((points.length - 1) % 3 != 0) {
            throw new ArgumentOutOfRangeException(POINTS_NAME, "The points array should be a multiple of 3 plus 1.");
        }
        for (int i = 0; i + 3 < points.length; i += 3) {
            drawBezier(pen, points[i], points[i + 1], points[i + 2], points[i + 3]);
        }
    }

    /**
     * Draws the specified text string at the specified location with the specified Brush
     * and Font objects.
     *
     * @param s
     * @param font
     * @param brush
     * @param x
     * @param y
     */
    public void drawString(String s, Font2 font, Brush2 brush, float x, float y) {
        // A zero-size layout rectangle anchors the text at (x, y) without a bounding box. The
        // point overloads use SizeF2.getEmpty for the same purpose.
        drawString(s, font, brush, new RectangleF2(x, y, 0.0f, 0.0f), (Pen3) null);
    }

    /**
     * Draws the specified text string at the specified location with the specified Brush
     * and Font objects.
     *
     * @param s
     * @param font
     * @param brush
     * @param point
     */
    public void drawString(String s, Font2 font, Brush2 brush, PointF2 point) {
        drawString(s, font, brush, new RectangleF2(point, SizeF2.getEmpty()), (Pen3) null);        
    }

    /**
     * Draws the specified text string at the specified location with the specified Brush
     * and Font objects.
     *
     * @param s
     * @param font
     * @param brush
     * @param x
     * @param y
     * @param format
     */
    public void drawString(String s, Font2 font, Brush2 brush, float x, float y, Pen3 format) {
        drawString(s, font, brush, new RectangleF2(x, y, 0.0f, 0.0f), format);
    }

    /**
     * Draws the specified text string at the specified location with the specified Brush
     * and Font objects.
     *
     * @param s
     * @param font
     * @param brush
     * @param point
     * @param format
     */
    public void drawString(String s, Font2 font, Brush2 brush, PointF2 point, Pen3 format) {
        drawString(s, font, brush, new RectangleF2(point, SizeF2.getEmpty()), format);
    }

    /**
     * Draws the specified text string in the specified rectangle with the specified Brush
     * and Font objects.
     *
     * @param s
     * @param font
     * @param brush
     * @param layoutRectangle
     */
    public void drawString(String s, Font2 font, Brush2 brush, RectangleF2 layoutRectangle) {
        drawString(s, font, brush, layoutRectangle, (Pen3) null);
    }

    /**
     * Draws the specified text string in the specified rectangle with the specified Brush
     * and Font objects.
     *
     * @param s
     * @param font
     * @param brush
     * @param layoutRectangle
     * @param format
     */
    public void drawString(String s, Font2 font, Brush2 brush, RectangleF2 layoutRectangle, Pen3 format) {
        drawText(s, font, brush, layoutRectangle, format, false);
    }    

    /**
     * Fills the interior of an ellipse defined by a bounding rectangle specified by a
     * RectangleF structure.
     *
     * @param brush
     * @param rect
     */
    public void fillEllipse(Brush2 brush, RectangleF2 rect) {
        if (brush == null) {
            throw new ArgumentNullException(BRUSH_NAME);
        }
        RectangleEffect fillEllipse = new RectangleEffect();
        fillEllipse.setStyle(brush);
        fillEllipse.setBounds(rect);
        recordEffect(fillEllipse);
    }

    /**
     * Fills the interior of an ellipse defined by a bounding rectangle specified by
     * coordinates and dimensions.
     *
     * @param brush
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void fillEllipse(Brush2 brush, float x, float y, float width, float height) {
        fillEllipse(brush, new RectangleF2(x, y, width, height));
    }

    /**
     * Fills the interior of an ellipse defined by a bounding rectangle specified by a
     * Rectangle structure.
     *
     * @param brush
     * @param rect
     */
    public void fillEllipse(Brush2 brush, Rectangle2 rect) {
        fillEllipse(brush, RectangleF2.to_RectangleF(rect));
    }

    /**
     * Fills the interior of an ellipse defined by a bounding rectangle specified by
     * coordinates and dimensions.
     *
     * @param brush
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void fillEllipse(Brush2 brush, int x, int y, int width, int height) {
        fillEllipse(brush, new RectangleF2(x, y, width, height));
    }

    /**
     * Fills the interior of a pie section defined by an ellipse specified by a
     * bounding structure and two radial lines.
     *
     * @param brush
     * @param rect
     * @param startAngle
     * @param sweepAngle
     */
    public void fillPie(Brush2 brush, Rectangle2 rect, float startAngle, float sweepAngle) {
        fillPie(brush, RectangleF2.to_RectangleF(rect), startAngle, sweepAngle);
    }

    /**
     * Fills the interior of a pie section defined by an ellipse specified by a
     * bounding structure and two radial lines.
     *
     * @param brush
     * @param rect
     * @param startAngle
     * @param sweepAngle
     */
    public void fillPie(Brush2 brush, RectangleF2 rect, float startAngle, float sweepAngle) {
        if (brush == null) {
            throw new ArgumentNullException(BRUSH_NAME);
        }
        RectangleOffsetEffect fillPie = new RectangleOffsetEffect();
        fillPie.setStyle(brush);
        fillPie.setBounds(rect);
        fillPie.setOffsetX(startAngle);
        fillPie.setOffsetY(sweepAngle);
        recordEffect(fillPie);
    }

    /**
     * Fills the interior of a pie section defined by an ellipse specified by a
     * bounding structure and two radial lines.
     *
     * @param brush
     * @param x
     * @param y
     * @param width
     * @param height
     * @param startAngle
     * @param sweepAngle
     */
    public void fillPie(Brush2 brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        fillPie(brush, new RectangleF2(x, y, width, height), startAngle, sweepAngle);
    }

    /**
     * Fills the interior of a pie section defined by an ellipse specified by a
     * bounding structure and two radial lines.
     *
     * @param brush
     * @param x
     * @param y
     * @param width
     * @param height
     * @param startAngle
     * @param sweepAngle
     */
    public void fillPie(Brush2 brush, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        fillPie(brush, new RectangleF2(x, y, width, height), startAngle, sweepAngle);
    }
    
    /**
     * Fills the interior of a polygon defined by an array of points specified by
     * PointF structures.
     *
     * @param brush
     * @param points
     */
    public void fillPolygon(Brush2 brush, PointF2 [] points) {
        fillPolygon(brush, points, 0);
    }

    /**
     * Fills the interior of a polygon defined by an array of points specified by
     * PointF structures using the specified fill mode.
     *
     * @param brush
     * @param points
     * @param fillMode
     */
    public void fillPolygon(Brush2 brush, PointF2 [] points, int fillMode) {
        if (brush == null) {
            throw new ArgumentNullException(BRUSH_NAME);
        }
        if (points == null) {
            throw new ArgumentNullException(POINTS_NAME);
        }
        PointArrayEffect fillPolygonImpl = new PointArrayEffect();
        fillPolygonImpl.setStyle(brush);
        fillPolygonImpl.setPoints(points);
        fillPolygonImpl.setCount(fillMode);        
        recordEffect(fillPolygonImpl);
    }

    /**
     * Fills the interior of a polygon defined by an array of points specified by
     * Point structures.
     *
     * @param brush
     * @param points
     */
    public void fillPolygon(Brush2 brush, Point2 [] points) {
        fillPolygon(brush, points, 0);
    }

    /**
     * Fills the interior of a polygon defined by an array of points specified by
     * Point structures.
     *
     * @param brush
     * @param points
     * @param fillMode
     */
    public void fillPolygon(Brush2 brush, Point2 [] points, int fillMode) {
        // The brush is not checked here. A null brush is reported by the PointF2 overload, after
        // conversion.
        if (points == null) {
            throw new ArgumentNullException(POINTS_NAME);
        }
        // Each point is converted one by one. An empty array yields an empty PointF2 array, which
        // is still recorded.
        PointF2 [] pointsF = new PointF2[points.length];
        for (int i = 0; i < points.length; i++) {
            pointsF[i] = Point2.to_PointF(points[i]);
        }
        fillPolygon(brush, pointsF, fillMode);
    }

    /**
     * Fills the interior of a closed cardinal spline curve defined by an
     * array of PointF structures.
     *
     * @param brush
     * @param points
     */
    public void fillClosedCurve(Brush2 brush, PointF2 [] points) {
        fillClosedCurve(brush, points, 0, 0.5f);
    }

    /**
     * Fills the interior of a closed cardinal spline curve defined by an array of PointF
     * structures using the specified fill mode.
     *
     * @param brush
     * @param points
     * @param fillMode
     */
    public void fillClosedCurve(Brush2 brush, PointF2 [] points, int fillMode) {
        fillClosedCurve(brush, points, fillMode, 0.5f);
    }

    /**
     * Fills the interior of a closed cardinal spline curve defined by an array of PointF
     * structures using the specified fill mode and tension.
     *
     * @param brush
     * @param points
     * @param fillMode
     * @param tension
     */
    public void fillClosedCurve(Brush2 brush, PointF2 [] points, int fillMode, float tension) {
        if (brush == null) {
            throw new ArgumentNullException(BRUSH_NAME);
        }
        if (points == null) {
            throw new ArgumentNullException(POINTS_NAME);
        }
        
        PolylineEffect fillClosedCurveImpl = new PolylineEffect();
        fillClosedCurveImpl.setStyle(brush);
        fillClosedCurveImpl.setCount(fillMode);
        fillClosedCurveImpl.setPoints(points);
        fillClosedCurveImpl.setThickness(tension);                        
        recordEffect(fillClosedCurveImpl);          
    }

    /**
     * Fills the interior of a closed cardinal spline curve defined by an array of Point
     * structures.
     *
     * @param brush
     * @param points
     */
    public void fillClosedCurve(Brush2 brush, Point2 [] points) {
        fillClosedCurve(brush, points, 0, 0.5f);
    }

    /**
     * Fills the interior of a closed cardinal spline curve defined by an array of Point
     * structures using the specified fill mode.
     *
     * @param brush
     * @param points
     * @param fillMode
     */
    public void fillClosedCurve(Brush2 brush, Point2 [] points, int fillMode) {
        fillClosedCurve(brush, points, fillMode, 0.5f);
    }

    /**
     * Fills the interior of a closed cardinal spline curve defined by an array of Point
     * structures using the specified fill mode and tension.
     *
     * @param brush
     * @param points
     * @param fillMode
     * @param tension
     */
    public void fillClosedCurve(Brush2 brush, Point2 [] points, int fillMode, float tension) {
        // As in fillPolygon, a null brush is only rejected by the PointF2 overload.
        if (points == null) {
            throw new ArgumentNullException(POINTS_NAME);
        }
        
        PointF2 [] pointsF = new PointF2[points.length];
        for (int i = 0; i < points.length; i++) {
            pointsF[i] = Point2.to_PointF(points[i]);
        } 

        fillClosedCurve(brush, pointsF, fillMode, tension);
    }    

    /**
     * Draws the specified GraphicsPath.
     *
     * @param pen
     * @param path GraphicsPath to draw.
     */
    public void drawPath(Pen2 pen, GraphicsPath3 path) {
        // The path is checked before the pen, so a call with both null reports "path".
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (pen == null) {
            throw new ArgumentNullException(PEN_NAME);
        }
        
        BrushFillOperation drawPath = new BrushFillOperation();
        drawPath.setBrush(path);
        drawPath.setImage(pen);
        recordEffect(drawPath);
    }

    /**
     * Fills the interior of a path.
     *
     * @param brush
     * @param path
     */
    public void fillPath(Brush2 brush, GraphicsPath3 path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (brush == null) {
            throw new ArgumentNullException(BRUSH_NAME);
        }
        
        BrushFillEffect fillPath = new BrushFillEffect();
        fillPath.setBrush(path);
        fillPath.setStyle(brush);
        recordEffect(fillPath);
    }

    /**
     * Fills the interior of a Region object.
     *
     * @param brush
     * @param region
     */
    public void fillRegion(Brush2 brush, Region2 region) {
        // The region is checked before the brush, so a call with both null reports "region".
        if (region == null) {
            throw new ArgumentNullException("region");
        }
        if (brush == null) {
            throw new ArgumentNullException(BRUSH_NAME);
        }
        
        FontEffect fillRegion = new FontEffect();
        fillRegion.setStyle(brush);
        fillRegion.setFont(region);        
        recordEffect(fillRegion);
    }
    
    /**
     * Measures the specified string when drawn with the specified Font object within the
     * specified layout area.
     *
     * @param text String to measure.
     * @param font Font that defines the text format of the string.
     * @param layoutArea Size structure that specifies the maximum layout area for the text.
     * @param stringFormat StringFormat that represents formatting information, such as line spacing, for the string.
     *
     * @return This method returns a SizeF structure that represents the size of the string specified by the text parameter as drawn with the font parameter and the stringFormat parameter.
     */
    public final SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, Pen3 stringFormat) {
        // The font is converted with its source unit and disposed in the outer finally, even if
        // measuring throws. layoutArea is dereferenced here, so it must not be null.
        FontDescriptor fontLocal = FontUtils.createFontWithSourceUnit(font);
        SizeF2 result;
        try {
            GraphicsContext2 context = GraphicsContext2.create();
            try {
                // A null stringFormat is handed to the converter as is.
                StringFormat2 format = StringFormatConverter.convertStringFormat(stringFormat);
                SizeF2 size =
                        context.measureString(text, fontLocal,
                                new SizeF2(layoutArea.getWidth(), layoutArea.getHeight()),                               
                                format);
                result = new SizeF2(size.getWidth(), size.getHeight());                
            } finally {
                context.close();
            }            
        } finally {
            fontLocal.dispose();
        }
        return result;
    } 

    /**
     * Measures the specified string when drawn with the specified Font object.
     * Italic and bold text widths are widened by {@link #ITALIC_SCALE} and {@link #BOLD_SCALE}.
     *
     * @param font Font that defines the text format of the string.
     * @param text String to measure.
     *
     * @return This method returns a SizeF structure that represents the size of the string specified by the text parameter as drawn with the font parameter.
     */
    public static SizeF2 measureString(Font2 font, String text) {
        // Creates a font in the unit selected by 2, measures on a small throwaway context, and
        // disposes both in nested finally blocks. The context is closed before the font.
        FontDescriptor fontLocal = FontUtils.createFontWithUnit(font, 2);
        SizeF2 result;
        try {
            GraphicsContext2 context = GraphicsContext2.createWithBackground(2, 2, 2);
            try {
                StringFormat2 stringFormat = new StringFormat2(StringFormat2.createTypographic());
                // Adds flag 0x800 on top of the typographic format's own flags, keeping the
                // existing ones.
                stringFormat.setFormatFlags(stringFormat.getFormatFlags() | 0x800);
                                
                SizeF2 size =
                        context.measureString(text, fontLocal, SizeF2.getEmpty(), stringFormat);
                result = new SizeF2(size.getWidth(), size.getHeight());
                // The widening multiplies, and only the width changes. Text 100 wide in bold
                // italic becomes 100 × 1.3 × 1.05 = 136.5. The height stays as measured.
                if (font.getItalic()) {
                    result.setWidth(result.getWidth() * ITALIC_SCALE);
                }
                if (font.getBold()) {
                    result.setWidth(result.getWidth() * BOLD_SCALE);
                }
            } finally {
                context.close();
            }
        } finally {
            fontLocal.dispose();
        }
        return result;
    }

    /**
     * Draws the specified text string the default font at the specified location.
     *
     * @param s String to draw.
     * @param font Font that defines the text format of the string.
     * @param brush Brush that determines the color and texture of the drawn text.
     * @param x The x-coordinate of the upper-left corner of the drawn text.
     * @param y The y-coordinate of the upper-left corner of the drawn text.
     */
    public void drawDefaultString(String s, Font2 font, Brush2 brush, float x, float y) {
        drawDefaultString(s, font, brush, new RectangleF2(x, y, 0.0f, 0.0f), (Pen3) null);
    }

    /**
     * Draws the specified text string the default font in the specified rectangle.
     *
     * @param s String to draw.
     * @param font
     * @param brush Brush that determines the color and texture of the drawn text.
     * @param layoutRectangle Specifies the layout rectangle.
     * @param format StringFormat that specifies formatting attributes. 
     */
    public void drawDefaultString(String s, Font2 font, Brush2 brush, RectangleF2 layoutRectangle, Pen3 format) {
        drawText(s, font, brush, layoutRectangle, format, true);
    }

    /**
     * Applies custom effect to current raster image.
     * 
     *  Note: the custom effect classes should contain a logic of the effect
     * implementation. The Graphics properties (Transform, CompositingQuality,
     * InterpolationMode, etc.) are copied to the effect when it is applied.
     *
     * @param effect
     */
    public void applyEffect(RasterImageOptions effect) {
        // Any properties already set on the effect in the slots that recordEffect fills are
        // overwritten with this graphics' current state.
        if (effect == null) {
            throw new ArgumentNullException("effect");
        }
        
        recordEffect(effect);
    }

    /**
     * Routes one effect either into the active recording or straight to the image. The unlocked
     * check is a fast path. The flag is read again under the lock because endUpdate may clear it
     * in between. In that case the effect is not lost: it falls through to immediate rendering
     * below.
     */
    private void recordEffect(RasterImageOptions effect) {

        boolean rendered = false;
        if (inBeginUpdate) {
            updateLock.enter();
            if (inBeginUpdate) {
                // The graphics state is stamped onto the effect at record time, not at flush time.
                // Later changes to quality, modes, transform or clip therefore do not alter
                // effects that are already recorded. renderEffect copies the same values into the
                // same slots, and the two paths must stay in step so recorded and immediate
                // drawing look alike.
                effect.setResolutionX(compositingQuality);
                effect.setResolutionY(interpolationMode);
                effect.setCompression(textRenderingHint);
                effect.setBitsPerPixel(smoothingMode);
                // The transform and clip are copied, not shared. The caller can go on mutating the
                // live matrix or region without rewriting recorded effects. A null transform or a
                // null clip is passed on as null.
                effect.setPalette(copyTransform());
                effect.setLayout(clip != null ? clip.deepClone() : null);
                recorder.add(effect);
                // The image is flagged as modified when the effect is queued, before any pixel
                // changes. This happens at the latest at endUpdate.
                image.setModified(true);
                rendered = true;
            }            
            updateLock.exit();
        }
        // Reached when no recording was active at either check, including when recording ended
        // concurrently.
        if (!rendered) {
            renderEffect(effect);
        }
    }

    /**
     * Renders a single effect at once over the full image bounds. The image data source is cast to
     * RasterImage4, so this path needs that kind of backing source.
     */
    private void renderEffect(RasterImageOptions effect) {

        effect.setResolutionX(compositingQuality);
        effect.setResolutionY(interpolationMode);
        effect.setCompression(textRenderingHint);
        effect.setBitsPerPixel(smoothingMode);
        effect.setPalette(copyTransform());
        effect.setLayout(clip == null ? null : clip.deepClone());

        ImageEffectsApplier dataSource = new ImageEffectsApplier(TypeHelper.castTo(image.getDataSource(), RasterImage4.class), new ObjectList<RasterImageOptions>(new RasterImageOptions[]{effect}));
        Argb32Loader.render(image.getBounds(), dataSource, image);        
        image.setModified(true);
    }

    /**
     * Renders every recorded effect in one pass over the full image bounds. The image itself is
     * cast to RasterImage4, so the batch path needs that type.
     */
    private void flushRecorded() {
        try {
            ImageEffectsApplier dataSource =
                    new ImageEffectsApplier((RasterImage4) image, recorder.getItems());
            Argb32Loader.render(image.getBounds(), dataSource, image);                       
        } finally {
            // The finally block always empties the list and flushes the cache settings, even when
            // rendering throws. A failed batch is therefore never replayed on the next flush.
            // MemoryRecorder relies on this clear to start a fresh batch.
            recorder.getItems().clear();            
            // The cache flush runs even when rendering fails, after the list has been cleared.
            image.getCacheSettings().flush();
        }
    }
    
    /**
     * Returns an independent copy, so a recorded effect keeps the matrix as it was at record time.
     */
    private Matrix2 copyTransform() {
        if (transform == null) return null;
        return transform.copy();
    }
    
    /**
     * Shared body of drawString and drawDefaultString. useDefaults only selects the
     * DefaultedTextDrawEffect variant, and everything else is identical. The format may be null,
     * while text, font and brush may not.
     */
    private void drawText(String s, Font2 font, Brush2 brush, RectangleF2 layoutRectangle, Pen3 format, boolean useDefaults) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        if (font == null) {
            throw new ArgumentNullException("font");
        }
        if (brush == null) {
            throw new ArgumentNullException(BRUSH_NAME);
        }
        // Both variants receive the same brush, bounds, format, font and text.
        TextDrawEffect drawStringImpl = useDefaults ? new DefaultedTextDrawEffect() : new TextDrawEffect();
        drawStringImpl.setStyle(brush);
        drawStringImpl.setBounds(layoutRectangle);
        drawStringImpl.setPen(format);
        drawStringImpl.setBrush(font);
        drawStringImpl.setText(s);        
        recordEffect(drawStringImpl);
    }
    
    private interface Recorder extends Disposable {
        
        ItemList<RasterImageOptions> getItems();
        
        void add(RasterImageOptions item);
    }

    private static class MemoryRecorder implements Recorder {
        /**
         * This is both the initial list capacity and the batch size that triggers an intermediate
         * flush.
         */
        private final static int CAPACITY = 1024;
        
        private final ItemList<RasterImageOptions> items;
        private final Graphics2 graphics;
        
        public MemoryRecorder(Graphics2 graphics) {
            // The list is created once and reused across batches, because flushRecorded clears it
            // rather than replacing it.
            this.items = new ObjectList<RasterImageOptions>(CAPACITY);
            this.graphics = graphics;
        }
        
        @Override
        public final ItemList<RasterImageOptions> getItems() {
            return items;
        }
        
        @Override
        public final void add(RasterImageOptions item) {
            // flush once the buffer is full so memory use stays bounded
            if (items.size() >= CAPACITY) {
                // The graphics' own flushRecorded is used, so the batch is rendered and cleared
                // through the same path as endUpdate.
                graphics.flushRecorded();
            }           
            items.addItem(item);
        }
        
        @Override
        public final void dispose() {
        }
    }

    /**
     * Has no size cap. Items are written through a StreamBackedList to a temporary file created
     * per recording, and disposing the recorder closes the stream and deletes the file.
     */
    private static class FileRecorder extends DisposableObject2 implements Recorder {
        private final String path;        
        private final FileStream2 stream;
        private final ItemList<RasterImageOptions> items;

        public FileRecorder(Graphics2 graphics) {
            // Every recording gets its own temporary file, created immediately, even if nothing is
            // ever drawn.
            path = PathUtils.getTempFileName();
            stream = FileOperations.createFile(path);
            items = StreamBackedList.createList(RasterImageOptions.class, new ObjectList<RasterImageOptions>(new RasterImageOptions[0]), new BinaryWriter(stream));
        }
        
        @Override
        public final ItemList<RasterImageOptions> getItems() {
            return items;
        }
        
        @Override
        public final void add(RasterImageOptions item) {
            items.addItem(item);
        }
        
        @Override
        protected void releaseUnmanagedResources() {
            // Failures while closing or deleting the temporary file are swallowed, so disposing in
            // endUpdate never throws from cleanup. The base release still runs afterwards.
            try {                
                stream.dispose();
                FileOperations.deleteFile(path);
            } catch (RuntimeException e) {
                // ignore
            }
            super.releaseUnmanagedResources();
        }

        private static final class FileCleanup implements Releasable {

            private final String path;
            private final FileStream2 stream;

            public FileCleanup(String path, FileStream2 stream) {
                this.path = path;
                this.stream = stream;
            }

            @Override
            public void release() {
                stream.close();
                FileOperations.deleteFile(path);
            }
        }
    }
   
}

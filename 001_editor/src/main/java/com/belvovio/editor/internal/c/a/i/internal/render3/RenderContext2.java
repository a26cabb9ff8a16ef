package com.belvovio.editor.internal.c.a.i.internal.render3;

import com.belvovio.editor.internal.bmp.DashPatterns;
import com.belvovio.editor.internal.bmp.FillStyle;
import com.belvovio.editor.internal.bmp.SolidFill;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.graphics.CachedFont;
import com.belvovio.editor.internal.drawing3.Matrix;
import com.belvovio.editor.internal.bmp.RecordBase;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.support.internal.ClxReader;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Playback context of the metafile records: the object table, the saved states, the current
 * position and path, the window/viewport mapping and the world transform, drawn onto the
 * Graphics2D of the target graphics.
 */
public abstract class RenderContext2 {
    /**
     * Stock objects, selected with the high bit of the handle set (GDI stock object order).
     */
    private static final Object[] STOCK_OBJECTS = {
            new SolidFill(Color.WHITE), new SolidFill(Color.LIGHT_GRAY), new SolidFill(Color.GRAY),
            new SolidFill(Color.DARK_GRAY), new SolidFill(Color.BLACK), new SolidFill(null),
            new DashPatterns(DashPatterns.forStyle(0, 0), Color.WHITE),
            new DashPatterns(DashPatterns.forStyle(0, 0), Color.BLACK),
            new DashPatterns(DashPatterns.forStyle(5, 0), null),
            null,
            new CachedFont("Tahoma", 0, 12), new CachedFont("Tahoma", 0, 12), new CachedFont("Tahoma", 0, 12),
            new CachedFont("Tahoma", 1, 12), new CachedFont("Tahoma", 0, 12), null,
            new CachedFont("Tahoma", 0, 12), new CachedFont("Tahoma", 0, 12), null, null
    };

    protected final Rasterizer graphics;

    protected final Graphics2D graphics2D;

    /**
     * The device transform: the transform of the graphics at creation, after the given matrix.
     */
    protected AffineTransform worldTransform;

    /**
     * The transform that EMF records draw under (before page and world transforms).
     */
    protected AffineTransform emfTransform;

    /**
     * The transform that EMF+ records draw under.
     */
    protected AffineTransform emfPlusTransform;

    private DrawingState state = new DrawingState();

    private final Stack<DrawingState> stateStack = new Stack<DrawingState>();

    private final Stack<Rectangle[]> mappingStack = new Stack<Rectangle[]>();

    private final ArrayList<Object> objects = new ArrayList<Object>();

    private final Point penPosition = new Point(0, 0);

    private Rectangle window = new Rectangle(0, 0, 1, 1);

    private Rectangle viewport = new Rectangle(0, 0, 1, 1);

    private Dimension deviceSize;

    private Dimension millimeterSize;

    private double scaleX = 1.0;

    private double scaleY = 1.0;

    private float miterLimit = 10f;

    /**
     * The clip the graphics had when the context was made, in device space.
     */
    private final Shape hostClip;

    private boolean fixedTextMode;

    protected RenderContext2(Rasterizer graphics, Matrix transform) {
        this.graphics = graphics;
        this.graphics2D = graphics.getGraphics2D();
        AffineTransform hostTransform = this.graphics2D.getTransform();
        this.graphics2D.setTransform(new AffineTransform());
        this.hostClip = this.graphics2D.getClip();
        this.graphics2D.setTransform(hostTransform);
        this.worldTransform = new AffineTransform(this.graphics2D.getTransform());
        if (transform != null) {
            this.worldTransform.preConcatenate(transform.getMatrix());
        }
        this.emfTransform = new AffineTransform(this.worldTransform);
        this.emfPlusTransform = new AffineTransform();
        this.state.transform = new AffineTransform();
        this.state.baseTransform = new AffineTransform();
        this.state.patternTransform = new AffineTransform();
        // white brush, black pen, system font
        this.selectObject(0x80000000);
        this.selectObject(0x80000000 | 7);
        this.selectObject(0x80000000 | 13);
        this.reapplyTransform();
    }

    public Graphics2D getGraphics() {
        return this.graphics2D;
    }

    public Graphics2D getGraphics2D() {
        return this.graphics2D;
    }

    public Rasterizer getRenderContext() {
        return this.graphics;
    }

    public DrawingState getState() {
        return this.state;
    }

    /**
     * Puts the graphics back in line with the context: transform and clip of the current state.
     */
    public void syncGraphics() {
        this.reapplyTransform();
    }

    /**
     * The transform from record coordinates to page space: mapping (window to viewport) after the
     * world transform.
     */
    private AffineTransform getRecordTransform() {
        AffineTransform transform = new AffineTransform(this.state.baseTransform);
        transform.concatenate(this.state.transform);
        return transform;
    }

    protected void reapplyTransform() {
        this.graphics2D.setTransform(new AffineTransform());
        this.graphics2D.setClip(this.hostClip);
        AffineTransform transform = new AffineTransform(this.emfTransform);
        this.graphics2D.setTransform(transform);
        if (this.state.clipShape != null) {
            // the clip is kept in page space
            this.graphics2D.clip(this.state.clipShape);
        }
        transform.concatenate(this.getRecordTransform());
        this.graphics2D.setTransform(transform);
    }

    // ---- world transform

    public boolean isFixedTextMode() {
        return this.fixedTextMode;
    }

    public void setFixedTextMode(boolean value) {
        this.fixedTextMode = value;
    }

    public void setTransform(AffineTransform transform) {
        this.state.transform = transform != null ? new AffineTransform(transform) : new AffineTransform();
        this.reapplyTransform();
    }

    /**
     * Combines the world transform as ModifyWorldTransform does: 1 identity, 2 left multiply,
     * 3 right multiply, 4 set.
     */
    public void concatTransform(AffineTransform transform, int mode) {
        AffineTransform result;
        switch (mode) {
            case 1:
                result = new AffineTransform();
                break;
            case 2:
                result = new AffineTransform(this.state.transform);
                result.concatenate(transform);
                break;
            case 3:
                result = new AffineTransform(transform);
                result.concatenate(this.state.transform);
                break;
            default:
                result = new AffineTransform(transform);
                break;
        }
        this.setTransform(result);
    }

    // ---- mapping

    public void setWindowOriginPoint(Point point) {
        this.window.setLocation(point);
        this.updateMapping();
    }

    public void setWindowSizeDimension(Dimension size) {
        this.window.setSize(size);
        this.updateMapping();
    }

    public void setViewportOriginPoint(Point point) {
        this.viewport.setLocation(point);
        this.updateMapping();
    }

    public void setViewportSizeDimension(Dimension size) {
        this.viewport.setSize(size);
        this.updateMapping();
    }

    /**
     * Moves the window origin by (dx, dy) logical units.
     */
    public void offsetWindowOrigin(int dx, int dy) {
        this.window.translate(dx, dy);
        this.updateMapping();
    }

    /**
     * Scales the window extents by xNum / xDenom and yNum / yDenom; a zero denominator changes nothing.
     */
    public void scaleWindowExtent(int xNum, int xDenom, int yNum, int yDenom) {
        if (xDenom != 0 && yDenom != 0) {
            this.window.setSize(this.window.width * xNum / xDenom, this.window.height * yNum / yDenom);
            this.updateMapping();
        }
    }

    /**
     * Moves the viewport origin by (dx, dy) device units.
     */
    public void offsetViewportOrigin(int dx, int dy) {
        this.viewport.translate(dx, dy);
        this.updateMapping();
    }

    /**
     * Scales the viewport extents by xNum / xDenom and yNum / yDenom; a zero denominator changes nothing.
     */
    public void scaleViewportExtent(int xNum, int xDenom, int yNum, int yDenom) {
        if (xDenom != 0 && yDenom != 0) {
            this.viewport.setSize(this.viewport.width * xNum / xDenom, this.viewport.height * yNum / yDenom);
            this.updateMapping();
        }
    }

    /**
     * Maps the window onto the viewport: a window point (wx, wy) goes to
     * vx + (wx - wox) * vw / ww, vy + (wy - woy) * vh / wh.
     */
    private void updateMapping() {
        double sx = this.window.width != 0 ? (double) this.viewport.width / this.window.width : 1.0;
        double sy = this.window.height != 0 ? (double) this.viewport.height / this.window.height : 1.0;
        AffineTransform mapping = AffineTransform.getTranslateInstance(this.viewport.x, this.viewport.y);
        mapping.scale(sx, sy);
        mapping.translate(-this.window.x, -this.window.y);
        this.state.baseTransform = mapping;
        this.reapplyTransform();
    }

    public void setScaleX(double value) {
        this.scaleX = value;
    }

    public void setScaleY(double value) {
        this.scaleY = value;
    }

    public void setDeviceSize(Dimension size) {
        this.deviceSize = size;
    }

    public void setMillimeterSize(Dimension size) {
        this.millimeterSize = size;
    }

    /**
     * Sets the brush origin: pattern brushes are laid from this point.
     */
    public void setRenderOrigin(int x, int y) {
        this.state.patternTransform = AffineTransform.getTranslateInstance(x, y);
    }

    // ---- attributes

    /**
     * 1 alternate, 2 winding.
     */
    public void setPolyFillMode(int mode) {
        this.state.fillMode = mode;
    }

    /**
     * 1 counterclockwise, 2 clockwise.
     */
    public void setArcDirection(int direction) {
        this.state.arcDirection = direction;
    }

    public void setMiterLimit(float value) {
        this.miterLimit = value;
    }

    public void setTextColor(Color color) {
        this.state.foreground = color;
    }

    public void setComposite(Composite composite) {
        this.graphics2D.setComposite(composite);
    }

    // ---- states

    public void saveState() {
        this.stateStack.push(this.state);
        this.state = (DrawingState) this.state.deepClone();
        this.mappingStack.push(new Rectangle[]{new Rectangle(this.window), new Rectangle(this.viewport)});
    }

    /**
     * Restores a saved state: a negative level counts back from the current one, a positive
     * level names the saved state by its number (the first saved is 1).
     */
    public void popStates(int level) {
        int count = level < 0 ? -level : this.stateStack.size() - level + 1;
        while (count-- > 0 && !this.stateStack.isEmpty()) {
            this.state = this.stateStack.pop();
            Rectangle[] mapping = this.mappingStack.pop();
            this.window = mapping[0];
            this.viewport = mapping[1];
        }
        this.reapplyTransform();
    }

    // ---- objects

    /**
     * Puts the object in the first free slot of the object table.
     */
    public int addObject(Object item) {
        for (int i = 0; i < this.objects.size(); i++) {
            if (this.objects.get(i) == null) {
                this.objects.set(i, item);
                return i;
            }
        }
        this.objects.add(item);
        return this.objects.size() - 1;
    }

    /**
     * The object under the handle: stock objects for a handle with the high bit set, else the
     * object table entry, or null.
     */
    public Object getFontObject(int index) {
        if (index < 0) {
            int stock = index & 0x7fffffff;
            return stock < STOCK_OBJECTS.length ? STOCK_OBJECTS[stock] : null;
        }
        return index < this.objects.size() ? this.objects.get(index) : null;
    }

    public void selectObject(int index) {
        Object object = this.getFontObject(index);
        if (object instanceof DashPatterns) {
            this.state.brush = (DashPatterns) object;
        } else if (object instanceof FillStyle) {
            this.state.pen = (FillStyle) object;
        } else if (object instanceof CachedFont) {
            this.state.fillTexture = (CachedFont) object;
            ((CachedFont) object).applyToGraphics(this, 0);
        } else if (object instanceof Shape) {
            this.selectClipRegion((Shape) object);
        }
    }

    /**
     * The family for a font that names none: the symbol charset (2) takes the symbol family; for
     * other charsets the empty name leaves the choice to the pitch and family bits.
     */
    public String selectFontFamily(int charset, int familyHint) {
        return charset == 2 ? "Symbol" : "";
    }

    public void deleteObject(int index) {
        if (index >= 0 && index < this.objects.size()) {
            this.objects.set(index, null);
        }
    }

    /**
     * Makes the region the clip (in record coordinates), or clears the clip for null.
     */
    public void selectClipRegion(Shape region) {
        this.state.clipShape = region != null ? this.getRecordTransform().createTransformedShape(region) : null;
        this.reapplyTransform();
    }

    /**
     * Combines the rectangle (record coordinates) with the clip: 1 intersect, 2 union, 3 xor,
     * 4 difference, 5 copy. Without a clip the whole device (the view bounds) is the clip.
     */
    public void combineClipRect(Rectangle rect, int mode) {
        this.combineClipShape(rect, mode);
    }

    /**
     * Combines the shape (record coordinates) with the clip, with the modes of combineClipRect.
     */
    public void combineClipShape(Shape region, int mode) {
        Area shape = new Area(this.getRecordTransform().createTransformedShape(region));
        Area current = null;
        if (this.state.clipShape != null) {
            current = new Area(this.state.clipShape);
        } else if (this.state.viewBounds != null) {
            current = new Area(this.state.viewBounds);
        }
        switch (mode) {
            case 1:
                if (current != null) {
                    shape.intersect(current);
                }
                break;
            case 2:
                if (current == null) {
                    return;
                }
                shape.add(current);
                break;
            case 3:
                if (current == null) {
                    return;
                }
                shape.exclusiveOr(current);
                break;
            case 4:
                if (current == null) {
                    return;
                }
                current.subtract(shape);
                shape = current;
                break;
            default:
                break;
        }
        this.state.clipShape = shape;
        this.reapplyTransform();
    }

    /**
     * Moves the clip by (dx, dy) record units; without a clip nothing changes.
     */
    public void offsetClipRegion(int dx, int dy) {
        if (this.state.clipShape != null) {
            Point2D delta = this.getRecordTransform().deltaTransform(new Point2D.Double(dx, dy), null);
            this.state.clipShape = AffineTransform.getTranslateInstance(delta.getX(), delta.getY()).createTransformedShape(this.state.clipShape);
            this.reapplyTransform();
        }
    }

    /**
     * Inverts the colors inside the region (record coordinates), as the DSTINVERT raster operation.
     */
    public void invertRegion(Shape region) {
        Composite saved = this.graphics2D.getComposite();
        Paint savedPaint = this.graphics2D.getPaint();
        // an opaque source: the operation skips pixels where the source is transparent
        this.graphics2D.setPaint(Color.BLACK);
        this.graphics2D.setComposite(new RasterOpComposite(0x55, 0));
        this.graphics2D.fill(region);
        this.graphics2D.setComposite(saved);
        this.graphics2D.setPaint(savedPaint);
    }

    // ---- painting

    private boolean isPathOpen() {
        return this.state.path != null && !this.state.pathEnded;
    }

    /**
     * True when the selected pen draws (it is not the null pen).
     */
    public boolean needsPaintUpdate() {
        return this.state.brush != null && this.state.brush.getPaint() != null;
    }

    private void fillRaw(Shape shape) {
        if (this.state.pen == null) {
            return;
        }
        Paint saved = this.graphics2D.getPaint();
        this.state.pen.applyTo(this);
        this.graphics2D.fill(shape);
        this.graphics2D.setPaint(saved);
    }

    private void drawRaw(Shape shape) {
        if (!this.needsPaintUpdate()) {
            return;
        }
        Paint savedPaint = this.graphics2D.getPaint();
        java.awt.Stroke savedStroke = this.graphics2D.getStroke();
        this.graphics2D.setPaint(this.state.brush.getPaint());
        java.awt.Stroke stroke = this.state.brush.getStroke();
        if (stroke instanceof BasicStroke && ((BasicStroke) stroke).getLineJoin() == BasicStroke.JOIN_MITER) {
            BasicStroke basic = (BasicStroke) stroke;
            stroke = new BasicStroke(basic.getLineWidth(), basic.getEndCap(), BasicStroke.JOIN_MITER,
                    Math.max(1f, this.miterLimit), basic.getDashArray(), basic.getDashPhase());
        }
        this.graphics2D.setStroke(stroke);
        this.graphics2D.draw(shape);
        this.graphics2D.setStroke(savedStroke);
        this.graphics2D.setPaint(savedPaint);
    }

    /**
     * Fills the shape with the brush; inside a path bracket nothing is painted.
     */
    public void fillShape(Shape shape) {
        if (this.isPathOpen()) {
            return;
        }
        this.fillRaw(shape);
    }

    /**
     * Outlines the shape with the pen, or adds it to the open path.
     */
    public void addShapePath(Shape shape) {
        if (this.isPathOpen()) {
            this.state.path.append(shape, false);
        } else {
            this.drawRaw(shape);
        }
    }

    public void moveToPoint(int x, int y) {
        if (this.isPathOpen()) {
            this.state.path.moveTo(x, y);
        }
        this.penPosition.setLocation(x, y);
    }

    public void lineToPoint(int x, int y) {
        if (this.isPathOpen()) {
            if (this.state.path.getCurrentPoint() == null) {
                this.state.path.moveTo(this.penPosition.x, this.penPosition.y);
            }
            this.state.path.lineTo(x, y);
        } else {
            this.drawRaw(new Line2D.Float(this.penPosition.x, this.penPosition.y, x, y));
        }
        this.penPosition.setLocation(x, y);
    }

    private GeneralPath polyPath(Point[][] sets, boolean closed) {
        GeneralPath path = new GeneralPath(this.state.fillMode == 1 ? PathIterator.WIND_EVEN_ODD : PathIterator.WIND_NON_ZERO);
        for (Point[] points : sets) {
            if (points == null || points.length < 1) {
                continue;
            }
            path.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; i++) {
                path.lineTo(points[i].x, points[i].y);
            }
            if (closed) {
                path.closePath();
            }
        }
        return path;
    }

    public void drawPolyline(Point[] points) {
        if (points.length < 2) {
            return;
        }
        this.addShapePath(this.polyPath(new Point[][]{points}, false));
    }

    public void drawPolylines(Point[][] sets) {
        for (Point[] points : sets) {
            this.drawPolyline(points);
        }
    }

    /**
     * Draws lines from the current position through the points; the last point becomes the
     * current position.
     */
    public void drawPolylineWhole(Point[] points) {
        if (points.length < 1) {
            return;
        }
        Point[] all = new Point[points.length + 1];
        all[0] = new Point(this.penPosition);
        System.arraycopy(points, 0, all, 1, points.length);
        if (this.isPathOpen()) {
            for (Point point : points) {
                this.lineToPoint(point.x, point.y);
            }
            return;
        }
        this.drawRaw(this.polyPath(new Point[][]{all}, false));
        this.penPosition.setLocation(points[points.length - 1]);
    }

    /**
     * Draws Bezier segments from the current position, three points each; the last end point
     * becomes the current position.
     */
    public void drawPoints(Point[] points) {
        int count = points.length - points.length % 3;
        if (count < 3) {
            return;
        }
        GeneralPath path = this.isPathOpen() ? this.state.path : new GeneralPath();
        if (path.getCurrentPoint() == null || !this.isPathOpen()) {
            path.moveTo(this.penPosition.x, this.penPosition.y);
        }
        for (int i = 0; i < count; i += 3) {
            path.curveTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
        }
        if (!this.isPathOpen()) {
            this.drawRaw(path);
        }
        this.penPosition.setLocation(points[count - 1]);
    }

    public void drawPolygons(Point[][] sets) {
        GeneralPath path = this.polyPath(sets, true);
        if (this.isPathOpen()) {
            this.state.path.append(path, false);
            return;
        }
        this.fillRaw(path);
        this.drawRaw(path);
    }

    public void drawPolygon(Point[] points) {
        this.drawPolygons(new Point[][]{points});
    }

    public void fillPolygons(Point[][] sets) {
        this.drawPolygons(sets);
    }

    public void fillPolygon(Point[] points) {
        this.drawPolygons(new Point[][]{points});
    }

    /**
     * Draws the given path with the pen, or adds it to the open path.
     */
    public void drawPath(GeneralPath path) {
        this.addShapePath(path);
    }

    /**
     * Fills the current path with the brush and closes the bracket.
     */
    public void fillPath() {
        if (this.state.path == null) {
            return;
        }
        GeneralPath path = this.state.path;
        this.state.path = null;
        path.setWindingRule(this.state.fillMode == 1 ? PathIterator.WIND_EVEN_ODD : PathIterator.WIND_NON_ZERO);
        this.fillRaw(path);
    }

    /**
     * Outlines the current path with the pen and closes the bracket.
     */
    public void strokePath() {
        if (this.state.path == null) {
            return;
        }
        GeneralPath path = this.state.path;
        this.state.path = null;
        this.drawRaw(path);
    }

    // ---- path bracket

    /**
     * Opens a new path bracket, dropping any earlier path: the drawing calls add to it from now
     * on instead of painting.
     */
    public void beginPath() {
        this.state.path = new GeneralPath(this.state.fillMode == 1 ? PathIterator.WIND_EVEN_ODD : PathIterator.WIND_NON_ZERO);
        this.state.pathEnded = false;
    }

    /**
     * Closes the bracket; the path stays for the path operations.
     */
    public void endPath() {
        if (this.state.path != null) {
            this.state.pathEnded = true;
        }
    }

    /**
     * Closes the current figure of an open path with a line to its first point.
     */
    public void closeFigure() {
        if (this.isPathOpen() && this.state.path.getCurrentPoint() != null) {
            this.state.path.closePath();
        }
    }

    /**
     * Drops the path and closes the bracket without painting.
     */
    public void abortPath() {
        this.state.path = null;
        this.state.pathEnded = false;
    }

    /**
     * Replaces the curves of the path by line segments.
     */
    public void flattenPath() {
        if (this.state.path == null) {
            return;
        }
        GeneralPath flat = new GeneralPath(this.state.path.getWindingRule());
        flat.append(new FlatteningPathIterator(this.state.path.getPathIterator(null), 0.25), false);
        this.state.path = flat;
    }

    /**
     * Replaces the path by the outline the selected pen would paint along it.
     */
    public void widenPath() {
        if (this.state.path == null || this.state.brush == null || this.state.brush.getStroke() == null) {
            return;
        }
        this.state.path = new GeneralPath(this.state.brush.getStroke().createStrokedShape(this.state.path));
    }

    /**
     * Fills the current path with the brush, outlines it with the pen and closes the bracket.
     */
    public void strokeAndFillPath() {
        if (this.state.path == null) {
            return;
        }
        GeneralPath path = this.state.path;
        this.state.path = null;
        path.setWindingRule(this.state.fillMode == 1 ? PathIterator.WIND_EVEN_ODD : PathIterator.WIND_NON_ZERO);
        this.fillRaw(path);
        this.drawRaw(path);
    }

    /**
     * Combines the current path with the clip (the modes of combineClipRect) and drops the path.
     */
    public void selectClipPath(int mode) {
        if (this.state.path == null) {
            return;
        }
        GeneralPath path = this.state.path;
        this.state.path = null;
        path.setWindingRule(this.state.fillMode == 1 ? PathIterator.WIND_EVEN_ODD : PathIterator.WIND_NON_ZERO);
        this.combineClipShape(path, mode);
    }

    // ---- text

    /**
     * Draws the text of a text record with the selected font and the text color, at its reference
     * point (at the current position with TA_UPDATECP), placed by the text alignment kept in the
     * state (TA_RIGHT 2, TA_CENTER 6; TA_BOTTOM 8, TA_BASELINE 24, else top). The graphics mode 2
     * (advanced) draws with the font turned by its orientation. The spacing of the record, when
     * given, places each character. An opaque background mode, or the ETO_OPAQUE option with the
     * record's rectangle, fills behind the text with the background color; ETO_CLIPPED clips the
     * text to that rectangle. The metafile and the scales (exScale, eyScale of the record) are not
     * needed here: the font is already in record units under the record transform.
     */
    public void drawText(Metafile metafile, RecordBase record, int graphicsMode, float exScale, float eyScale) {
        CachedFont cachedFont = this.state.fillTexture;
        if (record == null || cachedFont == null) {
            return;
        }
        String text = record.getText();
        if (text == null) {
            byte[] bytes = record.getTextBytes();
            if (bytes == null) {
                return;
            }
            text = TextEncodings.getEncoding(ClxReader.toCodePage(cachedFont.getCharset(), 1252)).getString(bytes);
        }
        if (text.isEmpty()) {
            return;
        }
        Font font = graphicsMode == 2 ? cachedFont.getRotatedFont() : cachedFont.getFont();
        if (cachedFont.isBold() || cachedFont.isItalic()) {
            // isBold and isItalic hold the underline and strike-out of the logical font
            Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
            if (cachedFont.isBold()) {
                attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            }
            if (cachedFont.isItalic()) {
                attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            }
            font = font.deriveFont(attributes);
        }
        FontRenderContext context = this.graphics2D.getFontRenderContext();
        int align = this.state.clipMode;
        boolean updatePosition = (align & 1) != 0;
        Point origin = updatePosition ? new Point(this.penPosition) : record.getPosition();
        if (origin == null) {
            return;
        }
        int[] spacing = record.getSpacing();
        boolean pairs = (record.getFlags() & 0x2000) != 0;
        int step = pairs ? 2 : 1;
        boolean spaced = spacing != null && spacing.length >= text.length() * step;
        float width = 0;
        if (spaced) {
            for (int i = 0; i < text.length(); i++) {
                width += spacing[i * step];
            }
        } else {
            width = (float) font.getStringBounds(text, context).getWidth();
        }
        LineMetrics metrics = font.getLineMetrics(text, context);
        float x = origin.x;
        float y = origin.y;
        switch (align & 6) {
            case 6:
                x -= width / 2;
                break;
            case 2:
                x -= width;
                break;
            default:
                break;
        }
        switch (align & 24) {
            case 24:
                break;
            case 8:
                y -= metrics.getDescent();
                break;
            default:
                y += metrics.getAscent();
                break;
        }
        Rectangle box = record.getBounds();
        Shape savedClip = this.graphics2D.getClip();
        Font savedFont = this.graphics2D.getFont();
        Paint savedPaint = this.graphics2D.getPaint();
        AffineTransform savedTransform = this.graphics2D.getTransform();
        try {
            if ((record.getFlags() & 4) != 0 && box != null && !box.isEmpty()) {
                this.graphics2D.clip(box);
            }
            if (this.state.background != null) {
                this.graphics2D.setPaint(this.state.background);
                if ((record.getFlags() & 2) != 0 && box != null && !box.isEmpty()) {
                    this.graphics2D.fill(box);
                } else if (this.state.antialiased) {
                    this.graphics2D.fill(new Rectangle2D.Float(x, y - metrics.getAscent(), width, metrics.getAscent() + metrics.getDescent()));
                }
            }
            // the escapement turns the base line about the reference point
            if (Math.abs(cachedFont.getSize()) > 0.05f) {
                this.graphics2D.rotate(-Math.toRadians(cachedFont.getSize()), origin.x, origin.y);
            }
            this.graphics2D.setFont(font);
            this.graphics2D.setPaint(this.state.foreground != null ? this.state.foreground : Color.BLACK);
            if (spaced) {
                float cx = x;
                float cy = y;
                for (int i = 0; i < text.length(); i++) {
                    this.graphics2D.drawString(text.substring(i, i + 1), cx, cy);
                    cx += spacing[i * step];
                    if (pairs) {
                        cy -= spacing[i * step + 1];
                    }
                }
            } else {
                this.graphics2D.drawString(text, x, y);
            }
        } finally {
            this.graphics2D.setTransform(savedTransform);
            this.graphics2D.setPaint(savedPaint);
            this.graphics2D.setFont(savedFont);
            this.graphics2D.setClip(savedClip);
        }
        if (updatePosition) {
            this.penPosition.setLocation(Math.round(origin.x + width), origin.y);
        }
    }

    public void drawImage(RenderedImage image, AffineTransform transform) {
        this.graphics2D.drawRenderedImage(image, transform);
    }

    /**
     * Draws the src part of the image (all of it for null) into dest with the raster operation
     * (its ROP3 code is bits 16..23), the solid brush color as pattern. Without an image, or for
     * an operation that does not read the source, dest is filled with the pattern.
     */
    public void drawImageWithRaster(int rasterOp, BufferedImage image, Rectangle dest, Rectangle src) {
        int rop = (rasterOp >> 16) & 0xff;
        if (rop == 0xAA) {
            return;
        }
        int pattern = this.state.pen instanceof SolidFill ? ((SolidFill) this.state.pen).getColor().getRGB() : 0xff000000;
        boolean readsSource = ((rop >> 2) & 0x33) != (rop & 0x33);
        Composite saved = this.graphics2D.getComposite();
        Paint savedPaint = this.graphics2D.getPaint();
        try {
            if (image == null || !readsSource) {
                this.graphics2D.setComposite(new RasterOpComposite(rop, pattern));
                this.graphics2D.setPaint(new Color(pattern, true));
                this.graphics2D.fill(dest);
                return;
            }
            if (src != null) {
                // the part of src inside the image, with dest shrunk in proportion
                Rectangle inside = src.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
                if (inside.isEmpty()) {
                    return;
                }
                double sx = dest.getWidth() / src.getWidth();
                double sy = dest.getHeight() / src.getHeight();
                dest = new Rectangle((int) Math.round(dest.x + (inside.x - src.x) * sx), (int) Math.round(dest.y + (inside.y - src.y) * sy),
                        (int) Math.round(inside.width * sx), (int) Math.round(inside.height * sy));
                image = image.getSubimage(inside.x, inside.y, inside.width, inside.height);
            }
            AffineTransform transform = AffineTransform.getTranslateInstance(dest.x, dest.y);
            transform.scale(dest.getWidth() / image.getWidth(), dest.getHeight() / image.getHeight());
            this.graphics2D.setComposite(rop == 0xCC ? AlphaComposite.SrcOver : new RasterOpComposite(rop, pattern));
            this.graphics2D.drawRenderedImage(image, transform);
        } finally {
            this.graphics2D.setPaint(savedPaint);
            this.graphics2D.setComposite(saved);
        }
    }

    /**
     * Draws the image under the affine transform that takes the three sample points (image
     * space) to the three destination points; nothing is drawn when the samples are collinear.
     */
    public void drawImageWarp(RenderedImage image, Point2D[] points, Point2D[] samples) {
        AffineTransform source = new AffineTransform(
                samples[1].getX() - samples[0].getX(), samples[1].getY() - samples[0].getY(),
                samples[2].getX() - samples[0].getX(), samples[2].getY() - samples[0].getY(),
                samples[0].getX(), samples[0].getY());
        AffineTransform transform = new AffineTransform(
                points[1].getX() - points[0].getX(), points[1].getY() - points[0].getY(),
                points[2].getX() - points[0].getX(), points[2].getY() - points[0].getY(),
                points[0].getX(), points[0].getY());
        try {
            transform.concatenate(source.createInverse());
        } catch (NoninvertibleTransformException e) {
            return;
        }
        this.graphics2D.drawRenderedImage(image, transform);
    }
}

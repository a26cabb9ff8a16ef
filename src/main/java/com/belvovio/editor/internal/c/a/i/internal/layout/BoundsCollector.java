/*
 * Measures drawing instead of rendering it. Each draw, fill, text, image or copy call turns its
 * geometry into a shape in user space. addUserShape maps that shape through the current transform
 * and takes its bounding box. addDeviceRect cuts the box to the bounding box of the clip and
 * unions it into a one-slot holder. The transform and clip are per-instance state. Instances from
 * create() start with copies of that state but write to the same holder and use the same scratch
 * graphics, so measurements from nested graphics accumulate in one result.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.AlphaComposite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * A Graphics2D that draws nothing: it only collects the device-space bounds of everything drawn,
 * filled, written or painted through it (metafile playback uses it to measure a metafile).
 * getBounds returns the union of those bounds, or null when nothing was drawn. Graphics made with
 * create() add to the same bounds.
 */
public class BoundsCollector extends Graphics2D {

    /** Holder shared with the graphics made by create(). */
    private final Rectangle2D[] bounds;

    /** Scratch graphics for font metrics, font render context and device configuration. */
    private final Graphics2D scratch;

    /**
     * Maps user space to device space for every measured shape and for clip shapes. translate,
     * rotate, scale, shear and transform concatenate onto it, so a new operation applies to later
     * shapes before the existing transform does.
     */
    private AffineTransform transform = new AffineTransform();
    /** Clip in device space; null when not clipped. */
    private Shape clip;
    /**
     * draw widens each outline with this stroke, so line thickness counts. With the default
     * BasicStroke (width 1, square caps), a line from (0,0) to (10,0) adds the box (-0.5,-0.5) to
     * (10.5,0.5).
     */
    private Stroke stroke = new BasicStroke();
    /**
     * Of paint, background, font, composite and hints, only font and hints change the measured
     * bounds, through drawString and getFontRenderContext; the others are just stored and
     * returned.
     */
    private Paint paint = Color.BLACK;
    private Color background = Color.WHITE;
    private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
    private Composite composite = AlphaComposite.SrcOver;
    private RenderingHints hints = new RenderingHints(null);

    public BoundsCollector() {
        // A one-element array rather than a plain field, so that a child from create() can replace
        // the slot and the parent sees the new union.
        this.bounds = new Rectangle2D[1];
        // Nothing is ever drawn on this 1x1 image; its graphics only answers font metrics and
        // device configuration.
        this.scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
    }

    /**
     * The transform is copied and the hints are cloned, so a child's transform and hint changes
     * stay out of the parent. The clip shape is shared, but clip and setClip assign a new shape
     * rather than altering the old one.
     */
    private BoundsCollector(BoundsCollector parent) {
        this.bounds = parent.bounds;
        this.scratch = parent.scratch;
        this.transform = new AffineTransform(parent.transform);
        this.clip = parent.clip;
        this.stroke = parent.stroke;
        this.paint = parent.paint;
        this.background = parent.background;
        this.font = parent.font;
        this.composite = parent.composite;
        this.hints = (RenderingHints) parent.hints.clone();
    }

    /**
     * The union of the device-space bounds collected so far, or null when nothing was drawn.
     */
    public Rectangle2D getBounds() {
        // Returns a copy so callers cannot alter the accumulated union.
        return this.bounds[0] == null ? null : (Rectangle2D) this.bounds[0].clone();
    }

    // Adds a shape given in user space (the current transform applies), limited to the clip.
    private void addUserShape(Shape shape) {
        if (shape == null) {
            return;
        }
        // Only the axis-aligned box of the transformed shape is kept. A 10x10 square rotated by 45
        // degrees adds a box about 14.14 units wide.
        addDeviceRect(this.transform.createTransformedShape(shape).getBounds2D());
    }

    private void addDeviceRect(Rectangle2D rect) {
        // Only the clip's bounding box limits the result, so for a non-rectangular clip the
        // collected bounds can reach outside the clip's actual area.
        if (this.clip != null) {
            Rectangle2D clipped = new Rectangle2D.Double();
            Rectangle2D.intersect(rect, this.clip.getBounds2D(), clipped);
            // Rectangle2D.intersect gives a negative width or height when the two boxes do not
            // overlap. For rect (0,0,10,10) and clip box (20,0,5,5) the width is 10-20 = -10, so
            // nothing is added. Boxes that only touch give zero size and are still added.
            if (clipped.getWidth() < 0 || clipped.getHeight() < 0) {
                return;
            }
            rect = clipped;
        }
        if (this.bounds[0] == null) {
            // The first hit stores its own copy; later hits grow it with add, which forms the
            // union.
            this.bounds[0] = new Rectangle2D.Double(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        } else {
            this.bounds[0].add(rect);
        }
    }

    private void addImage(Image img, double x, double y, double width, double height) {
        // Image.getWidth and getHeight return -1 while the size is unknown, so such images, like
        // zero-sized ones, add nothing.
        if (img == null || width <= 0 || height <= 0) {
            return;
        }
        addUserShape(new Rectangle2D.Double(x, y, width, height));
    }

    @Override
    public void draw(Shape s) {
        if (s != null) {
            addUserShape(this.stroke.createStrokedShape(s));
        }
    }

    @Override
    public void fill(Shape s) {
        addUserShape(s);
    }

    @Override
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        if (img != null) {
            // The image rectangle is mapped by xform into user space and then by the current
            // transform in addUserShape.
            Shape r = new Rectangle2D.Double(0, 0, img.getWidth(obs), img.getHeight(obs));
            addUserShape(xform == null ? r : xform.createTransformedShape(r));
        }
        return true;
    }

    @Override
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        if (img != null) {
            // With an op, its destination bounds are used, since a filter can grow or move the
            // image; otherwise the raster bounds are used. Either box is then offset by x and y.
            Rectangle2D r = op == null ? img.getRaster().getBounds() : op.getBounds2D(img);
            addImage(img, x + r.getX(), y + r.getY(), r.getWidth(), r.getHeight());
        }
    }

    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        if (img != null) {
            Shape r = new Rectangle2D.Double(img.getMinX(), img.getMinY(), img.getWidth(), img.getHeight());
            addUserShape(xform == null ? r : xform.createTransformedShape(r));
        }
    }

    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        if (img != null) {
            Shape r = new Rectangle2D.Double(img.getMinX(), img.getMinY(), img.getWidth(), img.getHeight());
            addUserShape(xform == null ? r : xform.createTransformedShape(r));
        }
    }

    @Override
    public void drawString(String str, int x, int y) {
        drawString(str, (float) x, (float) y);
    }

    @Override
    public void drawString(String str, float x, float y) {
        if (str == null || str.isEmpty()) {
            return;
        }
        // The logical bounds (advance x ascent + descent) from the baseline origin.
        Rectangle2D r = this.font.getStringBounds(str, getFontRenderContext());
        // r.getY() is negative (the ascent above the baseline). With y = 100, ascent 10 and
        // descent 3, the box spans 90 to 103.
        addUserShape(new Rectangle2D.Double(x + r.getX(), y + r.getY(), r.getWidth(), r.getHeight()));
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        drawString(iterator, (float) x, (float) y);
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        if (iterator == null || iterator.getEndIndex() <= iterator.getBeginIndex()) {
            return;
        }
        // TextLayout.getBounds gives the visual bounds of the glyphs, unlike the logical bounds
        // used by the String overload.
        Rectangle2D r = new TextLayout(iterator, getFontRenderContext()).getBounds();
        addUserShape(new Rectangle2D.Double(x + r.getX(), y + r.getY(), r.getWidth(), r.getHeight()));
    }

    @Override
    public void drawGlyphVector(GlyphVector g, float x, float y) {
        if (g != null) {
            // The outline placed at x, y gives the glyph shapes in user space, including each
            // glyph's own position.
            addUserShape(g.getOutline(x, y));
        }
    }

    @Override
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        if (onStroke) {
            s = this.stroke.createStrokedShape(s);
        }
        // The test is made in device space against rect and takes no account of the clip.
        s = this.transform.createTransformedShape(s);
        return s.intersects(rect);
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        return this.scratch.getDeviceConfiguration();
    }

    @Override
    public void setComposite(Composite comp) {
        this.composite = comp;
    }

    @Override
    public void setPaint(Paint paint) {
        // A null paint is ignored and the previous paint kept; setColor does the same.
        if (paint != null) {
            this.paint = paint;
        }
    }

    @Override
    public void setStroke(Stroke s) {
        this.stroke = s;
    }

    @Override
    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
        this.hints.put(hintKey, hintValue);
    }

    @Override
    public Object getRenderingHint(RenderingHints.Key hintKey) {
        return this.hints.get(hintKey);
    }

    @Override
    public void setRenderingHints(Map<?, ?> hints) {
        // Replaces every hint, unlike addRenderingHints, which merges into the existing ones.
        this.hints = new RenderingHints(null);
        this.hints.putAll(hints);
    }

    @Override
    public void addRenderingHints(Map<?, ?> hints) {
        this.hints.putAll(hints);
    }

    @Override
    public RenderingHints getRenderingHints() {
        return (RenderingHints) this.hints.clone();
    }

    @Override
    public void translate(int x, int y) {
        this.transform.translate(x, y);
    }

    @Override
    public void translate(double tx, double ty) {
        this.transform.translate(tx, ty);
    }

    @Override
    public void rotate(double theta) {
        this.transform.rotate(theta);
    }

    @Override
    public void rotate(double theta, double x, double y) {
        this.transform.rotate(theta, x, y);
    }

    @Override
    public void scale(double sx, double sy) {
        this.transform.scale(sx, sy);
    }

    @Override
    public void shear(double shx, double shy) {
        this.transform.shear(shx, shy);
    }

    @Override
    public void transform(AffineTransform tx) {
        this.transform.concatenate(tx);
    }

    @Override
    public void setTransform(AffineTransform tx) {
        // Copied so that later changes to the caller's transform do not reach this graphics;
        // getTransform hands out a copy for the same reason.
        this.transform = new AffineTransform(tx);
    }

    @Override
    public AffineTransform getTransform() {
        return new AffineTransform(this.transform);
    }

    @Override
    public Paint getPaint() {
        return this.paint;
    }

    @Override
    public Composite getComposite() {
        return this.composite;
    }

    @Override
    public void setBackground(Color color) {
        this.background = color;
    }

    @Override
    public Color getBackground() {
        return this.background;
    }

    @Override
    public Stroke getStroke() {
        return this.stroke;
    }

    @Override
    public void clip(Shape s) {
        if (s == null) {
            // clip(null) removes clipping entirely rather than clipping everything away.
            this.clip = null;
            return;
        }
        Shape device = this.transform.createTransformedShape(s);
        if (this.clip == null) {
            this.clip = device;
        } else {
            // Successive clips intersect exactly as areas in device space, although addDeviceRect
            // uses only the result's bounding box.
            Area area = new Area(this.clip);
            area.intersect(new Area(device));
            this.clip = area;
        }
    }

    @Override
    public FontRenderContext getFontRenderContext() {
        // Built from the current transform and the two text hints; the drawString overloads
        // measure with it.
        return new FontRenderContext(this.transform,
                this.hints.get(RenderingHints.KEY_TEXT_ANTIALIASING) == RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
                this.hints.get(RenderingHints.KEY_FRACTIONALMETRICS) == RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    @Override
    public Graphics create() {
        return new BoundsCollector(this);
    }

    @Override
    public Color getColor() {
        // Returns null when the paint is not a plain Color, for example a gradient.
        return this.paint instanceof Color ? (Color) this.paint : null;
    }

    @Override
    public void setColor(Color c) {
        if (c != null) {
            this.paint = c;
        }
    }

    @Override
    public void setPaintMode() {
        this.composite = AlphaComposite.SrcOver;
    }

    @Override
    public void setXORMode(Color c1) {
    }

    @Override
    public Font getFont() {
        return this.font;
    }

    @Override
    public void setFont(Font font) {
        if (font != null) {
            this.font = font;
        }
    }

    @Override
    public FontMetrics getFontMetrics(Font f) {
        return this.scratch.getFontMetrics(f);
    }

    @Override
    public Rectangle getClipBounds() {
        // Reported in user space, since getClip maps the device clip back through the current
        // transform.
        Shape c = getClip();
        return c == null ? null : c.getBounds();
    }

    @Override
    public void clipRect(int x, int y, int width, int height) {
        clip(new Rectangle(x, y, width, height));
    }

    @Override
    public void setClip(int x, int y, int width, int height) {
        setClip(new Rectangle(x, y, width, height));
    }

    @Override
    public Shape getClip() {
        if (this.clip == null) {
            return null;
        }
        try {
            // After translate(10, 0), a clip stored at device x = 0 reads back at user x = -10. A
            // transform that cannot be inverted gives null, which reads as no clip.
            return this.transform.createInverse().createTransformedShape(this.clip);
        } catch (java.awt.geom.NoninvertibleTransformException e) {
            return null;
        }
    }

    @Override
    public void setClip(Shape clip) {
        // Replaces the clip outright, reading the shape in the current user space.
        this.clip = clip == null ? null : this.transform.createTransformedShape(clip);
    }

    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        // Only the destination rectangle, offset by dx and dy, counts as drawn.
        addUserShape(new Rectangle(x + dx, y + dy, width, height));
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        draw(new Line2D.Float(x1, y1, x2, y2));
    }

    @Override
    public void drawRect(int x, int y, int width, int height) {
        draw(new Rectangle(x, y, width, height));
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        fill(new Rectangle(x, y, width, height));
    }

    @Override
    public void clearRect(int x, int y, int width, int height) {
        // Clearing paints the area with the background, so it counts like a fill.
        fill(new Rectangle(x, y, width, height));
    }

    @Override
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        draw(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    @Override
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        fill(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    @Override
    public void drawOval(int x, int y, int width, int height) {
        draw(new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void fillOval(int x, int y, int width, int height) {
        fill(new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        // The drawn arc stays open, while fillArc closes it as a pie, so a filled arc also covers
        // its center.
        draw(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN));
    }

    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        fill(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
    }

    @Override
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        // The guard matters because toPath reads the first point before looping; the arrays must
        // hold at least nPoints entries.
        if (nPoints > 0) {
            draw(toPath(xPoints, yPoints, nPoints, false));
        }
    }

    @Override
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        if (nPoints > 0) {
            draw(toPath(xPoints, yPoints, nPoints, true));
        }
    }

    @Override
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        if (nPoints > 0) {
            fill(toPath(xPoints, yPoints, nPoints, true));
        }
    }

    private static Path2D toPath(int[] xPoints, int[] yPoints, int nPoints, boolean close) {
        Path2D.Float path = new Path2D.Float();
        path.moveTo(xPoints[0], yPoints[0]);
        for (int i = 1; i < nPoints; i++) {
            path.lineTo(xPoints[i], yPoints[i]);
        }
        if (close) {
            path.closePath();
        }
        return path;
    }

    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        if (img != null) {
            addImage(img, x, y, img.getWidth(observer), img.getHeight(observer));
        }
        return true;
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        addImage(img, x, y, width, height);
        return true;
    }

    @Override
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        // The background color only fills inside the image area, so it does not change the bounds.
        return drawImage(img, x, y, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        return drawImage(img, x, y, width, height, observer);
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
            ImageObserver observer) {
        // Destination corners may come in any order, which flips the image. With dx1 = 50 and dx2
        // = 10 the box starts at x = 10 with width 40. The source corners do not affect the
        // bounds.
        addImage(img, Math.min(dx1, dx2), Math.min(dy1, dy2), Math.abs(dx2 - dx1), Math.abs(dy2 - dy1));
        return true;
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
            Color bgcolor, ImageObserver observer) {
        return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    @Override
    public void dispose() {
    }
}

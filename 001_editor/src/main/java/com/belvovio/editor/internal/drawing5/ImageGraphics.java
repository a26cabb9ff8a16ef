/*
 * Renders onto a RasterBitmap through the Java2D Graphics2D of its BufferedImage, as the
 * RenderContext2 drawing surface. Pen calls turn their shape into a GraphicsPath2 and stroke it
 * through strokeRenderer, brush calls fill through fillRenderer, image calls go to imageDrawer,
 * and text passes through font fallback, digit substitution and TextLayout2 before each LayoutLine
 * draws itself. The world transform lives in transformMatrix, apart from the Graphics2D transform,
 * with a cached inverse refreshed by the transform setters. The clip is kept on the Graphics2D in
 * device space and mapped back through the inverse page and world transforms when read. Saved
 * states form a linked stack headed by stateHead, and rendering properties are mirrored into
 * Graphics2D rendering hints.
 */
package com.belvovio.editor.internal.drawing5;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.StateHolder;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.compositing.CompositeState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFallback;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TabStop2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.pathrendering.ClipPathRenderer;
import com.belvovio.editor.internal.c.a.s.internal.pathrendering.PathRenderer;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.LayoutLine;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.awt.AlphaComposite;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps its own copies of every rendering property it exposes and writes the matching Java2D hint
 * whenever a setter runs, so the stored fields and the Graphics2D hints stay paired.
 */
public class ImageGraphics extends RenderContext2 {
    /**
     * Package-visible so fromGraphics2D and wrap can swap in a caller's Graphics2D after
     * construction; because every drawing call reaches the surface through getGraphics5, swapping
     * this field redirects all later output.
     */
    Graphics2D graphics;
    /**
     * The bitmap this context was built for; setState reads its pixel format, flush flushes its
     * BufferedImage, and the constructor takes the resolution and device bounds from it.
     */
    RasterBitmap image;
    /**
     * Returned by getOpacity and getScale and fed into the page transform; playMetafile swaps them
     * for the metafile's own resolution while records play and restores them afterwards.
     */
    private float dpiX;
    private float dpiY;
    /**
     * Pixel rectangle of the bitmap; getClipShape returns it and getClipPath intersects the clip
     * with it after mapping it into world space.
     */
    private Rectangle deviceBounds;
    /**
     * Holds the compositing mode behind getWidth/setWidth and the alpha quality behind
     * getHeight/setHeight.
     */
    private CompositeState compositeState;
    /**
     * Boxed so areEqual can compare it with equals; the constructor calls setFlags(3) anyway so
     * the matching interpolation hint is written too.
     */
    private Integer interpolationMode = 3;
    /**
     * Must stay above zero (setThickness enforces it); applied by getPageTransform whenever the
     * page unit is not 1 and by getDeviceTransform.
     */
    private float pageScale = 1.0F;
    /**
     * Never zero, because setOriginX rejects zero; it picks the unit conversion in the page and
     * device transforms.
     */
    private int pageUnit = 1;
    private int pixelOffsetMode = 0;
    private Vector2 renderingOrigin = new Vector2(0, 0);
    /**
     * Stored for isAntialiased; getCount does not read this field but rebuilds the value from the
     * current rendering hints.
     */
    private int smoothingMode = 0;
    private int textContrast = 4;
    private int textRenderingHint = 0;
    /**
     * The world transform. applyTransform changes its AffineTransform in place, while
     * getTransform10 hands out copies, so callers never alias the held instance.
     */
    private Matrix2 transformMatrix;
    /**
     * Cached inverse of the world transform, used by getShape to carry the device-space clip back
     * to world coordinates; the transform setters and combineClip recompute it after changing the
     * matrix or clip.
     */
    private AffineTransform inverseTransform = new AffineTransform();
    /**
     * Top of a singly linked stack of saved states; each GraphicsState points to the one saved
     * before it through getPrevious.
     */
    private GraphicsState stateHead = null;
    /**
     * Declared before strokeRenderer because that renderer takes this instance in its constructor;
     * reordering the fields would hand it a null.
     */
    private final ClipPathRenderer fillRenderer = new ClipPathRenderer(this);
    private final PathRenderer strokeRenderer = new PathRenderer(this, fillRenderer);
    private final ImageDrawer imageDrawer = new ImageDrawer(this);

    /**
     * Private; creation goes through fromImage, fromGraphics2D or wrap. Null and indexed-format
     * images are rejected before any Graphics2D is obtained.
     */
    private ImageGraphics(RasterBitmap image) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (ImageBase.isIndexed(image.getPixelFormat())) {
            throw new RuntimeException("Cannot create graphic object from indexed image format");
        }
        // 16bpp ARGB1555 and 16bpp grayscale images cannot be drawn on
        if (image.getPixelFormat() != 397319 && image.getPixelFormat() != 1052676) {
            // Graphics must exist before the setters below run, since setFlags, setCount and
            // setIndex write their hints through getGraphics5.
            graphics = (Graphics2D) image.getBufferedImage().getGraphics();
            this.image = image;
            dpiX = this.image.getHorizontalResolution();
            dpiY = this.image.getVerticalResolution();
            deviceBounds = new Rectangle(this.image.getWidth32(), this.image.getHeight20());
            compositeState = new CompositeState(this, 0, 0);
            // set default values
            setFlags(3);
            setOriginY(0);
            setCount(3);
            setMode(4);
            setIndex(0);
            transformMatrix = new Matrix2();
            graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            // Custom keys store this context and its resolution on the Graphics2D; fromGraphics2D
            // reads DPI_X and DPI_Y back when it rebuilds a context from a Graphics2D.
            graphics.setRenderingHint(RenderingKeys.GRAPHICS, this);
            graphics.setRenderingHint(RenderingKeys.DPI_X, dpiX);
            graphics.setRenderingHint(RenderingKeys.DPI_Y, dpiY);
            return;
        }
        // Reached only for the two pixel formats excluded above.
        throw new OutOfMemoryException("");
    }

    @Override
    public Graphics2D getGraphics5() {
        return graphics;
    }

    @Override
    public void dispose() {
        getGraphics5().dispose();
    }

    @Override
    public void setState(Color2 color) {
        int previousMode = getWidth();
        try {
            // Only translucent colors on formats with alpha take this path; mode 1 is the one
            // fromGraphics2D maps from AlphaComposite.Src, so the color replaces pixels instead of
            // blending with them.
            if (ImageBase.hasAlpha(image.getPixelFormat()) && (color.getAlpha() & 0xff) < 255) {
                int alpha = color.getAlpha() & 0xff;
                // Each channel is snapped to a multiple of 255/alpha. Example: alpha 128 gives
                // multiplier 1.9921875, and red 200 becomes round(100.39)=100, times the
                // multiplier is 199.22, truncated to 199. With alpha 0 the multiplier is Infinity,
                // 0 times Infinity is NaN, and the cast makes every channel 0.
                double multiplier = 255.0 / alpha;
                // Calculate color
                color = Color2.fromArgb(alpha,
                        (int) (Math.round((color.getRed() & 0xff) / multiplier) * multiplier),
                        (int) (Math.round((color.getGreen() & 0xff) / multiplier) * multiplier),
                        (int) (Math.round((color.getBlue() & 0xff) / multiplier) * multiplier));
                setWidth(1);
            }
            // The clip is taken off while filling because the shape being filled is the clip area
            // itself; the finally block puts the same clip object back.
            Shape clip = getGraphics5().getClip();
            getGraphics5().setClip(null);
            Area area = new Area(clip == null ? new ClipRegion().getArea() : clip);
            Paint prevPaint = getGraphics5().getPaint();
            try {
                getGraphics5().setPaint(color.toAwtColor());
                getGraphics5().fill(area);
            } finally {
                getGraphics5().setPaint(prevPaint);
                getGraphics5().setClip(clip);
            }
        } finally {
            // Outer finally restores the composite mode even if the fill throws.
            setWidth(previousMode);
        }
    }

    @Override
    public void drawImageAt(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle) {
        drawEllipseFloat(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawPathAt(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle) {
        drawEllipseFloat(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawEllipseFloat(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addArc(x, y, width, height, startAngle, sweepAngle);
        drawStyled(pen, path);
    }

    @Override
    public void drawPointArray(Pen2 pen, Vector2[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addBeziers(points);
        drawStyled(pen, path);
    }

    @Override
    public void drawRectArray(Pen2 pen, PointF2[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addBeziers(points);
        drawStyled(pen, path);
    }

    @Override
    public void drawRectArrayScaled(Pen2 pen, PointF2[] points, float tension, int fillMode) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addClosedCurve(points, tension);
        drawStyled(pen, path);
    }

    @Override
    public void fillPointArray(Pen2 pen, Vector2[] points) {
        drawCurve(pen, points, 0.5F);
    }

    public void drawCurve(Pen2 pen, Vector2[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        // Draws all segments: n points give n-1 segments, for example 4 points give 3 segments
        // starting at offset 0.
        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    /**
     * Only numberOfSegments segments starting at point offset go into the path; addCurveSegments
     * interprets the range.
     */
    public void drawCurve(Pen2 pen, Vector2[] points, int offset, int numberOfSegments, float tension) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addCurveSegments(points, offset, numberOfSegments, tension);
        drawStyled(pen, path);
    }

    @Override
    public void drawRectArrayAt(Pen2 pen, PointF2[] points, int offset, int numberOfSegments, float tension) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addCurveSegments(points, offset, numberOfSegments, tension);
        drawStyled(pen, path);
    }

    @Override
    public void drawImage(Pen2 pen, Rectangle2 rect) {
        drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawPath(Pen2 pen, RectangleF2 rect) {
        drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Integer coordinates are widened to float; the outline itself comes from addRectangle on a
     * new path, then drawStyled.
     */
    public void drawEllipse(Pen2 pen, int x, int y, int width, int height) {
        drawEllipse(pen, (float) x, (float) y, (float) width, (float) height);
    }

    public void drawEllipse(Pen2 pen, float x, float y, float width, float height) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addRectangle(x, y, width, height);
        drawStyled(pen, path);
    }

    @Override
    public void drawPointsOnImage(ImageBase image, Vector2 point) {
        imageDrawer.drawImage(image, point);
    }

    @Override
    public void drawRectOnImage(ImageBase image, PointF2 point) {
        imageDrawer.drawImage(image, point);
    }

    @Override
    public void drawImageOnCanvas(ImageBase image, Rectangle2 rect) {
        imageDrawer.drawImage(image, rect);
    }

    @Override
    public void drawPathOnCanvas(ImageBase image, RectangleF2 rect) {
        imageDrawer.drawImage(image, rect);
    }

    @Override
    public void drawImageAtInt(ImageBase image, int x, int y) {
        imageDrawer.drawImage(image, x, y);
    }

    @Override
    public void drawImageMasked(ImageBase image, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit) {
        imageDrawer.drawImage(image, destRect, srcRect, srcUnit);
    }

    @Override
    public void drawPathMasked(ImageBase image, RectangleF2 destRect, RectangleF2 srcRect, int srcUnit) {
        imageDrawer.drawImage(image, destRect, srcRect, srcUnit);
    }

    @Override
    public void drawRectsMasked(ImageBase image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit) {
        imageDrawer.drawImage(image, destPoints, srcRect, srcUnit);
    }

    @Override
    public void drawImageRect(ImageBase image, int x, int y, int width, int height) {
        imageDrawer.drawImage(image, x, y, width, height);
    }

    @Override
    public void drawImageRectF(ImageBase image, float x, float y, float width, float height) {
        imageDrawer.drawImage(image, x, y, width, height);
    }

    @Override
    public void drawPointsMaskedEffect(ImageBase image, Vector2[] destPoints, Rectangle2 srcRect, int srcUnit,
            ImageAttributes2 attributes) {
        imageDrawer.drawImage(image, destPoints, srcRect, srcUnit, attributes);
    }

    @Override
    public void drawRectsMaskedEffect(ImageBase image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit,
            ImageAttributes2 attributes) {
        imageDrawer.drawImage(image, destPoints, srcRect, srcUnit, attributes);
    }

    @Override
    public void drawImageTiled(ImageBase image, int x, int y, Rectangle2 srcRect, int srcUnit) {
        imageDrawer.drawImage(image, x, y, srcRect, srcUnit);
    }

    @Override
    public void drawImageTransformed(ImageBase image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight,
            int srcUnit, ImageAttributes2 attributes) {
        imageDrawer.drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit, attributes);
    }

    @Override
    public void drawImageTransformedF(ImageBase image, Rectangle2 destRect, float srcX, float srcY, float srcWidth,
            float srcHeight, int srcUnit, ImageAttributes2 attributes) {
        imageDrawer.drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit, attributes);
    }

    @Override
    public void fillImageOffset(ImageBase image, int x, int y) {
        // Null is rejected here before delegating to drawImageAtInt, which does no check of its
        // own.
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        drawImageAtInt(image, x, y);
    }

    @Override
    public void drawRectPair(Pen2 pen, PointF2 p1, PointF2 p2) {
        drawRectFloat(pen, p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    @Override
    public void drawPointPair(Pen2 pen, Vector2 p1, Vector2 p2) {
        drawRectFloat(pen, (float) p1.getX(), (float) p1.getY(), (float) p2.getX(), (float) p2.getY());
    }

    @Override
    public void drawRectInt(Pen2 pen, int x1, int y1, int x2, int y2) {
        drawRectFloat(pen, (float) x1, (float) y1, (float) x2, (float) y2);
    }

    @Override
    public void drawRectFloat(Pen2 pen, float x1, float y1, float x2, float y2) {
        if (x1 == x2 && y1 == y2) {
            return;
        }
        GraphicsPath2 path = new GraphicsPath2();
        path.addLine(x1, y1, x2, y2);
        drawStyled(pen, path);
    }

    @Override
    public void fillRects(Pen2 pen, PointF2[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addLines(points);
        drawStyled(pen, path);
    }

    @Override
    public void fillPoints(Pen2 pen, Vector2[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addLines(points);
        drawStyled(pen, path);
    }

    @Override
    public void drawStyled(Pen2 pen, GraphicsPath2 path) {
        if (pen == null) {
            throw new ArgumentNullException("Value of 'pen' cannot be null");
        }
        if (path == null) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }
        strokeRenderer.drawPath(pen, path);
    }

    @Override
    public void fillImageAt(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle) {
        drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void fillPathAt(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle) {
        drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Outline of a pie wedge: the arc plus its two radii, as added by addPie.
     */
    public void drawPie(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addPie(x, y, width, height, startAngle, sweepAngle);
        drawStyled(pen, path);
    }

    @Override
    public void fillPointArrayAlt(Pen2 pen, Vector2[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        if (points.length < 2) {
            throw new ArgumentException("Invalid parameter used.");
        }
        for (int i = 0; i < points.length - 1; i++) {
            path.addLine(points[i], points[i + 1]);
        }
        path.closePath();
        drawStyled(pen, path);
    }

    @Override
    public void fillRectArray(Pen2 pen, PointF2[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        if (points.length < 2) {
            throw new ArgumentException("Invalid parameter used.");
        }
        for (int i = 0; i < points.length - 1; i++) {
            path.addLine(points[i], points[i + 1]);
        }
        path.closePath();
        drawStyled(pen, path);
    }

    @Override
    public void fillImage(Pen2 pen, Rectangle2 rect) {
        drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectFloat(Pen2 pen, float x, float y, float width, float height) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addRectanglePath(x, y, width, height);
        drawStyled(pen, path);
    }

    public void drawRectangle(Pen2 pen, int x, int y, int width, int height) {
        fillRectFloat(pen, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void drawPaths(Pen2 pen, RectangleF2[] rects) {
        // Each rectangle is stroked as its own path, one drawStyled call per entry.
        for (RectangleF2 rect : rects) {
            fillRectFloat(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        }
    }

    @Override
    public void drawTextOnPath(String text, EditorFont font, TransformablePaint brush, RectangleF2 layoutRect) {
        drawString(text, font, brush, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(),
                layoutRect.getHeight(), null);
    }

    @Override
    public void drawTextInRect(String text, EditorFont font, TransformablePaint brush, PointF2 point) {
        drawString(text, font, brush, point.getX(), point.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                null);
    }

    @Override
    public void drawTextInRectFormatted(String text, EditorFont font, TransformablePaint brush, PointF2 point, StringFormat2 format) {
        drawString(text, font, brush, point.getX(), point.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                format);
    }

    @Override
    public void drawTextOnPathFormatted(String text, EditorFont font, TransformablePaint brush, RectangleF2 layoutRect, StringFormat2 format) {
        drawString(text, font, brush, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(),
                layoutRect.getHeight(), format);
    }

    @Override
    public void drawTextAt(String text, EditorFont font, TransformablePaint brush, float x, float y, StringFormat2 format) {
        drawString(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    /**
     * Text pipeline: optional digit substitution, font fallback and text cleanup, CJK spacing, an
     * optional text hint change, default tab stops, drawing, then hint restore. Brush and font are
     * checked first; text is not checked here.
     */
    private void drawString(String text, EditorFont font, TransformablePaint brush, float x, float y, float width,
            float height, StringFormat2 format) {
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }
        if (font == null) {
            throw new ArgumentNullException("font");
        }
        // The font as the caller gave it, kept before substitution and fallback because drawText
        // hands both it and the render font to TextLayout2.
        EditorFont originalFont = font;
        // Digit substitution runs only with a format; the ValueBox lets substituteDigits pass a
        // replacement font back.
        if (format != null) {
            ValueBox fontBox = new ValueBox<>(font);
            text = substituteDigits(text, format, fontBox);
            font = (EditorFont) fontBox.value;
        }
        // Text is first shifted for private-use glyphs and its ellipsis replaced if the font lacks
        // it; the font is then chosen for that prepared text.
        String preparedText = FontFallback.replaceEllipsisIfUnsupported(font, FontFallback.shiftToPrivateUse(font.getFamilyName(), text));
        EditorFont selectedFont = FontFallback.selectFontFor(font, preparedText);
        String selectedName = selectedFont.getFamilyName();
        EditorFont renderFont = replaceUnsupportedFont(selectedFont);
        // When replaceUnsupportedFont swapped the family, a fallback is picked again for the
        // prepared text against the substitute font.
        if (!selectedName.equalsIgnoreCase(renderFont.getFamilyName())) {
            renderFont = FontFallback.selectFallbackFont(renderFont, preparedText, 1);
        }
        String finalText = collapseCombiningMarks(removeNullChars(preparedText));
        EditorFont formatFont = FontUtils.applyCjkSpacing(renderFont, format, getIndex());
        // True means the text antialiasing hint was switched off and must be restored after
        // drawing.
        boolean hintChanged = applyArialHinting(formatFont, format, getIndex());
        // Text with tabs but no format gets a clone of the generic default format with tab stops
        // one space wide, so tabs still advance; the shared default is cloned rather than
        // modified.
        if (finalText.contains("\t") && format == null) {
            format = (StringFormat2) StringFormat2.getGenericDefault().deepClone();
            format.setTabStops(0.0F, FontUtils.getSpaceWidth(this, formatFont));
        }
        drawText(finalText, formatFont, originalFont, brush, x, y, width, height, format);
        if (hintChanged) {
            // Re-applying the stored hint index rewrites the text antialiasing hint from
            // textRenderingHint, undoing the change applyArialHinting made directly on the
            // Graphics2D.
            setIndex(getIndex());
        }
    }

    private void drawText(String text, EditorFont font, EditorFont originalFont, TransformablePaint brush, float x, float y,
            float width, float height, StringFormat2 format) {
        // A zero width is treated as unlimited, so the layout never wraps at zero.
        if (width == 0.0F) {
            width = Float.POSITIVE_INFINITY;
        }
        // The clip box is captured before the alignment shift below, so clipping keeps to the
        // caller's original rectangle.
        float clipWidth = width;
        float clipHeight = height;
        float clipX = x;
        float clipY = y;
        // The format's alignment is used here to place the block across lines: 1 takes half the
        // free space, any other non-zero value takes all of it.
        if (format != null && format.getAlignment() != 0) {
            // Measured with the large sentinel on the axis the lines run along, so only the
            // stacking size limits the measurement.
            SizeF2 size = measureString(text, font, format, format.isDirectionVertical() ? 2.1474836E09F : width,
                    format.isDirectionVertical() ? height : 2.1474836E09F, null);
            float layoutWidth = width;
            float layoutHeight = height;
            // With an unlimited box the layout size becomes 0, so free space is negative. Example:
            // measured height 40 and alignment 1 give offset -20, so y moves up 20 and the text
            // centres on y; with height 100 instead, the offset is 30 and height shrinks to 70.
            if (SingleUtils.isInfinity(width)) {
                layoutHeight = 0.0F;
                layoutWidth = 0.0F;
            }
            float freeSpace = format.isDirectionVertical() ? layoutWidth - size.getWidth() : layoutHeight - size.getHeight();
            float offset = format.getAlignment() == 1 ? freeSpace / 2.0F : freeSpace;
            if (format.isDirectionVertical()) {
                // In vertical right-to-left text with alignment 2 the x position is left alone,
                // but the width is still reduced.
                if (!format.isDirectionRightToLeft() || format.getAlignment() != 2) {
                    x += offset;
                }
                if (!SingleUtils.isInfinity(width)) {
                    width -= offset;
                }
            } else {
                y += offset;
                if (!SingleUtils.isInfinity(height)) {
                    height -= offset;
                }
            }
        }
        Paint prevPaint = getGraphics5().getPaint();
        AffineTransform prevTransform = getGraphics5().getTransform();
        try {
            getGraphics5().setPaint(brush);
            // Text is drawn under the world transform combined with the page unit and scale, not
            // under the transform the Graphics2D held before.
            getGraphics5().setTransform(getDeviceTransform());
            // 0 means the layout box is applied as a clip; 1 means no clip because the width is
            // unbounded or the format asks for NoClip.
            int unclipped = !SingleUtils.isInfinity(width) && (format == null || !format.isNoClip()) ? 0 : 1;
            Shape prevClip = null;
            if (unclipped == 0 && width != 0.0F && height != 0.0F) {
                prevClip = getGraphics5().getClip();
                // Graphics2D.clip intersects with the existing clip in the current user space,
                // which at this point is the device transform.
                getGraphics5().clip(new Rectangle2D.Float(clipX, clipY, clipWidth, clipHeight));
            }
            try {
                EditorFont deviceFont = FontUtils.scaleFont(this, font);
                EditorFont deviceOriginalFont = originalFont == null ? originalFont
                        : FontUtils.scaleFont(this, originalFont);
                TextLayout2 layout = new TextLayout2(this, text, deviceFont, deviceOriginalFont,
                        getGraphics5().getFontRenderContext(), format, width, height, false);
                // The layout's rotation applies to all lines and is part of the transform saved
                // per line below.
                getGraphics5().transform(layout.getRotation());
                for (LayoutLine line = layout.nextLine(); line != null; line = layout.nextLine()) {
                    // Saved before any italic shear and restored after each line, so the shear
                    // never builds up across lines.
                    AffineTransform lineTransform = getGraphics5().getTransform();
                    Matrix2 matrix = new Matrix2();
                    matrix.multiply(Matrix2.wrap(lineTransform));
                    float italicOffset = 0.0F;
                    // synthesize italics with a shear when the font has no italic face
                    if (deviceFont.isItalic3() && EditorFont.unwrap(deviceFont).getItalicAngle() == 0.0F
                            && !FontFallback.hasNativeItalic(deviceFont.getOriginalName())) {
                        // The shear is appended to a copy of the line transform and set on the
                        // Graphics2D; only this line's glyphs are slanted.
                        matrix.getAffineTransform().concatenate(AffineTransform.getShearInstance(-0.17, 0.0));
                        getGraphics5().setTransform(matrix.getAffineTransform());
                        GraphicsPath2 path = new GraphicsPath2();
                        // The text box at (x,y) is sheared the same way; the x offset subtracted
                        // below is the sheared path's first x plus the spread to its last point
                        // scaled by ascent/height, which keeps the slanted glyphs in line with
                        // unslanted text.
                        SizeF2 size = measureTextInRect(text, deviceFont, new PointF2(x, y), format).copy();
                        path.addRectanglePath(x, y, size.getWidth(), size.getHeight());
                        path.transform(Matrix2.wrap(AffineTransform.getShearInstance(-0.17, 0.0)));
                        FontMetrics fontMetrics = getGraphics5().getFontMetrics(EditorFont.unwrap(deviceFont));
                        if (path.getPointCount() > 0) {
                            italicOffset = x - (path.getPoints()[0].getX()
                                    + (path.getLastPoint().getX() - path.getPoints()[0].getX())
                                    * fontMetrics.getAscent() / fontMetrics.getHeight());
                        }
                    }
                    line.draw(this, x + italicOffset, y);
                    getGraphics5().setTransform(lineTransform);
                }
            } finally {
                // The device transform is restored before setting the clip back because Java2D
                // interprets setClip in the current user space, the same space in which prevClip
                // was read.
                if (unclipped == 0 && width != 0.0F && height != 0.0F) {
                    getGraphics5().setTransform(getDeviceTransform());
                    getGraphics5().setClip(prevClip);
                }
            }
        } finally {
            // Outer finally puts back the caller's transform and paint even if layout or drawing
            // throws.
            getGraphics5().setTransform(prevTransform);
            getGraphics5().setPaint(prevPaint);
        }
    }

    /**
     * Appends each signed or decimal number found to numbers and its start index to positions, in
     * text order. Example: "a 12.5 b -3" yields "12.5" at 2 and "-3" at 9.
     */
    private void findNumbers(String text, ValueBox<List<String>> numbers, ValueBox<List<Integer>> positions) {
        Matcher matcher = Pattern.compile("((-|\\+:?)?[0-9]+((,|\\.:?)[0-9]+:?)?)", 235).matcher(text);
        matcher.reset();
        while (matcher.find()) {
            numbers.value.add(matcher.group(1));
            positions.value.add(Integer.valueOf(matcher.start(1)));
        }
    }

    /**
     * Replaces ASCII digits in numbers with the digits of the culture picked by the format's
     * language value, only when that value is positive and the trailing margin is 2 or 3;
     * otherwise the text is returned unchanged.
     */
    private String substituteDigits(String text, StringFormat2 format, ValueBox<EditorFont> fontBox) {
        int language = format.getLeadingMargin();
        if (language > 0 && (format.getTrailingMargin() == 3 || format.getTrailingMargin() == 2)) {
            CultureInfo2 culture = new CultureInfo2(language);
            String result = text;
            // Cultures whose name ends with IN are replaced by one of two fixed cultures, chosen
            // by whether the trailing margin is 2 or 3.
            if (culture.getName().endsWith("IN")) {
                if (format.getTrailingMargin() == 2) {
                    culture = new CultureInfo2("en-IN");
                } else {
                    culture = new CultureInfo2("mr-IN");
                }
            }
            ValueBox numbers = new ValueBox<>(new ArrayList<>());
            ValueBox positions = new ValueBox<>(new ArrayList<>());
            findNumbers(result, numbers, positions);
            List groups = new ArrayList<>();
            // Cultures starting with ar gather numbers into groups and rewrite each group in
            // reverse order; other cultures convert each number where it stands.
            if (culture.getName().startsWith("ar")) {
                // numbers separated only by whitespace are grouped and written in reverse order
                int groupStart = 0;
                int groupEnd = groupStart;
                for (int i = 0; i < ((List) positions.value).size() - 1; i++) {
                    String[] gaps = result.substring(((Integer) ((List) positions.value).get(i)).intValue()
                            + ((String) ((List) numbers.value).get(i)).length(),
                            ((Integer) ((List) positions.value).get(i + 1)).intValue()).split("[\\s]+");
                    // A gap that splits into any non-whitespace piece starts a new group; a gap of
                    // only whitespace keeps the numbers together. Example: in "1 2 x 3" the groups
                    // are numbers 0..1 and 2..2.
                    if (gaps.length == 1 && gaps[0].length() > 0 || gaps.length > 1) {
                        groups.add(new int[]{groupStart, groupEnd});
                        groupStart = i + 1;
                    }
                    groupEnd = i + 1;
                }
                // The last open group is added only when at least one number was found, so text
                // without numbers is left as it is.
                if (!((List) numbers.value).isEmpty()) {
                    groups.add(new int[]{groupStart, groupEnd});
                }
                culture.getNumberFormat().setNativeDigitsCulture(language);
                for (int[] group : (List<int[]>) groups) {
                    String replacement = "";
                    // Walks a group from its last number back to its first, inserting the original
                    // separator text between them. Example: the group "1 2" becomes "2 1" written
                    // in the culture's digits.
                    for (int i = 0; i <= group[1] - group[0]; i++) {
                        // The first dot or comma becomes the culture's decimal separator, then
                        // each digit 0 to 9 is swapped for the culture's digit string.
                        String number = ((String) ((List) numbers.value).get(group[1] - i)).replaceFirst("[\\.,]",
                                culture.getNumberFormat().getNumberDecimalSeparator());
                        for (int digit = 0; digit < 10; digit++) {
                            number = number.replaceAll(new Integer(digit).toString(),
                                    culture.getNumberFormat().getDigits()[digit]);
                        }
                        // In a group of two or more numbers a leading sign moves to the end, so
                        // "-3" becomes "3-".
                        if (group[1] > group[0] && (number.startsWith("+") || number.startsWith("-"))) {
                            number = number.substring(1) + number.charAt(0);
                        }
                        replacement = replacement + number;
                        if (i < group[1] - group[0]) {
                            replacement = replacement + result.substring(
                                    ((Integer) ((List) positions.value).get(group[1] - i - 1)).intValue()
                                    + ((String) ((List) numbers.value).get(group[1] - i - 1)).length(),
                                    ((Integer) ((List) positions.value).get(group[1] - i)).intValue());
                        }
                    }
                    // The whole span from the group's first number to the end of its last number
                    // is replaced by the rebuilt string.
                    result = result.substring(0, ((Integer) ((List) positions.value).get(group[0])).intValue())
                            + replacement
                            + result.substring(((Integer) ((List) positions.value).get(group[1])).intValue()
                            + ((String) ((List) numbers.value).get(group[1])).length());
                }
            } else {
                for (int i = 0; i < ((List) numbers.value).size(); i++) {
                    String number = ((String) ((List) numbers.value).get(i)).replaceFirst("[\\.,]",
                            culture.getNumberFormat().getNumberDecimalSeparator());
                    for (int digit = 0; digit < 10; digit++) {
                        number = number.replaceAll(new Integer(digit).toString(),
                                culture.getNumberFormat().getDigits()[digit]);
                    }
                    // Each number is spliced over its original span using the positions recorded
                    // by findNumbers.
                    result = result.substring(0, ((Integer) ((List) positions.value).get(i)).intValue()) + number
                            + result.substring(((Integer) ((List) positions.value).get(i)).intValue()
                            + ((String) ((List) numbers.value).get(i)).length());
                }
            }
            return result;
        }
        return text;
    }

    // collapses repeated Cyrillic combining marks into a single mark
    private String collapseCombiningMarks(String text) {
        Object o = null;
        // Each mark is processed in turn; the loop repeats until a pass no longer shortens the
        // text, since replaceAll only merges non-overlapping pairs. Example: three copies of a
        // mark become two on the first pass and one on the second.
        for (String mark : new String[]{"\u0483\u0483", "\u0484\u0484", "\u0485\u0485", "\u0486\u0486"}) {
            String previous;
            do {
                previous = text;
                text = previous.replaceAll(mark, mark.substring(1));
            } while (text.length() != previous.length());
        }
        return text;
    }

    /**
     * For the one family name checked here, when font fallback is allowed, hint index is 2 and the
     * style is not 0, text antialiasing is switched off directly on the Graphics2D; true tells the
     * caller to restore it.
     */
    private boolean applyArialHinting(EditorFont font, StringFormat2 format, int hint) {
        if (font.getFamilyName().equalsIgnoreCase("Arial") && (format == null || !format.isNoFontFallback()) && hint == 2
                && font.getStyle() != 0) {
            RenderingHints renderingHints = getGraphics5().getRenderingHints();
            renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            getGraphics5().setRenderingHints(renderingHints);
            return true;
        }
        return false;
    }

    private void pushState(GraphicsState state) {
        // Push links the new state above the current head; pop below assumes the stack is not
        // empty.
        state.setPrevious(this.stateHead);
        this.stateHead = state;
    }

    private GraphicsState popState() {
        GraphicsState state = this.stateHead;
        this.stateHead = this.stateHead.getPrevious();
        return state;
    }

    /**
     * Identity comparison, walking from newest to oldest, so only the exact saved instance counts.
     */
    private boolean containsState(GraphicsState target) {
        GraphicsState state = this.stateHead;
        while (state != null) {
            if (state == target) {
                return true;
            }
            state = state.getPrevious();
        }
        return false;
    }

    @Override
    public void setRegion(StateHolder container) {
        if (container == null) {
            throw new ArgumentNullException("Value of 'container' cannot be null");
        }
        setFormat(container.getState());
    }

    @Override
    public StateHolder getRegion() {
        // Opens a container with an identity matrix; the returned holder wraps the state pushed
        // onto the stack.
        return new StateHolder(pushNewState(Matrix2.IDENTITY, true));
    }

    @Override
    public StateHolder createRegion(RectangleF2 destRect, RectangleF2 srcRect, int unit) {
        Matrix2 matrix = new Matrix2(srcRect.copyRect(), new PointF2[]{new PointF2(destRect.getX(), destRect.getY()),
                new PointF2(destRect.getX() + destRect.getWidth(), destRect.getY()),
                new PointF2(destRect.getX(), destRect.getY() + destRect.getHeight())});
        float scale = (float) GraphicsHelper.convertDouble(2, unit, GraphicsHelper.convertDouble(getOriginX(), 2, 1.0));
        matrix.scale(scale, scale);
        return new StateHolder(pushNewState(matrix, true));
    }

    private GraphicsState pushNewState(Matrix2 matrix, boolean isContainer) {
        GraphicsState state = new GraphicsState(this, matrix, isContainer);
        pushState(state);
        return state;
    }

    @Override
    public GraphicsState getFormat() {
        return pushNewState(Matrix2.IDENTITY, false);
    }

    @Override
    public void setFormat(GraphicsState state) {
        if (containsState(state)) {
            // pop every state saved after the requested one
            for (GraphicsState popped = popState(); popped != state; popped = popState()) {
            }
            state.restoreTo(this);
        }
    }

    @Override
    public void drawRectsTextured(TransformablePaint brush, PointF2[] points, int fillMode, float tension) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addClosedCurve(points, tension);
        drawStyledWithMode(brush, path);
    }

    @Override
    public void drawImageWithMode(TransformablePaint brush, Rectangle2 rect) {
        fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawPathWithMode(TransformablePaint brush, RectangleF2 rect) {
        fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Both overloads fill the area that addRectangle adds to a fresh path.
     */
    public void fillEllipse(TransformablePaint brush, float x, float y, float width, float height) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addRectangle(x, y, width, height);
        drawStyledWithMode(brush, path);
    }

    public void fillEllipse(TransformablePaint brush, int x, int y, int width, int height) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addRectangle(x, y, width, height);
        drawStyledWithMode(brush, path);
    }

    @Override
    public void drawStyledWithMode(TransformablePaint brush, GraphicsPath2 path) {
        if (brush == null) {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }
        if (path == null) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }
        fillRenderer.addPath(brush, path);
    }

    @Override
    public void drawImageAtWithMode(TransformablePaint brush, Rectangle2 rect, float startAngle, float sweepAngle) {
        drawEllipseWithMode(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawEllipseWithMode(TransformablePaint brush, float x, float y, float width, float height, float startAngle,
            float sweepAngle) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addPie(x, y, width, height, startAngle, sweepAngle);
        drawStyledWithMode(brush, path);
    }

    @Override
    public void drawRectsWithMode(TransformablePaint brush, PointF2[] points) {
        // Fill mode 0 is used when the caller gives none.
        drawRectsIndexed(brush, points, 0);
    }

    @Override
    public void drawPointsWithMode(TransformablePaint brush, Vector2[] points, int fillMode) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addLines(points);
        path.closePath();
        drawStyledWithMode(brush, path);
    }

    @Override
    public void drawRectsIndexed(TransformablePaint brush, PointF2[] points, int fillMode) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addLines(points);
        path.closePath();
        drawStyledWithMode(brush, path);
    }

    @Override
    public void fillPathWithMode(TransformablePaint brush, RectangleF2 rect) {
        drawRectFloatWithMode(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillImageWithMode(TransformablePaint brush, Rectangle2 rect) {
        drawRectWithMode(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectWithMode(TransformablePaint brush, int x, int y, int width, int height) {
        drawRectFloatWithMode(brush, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void drawRectFloatWithMode(TransformablePaint brush, float x, float y, float width, float height) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addRectanglePath(x, y, width, height);
        drawStyledWithMode(brush, path);
    }

    @Override
    public void drawPathsWithMode(TransformablePaint brush, RectangleF2[] rects) {
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }
        for (RectangleF2 rect : rects) {
            GraphicsPath2 path = new GraphicsPath2();
            path.addRectanglePath(rect);
            drawStyledWithMode(brush, path);
        }
    }

    @Override
    public void drawShapeWithMode(TransformablePaint brush, ClipRegion region) {
        // The region's shape is turned into a path so it fills the same way as any other path.
        drawStyledWithMode(brush, GraphicsPath2.fromObject((Object) region));
    }

    @Override
    public void resetTransform() {
        flush(0);
    }

    /**
     * The intention argument is not read; image is checked for null before flushing.
     */
    public void flush(int intention) {
        if (image != null) {
            image.getBufferedImage().flush();
        }
    }

    private void intersectClip(Area area) {
        combineClip(area, 1);
    }

    @Override
    public void clipToShape(ClipRegion region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }
        if (!region.isInfinite(this)) {
            intersectClip(region.getArea());
        }
    }

    @Override
    public ClipRegion[] createTextOutlines(String text, EditorFont font, RectangleF2 layoutRect,
            StringFormat2 format) {
        if (text != null && text.length() != 0) {
            if (font == null) {
                throw new ArgumentNullException("Value of 'font' cannot be null");
            }
            if (format == null) {
                throw new ArgumentException("Value of 'stringFormat' is invalid");
            }
            ClipRegion region = new ClipRegion();
            // When width is not positive and height is negative, every slot gets the same new
            // ClipRegion instance and no layout runs.
            if (layoutRect.getWidth() <= 0.0) {
                if (layoutRect.getHeight() < 0.0) {
                    ClipRegion[] regions = new ClipRegion[format.getRanges().length];
                    for (int i = 0; i < format.getRanges().length; i++) {
                        regions[i] = region;
                    }
                    return regions;
                }
                // Non-positive sizes are replaced by the size of a new ClipRegion's bounds before
                // layout.
                layoutRect.setWidth((float) region.getBounds().getWidth());
            }
            if (layoutRect.getHeight() <= 0.0) {
                layoutRect.setHeight((float) region.getBounds().getHeight());
            }
            TabStop2[] ranges = format.getRanges();
            if (ranges != null && ranges.length != 0) {
                for (TabStop2 range : format.getRanges()) {
                    // Each range must lie inside the text; one out-of-range entry rejects the
                    // whole call.
                    if (range.getFirst() + range.getLength() > text.length() || range.getFirst() < 0) {
                        throw new ArgumentException("Value of 'stringFormat' is invalid");
                    }
                }
                GraphicsPath2[] paths = new GraphicsPath2[ranges.length];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = new GraphicsPath2();
                }
                // Same font and text preparation as drawString, except there is no digit
                // substitution and the font is scaled to device size before CJK spacing.
                EditorFont originalFont = font;
                String preparedText = FontFallback.replaceEllipsisIfUnsupported(font, FontFallback.shiftToPrivateUse(font.getFamilyName(), text));
                EditorFont selectedFont = FontFallback.selectFontFor(font, preparedText);
                String selectedName = selectedFont.getFamilyName();
                EditorFont renderFont = replaceUnsupportedFont(selectedFont);
                if (!selectedName.equalsIgnoreCase(renderFont.getFamilyName())) {
                    renderFont = FontFallback.selectFallbackFont(renderFont, preparedText, 1);
                }
                String finalText = collapseCombiningMarks(removeNullChars(preparedText));
                EditorFont deviceFont = FontUtils.scaleFont(this, renderFont);
                EditorFont deviceOriginalFont = FontUtils.scaleFont(this, originalFont);
                EditorFont formatFont = FontUtils.applyCjkSpacing(deviceFont, format, getIndex());
                TextLayout2 layout = new TextLayout2(this, finalText, formatFont, deviceOriginalFont,
                        getGraphics5().getFontRenderContext(), format, layoutRect.getWidth(), layoutRect.getHeight(),
                        true);
                for (LayoutLine line = layout.nextLine(); line != null; line = layout.nextLine()) {
                    for (int i = 0; i < ranges.length; i++) {
                        int rangeStart = ranges[i].getFirst();
                        int rangeLength = ranges[i].getLength();
                        // A range holding an ampersand loses its last character when trimming is
                        // on, shrinking the measured span by one.
                        if (finalText.substring(rangeStart, rangeStart + rangeLength).contains("&")
                                && format.getTrimming() != 0) {
                            rangeLength--;
                        }
                        int rangeEnd = rangeStart + rangeLength;
                        int lineStart = line.getStart();
                        // Only lines overlapping the range contribute. Example: a line over
                        // characters 0..10 and a range 8..14 give offset measureSpan(0,8) and
                        // width lineWidth minus that offset, because the range runs past the line
                        // end.
                        if (rangeStart < line.getEnd() && rangeEnd > lineStart) {
                            float offset;
                            if (rangeStart > lineStart) {
                                offset = line.measureSpan(lineStart, rangeStart);
                            } else {
                                offset = 0.0F;
                                rangeStart = lineStart;
                            }
                            float rangeWidth = rangeEnd < line.getEnd() ? line.measureSpan(rangeStart, rangeEnd)
                                    : line.getWidth() - offset;
                            float lineHeight = line.getAscent() + line.getDescent();
                            float lineX = line.getX();
                            float lineY = line.getY();
                            float left;
                            if (format.isDirectionVertical()) {
                                lineY += offset;
                                left = lineX - line.getDescent();
                            } else {
                                left = lineX + offset;
                                // For alignment 0 the box top is moved up by the ascent from the
                                // line's y.
                                if (format.getAlignment() == 0) {
                                    lineY -= line.getAscent();
                                }
                            }
                            // A line reaching beyond layout.getRightMargin is cut to the visible
                            // part; vertical right-to-left text keeps the far part, so left moves
                            // in and the height shrinks by the visible amount.
                            if (line.getTop() + lineHeight > layout.getRightMargin()) {
                                float visibleHeight = layout.getRightMargin() - line.getTop();
                                if (format.isDirectionVertical() && format.isDirectionRightToLeft()) {
                                    left += visibleHeight;
                                    lineHeight -= visibleHeight;
                                } else {
                                    lineHeight = visibleHeight;
                                }
                            }
                            // Positions are truncated to whole units and sizes rounded up;
                            // vertical text swaps the box's width and height.
                            if (format.isDirectionVertical()) {
                                paths[i].addRectanglePath((int) (left + layoutRect.getX()),
                                        (int) (lineY + layoutRect.getY()), (float) Math.ceil(lineHeight),
                                        (float) Math.ceil(rangeWidth));
                            } else {
                                paths[i].addRectanglePath((int) (left + layoutRect.getX()),
                                        (int) (lineY + layoutRect.getY()), (float) Math.ceil(rangeWidth),
                                        (float) Math.ceil(lineHeight));
                            }
                        }
                    }
                }
                // The layout's offset transform is applied to every range path after all lines are
                // collected.
                AffineTransform rangeTransform = layout.getOffsetTransform();
                if (rangeTransform != null) {
                    for (int i = 0; i < paths.length; i++) {
                        paths[i].getPath().transform(rangeTransform);
                    }
                }
                ClipRegion[] regions = new ClipRegion[ranges.length];
                for (int i = 0; i < regions.length; i++) {
                    // A negative layout size makes each slot the current clip from getShape
                    // instead of the range path.
                    if (!(layoutRect.getWidth() < 0.0F) && !(layoutRect.getHeight() < 0.0F)) {
                        regions[i] = new ClipRegion(paths[i]);
                    } else {
                        regions[i] = getShape();
                    }
                }
                return regions;
            }
            return new ClipRegion[0];
        }
        return new ClipRegion[0];
    }

    @Override
    public SizeF2 measureText(String text, EditorFont font) {
        return measureString(text, font, (StringFormat2) null, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                (int[]) null);
    }

    @Override
    public SizeF2 measureTextInBox(String text, EditorFont font, SizeF2 layoutArea, StringFormat2 format) {
        return measureString(text, font, format, layoutArea.getWidth(), layoutArea.getHeight(), null);
    }

    @Override
    public SizeF2 measureTextLines(String text, EditorFont font, int width, StringFormat2 format) {
        // The integer width limits wrapping while the height gets the large sentinel.
        return measureString(text, font, format, width, 2.1474836E09F, null);
    }

    @Override
    public SizeF2 measureTextInRect(String text, EditorFont font, PointF2 origin, StringFormat2 format) {
        return measureString(text, font, format, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    /**
     * Measures with the same preparation as drawing. fitted, when given, must hold two ints and
     * receives the characters that fit and the layout's segment index; empty or null text returns
     * an empty size.
     */
    private SizeF2 measureString(String text, EditorFont font, StringFormat2 format, float maxWidth,
            float maxHeight, int[] fitted) {
        if (text != null && !text.isEmpty()) {
            if (font == null) {
                throw new ArgumentNullException("font");
            }
            EditorFont originalFont = font;
            // Non-positive limits mean unbounded and are replaced by the large sentinel rather
            // than zero.
            if (maxWidth <= 0.0F) {
                maxWidth = 2.1474836E09F;
            }
            if (maxHeight <= 0.0F) {
                maxHeight = 2.1474836E09F;
            }
            if (fitted != null) {
                fitted[0] = 0;
                fitted[1] = 0;
            }
            // The hint index is saved and reset in finally, so measuring leaves the text hint as
            // it found it.
            int previousHint = getIndex();
            try {
                String preparedText = FontFallback.replaceEllipsisIfUnsupported(font, FontFallback.shiftToPrivateUse(font.getFamilyName(), text));
                EditorFont selectedFont = FontFallback.selectFontFor(font, preparedText);
                String selectedName = selectedFont.getFamilyName();
                EditorFont renderFont = replaceUnsupportedFont(selectedFont);
                if (!selectedName.equalsIgnoreCase(renderFont.getFamilyName())) {
                    renderFont = FontFallback.selectFallbackFont(renderFont, preparedText, 1);
                }
                String finalText = collapseCombiningMarks(removeNullChars(preparedText));
                EditorFont deviceFont = FontUtils.scaleFont(this, renderFont);
                EditorFont deviceOriginalFont = FontUtils.scaleFont(this, originalFont);
                EditorFont formatFont = FontUtils.applyCjkSpacing(deviceFont, format, getIndex());
                TextLayout2 layout = new TextLayout2(this, finalText, formatFont, deviceOriginalFont,
                        getGraphics5().getFontRenderContext(), format, maxWidth, maxHeight, true);
                int charactersFitted = layout.getRunEnd();
                float width = layout.getMaxWidth();
                float height = layout.getTotalHeight();
                // For vertical text the layout's width and height are exchanged so the result is
                // in page orientation.
                if (format != null && format.isDirectionVertical()) {
                    float swap = height;
                    height = width;
                    width = swap;
                }
                if (fitted != null) {
                    fitted[0] = charactersFitted;
                    fitted[1] = layout.getSegmentIndex();
                }
                // Unless NoClip is set the size is capped to the limits. Example: a 300-wide
                // layout with maxWidth 200 reports width 200.
                if (format == null || !format.isNoClip()) {
                    if (width > maxWidth) {
                        width = maxWidth;
                    }
                    if (height > maxHeight) {
                        height = maxHeight;
                    }
                }
                return new SizeF2(width, height);
            } finally {
                setIndex(previousHint);
            }
        }
        return SizeF2.getEmpty();
    }

    @Override
    public void applyTransform(Matrix2 matrix) {
        setTransformOrdered(matrix, 0);
    }

    @Override
    public void setTransformOrdered(Matrix2 matrix, int order) {
        if (matrix == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        }
        // Only invertible matrices are accepted, because the cached inverse is rebuilt right after
        // combining.
        if (!matrix.isInvertible()) {
            throw new ArgumentException("Value of 'matrix' is invalid");
        }
        applyTransform(matrix.getAffineTransform(), order);
        inverseTransform = invertTransform(getTransform10());
    }

    @Override
    public void beginLayer() {
        inverseTransform = new AffineTransform();
        applyClip((Shape) null);
    }

    @Override
    public void endLayer() {
        getTransformMatrix().setIdentity();
        inverseTransform = new AffineTransform();
    }

    @Override
    public void setOpacityMode(float angle, int order) {
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
        inverseTransform = invertTransform(getTransform10());
    }

    @Override
    public void translateBy(float sx, float sy) {
        scaleBy(sx, sy, 0);
    }

    @Override
    public void scaleBy(float sx, float sy, int order) {
        // A zero factor would make the world matrix non-invertible, so it is rejected before any
        // change.
        if (sx != 0.0F && sy != 0.0F) {
            applyTransform(AffineTransform.getScaleInstance(sx, sy), order);
            inverseTransform = invertTransform(getTransform10());
            return;
        }
        throw new ArgumentException("Value of 'sx' or 'sy' is invalid");
    }

    @Override
    public void setPathFill(RectangleF2 rect) {
        setPathFillMode(rect.copyRect(), 0);
    }

    public void setClip(GraphicsPath2 path) {
        setStyleMode(path, 0);
    }

    @Override
    public void setImageFill(Rectangle2 rect) {
        setImageFillMode(rect.copy(), 0);
    }

    @Override
    public void addShape(ClipRegion region) {
        setShapeMode(region, 0);
    }

    @Override
    public void setImageFillMode(Rectangle2 rect, int combineMode) {
        setPathFillMode(RectangleF2.fromBounds(rect), combineMode);
    }

    @Override
    public void setPathFillMode(RectangleF2 rect, int combineMode) {
        Rectangle2D.Float bounds = RectangleF2.toRectangle2D(rect.copyRect());
        if (bounds.getWidth() < 0.0) {
            bounds.x += bounds.width;
            bounds.width = (float) MathHelper.abs(bounds.getWidth());
        }
        if (bounds.getHeight() < 0.0) {
            bounds.y += bounds.height;
            bounds.height = (float) MathHelper.abs(bounds.getHeight());
        }
        combineClip(new Area(bounds), combineMode);
    }

    @Override
    public void setShapeMode(ClipRegion region, int combineMode) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }
        // Infinite regions take a separate route because combining with them reduces to either no
        // clip or a plain combine.
        if (region.isInfinite(this)) {
            setInfiniteClip(region, combineMode);
        } else {
            // The region's area is cloned so the combine works on a copy of it.
            combineClip((Area) region.getArea().clone(), combineMode);
        }
    }

    @Override
    public void setStyleMode(GraphicsPath2 path, int combineMode) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        combineClip(new Area(path.getPath()), combineMode);
    }

    private void setInfiniteClip(ClipRegion region, int combineMode) {
        Area area = (Area) region.getArea().clone();
        boolean currentInfinite = getShape().isInfinite(this);
        // Modes 0 and 2 clear the clip outright, mode 1 clears it only if the current clip is
        // already infinite, and modes 3 to 5 fall through to the normal combine.
        switch (combineMode) {
            case 0:
                applyClip((Shape) null);
                break;
            case 1:
                if (currentInfinite) {
                    applyClip((Shape) null);
                    break;
                }
                combineClip(area, combineMode);
                break;
            case 2:
                applyClip((Shape) null);
                break;
            case 3:
            case 4:
            case 5:
                combineClip(area, combineMode);
                break;
            default:
                throw new ArgumentException();
        }
    }

    private void combineClip(Area area, int combineMode) {
        // The new area is carried to device space: first the world matrix, then the page
        // transform, then the bounds are rounded.
        Shape shape = GraphicsHelper.roundShapeBounds(GraphicsHelper.simplifyTransformedShape(
                GraphicsHelper.simplifyTransformedShape(area, getTransform10().getAffineTransform()), getPageTransform(this)));
        // Mode 0 replaces the clip; the other modes combine the new area with the current device
        // clip, or with a new ClipRegion's area when there is none.
        if (combineMode == 0) {
            inverseTransform = invertTransform(getTransform10());
            applyClip(shape);
        } else {
            Shape clip = getGraphics5().getClip();
            Shape current = clip == null ? new ClipRegion().getArea() : clip;
            Area currentArea = new Area(GraphicsHelper.roundShapeBounds(current));
            Area newArea = new Area(shape);
            switch (combineMode) {
                case 1:
                    currentArea.intersect(newArea);
                    applyClip((Shape) currentArea);
                    break;
                case 2:
                    currentArea.add(newArea);
                    applyClip((Shape) currentArea);
                    break;
                case 3:
                    currentArea.exclusiveOr(newArea);
                    applyClip((Shape) currentArea);
                    break;
                case 4:
                    currentArea.subtract(newArea);
                    applyClip((Shape) currentArea);
                    break;
                // Mode 5 keeps the new area minus the current clip, the reverse of mode 4.
                case 5:
                    newArea.subtract(currentArea);
                    applyClip((Shape) newArea);
                    inverseTransform = invertTransform(getTransform10());
                    break;
                default:
                    throw new ArgumentException();
            }
        }
    }

    private static AffineTransform invertTransform(Matrix2 matrix) {
        // Inverts a copy, so the held matrix is never changed by reading its inverse.
        Matrix2 inverted = matrix.copy();
        inverted.invert();
        return inverted.getAffineTransform();
    }

    /**
     * Null means no clip. A rectangle is kept as a clip only when it is narrower and shorter than
     * a new ClipRegion's bounds; reaching either size clears the clip instead.
     */
    private void applyClip(Shape shape) {
        if (shape == null) {
            getGraphics5().setClip(null);
        } else {
            Shape simplified = GraphicsHelper.simplifyToRectangle(shape);
            if (simplified instanceof Rectangle2D.Double) {
                Rectangle bounds = new ClipRegion().getBounds().getBounds();
                Rectangle2D.Double rect = (Rectangle2D.Double) simplified;
                if (!(rect.getWidth() >= bounds.width) && !(rect.getHeight() >= bounds.height)) {
                    getGraphics5().setClip(rect);
                } else {
                    getGraphics5().setClip(null);
                }
            } else {
                getGraphics5().setClip(shape);
            }
        }
    }

    /**
     * Composes a resolution scale (only when GraphicsHelper says the page unit is not valid), the
     * page scale (when the unit is not 1), and a unit conversion factor, in that order.
     */
    private static AffineTransform getPageTransform(RenderContext2 context) {
        AffineTransform transform = new AffineTransform();
        if (!GraphicsHelper.isValidUnit(context.getOriginX())) {
            AffineTransform dpiScale = new AffineTransform();
            dpiScale.scale(context.getOpacity() / GraphicsHelper.getScaleX(),
                    context.getScale() / GraphicsHelper.getScaleY());
            transform.concatenate(dpiScale);
        }
        if (context.getOriginX() != 1) {
            AffineTransform pageScale = new AffineTransform();
            pageScale.scale(context.getThickness(), context.getThickness());
            transform.concatenate(pageScale);
        }
        AffineTransform unitScale = new AffineTransform();
        double factor = GraphicsHelper.convertDouble(context.getOriginX(), 1, 1.0);
        unitScale.scale(factor, factor);
        transform.concatenate(unitScale);
        return transform;
    }

    /**
     * A non-invertible page transform is logged and identity is returned, so clip reads still
     * produce a region.
     */
    private static AffineTransform getInversePageTransform(RenderContext2 context) {
        AffineTransform transform = getPageTransform(context);
        try {
            return transform.createInverse();
        } catch (NoninvertibleTransformException e) {
            Debug2.writeLine(e.getMessage());
            return new AffineTransform();
        }
    }

    @Override
    public void moveTo(float dx, float dy) {
        lineTo(dx, dy, 0);
    }

    @Override
    public void lineTo(float dx, float dy, int order) {
        applyTransform(AffineTransform.getTranslateInstance(dx, dy), order);
        inverseTransform = invertTransform(getTransform10());
    }

    @Override
    public ClipRegion getShape() {
        Shape clip = getGraphics5().getClip();
        if (clip == null) {
            return new ClipRegion();
        }
        Area area = new Area(clip);
        if (area.isEmpty()) {
            ClipRegion region = new ClipRegion();
            region.makeEmpty();
            return region;
        }
        return toRegion(area.createTransformedArea(getInversePageTransform(this)).createTransformedArea(inverseTransform));
    }

    private ClipRegion toRegion(Shape shape) {
        if (shape == null) {
            return null;
        }
        GraphicsPath2 path = GraphicsPath2.fromObject((Object) shape);
        return new ClipRegion(path);
    }

    @Override
    public RectangleF2 getPath() {
        Shape clip = getGraphics5().getClip();
        Area area;
        if (clip == null) {
            area = new ClipRegion().getArea();
        } else {
            area = new Area(clip.getBounds2D());
        }
        Area pageArea = area.createTransformedArea(getInversePageTransform(this));
        Rectangle2D bounds2D = new Area(pageArea).createTransformedArea(invertTransform(getTransform10())).getBounds2D();
        double x = bounds2D.getX();
        double y = bounds2D.getY();
        double width = bounds2D.getWidth();
        double height = bounds2D.getHeight();
        return new RectangleF2((float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public int getWidth() {
        return compositeState.getMode();
    }

    @Override
    public void setWidth(int mode) {
        compositeState.setMode(mode);
    }

    @Override
    public int getHeight() {
        return compositeState.getAlpha();
    }

    /**
     * Qualities 0, 1 and 4 select speed and 2 and 3 select quality; any other value is stored with
     * no hint change.
     */
    @Override
    public void setHeight(int quality) {
        compositeState.setAlpha(quality);
        RenderingHints renderingHints = getGraphics5().getRenderingHints();
        switch (quality) {
            case 0:
            case 1:
            case 4:
                {
                    renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                            RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
                    break;
                }
            case 2:
            case 3:
                {
                    renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                            RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                    break;
                }
            default:
                break;
        }
        getGraphics5().setRenderingHints(renderingHints);
    }

    @Override
    public float getOpacity() {
        return dpiX;
    }

    @Override
    public float getScale() {
        return dpiY;
    }

    @Override
    public int getFlags() {
        return interpolationMode;
    }

    @Override
    public void setFlags(int mode) {
        interpolationMode = mode;
        RenderingHints renderingHints = getGraphics5().getRenderingHints();
        switch (mode) {
            case 0:
            case 1:
            case 3:
            case 6:
                {
                    renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                    break;
                }
            case 2:
            case 4:
            case 7:
                {
                    renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                    break;
                }
            case 5:
                {
                    renderingHints.put(RenderingHints.KEY_INTERPOLATION,
                            RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                    break;
                }
            default:
                throw new ArgumentException();
        }
        getGraphics5().setRenderingHints(renderingHints);
    }

    @Override
    public float getThickness() {
        return pageScale;
    }

    @Override
    public void setThickness(float pageScale) {
        if (pageScale <= 0.0F) {
            throw new ArgumentException("PageScale property's value can not be less or equal to zero");
        }
        this.pageScale = pageScale;
    }

    @Override
    public int getOriginX() {
        return pageUnit;
    }

    @Override
    public void setOriginX(int unit) {
        if (unit == 0) {
            throw new ArgumentException("Bad argument", "value");
        }
        pageUnit = unit;
    }

    @Override
    public int getOriginY() {
        return pixelOffsetMode;
    }

    @Override
    public void setOriginY(int pixelOffsetMode) {
        this.pixelOffsetMode = pixelOffsetMode;
    }

    @Override
    public Vector2 getPointSet() {
        return renderingOrigin;
    }

    @Override
    public void setPointSet(Vector2 origin) {
        if (origin == null) {
            throw new ArgumentNullException("Argument cannot be null");
        }
        renderingOrigin = origin;
    }

    @Override
    public int getCount() {
        RenderingHints renderingHints = getGraphics5().getRenderingHints();
        if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING)) {
            Object antialiasing = renderingHints.get(RenderingHints.KEY_ANTIALIASING);
            if (antialiasing == RenderingHints.VALUE_ANTIALIAS_ON) {
                if (renderingHints.containsKey(RenderingHints.KEY_RENDERING)) {
                    Object rendering = renderingHints.get(RenderingHints.KEY_RENDERING);
                    if (rendering == RenderingHints.VALUE_RENDER_QUALITY) {
                        return 4;
                    }
                    if (rendering == RenderingHints.VALUE_RENDER_SPEED) {
                        return 3;
                    }
                }
                return 4;
            }
            if (antialiasing == RenderingHints.VALUE_ANTIALIAS_DEFAULT) {
                return 3;
            }
        }
        return 3;
    }

    @Override
    public void setCount(int smoothingMode) {
        this.smoothingMode = smoothingMode;
        RenderingHints renderingHints = getGraphics5().getRenderingHints();
        // Modes 0, 1 and 3 select speed with antialiasing off; 2 and 4 select quality with
        // antialiasing on; other values throw.
        switch (smoothingMode) {
            case 0:
            case 1:
            case 3:
                {
                    renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
                    renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                    break;
                }
            case 2:
            case 4:
                {
                    renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                    renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    break;
                }
            default:
                throw new ArgumentException("Invalid parameter used.");
        }
        getGraphics5().setRenderingHints(renderingHints);
    }

    @Override
    public int getMode() {
        return textContrast;
    }

    @Override
    public void setMode(int contrast) {
        // Accepts 0 to 12 inclusive; the value is only stored.
        if (contrast >= 0 && contrast <= 12) {
            textContrast = contrast;
            return;
        }
        throw new ArgumentException();
    }

    @Override
    public int getIndex() {
        return textRenderingHint;
    }

    @Override
    public void setIndex(int textRenderingHint) {
        this.textRenderingHint = textRenderingHint;
        RenderingHints renderingHints = getGraphics5().getRenderingHints();
        // Values 2, 4 and 5 turn on both text antialiasing and fractional metrics; 0 antialiases
        // without fractional metrics, 1 turns both off, 3 uses GASP; other values are stored with
        // no hint change.
        switch (textRenderingHint) {
            case 0:
                {
                    renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                    break;
                }
            case 1:
                {
                    renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                    renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                    break;
                }
            case 2:
                {
                    renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                    break;
                }
            case 3:
                {
                    renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
                    renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                    break;
                }
            case 4:
                {
                    renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                    break;
                }
            case 5:
                {
                    renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                    break;
                }
            default:
                break;
        }
        getGraphics5().setRenderingHints(renderingHints);
    }

    @Override
    public Matrix2 getTransform10() {
        return getTransformMatrix().copy();
    }

    @Override
    public void setTransform14(Matrix2 matrix) {
        if (matrix == null) {
            throw new NullPointerException("Value of 'value' cannot be null");
        }
        if (!matrix.isInvertible()) {
            throw new ArgumentException("Value of 'value' is invalid");
        }
        // The given matrix is copied into the held one, so later changes to the caller's matrix do
        // not leak in; it must be non-null and invertible.
        matrix.copyTo(getTransformMatrix());
        inverseTransform = invertTransform(getTransform10());
    }

    @Override
    public Shape getClipShape() {
        return deviceBounds;
    }

    private static String removeNullChars(String text) {
        return text.replaceAll("\0", "");
    }

    /**
     * When FontUtils flags the font, it is rebuilt with a substitute family but the same size,
     * style, unit, charset and vertical flag.
     */
    private static EditorFont replaceUnsupportedFont(EditorFont font) {
        if (FontUtils.isCalibriAffected(font)) {
            return new EditorFont("Times New Roman", font.getSize(), font.getStyle(), font.getUnit(),
                    font.getCharSet(), font.isVertical());
        }
        return font;
    }

    @Override
    public RectangleF2 getClipPath() {
        // Empty clip or empty bounds give an empty rectangle; otherwise the clip bounds are cut to
        // the device area mapped into world space.
        if (getShape().isEmpty(this)) {
            return new RectangleF2();
        }
        Rectangle2D clipRect = RectangleF2.toRectangle2D(getPath());
        Rectangle2D device = (Rectangle2D) deviceBounds.clone();
        if (!(clipRect.getWidth() <= 0.0) && !(clipRect.getHeight() <= 0.0)) {
            Rectangle2D.intersect(clipRect,
                    invertTransform(getTransform10()).createTransformedShape(device).getBounds2D(), clipRect);
            return new RectangleF2(clipRect);
        }
        return new RectangleF2();
    }

    /**
     * Plays the metafile's records through callback with srcRect mapped onto the parallelogram
     * defined by destPoints; a non-invertible or NaN matrix makes the call do nothing.
     */
    public void enumerateMetafile(Metafile metafile, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit,
            RenderContext2.MetafileRecordCallback callback) {
        int unit = 2;
        RectangleF2 source = GraphicsHelper.convertRectangle(srcUnit, 2, srcRect);
        Matrix2 matrix = new Matrix2(source, destPoints);
        if (matrix.isInvertible() && !Double.isNaN(matrix.getAffineTransform().getDeterminant())) {
            AffineTransform transform = matrix.getAffineTransform();
            // A resolution correction is appended only when the source unit is not 2.
            AffineTransform resolutionScale = getMetafileScale(metafile, srcUnit);
            if (resolutionScale != null) {
                transform.concatenate(resolutionScale);
            }
            // The clip is narrowed to the destination parallelogram during playback and then put
            // back with addShape, which replaces the clip.
            ClipRegion previousClip = getShape();
            setClip(createParallelogramPath(destPoints));
            playMetafile(metafile, callback, transform);
            addShape(previousClip);
            return;
        }
    }

    private void playMetafile(Metafile metafile, RenderContext2.MetafileRecordCallback callback,
            AffineTransform transform) {
        AffineTransform previousTransform = getGraphics5().getTransform();
        float previousDpiX = this.dpiX;
        float previousDpiY = dpiY;
        try {
            // The final transform is the previous Graphics2D transform, then the world matrix,
            // then the record mapping, because each preConcatenate puts its matrix in front.
            transform.preConcatenate(transformMatrix.getAffineTransform());
            if (previousTransform != null) {
                transform.preConcatenate(previousTransform);
            }
            getGraphics5().setTransform(transform);
            int type = metafile.getType();
            // For metafile types 4 and 5 the context reports the metafile's resolution while
            // records play, so dependent page transforms use it.
            if (type == 4 || type == 5) {
                this.dpiX = metafile.getDpiX();
                dpiY = metafile.getDpiY();
            }
            try {
                Iterator<MetafileRecord> enumerator = metafile.beginPlayback(this);
                int count = 0;
                while (enumerator.hasNext()) {
                    count++;
                    callback.onRecord(metafile, (MetafileRecord) enumerator.next(), this, null);
                }
            } finally {
                // endPlayback runs even if a callback throws, and the outer finally restores
                // resolution and transform.
                metafile.endPlayback(this);
            }
        } finally {
            this.dpiX = previousDpiX;
            dpiY = previousDpiY;
            getGraphics5().setTransform(previousTransform);
        }
    }

    @Override
    public boolean equals(Object o) {
        return areEqual(this, o);
    }

    /**
     * Compares clip, alpha quality, interpolation, the Graphics2D instance, the saved state head,
     * page settings, pixel offset, origin, text settings, world matrix and device bounds.
     */
    public static boolean areEqual(ImageGraphics graphics, Object o) {
        ImageGraphics self = graphics;
        if (self == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ImageGraphics)) {
            return false;
        }
        ImageGraphics other = (ImageGraphics) o;
        if (self.getGraphics5().getClip() == null) {
            if (other.getGraphics5().getClip() != null) {
                return false;
            }
        } else if (!self.getGraphics5().getClip().equals(other.getGraphics5().getClip())) {
            GraphicsPath2 selfPath = GraphicsPath2.fromObject((Object) self.getGraphics5().getClip());
            GraphicsPath2 otherPath = GraphicsPath2.fromObject((Object) other.getGraphics5().getClip());
            if (!Arrays.equals(selfPath.getPoints(), otherPath.getPoints())) {
                return false;
            }
        }
        if (self.getHeight() != other.getHeight()) {
            return false;
        }
        if (self.interpolationMode == null) {
            if (other.interpolationMode != null) {
                return false;
            }
        } else if (!self.interpolationMode.equals(other.interpolationMode)) {
            return false;
        }
        if (self.graphics == null) {
            if (other.graphics != null) {
                return false;
            }
        } else if (!self.graphics.equals(other.graphics)) {
            return false;
        }
        if (self.stateHead == null) {
            if (other.stateHead != null) {
                return false;
            }
        } else if (!self.stateHead.equals(other.stateHead)) {
            return false;
        }
        if (Float.floatToIntBits(self.pageScale) != Float.floatToIntBits(other.pageScale)) {
            return false;
        }
        if (self.pageUnit != other.pageUnit) {
            return false;
        }
        if (self.pixelOffsetMode != other.pixelOffsetMode) {
            return false;
        }
        if (self.renderingOrigin == null) {
            if (other.renderingOrigin != null) {
                return false;
            }
        } else if (!self.renderingOrigin.equals(other.renderingOrigin)) {
            return false;
        }
        if (self.textContrast != other.textContrast) {
            return false;
        }
        if (self.textRenderingHint != other.textRenderingHint) {
            return false;
        }
        if (self.transformMatrix == null) {
            if (other.transformMatrix != null) {
                return false;
            }
        } else if (!self.transformMatrix.equals(other.transformMatrix)) {
            return false;
        }
        if (self.deviceBounds == null) {
            if (other.deviceBounds != null) {
                return false;
            }
        } else if (!self.deviceBounds.equals(other.deviceBounds)) {
            return false;
        }
        return true;
    }

    /**
     * Combines into the held AffineTransform in place; order chooses which side the new transform
     * goes on.
     */
    private void applyTransform(AffineTransform transform, int order) {
        Matrix2.combine(getTransformMatrix().getAffineTransform(), transform, order);
    }

    private AffineTransform getMetafileScale(Metafile metafile, int unit) {
        // Example: context resolution 96 against a metafile at 192 gives a scale of 0.5 on that
        // axis.
        if (unit != 2) {
            return AffineTransform.getScaleInstance(getOpacity() / metafile.getDpiX(),
                    getScale() / metafile.getDpiY());
        }
        return null;
    }

    // builds a closed parallelogram from three corner points
    private GraphicsPath2 createParallelogramPath(PointF2[] points) {
        // The fourth corner mirrors points[0] through the midpoint of points[1] and points[2].
        // Example: (0,0), (10,0), (0,5) give midpoint (5,2.5) and fourth corner (10,5).
        PointF2 center = new PointF2((points[1].getX() + points[2].getX()) / 2.0F,
                (points[1].getY() + points[2].getY()) / 2.0F);
        return new GraphicsPath2(new PointF2[]{points[0], points[1],
                new PointF2(2.0F * center.getX() - points[0].getX(), 2.0F * center.getY() - points[0].getY()),
                points[2]}, new byte[]{0, 1, 1, 1});
    }

    private Matrix2 getTransformMatrix() {
        return transformMatrix;
    }

    /**
     * World transform with page unit and page scale applied, used as the Graphics2D transform
     * while text draws.
     */
    public AffineTransform getDeviceTransform() {
        return GraphicsHelper.scaleTransform(getTransform10().getAffineTransform(), getOriginX(), getThickness());
    }

    public Matrix2 applyDpiScale() {
        // Returns the matrix from before the call so the caller can restore it; a resolution scale
        // is appended with order 1 only when the vertical conversion factor differs from 1 by more
        // than 0.001 and the unit is not valid.
        Matrix2 previous = getTransform10();
        if (Math.abs(GraphicsHelper.convertFloat(2, getOriginX(), getScale()) - 1.0F) > 0.001
                && !GraphicsHelper.isValidUnit(getOriginX())) {
            float scaleX = GraphicsHelper.convertFloat(2, getOriginX(), getOpacity());
            float scaleY = GraphicsHelper.convertFloat(2, getOriginX(), getScale());
            setTransformOrdered(new Matrix2(scaleX, 0.0F, 0.0F, scaleY, 0.0F, 0.0F), 1);
        }
        return previous;
    }

    public boolean isPixelOffsetNone() {
        // Pixel offset modes 2 and 4 count as offset; every other value counts as none.
        return getOriginY() != 4 && getOriginY() != 2;
    }

    public boolean isAntialiased() {
        return smoothingMode == 4 || smoothingMode == 2;
    }

    public static ImageGraphics fromImage(RasterBitmap image) {
        return new ImageGraphics(image);
    }

    public static ImageGraphics fromGraphics2D(Graphics2D graphics) {
        // Builds a context over a new bitmap compatible with the given Graphics2D, copies its
        // clip, transform and hints into the new context, then points the context at the given
        // Graphics2D itself.
        RenderingHints renderingHints = graphics.getRenderingHints();
        Rectangle bounds = graphics.getDeviceConfiguration().getBounds();
        // Unbounded device bounds on the JDK's internal Graphics2D class are replaced by the
        // bounds of its surface data, read reflectively; any failure is logged and the unbounded
        // size is kept.
        if ((bounds.width == Integer.MAX_VALUE || bounds.height == Integer.MAX_VALUE)
                && graphics.getClass().getName().equals("sun.java2d.SunGraphics2D")) {
            try {
                Object surfaceData = graphics.getClass().getField("surfaceData").get(graphics);
                bounds = (Rectangle) surfaceData.getClass().getMethod("getBounds").invoke(surfaceData);
            } catch (Exception e) {
                Debug2.writeLine(e.getMessage());
            }
        }
        int width = bounds.width;
        int height = bounds.height;
        RasterBitmap bitmap = RasterBitmap.fromBufferedImage(graphics.getDeviceConfiguration()
                .createCompatibleImage(width, height));
        Number dpiXHint = (Number) renderingHints.get(RenderingKeys.DPI_X);
        // Resolution comes from the custom hints set by the constructor when present, otherwise
        // from the GraphicsHelper defaults.
        float resolutionX = dpiXHint != null ? dpiXHint.floatValue() : GraphicsHelper.getScaleX();
        Number dpiYHint = (Number) renderingHints.get(RenderingKeys.DPI_Y);
        bitmap.setResolution(resolutionX, dpiYHint != null ? dpiYHint.floatValue() : GraphicsHelper.getScaleY());
        ImageGraphics result = (ImageGraphics) RenderContext2.forImage(bitmap);
        AffineTransform transform = graphics.getTransform();
        Shape clip = graphics.getClip();
        // The clip is added before the transform is set, so combineClip processes it under the new
        // context's initial world matrix.
        if (clip != null) {
            result.addShape(new ClipRegion(GraphicsPath2.fromObject((Object) clip)));
        }
        if (transform != null) {
            result.setTransform14(Matrix2.wrap(transform));
        }
        if (renderingHints.containsKey(RenderingHints.KEY_TEXT_ANTIALIASING)
                && renderingHints.containsKey(RenderingHints.KEY_FRACTIONALMETRICS)
                && renderingHints.get(RenderingHints.KEY_TEXT_ANTIALIASING)
                .equals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
                && renderingHints.get(RenderingHints.KEY_FRACTIONALMETRICS)
                .equals(RenderingHints.VALUE_FRACTIONALMETRICS_ON)) {
            result.setIndex(4);
        }
        if (renderingHints.containsKey(RenderingHints.KEY_INTERPOLATION)) {
            Object interpolation = renderingHints.get(RenderingHints.KEY_INTERPOLATION);
            if (interpolation.equals(RenderingHints.VALUE_INTERPOLATION_BILINEAR)) {
                result.setFlags(3);
            }
            if (interpolation.equals(RenderingHints.VALUE_INTERPOLATION_BICUBIC)) {
                result.setFlags(7);
            }
            if (interpolation.equals(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)) {
                result.setFlags(5);
            }
        }
        // Antialiasing on is checked after the rendering hint, so it overrides mode 1 or 2 with 4.
        if (renderingHints.containsKey(RenderingHints.KEY_RENDERING)) {
            Object rendering = renderingHints.get(RenderingHints.KEY_RENDERING);
            if (rendering.equals(RenderingHints.VALUE_RENDER_QUALITY)) {
                result.setCount(2);
            }
            if (rendering.equals(RenderingHints.VALUE_RENDER_SPEED)) {
                result.setCount(1);
            }
        }
        if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING)
                && renderingHints.get(RenderingHints.KEY_ANTIALIASING).equals(RenderingHints.VALUE_ANTIALIAS_ON)) {
            result.setCount(4);
        }
        if (renderingHints.containsKey(RenderingHints.KEY_ALPHA_INTERPOLATION)) {
            Object alphaInterpolation = renderingHints.get(RenderingHints.KEY_ALPHA_INTERPOLATION);
            if (alphaInterpolation.equals(RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY)) {
                result.setHeight(2);
            }
            if (alphaInterpolation.equals(RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED)) {
                result.setHeight(1);
            }
        }
        // AlphaComposite.Src maps to mode 1 and SrcOver to mode 0; other composites keep the
        // default mode.
        if (graphics.getComposite() != null) {
            if (graphics.getComposite().equals(AlphaComposite.Src)) {
                result.setWidth(1);
            }
            if (graphics.getComposite().equals(AlphaComposite.SrcOver)) {
                result.setWidth(0);
            }
        }
        // The setters above wrote their hints into the bitmap's own Graphics2D; the given
        // Graphics2D only receives drawing once it replaces that here.
        result.graphics = graphics;
        return result;
    }

    public static ImageGraphics wrap(Graphics2D graphics) {
        // A 1x1 bitmap satisfies the constructor; device bounds and resolution then come from that
        // bitmap, while all drawing goes to the given Graphics2D.
        RasterBitmap bitmap = new RasterBitmap(1, 1);
        ImageGraphics result = new ImageGraphics(bitmap);
        result.graphics = graphics;
        return result;
    }
}

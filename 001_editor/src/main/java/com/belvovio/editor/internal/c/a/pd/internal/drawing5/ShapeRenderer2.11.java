package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.LayoutLine;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLineBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.units.ImageConverter;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

// Canvas drawing onto a Graphics2D: text measuring, transforms and clip region tracking.
class ShapeRenderer2 extends Canvas {

    private Integer defaultQuality = 3;

    private int defaultMode = 4;

    private int alignment;

    private ClipState clipState;

    Rectangle bounds;
    private GraphicsState clipOwner = null;
    /**
     * Layout extents at or above this value count as unbounded when deriving unit ratios.
     */
    static int maxWidth = 999999;

    class TextLine {
        List<TextSegment2> segments = new ArrayList<TextSegment2>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment2 lastSegment = null;
        float width = 0f;

        @Override
        public String toString() {
            String s = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++) {
                s += i + "-" + tabWidths.get(i) + " ";
            }
            return s;
        }
    }

    class TextSegment2 {
        float x = 0f, y = 0f;
        float segmentWidth = 0f, segmentHeight = 0f;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), pos="
                    + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    /**
     * Strips trailing spaces, tabs, CR and LF. Example: "ab \n" becomes "ab", and all-whitespace
     * input becomes "". Null and empty input are returned unchanged.
     */
    private static String trimTrailingWhitespace(String str) {
        if (str != null && str.length() != 0) {
            int index = str.length();
            int endIndex = index;
            while (index-- > 0 && (str.charAt(index) == ' ' || str.charAt(index) == '\t'
                    || str.charAt(index) == '\r' || str.charAt(index) == '\n')) {
                endIndex = index;
            }
            return str.substring(0, endIndex);
        }
        return str;
    }

    private SizeF2 measureText(String text, Font2 font, RenderOptions stringFormat, float width,
                               float height, int[] cr) {
        return measureTextInternal(text, font, stringFormat, width, height, cr, false, false, true);
    }

    /**
     * cr, when given, must hold at least two ints: [0] gets the line count and [1] gets the
     * consumed character offset. Both are zeroed first, so every early return reports 0 and 0.
     */
    private SizeF2 measureTextInternal(String text, Font2 font, RenderOptions stringFormat, float width,
                                       float height, int[] cr, boolean trimmed, boolean checkForAcceleration, boolean forcePositiveZero) {
        int origAntialias = getTextAntialias();
        try {
            if (origAntialias == 0)
                resetTextHints();
            if (cr != null) {
                cr[0] = 0;
                cr[1] = 0;
            }
            if (text == null || text.isEmpty())
                return SizeF2.EMPTY.copy();
            // Font substitution and text rewriting happen only for a real measurement. The direct
            // fast path is tried only when forcePositiveZero is set.
            if (font != null && !checkForAcceleration) {
                font = replaceCalibriFont(FontDescriptor.fontFor(font, text));
                String rightString = collapseCyrillicMarks(stripNulls(text));
                String rightString2 = shiftCharsIfListed(font.getName(), rightString);
                text = adjustItalicSuffix(font.getName(), rightString2);
                ValueHolder<SizeF2> sz = new ValueHolder<>(null);
                if (forcePositiveZero && tryMeasureTextDirect(text, font, stringFormat, width, height, cr, trimmed,
                        checkForAcceleration, forcePositiveZero, sz)) {
                    return sz.value;
                }
            }
            // Vertical layout with a style-2 font measures the text twice: once with the font and
            // once with the style cleared. If the cleared font is wider by more than 1 unit, the
            // first result is returned, shrunk by a quarter of the font size. Otherwise the
            // cleared-font result is used. The recursive calls pass trimmed = true, so this branch
            // runs at most once.
            if (!trimmed && stringFormat != null && stringFormat.isVertical() && font.getStyle() == 2) {
                Font2 rotatedFont = new Font2(font, 0);
                if (!stringFormat.isTrimmed()) {
                    text = trimTrailingWhitespace(text);
                }
                SizeF2 m1 = measureTextInternal(text, font, stringFormat, width, height, cr, true,
                        checkForAcceleration, true);
                SizeF2 m2 = measureTextInternal(text, rotatedFont, stringFormat, width, height, cr, true,
                        checkForAcceleration, true);
                if (!stringFormat.isDirectionVertical()) {
                    if (m2.getWidth() > m1.getWidth() + 1f) {
                        m1.setWidth(m1.getWidth() - font.getSize() / 4f);
                        return m1;
                    } else {
                        return m2;
                    }
                } else {
                    if (m2.getHeight() > m1.getHeight() + 1f) {
                        m1.setHeight(m1.getHeight() - font.getAwtFont().getSize() / 4f);
                        return m1;
                    } else {
                        return m2;
                    }
                }
            } else {
                // The rewrites above can change the text, so the emptiness check is repeated.
                if (text == null || text.isEmpty())
                    return SizeF2.EMPTY.copy();
                if (containsTab(text, stringFormat)) {
                    ArrayList segments = new ArrayList<>();
                    Rectangle2 rectangleF = new Rectangle2(0f, 0f, width, height);
                    int currentLineIndex = 0;
                    // layoutLine returns the start index of the next line, or a negative value
                    // once all text is laid out.
                    while (currentLineIndex >= 0) {
                        currentLineIndex = layoutLine(text, segments, currentLineIndex, font, rectangleF,
                                stringFormat);
                    }
                    Rectangle2 bounds = computeBounds(segments, width, height);
                    if (stringFormat.isDirectionVertical())
                        return new SizeF2(bounds.getHeight(), bounds.getWidth());
                    else
                        return new SizeF2(bounds.getWidth(), bounds.getHeight());
                } else {
                    // A non-positive width means no wrap limit. The same sentinel is checked again
                    // when no line was produced, to tell a caller-supplied width from an unbounded
                    // one.
                    if (width <= 0.0f)
                        width = 2.1474836E9F;
                    if (font != null && font.isEmulated()) {
                        if (font.isItalic()) {
                            font = new Font2(font, font.getStyle() & ~2);
                        }
                    }
                    float ratioWidth = 1f;
                    SizeF2 ratio = new SizeF2(1f, 1f);
                    if (!checkForAcceleration && font != null && font.getUnit() != getStrokeWidth()) {
                        // A dimension at or above maxWidth is treated as unbounded and keeps a
                        // ratio of 1.
                        ratio = new SizeF2(width >= maxWidth ? 1f : ratioWidth
                                / ImageConverter.convert(1f, ImageConverter.getDpiX(), getDeviceWidth()),
                                height >= maxWidth ? 1f : ratioWidth
                                / ImageConverter.convert(1f, ImageConverter.getDpiY(), getDeviceHeight()));
                    }
                    TextLineBuilder builder = new TextLineBuilder(this, text, font,
                            getGraphics2D().getFontRenderContext(), stringFormat, width * ratio.getWidth(),
                            height * ratio.getHeight(), checkForAcceleration ? 0 : 1);

                    float wid = 0, width1;
                    int lineCount = 0;
                    char lastChar = 0;

                    LayoutLine line = builder.nextLine();
                    while (line != null) {
                        lineCount++;
                        width1 = line.getRightEdge();
                        if (width1 > wid) {
                            // The last character of the widest line is kept so its own advance can
                            // be added back after spacing is removed.
                            lastChar = line.getText().charAt(line.getText().length() - 1);
                            wid = width1;
                        }
                        line = builder.nextLine();
                    }
                    width1 = wid;
                    if (stringFormat != null && stringFormat.isVertical()) {
                        wid -= TextLineBuilder.computeSpacing(stringFormat,
                                getGraphics2D().getFontRenderContext(), font, wid);
                        if (getTextAntialias() == 3) {
                            wid += TextLineBuilder.measureCharWidth(stringFormat, lastChar,
                                    getGraphics2D().getFontRenderContext(), font, wid);
                        } else {
                            if (!checkForAcceleration && width >= maxWidth && !font.isEmulated()
                                    && font.getStyle() != 2 && !trimmed) {
                                float additionalWidth = (float) Font2.toAwtFont(font).getMaxCharBounds(
                                        getGraphics2D().getFontRenderContext()).getWidth();
                                if (text.length() > 1 && wid > additionalWidth * 0.77f) {
                                    // Example: with a max char width of 12 and a font size of 10,
                                    // this adds 12 * 0.45 / (12 + 25) ≈ 0.146.
                                    wid += additionalWidth * 0.45
                                            / (additionalWidth + 2.5 * font.getSize());
                                }
                            }
                        }
                    } else if (getTextAntialias() != 0) {
                        float spacedWidth = wid - TextLineBuilder.computeSpacing(
                                stringFormat == null ? new RenderOptions() : stringFormat,
                                getGraphics2D().getFontRenderContext(), font, wid);
                        wid = spacedWidth + TextLineBuilder.measureCharWidth(
                                stringFormat == null ? new RenderOptions() : stringFormat, lastChar,
                                getGraphics2D().getFontRenderContext(), font, spacedWidth);
                    } else {
                        wid -= TextLineBuilder.computeSpacing(stringFormat == null ? new RenderOptions() : stringFormat,
                                getGraphics2D().getFontRenderContext(), font, wid) / 3f;
                        if (getTextAntialias() == 0 && !hasFixedWidth(this, font)) {
                            float coef1 = 1.5f;
                            float coef2 = -0.83f;
                            float maxChar = charsWidth(font, "13 ".toCharArray());
                            float avgChar = font.getSize();
                            // The correction applies only when it is positive. Example: an average
                            // char width of 6 and a size of 10 remove 9 - 8.3 = 0.7.
                            if (maxChar * coef1 + avgChar * coef2 > 0)
                                wid = wid - (maxChar * coef1 + avgChar * coef2);
                        }
                    }
                    // The italic angle is read from a plain-style derivation, so only faces that
                    // are slanted in their own design reach this branch. The offset is the size
                    // times the tangent of that angle.
                    if (font.getAwtFont().deriveFont(0).getItalicAngle() != 0f) {
                        double italicOffset = font.getAwtFont().getSize2D()
                                * Math.tan(font.getAwtFont().getItalicAngle());
                        wid -= italicOffset;
                        if (font.isItalic()) {
                            float previousWidth = width1;
                            double plainWidth = font.getAwtFont().deriveFont(0)
                                    .getStringBounds(text, getGraphics2D().getFontRenderContext()).getWidth();
                            if (stringFormat != null && stringFormat.isVertical()) {
                                wid = (float) (plainWidth + italicOffset * text.length() / 9.0);
                            } else {
                                // width1 is the widest right edge before the spacing adjustments.
                                // Example: an offset of 2 and 10 characters subtract 2 * 5/3 + 2 *
                                // 10/5 ≈ 7.33.
                                wid = width1 - (float) (italicOffset * 5.0 / 3.0 + italicOffset * text.length() / 5.0);
                            }
                        }
                    }
                    // When no line was laid out, the size is estimated from the font. Example:
                    // size 10, descent 2 and leading 0 give a height of 12 and a width of 12 *
                    // 0.463 * 1.028 + 4.63 ≈ 10.34.
                    if (lineCount == 0) {
                        SizeF2 sizeF = new SizeF2(0f, 0f);
                        LineMetrics lm = font.getAwtFont().getLineMetrics(text, getGraphics2D().getFontRenderContext());
                        sizeF.setHeight(font.getSize() + lm.getDescent() + lm.getLeading());
                        sizeF.setWidth(sizeF.getHeight() * 0.463f * 1.028f + 0.463f * font.getSize());
                        if (stringFormat != null && stringFormat.isDirectionVertical()) {
                            float swappedWidth = sizeF.getWidth();
                            sizeF.setWidth(sizeF.getHeight());
                            sizeF.setHeight(swappedWidth);
                        }
                        if (width < 2.1474836E9F) {
                            return new SizeF2(width, sizeF.getHeight());
                        }

                        return sizeF;
                    }
                    float textHeight = builder.getAccumulatedHeight();
                    // For vertical direction, the width and height are swapped, so the result is
                    // always expressed in layout axes.
                    if (stringFormat != null && stringFormat.isDirectionVertical()) {
                        float swapped = textHeight;
                        textHeight = wid;
                        wid = swapped;
                    }
                    if (stringFormat != null && font != null && stringFormat.isVertical()
                            && font.getName().equalsIgnoreCase("Calibri")) {
                        // Vertical Calibri text gets 22% extra height.
                        textHeight *= 1.22f;
                    } else if (stringFormat != null && font != null && stringFormat.isVertical()
                            && !checkForAcceleration) {
                    }
                    if (cr != null) {
                        cr[0] = lineCount;
                        cr[1] = builder.getConsumedOffset();
                    }
                    if (!checkForAcceleration) {
                        SizeF2 converted = ImageConverter.convert(
                                new SizeF2(toFontSpace(wid, font), toFontSpace(textHeight, font)),
                                ImageConverter.getDpiX(), ImageConverter.getDpiY(), getDeviceWidth(),
                                getDeviceHeight());
                        wid = converted.getWidth();
                        textHeight = converted.getHeight();
                    }
                    // Unless the format is unbounded, the result never exceeds the layout area.
                    if (stringFormat == null || !stringFormat.isUnbounded()) {
                        if (wid > width)
                            wid = width;
                        if (textHeight > height)
                            textHeight = height;
                    }
                    return new SizeF2(wid, textHeight);
                }
            }
        } finally {
            setHeight(origAntialias);
        }
    }

    private float charWidth2(Font2 font2, char ch) {
        return Canvas.toGraphics2D(this).getFontMetrics(Font2.toAwtFont(font2)).charWidth(ch);
    }

    /**
     * Returns the mean advance of the given characters. The only caller passes "13 ", so the sum
     * is divided by 3.
     */
    private float charsWidth(Font2 font2, char[] ch) {
        FontMetrics fm = Canvas.toGraphics2D(this).getFontMetrics(Font2.toAwtFont(font2));
        float w = 0;
        for (char c : ch) {
            w += (float) fm.charWidth(c);
        }
        return w / ch.length;
    }

    /**
     * Converts only when the stroke unit is neither 1 nor 2 and the font unit is neither 0 nor 2.
     * Otherwise the value is returned as is.
     */
    private float toFontSpace(float v, Font2 font) {
        int antiAliasMode = getStrokeWidth();
        int fontWidth = font.getUnit();
        if (antiAliasMode != 2 && antiAliasMode != 1
                && fontWidth != 2 && fontWidth != 0)
            return ImageConverter.convert(2, antiAliasMode, v);
        return v;
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, RenderOptions stringFormat,
                                int[] charactersFitted, int[] linesFilled) {
        // Both out arrays must have at least one element. They are zeroed before measuring and
        // then filled with the line count and the consumed character offset.
        linesFilled[0] = 0;
        charactersFitted[0] = 0;
        int[] lines = new int[2];
        SizeF2 measureText = measureText(text, font, stringFormat, layoutArea.getWidth(),
                layoutArea.getHeight(), lines).copy();
        linesFilled[0] = lines[0];
        charactersFitted[0] = lines[1];
        return measureText;
    }

    @Override
    public void setTransform(Matrix2 matrix) {
        setTransform(matrix, 0);
    }

    @Override
    public void setTransform(Matrix2 matrix, int order) {
        // Only non-null, invertible matrices are accepted, so the current transform stays
        // invertible.
        if (matrix == null)
            throw new ArgumentNullException2("Value of 'matrix' cannot be null");
        if (!matrix.isInvertible())
            throw new ArgumentException2("Value of 'matrix' is invalid");
        appendTransform(matrix.getTransform(), order);
    }

    @Override
    public void applyClipState() {
        clipState.getInputState().getOutputState();
        restoreTransformState(clipState.getInputState().toRegion());
        updateClip();
        getGraphics2D().clip(clipState.getInputState());
    }

    @Override
    public void resetState() {
        getImageRenderer().flush();
    }

    @Override
    public void rotate(float angle) {
        rotate(angle, 0);
    }

    @Override
    public void rotate(float angle, int order) {
        appendTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    @Override
    public void scale(float sx, float sy) {
        scale(sx, sy, 0);
    }

    @Override
    public void scale(float sx, float sy, int order) {
        // A zero factor would make the transform singular, so it is rejected.
        if (sx == 0f || sy == 0f)
            throw new ArgumentException2("Value of 'sx' or 'sy' is invalid");
        appendTransform(AffineTransform.getScaleInstance(sx, sy), order);
    }

    @Override
    public void clipRect(Rectangle2 rect) {
        // The single-argument clip methods use combine mode 0, which replaces the current clip
        // rather than intersecting with it.
        clipPath(rect.toPath(), 0);
    }

    @Override
    public void clipPath(GeometryPath path) {
        clipPath(path, 0);
    }

    @Override
    public void clipRectangle(Rectangle3 rect) {
        clipPath(rect.toPath(), 0);
    }

    @Override
    public void clipGraphics(Canvas src) {
        clipGraphics(src, 0);
    }

    @Override
    public void clipRegion(ClipRegion clipRegion) {
        clipRegion(clipRegion, 0);
    }

    @Override
    public void clipGraphics(Canvas src, int combineMode) {
        // src must be a ShapeRenderer2, because its tracked clip area is read directly.
        if (src == null) {
            throw new NullPointerException();
        }
        applyArea(((ShapeRenderer2) src).clipState.getInputState().getArea(), combineMode, true);
    }

    @Override
    public void clipRectangle(Rectangle3 rect, int combineMode) {
        clipRectInternal(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), combineMode);
    }

    @Override
    public void clipRect(Rectangle2 rect, int combineMode) {
        clipRectInternal(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), combineMode);
    }

    @Override
    public void clipRegion(ClipRegion clipRegion, int combineMode) {
        if (clipRegion == null) {
            throw new ArgumentNullException2("region");
        }

        // The region's area is cloned, so combining never alters the caller's region.
        applyArea((Area)(clipRegion.getArea().clone()), combineMode, true);
    }

    @Override
    public void clipPath(GeometryPath path, int combineMode) {
        if (path == null) {
            throw new ArgumentNullException2("path");
        }

        applyArea(new Area(PathConverter.toShape(path.getPathData())), combineMode, true);
    }

    @Override
    public ClipRegion getClipRegion() {
        return clipState.getInputState().toRegion();
    }

    @Override
    public void setClipRegion(ClipRegion region) {
        // The input area is replaced by the region's area and then mirrored into the saved state.
        clipState.getInputState().getArea().reset();
        clipState.getInputState().getArea().add(region.getArea());
        restoreTransformState(clipState.getInputState().toRegion());
    }

    void clipRectInternal(float x, float y, float width, float height, int combineMode) {
        applyArea(new Area(new Rectangle2D.Float(x, y, width, height)), combineMode, true);
    }

    private AffineTransform adjustTransform(AffineTransform transform) {
        AffineTransform nativeTransform = transform;

        if (1 != getStrokeWidth()) {
            ImageConverter.convertScale(1, getStrokeWidth(), getDeviceWidth(), 1f);
            ImageConverter.convertScale(1, getStrokeWidth(), getDeviceHeight(), 1f);
        }
        return nativeTransform;
    }

    /**
     * Every caller passes a freshly built or cloned Area, because the region is transformed and
     * combined in place.
     */
    private void applyArea(Area area, int combineMode, boolean storeClip) {
        applyAreaWithTransform(area, computeTransform(), combineMode, storeClip);
    }

    private void applyAreaWithTransform(Area rgn, AffineTransform tx, int combineMode, boolean storeClip) {
        // The region is recorded in the saved state before it is transformed, so the saved copy
        // stays in the caller's coordinates.
        if (storeClip) {
            setClipAreaState(rgn);
            clipState.saveState(getPathState(), getStrokeWidth(), getScale());
        }

        if (!tx.isIdentity()) {
            rgn.transform(adjustTransform(tx));
        }

        // Combine modes: 0 replaces the clip, 1 intersects, 2 unions, 3 takes the exclusive or, 4
        // removes the region from the clip, and 5 keeps only the part of the region outside the
        // old clip. Any other value throws.
        if (combineMode == 0) {
            clipState.getInputState().getArea().reset();
            clipState.getInputState().getArea().add(rgn);
        } else {
            Area result = clipState.getInputState().getArea();
            switch (combineMode) {
                case 1:
                    // A rectangular region is intersected through its integer bounds. A
                    // non-rectangular region whose bounds end before 1 on either axis is
                    // intersected as a rectangle at the region's origin with sides of at least 1.
                    if (rgn.isRectangular()) {
                        result.intersect(new ClipRegion(
                                Rectangle3.fromRectangle(rgn.getBounds())).getArea());
                    } else if (rgn.getBounds2D().getMaxX() < 1
                            || rgn.getBounds2D().getMaxY() < 1) {
                        result.intersect(new ClipRegion(
                                new Rectangle2(
                                        (float) rgn.getBounds2D().getX(),
                                        (float) rgn.getBounds2D().getY(),
                                        (float) Math.max(1, rgn.getBounds2D().getX()
                                                + rgn.getBounds2D().getWidth()),
                                        (float) Math.max(1, rgn.getBounds2D().getX()
                                                + rgn.getBounds2D().getWidth()))).getArea());
                    } else {
                        result.intersect(rgn);
                    }
                    break;
                case 2:
                    result.add(rgn);
                    break;
                case 3:
                    result.exclusiveOr(rgn);
                    break;
                case 4:
                    result.subtract(rgn);
                    break;
                case 5:
                    Area c = new Area();
                    c.add(result);
                    result.reset();
                    result.add(rgn);
                    result.subtract(c);
                    break;
                default:
                    throw new ArgumentException2();
            }
        }

        // The graphics clip is first reset to the bounds or to the owner's state and then narrowed
        // by the tracked area. This means repeated calls never accumulate clips on the Graphics2D.
        updateClip();
        getGraphics2D().clip(clipState.getInputState());
    }

    @Override
    public void clipShape(Shape s) {
        getGraphics2D().clip(s);
    }

    private void updateClip() {
        // Without an owner state, the Graphics2D clip is reset to the renderer's bounds rectangle.
        if (clipOwner == null) {
            getGraphics2D().setClip(bounds);
            return;
        }
        clipOwner.applyTo(this);
    }

    @Override
    public void transformPoints(int destSpace, int srcSpace, PointF2[] points) {
        AffineTransform tx = getPathState().getTransform();
        float[] xy = new float[2];
        for (int i = 0; i < points.length; i++) {
            xy[0] = points[i].getX();
            xy[1] = points[i].getY();
            tx.transform(xy, 0, xy, 0, 1);
            points[i].setX(xy[0]);
            points[i].setY(xy[1]);
        }
    }

    @Override
    public void transformIntPoints(int destSpace, int srcSpace, Point2[] points) {
        AffineTransform tx = getPathState().getTransform();
        float[] xy = new float[2];
        for (int i = 0; i < points.length; i++) {
            xy[0] = points[i].getX();
            xy[1] = points[i].getY();
            tx.transform(xy, 0, xy, 0, 1);
            // Coordinates are truncated toward zero. For example, 2.7 becomes 2 and -2.7 becomes
            // -2.
            points[i].setX((int) xy[0]);
            points[i].setY((int) xy[1]);
        }
    }

    @Override
    public void translate(int dx, int dy) {
        translateExact(dx, dy);
    }

    @Override
    public void translateExact(float dx, float dy) {
        double ddx = dx;
        double ddy = dy;
        // Only the linear part of the current transform is applied to the offset (deltaTransform
        // ignores translation), so the clip moves by the offset as scaled, rotated or sheared on
        // the device.
        AffineTransform pathTransform = computeTransform();
        if (!pathTransform.isIdentity()) {
            double[] xy = new double[] {ddx, ddy};
            pathTransform.deltaTransform(xy, 0, xy, 0, 1);
            ddx = xy[0];
            ddy = xy[1];
        }

        // Rounds up to whole units unless the offset lies within 1/32 past an integer.
        AffineTransform tx = AffineTransform.getTranslateInstance(
                Math.floor(ddx + 0.96875), Math.floor(ddy + 0.96875));
        clipState.getInputState().getArea().transform(tx);
        updateClip();
        getGraphics2D().clip(clipState.getInputState());
    }

    @Override
    public void translate(float x, float y) {
        translate(x, y, 0);
    }

    @Override
    public void translate(float x, float y, int order) {
        appendTransform(AffineTransform.getTranslateInstance(x, y), order);
    }

    private void restoreTransformState(ClipRegion clipRegion) {
        setClipAreaState((Area)(clipRegion.getArea().clone()));
    }

    private void setClipAreaState(Area nClip) {
        clipState.getSavedState().getArea().reset();
        clipState.getSavedState().getArea().add(nClip);
    }

    // 裁剪区域到指定的裁剪区域
    private void clipRegionNoSave(ClipRegion region) {
        applyArea((Area)(region.getArea().clone()), 0, false);
    }

    // 裁剪区域到指定的路径
    private void applyClip(GeometryPath path) {
        applyArea(new Area(PathConverter.toShape(path.getPathData())),
                0, false);
    }

    // 裁剪区域到指定的矩形
    private void clipRectNoSave(Rectangle2 rect) {
        applyArea(new Area(new Rectangle2D.Float(rect.getX(),
                rect.getY(), rect.getWidth(), rect.getHeight())), 0, false);
    }

    public void clipRegionWithMode(ClipRegion region) {
        clipRegion(region, 0);
    }

    // 获取变换后的裁剪区域
    private ClipRegion getTransformedClip() {
        ClipRegion nClip = clipState.getInputState().toRegion();
        AffineTransform transform = computeTransform();
        // The inverse of the current transform maps the device-space clip back into the caller's
        // space. The DPI and device ratio then adjusts for the page unit.
        if (!transform.isIdentity()) {
            Matrix2 tr = Matrix2.fromAffineTransform(transform);
            tr.invert();
            if (clipState.getPageUnit() != getStrokeWidth() && !ImageConverter
                    .isPowerOfTwo(getStrokeWidth())) {
                tr.scale(ImageConverter.getDpiX() / getDeviceWidth(),
                        ImageConverter.getDpiY() / getDeviceHeight());
            } else if (clipState.getPageUnit() != getStrokeWidth()
                    && ImageConverter.isPowerOfTwo(getStrokeWidth())) {
                tr.scale(getDeviceWidth() / ImageConverter.getDpiX(),
                        getDeviceHeight() / ImageConverter.getDpiY());
            }
            nClip.getArea().transform(tr.getTransform());
        }

        return nClip;
    }
}

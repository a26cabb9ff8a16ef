package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;

/**
 * Represents a glyph run.
 */
public class GlyphRun extends Element2 implements Labeled {
    private PointF2 origin = PointF2.empty.copyPoint();
    private SizeF2 size = SizeF2.empty.copySize();
    private String text;
    private String language;
    private final float baseline;
    private float lineHeight;
    private final FontMetrics2 font;
    private Brush2 fontSource;
    private Color2 fontFace;
    private Color2 fallbackFace;
    private Pen2 textSource;
    private Matrix2 transform;
    private FrameElement layoutRef;
    private PathData pathData;
    private boolean visible;
    private Object tag;
    private float[] advances;
    private int lineIndex;
    private int runIndex;
    private LayoutItem item;

    /**
     * The overloads without a line height pass 0.5f.
     */
    public GlyphRun(FontMetrics2 font, Color2 fontSource, Color2 fallbackColor, PointF2 origin, String text,
                    SizeF2 size, float baseline) {
        this(font, fontSource, fallbackColor, 0.5f, origin.copyPoint(), text, size.copySize(), baseline);
    }

    /**
     * Initializes a new instance of the {@link GlyphRun} class.
     *
     * @param font          The font.
     * @param fontSource    The fontSource.
     * @param fallbackColor The fallback fontSource.
     * @param origin        The origin.
     * @param text          The glyph string.
     * @param size          The size.
     * @param baseline      The baseline.
     * @param advances      The character advance widths.
     */
    public GlyphRun(FontMetrics2 font, Color2 fontSource, Color2 fallbackColor, PointF2 origin, String text,
                    SizeF2 size, float baseline, float[] advances) {
        this(font, fontSource, fallbackColor, 0.5f, origin.copyPoint(), text, size.copySize(), baseline, advances);
    }

    public GlyphRun(FontMetrics2 fontMetrics, Brush2 fontColor, Pen2 fallbackPen, PointF2 origin, String text,
                    SizeF2 size, float baseline) {
        this(fontMetrics, fontColor, fallbackPen, 0.5f, origin.copyPoint(), text, size.copySize(), baseline);
    }

    public GlyphRun(FontMetrics2 fontMetrics, Brush2 fontColor, Pen2 fallbackPen, float lineHeight, PointF2 origin, String text,
                    SizeF2 size, float baseline) {
        this(fontMetrics, fontColor, fallbackPen, lineHeight, origin.copyPoint(), text, size.copySize(), baseline, null);
    }

    /**
     * Font and text must be non-null. Either source may be null, and advances may be null.
     */
    public GlyphRun(FontMetrics2 font, Brush2 fontSource, Pen2 fallbackSource, float lineHeight, PointF2 origin, String text,
                    SizeF2 size, float baseline, float[] advances) {
        if (font == null) {
            throw new ArgumentNullException("font");
        }
        if (text == null) {
            throw new ArgumentNullException("text");
        }

        this.font = font;
        setFontSource(fontSource);
        setTextSource(fallbackSource);
        this.lineHeight = lineHeight;
        // Origin and size are copied into fields this object owns, so later changes to the
        // caller's objects do not reach this run.
        origin.copyTo(this.origin);
        this.text = text;
        size.copyTo(this.size);
        this.baseline = baseline;
        this.advances = advances;
    }

    public GlyphRun(FontMetrics2 font, Color2 fontSource, Color2 fallbackColor, float lineHeight, PointF2 origin, String text,
                    SizeF2 size, float baseline) {
        this(font, fontSource, fallbackColor, lineHeight, origin.copyPoint(), text, size.copySize(), baseline, null);
    }

    /**
     * Initializes a new instance of the {@link GlyphRun} class.
     *
     * @param font          The font.
     * @param fontSource    The fontSource.
     * @param fallbackColor The fallback fontSource.
     * @param lineHeight    Line height.
     * @param origin        The origin.
     * @param text          The glyph string.
     * @param size          The size.
     * @param baseline      The baseline.
     * @param advances      The character advance widths.
     */
    public GlyphRun(FontMetrics2 font, Color2 fontSource, Color2 fallbackColor, float lineHeight, PointF2 origin, String text,
                    SizeF2 size, float baseline, float[] advances) {
        this(font, new SolidBrush2(fontSource), new Pen2(fallbackColor), lineHeight, origin.copyPoint(), text, size.copySize(), baseline, advances);
    }

    /**
     * Gets a value indicating whether this {@link GlyphRun} is visible.
     *
     * @return {@code true} if visible; otherwise, {@code false}.
     */
    public final boolean getVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    /**
     * Gets the font.
     *
     * @return The {@link FontMetrics2} object.
     */
    public final FontMetrics2 getFont() {
        return font;
    }

    /**
     * Gets the {@link Color2}.
     *
     * @return The {@link Color2}.
     */
    public final Color2 getFontFace() {
        return fontFace;
    }

    /**
     * Gets the font brush.
     *
     * @return The {@link Brush2}.
     */
    public final Brush2 getFontSource() {
        return fontSource;
    }

    /**
     * The font face is derived from the brush. A null brush, or one of any kind other than solid,
     * gives Color2.empty.
     */
    public final void setFontSource(Brush2 value) {
        fontSource = value;
        if (fontSource != null) {
            // kind 0 is a solid brush
            fontFace = fontSource.getKind() == 0 ? ((SolidBrush2) fontSource).getColor() : Color2.empty;
        } else {
            fontFace = Color2.empty;
        }
    }

    /**
     * Gets the fallback {@link Color2}.
     *
     * @return The {@link Color2}.
     */
    public final Color2 getFallbackFace() {
        return fallbackFace;
    }

    /**
     * Gets the fallback pen.
     *
     * @return The {@link Pen2}.
     */
    public final Pen2 getTextSource() {
        return textSource;
    }

    /**
     * A pen whose brush is null leaves fallbackFace unchanged. At construction that means it stays
     * null.
     */
    public final void setTextSource(Pen2 value) {
        textSource = value;
        if (textSource == null) {
            fallbackFace = Color2.empty;
        } else if (textSource.getBrush() != null) {
            fallbackFace = textSource.getBrush().getKind() == 0 ? ((SolidBrush2) textSource.getBrush()).getColor() : Color2.empty;
        }
    }

    /**
     * Gets the line height.
     *
     * @return The hint value describing line height.
     */
    public final float getLineHeight() {
        return lineHeight;
    }

    /**
     * Gets the origin.
     *
     * @return The {@link PointF2} value.
     */
    public final PointF2 getOrigin() {
        return origin;
    }

    /**
     * The value is copied into the existing origin instance, so a reference taken earlier from
     * getOrigin sees the change.
     */
    public final void setOrigin(PointF2 value) {
        value.copyTo(origin);
    }

    /**
     * Gets the glyph string.
     *
     * @return The glyph string.
     */
    public String getText() {
        return text;
    }

    @Override
    public final Matrix2 getLabel() {
        return transform;
    }

    public final void setTransform(Matrix2 value) {
        transform = value;
    }

    @Override
    public final FrameElement getOffset() {
        return layoutRef;
    }

    /**
     * Gets the position of the glyph run.
     *
     * @return The {@link PointF2}.
     */
    public final PointF2 getPosition() {
        // Unlike getOrigin, this returns a new point, and it is the top-left corner rather than
        // the baseline origin.
        return new PointF2(getX(), getY());
    }

    /**
     * Gets the size.
     *
     * @return The {@link SizeF2}.
     */
    public final SizeF2 getSize() {
        return size;
    }

    public final void setSize(SizeF2 value) {
        value.copyTo(size);
    }

    /**
     * Gets the top coordinate.
     *
     * @return The origin's y minus the font ascent.
     */
    public final float getY() {
        // The origin lies on the baseline. For example, origin y 100 with ascent 12 gives a top of
        // 88.
        return origin.getY() - font.getAscent();
    }

    public final float getX() {
        return origin.getX();
    }

    public final LayoutItem getItem() {
        return item;
    }

    public final void setItem(LayoutItem value) {
        item = value;
    }

    public final float getBaseline() {
        return baseline;
    }

    /**
     * The box starts at the top-left, not at the baseline origin.
     */
    public final RectangleF2 getBounds() {
        return new RectangleF2(getX(), getY(), getSize().getWidth(), getSize().getHeight());
    }

    public final Object getTag() {
        return tag;
    }

    public final int getLineIndex() {
        return lineIndex;
    }

    public final void setLineIndex(int value) {
        lineIndex = value;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String value) {
        language = value;
    }

    public final PathData getPathData() {
        return pathData;
    }

    public final void setPathData(PathData value) {
        pathData = value;
    }

    public final float[] getAdvances() {
        return advances;
    }

    public final void setAdvances(float[] value) {
        advances = value;
    }

    public final void setRunIndex(int value) {
        runIndex = value;
    }

    /**
     * The returned point is the baseline origin for one run of a multi-run block. runIndex and
     * runCount only matter for centered line alignment.
     */
    public static PointF2 computeOrigin(String text, FontMetrics2 font, RectangleF2 bounds, StringFormat2 format, int runIndex,
                                        int runCount) {
        float stringWidth = font.measureWidth(text);

        // horizontal alignment is the same for all glyphs:
        float stringX = alignX(bounds.getX(), bounds.getWidth(), stringWidth, format);

        float stringY = alignGlyph(bounds.getY(), bounds.getHeight(), font, format, runIndex, runCount);
        return new PointF2(stringX, stringY);
    }

    /**
     * Alignment 0 is near, 1 is center and 2 is far. In right-to-left text, near and far swap
     * sides. For example, x 10, width 100 and string width 40 give 10, 40 or 70. Any other value
     * keeps x. A string wider than the box gives a negative offset.
     */
    private static float alignX(float x, float width, float stringWidth, StringFormat2 format) {
        float alignedX = x;
        // flag 1 marks right-to-left text
        boolean rtl = (format.getFormatFlags() & 1) != 0;

        switch (format.getAlignment()) {
            case 0:
                alignedX = rtl ? alignedX + (width - stringWidth) : alignedX;
                break;
            case 1:
                alignedX += (width - stringWidth) / 2;
                break;
            case 2:
                alignedX = rtl ? alignedX : alignedX + (width - stringWidth);
                break;
            default:
                break;
        }

        return alignedX;
    }

    /**
     * The result is a baseline y, so the ascent is always added to y.
     */
    private static float alignGlyph(float y, float height, FontMetrics2 font, StringFormat2 format, int runIndex, int runCount) {
        // position the glyph at the baseline:
        float lineHeight = font.getLineHeight();
        float advanceHeight = font.getAscent() + font.getDescent();

        float lineOffset = 0;
        float baselineY = y + (font.getAscent()); // baseline position
        switch (format.getLineAlignment()) {
            case 0:
                break;

            // Runs are stacked around the middle run, at runCount / 2. Each run before it moves up
            // by one ascent plus descent, and each run after it moves down. For example, height
            // 60, line height 20, three runs and advanceHeight 16 give offsets 4, 20 and 36 for
            // runs 0, 1 and 2.
            case 1:
                int middleIndex = runCount / 2;
                lineOffset = (height - lineHeight) / 2;
                if (runIndex < middleIndex) {
                    lineOffset -= advanceHeight * (middleIndex - runIndex);
                } else if (runIndex > middleIndex) {
                    lineOffset += advanceHeight * (runIndex - middleIndex);
                }

                baselineY += lineOffset;
                break;

            // Bottom alignment ignores runIndex, so every run gets the same offset.
            case 2:
                lineOffset = (height - lineHeight);
                baselineY += lineOffset;
                break;

            default:
                break;
        }
        return baselineY;
    }
}

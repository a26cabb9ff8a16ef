/*
 * Lays out a string into line elements eagerly, inside the constructor. Metrics come from the
 * fallback font when one is set and from the primary font otherwise. A width calculator is chosen,
 * either complex through a tracked TextMeasurer or a prefix-width one, and a TextLineInfo is
 * created that this class shares with the line breaker. One of four breakers is picked according
 * to tabs and no-wrap, then elements are produced until one comes back null. The breakers call
 * back into measureWidth, findIndexForWidth and fits. Height and spacing results depend on
 * chunkIndex, the count of lines emitted so far, so they reflect the finished layout.
 */
package com.belvovio.editor.internal.textlayout;

import com.belvovio.editor.internal.bundled.engine.core.internal.settings.RenderSettings;
import com.belvovio.editor.internal.fonts4.FontFactory;
import com.belvovio.editor.internal.box.BaseLayoutBox;
import com.belvovio.editor.internal.box.GroupBox;
import com.belvovio.editor.internal.box.TextRunBox;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.DrawingFont;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.StringFormat2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.linebreak.SimpleLineBreaker;
import com.belvovio.editor.internal.linebreak.TabLineBreaker;
import com.belvovio.editor.internal.linebreak.WordBoundaryBreaker;
import com.belvovio.editor.internal.linebreak.WrappingLineBreaker;
import com.belvovio.editor.internal.measure.MeasureSource;
import com.belvovio.editor.internal.measure.PrefixWidthMeasure;
import com.belvovio.editor.internal.measure.TextMeasurerAdapter;
import com.belvovio.editor.internal.raster.FontStyleAttributes;
import com.belvovio.editor.internal.textlayout2.TextLayoutPiece;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

public final class TextLayout2 {

    private static String defaultNewLine;
    /**
     * Quarter turn that getRotation returns for vertical text.
     */
    private static final AffineTransform rotate90 = AffineTransform.getRotateInstance(Math.PI / 2);
    private final boolean skipMeasure;
    private final float maxWidth;
    private final float maxHeight;
    private final boolean useDefaultTabs;
    private final StringFormat2 paragraphFormat;
    private final FontRenderContext fontRenderContext;
    private final String text;
    protected final DrawingFont font;
    protected final DrawingFont fallbackFont;
    protected final Graphics2 graphics;
    private final boolean allowWrap = false;
    private TextLineInfo currentLine;
    /**
     * Called once per line; reset must move currentLine.lineEnd forward and queue the line's
     * spans.
     */
    private Resettable lineSplitter;
    private TextMeasurer measurer;
    private MeasureSource widthCalculator;
    private List<TextElement> elements = new ArrayList<TextElement>();
    /**
     * Cursor for nextElement; it only moves forward.
     */
    private int elementIndex = 0;
    private float ascent;
    private float descent;
    private float leading;
    private float lineHeight;

    public TextLayout2(final Graphics2 g, String text, final DrawingFont font, final DrawingFont fallbackFont, FontRenderContext fontRenderContext, StringFormat2 paragraphFormat, float maxWidth, float maxHeight, boolean skipMeasure) {
        if (font == null) {
            throw new ArgumentNullException("Value of 'font' cannot be null");
        }

        this.skipMeasure = skipMeasure;
        this.graphics = g;
        // Null text is treated as empty, and each U+FFFF char is replaced by U+FFFE before any
        // measuring.
        this.text = (text != null) ? text.replaceAll("\uFFFF", "\uFFFE") : "";
        this.font = font;
        this.fallbackFont = fallbackFont;
        this.fontRenderContext = fontRenderContext;
        // Default tab stops are used only when no format is passed; a default StringFormat2 then
        // supplies every other flag.
        this.useDefaultTabs = (paragraphFormat == null);
        this.paragraphFormat = (paragraphFormat != null) ? paragraphFormat : new StringFormat2();
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        // All layout runs here, so getters and nextElement see finished results straight after
        // construction.
        this.computeLayout();

    }

    private void computeLayout() {

        final DrawingFont layoutFont = this.getLayoutFont();
        final int layoutStyle = layoutFont.getStyle();
        ascent = FontFactory.getAscent(layoutFont, layoutStyle);
        descent = FontFactory.getDescent(layoutFont, layoutStyle);
        leading = FontFactory.getLeading(layoutFont, layoutStyle);
        lineHeight = FontFactory.getLineHeight(layoutFont, layoutStyle);

        // The measurer and width calculator stay null for empty text. That is harmless only
        // because createNextElement returns null at once when lineEnd 0 is not below length 0.
        if (this.text.length() > 0) {
            this.measureText();
        }

        currentLine = createLineState();

        // Tabs with no-wrap give TabLineBreaker and tabs with wrapping give WrappingLineBreaker;
        // without tabs, no-wrap gives SimpleLineBreaker and wrapping gives WordBoundaryBreaker.
        if (currentLine.hasTabs) {
            lineSplitter = paragraphFormat.isNoWrap() ? new TabLineBreaker(this, currentLine) : new WrappingLineBreaker(this, currentLine);
        } else {
            lineSplitter = paragraphFormat.isNoWrap() ? new SimpleLineBreaker(this, currentLine) : new WordBoundaryBreaker(this, currentLine);
        }

        TextElement currentElement = null;
        // The first null ends layout for good, whether it comes from an empty line, a height
        // overflow or a breaker that consumed nothing.
        while ((currentElement = createNextElement()) != null) {
            elements.add(currentElement);
        }

    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public StringFormat2 getParagraphFormat() {
        return paragraphFormat;
    }

    public int getLineEnd() {
        return currentLine.lineEnd;
    }

    public int getChunkCount() {
        return currentLine.chunkIndex;
    }

    /**
     * Takes the widest element and adds getTotalPadding for that width. For example, with a widest
     * element of 100, non-typographic format and three lines, the result is 100 + 2 × margin +
     * 0.3.
     */
    public float getMeasuredHeight() {
        float len = 0;
        for (TextElement e : elements) {
            final float w = e.getWidth();
            if (w > len) {
                len = w;
            }
        }

        final float padding = getTotalPadding(len);
        return len + padding;
    }

    public float getLineSpacing() {
        return paragraphFormat.isGenericTypographic() ? computeSingleLineHeight() : computeMultiLineHeight();
    }

    private boolean hasDifferentFont() {
        return fallbackFont != null && !font.getFontName().equals(fallbackFont.getFontName());
    }

    /**
     * A single line is one full lineHeight for vertical or right-to-left text or when the fallback
     * font differs, and lineHeight minus leading otherwise. Any other count is a plain multiple,
     * so zero lines give 0.
     */
    private float computeSingleLineHeight() {
        if (currentLine.chunkIndex == 1) {
            return (paragraphFormat.isDirectionVertical() ||
                    paragraphFormat.isDirectionRightToLeft() ||
                    hasDifferentFont()) ? lineHeight : lineHeight - leading;
        } else {
            return currentLine.chunkIndex * lineHeight;
        }
    }

    /**
     * For example, with lineHeight 20, leading 2, three lines and a non-italic font, getLineScale
     * gives 1.08 × 20 = 21.6, plus 2 × 20 + 2 = 42, so 63.6.
     */
    private float computeMultiLineHeight() {
        float ret = getLineScale(lineHeight);
        if (currentLine.chunkIndex > 1) { // vertical spacing is applied only when turning on 2nd chunk
            ret += (currentLine.chunkIndex - 1) * lineHeight + leading;
        }
        return ret;
    }

    public float measureWidth(int from, int to) {
        return widthCalculator.advanceBetween(from, to);
    }

    public int findIndexForWidth(int from, float maxWidth) {
        return widthCalculator.lineBreakIndex(from, maxWidth);
    }

    /**
     * Hands out each element once in creation order, then null.
     */
    public TextElement nextElement() {
        return (elementIndex < elements.size()) ? elements.get(elementIndex++) : null;
    }

    private TextElement createNextElement() {
        // Layout stops when the whole text is consumed or the width limit is negative.
        if (currentLine == null || currentLine.lineEnd >= currentLine.text.length() || currentLine.widthLimit < 0) {
            return null;
        }

        if (!canFitChunk()) {
            return null;
        }

        // The new line starts where the last one ended; the breaker's reset then moves lineEnd and
        // fills the spans.
        currentLine.lineStart = currentLine.lineEnd;
        lineSplitter.reset();

        // Ends layout when the breaker consumed no characters.
        if (currentLine.lineEnd <= currentLine.lineStart) {
            return null;
        }

        currentLine.lineText = currentLine.text.substring(currentLine.lineStart, currentLine.lineEnd);
        return createElement(currentLine);
    }

    private TextElement createElement(final TextLineInfo lineInfo) {
        // Line offset grows by one lineHeight per emitted line; for example, with lineHeight 20
        // the third line (chunkIndex 2) sits at 40.
        final float lineOffset = lineHeight * lineInfo.chunkIndex;
        BaseLayoutBox lineElement = null;

        // A line without spans returns null before chunkIndex is incremented, which ends layout.
        if (lineInfo.spans.isEmpty()) {
            return null;
        } else if (lineInfo.spans.size() == 1) {
            // poll removes the single span, and the multi-span branch clears the queue, so each
            // line starts with no spans.
            lineElement = createRun(lineInfo.spans.poll(), lineOffset);
        } else {
            GroupBox span = new GroupBox(this, lineInfo.lineStart, lineInfo.lineEnd, currentLine.lineText);
            for (final TextLineInfo.Span spn : lineInfo.spans) {
                span.addChild(createRun(spn, lineOffset), spn.spacing);
            }
            lineInfo.clearSpans();
            lineElement = span;
        }

        lineInfo.chunkIndex++;
        return lineElement;
    }

    private TextRunBox createRun(TextLineInfo.Span spn, float lineOffset) {
        // Span bounds index the full text, not lineText.
        final String spnText = text.substring(spn.start, spn.end);
        return new TextRunBox(this,
                new TextLayoutPiece(widthCalculator, measurer, spn.start, spn.end),
                widthCalculator,
                spn.spacing,
                lineOffset,

                spn.start, spn.end,
                spnText);
    }

    private boolean canFitChunk() {
        return fits(false);
    }

    /**
     * A limit of zero or less, or one of Integer.MAX_VALUE or more, counts as unlimited.
     * chunkIndex is raised temporarily by one for fit-black-box mode and by one for nextChunk, and
     * the finally block restores it even if getLineSpacing throws. Fit-black-box compares
     * inclusively. For example, with a limit of 60, typographic spacing, lineHeight 20 and
     * chunkIndex 2, the spacing is 40 < 60, so the line fits.
     */
    public boolean fits(boolean nextChunk) {
        final float limit = getLineLimit();
        if (limit <= 0 || limit >= Integer.MAX_VALUE) {
            return true;
        }

        final boolean fitBlackBox = paragraphFormat.isLineLimit() && paragraphFormat.isNoClip() && paragraphFormat.isFitBlackBox();
        int count = 0;
        if (fitBlackBox) {
            count++;
        }
        if (nextChunk) {
            count++;
        }

        try {
            currentLine.chunkIndex += count;
            final float len = (currentLine.chunkIndex == 0) ? 0 : getLineSpacing();
            return (fitBlackBox) ? (len <= limit) : (len < limit);
        } finally {
            currentLine.chunkIndex -= count;
        }
    }

    public float getAscent() {
        return ascent;
    }

    public float getDescent() {
        return descent;
    }

    public float getLeading() {
        return leading;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public float getLineLimit() {
        // For vertical text the height limit is the maximum width, matching the swap in
        // createLineState.
        float limit = (paragraphFormat.isDirectionVertical()) ? this.getMaxWidth() : this.getMaxHeight();

        if (!paragraphFormat.isGenericTypographic()) {
        }
        return limit;
    }

    public float getMarginWidth(float len) {
        return computeMargin(this.graphics, this.paragraphFormat, this.font);
    }

    public float getPaddedWidth(float len) {
        return computeMargin(this.graphics, this.paragraphFormat, this.font) + getSpacing(len);
    }

    public float getTotalPadding(float len) {
        final float padding = getSpacing(len);
        return 2 * computeMargin(this.graphics, this.paragraphFormat, this.font) + padding;
    }

    /**
     * For example, with width 200, margin 5 and non-typographic format, the result is (200 − 10) /
     * 1.003 ≈ 189.43.
     */
    public float getAvailableWidth(float width) {
        float spacingFactor = getSpacingFactor(true);
        return (width - 2 * computeMargin(this.graphics, this.paragraphFormat, this.font)) / (1 + spacingFactor);
    }

    /**
     * Uses a factor of 0.03 while at most one line counts and 0.003 once more lines do, and 0 for
     * generic typographic format.
     */
    private float getSpacing(float len) {
        return this.getSpacingFactor(currentLine.chunkIndex > 1) * len;
    }

    private float getSpacingFactor(boolean allLines) {
        if (this.paragraphFormat.isGenericTypographic()) {
            return 0.0f;
        }
        return allLines ? 0.003f : 0.03f;
    }

    private static float computeMargin(Graphics2 g, StringFormat2 paragraphFormat, DrawingFont font) {
        if (paragraphFormat.isGenericTypographic()) {
            return 0;
        }

        // The margin is one sixth of the FontFactory margin for the font's em size and unit.
        float defaultMarginScale = 0.16666667f;
        final float margin = defaultMarginScale * FontFactory.getMargin(font.getEmSize(), font.getUnit(), g);
        return margin;
    }

    /**
     * Before any line is emitted, or for a single vertical or right-to-left line, the result is
     * len × 1.11. Otherwise an italic font gives 1.11 × (len − leading), and a non-italic font
     * gives 1.11 × len when leading is zero and 1.08 × len when it is not.
     */
    public float getLineScale(float len) {
        if (this.paragraphFormat.isGenericTypographic()) {
            return len;
        }

        float lf = 1.11f;
        if (currentLine.chunkIndex == 0) {
            return lf * len;
        } else if (currentLine.chunkIndex == 1 && (this.paragraphFormat.isDirectionVertical() || this.paragraphFormat.isDirectionRightToLeft())) {
            return lf * len;
        } else {
            if (isItalic()) {
                return lf * (len - leading);
            } else {
                if (leading == 0.0f) {
                    return lf * len;
                } else {
                    return (1.08f) * len;
                }
            }
        }
    }

    private boolean isItalic() {
        Font font0 = this.getLayoutFont().getFont();
        // Checks the plain variant, so only a family whose upright face is itself slanted counts
        // as italic, not an italic style of an upright family.
        if (font0.deriveFont(Font.PLAIN).getItalicAngle() != 0) {
            return true;
        }
        return false;
    }

    public AffineTransform getRotation() {
        return paragraphFormat.isDirectionVertical() ? rotate90 : Matrix2.IDENTITY.getTransform();
    }

    private DrawingFont getLayoutFont() {
        return (fallbackFont != null) ? fallbackFont : font;
    }

    private TextLineInfo createLineState() {
        TextLineInfo result = new TextLineInfo();
        result.text = text;
        result.font = font;
        result.format = paragraphFormat;

        final StringFormat2 format = paragraphFormat;
        // Vertical text swaps the limits, so the breaker always treats widthLimit as the line
        // direction.
        if (format.isDirectionVertical()) {
            result.heightLimit = maxWidth;
            result.widthLimit = maxHeight;
        } else {
            result.widthLimit = maxWidth;
            result.heightLimit = maxHeight;
        }

        if (useDefaultTabs) {
            result.firstTabOffset = 0;
            result.tabStops = FontStyleAttributes.getDefaultTabStops(this.graphics, font);
        } else {
            final float[] firstOffset = new float[]{0.0f};
            result.tabStops = format.getTabStops(firstOffset);
            result.firstTabOffset = firstOffset[0];
        }
        // Tab handling is needed only when the text has a tab and at least one stop is non-zero;
        // for example, stops {0} leave tabs unhandled.
        result.hasTabs = text.contains("\t") && (result.tabStops.length > 1 || result.tabStops.length == 1 && result.tabStops[0] != 0);
        result.newLine = defaultNewLine;
        result.lineStart = 0;
        result.lineEnd = 0;
        return result;
    }

    private void measureText() {
        DrawingFont measuringFont = null;
        // The fallback font takes part in measuring only when its name differs from the primary
        // font's name.
        if (hasDifferentFont()) {
            measuringFont = fallbackFont;
        }

        final AttributedTextMeasurer attributedMeasurer = new AttributedTextMeasurer(text, font, measuringFont, fontRenderContext);
        // When skipMeasure is set, measurer stays null and TextLayoutPiece receives null.
        if (!skipMeasure) {
            measurer = attributedMeasurer.createMeasurer();
        }

        boolean needComplexLayout = this.requiresComplexLayout(font, text);

        if (needComplexLayout) {
            widthCalculator = new TextMeasurerAdapter(attributedMeasurer.createTrackedMeasurer());
        } else {
            widthCalculator = new PrefixWidthMeasure(text, font, measuringFont);
        }
    }

    private boolean requiresComplexLayout(final DrawingFont font, String text) {
        // Complex layout is chosen when either font's family lacks glyph info for its style, or
        // when FontFactory rejects the text as plain text and either the text is longer than one
        // char or a complex-layout setting is on.
        if (fallbackFont != null && fallbackFont.getFamily().getGlyphInfo(fallbackFont.getStyle()) == null) {
            return true;
        }
        if (font.getFamily().getGlyphInfo(font.getStyle()) == null) {
            return true;
        }
        if (!FontFactory.isPlainText(font, text)) {
            if (text.length() > 1) {
                return true;
            }
            if (RenderSettings.complexLayoutEnabled || RenderSettings.complexLayoutForced) {
                return true;
            }
        }
        return false;
    }

    static {
        String newLine = Environment2.NEW_LINE;
        // A null or empty value, or one ending in '\n', becomes "\n"; for example "\r\n" becomes
        // "\n".
        if (newLine == null || newLine.length() == 0 || newLine.charAt(newLine.length() - 1) == '\n') {
            newLine = "\n";
        }
        defaultNewLine = newLine;
    }
}

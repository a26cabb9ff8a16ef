package com.belvovio.editor.internal.font.layout;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.drawing3.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.lines.CompositeLineItem;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.lines.LineItem;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.lines.TextLineItem;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.measure.MeasureSource;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.measure.MeasurerSource;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.measure.SimpleMeasureSource;
import com.belvovio.editor.internal.c.a.i.internal.fontfallback2.FontUtils;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.platform.Platform;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.ranges.RangeMeasurer;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.textformat.FontAttributes;
import com.belvovio.editor.internal.c.a.i.internal.wrap.FixedWidthWrapper;
import com.belvovio.editor.internal.c.a.i.internal.wrap.TabAwareWrapper;
import com.belvovio.editor.internal.c.a.i.internal.wrap.TabWordWrapper;
import com.belvovio.editor.internal.c.a.i.internal.wrap.WordWrapper;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * A text layout engine for calculating the layout of text.
 */
public final class TextLayout2
{
    /**
     * Used by getLineSpacedHeight: NARROW when the font has external leading, WIDE otherwise, and
     * LARGE for italic faces.
     */
    private static final float SPACING_FACTOR_NARROW = 1.080f;
    private static final float SPACING_FACTOR_WIDE = 1.11f;
    private static final float SPACING_FACTOR_LARGE = 1.11f;
    /**
     * Padding per em: PADDING_FACTOR for one line, PADDING_FACTOR_SMALL for more. For example, an
     * em of 20 gives 0.6 or 0.06. Generic typographic formats get no padding.
     */
    private static final float PADDING_FACTOR = 0.03f;
    private static final float PADDING_FACTOR_SMALL = 0.003f;

    private static String DEFAULT_LINE_ENDING;
    static
    {
        String nl = Environment2.newLine;
        // Any newline ending in '\n', such as "\r\n", collapses to "\n". A newline ending in
        // anything else is kept as is.
        if (nl == null || nl.length() == 0 || nl.charAt(nl.length() - 1) == '\n')
            nl = "\n";
        DEFAULT_LINE_ENDING = nl;
    }

    /**
     * getTextTransform applies this to vertical text.
     */
    private static final AffineTransform ROTATE_90 = AffineTransform.getRotateInstance(Math.PI / 2d);

    private final boolean skipMeasurer;
    private final float width;
    private final float height;
    private final boolean formatIsDefault;
    private final StringFormat2 format;
    private final FontRenderContext renderContext;
    private final String text;
    protected final Font2 font;
    protected final Font2 fallbackFont;
    protected final Rasterizer fontSource;
    private LineState layoutState;
    private AbstractLineWrapper lineBreaker;
    private TextMeasurer measurer;
    private MeasureSource glyphMetrics;
    private final boolean unlimitedWidth = false;
    private final List<TextLine> lines = new ArrayList<TextLine>();
    private int lineIndex = 0;
    private float ascent, descent, externalLeading, lineHeight;

    /**
     * Creates a new text layout object.
     *
     * @param fontSource The object that provides fonts and resources that are required
     *                   to layout the text.
     * @param text       The text to layout.
     * @param font       The font used for the text layout.
     * @param format     A StringFormat object with additional text layout attributes or null for default attributes.
     * @param width      The available width for the layout.
     * @param height     The available height for the layout.
     */
    public TextLayout2(Rasterizer fontSource, String text, Font2 font, FontRenderContext ctx, StringFormat2 format,
                       float width, float height, boolean skipMeasurer)
    {
        // Creates the layout with no fallback font.
        this(fontSource, text, font, null, ctx, format, width, height, skipMeasurer);
    }

    public TextLayout2(Rasterizer fontSource, String text, Font2 font, Font2 fallbackFont, FontRenderContext ctx,
                       StringFormat2 format, float width, float height, boolean skipMeasurer)
    {
        // Only font is required. Null text becomes empty, and a null format becomes a default one
        // whose tab stops are measured from the font.
        if (font == null)
        {
            throw new ArgumentNullException("Value of 'font' cannot be null");
        }

        this.skipMeasurer = skipMeasurer;
        this.fontSource = fontSource;
        // Every U+FFFF is replaced by U+FFFE before measuring.
        this.text = text != null ? text.replaceAll("\uffff", "\ufffe") : "";
        this.font = font;
        this.fallbackFont = fallbackFont;
        this.renderContext = ctx;
        this.formatIsDefault = (format == null);
        this.format = (format != null ? format : new StringFormat2());
        this.width = width;
        this.height = height;
        // All lines are computed here; nextLine only replays them.
        initialize();
    }

    private void initialize()
    {
        // Metrics come from the fallback font when one is set.
        Font2 measuringFont = getMeasuringFont();
        int style = measuringFont.getStyle();
        this.ascent = FontUtils.getAscent(measuringFont, style);
        this.descent = FontUtils.getDescent(measuringFont, style);
        this.externalLeading = FontUtils.getExternalLeading(measuringFont, style);
        this.lineHeight = FontUtils.getLineSpacing(measuringFont, style);
        // Create the text layout objects for measuring the text
        if (this.text.length() > 0)
        {
            // Empty text gets no measurers. readNextLine then stops at once, so the null
            // glyphMetrics is never used during layout.
            createMeasurers();
        }
        // Set up the layout state
        this.layoutState = createLayoutState();
        // Create the line breaker object that provides layout logic for wrapping words around lines
        if (layoutState.hasTabs)
        {
            this.lineBreaker = this.format.hasNoWrap() ? new TabAwareWrapper(this, this.layoutState) : new TabWordWrapper(this, this.layoutState);
        }
        else
        {
            this.lineBreaker = this.format.hasNoWrap() ? new FixedWidthWrapper(this, this.layoutState) : new WordWrapper(this, this.layoutState);
        }

        // Compute the layout and collect all lines
        TextLine line;
        while ((line = readNextLine()) != null)
        {
            this.lines.add(line);
        }
    }

    /**
     * Gets the text length provided by the font source.
     */
    public int getLength()
    {
        // The length comes from fontSource, not from this layout's text.
        return (this.fontSource == null) ? 0 : this.fontSource.getTextLength();
    }

    /**
     * Gets the available width for the text layout.
     */
    public float getWidth()
    {
        return this.width;
    }

    /**
     * Gets the available height for the text layout.
     */
    public float getHeight()
    {
        return this.height;
    }

    /**
     * Gets the string format used for this text layout.
     */
    public StringFormat2 getFormat()
    {
        return this.format;
    }

    /**
     * Gets the index of the last character that was layouted. Can be used to check if there is text left
     * to be processed or not.
     */
    public int getCursor()
    {
        // Below the text length when the available height ran out before all text was laid out.
        return this.layoutState.position;
    }

    /**
     * Gets the number of lines that were extracted from the layout.
     */
    public int getLineCount()
    {
        return this.layoutState.lineCount;
    }

    /**
     * Gets the maximum line width of all lines in the text layout.
     */
    public float getMaxLineWidth()
    {
        float max = 0;
        for (TextLine line : lines)
        {
            float width = line.getWidth();
            if (width > max)
            {
                max = width;
            }
        }
        // The widest line plus spacing, with padding scaled by that width. For example, widest
        // 100, converted font size 12, one line: 100 + 2·2 + 0.03·100 = 107.
        return max + getTotalSpacing(max);
    }

    public float getTotalHeight()
    {
        return this.format.isGenericTypographic() ? getSingleLineHeight() : getMultiLineHeight();
    }

    private boolean usesDifferentFontFamily()
    {
        return this.fallbackFont != null && !this.font.getName().equals(this.fallbackFont.getName());
    }

    private float getSingleLineHeight()
    {
        // A single line loses its external leading unless it is vertical, right-to-left or set in
        // a different fallback family. Zero lines give 0.
        if (this.layoutState.lineCount == 1)
        {
            return (this.format.hasDirectionVertical() || this.format.hasDirectionRightToLeft() ||
                    usesDifferentFontFamily()) ?
                    this.lineHeight :
                    this.lineHeight - this.externalLeading;
        }
        else
        {
            return this.layoutState.lineCount * this.lineHeight;
        }
    }

    private float getMultiLineHeight()
    {
        float height = getLineSpacedHeight(this.lineHeight);
        if (this.layoutState.lineCount > 1)
        {
            // The first line gets the spaced height, each further line the plain line height, plus
            // one external leading. For example, 3 lines, height 10, leading 1, upright face: 10.8
            // + 20 + 1 = 31.8.
            height += (this.layoutState.lineCount - 1) * this.lineHeight + this.externalLeading;
        }
        return height;
    }

    /**
     * Measures the section of the text between indices from (including) and to (excluding)
     * and returns the length of it.
     *
     * @param from The index of the first character of the text.
     * @param to   The index behind the last character of the text.
     */
    public float measureRange(int from, int to)
    {
        // Requires non-empty text; otherwise glyphMetrics is null.
        return this.glyphMetrics.measure(from, to);
    }

    /**
     * Measures the section of the text starting at "from" and returns the maximum number
     * of characters that fit into the given maximum length.
     *
     * @param from           The index of the first character to measure.
     * @param maxSectionWidth The maximum width for the section to be measured.
     * @return The index of the first item that does not fit in the maximum width.
     */
    public int findBreakIndex(int from, float maxSectionWidth)
    {
        return this.glyphMetrics.breakIndex(from, maxSectionWidth);
    }

    /**
     * Gets the next line of the layout. All lines are measured at the time of layout creation;
     * null is returned once all lines were provided.
     */
    public TextLine nextLine()
    {
        if (this.lineIndex < this.lines.size())
        {
            // Returns each line once; there is no reset.
            return this.lines.get(this.lineIndex++);
        }
        else
        {
            return null;
        }
    }

    private TextLine readNextLine()
    {
        // Stops at the end of the text, for a negative width, when no height is left, or when the
        // wrapper makes no progress.
        if (this.layoutState == null || this.layoutState.position >= this.layoutState.text.length() || this.layoutState.maxWidth < 0)
        {
            return null;
        }

        if (!canAddMoreText())
        {
            return null;
        }

        this.layoutState.lineStart = this.layoutState.position;
        // The wrapper moves position past the line and fills the segment queue.
        this.lineBreaker.advance();

        // Without this check, the loop in initialize would repeat forever.
        if (this.layoutState.position <= this.layoutState.lineStart)
        {
            return null;
        }

        this.layoutState.lineText = this.layoutState.text.substring(this.layoutState.lineStart, this.layoutState.position);
        return buildLine(this.layoutState);
    }

    private TextLine buildLine(LineState state)
    {
        // The offset of this line; at this point lineCount still counts only earlier lines.
        final float rowHeight = this.lineHeight * state.lineCount;
        LineItem line;

        if (state.segments.isEmpty())
        {
            return null;
        }

        // Create a text line object that wraps the measurement and line text data
        if (state.segments.size() == 1)
        {
            // poll empties the queue for the next line.
            line = buildSegment(state.segments.poll(), rowHeight);
        }
        else
        {
            // Create a line where layouted segments are individually positionable depending on rendering needs
            CompositeLineItem compositeLine = new CompositeLineItem(this, state.lineStart, state.position, layoutState.lineText);
            for (LineState.Segment segment : state.segments)
            {
                TextLineItem item = buildSegment(segment, rowHeight);
                compositeLine.addItem(item, segment.width);
            }
            state.clearSegments();
            line = compositeLine;
        }
        // Only lines that are actually built are counted.
        state.lineCount++;
        return line;
    }

    private TextLineItem buildSegment(LineState.Segment segment, float rowHeight)
    {
        String virtualText = this.text.substring(segment.start, segment.end);
        return new TextLineItem(this, new RangeMeasurer(this.glyphMetrics, measurer, segment.start, segment.end),
                glyphMetrics, segment.width, rowHeight, segment.start, segment.end, virtualText);
    }

    /**
     * Checks if there is more text to add to the current layout. If there is the layout provides more
     * text when the next layout method is called.
     */
    private boolean canAddMoreText()
    {
        return fitsWithin(false);
    }

    public boolean fitsWithin(boolean addFullLine)
    {
        float max = getAvailableSize();
        // A size of zero or below, at least Integer.MAX_VALUE, or infinity means no limit.
        if (max <= 0 || max >= Integer.MAX_VALUE)
        {
            return true;
        }

        // In this mode a line may end exactly at the limit, and the probe counts one extra line.
        boolean max_mode = (this.layoutState.format.hasLineLimit() &&
                this.layoutState.format.hasNoClip() &&
                this.layoutState.format.hasFitBlackBox());

        int add_line = 0;
        if (max_mode)
            ++add_line;
        if (addFullLine)
            ++add_line;

        try
        {
            // The increase is temporary: the finally block restores lineCount even if
            // getTotalHeight throws, so probing leaves the state unchanged.
            this.layoutState.lineCount += add_line;
            float height = this.layoutState.lineCount == 0 ? 0 : getTotalHeight();
            return (max_mode ? height <= max : height < max);
        }
        finally
        {
            this.layoutState.lineCount -= add_line;
        }
    }

    /**
     * Gets the ascent of the measuring font.
     */
    public float getAscent()
    {
        return this.ascent;
    }

    /**
     * Gets the descent of the measuring font.
     */
    public float getDescent()
    {
        return this.descent;
    }

    /**
     * Gets the external leading of the measuring font.
     */
    public float getExternalLeading()
    {
        return this.externalLeading;
    }

    /**
     * Gets the line spacing distance of the measuring font.
     */
    public float getLineHeight()
    {
        return this.lineHeight;
    }

    private Font2 getMeasuringFont()
    {
        return (this.fallbackFont != null) ? this.fallbackFont : this.font;
    }

    /**
     * Creates a state object for initializing the layout of the text.
     */
    private LineState createLayoutState()
    {
        // Set up the state that will be used to lay the text out
        LineState state = new LineState();
        state.text = this.text;
        state.font = this.font;
        state.format = this.format;
        if (this.format.hasDirectionVertical())
        {
            // Vertical text runs along the height, so width and height swap.
            state.maxHeight = this.width;
            state.maxWidth = this.height;
        }
        else
        {
            state.maxWidth = this.width;
            state.maxHeight = this.height;
        }
        if (this.formatIsDefault)
        {
            state.tabOffset = 0;
            state.tabStops = FontAttributes.measureTabStops(this.fontSource, this.font);
        }
        else
        {
            // getTabStops reports the first-stop offset through this one-element array.
            float[] offset = { 0f };
            state.tabStops = this.format.getTabStops(offset);
            state.tabOffset = offset[0];
        }

        // Tabs matter only if the text contains one and the stops are not a single 0.
        state.hasTabs = this.text.contains("\t") &&
                (state.tabStops.length > 1 || state.tabStops.length == 1 && state.tabStops[0] != 0);
        state.lineEnding = DEFAULT_LINE_ENDING;
        state.lineStart = 0;
        state.position = 0;

        return state;
    }

    private void createMeasurers()
    {
        Font2 fallbackFont = null;
        // The fallback reaches the measurer only when its name differs from the main font's.
        if (usesDifferentFontFamily())
        {
            fallbackFont = this.fallbackFont;
        }
        // Flag 1 marks right-to-left text
        TextRunMeasurer createdMeasurer = new TextRunMeasurer(this.text, this.font, fallbackFont, this.renderContext,
                (this.format.getFormatFlags() & 1) != 0);
        if (!this.skipMeasurer)
        {
            // With skipMeasurer, measurer stays null, and segments get a RangeMeasurer without
            // one.
            measurer = createdMeasurer.createMeasurer();
        }
        if (needsFallbackMeasurer(this.font, this.text))
        {
            // The tracked measurer is used when a face is missing from either family, when
            // non-printable text is longer than one character, or for a single such character on
            // Mono or macOS.
            this.glyphMetrics = new MeasurerSource(createdMeasurer.createTrackedMeasurer());
        }
        else
        {
            this.glyphMetrics = new SimpleMeasureSource(this.text, this.font, fallbackFont);
        }
    }

    private boolean needsFallbackMeasurer(Font2 font, String text)
    {
        if (this.fallbackFont != null)
        {
            if (this.fallbackFont.getFontFamily().getFace(this.fallbackFont.getStyle()) == null)
            {
                return true;
            }
        }
        if (font.getFontFamily().getFace(font.getStyle()) == null)
        {
            return true;
        }

        boolean hasNonPrintableText = !FontUtils.isPrintableText(font, text);
        if (hasNonPrintableText)
        {
            if (text.length() > 1)
            {
                return true;
            }
            else if (Platform.isMono || Platform.isMacOs)
            {
                return true;
            }
        }
        return false;
    }

    public float getAvailableSize()
    {
        // Vertical text fills the width.
        float max = this.format.hasDirectionVertical() ? getWidth() : getHeight();
        if (!this.format.isGenericTypographic())
        {
        }
        return max;
    }

    /**
     * Gets the transform that is to be applied to text
     */
    public AffineTransform getTextTransform()
    {
        return this.format.hasDirectionVertical() ? ROTATE_90 : TransformMatrix.IDENTITY.getMatrix();
    }

    /**
     * Gets the transform that is to be applied to positioning text. This is only necessary if the alignment is
     * not left/top aligned.
     */
    public AffineTransform getAlignmentTransform()
    {
        // Near alignment
        if (this.format.getLineAlignment() == 0)
        {
            return null;
        }

        float max = getAvailableSize();
        // With no limit, space becomes minus the text height, so alignment shifts the text around
        // the origin, by half the height for center.
        if (SingleHelper.isPositiveInfinity(max))
        {
            max = 0;
        }
        float space = max - getMultiLineHeight();
        // With a limit and no room left, nothing moves.
        if (max > 0 && space <= 0)
        {
            // Do nothing if there is no space left for the alignment
            return null;
        }
        // Center alignment
        if (this.format.getLineAlignment() == 1)
        {
            space /= 2;
        }
        else if (this.format.hasDirectionVertical() && this.format.hasDirectionRightToLeft())
        {
            // Far alignment is not applied to vertical right-to-left text.
            return null;
        }
        return this.format.hasDirectionVertical() ?
                AffineTransform.getTranslateInstance(space, 0) :
                AffineTransform.getTranslateInstance(0, space);
    }

    public float getLeadingSpacing(float emSize)
    {
        // emSize is ignored; the spacing depends only on the font size.
        return computeSpacing(this.fontSource, this.format, this.font);
    }

    public float getTrailingSpacing(float emSize)
    {
        return computeSpacing(this.fontSource, this.format, this.font) + getPaddingFor(emSize);
    }

    public float getTotalSpacing(float emSize)
    {
        float padding = getPaddingFor(emSize);
        float leading = 2 * computeSpacing(this.fontSource, this.format, this.font);
        return leading + padding;
    }

    public float computeScaledHeight(float totalHeight)
    {
        float paddingFactor = getPaddingFactor(true);
        // The inverse of the total height, using multi-line padding. For example, a total of 100
        // with spacing 2 gives 96 / 1.003 ≈ 95.71.
        return (totalHeight - 2 * computeSpacing(this.fontSource, this.format, this.font)) /
                (1 + paddingFactor);
    }

    private float getPaddingFor(float glyphHeight)
    {
        // The factor depends on the current line count.
        return getPaddingFactor(layoutState.lineCount > 1) * glyphHeight;
    }

    private float getPaddingFactor(boolean multiLine)
    {
        if (this.format.isGenericTypographic())
        {
            return 0;
        }
        return multiLine ? PADDING_FACTOR_SMALL : PADDING_FACTOR;
    }

    private static float computeSpacing(Rasterizer fontSource, StringFormat2 format, Font2 font)
    {
        // A sixth of the font size in fontSource units; for example, 12 gives 2.
        float factor = 1f / 6f;
        if (format.isGenericTypographic())
        {
            return 0;
        }
        else
        {
            return factor * FontUtils.convertUnits(font.getSize(), font.getUnit(), fontSource);
        }
    }

    public static float measureSpacing(Rasterizer fontSource, StringFormat2 format, Font2 font, float emSize) {
        return computeSpacing(fontSource, format, font);
    }

    public float getLineSpacedHeight(float requestedHeight)
    {
        if(this.format.isGenericTypographic())
        {
            return requestedHeight;
        }
        // These checks run in order, and the first match decides.
        if(layoutState.lineCount == 0)
        {
            return SPACING_FACTOR_WIDE * requestedHeight;
        }

        if(this.layoutState.lineCount == 1 && (this.format.hasDirectionVertical() || this.format.hasDirectionRightToLeft()))
        {
            return SPACING_FACTOR_WIDE * requestedHeight;
        }

        if(isItalic())
        {
            // For italic faces, external leading is removed before scaling.
            return SPACING_FACTOR_LARGE * (requestedHeight - this.externalLeading);
        }

        if(this.externalLeading == 0)
        {
            return SPACING_FACTOR_WIDE * requestedHeight;
        }
        else
        {
            return SPACING_FACTOR_NARROW * requestedHeight;
        }
    }

    private boolean isItalic()
    {
        // A plain-style copy is measured, so only a slant in the face itself counts, not the
        // italic style bit.
        return getMeasuringFont().getJavaFont().deriveFont(Font.PLAIN).getItalicAngle() != 0;
    }

}

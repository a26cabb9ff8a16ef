/*
 * Lays out a string into lines while it is being constructed. It reads metrics from the active
 * font and builds a glyph measurer for non-empty text. It then picks a wrapping strategy that
 * shares a LineState with this object and loops, creating TextLine items until the text is used
 * up, the strategy stops advancing or the next line would not fit. Callers read the lines in order
 * through nextLine and place them with the advance, baseline, padding, rotation and translation
 * helpers. Most of those helpers depend on lineState.portionIndex, which createLine increments
 * once for each line it builds.
 */
package com.belvovio.editor.internal.imaging.internal.textlayout;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layoutitems.AbstractLayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layoutitems.CompositeLayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layoutitems.TextSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback.FontAvailability;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.DebugFlags;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textrun.MeasuredTextRun;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linebreaking.CharWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linebreaking.TabCharWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linebreaking.TabWordWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linebreaking.WordWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textmetrics.LayoutMeasure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textmetrics.PlainGlyphLayout;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textmetrics.StringTextMetrics;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

public final class TextLayout2 {
	
	/**
	 * Line separator given to each LineState; set once by the static initializer below.
	 */
	private static String defaultLineBreak;
    /**
     * Multipliers used by getScaledLineHeight: 1.08 in the ordinary case, and 1.11 for a first
     * line, a vertical or right-to-left second line, an italic font or a font with zero leading.
     */
    private static final float spacingScale = 1.08f;
    private static final float ascentScale = 1.11f;
    private static final float descentScale = 1.11f;
    /**
     * Fractions of a line height that getPadding adds in non-typographic mode: 0.03 while at most
     * one line has been built, 0.003 after that.
     */
    private static final float paddingRatio = 0.03f;
    private static final float smallPaddingRatio = 0.003f;

    static {
        // Keeps the platform separator unless it is missing, empty or ends in a newline, in which
        // case a single "\n" is used; so "\r\n" becomes "\n" while a lone "\r" is kept.
        String sep = SystemEnvironment.lineSeparator;
        if ((sep == null) || (sep.length() == 0) || (sep.charAt(sep.length() - 1) == '\n')) {
            sep = "\n"; //$NON-NLS-1$
        }
        defaultLineBreak = sep;
    }
    
	/**
	 * Quarter-turn rotation returned by getRotation for vertical text; it is a single shared
	 * instance, so callers should not modify it.
	 */
	private static final AffineTransform rotate90Transform = AffineTransform.getRotateInstance(Math.PI / 2.0);
	
	
	/**
	 * When true, measurer stays null, but the glyph layout is still created.
	 */
	private final boolean skipMeasurer;

	private final float width;
	private final float height;
	/**
	 * True when no StringFormat2 was supplied; tab stops then come from FontUtils for the font
	 * rather than from the options.
	 */
	private final boolean useDefaultTabs;

	private final StringFormat2 options;
	private final FontRenderContext renderContext;

	private final String text;
	protected final FontDescriptor font;
	protected final FontDescriptor fallbackFont;
	protected final GraphicsContext2 source;

	/**
	 * createNextLine expects layoutStrategy.layoutNextLine to have moved end and queued spans on
	 * this shared state, and stops when it has not.
	 */
	private LineState lineState;
	private LayoutStrategy layoutStrategy;
	private TextMeasurer measurer;
	/**
	 * Assigned only when the text is non-empty, so getCharX and getCharIndex need non-empty text.
	 */
	private LayoutMeasure glyphLayout;

	private final boolean allowOverflow = false;
    /**
     * Filled in full by layout(); lineCursor is the next index that nextLine returns and is never
     * reset.
     */
    private final List<TextLine> lines = new ArrayList<TextLine>();
    private int lineCursor = 0;

	private float ascent;
	private float descent;
	private float leading;
	private float lineHeight;
	
    public TextLayout2(
    		GraphicsContext2 source, String text, FontDescriptor font, 
    		FontRenderContext renderContext, StringFormat2 options, float width, float height, boolean skipMeasurer) {
        this(source, text, font, null, renderContext, options, width, height, skipMeasurer);
    }
	
    public TextLayout2(
    		GraphicsContext2 source, String text, FontDescriptor font, FontDescriptor fallbackFont,
    		FontRenderContext renderContext, StringFormat2 options, float width, float height, boolean skipMeasurer) {
    	if (font == null) {
    		throw new ArgumentNullException("Value of 'font' cannot be null");
    	}
    	
    	this.skipMeasurer = skipMeasurer;
    	this.source = source;
        // Null text becomes empty, and each U+FFFF becomes U+FFFE, so no character of the text
        // equals CharacterIterator.DONE in the iterators built from it.
        this.text = text != null ? text.replaceAll("\uFFFF", "\uFFFE") : ""; //$NON-NLS-1$ //$NON-NLS-2$
        this.font = font;
        this.fallbackFont = fallbackFont;
        this.renderContext = renderContext;
        this.useDefaultTabs = options == null;
        this.options = options != null ? options : new StringFormat2();
        this.width = width;
        this.height = height;
        // Layout runs here, so every line already exists when the constructor returns.
        this.layout();
    }
	
	/**
	 * Metrics come from the fallback font whenever one is given, even a same-named one, while the
	 * glyph engine ignores a same-named fallback. With empty text no engine is built, and
	 * createNextLine returns null at once because end 0 is not below length 0.
	 */
	private void layout()
	{
		FontDescriptor font = this.getActiveFont();
		int style = font.getStyle();
		this.ascent = FontAvailability.getAscent(font, style);
		this.descent = FontAvailability.getDescent(font, style);
		this.leading = FontAvailability.getLeading(font, style);
		this.lineHeight = FontAvailability.getLineHeight(font, style);

		if (this.text.length() > 0) {
			this.initLayoutEngine();
		}

		this.lineState = this.createLineState();

		if (this.lineState.containsTab) {
			this.layoutStrategy = this.options.isNoWrap() ? new TabWordWrapper(this, this.lineState) : new TabCharWrapper(this, this.lineState);
		}
		else {
			this.layoutStrategy = this.options.isNoWrap() ? new WordWrapper(this, this.lineState) : new CharWrapper(this, this.lineState);
		}
		
		TextLine line;
		// Stops at the end of the text, when the next line would not fit, or when the strategy
		// advances nothing or queues no span.
		while ((line = this.createNextLine()) != null) {
			this.lines.add(line);
		}
	}
	
	public int getLineCount() {
        return this.lines.size();
	}
	
	public float getWidth() {
		return this.width;
	}
	
	public float getHeight() {
		return this.height;
	}
	
	public StringFormat2 getOptions() {
		return this.options;
	}
	
	public int getLineEnd() {
		return this.lineState.end;
	}
	
	public int getRunIndex() {
		return this.lineState.portionIndex;
	}
	
	public float getMaxLineWidth() {
        float max = 0;
        for (TextLine line : this.lines) {
            float width = line.getExtent();
            if (width > max) {
                max = width;
            }
        }
        float blockHeight = this.getBlockHeight(max);
        blockHeight += max;
        return blockHeight;
	}
	
	public float getLineAdvance() {
		if (this.options.isTypographic()) {
			return this.getFirstLineAdvance();
		}
		return this.getBodyAdvance();
	}

	/**
	 * A fallback with the same name as font counts as no fallback.
	 */
	private boolean hasFallbackFont() {
		return !(this.fallbackFont == null || this.font.getName().equals(this.fallbackFont.getName()));
	}

	/**
	 * With lineHeight 20 and leading 2: portionIndex 1 gives 18 for horizontal left-to-right text
	 * without a distinct fallback and 20 otherwise, portionIndex 3 gives 60, and portionIndex 0
	 * gives 0.
	 */
	private float getFirstLineAdvance() {
		if (this.lineState.portionIndex == 1) {
			if (!(this.options.isDirectionVertical() || this.options.isDirectionRightToLeft()) && !this.hasFallbackFont()) {
				return this.lineHeight - this.leading;
			}
			else {
				return this.lineHeight;
			}
		}
		return this.lineState.portionIndex * this.lineHeight;
	}

	/**
	 * Scaled height for the first line plus one unscaled lineHeight for each further line and one
	 * leading. Example with lineHeight 20, leading 2, non-italic horizontal text and portionIndex
	 * 3: 1.08*20 + 2*20 + 2 = 63.6.
	 */
	private float getBodyAdvance() {
		float advance = this.getScaledLineHeight(this.lineHeight);
		if (this.lineState.portionIndex > 1) {
			advance += (this.lineState.portionIndex - 1) * this.lineHeight + this.leading;
		}
		return advance;
	}
	
	public float getCharX(int start, int end) {
		return this.glyphLayout.widthBetween(start, end);
	}
	
	public int getCharIndex(int start, float position) {
        return this.glyphLayout.indexAtWidth(start, position);
	}
	
	public TextLine nextLine() {
		if (this.lineCursor < this.lines.size()) {
			return this.lines.get(this.lineCursor++);
		}
		return null;
	}
	
	private TextLine createNextLine() {
		// A negative primary extent ends layout before any line is built.
		if ((this.lineState == null) || (this.lineState.end >= this.lineState.text.length()) || (this.lineState.primaryExtent < 0)) {
            return null;
        }

        if (!this.canFitNext()) {
            return null;
        }

        // Each line starts where the previous one ended.
        this.lineState.start = this.lineState.end;

        this.layoutStrategy.layoutNextLine();

        // Protects the loop in layout() from a strategy that does not advance.
        if (this.lineState.end <= this.lineState.start) {
            return null;
        }

        this.lineState.segmentText = this.lineState.text.substring(this.lineState.start, this.lineState.end);

        return this.createLine(this.lineState);
	}
	
	/**
	 * offset is read from portionIndex before the increment below, so it reflects the lines
	 * already built. A single span is polled out of the queue, and several spans are wrapped in a
	 * composite and then cleared, so the queue is empty for the next line either way. An empty
	 * queue yields null, which ends layout.
	 */
	private TextLine createLine(LineState state)
	{
        AbstractLayoutItem layoutItem;
		float offset = this.lineHeight * state.portionIndex;

		if (state.pendingSpans.isEmpty()) {
			return null;
		}
		
		if (state.pendingSpans.size() == 1) {
			layoutItem = this.createSpan(state.pendingSpans.poll(), offset);
		}
		else {
			CompositeLayoutItem cmp = new CompositeLayoutItem(this, state.start, state.end, this.lineState.segmentText);
			for (LineState.TextSpan span : state.pendingSpans) {
				cmp.addSegment(this.createSpan(span, offset), span.width);
			}
			state.clearSpans();
			layoutItem = cmp;
		}
		
		state.portionIndex += 1;
		return layoutItem;
	}

	/**
	 * Span indices are positions in the whole text, not in segmentText.
	 */
	private TextSegment2 createSpan(LineState.TextSpan span, float offset)
	{
		String str = this.text.substring(span.start, span.end);
		return new TextSegment2(this, new MeasuredTextRun(this.glyphLayout, this.measurer, span.start, span.end), this.glyphLayout, span.width, offset, span.start, span.end, str);
	}
	
	private boolean canFitNext() {
		return this.fitsWithin(false);
	}
	
	/**
	 * Checks whether the line advance, including any look-ahead, stays inside getEffectiveExtent;
	 * an extent that is zero, negative or at least Integer.MAX_VALUE counts as unbounded. One
	 * extra line is looked ahead when line limit, no clip and fit black box are all set, in which
	 * case equality also passes. One more is added when more is true.
	 */
	public boolean fitsWithin(boolean more)
	{
		float extent = this.getEffectiveExtent();
		
		if ((extent <= 0) || (extent >= Integer.MAX_VALUE)) {
			return true;
		}

		boolean shouldFitBlackbox = this.lineState.options.isLineLimit() && this.lineState.options.isNoClip() && this.lineState.options.isFitBlackBox();
		int portionIndexLookAhead = 0;

		if (shouldFitBlackbox) {
			portionIndexLookAhead += 1;
		}

		if (more) {
			portionIndexLookAhead += 1;
		}
		
		// The finally block restores portionIndex even if getLineAdvance throws. Example with
		// extent 50, lineHeight 20, leading 2, non-typographic non-italic horizontal text,
		// portionIndex 2 and no look-ahead: 21.6 + 22 = 43.6 < 50, so the result is true.
		try {
			this.lineState.portionIndex += portionIndexLookAhead;
			float lineAdvance = this.lineState.portionIndex == 0 ? 0 : this.getLineAdvance();
			return !shouldFitBlackbox ? lineAdvance < extent : lineAdvance <= extent;
		}
		finally {
			this.lineState.portionIndex -= portionIndexLookAhead;
		}
	}
	
	public float getAscent() {
		return this.ascent;
	}
	
	public float getDescent() {
		return this.descent;
	}
	
	public float getLeading() {
		return this.leading;
	}
	
	public float getFontLineHeight() {
		return this.lineHeight;
	}

	/**
	 * Used by layout() for metrics and by isItalic.
	 */
	private FontDescriptor getActiveFont() {
		return this.fallbackFont != null ? this.fallbackFont : this.font;
	}
	
	/**
	 * primaryExtent ends up as the dimension that getEffectiveExtent does not use.
	 */
	private LineState createLineState() {
        LineState lineState = new LineState();
        lineState.text = this.text;
        lineState.font = this.font;
        lineState.options = this.options;

        if (this.options.isDirectionVertical()) {
            lineState.secondaryExtent = this.width;
            lineState.primaryExtent = this.height;
        }
        else {
            lineState.primaryExtent = this.width;
            lineState.secondaryExtent = this.height;
        }

        if (this.useDefaultTabs) {
            lineState.tabOffset = 0;
            lineState.tabStops = FontUtils.getTabStops(this.source, this.font);
        }
        else {
            // The one-element array receives the tab offset as an out-parameter.
            float[] tabOffset = new float[] { 0 };
            lineState.tabStops = this.options.getTabStops(tabOffset);
            lineState.tabOffset = tabOffset[0];
        }

        // Tabs count only if a stop is nonzero: stops {0} or an empty array give false, while {0,
        // 36} gives true.
        lineState.containsTab = this.text.contains("\t") && (lineState.tabStops.length > 1 || (lineState.tabStops.length == 1 && lineState.tabStops[0] != 0F));       	

        lineState.lineBreak = TextLayout2.defaultLineBreak;
        lineState.start = 0;
        lineState.end = 0;
        return lineState;
	}

	private void initLayoutEngine() {
		FontDescriptor fallbackFont = null;
		if (this.hasFallbackFont()) {
			fallbackFont = this.fallbackFont;
		}

		// Bit 1 of the format flags selects right-to-left run direction. The zero-tracking
		// measurer below is built regardless of skipMeasurer.
		TextMeasurerBuilder builder = new TextMeasurerBuilder(
				this.text, this.font, fallbackFont, this.renderContext, 
				(this.options.getFormatFlags() & 1) != 0);

		if (!this.skipMeasurer) {
			this.measurer = builder.createMeasurer();
		}
		
		if (this.needsFallback(this.font, this.text)) {
			this.glyphLayout = new PlainGlyphLayout(builder.createZeroTrackingMeasurer());
		}
		else {
			this.glyphLayout = new StringTextMetrics(this.text, this.font, fallbackFont);
		}
	}
	
	/**
	 * True when either font lacks a face for its style, or when font cannot display the string and
	 * the string is longer than one char or a debug flag is set; a single undisplayable char
	 * otherwise stays on StringTextMetrics.
	 */
	private boolean needsFallback(FontDescriptor font, String str) {

		if (this.fallbackFont != null) {
			if (this.fallbackFont.getFamily().getFace(this.fallbackFont.getStyle()) == null) {
				return true;
			}
		}

		if (font.getFamily().getFace(font.getStyle()) == null) {
			return true;
		}

		boolean needsFallback = !FontAvailability.canDisplay(font, str);

		if (needsFallback) {
			if (str.length() > 1) {
	            return true;
			}
			
	        if (DebugFlags.forceFallback || DebugFlags.forceFallbackAlt) {
	            return true;
	        }
		}

		return false;
	}

	/**
	 * The dimension compared with the line advance: width for vertical text, height otherwise.
	 */
	public float getEffectiveExtent() {
		float extent = this.options.isDirectionVertical() ? this.getWidth() : this.getHeight();

		if (!this.options.isTypographic()) {
		}

		return extent;
	}
	
	public static float measureBaselineWithScale(GraphicsContext2 gc, StringFormat2 options, FontDescriptor font, float lineHeight) {
		return measureBaselineOffset(gc, options, font);
	}

	public float getBaseline(float lineHeight) {
		return measureBaselineOffset(this.source, this.options, this.font);
	}
	
	public float getLineHeightWithPadding(float lineHeight) {
		return measureBaselineOffset(this.source, this.options, this.font) + this.getPadding(lineHeight);
	}
	
	public float getBlockHeight(float lineHeight) {
		float padding = this.getPadding(lineHeight);
		return 2 * measureBaselineOffset(this.source, this.options, this.font) + padding;
	}
	
	/**
	 * Reverses getMaxLineWidth when the small padding ratio applies: (104.3 - 2*2) / 1.003 = 100
	 * for the example there. Typographic mode returns width unchanged.
	 */
	public float getAvailableWidth(float width) {
		float paddingRatio = this.getPaddingRatio(true);
		return (width - 2 * measureBaselineOffset(this.source, this.options, this.font)) / (1 + paddingRatio);
	}

	/**
	 * Uses the larger ratio until more than one line has been built.
	 */
	private float getPadding(float lineHeight) {
		return lineHeight * this.getPaddingRatio(this.lineState.portionIndex > 1);
	}
	
	private float getPaddingRatio(boolean isLinePadding) {
		if (this.options.isTypographic()) {
			return 0F;
		}
		return isLinePadding ? TextLayout2.smallPaddingRatio : TextLayout2.paddingRatio;
	}

	/**
	 * One sixth of the ascent that FontAvailability reports for the font's size and unit on gc.
	 */
	private static float measureBaselineOffset(GraphicsContext2 gc, StringFormat2 options, FontDescriptor font) {
		if (options.isTypographic()) {
			return 0;
		}

        float baselineFactor = 1 / 6F;
        return baselineFactor * FontAvailability.getAscent(font.getSize(), font.getUnit(), gc);
	}
	
	/**
	 * The checks run in order, so in non-typographic mode portionIndex 0 always scales by 1.11,
	 * and the italic branch subtracts leading before scaling. Example with lineHeight 20, leading
	 * 2 and portionIndex 2: italic gives 1.11*18 = 19.98 and non-italic gives 1.08*20 = 21.6,
	 * while with zero leading the result is 1.11*20 = 22.2.
	 */
	public float getScaledLineHeight(float lineHeight) {
        if (this.getOptions().isTypographic()) {
            return lineHeight;
        }

        if (this.lineState.portionIndex == 0) {
            return ascentScale * lineHeight;
        }
        else if (this.lineState.portionIndex == 1 && (this.getOptions().isDirectionVertical() || this.getOptions().isDirectionRightToLeft())) {
            return ascentScale * lineHeight;
        }
        else if (this.isItalic()) {
            return ascentScale * (lineHeight - this.leading);
        }
        else if (this.leading == 0) {
            return descentScale * lineHeight;
        }
        return spacingScale * lineHeight;
	}

	/**
	 * Reads the italic angle from a plain-style derivation of the active font's native font.
	 */
	private boolean isItalic() {
		return this.getActiveFont().getNativeFont().deriveFont(Font.PLAIN).getItalicAngle() != 0;
	}

	public AffineTransform getRotation() {
		return this.getOptions().isDirectionVertical() ? rotate90Transform : Matrix2.IDENTITY.getTransform();
	}

    /**
     * Returns null for near alignment, and also when the extent is positive but no larger than the
     * body advance. Otherwise the offset is the space left after getBodyAdvance: extent 100 with
     * advance 63.6 gives 36.4, halved to 18.2 for center. An infinite extent counts as 0 and gives
     * a negative offset such as -63.6. The offset goes on x for vertical text and on y otherwise.
     */
    public AffineTransform getTranslation()
	{
    	// near alignment
    	if (this.getOptions().getLineAlignment() == 0) {
    		return null;
    	}
    	
		float extent = this.getEffectiveExtent();

		if (FloatHelper.isPositiveInfinity(extent)) {
			extent = 0;
		}

		float offset = extent - this.getBodyAdvance();

		if (extent > 0 && offset <= 0) {
			return null;
		}

        // center alignment
        if (this.getOptions().getLineAlignment() == 1) {
            offset /= 2;
        }
        else if (this.getOptions().isDirectionVertical() && this.getOptions().isDirectionRightToLeft()) {
            return null;
        }

        return this.getOptions().isDirectionVertical() ? AffineTransform.getTranslateInstance((double) offset, 0) : AffineTransform.getTranslateInstance(0, (double) offset);
	}
}

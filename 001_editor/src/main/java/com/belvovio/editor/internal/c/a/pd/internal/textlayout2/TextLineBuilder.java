/*
 * Breaks a string into successive TextLine objects that fit a wrap box. It uses AWT TextMeasurer
 * and, for typographic wrapped layouts, measures text prefixes on a Canvas. Callers call nextLine
 * repeatedly until it returns null. Each call either loads the next paragraph (text up to and
 * including the line separator) with a fresh measurer, or continues the current paragraph through
 * createNextLine. createNextLine picks a break, backs up to a word boundary, builds the line and
 * advances lineStart and accumulatedHeight. getTranslation and the TextLine getters read these
 * cursors and the paragraph afterward; static helpers expose the same size formulas without an
 * instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout2;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.dotnet.System.Single;

import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

public final class TextLineBuilder {
	private TextMeasurer measurer;

	private TextMeasurer trimmedMeasurer;

	/**
	 * Index in text where the current paragraph begins; lineStart, lineLength and the character
	 * checks in createNextLine are relative to it.
	 */
	private int consumedOffset = 0;

	private int lineStart = 0;

	/**
	 * Length of the current paragraph, including its trailing separator if it has one.
	 */
	private int lineLength = 0;

	/**
	 * Sum of the scaled line heights produced so far, across all paragraphs; it serves both as the
	 * height limit check and as each new line's offset.
	 */
	private float accumulatedHeight = 0;

	public static final int LAYOUT_NONE = 0;

	public static final int LAYOUT_WRAP = 1;

	/**
	 * LAYOUT_NONE makes findLineBreak always use the TextMeasurer; any other mode allows
	 * canvas-based measurement.
	 */
	private int layoutMode = LAYOUT_NONE;

	/**
	 * Used to render text vertically rotated 90 degrees.
	 */
	static AffineTransform rotateQuarter;

	boolean vertical = false;

	static String lineSeparator;

	/**
	 * Wrap sizes at or above this value skip width-based break searching.
	 */
	private static int UNBOUNDED_LIMIT = 999999;

	/**
	 * Built on the first non-empty paragraph and reused for every later one.
	 */
	Map<TextAttribute, Object> attributes = null;

	float wrapHeight;

	float wrapWidth;

	String text;

	String paragraph;

	FontRenderContext renderContext;

	StringFormat2 options;

	Font2 font;

	/**
	 * Em size scaled by the family's cell ascent over its em height; for example, em 12, ascent
	 * 1500 and em height 2000 give 9.
	 */
	float scaledFontSize;

	static {
		// The paragraph separator falls back to "\n" when the platform newline is missing, empty
		// or ends with '\n', so "\r\n" also becomes "\n".
		String sep = Environment2.NewLine;
		if (sep == null || sep.length() == 0 || sep.charAt(sep.length() - 1) == '\n') {
			sep = "\n";
		}
		lineSeparator = sep;
		rotateQuarter = AffineTransform.getRotateInstance(90.0 * Math.PI / 180.0);
	}

	Canvas canvas;

	public TextLineBuilder(Canvas canvas, String text, Font2 font, FontRenderContext ctx,
			StringFormat2 options, float wrapAtWidth, float wrapAtHeight) {
		this(canvas, text, font, font != null ? font.getUnit() : 0, ctx, options, wrapAtWidth, wrapAtHeight,
				false, LAYOUT_NONE);
	}

	public TextLineBuilder(Canvas canvas, String text, Font2 font, int alignment,
			FontRenderContext ctx, StringFormat2 options, float wrapAtWidth, float wrapAtHeight) {
		this(canvas, text, font, alignment, ctx, options, wrapAtWidth, wrapAtHeight, false, LAYOUT_NONE);
	}

	public TextLineBuilder(Canvas canvas, String text, Font2 font, FontRenderContext ctx,
			StringFormat2 options, float wrapAtWidth, float wrapAtHeight, boolean isVertical) {
		this(canvas, text, font, font != null ? font.getUnit() : 0, ctx, options, wrapAtWidth, wrapAtHeight,
				false, LAYOUT_NONE);
	}

	public TextLineBuilder(Canvas canvas, String text, Font2 font, FontRenderContext ctx,
			StringFormat2 options, float wrapAtWidth, float wrapAtHeight, int layoutMode) {
		this(canvas, text, font, font != null ? font.getUnit() : 0, ctx, options, wrapAtWidth, wrapAtHeight,
				false, layoutMode);
	}

	public TextLineBuilder(Canvas canvas, String text, Font2 font, int alignment,
			FontRenderContext ctx, StringFormat2 options, float wrapAtWidth, float wrapAtHeight,
			boolean isVertical) {
		this(canvas, text, font, alignment, ctx, options, wrapAtWidth, wrapAtHeight, isVertical,
				LAYOUT_NONE);
	}

	public TextLineBuilder(Canvas canvas, String text, Font2 font, int alignment,
			FontRenderContext ctx, StringFormat2 options, float wrapAtWidth, float wrapAtHeight,
			boolean isVertical, int layoutMode) {
		// Every metric and layout path reads the font.
		if (font == null) {
			throw new ArgumentNullException2("Value of 'font' cannot be null");
		}
		this.options = (options != null ? options : new StringFormat2());
		this.vertical = isVertical;

		this.font = font;

		// Every CHAR_ModelSpace character is replaced with CHAR_DeviceSpace; null text becomes
		// empty, so the first nextLine call returns null.
		this.text = (text != null ? text.replaceAll(CHAR_ModelSpace, CHAR_DeviceSpace) : "");

		renderContext = ctx;

		FontFamily fd = font.getDescriptor();

		scaledFontSize = (font.getEmSize()
				* fd.getCellAscent(font.getStyle())) / fd.getEmHeight(font.getStyle());

		wrapWidth = wrapAtWidth;
		wrapHeight = wrapAtHeight;

		this.canvas = canvas;

		this.alignment = alignment;

		this.layoutMode = layoutMode;
	}
	
	/**
	 * Inverse of adjustWidth along the line axis. For example, wrap width 200 at font size 10
	 * gives (200-4.63)/1.028 ≈ 190.05; typographic options return the raw size.
	 */
	public float getAdjustedWidth() {
		float w = (options.isDirectionVertical() ? getWrapHeight() : getWrapWidth());
		if (!options.isTypographic()) {
			w = (options.isDirectionVertical() ? getWrapHeight() : getWrapWidth())
					- 0.463f * getFontSize();

			w = w / 1.028f;
		}

		return w;
	}
	
	/**
	 * Static form of getAdjustedWidth for callers without a builder; null options behave like a
	 * default StringFormat2.
	 */
	public static float measureAdjustedWidth(StringFormat2 options, Font2 font, float wrapWidth,
			float wrapHeight) {
		if (options == null) {
			options = new StringFormat2();
		}
		float w = (options.isDirectionVertical() ? wrapHeight : wrapWidth);
		if (!options.isTypographic()) {
			w = (options.isDirectionVertical() ? wrapHeight : wrapWidth)
					- 0.463f * getFontSizeOf(font);

			w = w / 1.028f;
		}

		return w;
	}
	
	/**
	 * Inverse of scaleHeight on the cross axis: a height of 100 gives about 91.86 unless the
	 * options are typographic.
	 */
	public float getAdjustedHeight() {
		float h = (options.isDirectionVertical() ? getWrapWidth() : getWrapHeight());
		if (!options.isTypographic()) {
			h = (options.isDirectionVertical() ? getWrapWidth() : getWrapHeight()) / 1.08864f;
		}
		return h;
	}
	
	float getWrapWidth() {
		return wrapWidth;
	}
	
	float getWrapHeight() {
		return wrapHeight;
	}
	
	StringFormat2 getOptions() {
		return options;
	}
	
	boolean isVertical() {
		return vertical;
	}
	
	/**
	 * Multiplies fontSize by a ratio that starts at 0.19 and is reduced by the fourth root of
	 * ln(fontSize), divided by 100, once ln(fontSize) exceeds 1. For size 10: ln is 2.303, its
	 * fourth root is 1.232, the ratio is 0.1777 and the result is 1.777. Typographic options give
	 * 0.
	 */
	public static float computeBaselineShift(StringFormat2 options, final double fontSize,
			double wrapWidth) {

		if (options.isTypographic()) {
			return 0;
		}

		double r = 0.19 - (Math.log(fontSize) > 1 ? Math.pow(Math.log(fontSize), 0.25) / 100 : 0);

		return (float) (fontSize * r);
	}
	
	float measureWidthAt(float wrapWidth) {
		return computeBaselineShift(getOptions(), getFontSize(), wrapWidth);
	}

	/**
	 * Half the growth from height to its padded size. For example, height 100 and em size 10 give
	 * (102.8+4.63-100)/2 ≈ 3.715; typographic options give 0.
	 */
	public static float computeSpacing(StringFormat2 options, FontRenderContext ctx, Font2 f,
			final double height) {

		double spacing = 0;

		if (options.isTypographic()) {
			spacing = height;
		} else {
			spacing = height * 1.027999997138977 + 0.463f * f.getEmSize();
		}

		return (float) (spacing - height) / 2;
	}
	
	/**
	 * Weighted sum, scaled by 0.0536, of this character's string width, the same size ratio
	 * computeBaselineShift uses, and the given descent.
	 */
	public static float measureCharWidth(StringFormat2 options, char c, FontRenderContext ctx, Font2 f,
			final double descent) {
		
		double adv = Font2.unwrap(f).getMaxCharBounds(ctx).getWidth();

		double charWidth = Font2.unwrap(f).getStringBounds(new char[] { c }, 0, 1, ctx).getWidth();

		double r_wrapWidth = (0.19 - (Math.log(f.getEmSize()) > 1 ? Math.pow(Math.log(f.getEmSize()), 0.25) / 100 : 0));

		double c0 = 0.0536 * 41.2, c1 = 0.0536 * 0, c2 = 0.0536 * 0.25, c3 = 0.0536 * 0.15;

		float magicNumber = (float) ((c2 * charWidth) + (c1 * (0.15 - (Math.log(adv) > 1 ? Math.pow(Math.log(adv), 0.25) / 100 : 0))) + (c0 * r_wrapWidth) + (c3 * descent));

		return magicNumber;
	}

	float adjustHeight(float newh) {
		return computeSpacing(getOptions(), renderContext, font, newh);
	}

	/**
	 * Padded width along the line axis, the forward form of getAdjustedWidth.
	 */
	float adjustWidth(float neww) {
		if (getOptions().isTypographic()) {
			return neww;
		}

		return neww * 1.028f + 0.463f * getFontSize();
	}

	float adjustForLine(float neww) {

		return adjustWidth(neww);
	}

	float scaleHeight(float newh) {

		if (getOptions().isTypographic()) {
			return newh;
		}

		return newh * 1.08864f;
	}

	float getFontSize() {

		return font.getFont().getSize2D();
	}
	
	static float getFontSizeOf(Font2 font) {
		return font.getFont().getSize2D();
	}

	public int getConsumedOffset() {
		return consumedOffset;
	}

	int getLineLength() {
		return lineLength;
	}

	public int getLineStart() {
		return lineStart;
	}

	public float getAccumulatedHeight() {
		return accumulatedHeight;
	}
	
	/**
	 * Requires nextLine to have created the measurer; the indices refer to the current paragraph.
	 */
	public float measureAdvance(int s, int e) {

		return measurer.getAdvanceBetween(s, e);
	}

	/**
	 * Vertical text receives the shared static rotateQuarter, so callers clone it before modifying
	 * it, as TextLine does.
	 */
	public AffineTransform getTransform() {
		return getOptions().isDirectionVertical() ? rotateQuarter : Matrix2.Identity.getTransform();
	}
	
	/**
	 * Fallback used when the measurer throws ArrayIndexOutOfBoundsException; it returns a length
	 * relative to lineStart. The scan stops at '\n' or at the first glyph whose own advance
	 * exceeds the wrap size. Otherwise it returns everything left, or 0 when the summed advances
	 * are 0.
	 */
	private int computeBreakIndex(float wrapAtWidth) {
		
		float curlineWidth = 0;

		GlyphVector glyphs = Font2.unwrap(font).createGlyphVector(renderContext, text);

		for (int i = lineStart; i < text.length(); i++) {

			char c = text.charAt(i);

			if (c == '\n') {
				return i - lineStart;
			}

			float advance = glyphs.getGlyphMetrics(i).getAdvanceX();

			curlineWidth += advance;

			if (advance > wrapAtWidth) {

				if (i - lineStart < 0)
					return 0;
				else
					return i - lineStart;
			}
		}

		if (curlineWidth == 0) {
			return 0;
		} else {
			return text.length() - lineStart;
		}

	}
	
	public int getLineBreakAt(int start, float wrapAt) {
		return findLineBreak(text, start, wrapAt);
	}
	
	int alignment;
	
	/**
	 * Uses TextMeasurer's break unless a canvas exists, the mode is not LAYOUT_NONE, the options
	 * are typographic and the text has no tab. The canvas path returns an absolute end index: one
	 * past a '\n', the first character whose prefix exceeds wrapAt, or text.length() when
	 * everything fits.
	 */
	public int findLineBreak(String text, int start, float wrapAt) {
		if (canvas == null || isUnwrapped() || options == null
				|| !options.isTypographic() || text.contains("\t")) {
			return measurer.getLineBreakIndex(start, wrapAt);
		}

		int r_lineBreakAt = text.length();

		// measure growing prefixes with the canvas until the width is exceeded
		for (int i = start; i < text.length(); ++i) {

			// The newline stays on this line.
			if (text.charAt(i) == '\n') {

				r_lineBreakAt = i + 1;

				break;
			}

			String currentChunkWord = text.substring(start, i + 1);

			float partialAdvance = canvas.measureString(currentChunkWord, font, Integer.MAX_VALUE, options)
					.getWidth();

			if (partialAdvance > wrapAt) {

				r_lineBreakAt = i;

				// Guarantees progress when a single character is wider than wrapAt.
				if (i == start) {
					r_lineBreakAt++;
				}
				break;
			}
		}

		return r_lineBreakAt;
	}

	/**
	 * Requires the font name this method checks, trailing-space measurement, typographic options,
	 * and a paragraph longer than one character that ends in a space. When true, nextLine builds
	 * trimmedMeasurer and createNextLine uses it.
	 */
	boolean isCalibriSpaced() {
		return this.font.getName().equalsIgnoreCase("Calibri")
				&& options != null && this.options.isMeasureTrailingSpaces() && options.isTypographic() && getLineLength() > 1 && paragraph.endsWith(" ");
	}

	boolean isUnwrapped() {
		return this.layoutMode == LAYOUT_NONE;
	}
	
	/**
	 * Produces one line of the current paragraph, or null. Null means an exhausted height budget
	 * (after lineStart is added to consumedOffset), an empty range, or a measurer exception.
	 */
	private TextLine createNextLine() {

		// An adjusted height of 0 or less means unbounded.
		if (accumulatedHeight >= getAdjustedHeight() && getAdjustedHeight() > 0) {
			consumedOffset += lineStart;
			return null;
		}

		float wrapAtWidth = getWrapWidth();

		// subtract the horizontal padding from the available width
		if (wrapAtWidth != Float.POSITIVE_INFINITY && (options == null || !options.isDirectionVertical())) {
			// Horizontal layouts reserve the left inset out of the wrap width before breaking.
			wrapAtWidth -= computeBaselineShift(options == null ? new StringFormat2() : options,
					font.getEmSize(), getAdjustedWidth());
		}

		int lineEnd = lineLength;

		if (options != null && options.isDirectionVertical()) {
			// Zero adjusted height or unbounded width becomes Integer.MAX_VALUE, which the
			// UNBOUNDED_LIMIT check sends to the plain measurer.
			float wrapAtHeight = getAdjustedHeight() == 0 ? Integer.MAX_VALUE : getWrapHeight();

			if (wrapAtWidth == Float.POSITIVE_INFINITY) {
				wrapAtHeight = Integer.MAX_VALUE;
			}
			try {

				if (wrapAtHeight >= UNBOUNDED_LIMIT)
					lineEnd = measurer.getLineBreakIndex(lineStart, wrapAtHeight);
				else {
					lineEnd = getLineBreakAt(lineStart, wrapAtHeight);
				}

			} catch (ArrayIndexOutOfBoundsException e) {
				lineEnd = computeBreakIndex(wrapAtHeight);
			}
		} else {
			float wrapAtWidth2 = getAdjustedWidth() == 0 ? Integer.MAX_VALUE : wrapAtWidth;

			if (wrapAtWidth == Float.POSITIVE_INFINITY) {
				wrapAtWidth2 = Integer.MAX_VALUE;
			}
			try {
				// Unbounded width breaks only before the paragraph's first '\n', or keeps lineEnd
				// at lineLength when there is none.
				if (wrapAtWidth2 >= UNBOUNDED_LIMIT) {
					int newLine = paragraph.indexOf("\n");

					if (newLine >= 0) {
						lineEnd = newLine;
					}
				} else {
					lineEnd = findLineBreak(paragraph, lineStart, wrapAtWidth2);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				lineEnd = computeBreakIndex(wrapAtWidth2);
			}
		}

		if (lineEnd < lineLength) {
			// back up to the start of the word that was broken
			int i = lineEnd;
			// Walks left over letters, digits and punctuation. For example, "hello world" broken
			// at 8 walks back to the space at 5 and sets lineEnd to 6, moving "world" to the next
			// line.
			for (; i >= lineStart && (CharHelper.isLetter(text, consumedOffset + i)
							|| CharHelper.isDigit(text, consumedOffset + i)
							|| CharHelper.isPunctuation(text, consumedOffset + i)); --i) {
			}

			// break after the preceding space, if the word does not start the line
			if (i > lineStart) {
				lineEnd = i + (text.charAt(consumedOffset + i) == ' ' ? 1 : 0);
			}
		}

		TextLine ln = null;

		TextLayout trimmed = null;

		TextLayout tl = null;

		try {
			// nothing left to lay out on this line
			if (lineStart >= lineEnd) {
				return ln;
			}

			tl = measurer.getLayout(lineStart, lineEnd);

			// On the paragraph's last line the end is pulled back by one, because the trimmed
			// measurer's text is one character shorter.
			if (isCalibriSpaced()) {
				// trim trailing space from last advance
				trimmed = trimmedMeasurer.getLayout(lineStart,
						lineEnd == lineLength ? lineEnd - 1 : lineEnd);
			}
		} catch (NullPointerException e) {
			// A measurer failure yields null instead of propagating.
			return ln;
		} catch (IllegalArgumentException e) {
			return ln;
		}

		ln = new TextLine(tl, trimmed, this, accumulatedHeight);

		// The height uses trimmed metrics when isCalibriSpaced holds, then scaleHeight; it is
		// added to accumulatedHeight only if the line is kept.
		float lineHeight = scaleHeight(isCalibriSpaced() ? trimmed.getAscent() + trimmed.getDescent()
				: ln.getAscent() + ln.getDescent());

		// With a line limit and bounded height, a line that would overflow the adjusted height is
		// dropped entirely.
		if (getOptions().isLineLimit() && getOptions().isHeightBounded() && accumulatedHeight + lineHeight > getAdjustedHeight() && getAdjustedHeight() > 0) {

			consumedOffset += lineStart;
			return null;
		}

		accumulatedHeight += lineHeight;

		lineStart = lineEnd;

		// skip whitespace at the start of the next line
		while (lineStart < lineLength && CharHelper.isWhiteSpace(text, consumedOffset + lineStart)) {
			// lineStart stops at lineLength, so trailing whitespace leaves the paragraph finished.
			++lineStart;
		}
		return ln;
	}

	/**
	 * Font, family and size come from the font; underline, strikethrough, oblique and bold come
	 * from the style bits. Full justification, regular width and left-to-right runs are always
	 * set.
	 */
	private AttributedString createAttributedString(String text) {

		final AttributedString r = new AttributedString(text);

		// Empty strings get no attributes, since AttributedString.addAttributes rejects an empty
		// range.
		if (text.length() == 0) {
			return r;
		}

		if (attributes != null) {
			r.addAttributes(attributes, 0, text.length());
			return r;
		} else
			attributes = new HashMap<TextAttribute, Object>();

		attributes.put(TextAttribute.FONT, font.getFont());

		// style flags: 1 bold, 2 italic, 4 underline, 8 strikeout
		if ((font.getStyle() & 4) != 0) {
			attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		}

		if ((font.getStyle() & 8) != 0) {
			attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		}

		if ((font.getStyle() & 2) != 0) {
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		} else {
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		}

		if ((font.getStyle() & 1) != 0) {
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		}

		attributes.put(TextAttribute.CHAR_REPLACEMENT, null);

		attributes.put(TextAttribute.FAMILY, Font2.unwrap(font).getFamily());

		attributes.put(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);

		attributes.put(TextAttribute.SIZE, Font2.unwrap(font).getSize());

		attributes.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);

		attributes.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);

		r.addAttributes(attributes, 0, text.length());

		return r;
	}

	/**
	 * Main iteration entry; it returns the next TextLine, or null when the text is exhausted or a
	 * line cannot be produced.
	 */
	public TextLine nextLine() {

		// A finished paragraph, or noWrap options (one line per paragraph), moves consumedOffset
		// past the paragraph and loads the next one.
		if (lineStart >= lineLength || getOptions().isNoWrap()) {

			consumedOffset += lineLength;

			if (consumedOffset >= text.length()) {
				return null;
			}

			int nextLnSearch = text.indexOf(lineSeparator, consumedOffset);

			String paragraph = null;

			if (nextLnSearch >= 0) {

				// The paragraph keeps its separator; for example, "ab\ncd" yields "ab\n" and then
				// "cd".
				paragraph = text.substring(consumedOffset, consumedOffset
						+ (nextLnSearch - consumedOffset + lineSeparator.length()));

			} else {
				paragraph = text.substring(consumedOffset);
			}

			this.paragraph = paragraph;

			lineLength = paragraph.length();
			lineStart = 0;

			AttributedString as = createAttributedString(paragraph);

			// trimmedMeasurer is rebuilt only here, so it matches the current paragraph exactly
			// when isCalibriSpaced holds.
			if (isCalibriSpaced()) {
				// trim the trailing space.

				String szTrimmed = paragraph.substring(0, paragraph.length() - 1);

				AttributedString as2 = createAttributedString(szTrimmed);
				AttributedCharacterIterator it = as2.getIterator();
				trimmedMeasurer = new TextMeasurer(it, renderContext);
			}

			AttributedCharacterIterator it = as.getIterator();
			measurer = new TextMeasurer(it, renderContext);

		} else {

			return createNextLine();
		}

		return createNextLine();
	}

	/**
	 * Shift for the whole block, read after the lines are built. It is null for lineAlignment 0,
	 * when bounded lines fill the height, or for vertical right-to-left text not centered.
	 * Otherwise alignment 1 uses half the free space and other values use all of it. For example,
	 * adjusted height 100, accumulated 40 and alignment 1 shift by 30, along x for vertical text.
	 */
	public AffineTransform getTranslation() {

		if (getOptions().getLineAlignment() == 0) {
			return null;
		}

		float h = getAdjustedHeight();

		// An unbounded height counts as 0, which skips the fill check and yields a negative shift.
		if (Single.isPositiveInfinity(h)) {
			h = 0;
		}

		float vy = h - getAccumulatedHeight();

		if (h > 0 && vy <= 0) {
			return null;
		}

		if (getOptions().getLineAlignment() == 1) {
			vy = vy / 2;
		} else if (getOptions().isDirectionVertical() && getOptions().isDirectionRightToLeft()) {
			return null;
		}

		return getOptions().isDirectionVertical() ? AffineTransform.getTranslateInstance(vy, 0)
				: AffineTransform.getTranslateInstance(0, vy);
	}

	final static String CHAR_ModelSpace = "\uFFFF";

	final static String CHAR_DeviceSpace = "\uFFFE";
}

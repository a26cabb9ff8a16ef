package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.document.LogProvider;
import com.belvovio.editor.internal.c.a.pd.internal.document.TextNormalizer;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.CastHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.CmapSymbolEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.CompositeFontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.FontEncodingInfo;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.DifferencesEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fontloading.FontLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetLineWidthOperator;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextRenderingModeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.LabeledIntArray;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Common implementation of actions on a text group.
 */
public abstract class TextRun {
	private static final Logger logger = LogProvider.getLogger(TextRun.class.getName());

	ContentStream.GraphicsStateEntry startState;

	/**
	 * Glyph adjustment value that remembers whether it has been set.
	 */
	public static class Adjustment {
		boolean locked = false;

		private float value;

		/**
		 * Whether a value has been set.
		 */
		boolean hasValue = false;

		/**
		 * Gets current value.
		 */
		public float getValue() {
			return value;
		}

		/**
		 * Sets current value.
		 */
		public void setValue(float value) {
			// Only setValue marks the value as set. The default of zero reads as unset.
			hasValue = true;
			this.value = value;
		}
	}

	private class PendingState {
		ColorSpace2 clip;
		boolean dirty;
		GenericList<ContentStream.GraphicsStateEntry> runs = new GenericList<>();
	}

	/**
	 * Extracts text from a page object.
	 * 
	 * @param src Source object.
	 */
	protected String resolveText(PageObject src) {
		if (textContext.getFill() != null) {
			src.setEncoding(textContext.getFill().getEncoding());

			FontEncodingInfo info = CastHelper.cast(textContext.getFill().getEncoding(), FontEncodingInfo.class);
			// Fonts with a plain encoding, other than ZapfDingbats and Symbol, return the stored
			// text unchanged when it is supported.
			if (info != null && info.getKind() != 1 && !CastHelper.isInstance(info.getEncoding(), DifferencesEncoding.class)
					&& !"ZapfDingbats".equals(textContext.getFill().getBaseName())
					&& !"Symbol".equals(textContext.getFill().getBaseName())
					&& FontCodeReader.isSupportedText(src.getText()))
				return src.getText();

			TextEncoder i = CastHelper.cast(src.getOwner(), TextEncoder.class);
			if (i != null)
				i.setSubstitutionEnabled(operators.getFitToWidth());

			// Starts with one U+FFFD per char, so a font load failure still yields text of the
			// same length.
			String s = StringUtil.repeat('\uFFFD', src.getText().length());

			try {
				s = src.getDecodedText();

				// Keeps the original text when both forms compare equal.
				if (StringUtil.equals(StringUtil.toCodePoints(src.getText()), StringUtil.toCodePoints(s)))
					s = src.getText();
			} catch (FontLoadException exception) {
				logger.log(Level.INFO, "Exception occur", exception);
			}

			TrueTypeFont f = CastHelper.cast(textContext.getFill(), TrueTypeFont.class);

			CompositeFontEncoding compositeFontEncoding = CastHelper.cast(src.getOwner(), CompositeFontEncoding.class);
			// Normalization only runs for TrueType fonts whose composite encoding caches a symbol
			// cmap encoding.
			if (f != null && compositeFontEncoding != null
					&& CastHelper.isInstance(compositeFontEncoding.getCachedEncoding(), CmapSymbolEncoding.class)) {
				// Normalization applies to TrueType fonts with a symbolic encoding.
				TextNormalizer normalizer = new TextNormalizer(1, 1);
				if (normalizer.isNormalizable(src.getText(), src.getDecodedText()))
					s = normalizer.normalize(src.getText(), src.getDecodedText(), f.getFlags());
			}

			return s;
		}

		// Without a fill font, the decoded text is returned directly.
		return src.getDecodedText();
	}

	/**
	 * Tries creating a page object from a plain string.
	 * 
	 * @param text Plain string to store.
	 */
	protected PageObject createRunFromText(String text) {
		return createRunFromSource(new LabeledIntArray(text));
	}

	/**
	 * Tries creating a page object from a labeled string.
	 * 
	 * @param source Labeled string to store.
	 */
	protected PageObject createRunFromSource(LabeledIntArray source) {
		PageObject[] result = new PageObject[] { null };

		// ReplaceAnyway never rejects, so fillRuns always stores a non-null object here.
		fillRuns(source.duplicate(), TextEditOptions.NoCharacterAction.ReplaceAnyway, result);

		return result[0];
	}

	/**
	 * Tries to store a string as a page object.
	 * 
	 * @param source       String to store.
	 * @param action       Action to take when the font cannot encode a
	 *                     character.
	 * @param destinations Receives the created object.
	 */
	public boolean fillRuns(LabeledIntArray source, TextEditOptions.NoCharacterAction action, PageObject[] destinations) {
		boolean literal = false;

		PageObject result = null;

		if (textContext.getFill() != null) {
			FontEncodingInfo encodingInfo = CastHelper.cast(textContext.getFill().getEncoding(), FontEncodingInfo.class);
			// Embedded fonts with a plain encoding, other than ZapfDingbats and Symbol, store the
			// label unencoded when it is supported.
			if (textContext.getFill().isEmbeddedFont() && encodingInfo != null
					&& !CastHelper.isInstance(encodingInfo.getEncoding(), DifferencesEncoding.class)
					&& !"ZapfDingbats".equals(textContext.getFill().getBaseName())
					&& !"Symbol".equals(textContext.getFill().getBaseName())
					&& FontCodeReader.isSupportedText(source.getLabel())) {
				destinations[0] = new PdfString(getResources(), source.getLabel(), literal);
				return true;
			}

			PageObject[] possibility = new PageObject[] { result };
			// Rejects only when the action is not ReplaceAnyway and the font cannot cover the
			// characters. Any partial result from the range check becomes the starting value for
			// the Type0 lookup.
			boolean shouldReject = action != TextEditOptions.NoCharacterAction.ReplaceAnyway
					&& !FontResolver.matchesCharacterRange(textContext.getFill(), source.duplicate(), possibility);

			result = possibility[0];

			if (shouldReject) {
				// A rejected string leaves the destination null and returns false.
				destinations[0] = null;
				return false;
			}
		}

		if (textContext.getFill() instanceof Type0Font) {
			boolean hexEncoded = true;
			Type0Font type0 = (Type0Font) textContext.getFill();

			PageObject[] possibility = new PageObject[] { result };

			type0.getDescendantFont().tryGetCharacters(source.duplicate(), possibility);

			PageObject found = possibility[0];

			// Falls back to a hex-encoded string when the descendant font finds no glyphs.
			if (found == null)
				found = new PdfString(getResources(), source.getLabel(), hexEncoded);

			destinations[0] = found;
		} else if (textContext.getFill() != null) {
			String text = textContext.getFill().getEncoding().encodeString(source.getLabel());
			destinations[0] = new PdfString(getResources(), text, literal);
		} else {
			// Without a fill font, the label is stored as-is.
			destinations[0] = new PdfString(getResources(), source.getLabel(), literal);
		}

		return true;
	}

	private ContentStream content;

	private GenericList<ContentStream.GraphicsStateEntry> axialOps = new GenericList<>();

	protected TextState2 textContext;

	private ContentStream.GraphicsStateEntry lastEntry = null;

	protected String text;

	protected String baseFont;

	protected String label;

	public Rectangle[] bounds;

	protected TextRenderState operators = new TextRenderState();

	protected CharBoxCache glyphSink = new CharBoxCache();

	private boolean hasGlyphs;

	private boolean hasLeftover;

	protected boolean finished;

	/**
	 * Selects the Y component of transformed widths instead of the X one.
	 */
	private boolean isCompressed;

	private GenericList<ContentStream.GraphicsStateEntry> clipItems = null;

	private boolean enabled = true;

	private GenericList<ContentStream.GraphicsStateEntry> decorationRuns = null;

	/**
	 * Calculates this run's width.
	 */
	public double measureDefaultWidth() {
		return measureWidth(true);
	}

	/**
	 * Gets width of the whole group.
	 * 
	 * @param clipSpaceGlyphs Passed on to the range measurement.
	 */
	public double measureWidth(boolean clipSpaceGlyphs) {
		// The full int range includes every char of the run.
		return measure(Integer.MIN_VALUE, Integer.MAX_VALUE, clipSpaceGlyphs);
	}

	/**
	 * Calculates total glyph width over a range.
	 * 
	 * @param start           Starting offset, inclusive.
	 * @param end             Ending offset, inclusive.
	 * @param clipSpaceGlyphs Passed on by the caller.
	 */
	public abstract double measure(int start, int end, boolean clipSpaceGlyphs);

	abstract double measureInternal(int start, int end, boolean clipSpaceGlyphs, double[] left, double[] right,
			int[] string);

	/**
	 * Fills the glyph boxes for the text of a page object into the glyph sink.
	 * 
	 * @param source         Input object.
	 * @param positionOffset Offset of this object in the current run; advanced
	 *                       by the object's length.
	 * @param start          First char offset in the global context.
	 * @param end            Last char offset in the global context.
	 * @param clipSpaceChars Selects the glyph sink.
	 */
	protected double measureGlyphs(PageObject source, int[] positionOffset, int start, int end, boolean clipSpaceChars) {
		double result = 0;

		int xStart = positionOffset[0];
		// The offset advances before any early return, so the caller's running position stays
		// correct even for objects outside the range or in a glyph-less font.
		positionOffset[0] += source.getLength();

		int left;

		// Clips the inclusive global range to this object. For example, an object at offset 10
		// with length 5 covers 10..14, so start 12 and end 20 give left 2 and right 4.
		if (start <= xStart) {
			left = 0;
		} else if (start > positionOffset[0] - 1)
			return 0;
		else
			left = start - xStart;

		int right;

		if (end >= positionOffset[0]) {
			right = positionOffset[0] - xStart - 1;
		} else if (end < xStart)
			return 0;
		else
			right = end - xStart;

		BoundingBox[][] boxes = { null };

		// Glyph-less fonts contribute no boxes.
		if ("GlyphLessFont".equals(textContext.getFill().getDescriptor().getName()))
			return 0;

		textContext.getFill().getRangeBounds(source, left, right, textContext.getFontSize(), boxes);

		BoundingBox[] current = boxes[0];

		for (int i = 0; i <= right - left; ++i) {
			int xOffset = left + i;

			double dhly = transformX(current[i].getLeft());
			Type3Font type3 = CastHelper.cast(textContext.getFill(), Type3Font.class);
			// A Type3 glyph whose transformed left is about zero takes its width from the char
			// names list instead. The index is the char code minus the first char, capped at the
			// last entry.
			if (type3 != null && NumberFormatter.nearlyEquals(dhly, 0, 0.0001)) {
				double xf = type3.getFontMatrix().get(0).getNumber().getValue();
				int cid = type3.getFirstChar();
				int offset = MathUtil.min(source.getText().charAt(xOffset) - cid, type3.getCharNames().size() - 1);
				dhly = transformX(((PdfObject) type3.getCharNames().get_Item(offset)).getNumber().getValue() * xf
						* textContext.getFontSize());
			}

			CharBoxCache.CharBox charBox = new CharBoxCache.CharBox();

			double dfly = 0;

			if (Float.floatToRawIntBits(textContext.getSpacing()) != 0 && source.getLength() > 0)
				dfly += transformX(textContext.getSpacing());

			if (Float.floatToRawIntBits(textContext.getRise()) != 0 && source.isSpaceAt(xOffset)) {
				if (!usesCustomGlyphs(CastHelper.cast(source, PdfString.class)))
					dfly += transformX(textContext.getRise());
			}

			if (Float.floatToRawIntBits(textContext.getHorizontalScale()) != 100) {
				dfly *= textContext.getHorizontalScale() * 0.01;
				dhly *= textContext.getHorizontalScale() * 0.01;
			}

			charBox.setTop(dfly);
			charBox.setLeft(dhly);
			charBox.setSpace(true);
			// Boxes are stored under the global character index, not the index inside this object.
			getGlyphSink(clipSpaceChars).copyCharBox(xStart + xOffset, charBox.copy());
		}

		return result;
	}

	protected CharBoxCache getGlyphSink(boolean clipSpaceChars) {
		return glyphSink;
	}

	/**
	 * Measures X by a transformation matrix.
	 * 
	 * @param width Matched distance.
	 */
	protected double transformX(double width) {
		double dx = 0.0, dy = 0.0;

		Matrix2 contextualMatrix = textContext.getLineMatrix().multiply(textContext.getMatrix());

		double x[] = { dx };
		double y[] = { dy };
		contextualMatrix.transformVector(width, 0, x, y);
		dx = x[0];
		dy = y[0];

		// The Y component is used when the run is compressed.
		return isCompressed ? dy : dx;
	}

	/**
	 * Measures Y by a transformation matrix.
	 * 
	 * @param height Matched distance.
	 */
	protected double transformY(double height) {
		double dx = 0.0, dy = 0.0;

		Matrix2 contextualMatrix = textContext.getLineMatrix().multiply(textContext.getMatrix());

		double x[] = { dx };
		double y[] = { dy };
		contextualMatrix.transformVector(0, height, x, y);
		dx = x[0];
		dy = y[0];

		// When the Y result is near zero, as with unrotated text, the X result is returned
		// instead.
		if (NumberFormatter.nearlyEquals(dy, 0, 0.001))
			return dx;
		return dy;
	}

	/**
	 * Measures X by a transformation matrix.
	 * 
	 * @param width Matched distance.
	 */
	public double transformWidth(double width) {
		double dx = 0.0, dy = 0.0;

		Matrix2 matrix = textContext.getLineMatrix().multiply(textContext.getMatrix());

		double[] dxy = { dx };
		double[] ydy = { dy };
		matrix.transformVector(width, 0, dxy, ydy);
		dx = dxy[0];
		dy = ydy[0];

		if (!NumberFormatter.nearlyEquals(textContext.getHorizontalScale(), 100.0, 0.01))
			dx *= textContext.getHorizontalScale() / 100f;

		// A Y result within 1e-6 of zero falls back to the horizontally scaled X result.
		if (dy < 0.000001 && dy > -0.000001)
			return dx;
		return dy;
	}

	/**
	 * Maps a distance back through the inverse transformation matrices.
	 * 
	 * @param position Matched distance.
	 */
	public double inverseTransform(double position) {
		double dx = 0.0, dy = 0.0;

		double[] dxy = { dx };
		double[] ydy = { dy };
		// Undoes the line matrix first, then the text matrix.
		textContext.getLineMatrix().inverseTransformVector(position, 0, dxy, ydy);
		dx = dxy[0];
		dy = ydy[0];
		textContext.getMatrix().inverseTransformVector(dx, dy, dxy, ydy);
		dx = dxy[0];
		dy = ydy[0];

		// Undoes horizontal scaling, so a scale of 50 doubles the distance.
		if (!NumberFormatter.nearlyEquals(textContext.getHorizontalScale(), 100.0, 0.01))
			dx /= textContext.getHorizontalScale() / 100f;

		if (dy < 0.000001 && dy > -0.000001)
			return dx;
		return dy;
	}

	/**
	 * Finds the relative character range of an object that overlaps the global
	 * text positions.
	 * 
	 * @param source     Source object.
	 * @param position   Length of the text since the run start up to this
	 *                   object; advanced by the object's text length.
	 * @param startIndex The first global character, inclusive.
	 * @param endIndex   The last global character, inclusive.
	 * @param left       The first char in this object.
	 * @param right      The last char in this object.
	 */
	protected boolean computeCharRange(PageObject source, int[] position, int startIndex, int endIndex, int[] left,
			int[] right) {
		left[0] = 0;
		right[0] = 0;

		int xStart = position[0];
		// Advances by the decoded text length, unlike measureGlyphs, which uses the object length.
		// The two offsets only agree when both lengths match.
		position[0] += source.getDecodedText().length();

		// For example, position 10 with 5 decoded chars covers 10..14. Range 12..20 gives left 2
		// and right 4, and range 15..20 returns false.
		if (startIndex <= xStart) {
			left[0] = 0;
		} else if (startIndex > position[0] - 1)
			return false;
		else
			left[0] = startIndex - xStart;

		if (endIndex >= position[0]) {
			right[0] = position[0] - xStart - 1;
		} else if (endIndex < xStart)
			return false;
		else
			right[0] = endIndex - xStart;

		return true;
	}

	/**
	 * Adds up character advance width of the glyphs in the specified range.
	 * 
	 * @param source Object to measure.
	 * @param start  Offset to start at, inclusive.
	 * @param end    End offset to compute up to.
	 * @param joined Counts spacing for every character of the range.
	 */
	protected double measureRange(PageObject source, int start, int end, boolean joined) {
		double width = 0;

		// Objects with empty display text measure as zero.
		if (StringUtil.equals(source.getDisplayText(), StringUtil.EMPTY))
			return width;

		// Only the first matrix element of each matrix scales the width, so rotation or skew terms
		// are ignored here.
		width += textContext.getFill().getRangeWidth(source, start, end, textContext.getFontSize())
				* textContext.getLineMatrix().toArray()[0] * textContext.getMatrix().toArray()[0];

		if (Float.floatToRawIntBits(textContext.getSpacing()) != 0 && source.getDecodedText().length() > 0) {
			// A joined range counts spacing after every char, otherwise only between chars. Start
			// 2 and end 5 give 4 or 3.
			float delta = joined ? end - start + 1 : end - start;
			width += delta * (textContext.getSpacing() * textContext.getLineMatrix().toArray()[0]
					* textContext.getMatrix().toArray()[0]);
		}

		if (Float.floatToRawIntBits(textContext.getRise()) != 0) {
			int spaces = 0;

			// Rise is added once for each literal space in the decoded range.
			for (int index = start; index <= end; ++index) {
				if (source.getDecodedText().charAt(index) == ' ')
					++spaces;
			}

			width += spaces * textContext.getRise() * textContext.getLineMatrix().toArray()[0]
					* textContext.getMatrix().toArray()[0];
		}

		if (Float.floatToRawIntBits(textContext.getHorizontalScale()) != 100)
			width *= textContext.getHorizontalScale() * 0.01;

		return width;
	}

	boolean usesCustomGlyphs(PdfString source) {
		// Only hex-encoded strings can use custom glyphs.
		if (!source.isHexEncoded())
			return false;

		DocumentHost host = textContext.getFill();

		Type0Font type0 = CastHelper.cast(host, Type0Font.class);
		// A CID font reaches its Type0 parent font.
		if (type0 == null && CastHelper.isInstance(host, CidFont.class))
			type0 = (Type0Font) ((CidFont) host).getParentFont();

		if (type0 == null)
			return false;

		TextEncoder encoder = CastHelper.cast(host.getEncoding(), TextEncoder.class);
		if (encoder == null)
			return false;
		// Custom glyphs exist only when the encoder's cmap table maps at least one code.
		return encoder.getCMap().getTable().getCodeCount() != 0;
	}

	protected void commitLayout() {
		getContent().flushBatch();
	}

	protected abstract void rebuild();

	/**
	 * Gets range of glyphs that reflect the specified text range.
	 * 
	 * @param start Starting character offset.
	 * @param end   Ending character offset.
	 */
	protected abstract GenericList<PdfObject> getGlyphsRange(int start, int end);

	protected abstract GenericList<PdfObject> getGlyphsForText(String text);

	protected abstract Operator getFontOperator();

	/**
	 * Adds or removes the stroke entries and sets the angle inside one batch
	 * of content updates.
	 * 
	 * @param flags Bit 1 adds the stroke entries, bit 2 applies the angle.
	 */
	public void setDecorationFlags(int flags) {
		// All entry changes share one batch. The finally block ends it even when a step throws.
		getContent().beginBatch();

		try {
			if ((flags & 1) != 0) {
				// Stroke entries are added only once. A repeated call with bit 1 keeps the
				// existing entries.
				if (clipItems == null) {
					double strokeWidth = 0.028;

					Matrix2 contextualMatrix = textContext.getLineMatrix().multiply(textContext.getMatrix());

					double[] widths = { 0.028 };
					contextualMatrix.transformVector(widths[0], widths[0], widths, widths);
					// The stroke width is a fixed fraction of the font size, taken as an absolute
					// value because the matrix may flip signs. An identity matrix at size 10 gives
					// 0.28.
					double lineWidth = MathUtil.abs(widths[0] * textContext.getFontSize());

					clipItems = new GenericList<ContentStream.GraphicsStateEntry>();
					Operator fillOp = createFillOperator(textContext.getOffsetX());
					clipItems.addItem(getContent().addEntry(getStartState().getName(), fillOp));
					clipItems.addItem(getContent()
							.addEntry(getStartState().getName(), InternalHelper.toOperator(new SetLineWidthOperator(lineWidth))));
					// Render mode 2 fills and then strokes the glyphs.
					clipItems.addItem(
							getContent().addEntry(getStartState().getName(), InternalHelper.toOperator(new TextRenderingModeOperator(2))));

					decorationRuns = new GenericList<ContentStream.GraphicsStateEntry>();
					// These entries carry values from the current graphics state and are removed
					// along with the stroke entries.
					decorationRuns.addItem(getContent().addEntryWithValue(getStartState().getName(),
							InternalHelper.toOperator(new TextRenderingModeOperator(getGraphics().getRenderMode()))));
					decorationRuns.addItem(getContent().addEntryWithValue(getStartState().getName(),
							InternalHelper.toOperator(new SetLineWidthOperator(getGraphics().getCharSpacing()))));
				}
			} else {
				// Clearing bit 1 removes every added entry and resets both lists, so a later call
				// can add them again.
				if (clipItems != null) {
					for (ContentStream.GraphicsStateEntry state : clipItems)
						getContent().removeEntry(state);

					clipItems = null;
				}

				if (decorationRuns != null) {
					for (ContentStream.GraphicsStateEntry state : decorationRuns)
						getContent().removeEntry(state);

					decorationRuns = null;
				}
			}

			if ((flags & 2) != 0) {
				// A fixed angle is passed through the line matrix, then the text is placed again
				// at its first char position.
				setAngle(0.3);
				double[] angles = { getAngle() };
				textContext.getLineMatrix().transformVector(getAngle(), getAngle(), angles, angles);
				setAngle(angles[0]);
				placeText((float) getXAt(0), (float) getYAt(0), 1);
			} else {
				// Clearing bit 2 resets the angle to zero and places the text again at its first
				// char position.
				setAngle(0.0);
				placeText((float) getXAt(0), (float) getYAt(0), 1);
			}

			flushPending2();
		} finally {
			getContent().endBatch();
		}
	}
}

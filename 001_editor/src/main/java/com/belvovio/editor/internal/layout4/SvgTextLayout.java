/*
 * Lays out the character content of an SVG text element and its nested tspan children as
 * positioned, filled and stroked text runs added to the render context. layoutText wraps the work
 * in a shading frame, applies clip and transform, then walks the children. Character data is
 * normalized for whitespace, split per character when the parent carries x/y/dx/dy lists, has lone
 * spaces deferred, and reaches layoutChunk, which splits text by font and direction, measures it
 * and emits runs. The pen position, pending space, last positioned element and run list are shared
 * state for one text element and are reset when layoutText finishes.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class SvgTextLayout
{

	// fields
	private ArrayList<ColorAndFlag> runs = new ArrayList<>();
	/**
	 * Pen position: x advances by each run's measured width, and both axes are replaced or offset
	 * by x/y/dx/dy attributes in updateCurrentPosition.
	 */
	private float currentX;
	private float currentY;

	private SvgRenderContext context;
	private com.belvovio.editor.internal.support.internal.Document2 fontProvider;
	private ITextShaperFactory shaperFactory;
	/**
	 * Anchor applied to the previous run; reused by following runs unless they are the first run
	 * or an anchored run.
	 */
	private String lastAnchor;

	/**
	 * Shared zero-length result from getCoordinates, so callers can test length instead of null.
	 */
	private static float[] EMPTY_FLOATS = new float[] { };
	/**
	 * Element whose lone or trailing space is held back until the next word shows whether the
	 * space is needed; pendingX/pendingY record the pen where that space began.
	 */
	private SvgElement pendingSpace;
	private float pendingX;
	private float pendingY;
	/**
	 * Most recently positioned element, kept so its position attributes can be re-applied after a
	 * deferred space has been laid out.
	 */
	private SvgElement lastElement;

	/**
	 * Switch statements in this class select by position in this list: 0 is the empty prefix of
	 * character data, 1 tref, 2 tspan, 6 to 9 the dominant-baseline keywords middle, central,
	 * mathematical and hanging, and 13 end.
	 */
	private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("", 
		"tref", 
		"tspan",
		"a", 
		"altGlyph", 
		"textPath", 
		"middle", 
		"central", 
		"mathematical", 
		"hanging", 
		"alphabetic", 
		"ideographic", 
		"text-top", 
		"end", 
		"start");

	/**
	 * shaperFactory may be null; layoutChunk then measures plain text instead of shaped clusters.
	 */
	SvgTextLayout(SvgRenderContext context, com.belvovio.editor.internal.support.internal.Document2 fontProvider, ITextShaperFactory shaperFactory)
	{
		this.context = context;
		this.fontProvider = fontProvider;
		this.shaperFactory = shaperFactory;
	}

	final void layoutText(SvgElement element) throws Exception
	{
		// The frame is pushed before applyClipPath so the clip and transform it sets are scoped to
		// this text element and dropped by the matching pop.
		context.pushShadingFrame(true);
		applyClipPath(element);
		layoutChildren(element);
		context.popShadingFrame();

		// Pen, pending space, anchor and runs are cleared so the next text element starts from the
		// origin with no runs for anchor shifts to move.
		resetPosition();
		lastAnchor = null;
		runs.clear();
	}

	static double getFontSize(SvgElement element, SvgRenderContext renderContext)
	{
		// Without a font-size entry the size is 12, which is also the fallback passed to the
		// length reader.
		if (element.getStyle().getEntry("font-size") != null)
		{
			return SvgAttributes.readLengthValue(renderContext, element, "font-size", 12);
		}

		return 12;
	}

	static com.belvovio.editor.internal.support.internal.ClusterContext createFont(SvgElement element, double size, FontProperty fontProperty)
	{
		return fontProperty.create(element.getStyle().getFontFamily(fontProperty), (float)size, getFontFlags(element));
	}

	static boolean isRightToLeft(SvgElement element)
	{
		return element.getStyle().isStringEqual("direction", "rtl");
	}

	private void layoutChildren(SvgElement element)
		throws Exception
	{
		// Character data is handled inline, tspan recurses with its own position and clip, tref is
		// skipped silently, and every other element, including a, altGlyph and textPath, only
		// produces a warning.
		for (SvgElement child : element.getChildList())
		{
			switch (keywords.indexOf(child.getPrefix()))
			{
				case 0:
					// The position lists are read from the parent element, not from the
					// character-data child, because x/y/dx/dy with several values belong to the
					// enclosing text or tspan.
					if (hasPositionList(element))
					{
						splitCharacters(element);
					}
					else
					{
						layoutWord(child);
					}

					break;
				case 1:
					break;
				case 2:
					layoutNested(child);

					break;
				default:
					context.warn(1, StringFormatter.format("'{0}' element is not supported.", child.getPrefix()));
					break;
			}
		}
	}

	/**
	 * Returns a positive value to raise the text, since layoutChunk subtracts the shift from
	 * currentY.
	 */
	private float getBaselineShift(SvgElement element, com.belvovio.editor.internal.support.internal.ClusterContext clusterContext)
	{
		StyleDeclaration declaration;
		if ((declaration = element.getStyle().getEntry("baseline-shift")) == null)
		{
			return 0;
		}
		double shift;
		// Lengths and plain numbers are read directly as a length with default 0.
		if (declaration.hasValueType(4) || declaration.hasValueType(3))
		{
			return (float)(shift = SvgAttributes.readLengthValue(context, element, "baseline-shift", 0));
		}
		// Subscript drops the run by ascent minus half the descent minus the font's subscript
		// factor scaled by line spacing.
		if (declaration.getValue().first().isEqualTo(CssValue.SUB))
		{
			return -(clusterContext.getAscentPoints() - (clusterContext.getDescentPoints() / 2) - clusterContext.getMetrics().scale(clusterContext.getMetrics().getSubscriptFactor(), clusterContext.getLineSpacingPoints()));
		}

		if (declaration.getValue().first().isEqualTo(CssValue.SUPER))
		{
			return (clusterContext.getAscentPoints() + (clusterContext.getDescentPoints() / 2) - clusterContext.getMetrics().scale(clusterContext.getMetrics().getSuperscriptFactor(), clusterContext.getAscentPoints()));
		}

		// A percentage is taken of the ascent: 50 with an ascent of 10 points gives a shift of 5.
		if (declaration.hasValueType(5))
		{

			return (float)(shift = element.getStyle().getLengthValue("baseline-shift")) / 100 * clusterContext.getAscentPoints();
		}

		return 0;
	}

	private static float[] getCoordinates(SvgElement element, String name)
	{
		String raw = element.getAttribute(name);
		float[] values = null;

		// Only values that start numerically or contain a comma are parsed, and a list counts only
		// with at least two numbers, so x="10" yields the empty array and is handled as a single
		// position by updateCurrentPosition instead.
		if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(raw) && (com.belvovio.editor.internal.support.internal.StringUtils.startsNumeric(raw) || raw.contains(",")))
		{
			values = StyleResolver2.parseNumberList(raw, false);
		}

		if (values != null && values.length >= 2)
		{
			return values;
		}

		return EMPTY_FLOATS;
	}

	private static boolean hasPositionList(SvgElement element)
	{
		return getCoordinates(element, "x").length > 0 
			|| getCoordinates(element, "dx").length > 0 
			|| getCoordinates(element, "y").length > 0
			|| getCoordinates(element, "dy").length > 0;
	}

	private void splitCharacters(SvgElement element)
		throws Exception
	{
		SvgElement child = element.getChildList().get(0); // can throw IndexOutOfBoundsException if no children exist
		float[] xs = getCoordinates(element, "x");
		float[] dxs = getCoordinates(element, "dx");
		float[] ys = getCoordinates(element, "y");
		float[] dys = getCoordinates(element, "dy");
		// The longest of the four lists sets how many characters get their own piece; text longer
		// than that keeps its remainder in the last piece.
		int max = Math.max(Math.max(xs.length, dxs.length), Math.max(ys.length, dys.length));
		String chars = normalizeWhitespace(child.getValue());
		int min = Math.min(max, chars.length());

		for (int i = 0; i < min; i++)
		{
			SvgElement piece;
			(piece = child.cloneWith(element)).setStyle(child.getStyle());
			// Each piece gets one character except the last, which takes everything from index min
			// - 1 on: "Hello" with three x values gives "H", "e" and "llo".
			piece.setValue((i < min - 1 ? StringFormatter.repeatChar(chars.charAt(i), 1) : chars.substring(min - 1)));
			if (i < xs.length)
			{
				piece.setAttribute("x", NumberFormatter.format(xs[i]));
			}

			if (i < dxs.length)
			{
				piece.setAttribute("dx", NumberFormatter.format(dxs[i]));
			}

			if (i < ys.length)
			{
				piece.setAttribute("y", NumberFormatter.format(ys[i]));
			}

			if (i < dys.length)
			{
				piece.setAttribute("dy", NumberFormatter.format(dys[i]));
			}

			// Each piece moves the pen to its own x/y/dx/dy before it is laid out, so a missing
			// list entry leaves that axis where the previous piece ended.
			updateCurrentPosition(piece);
			layoutWord(piece);
		}
	}

	private void resetPosition()
	{
		currentX = 0;
		currentY = 0;
		pendingSpace = null;
		lastElement = null;
	}

	private void applyClipPath(SvgElement element)
		throws Exception
	{
		// get the URI that is the value of the clip-path style parameter.
		String s = element.getStyle().getUri("clip-path");
		// When the clip-path URI is empty or does not resolve, no clip is set.
		ColumnCollection clip = null;

		if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(s))
		{
			clip = context.getColumnCollection(s);
		}

		if (clip != null)
		{
			context.currentShapeResult().setClip(clip);
		}

		com.belvovio.editor.internal.support.internal.Matrix3 transform;

		if ((transform = SvgAttributes.readTransform(context, element, null)) != null && !transform.isIdentity())
		{
			context.currentShapeResult().appendTransform(transform); // update the clipState
		}

		// Any transform, even an identity one, restarts the pen at the origin before this
		// element's own x/y are read.
		if (transform != null)
		{
			resetPosition();
		}

		updateCurrentPosition(element);
	}

	private void updateCurrentPosition(SvgElement lastElement)
	{
		// An x attribute replaces the pen x, otherwise it is kept; dx is then added: pen 10 with
		// dx 5 gives 15, while x 20 with dx 5 gives 25.
		currentX = SvgAttributes.readFloatLength(context, lastElement, "x", currentX) + SvgAttributes.readFloatLength(context, lastElement, "dx", 0);
		currentY = SvgAttributes.readFloatLength(context, lastElement, "y", currentY) + SvgAttributes.readFloatLength(context, lastElement, "dy", 0);
		this.lastElement = lastElement;
	}

	private void applyTextAnchor(SvgElement element, ColorAndFlag flagged)
	{
		element.getParent();
		element.prepare();
		
		if (element.getParent() == null)
			return;

		// The anchor of the previous run is reused; the first run and an anchored run read text-anchor themselves.
		String anchor = lastAnchor == null ? "start" : lastAnchor;
		if (runs.size() == 1 || flagged.getEnabled())
		{
			anchor = element.getStyle().getString("text-anchor");
		}

		// An empty anchor leaves the pen, the runs and lastAnchor unchanged.
		if (com.belvovio.editor.internal.support.internal.StringFormatter.isNullOrEmpty(anchor))
		{
			return;
		}

		float offset;
		// The offset comes from the font size, not the run width: for a 12-point font middle moves
		// 6 and end moves 12, while start and other values give 0.
		if (!com.belvovio.editor.internal.support.internal.NumberUtil.isNaN(offset = getAnchorOffset(anchor, flagged.getStyle().getFont().getSize())))
		{
			shiftPrecedingRuns(offset);
			// The pen moves back by the same amount so the next run follows the shifted text.
			currentX -= offset;
		}

		lastAnchor = anchor;
	}

	private void shiftPrecedingRuns(float delta)
	{
		if (runs.size() == 0)
		{
			return;
		}

		// Walks from the newest run backwards and stops after the first anchored run, so only runs
		// since the last anchored tspan move; with no anchored run every run is shifted.
		for (int i = runs.size() - 1; i >= 0; i--)
		{
			ColorAndFlag flagged;
			long packed;
			int xBits;
			(flagged = runs.get(i)).getStyle().setPosition(PointFactory.create(Float.intBitsToFloat(xBits = (int)(packed = flagged.getStyle().getPosition())) - delta, PointFactory.getY(flagged.getStyle().getPosition())));
			if (runs.get(i).getEnabled())
			{
				break;
			}
		}
	}

	private void layoutWord(SvgElement element)
		throws Exception
	{
		element.prepare();
		String word;
		if (!StringUtils.isNotEmpty(word = normalizeWhitespace(element.getValue())))
		{
			return;
		}

		// A word that normalizes to a single space is not drawn yet; it is deferred so runs of
		// spaces across elements collapse to one.
		if (" ".equals(word))
		{
			markPendingSpace(element);
			return;
		}

		// A held space is emitted only when the next word does not already begin with a space, so
		// two spaces never appear between words.
		if (pendingSpace != null && !com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(word, " ", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL))
		{
			flushPendingSpace();
		}

		boolean endsWithSpace;
		// A trailing space is cut from the word and held back as a pending space after the word is
		// laid out.
		if (endsWithSpace = com.belvovio.editor.internal.support.internal.StringFormatter.endsWith(word, " ", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL))
		{
			word = com.belvovio.editor.internal.support.internal.StringFormatter.substring(word, word.length() - 1);
		}

		layoutChunk(element, word);
		if (endsWithSpace)
		{
			markPendingSpace(element);
		}
	}

	private void flushPendingSpace()
		throws Exception
	{
		// The space is drawn where it was first seen, not at the pen's current value, which a
		// later element may already have moved.
		currentX = pendingX;
		currentY = pendingY;
		layoutChunk(pendingSpace, " ");
		// Re-applying the last element's attributes after the space puts following text at its
		// x/y: after "Hello " and a tspan with dx 5, "World" starts at the end of Hello plus the
		// space width plus 5. Clearing lastElement stops a second application.
		flushLastElement();
		pendingSpace = null;
	}

	private void markPendingSpace(SvgElement pendingSpace)
	{
		this.pendingSpace = pendingSpace;
		pendingX = currentX;
		pendingY = currentY;
	}

	private void flushLastElement()
	{
		if (lastElement == null)
		{
			return;
		}

		updateCurrentPosition(lastElement);
		lastElement = null;
	}

	private void layoutNested(SvgElement element)
		throws Exception
	{
		if (element.getChildList().size() == 0)
			return;

		int flag;

		// A frame is pushed only when this element brings its own transformation attribute or clip
		// path; the flag ensures the pop below matches that push.
		if ((flag = (element.hasAttribute("transformation") || StringUtils.isNotEmpty(element.getStyle().getUri("clip-path"))) ? 1 : 0) != 0)
		{
			context.pushShadingFrame(true);
		}

		// Called even without a new frame so the tspan's x/y/dx/dy still move the pen.
		applyClipPath(element);
		layoutChildren(element);
		if (flag == 1)
		{
			context.popShadingFrame();
		}
	}

	private static double getLetterSpacing(StyleProperties4 style)
	{
		StyleDeclaration declaration;
		if ((declaration = style.getEntry("letter-spacing")) == null)
		{
			return 0.0;
		}

		CssValue value;
		double spacing;
		// normal counts as 0, and a value that converts to NaN or infinity also falls back to 0.
		if (!com.belvovio.editor.internal.support.internal.NumberUtil.isNonFinite(spacing = (value = declaration.getValue().first()).isEqualTo(CssValue.NORMAL) ? 0.0 : CssValueConverter.fontSizeOfValue(value)))
		{
			return spacing;
		}

		return 0;
	}

	private String normalizeWhitespace(String source)
	{
		// Strings without whitespace are returned unchanged, skipping the builder.
		if (!CssMapper.containsWhitespace(source))
		{
			return source;
		}

		StringBuilder builder = new StringBuilder(source.length());
		int i;

		for (i = 0; i < source.length(); i++)
		{
			if (!CssMapper.isWhitespace(source.charAt(i)))
			{
				break;
			}
		}

		// Leading whitespace becomes one space only when a run already exists and its text does
		// not end in a space; at the start of a text element it is dropped.
		if (i > 0 && runs.size() > 0 && !com.belvovio.editor.internal.support.internal.StringFormatter.endsWith(runs.get(runs.size() - 1).getStyle().getText(), " ", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL))
		{
			builder.append(' ');
		}

		boolean inSpace = false;
		// Each stretch of whitespace, inside or at the end, collapses to one space: "a \n b  "
		// gives "a b ".
		for (; i < source.length(); i++)
		{
			char ch;
			if (CssMapper.isWhitespace(ch = source.charAt(i)))
			{
				inSpace = true;
				continue;
			}

			if (inSpace)
			{
				builder.append(' ');
				inSpace = false;
			}

			builder.append(ch);
		}

		if (inSpace)
		{
			builder.append(' ');
		}
		return builder.toString();
	}

	private void layoutChunk(SvgElement element, String chunk)
		throws Exception
	{
		element.prepare();
		ClusterContext font = createFont(element, SvgTextLayout.getFontSize(element, context), context.getFontProperty());
		// The chunk counts as anchored when its parent is a tspan with an x attribute and it is
		// that tspan's only child; only the first run of the chunk carries the flag.
		boolean anchored = "tspan".equals(element.getParent().getPrefix())
			&& element.getParentElement().hasAttribute("x")
			&& element.getParentElement().getChildList().size() == 1;
		boolean rtl = SvgTextLayout.isRightToLeft(element);
		// Fill defaults to black and stroke to the empty color.
		com.belvovio.editor.internal.support.internal.ColorValue2 fill = SvgTextLayout.getPaint(element, "fill", com.belvovio.editor.internal.support.internal.ColorValue2.BLACK);
		com.belvovio.editor.internal.support.internal.ColorValue2 stroke = SvgTextLayout.getPaint(element, "stroke", com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY);
		double letterSpacing = SvgTextLayout.getLetterSpacing(element.getStyle());

		// track current index
		int index = 0;

		ArrayList<com.belvovio.editor.internal.support.internal.ComparisonState> comparisons;

		for (com.belvovio.editor.internal.support.internal.ComparisonState comparison : comparisons = splitIntoGlyphRuns(chunk, font, rtl))
		{
			com.belvovio.editor.internal.support.internal.ComparisonState current;
			com.belvovio.editor.internal.support.internal.TextPart part = (com.belvovio.editor.internal.support.internal.TextPart)(current = comparison).getPart();

			com.belvovio.editor.internal.support.internal.ClusterContext partContext = (com.belvovio.editor.internal.support.internal.ClusterContext)current.getContext();

			String text = part.getText();

			float width;
			Cluster[] clusters = null;
			if (shaperFactory != null)
			{
				clusters = ClusterShaper.shapeText(text, partContext, part.isRtl(), shaperFactory);
				// Shaped clusters of a right-to-left part are reversed in place so they are stored
				// in visual order; without shaping the code points are reversed instead.
				if (part.isRtl())
				{
					com.belvovio.editor.internal.support.internal.ArrayUtil2.reverseRange(clusters, 0, clusters.length);
				}
				width = ClusterWidthMeasurer.measureClusters(partContext, clusters);
			}
			else
			{
				if (part.isRtl())
				{
					text = SvgTextLayout.reverseText(text);
				}
				width = partContext.measureWidth(text);
			}

			float shift = getBaselineShift(element, partContext)
				+ SvgTextLayout.getDominantBaselineOffset(element, partContext);
			// Baseline shift and dominant-baseline offset are subtracted from the pen y, so
			// positive shifts raise the run.
			long origin = PointFactory.create(currentX, currentY - shift);
			long size = UnitConverter.createSize(width, partContext.getEmHeight());

			com.belvovio.editor.internal.support.internal.RunFactory2 run = new com.belvovio.editor.internal.support.internal.RunFactory2(
				partContext,
				fill,
				stroke,
				origin,
				text,
				size,
				(float)letterSpacing,
				part.isRtl(),
				clusters);
			context.addShape(run);
			ColorAndFlag flagged = new ColorAndFlag(run, index == 0 && anchored);
			com.belvovio.editor.internal.support.internal.ListUtil.add(runs, flagged);

			index++;

			float x = currentX;
			long sizeValue = size;
			int widthBits;
			// The width is read back from the low 32 bits of the packed size and advances the pen
			// before the anchor is applied, so an anchor shift also moves this run.
			currentX = x + Float.intBitsToFloat(widthBits = (int)(sizeValue));
			applyTextAnchor(element, flagged);
		}
	}

	private ArrayList<com.belvovio.editor.internal.support.internal.ComparisonState> splitIntoGlyphRuns(String source, com.belvovio.editor.internal.support.internal.ClusterContext font, boolean reversed)
		throws Exception
	{
		ArrayList<com.belvovio.editor.internal.support.internal.ComparisonState> list = new ArrayList<>();
		// List index of the first part in an unbroken right-to-left stretch, or -1 when no such
		// stretch is open.
		int runStart = -1;

		for (TextAccumulator2 accumulator : splitIntoSegments(source, font))
		{
			TextAccumulator2 acc;
			String text = (acc = accumulator).getText();
			ClusterContext segmentContext = acc.getStyle();

			com.belvovio.editor.internal.support.internal.TextPart[] parts;

			com.belvovio.editor.internal.support.internal.TextPart[] sameParts = parts = com.belvovio.editor.internal.core.render.layout.internal.TextPartSplitter.split(text, reversed);

			com.belvovio.editor.internal.support.internal.TextPart[] indexedParts = parts;
			for (int index = 0; index < indexedParts.length; index++)
			{
				com.belvovio.editor.internal.support.internal.TextPart part = indexedParts[index];
				com.belvovio.editor.internal.support.internal.ListUtil.add(list, new com.belvovio.editor.internal.support.internal.ComparisonState(part, segmentContext));
				if (part.isRtl() && runStart == -1)
				{
					runStart = list.size() - 1;
				}

				if (!part.isRtl() && runStart != -1)
				{
					// The arguments cover the stretch up to, but not including, the left-to-right
					// part just added: with list [L, R, R, L] and runStart 1 they are start 1 and
					// count 2.
					com.belvovio.editor.internal.support.internal.ListUtil.removeRange(list, runStart, list.size() - runStart - 1);
					runStart = -1;
				}
			}

			// Direction of the last part is carried into the next segment's split, so an RTL
			// stretch continues across a font change.
			reversed = sameParts[sameParts.length - 1].isRtl();
		}

		// A stretch still open at the end is closed with a range reaching the list end.
		if (runStart != -1)
		{
			com.belvovio.editor.internal.support.internal.ListUtil.removeRange(list, runStart, list.size() - runStart);
		}

		return list;
	}

	// Reverses the order of code points.
	private static String reverseText(String text)
	{
		// Inserting each code point at the front reverses order without splitting surrogate pairs:
		// "ab" becomes "ba".
		StringBuilder builder = new StringBuilder(text.length());

		for (Integer codePoint : new com.belvovio.editor.internal.support.internal.CodePointIterator(text))
		{
			builder.insert(0, com.belvovio.editor.internal.support.internal.MapUtil.codePointToString(codePoint));
		}

		return builder.toString();
	}

	private ArrayList<TextAccumulator2> splitIntoSegments(String source, com.belvovio.editor.internal.support.internal.ClusterContext font)
		throws Exception
	{
		com.belvovio.editor.internal.core.render.layout.internal.SegmentIterator segments = new com.belvovio.editor.internal.core.render.layout.internal.SegmentIterator(source, font);

		ArrayList<TextAccumulator2> list = new ArrayList<>();
		TextAccumulator2 accumulator = null;

		// Consecutive segments whose fonts share a style key merge into one accumulator: segments
		// "ab" and "cd" in the main font and one fallback segment give two entries, "abcd" and the
		// fallback text.
		while (segments.moveNext())
		{
			String text = segments.getText();
			ClusterContext segFont = segments.needsFallbackFont() ? resolveFallbackFont(font, text) : font;

			if (accumulator == null)
			{
				accumulator = new TextAccumulator2(text, segFont);
				com.belvovio.editor.internal.support.internal.ListUtil.add(list, accumulator);
				continue;
			}

			if (com.belvovio.editor.internal.support.internal.StringFormatter.equalsKey(accumulator.getStyle().getStyleKey(), segFont.getStyleKey()))
			{
				accumulator.appendText(text);
				continue;
			}

			accumulator = new TextAccumulator2(text, segFont);
			com.belvovio.editor.internal.support.internal.ListUtil.add(list, accumulator);
		}

		return list;
	}

	private ClusterContext resolveFallbackFont(ClusterContext font, String text)
	{
		com.belvovio.editor.internal.support.internal.FontEntry3 entry;

		// The fallback is chosen from the segment's first code point only; when none is found the
		// original font is kept.
		if ((entry = fontProvider.getFallbackFont(font.getFontEntry(), MapUtil.codePointAt(text, 0), true)) == null)
		{
			return font;
		}

		// The new context keeps the original em size and style, only the font entry changes.
		return new com.belvovio.editor.internal.support.internal.ClusterContext(font.getEmSize(), font.getStyle(), entry);
	}

	private static float getDominantBaselineOffset(SvgElement element, com.belvovio.editor.internal.support.internal.ClusterContext font)
	{
		String baseline;
		if (!com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(baseline = element.getStyle().getString("dominant-baseline")))
		{
			return 0;
		}

		// The offset is added to the baseline shift and so subtracted from y: with ascent 10 and
		// descent 2, middle gives -(5 - 2) = -3, moving the run 3 units toward larger y.
		switch (keywords.indexOf(baseline))
		{
			case 6:
				return -(font.getAscentPoints() / 2 - font.getDescentPoints());
			case 7:
				return -(font.getEmHeight() / 2 - font.getDescentPoints());
			case 8:
				return -(font.getAscentPoints() / 2);
			case 9:
				return -font.getAscentPoints() + font.getDescentPoints();
			default:
				return 0;
		}
	}

	private static ColorValue2 getPaint(SvgElement element, String name, com.belvovio.editor.internal.support.internal.ColorValue2 defaultPaint)
	{
		ColorValue2 paint = null;
		ItemSet value;
		if (element.getStyle().getEntry(name) != null &&
			!(value = element.getStyle().getEntry(name).getValue()).containsOnly(CssValue.NONE))
		{
			paint = element.getStyle().getColor(name);
		}

		if (paint == null)
		{
			paint = defaultPaint;
		}

		double opacity;
		// Opacity applies only to a non-empty paint with 0 <= opacity < 1, becoming an alpha of
		// (int)(opacity * 255): 0.5 gives 127. An opacity of 1 or a negative value leaves the
		// paint unchanged.
		if (!paint.isEmpty() && (opacity = SvgAttributes.readOpacity(element, name + "-opacity")) >= 0.0 && opacity < 1.0)
		{
			paint = new com.belvovio.editor.internal.support.internal.ColorValue2((int)(opacity * 255.0), paint);
		}

		return paint;
	}

	/**
	 * Builds a bit set: 1 bold, 2 italic, 4 underline, 8 line-through; bold italic underlined text
	 * gives 7.
	 */
	private static int getFontFlags(SvgElement element)
	{
		int styleFlags = 0;
		if (element.getStyle().isStringEqual("font-style", "italic"))
		{
			styleFlags = 2;
		}

		int flags = SvgTextLayout.getFontWeightFlags(element, styleFlags);
		StyleDeclaration declaration;
		if ((declaration = element.getStyle().getEntry("text-decoration")) != null)
		{
			if (declaration.getValue().contains(CssValue.UNDERLINE))
			{
				flags |= 4;
			}

			if (declaration.getValue().contains(CssValue.LINE_THROUGH))
			{
				flags |= 8;
			}
		}

		return flags;
	}

	private static int getFontWeightFlags(SvgElement element, int flags)
	{
		StyleDeclaration declaration;
		if ((declaration = element.getStyle().getEntry("font-weight")) == null)
		{
			return flags;
		}

		int len = declaration.getValue().getCount();
		CssValue value;
		// Value type 0 covers the bold and bolder keywords and type 3 numeric weights, where 600
		// or more counts as bold: 700 sets the flag, 500 does not. Other types leave the flags as
		// they are.
		switch ((value = declaration.getValue().first()).getValueType())
		{
			case 0:
				if (value.isEqualTo(CssValue.BOLD) || value.isEqualTo(CssValue.BOLDER))
				{
					flags |= 1;
				}

				break;
			case 3:
				if (value.getDoubleValue() >= 600)
				{
					flags |= 1;
				}

				break;
		}

		return flags;
	}

	private static float getAnchorOffset(String anchor, float size)
	{
		// Only middle and end move the text; start and any other anchor give 0.
		switch (keywords.indexOf(anchor))
		{
			case 6:
				return size / 2;
			case 13:
				return size;
			default:
				return 0;
		}
	}
}

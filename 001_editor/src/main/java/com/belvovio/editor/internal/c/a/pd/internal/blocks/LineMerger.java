package com.belvovio.editor.internal.c.a.pd.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.analysis.ElementRelations;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCollection;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Static predicates that decide whether two layout elements belong to the same line or run and may
 * be merged.
 */
public class LineMerger
{
	/**
	 * Minimum overlap ratio for element relations.
	 */
	private final static float MIN_OVERLAP_RATIO = 0.3f;

	/**
	 * Maximum gap ratio for element relations.
	 */
	private final static float MIN_GAP_RATIO = 0.25f;

	/**
	 * Half overlap ratio.
	 */
	private final static float HALF_OVERLAP = 0.5f;

	/**
	 * Maximum relation ratio for two elements to be merged.
	 */
	public final static float MERGE_RATIO = 0.75f;

	/**
	 * Tolerance used when searching for neighbouring lines.
	 */
	public final static float SPACING_TOLERANCE = 0.1f;

	/**
	 * Even more strict mode; disabled.
	 */
	public final static boolean STRICT_MODE = false;

	/**
	 * Returns if two elements could be merged.
	 */
	public static boolean isMergeable(LayoutElement first, LayoutElement second)
	{
		// Same result as isMergeCandidate, including its thresholds and fallbacks.
		return isMergeCandidate(first, second);
	}

	/**
	 * Returns whether the element sufficiently overlaps the text line.
	 */
	public static boolean overlapsBlock(LayoutElement first, TextLine second)
	{
		// The comparison is strict, so an overlap of exactly 0.3 does not count.
		return ElementRelations.verticalOverlap(first, second) > MIN_OVERLAP_RATIO;
	}

	/**
	 * Returns whether no more than two neighbouring lines are found around both elements.
	 */
	public static boolean fitsLineSpacing(LayoutElement first, LayoutElement second, ElementCollection neighbors)
	{
		// Any null argument yields false instead of an exception.
		if (first == null || second == null || neighbors == null)
		{
			return false;
		}

		boolean result = true;

		// The query is made at the vertical center of the union of both bounds. For example, spans
		// y 10..20 and 14..30 give center 20. Up to two matches still pass; three or more fail.
		if (neighbors.findNear(Rectangle2.union(first.getBounds().toRectangle(), second.getBounds().toRectangle())
				.getCenter().getY(), SPACING_TOLERANCE).getCount() > 2)
		{
			result = false;
		}

		return result;
	}

	/**
	 * Returns whether the blocks join at a character that needs no space.
	 */
	public static boolean joinsWithoutSpace(ParagraphElement2 firstBlock, ParagraphElement2 secondBlock, int index)
	{
		// Both texts must be non-empty, because charAt(0) and charAt(length - 1) throw on an empty
		// string.
		return TextGrouper.isJoiningChar(secondBlock.getText().charAt(0)) || TextGrouper.isJoiningChar(firstBlock.getText().charAt((firstBlock.getText().length() - 1)));
	}

	/**
	 * Returns true if the second element lies horizontally inside the first one.
	 */
	private static boolean isHorizontallyNested(LayoutElement first, LayoutElement second)
	{
		// Both comparisons are strict, so a shared left or right edge does not count as nested.
		return first.getBounds().getLeft() < second.getBounds().getLeft() && second.getBounds().getRight() < first.getBounds().getRight();
	}

	/**
	 * Returns true if the second text line is a continuing of the first line.
	 */
	public static boolean isLineContinuation(LayoutElement first, LayoutElement second)
	{
		if (first == null || second == null)
		{
			return false;
		}

		// Spacing at or below 0.0001 is treated as zero.
		if (second.getSpacing() <= 0.0001)
		{
			// An element without spacing is never a continuation.
			return false;
		}

		boolean result = false;

		boolean isFirstHigher = true;
		// With the strict check on, the height ratio must exceed 1.2. Heights 13 and 10 give 1.3
		// and pass; 12 and 10 give 1.2 and fail.
		if (EditorContext.getOptions().getLayoutOptions().isStrictHeightCheck())
		{
			// Require the first element to be noticeably higher than the second one:
			isFirstHigher = (first.getBounds().getHeight() / second.getBounds().getHeight() > 1.2f);
		}

		// The first element's offsetY must be at least the second's, so arguments in the other
		// order usually fail here.
		if (first.getOffsetY() >= second.getOffsetY() && isFirstHigher)
		{
			boolean isNested = isHorizontallyNested(first, second);
			/*
			 * Overlapping and gap restrictions.
			 */
			if ((isNested || ElementRelations.relativeDistance(first, second) < MERGE_RATIO) &&
					ElementRelations.relativeOffset(first, second) < MERGE_RATIO)
			{
				double verticalOverlap = ElementRelations.verticalOverlap(first, second);
				double horizontalGap = ElementRelations.horizontalGap(first, second);
				TextLine textLine = TypeHelper.asType(second, TextLine.class);

				boolean wideGap = false;
				// Nested elements have no side gap, so the space-width test runs only when they
				// are not nested.
				if (!isHorizontallyNested(first, second))
				{
					/*
					 * Check possible horizontal gap against the width of a space.
					 */
					FontMetrics2 font = null;
					if (textLine != null)
					{
						font = textLine.getFirstFont();
					}
					else
					{
						ParagraphElement2 paragraph = TypeHelper.asType(second, ParagraphElement2.class);
						if (paragraph != null)
						{
							font = paragraph.getStartFont();
						}
					}

					if (font != null)
					{
						// Taking the smaller of the two cross-edge distances covers the second
						// element lying on either side. First 0..50 and second 53..80 give min(80,
						// 3) = 3.
						float distance = Math.min(
								Math.abs(first.getBounds().getLeft() - second.getBounds().getRight()),
								Math.abs(first.getBounds().getRight() - second.getBounds().getLeft()));

						float spaceWidth;
						// If the font's char table has no space glyph, the provider measures one
						// at the font size.
						if (font.getFont().getCharTable().find(' ') == null)
						{
							spaceWidth = EditorContext.getFontProvider().getMetrics().measureChar(' ', font.getSize());
						}
						else
						{
							spaceWidth = font.getCharWidth(' ');
						}

						// A gap of at least 60% of a space counts as a word break. A space width
						// of 5 gives a threshold of 3.
						if (distance >= spaceWidth * 0.6f)
						{
							wideGap = true;
						}
					}
				}

				/*
				 * Check whether the second element would be a wrap of the first text line.
				 */
				boolean possibleWrap = false;
				TextLine firstTextLine = TypeHelper.asType(first, TextLine.class);
				if (firstTextLine != null)
				{
					// If the first line could wrap at the second element's location, the pair is
					// not merged.
					possibleWrap = firstTextLine.canWrapAt(second.getBounds().getLocation());
				}

				// The two branches are mutually exclusive because they require different gap
				// ranges. Any combination outside both leaves the result false.
				if (verticalOverlap >= HALF_OVERLAP && horizontalGap >= HALF_OVERLAP)
				{
					// Full overlap: incompatible elements.
					result = false;
				}
				else if (verticalOverlap > MIN_OVERLAP_RATIO && horizontalGap < MIN_GAP_RATIO &&
						!wideGap &&
						!possibleWrap)
				{
					// Reached only with overlap above 0.3, gap below 0.25, no wide gap and no
					// possible wrap.
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * Checks whether the second element has the same run in comparison with the first one.
	 */
	public static boolean isSameRun(LayoutElement first, LayoutElement second)
	{
		ParagraphElement2 firstParagraph = TypeHelper.asType(first, ParagraphElement2.class);
		ParagraphElement2 secondParagraph = TypeHelper.asType(second, ParagraphElement2.class);

		if (firstParagraph != null && secondParagraph != null)
		{
			FontMetrics2 firstFont = firstParagraph.getDominantFont();
			FontMetrics2 secondFont = secondParagraph.getDominantFont();

			/*
			 * Font sizes must be close and the paragraphs must agree.
			 */
			if (firstFont != null && secondFont != null)
			{
				// Sizes must differ by less than a factor of 1.70 and leadings must be equal.
				// Sizes 10 and 16 give 1.6 and pass; 10 and 17 give 1.7 and fail.
				return MathUtil.max(firstFont.getSize(), secondFont.getSize()) / MathUtil.min(firstFont.getSize(),
						secondFont.getSize()) < 1.70f &&
						Single.isEqual(firstParagraph.getLeading(), secondParagraph.getLeading());
			}
			else
			{
				// If either font is null, the runs match only when both are null.
				return firstFont == secondFont;
			}
		}
		else
		{
			// In this branch at least one element is not a paragraph, so this is true only when
			// neither is.
			boolean sameParagraph = firstParagraph == secondParagraph;

			if (first != null && second != null)
			{
				// && binds tighter than ||. The offset ratio must hold together with
				// sameParagraph, while a continuation in either direction is enough on its own.
				return MathUtil.max(first.getOffsetY(), second.getOffsetY()) / MathUtil.min(first.getOffsetY(),
						second.getOffsetY()) < 1.70 &&
						sameParagraph ||
						isLineContinuation(first, second) || isLineContinuation(second, first);
			}
			else
			{
				return sameParagraph;
			}
		}
	}

	/**
	 * Returns whether two elements are considered as a group.
	 */
	public static boolean isMergeCandidate(LayoutElement first, LayoutElement second)
	{
		// The distance limit comes from the second element's start font.
		ParagraphElement2 firstParagraph = TypeHelper.asType(second, ParagraphElement2.class);
		FontMetrics2 metrics = firstParagraph != null ? firstParagraph.getStartFont() : null;

		// isSameRun is checked first. Without a start font, the options' merge threshold is used
		// instead of maxDistance.
		return isSameRun(first, second) && first.getSpacing() > 0.0001f &&
				second.getSpacing() > 0.0001f &&
				ElementRelations.relativeDistance(first, second) < (metrics == null
						? EditorContext.getOptions().getMergeThreshold()
						: ElementRelations.maxDistance(metrics));
	}
}

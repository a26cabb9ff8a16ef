package com.belvovio.editor.internal.c.a.pd.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.analysis.ClusterAnalysis;
import com.belvovio.editor.internal.c.a.pd.internal.analysis.ElementRelations;
import com.belvovio.editor.internal.c.a.pd.internal.analysis.SpacingAnalysis;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.Box;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Splits frame elements into single-line pieces by spacing, width ratios, clustering and
 * horizontal gaps.
 */
public class TextSegmenter
{
	/**
	 * Ratio applied to the widths of compared elements.
	 */
	private static final float HEIGHT_RATIO = 1.1f;
	/**
	 * Tolerance, relative to the text size, for comparing spacings.
	 */
	private static final float CENTER_TOLERANCE = 0.150f;
	/**
	 * Minimum size difference that separates two elements.
	 */
	private static final float GAP_FACTOR = 1.5f;
	/**
	 * Minimum score threshold to try to split an element into wrapped lines.
	 */
	private static final double SPLIT_SCORE_LIMIT = 0.65;
	/**
	 * Ratio to determine the minimum gap allowed to split an element with wrapped lines.
	 */
	private static final float SPACE_FACTOR = 1.3f;

	/**
	 * Returns true when any frame was split into more than one piece. Items listed in subframes,
	 * and items that are not frame elements, are skipped.
	 */
	public static boolean splitWrappedLines(Box frame, ItemList subframes)
	{
		if (frame == null)
		{
			return false;
		}

		boolean dirty = false;
		Box box = new Box();

		// Reprocess the frames on multilining:
		for (NodeCursor cursor : frame)
		{
			if (!(cursor.getItem() instanceof FrameElement) || subframes.contains(cursor))
			{
				continue;
			}

			FrameElement tl = (FrameElement) cursor.getItem();

			tl.compact();

			// Do the actual separation:
			List<FrameElement> splittedLines = splitIntoLines(tl);
			for (LayoutElement text : splittedLines)
			{
				// Pieces are collected in a separate box and added after the loop, so the loop
				// does not visit them.
				box.add(text);
			}

			cursor.reset();

			if (splittedLines.size() > 1)
			{
				dirty = true;
			}
		}

		// Update the paragraph content:
		frame.addAll(box);

		return dirty;
	}

	/**
	 * Defaults: keepLineBreakSpaces is false and avoidDroppedCaps is true.
	 */
	public static List<FrameElement> splitIntoLines(FrameElement line)
	{
		return splitIntoLines(line, false);
	}

	public static List<FrameElement> splitIntoLines(FrameElement line, boolean keepLineBreakSpaces)
	{
		return splitIntoLines(line, keepLineBreakSpaces, true);
	}

	public static List<FrameElement> splitIntoLines(FrameElement line, boolean keepLineBreakSpaces,
			boolean avoidDroppedCaps)
	{
		if (line == null)
		{
			// A null line gives null; a line with no text gives an empty list.
			return null;
		}

		List<FrameElement> result = new LinkedList<FrameElement>();

		// If the text line's not empty
		if (line.getTextLength() != 0)
		{
			// The range covers every child, from 0 to childCount - 1.
			List<FrameElement> fragments = splitRange(line, 0, (line.getChildCount() - 1), avoidDroppedCaps);

			line.compact();
			// Add tails
			if (!line.isEmpty())
			{
				// Each child that splitRange left behind becomes its own single-child frame.
				for (NodeCursor cursor : line)
				{
					FrameElement tail = new FrameElement();
					tail.add(cursor.getItem());
					cursor.reset();
					fragments.add(tail);
				}
			}

			result.addAll(fragments);
		}

		// Split tails
		splitEachLine(result, avoidDroppedCaps);

		if (keepLineBreakSpaces)
		{
			// Split extremely spaced strings in a text line:
			result = splitByGaps(result, SPACE_FACTOR);
		}

		return result;
	}

	public static List<FrameElement> splitByGaps(List<FrameElement> frames, float averageSpace)
	{
		if (frames == null)
		{
			return null;
		}

		// Manage collections
		List<FrameElement> atomicTextLines = new LinkedList<FrameElement>();

		// averageSpace is a ratio to the text size of the frame.

		for (FrameElement tl : frames)
		{
			if (tl.getChildCount() > 1)
			{
				for (int i = 1; i < tl.getChildCount(); i++)
				{
					FrameElement buffer = new FrameElement();

					buffer.add(tl.getChild((i - 1)).getElement(0));
					boolean closeEnough;
					do
					{
						// Check whether gap is not bigger than given ratio:
						closeEnough = tl.getChild(i).getOffset().getX() - tl.getChild((i - 1)).getOffset().getX() <
								averageSpace * tl.getOffsetY();
						if (!closeEnough)
						{
							break;
						}

						buffer.add(tl.getChild(i).getElement(0));
						i++;
					} while (i != tl.getChildCount() && closeEnough);

					atomicTextLines.add(buffer);

					// After a break at the last pair, the for loop ends without visiting the last
					// child, so it gets its own buffer here.
					if (!closeEnough && i == tl.getChildCount() - 1) // It was the last element.
					{
						// Handle last element:
						buffer = new FrameElement();
						buffer.add(tl.getChild(i).getElement(0));
						atomicTextLines.add(buffer);
					}
				}
			}
			else
			{
				// Frames with fewer than two children are kept unchanged.
				atomicTextLines.add(tl);
			}
		}

		return atomicTextLines;
	}

	public static void splitEachLine(List<FrameElement> lines)
	{
		splitEachLine(lines, true);
	}

	public static void splitEachLine(List<FrameElement> frames, boolean avoidDroppedCaps)
	{
		if (frames == null)
		{
			return;
		}

		// Manage collections
		List<FrameElement> atomicAddTextLines = new LinkedList<FrameElement>();
		List<Integer> atomicRemoveTextLines = new LinkedList<Integer>();

		// Extract each complex text element into simple ones:
		for (int i = 0; i < frames.size(); i++)
		{
			FrameElement frame = frames.get(i);
			// Only single-child frames stay in place. Every other frame is removed and its pieces
			// are appended at the end, even when it was not split.
			if (frame.getChildCount() != 1)
			{
				List<FrameElement> lines;
				// Two children are split pairwise by needsSplit; larger frames go to clustering.
				if (frame.getChildCount() == 2)
				{
					lines = new LinkedList<FrameElement>();

					// Check if the children can be separated:
					if (needsSplit(frame))
					{
						// add first child:
						FrameElement line = new FrameElement();
						PassController.moveChild(frame, 0, line, avoidDroppedCaps);
						lines.add(line);

						// add second child:
						line = new FrameElement();
						PassController.moveChild(frame, 1, line, avoidDroppedCaps);
						lines.add(line);
					}
					else
					{
						lines.add(frame);
					}
				}
				else
				{
					lines = splitByClustering(frame);
				}

				atomicRemoveTextLines.add(i);
				atomicAddTextLines.addAll(lines);
			}
		}

		// Remove replaced lines and add the new ones.
		for (int i = atomicRemoveTextLines.size() - 1; i >= 0; i--)
		{
			// Removal runs from the highest index down so earlier indices stay valid. intValue()
			// selects remove(int) rather than remove(Object).
			frames.remove(atomicRemoveTextLines.get(i).intValue());
		}

		frames.addAll(atomicAddTextLines);
	}

	public static boolean needsSplit(FrameElement line)
	{
		if (line == null)
		{
			// The line must have at least two children.
			throw new ArgumentException2();
		}

		/*
		 * The width ratio of the two children is big enough.
		 */
		boolean needsSplitting = (line.getChild(1).getBounds().getWidth() / line.getChild(0).getBounds().getWidth()) >
				HEIGHT_RATIO;

		// Only child 1's width over child 0's is tested. Widths 20 and 23 give 1.15, which is
		// above 1.1 and splits. Otherwise an offsetY difference of 1.5 or more, or differing font
		// names, forces the split.
		if (!needsSplitting)
		{
			/*
			 * Otherwise split on a size difference or a differing font.
			 */
			needsSplitting |= MathUtil.abs(line.getChild(0).getOffsetY() - line.getChild(1).getOffsetY()) >= GAP_FACTOR
					|| !StringUtil.areEqual(line.getChild(0).getFontName(), line.getChild(1).getFontName());
		}

		return needsSplitting;
	}

	public static List<FrameElement> splitByClustering(FrameElement frame)
	{
		if (frame == null)
		{
			return null;
		}

		List<FrameElement> lines = new LinkedList<FrameElement>();

		List<Double> ratios = new LinkedList<Double>();
		for (int i = 0; i < frame.getChildCount(); i++)
		{
			// Each ratio is a child's width as a fraction of the frame width.
			ratios.add((double) frame.getChild(i).getBounds().getWidth() / frame.getBounds().getWidth());
		}

		// The first ratio also includes its left indent. Frame width 100 and child width 60 placed
		// 10 in give 0.6 + 0.1 = 0.7.
		float bias = frame.getChild(0).getBounds().getLeft() - frame.getBounds().getLeft();
		/*
		 * Bias ratio to width of parent Frame.
		 */
		ratios.set(0, ratios.get(0) + bias / frame.getBounds().getWidth());

		// Call clustering procedure:
		double mean = 0.0;
		double dissimilarity = 0.0;

		// Single-element arrays carry the out values from cluster.
		double[] meanRef = new double[] { mean };
		double[] dissimilarityRef = new double[] { dissimilarity };
		double score = ClusterAnalysis.cluster(ratios, meanRef, dissimilarityRef);
		mean = meanRef[0];
		dissimilarity = dissimilarityRef[0];

		// Compute setting blocks value:
		double bound = mean / HEIGHT_RATIO;

		// A score above 0.65 splits off only child 0 and recurses on the rest. Otherwise a line is
		// closed after each child whose ratio is below mean / 1.1; mean 0.88 gives 0.8.
		if (score > SPLIT_SCORE_LIMIT)
		{
			FrameElement line = new FrameElement();

			PassController.moveChild(frame, 0, line);
			lines.add(line);

			// Get remaining lines
			frame.compact();
			List<FrameElement> tails = new LinkedList<FrameElement>();
			tails.add(frame);

			// Split the remaining:
			splitEachLine(tails);

			lines.addAll(tails);
		}
		else
		{
			// j marks the first child not yet moved, so each line takes every child from j through
			// i.
			int j = 0;
			for (int i = 0; i < frame.getChildCount(); i++)
			{
				if (ratios.get(i) < bound)
				{
					FrameElement line = new FrameElement();

					while (j < i + 1)
					{
						PassController.moveChild(frame, j, line);
						j++;
					}

					j = i + 1;
					lines.add(line);
				}
			}

			// If still not empty:
			frame.compact();
			// The remainder is kept only if it still holds text.
			if (frame.getTextLength() != 0)
			{
				lines.add(frame);
			}
		}

		return lines;
	}

	public static List<FrameElement> splitRange(FrameElement line, int start, int end)
	{
		return splitRange(line, start, end, true);
	}

	public static List<FrameElement> splitRange(FrameElement line, int start, int end, boolean avoidDroppedCaps)
	{
		if (line == null)
		{
			return null;
		}

		// Sorting first makes child indices follow layout order, which the spacing table relies
		// on.
		line.sortByPosition();

		List<FrameElement> range = new LinkedList<FrameElement>();

		/*
		 * If there are less than 2 elements to split by then put them into one line piece
		 * and exit:
		 */
		if (end - start <= 1)
		{
			// A range of one or two children (end - start of 0 or 1) becomes a single piece.
			FrameElement buffer = new FrameElement(line);

			PassController.moveChild(line, start, buffer, avoidDroppedCaps);

			if (end - start == 1)
			{
				PassController.moveChild(line, end, buffer, avoidDroppedCaps);
			}

			range.add(buffer);
		}
		else
		{
			// Compute spacing table:
			int i = 0;
			// Spacings are indexed relative to start, as index - start below shows.
			List<Double> spacings = line.getSpacings(start, end + 1);

			// Find the reference spacing and its position:
			double mean = 0.0;
			int strictLine = 0;

			int[] strictLineRef = new int[] { strictLine };
			mean = SpacingAnalysis.analyze(spacings, strictLineRef);
			strictLine = strictLineRef[0];
			i = strictLine;

			FrameElement buffer = new FrameElement(line);
			// The buffer is seeded with the pair at the reference spacing position.
			PassController.moveChild(line, start + i, buffer, avoidDroppedCaps);
			PassController.moveChild(line, start + i + 1, buffer, avoidDroppedCaps);

			range.add(buffer);

			// The spacing tolerance scales with this offsetY. A value of 12 gives 0.15 * 12 = 1.8.
			double bound = (double) buffer.getOffsetY();

			// Search for neighbouring elements below and above the found position:
			int lastLowerBound = 0;
			int lastUpperBound = 0;

			// Direction 0 walks toward start and direction 1 toward end. lastLowerBound and
			// lastUpperBound keep the last in-range step.
			for (int direction = 0; direction < 2; direction++)
			{
				int step = 0;
				boolean inRange;
				do
				{
					step++;
					int index = direction == 0 ? start + i - step : start + i + step;
					inRange = index >= start && index < end;
					if (inRange)
					{
						if (direction == 0)
						{
							lastLowerBound = step;
						}
						else
						{
							lastUpperBound = step;
						}

						// The walk stops at the first spacing outside the tolerance, unless that
						// child or the child at start is a placeholder.
						if (!ElementRelations.nearlyEqual(spacings.get(index - start), mean,
								CENTER_TOLERANCE * bound) &&
								!(line.getChild(index).getElement(0) instanceof PlaceholderElement) &&
								!(line.getChild(start).getElement(0) instanceof PlaceholderElement))
						{
							break;
						}

						// Walking upward, index + 1 moves the child that follows the spacing.
						PassController.moveChild(line, index + direction, buffer, avoidDroppedCaps);
					}
				} while (inRange);
			}

			// Do recursive scanning of branches:

			int branchValue = start + i - lastLowerBound;
			// The branches use the three-argument overload, so they always run with
			// avoidDroppedCaps true.
			if (branchValue > start)
			{
				range.addAll(splitRange(line, start, branchValue));
			}

			branchValue = start + i + lastUpperBound + 1;
			if (branchValue < end)
			{
				range.addAll(splitRange(line, branchValue, end));
			}
		}

		return range;
	}
}

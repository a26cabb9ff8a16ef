/*
 * Collects per-line run and offset data while a caller writes text into a shared output buffer,
 * then hands the data out as arrays. The caller appends characters to lineBuffer and calls
 * flushText to turn them into a NumberFormatSection queued at the current output position. It
 * calls markSegment to note a segment boundary and finishLine to close the line. finishLine adds
 * exactly one entry per line to lineRuns, runOffsets, runLengths, styleTracker, breakPositions and
 * segmentBreaks, keeping those lists index-aligned. Positions become offsets against the
 * trailingSpaces argument, and the direction flag chooses the sign.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class LineLayoutState
{
	private final FormatDefinition source;
	/**
	 * One NumberFormatSection[] per finished line, or null for a line without runs.
	 */
	private final java.util.ArrayList lineRuns;
	/**
	 * Per-line offsets parallel to lineRuns, or null.
	 */
	private final java.util.ArrayList runOffsets;
	/**
	 * Character count of each finished line.
	 */
	private final PointIndex runLengths;
	/**
	 * One bit per finished line, true for right-to-left.
	 */
	private final GrowableBitSet styleTracker;

	/** Accumulates segments for the current line, flushed in finishLine(). */
	private final java.util.ArrayList pendingRuns;

	/** Start indices into the output buffer for the current line's segments. */
	private final PointIndex runPositions;

	/** Number of break indices recorded at the end of each line. */
	private final PointIndex breakPositions;

	/** Values collected from the segments' fill codes. */
	private final PointIndex breakIndices;

	/**
	 * One int[] of decoded segment breaks per finished line, or null when the line had no marks.
	 */
	private final java.util.ArrayList segmentBreaks;
	/** Segment marks of the current line; negative values are encoded as -position - 1. */
	private final PointIndex segmentMarks;
	/** Working buffer for accumulating text characters (shared with caller). */
	private final StringBuilder lineBuffer;
	/**
	 * Written by the caller; its length is the position that flushText, markSegment and finishLine
	 * record.
	 */
	private final StringBuilder outputBuffer;
	/** Total character count of all finished lines. */
	private int totalChars = 0;
	/** Character count of the current line. */
	private int pendingChars;
	/** The index in the output buffer at the start of the current line. */
	private int lineStart;


	LineLayoutState(FormatDefinition source,StringBuilder lineBuffer,StringBuilder outputBuffer)
	{
		this.pendingChars = 0;
		this.lineStart = 0;
		this.source = source;
		this.lineRuns = new java.util.ArrayList();
		this.runOffsets = new java.util.ArrayList();
		this.runLengths = new PointIndex(4);
		this.styleTracker = new GrowableBitSet();
		this.pendingRuns = new java.util.ArrayList();
		this.runPositions = new PointIndex(4);
		this.breakPositions = new PointIndex(4);
		this.breakIndices = new PointIndex(4);
		this.segmentBreaks = new java.util.ArrayList();
		this.segmentMarks = new PointIndex(8);
		this.lineBuffer=lineBuffer;
		this.outputBuffer=outputBuffer;
	}

	/** Segments the accumulated line buffer text and queues the result
	for the current line. */
	void flushText()
	{
		// Empty text queues nothing, so no empty run or position is recorded.
		if (lineBuffer.length() < 1)
		{
			return;
		}

		NumberFormatSection segmented = new NumberFormatSection(source, com.belvovio.editor.internal.common.Canvas.fromBuilder(lineBuffer));
		// Cleared only after the section is built, ready for the line's next text.
		lineBuffer.setLength(0);
		pendingChars += segmented.getTextLength();
		if (segmented.getFillCodes() != null)
		{
			for (int graphCount : segmented.getFillCodes())
			{
				// Fill codes of all lines go into one flat list; breakPositions marks where each
				// line's share ends.
				breakIndices.add(graphCount);
			}
		}
		com.belvovio.editor.internal.support.internal.ListUtil.add(pendingRuns, segmented);
		runPositions.add(outputBuffer.length());
	}

	void finishLine(boolean rtl, int trailingSpaces)
	{
		// Flushed first so that text still in lineBuffer belongs to this line.
		this.flushText();
		styleTracker.append(rtl);
		runLengths.add(pendingChars);
		this.totalChars += pendingChars;
		pendingChars = 0;
		// A running total: lines with 2 and then 3 fill codes give [2, 5], so a line's codes lie
		// between the previous entry and its own.
		breakPositions.add(breakIndices.size());
		if (pendingRuns.size() > 0)
		{
			NumberFormatSection[] runArray = new NumberFormatSection[pendingRuns.size()];
			int[] offsetArray = new int[runArray.length];
			for (int i = 0; i < runArray.length; ++i)
			{
				runArray[i] = (NumberFormatSection)pendingRuns.get(i);
				// Left-to-right offsets are position - trailingSpaces; right-to-left ones are
				// trailingSpaces - position.
				offsetArray[i] = rtl
					? trailingSpaces - runPositions.get(i)
					: runPositions.get(i) - trailingSpaces;
			}
			// A run starting at the line start (right-to-left) or at the output end less
			// trailingSpaces (left-to-right) gets Integer.MAX_VALUE. For example, right-to-left
			// with lineStart = 10, trailingSpaces = 3 and positions [10, 14] gives [-7, -11]; -7
			// equals 3 - 10, so the first becomes Integer.MAX_VALUE.
			if (rtl)
			{
				if (offsetArray[0] == trailingSpaces - lineStart)
				{
					offsetArray[0] = Integer.MAX_VALUE;
				}
			}
			else if (offsetArray[offsetArray.length - 1] == outputBuffer.length() - trailingSpaces)
			{
				offsetArray[offsetArray.length - 1] = Integer.MAX_VALUE;
			}
			com.belvovio.editor.internal.support.internal.ListUtil.add((lineRuns), (Object)runArray);
			com.belvovio.editor.internal.support.internal.ListUtil.add((runOffsets), (Object)offsetArray);
			// Cleared so the next line starts with no queued runs.
			pendingRuns.clear();
			runPositions.clear();
		}
		else
		{
			com.belvovio.editor.internal.support.internal.ListUtil.add((lineRuns), (Object)null);
			com.belvovio.editor.internal.support.internal.ListUtil.add((runOffsets), (Object)null);
		}

		// Write break positions
		if (segmentMarks.size() > 0)
		{
			int[] breakArray = new int[segmentMarks.size()];
			for (int i2 = 0; i2 < breakArray.length; ++i2)
			{
				final int offset = segmentMarks.get(i2);
				int breakOffset;

				// A mark whose direction differs from the line's yields position - trailingSpaces;
				// a matching one yields trailingSpaces - position - 1. With trailingSpaces = 4 and
				// position 10, these are 6 and -7.
				if (offset < 0)
				{
					breakOffset = rtl ? -offset - 1 - trailingSpaces : offset + trailingSpaces;
				}
				else
				{
					breakOffset = rtl ? -offset - 1 + trailingSpaces : offset - trailingSpaces;
				}

				breakArray[i2] = breakOffset;
			}

			segmentMarks.clear();
			com.belvovio.editor.internal.support.internal.ListUtil.add((segmentBreaks), (Object)breakArray);
		}
		else
		{
			com.belvovio.editor.internal.support.internal.ListUtil.add((segmentBreaks), (Object)null);
		}

		// The next line's first-run check compares against this position.
		lineStart = outputBuffer.length();
	}
	
	/**
	 * Right-to-left marks store the output position p as is and others store -p - 1, so a mark at
	 * position 0 still differs by direction (0 versus -1).
	 */
	void markSegment(boolean isRtl)
	{
		if (isRtl)
		{
			segmentMarks.add(outputBuffer.length());
		}
		else
		{
			segmentMarks.add(-outputBuffer.length() - 1);
		}
	}
	
	
	StringBuilder getLineBuffer()
	{
		return this.lineBuffer;
	}
	
	StringBuilder getOutputBuffer()
	{
		return this.outputBuffer;
	}
	
	int getCharCount()
	{
		return this.totalChars;
	}

	NumberFormatSection[][] getRunArrays()
	{
		// Null when no line was finished; lines without runs stay as null entries.
		if (lineRuns.size() > 0)
		{
			final NumberFormatSection[][] result = new NumberFormatSection[lineRuns.size()][];
			for (int i = 0; i < result.length; ++i)
			{
				if (lineRuns.get(i) != null)
				{
					result[i] = (NumberFormatSection[])(NumberFormatSection[])lineRuns.get(i);
				}
			}

			return result;
		}
		else
		{
			return (NumberFormatSection[][])null;
		}
	}

	int[][] getRunOffsets()
	{
		// Checks lineRuns, which finishLine grows together with runOffsets, so the sizes match.
		if (lineRuns.size() > 0)
		{
			final int[][] result = new int[runOffsets.size()][];
			for (int i = 0; i < result.length; ++i)
			{
				if (runOffsets.get(i) != null)
				{
					result[i] = (int[])(int[])runOffsets.get(i);
				}
			}

			return result;
		}
		else
		{
			return (int[][])null;
		}
	}

	int[] getRunLengths()
	{
		if (lineRuns.size() > 0)
		{
			return runLengths.toArray(true);
		}
		else
		{
			return null;
		}
	}

	BitArray2 getStyleInfo()
	{
		if (lineRuns.size() > 0)
		{
			return styleTracker.trimmedBits();
		}
		else
		{
			return null;
		}
	}

	int[] getBreakIndices()
	{
		// Null when no line had fill codes, even if lines were finished.
		if (breakIndices.size() > 0)
		{
			return breakIndices.toArray(true);
		}
		else
		{
			return null;
		}
	}

	int[] getBreakOffsets()
	{
		if (breakIndices.size() > 0)
		{
			// Gated on breakIndices like getBreakIndices, so the two are null or present together.
			return breakPositions.toArray(true);
		}
		else
		{
			return null;
		}
	}

	int[][] getSegmentBreaks()
	{
		if (segmentBreaks.size() > 0)
		{
			int[][] results = new int[segmentBreaks.size()][];
			for (int i = 0; i < results.length; ++i)
			{
				if (segmentBreaks.get(i) != null)
				{
					results[i] = (int[])(int[])segmentBreaks.get(i);
				}
			}

			return results;
		}
		else
		{
			return (int[][])null;
		}
	}
}

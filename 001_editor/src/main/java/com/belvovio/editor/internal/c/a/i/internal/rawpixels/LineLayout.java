/*
 * Wraps a list of text chunks into rows that fit a given width and then positions each chunk
 * inside its row. groupSegments cuts the chunks into LineGroup units at whitespace in wrappable
 * runs and where the run index changes, using startIndex to turn local chunk positions into run
 * indices of the RunIndex. layoutGroups packs those groups greedily into rows and splits any group
 * too wide for a row. alignLines passes each row to the left, center or right placement helper,
 * which writes each chunk's location, and measure derives a bounding rectangle from the same
 * wrapping.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
* Represents the line layout calculator.
*/
public class LineLayout {

	private final List<TextLine> lines;

	private final RunIndex options;

	/**
	 * Offset added to a chunk's position in lines to get its run index in options.
	 */
	private final int startIndex;

	/**
	 * Initializes a new instance of the LineLayout class.
	 * @param lines The lines of the text.
	 * @param options The run properties collection.
	 */
	public LineLayout(java.util.List<TextLine> lines, RunIndex options) {
		this(List.fromJava(lines), options, 0);
	}

	/**
	 * Initializes a new instance of the LineLayout class.
	 * @param lines The lines of the text.
	 * @param options The run properties collection.
	 * @param startIndex The text segment index.
	 */
	public LineLayout(final List<TextLine> lines, final RunIndex options, int startIndex) {
		this.lines = lines;
		this.options = options;
		this.startIndex = startIndex;
	}

	/**
	 * Aligns the lines of text in the layout.
	 * @param size The available size.
	 * @param alignment The text alignment: 0 left, 1 center, 2 right.
	 * @param wrapWidth The line spacing factor applied to each line height.
	 */
	public final void alignLines(final Size size, int alignment, double wrapWidth) {
		// A non-positive width leaves every chunk where it was.
		if (size.getWidth() <= 0)
			return;

		List<List<TextLine>> wrappedLines = this.wrapLines(size.Clone());
		int y = 0;
		double offset = 0;
		Iterator<List<TextLine>> iterator = wrappedLines.iterator();
		try {
			while (iterator.hasNext()) {
				List<TextLine> line = iterator.next();
				int lineHeight = maxHeight(line);
				int x = 0;
				switch (alignment) {
					case 0:
						alignLeft(size.Clone(), line, x, y);
						break;
					case 1:
						alignCenter(size.Clone(), line, x, y);
						break;
					case 2:
						alignRight(size.Clone(), line, x, y);
						break;
					default:
						// Any value other than 0, 1 or 2 throws, but only once a row exists, so
						// text with no rows accepts any value.
						throw new ArgumentOutOfRangeException("alignment", Integer.valueOf(alignment), "Incorrect alignment value.");
				}
				// Row tops accumulate in a double so the spacing factor loses no fraction per row,
				// e.g. heights 20 and 20 with factor 1.5 place the rows at y 0 and 30.
				offset += lineHeight * wrapWidth;
				y = HexParser.toInt(Double.valueOf(offset));
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	/**
	 * Wraps the segment of text into multiple lines.
	 * @param size The available size.
	 * @return The wrapped lines.
	 */
	public final List<List<TextLine>> wrapLines(final Size size) {
		return wrapLinesAt(size, 0);
	}

	/**
	 * Wraps the segment of text into multiple lines.
	 * @param size The available size.
	 * @param lineOffset The width already taken on the first line.
	 * @return The wrapped lines.
	 */
	public final List<List<TextLine>> wrapLinesAt(final Size size, int lineOffset) {
		// Without a usable width the chunks are returned as a single row, bypassing grouping.
		if (size.getWidth() <= 0) {
			List<List<TextLine>> result = new List<List<TextLine>>();
			List<TextLine> line = new List<TextLine>();
			line.addAll(this.lines);
			result.addItem(line);
			return result;
		}

		List<LineGroup> groups = this.groupSegments(this.lines);
		// lineOffset seeds the first row's used width, so the first row can hold less.
		return layoutGroups(groups, size.Clone(), lineOffset);
	}

	/**
	 * Sum of chunk bounds widths; gaps between chunks are not included here.
	 */
	public static int totalWidth(final List<TextLine> line) {
		int result = 0;
		Iterator<TextLine> iterator = line.iterator();
		try {
			while (iterator.hasNext())
				result += iterator.next().getBounds().getWidth();
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		return result;
	} 

	public static int totalHeight(final List<TextLine> line) {
		double result = 0;
		double maxAscent = maxAscent(line);
		Iterator<TextLine> iterator = line.iterator();
		try {
			while (iterator.hasNext()) {
				TextLine chunk = iterator.next();
				// Bottom edge of each chunk after baseline alignment; the largest one is the row's
				// height.
				result = MathUtils.max(result, (double) chunk.getBounds().getTop() + chunk.getBounds().getHeight() + baselineOffset(chunk, maxAscent));
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		return HexParser.toInt(Double.valueOf(result));
	}

    public static int maxHeight(final List<TextLine> line)
    {
		// Tallest chunk by size height; 0 for an empty row.
		double result = 0;
		Iterator<TextLine> iterator = line.iterator();
		try {
			while (iterator.hasNext())
				result = MathUtils.max(result, iterator.next().getSize().getHeight());
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		return HexParser.toInt(Double.valueOf(result));
    }
    
    public static double totalMargins(final List<TextLine> line)
    {
		double result = 0;
		Iterator<TextLine> iterator = line.iterator();
		try {
			while (iterator.hasNext()) {
				TextLine chunk = iterator.next();
				// Adds each chunk's trailing space and vertical offset, the gap terms used when
				// chunks are placed.
				result += chunk.getTrailingSpace() + chunk.getVerticalOffset();
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		return result;
    }
    
    /**
     * Measures the wrapped text layout.
     * @param size The available size.
     * @param wrapWidth The line spacing factor applied to each line height except the last.
     * @return The bounding rectangle.
     */
	public final Rectangle measure(final Size size, double wrapWidth) {
		int maxWidth = 0;
		int height = 0;
		List<List<TextLine>> lines = wrapLines(size.Clone());
		double heightDouble = 0;

		for (int i = 0; i < lines.size(); i++) {
			List<TextLine> line = lines.get_Item(i);
			double lineWidth = totalWidth(line);
			int lineHeight = maxHeight(line);
			double margins = totalMargins(line);
			if (margins > 0)
				lineWidth += margins;

			// Every row but the last is scaled by the spacing factor, e.g. three rows of height 20
			// with factor 1.5 give 30 + 30 + 20 = 80.
			heightDouble += lineHeight * (i < lines.size() - 1 ? wrapWidth : 1);
			height = HexParser.toInt(Double.valueOf(heightDouble));
			maxWidth = TypeHelper.toInt(MathUtils.max(maxWidth, lineWidth));
		}

		return new Rectangle(0, 0, maxWidth, height);
	}

    private static void alignRight(final Size size, List<TextLine> line, double x, int y) {
		// Trailing whitespace is dropped first so it does not push the visible text away from the
		// right edge.
		line = TextHelper.trimTrailingWhitespace(line);

		double maxAscent = maxAscent(line);
		double width = totalExtent(line);
		int baseline = minTop(line);
		// Width 200 and extent 150 start the row at x 50; a row wider than the space starts at 0
		// instead of going negative.
		double offset = MathUtils.max(0.0, size.getWidth() - width);
		double localX = 0;
		Iterator<TextLine> iterator = line.iterator();
		try {
			while (iterator.hasNext()) {
				TextLine chunk = iterator.next();
				// The gap is added before a chunk only once localX has moved past zero, so a
				// leading chunk gets none.
				if (localX > 0)
					localX += chunk.getTrailingSpace() + chunk.getVerticalOffset();

				// Vertical position is the row top plus the chunk's baseline shift, minus the row
				// value from minTop.
				chunk.setLocation(new Point(TypeHelper.toInt(localX + offset), y + baselineOffset(chunk, maxAscent) - baseline));
				localX += chunk.getBounds().getWidth();
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
    }

    private static void alignLeft(final Size size, final List<TextLine> line, double x, int y) {
		// Metrics come from the trimmed row, but the loop below places all chunks, trailing
		// whitespace included, so those chunks still get a location.
		List<TextLine> trimmed = TextHelper.trimTrailingWhitespace(line);
		double maxAscent = maxAscent(trimmed);
		int baseline = minTop(trimmed);
	
		double localX = 0;
		Iterator<TextLine> iterator = line.iterator();
		try {
			while (iterator.hasNext()) {
				TextLine chunk = iterator.next();
				if (localX > 0)
					localX += chunk.getTrailingSpace() + chunk.getVerticalOffset();

				chunk.setLocation(new Point(TypeHelper.toInt(localX), y + baselineOffset(chunk, maxAscent) - baseline));
				localX += chunk.getBounds().getWidth();
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
    }

    private static void alignCenter(final Size size, List<TextLine> line, double x, int y) {
		line = TextHelper.trimTrailingWhitespace(line);
		double maxAscent = maxAscent(line);
		double width = totalExtent(line);
		int baseline = minTop(line);
	
		// Width 200 and extent 150 give offset 25; a row wider than the space is clamped to start
		// at 0.
		double offset = MathUtils.max(0.0, (size.getWidth() - width) / 2.0);
		double localX = 0;
		Iterator<TextLine> iterator = line.iterator();
		try {
			while (iterator.hasNext()) {
				TextLine chunk = iterator.next();
				if (localX > 0)
					localX += chunk.getTrailingSpace() + chunk.getVerticalOffset();

				chunk.setLocation(new Point(TypeHelper.toInt(localX + offset), y + baselineOffset(chunk, maxAscent) - baseline));
				localX += chunk.getBounds().getWidth();
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
    }

    private static int minTop(final List<TextLine> line) {
		// Smallest chunk top, with the first chunk's height as the starting bound; an empty row
		// yields 0.
		if (line.size() <= 0)
			return 0;
	
		int result = line.get_Item(0).getBounds().getHeight();
	
		Iterator<TextLine> iterator = line.iterator();
		try {
			while (iterator.hasNext())
				result = MathUtils.min(result, iterator.next().getBounds().getTop());
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	
		return result;
    }

    private static double totalExtent(final List<TextLine> line) {
		double result = 0;
		Iterator<TextLine> iterator = line.iterator();
		try {
			while (iterator.hasNext()) {
				TextLine chunk = iterator.next();
				// Full horizontal extent used for alignment: every chunk's width plus its trailing
				// space and vertical offset.
				result += chunk.getTrailingSpace() + chunk.getVerticalOffset() + chunk.getBounds().getWidth();
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	
		return result;
    }

    private static double maxAscent(final List<TextLine> line) {
		// Tallest chunk by total height, the reference for baseline alignment; 0 for an empty row.
		double result = 0;
		Iterator<TextLine> iterator = line.iterator();
		try {
			while (iterator.hasNext())
				result = MathUtils.max(result, iterator.next().getTotalHeight());
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	
		return result;
    }

    private static int baselineOffset(TextLine chunk, double maxAscent) {
		// Moves a chunk down by how much shorter it is than the tallest chunk, e.g. top 2, total
		// height 20 and max 30 give 2 + 10 = 12.
		int result = chunk.getBounds().getTop() + HexParser.toInt(Double.valueOf(maxAscent - chunk.getTotalHeight()));
		return result;
    }

    /**
     * Groups the text chunks into segments that are wrapped as a whole.
     * @param lines The text chunks.
     * @return The groups of chunks.
     */
    private List<LineGroup> groupSegments(List<TextLine> lines) {
		
		List<TextLine> subList = new List<TextLine>();
		subList.addAll(lines);
		List<LineGroup> groups = new List<LineGroup>();
	
		int start = 0;
		int separators;
		for (int i = 0; i < subList.size(); i++) {
			// Skips whitespace chunks already absorbed into the previous group.
			if (i < start)
				continue;
	
			int globalIndex = this.startIndex + i;
			TextLine chunk = subList.get_Item(i);
			// A whitespace chunk in a wrappable run closes the group, which also takes each
			// whitespace chunk right after it: a, space, space, b gives separators 1, range a,
			// space, space and start 3.
			if (TextHelper.isWhitespace(chunk) && this.isBoundary(globalIndex)) {
				separators = countSeparatorsFrom(subList, i + 1);
				List<TextLine> range = subList.getRange(start, i - start + separators + 1);
				groups.addItem(new LineGroup(range, start, true));
				start = i + 1 + separators;
			} else if (this.isBoundary(globalIndex) && this.isBoundary(globalIndex + 1)) {
				// Both adjacent runs can wrap: no group is closed here
			} else if (this.isGroupBoundary(globalIndex)) {
				// Reached when this chunk or the next one sits in a no-wrap run; the group closes
				// only where the run index changes and is marked as not ending at a break.
				List<TextLine> range = subList.getRange(start, i - start + 1);
				groups.addItem(new LineGroup(range, start, false));
				start = i + 1;
			}
		}
	
		// Leftover chunks form the last group; it ends at a break when its last chunk's run can
		// wrap.
		if (subList.size() - start > 0) {
			List<TextLine> range = subList.getRange(start, subList.size() - start);
			groups.addItem(new LineGroup(range, start, this.isBoundary(this.startIndex + subList.size() - 1)));
		}
	
		return groups;
    }

    /**
     * Lays out groups built elsewhere, starting with an empty first row.
     */
    protected final List<List<TextLine>> wrapGroups(java.util.List<LineGroup> groups, final Size size) {
		return layoutGroups(List.fromJava(groups), size, 0);
    }

    private List<List<TextLine>> layoutGroups(final List<LineGroup> groups, final Size size, int rowOffset) {
		List<List<TextLine>> result = new List<List<TextLine>>();
		float currentWidth = rowOffset;
		List<LineGroup> currentGroups = new List<LineGroup>();
	
		Iterator<LineGroup> iterator = groups.iterator();
		try {
			while (iterator.hasNext()) {
				LineGroup group = iterator.next();
				// Fit is tested with content width, so trailing whitespace may pass the edge, but
				// the row advances by full width; width 100 and content/full widths 40/45, 50/55,
				// 30/30 give rows [40/45, 50/55] (45 + 50 = 95 fits, row at 100) and [30/30].
				if (currentWidth + group.getContentWidth() <= size.getWidth()) {
					currentWidth += group.getWidth();
					currentGroups.addItem(group);
				} else {
					if (currentGroups.size() > 0) {
						// Flushes the current row and starts the next one with this group; if its
						// full width fits, the next group is tried.
						result.addItem(LineGroup.concatItems(currentGroups));
						currentWidth = 0;
						currentGroups.clear();
						currentWidth += group.getWidth();
						currentGroups.addItem(group);
						if (currentWidth <= size.getWidth()) {
							continue;
						}
					}
	
					// A group still too wide for an empty row is split, each piece becoming its
					// own row; the row just begun with it is discarded below so the group is not
					// emitted twice.
					Iterator<LineGroup> splitIterator = LineGroup.splitToFit(group, size).iterator();
					try {
						while (splitIterator.hasNext()) {
							LineGroup processedGroup = splitIterator.next();
							// Each piece is wrapped in a one-element list only to reuse
							// concatItems.
							List<LineGroup> newSegment = new List<LineGroup>();
							newSegment.addItem(processedGroup);
							result.addItem(LineGroup.concatItems(newSegment));
						}
					} finally {
						if (TypeHelper.isInstanceOf(splitIterator, IDisposable.class))
							((IDisposable) splitIterator).dispose();
					}
	
					// After a split the next group starts a fresh row of width 0.
					currentGroups.clear();
					currentWidth = 0;
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	
		// The last, still open row is flushed.
		if (currentGroups.size() > 0) {
			result.addItem(LineGroup.concatItems(currentGroups));
			currentGroups.clear();
		}
	
		return result;
    }

    private static int countSeparatorsFrom(final List<TextLine> lines, int from) {
		// Counts whitespace chunks starting at index from, up to the first non-whitespace chunk or
		// the end of the list.
		for (int i = from; i < lines.size(); i++)
			if (!TextHelper.isWhitespace(lines.get_Item(i)))
				return i - from;
	
		return lines.size() - from;
    }

    private boolean isBoundary(int runIndex) {
		// A run that options cannot supply counts as wrappable.
		if (this.options.getRun(runIndex) == null)
			return true;
	
		return !this.options.getRun(runIndex).isNoWrap();
    }

    private boolean isGroupBoundary(int index) {
		// True where getRunIndex differs between index and index + 1, that is, a run change
		// follows this chunk.
		return this.options.getRunIndex(index) != this.options.getRunIndex(index + 1);
    }

    private List<List<TextLine>> splitLine(List<TextLine> line, int offset, Size size) {
		List<TextLine> trimmed = TextHelper.trimTrailingWhitespace(line);
		List<List<TextLine>> result = new List<List<TextLine>>();
		if (line.size() <= 1) {
			result.addItem(line);
			return result;
		}
	
		int acc = 0;
		int lastWrap = offset;
		int startOffset = offset;
		for (int i = 0; i < trimmed.size(); i++) {
			int globalIndex = offset + i;
			TextLine chunk = trimmed.get_Item(i);
			acc += chunk.getRoundedWidth();
			if (acc > size.getWidth()) {
				if (this.options.getRun(globalIndex) == null)
					continue;
	
				if (!this.options.getRun(globalIndex).isNoWrap()) {
					List<TextLine> initial = trimmed.getRange(0, i); // Left side, keep
					trimmed.removeRange(0, i);
					List<List<TextLine>> splitLines = this.splitLine(trimmed, globalIndex, size.Clone()); // Right side, split
					result.addItem(initial);
					result.addRange(splitLines);
					return result;
				}
	
				if (lastWrap != offset) {
					int leftLen = lastWrap - startOffset + 1;
					List<TextLine> initial = trimmed.getRange(0, leftLen); // Left side, keep
					trimmed.removeRange(0, leftLen);
					if (trimmed.size() == 0)
						continue;
	
					List<List<TextLine>> splitLines = this.splitLine(trimmed, offset + leftLen, size.Clone()); // Right side, split
					result.addItem(initial);
					result.addRange(splitLines);
					return result;
				}
			}
	
			if (this.isGroupBoundary(globalIndex) && (acc <= size.getWidth() || (acc > size.getWidth() && lastWrap == offset)))
				lastWrap = globalIndex;
		}
	
		result.addItem(line);
	
		return result;
    }
}

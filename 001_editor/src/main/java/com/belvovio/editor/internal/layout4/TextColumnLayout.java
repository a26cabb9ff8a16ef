/*
 * Lays out a block of text as lines spread over columns, and computes a rectangle for each line
 * and the overall size. The constructor normalises and measures the body, splits it on line feeds,
 * and builds the column paths, either from a single resolved shape or as a default pair. It then
 * splits the lines among the columns and measures each line. The column geometry, the per-line
 * column index and the line rectangles share array positions, so getters taking a line index
 * return matching data.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RunFactory;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.SplitOptions;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.TextPart;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class TextColumnLayout {

	private String[] lines;
	private int[] columnIndexes;
	private int[] columnLineCounts;
	private float maxWidth;
	private RectF[] lineMetrics;
	private Path2[] columns;
	/**
	 * A packed size whose low 32 bits hold a float width read through Float.intBitsToFloat.
	 * computeMetrics repacks it with encodeSize.
	 */
	private long pageWidth;
	/**
	 * Picks the horizontal alignment in computeOffset: 1 centres a line, 3 aligns it to the far
	 * edge, and any other value places it at 0.
	 */
	private int mode;
	private boolean twoColumns;
	private ClusterContext measureContext;
	private boolean rightToLeft;

	TextColumnLayout(int groupMode, String body, ShapeResult resolvedShapes, long pageWidth, ClusterContext context,
					 boolean rtl) throws Exception {
		this.pageWidth = 0;
		mode = groupMode;
		measureContext = context;
		rightToLeft = rtl;
		body = BodyNormalizer.normalizeBody(body);
		this.pageWidth = StyleResolver2.measureWidth(body, measureContext, rightToLeft);
		lines = StringFormatter.split(body, (ControlChar.LF).toCharArray(), SplitOptions.REMOVE_EMPTY_ENTRIES);
		if (rightToLeft) {
			ArrayUtil2.reverse(lines);
		}

		// Only exactly one resolved shape supplies the column paths; zero shapes or several shapes
		// fall back to the default two-path layout.
		ShapeNode firstShape = resolvedShapes.getCount() == 1 ? (ShapeNode) resolvedShapes.get(0) : null;
		if (firstShape != null) {
			ColumnCollection columnCollection = RunFactory.createColumns(firstShape.getShapeData(), true);
			columns = new Path2[columnCollection.getCount()];
			for (int i = 0; i < columns.length; i++) {
				columns[i] = (Path2) columnCollection.getItems().get(i);
			}
		} else {
			// The low 32 bits of the packed size hold the width as float bits.
			columns = new Path2[2];
			columns[0] = new Path2();
			ListUtil.add(columns[0].getSegments(),
					new Geometry(0, PointFactory.create(Float.intBitsToFloat((int) pageWidth), 0.0f)));
			columns[1] = new Path2();
			ListUtil.add(columns[1].getSegments(),
					new Geometry(PointFactory.create(0.0f, UnitConverter.toPoints(pageWidth)),
							PointFactory.create(Float.intBitsToFloat((int) pageWidth), UnitConverter.toPoints(pageWidth))));
			twoColumns = true;
		}
		// The line counts must be computed first, because computeMetrics and computeLineOffset
		// read columnLineCounts.
		computeColumnLineCounts();
		computeMetrics();
	}

	final int getLineCount() {
		return lines.length;
	}

	/**
	 * An index past the end returns null, while a negative index still throws.
	 */
	final String getLine(int i) {
		if (i <= lines.length - 1) {
			return lines[i];
		}
		return null;
	}

	/**
	 * The argument is a line index, mapped to its column through columnIndexes. With an even
	 * number of paths they form start/end pairs, so a line in column 1 uses path 2 as its start
	 * and path 3 as its end; with an odd number, the same path serves as both start and end.
	 */
	final Path2 getColumnStart(int column) {
		if (columns.length % 2 == 0) {
			column = (columnIndexes[column] << 1);
		} else {
			column = columnIndexes[column];
		}
		return columns[column];
	}

	final Path2 getColumnEnd(int column) {
		if (columns.length % 2 == 0) {
			column = (columnIndexes[column] << 1) + 1;
		} else {
			column = columnIndexes[column];
		}
		return columns[column];
	}

	final RectF getLineMetric(int lineIndex) {
		return lineMetrics[lineIndex];
	}

	private int getFirstColumnLineCount() {
		if (columnLineCounts.length == 0) {
			return 0;
		}
		return columnLineCounts[0];
	}

	/**
	 * Spreads lines as evenly as possible and gives the leftovers to the earliest columns. For
	 * example, 5 lines in 2 columns gives a base of 2 with 1 left over, so the counts are [3, 2].
	 */
	private void computeColumnLineCounts() {
		int lineCount = lines.length;
		int columnCount = columns.length % 2 == 0 ? columns.length / 2 : columns.length;
		int extraLines = lineCount % columnCount;
		int linesInColumn = (lineCount - extraLines) / columnCount;
		columnLineCounts = new int[columnCount];
		for (int i = 0; i < columnLineCounts.length; i++) {
			columnLineCounts[i] = linesInColumn;
			if (extraLines > 0) {
				columnLineCounts[i]++;
				extraLines--;
			}
		}
	}

	private void computeMetrics() {
		maxWidth = 0.0f;
		int startLine = 0;
		int width = 0;
		columnIndexes = new int[lines.length];
		lineMetrics = new RectF[lines.length];

		float x = 0.0f;
		// Starts at the lowest float so the first line always sets maxX.
		float maxX = -3.40282347E+38f;
		for (int i = 0; i < lines.length; i++) {
			lines[i] = normalizeLine(lines[i]);
			// The counter named width is the current column; it advances once i passes the last
			// line allotted to that column.
			if (i > startLine + columnLineCounts[width] - 1) {
				startLine += columnLineCounts[width];
				width++;
			}

			columnIndexes[i] = width;
			long lineSizeFix = StyleResolver2.measureWidth(lines[i], measureContext, rightToLeft);
			x = computeLineOffset(i, x, lineSizeFix);
			if (maxX < x) {
				maxX = x;
			}

            // The horizontal position comes from the mode-based offset of the line's width, and
            // the vertical position from computeLineOffset.
            lineMetrics[i] = new RectF(PointFactory.create(computeOffset(Float.intBitsToFloat((int) lineSizeFix)), x), lineSizeFix);
			if (maxWidth < lineMetrics[i].getWidth()) {
				maxWidth = lineMetrics[i].getWidth();
			}
		}
        // The packed float width is kept and paired with the largest vertical offset plus the
        // context margin.
        pageWidth = UnitConverter.encodeSize(Float.intBitsToFloat((int) pageWidth), maxX + measureContext.getMargin());
	}

	/**
	 * Splits a line into direction runs and reverses the text of right-to-left runs. Whether parts
	 * are appended or prepended is fixed by the first part that lands in an empty builder. For
	 * example, an RTL part "ab" followed by "cd" gives "ba" and then "cdba".
	 */
	private static String normalizeLine(String line) {
		StringBuilder builder = new StringBuilder();
		boolean isRtlParagraph = WordSplitter.detectDirection(line);
		boolean rtl = false;

		TextPart[] parts = WordSplitter.split(line, isRtlParagraph);
		for (TextPart part : parts) {
			if (builder.length() == 0) {
				rtl = part.isRtl();
			}

			line = (new TextRunIterator3(new String[]{part.getText()})).getCurrentText();
            if (part.isRtl()) {
                line = reverseString(line);
            }

            if (rtl) {
                builder.insert(0, line);
            } else {
                MapUtil.appendString(builder, line);
            }
        }
        return builder.toString();
	}

	private static String reverseString(String s) {
		char[] chars = s.toCharArray();
		ArrayUtil2.reverseRange(chars, 0, chars.length);
		return new String(chars);
	}

	/**
	 * With a width of 100 and a size of 40, mode 1 returns 30 and mode 3 returns 60.
	 */
	private float computeOffset(float size) {
		switch (mode) {
			case 1:
				return (Float.intBitsToFloat((int) pageWidth) - size) / 2.0f;
			case 3:
				return Float.intBitsToFloat((int) pageWidth) - size;
		}
		return 0;
	}

	/**
	 * The first line of a column starts at 0, or at half a line when that column holds a single
	 * line and the first column holds more. Each later line adds (first column count - 1) / (this
	 * column count - 1) line heights to the previous position. So with counts [3, 2], the second
	 * column's lines are two heights apart and span the same height as the first column.
	 */
	private float computeLineOffset(int position, float y, long width) {
		int linesInFirstColumn = getFirstColumnLineCount();
		int lineColumnIndex = columnIndexes[position];
		boolean isNewColumn = true;
		if (position != 0 && columnIndexes[position] == columnIndexes[position - 1]) {
			isNewColumn = false;
		}

		return isNewColumn
				? (columnLineCounts[lineColumnIndex] == 1 && linesInFirstColumn > 1
						? UnitConverter.toPoints(width) * 0.5f
						: 0.0f)
				: y + (float) (linesInFirstColumn - 1) / (columnLineCounts[lineColumnIndex] - 1) * UnitConverter
						.toPoints(width);
	}

	final boolean hasTwoColumns() {
		return twoColumns;
	}

	final long getPageWidth() {
		return pageWidth;
	}

	final float getMaxWidth() {
		return maxWidth;
	}

	/**
	 * This counts paths, not columns, so it is twice the column count when the paths form
	 * start/end pairs.
	 */
	final int getColumnCount() {
		return columns.length;
	}
}

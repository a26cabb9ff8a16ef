/*
 * Holds a table's ruling lines as untyped objects and cleans and queries them; each line's Left,
 * Right, Top, Bottom, color and isUnderline are read and written by name through ValueConverter.
 * mergeLines is the cleanup pass: it drops near-duplicate lines, snaps neighbouring lines to
 * shared coordinates, then joins overlapping or nearly touching segments. That pass edits line
 * objects in place and removes absorbed lines from the two lists. The query methods then test or
 * collect lines against cells (IntersectingBox) or raw coordinate ranges, for example whether a
 * line runs between two cells. A larger Top is treated as higher: getTopmostLine picks the largest
 * Top, and vertical lengths are Top minus Bottom. getMember, setMember and invokeMember expose the
 * lists and methods to callers that work by string name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.lines;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.pdf.internal.layout.IntersectingBox;
import com.belvovio.editor.internal.pdf.internal.layout.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;

/**
 * Both lists are shared mutable state: the getters and getMember hand out the lists themselves,
 * and the merge and removal steps change the line objects held in them.
 */
public class TableLines extends BaseObject {

	public static double snapTolerance = 0.17d;
	/**
	 * Shared by every instance. A y overlap of -mergeGapY or more still counts, so with the
	 * default 2, lines up to 2 units apart in y are aligned or merged. It is read by
	 * alignHorizontalLinesByTop and by both merge methods.
	 */
	public static int mergeGapY = 2;
	/**
	 * Shared by every instance; the x counterpart of mergeGapY, read by mergeVerticalLines and
	 * mergeHorizontalLines. alignVerticalLinesByLeft uses a fixed 1 instead.
	 */
	public static int mergeGapX = 2;
	/**
	 * Elements are arbitrary objects that expose Left, Right, Top and Bottom as named doubles,
	 * plus color and, for horizontal lines, isUnderline.
	 */
	public ObjectList<Object> verticalLines;
	public ObjectList<Object> horizontalLines;

	/**
	 * Leaves both lists null. initLines or setMember must set them before any instance method that
	 * reads them is called.
	 */
	public TableLines(Context context) {
	}

	/**
	 * Starts with two empty lists, so instances built this way can take lines right away.
	 */
	public TableLines() {
		initLines(this);
	}

	protected static void initLines(TableLines lines) {
		lines.verticalLines = new ObjectList<Object>();
		lines.horizontalLines = new ObjectList<Object>();
	}

	/**
	 * With a cell, this is true when y lies in the closed range from cell.left to cell.right:
	 * min(y, right) - max(y, left) is non-negative only when left <= y <= right. The ends are then
	 * ignored.
	 */
	public static boolean isYOverlapping(double y, IntersectingBox cell, Object topEnd, Object bottomEnd) {
		if (cell != null) {
			double max = Math.min(y, cell.right);
			double min = Math.max(y, cell.left);
			return max - min >= 0;
		}
		// Without a cell, the two ends may come in either order because max and min put them in
		// order. For y=5 with ends 8 and 2, min(5,8)=5 and max(5,2)=5, so 0 >= 0 is true. For y=9
		// the result is 8-9=-1, which is false.
		double max = Math.min(y, Math.max(ValueConverter.toDouble(topEnd), ValueConverter.toDouble(bottomEnd)));
		double min = Math.max(y, Math.min(ValueConverter.toDouble(topEnd), ValueConverter.toDouble(bottomEnd)));
		return max - min >= 0;
	}

	/**
	 * The same closed-range test as isYOverlapping, but a given cell supplies cell.bottom and
	 * cell.top as the ends. bigHorizontalLinesBetween uses this form to ask whether a y value
	 * falls inside a cell's height.
	 */
	public static boolean isXOverlapping(double x, IntersectingBox cell, Object leftEnd, Object rightEnd) {
		if (cell != null) {
			double max = Math.min(x, cell.top);
			double min = Math.max(x, cell.bottom);
			return max - min >= 0;
		}
		double max = Math.min(x, Math.max(ValueConverter.toDouble(leftEnd), ValueConverter.toDouble(rightEnd)));
		double min = Math.max(x, Math.min(ValueConverter.toDouble(leftEnd), ValueConverter.toDouble(rightEnd)));
		return max - min >= 0;
	}

	/**
	 * True only when the line's Left lies strictly inside the horizontal gap between the two
	 * cells. With cells spanning 0..10 and 20..30, the gap is (10, 20), so Left 15 passes and Left
	 * 10 or 20 fails. If the cells overlap in x, no Left can pass.
	 */
	public static boolean isVerticalLineBetween(Object verticalLine, IntersectingBox cell, IntersectingBox secondCell,
												 boolean considerEqual) {
		if (ValueConverter.getDouble(verticalLine, "Left", true) > Math.min(cell.right, secondCell.right)) {
			return ValueConverter.getDouble(verticalLine, "Left", true) < Math.max(cell.left, secondCell.left);
		}
		return false;
	}

	/**
	 * Returns null for an empty list. On equal Left values the earlier line is kept, because only
	 * a strictly smaller Left replaces the current pick.
	 */
	public static Object getLeftmostLine(ObjectList<Object> lines) {
		Object result = null;
		for (Object line : lines) {
			if (result == null) {
				result = line;
				continue;
			}
			if (ValueConverter.getDouble(line, "Left", true) < ValueConverter.getDouble(result, "Left", true)) {
				result = line;
			}
		}
		return result;
	}

	/**
	 * Compares Left, not Right, so it picks the line that starts furthest right. Ties keep the
	 * earlier line and an empty list gives null.
	 */
	public static Object getRightmostLine(ObjectList<Object> lines) {
		Object result = null;
		for (Object line : lines) {
			if (result == null) {
				result = line;
				continue;
			}
			if (ValueConverter.getDouble(line, "Left", true) > ValueConverter.getDouble(result, "Left", true)) {
				result = line;
			}
		}
		return result;
	}

	/**
	 * Picks the largest Top, the highest line under the class's upward-y convention. Ties keep the
	 * earlier line.
	 */
	public static Object getTopmostLine(ObjectList<Object> lines) {
		Object result = null;
		for (Object line : lines) {
			if (result == null) {
				result = line;
				continue;
			}
			if (ValueConverter.getDouble(line, "Top", true) > ValueConverter.getDouble(result, "Top", true)) {
				result = line;
			}
		}
		return result;
	}

	/**
	 * Tracks the smallest Top seen so far, but the end check runs after every step, including the
	 * first. As soon as the current pick's Bottom is at or above box.bottom, the loop stops, so
	 * the result depends on list order and may be the very first line. box is read only once a
	 * line is seen, so an empty list returns null without touching it.
	 */
	public static Object getBottommostLine(TableCell box, ObjectList<Object> lines) {
		Object result = null;
		for (Object line : lines) {
			if (result == null) {
				result = line;
			} else if (ValueConverter.getDouble(line, "Top", true) < ValueConverter.getDouble(result, "Top", true)) {
				result = line;
			}
			// stop as soon as the candidate reaches the bottom of the box
			if (box.bottom <= ValueConverter.getDouble(result, "Bottom", true)) {
				break;
			}
		}
		return result;
	}

	/**
	 * The comparator is created on first use and cached in LeftComparator.instance, so every later
	 * sort reuses one object. The three sorts below follow the same pattern with their own
	 * comparator classes.
	 */
	public static void sortByLeft(ObjectList<Object> lines) {
		lines.sort(LeftComparator.instance != null ? LeftComparator.instance
				: (LeftComparator.instance = new LeftComparator()));
	}

	public static void sortByTop(ObjectList<Object> lines) {
		lines.sort(TopComparator.instance != null ? TopComparator.instance
				: (TopComparator.instance = new TopComparator()));
	}

	public static void sortByRight(ObjectList<Object> lines) {
		lines.sort(RightComparator.instance != null ? RightComparator.instance
				: (RightComparator.instance = new RightComparator()));
	}

	public static void sortByBottom(ObjectList<Object> lines) {
		lines.sort(BottomComparator.instance != null ? BottomComparator.instance
				: (BottomComparator.instance = new BottomComparator()));
	}

	/**
	 * Appends without any check, so duplicates and overlapping lines stay until mergeLines runs.
	 */
	public void addVerticalLine(Object lineItem) {
		verticalLines.add(lineItem);
	}

	public void addHorizontalLine(Object lineItem) {
		horizontalLines.add(lineItem);
	}

	/**
	 * Returns the live list. Callers that change it change this object's state, and later merges
	 * and removals show up in it.
	 */
	public ObjectList<Object> getVerticalLines() {
		return verticalLines;
	}

	public ObjectList<Object> getHorizontalLines() {
		return horizontalLines;
	}

	/**
	 * Overlap length along x: the smaller Right minus the larger Left. Segments 0..10 and 8..20
	 * give 10-8=2. Segments 0..10 and 13..20 give 10-13=-3, so a negative result is the size of
	 * the gap. Callers add a slack such as mergeGapX to accept small gaps.
	 */
	public double intersectByXInPixels(Object sourceLine, Object lineToIntersect) {
		double minRight = Math.min(ValueConverter.getDouble(sourceLine, "Right", true),
				ValueConverter.getDouble(lineToIntersect, "Right", true));
		double maxLeft = Math.max(ValueConverter.getDouble(sourceLine, "Left", true),
				ValueConverter.getDouble(lineToIntersect, "Left", true));
		return minRight - maxLeft;

	}

	public double intersectByYInPixels(Object sourceLine, Object lineToIntersect) {
		double minSourceY = Math.max(ValueConverter.getDouble(sourceLine, "Top", true),
				ValueConverter.getDouble(sourceLine, "Bottom", true));
		double minLineY = Math.max(ValueConverter.getDouble(lineToIntersect, "Top", true),
				ValueConverter.getDouble(lineToIntersect, "Bottom", true));
		double maxSourceY = Math.min(ValueConverter.getDouble(sourceLine, "Top", true),
				ValueConverter.getDouble(sourceLine, "Bottom", true));
		double maxLineY = Math.min(ValueConverter.getDouble(lineToIntersect, "Top", true),
				ValueConverter.getDouble(lineToIntersect, "Bottom", true));
		return Math.min(minSourceY, minLineY) - Math.max(maxSourceY, maxLineY);
	}

	/**
	 * The same overlap sum as intersectByYInPixels, taken against the box's top and bottom.
	 * Touching counts: an overlap of exactly 0 returns true.
	 */
	public boolean isIntersectByY(Object sourceLine, IntersectingBox box) {
		double minSourceY = Math.max(ValueConverter.getDouble(sourceLine, "Top", true),
				ValueConverter.getDouble(sourceLine, "Bottom", true));
		double minLineY = Math.max(box.top, box.bottom);
		double maxSourceY = Math.min(ValueConverter.getDouble(sourceLine, "Top", true),
				ValueConverter.getDouble(sourceLine, "Bottom", true));
		double maxLineY = Math.min(box.top, box.bottom);
		return Math.min(minSourceY, minLineY) - Math.max(maxSourceY, maxLineY) >= 0;
	}

	/**
	 * Returns the x overlap length between the line and the box, with either end order accepted.
	 * bigHorizontalLinesBetween compares this with getWidth() to tell whether a line covers a
	 * whole cell.
	 */
	public double intersectByX(Object sourceLine, IntersectingBox box) {
		double minSourceY = Math.max(ValueConverter.getDouble(sourceLine, "Right", true),
				ValueConverter.getDouble(sourceLine, "Left", true));
		double minLineY = Math.max(box.right, box.left);
		double maxSourceY = Math.min(ValueConverter.getDouble(sourceLine, "Right", true),
				ValueConverter.getDouble(sourceLine, "Left", true));
		double maxLineY = Math.min(box.right, box.left);
		return Math.min(minSourceY, minLineY) - Math.max(maxSourceY, maxLineY);
	}

	/**
	 * True when the line's Bottom lies strictly inside the span from the lower of the two bottoms
	 * to the higher of the two tops. Cells 100..80 and 80..60 accept a Bottom strictly between 60
	 * and 100.
	 */
	public boolean isHorizontalLineBetween(Object horizontalLine, IntersectingBox cell, IntersectingBox secondCell) {
		if (ValueConverter.getDouble(horizontalLine, "Bottom", true) > Math.min(cell.bottom, secondCell.bottom)) {
			return ValueConverter.getDouble(horizontalLine, "Bottom", true) < Math.max(cell.top, secondCell.top);
		}
		return false;
	}

	/**
	 * A line is kept when it meets both cells in y (touching counts) and its Left sits strictly in
	 * the x gap between them. Lines come back in list order, and the result is a new list.
	 */
	public ObjectList<Object> verticalLinesBetween(IntersectingBox cell, IntersectingBox secondCell,
			boolean considerEqual) {
		ObjectList<Object> result = new ObjectList<Object>();
		for (Object verticalLine : new ObjectList<Object>(this.verticalLines)) {
			if (isIntersectByY(verticalLine, cell) && isIntersectByY(verticalLine, secondCell)
					&& isVerticalLineBetween(verticalLine, cell, secondCell, considerEqual)) {
				result.add(verticalLine);
			}
		}
		return result;
	}

	/**
	 * Parameter names are used only as positions. A line matches when its Left lies between the
	 * first and second arguments, and its span from Bottom to Top contains the third or the fourth
	 * argument. The method returns true on the first match.
	 */
	public boolean isVerticalLinesInsideBox(double x, double top, double bottom, double x2) {
		for (Object verticalLine : new ObjectList<Object>(this.verticalLines)) {
			if (isYOverlapping(ValueConverter.getDouble(verticalLine, "Left", true), null, x, top)
					&& (isXOverlapping(bottom, null, ValueConverter.getDouble(verticalLine, "Bottom", true),
							ValueConverter.getDouble(verticalLine, "Top", true))
							|| isXOverlapping(x2, null, ValueConverter.getDouble(verticalLine, "Bottom", true),
									ValueConverter.getDouble(verticalLine, "Top", true)))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A line matches when it reaches from at most x to at least x2, with Top <= top and Bottom >=
	 * bottom, so it sits inside the band from bottom to top. The method returns true on the first
	 * match and has no tolerance.
	 */
	public boolean isHorizontalLinesInsideArea(double x, double x2, double top, double bottom) {
		for (Object horizontalLine : new ObjectList<Object>(this.horizontalLines)) {
			if (ValueConverter.getDouble(horizontalLine, "Left", true) <= x
					&& ValueConverter.getDouble(horizontalLine, "Right", true) >= x2
					&& ValueConverter.getDouble(horizontalLine, "Top", true) <= top
					&& ValueConverter.getDouble(horizontalLine, "Bottom", true) >= bottom) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The same containment as isHorizontalLinesInsideArea, but with 1 unit of slack on Left, Right
	 * and Top and none on Bottom. A line with Left 99.5 still covers x=100. isUnderline is cast to
	 * Boolean, so a value of any other type throws ClassCastException.
	 */
	public ObjectList<Object> getHorizontalLinesInsideArea(double x, double x2, double top, double bottom,
			boolean addUnderLine) {
		ObjectList<Object> result = new ObjectList<Object>();
		for (Object horizontalLine : new ObjectList<Object>(this.horizontalLines)) {
			// underlines (when requested) and transparent lines are skipped
			if ((ValueConverter.toBoolean(addUnderLine) && ValueConverter
					.toBoolean((Boolean) ValueConverter.getValue(horizontalLine, "isUnderline", true)))
					|| ValueConverter.areEqual(
							ValueConverter.asString(ValueConverter.getValue(horizontalLine, "color", true)),
							ArgbColor2.TRANSPARENT_HEX)) {
				continue;
			} else if (ValueConverter.getDouble(horizontalLine, "Left", true) - 1 <= x
					&& ValueConverter.getDouble(horizontalLine, "Right", true) + 1 >= x2
					&& ValueConverter.getDouble(horizontalLine, "Top", true) <= top + 1
					&& ValueConverter.getDouble(horizontalLine, "Bottom", true) >= bottom) {
				result.add(horizontalLine);
			}
		}
		return result;
	}

	/**
	 * Parameter names are used only as positions. A line matches when its Left and Right lie
	 * within the first two arguments and its span from Bottom to Top contains the third. The
	 * method iterates verticalLines directly and does not change it.
	 */
	public ObjectList<Object> getVerticalLinesIntesectLine(double top, double bottom, double height) {
		ObjectList<Object> result = new ObjectList<Object>();
		for (Object verticalLine : this.verticalLines) {
			if (ValueConverter.getDouble(verticalLine, "Left", true) >= top
					&& ValueConverter.getDouble(verticalLine, "Right", true) <= bottom
					&& ValueConverter.getDouble(verticalLine, "Top", true) >= height
					&& ValueConverter.getDouble(verticalLine, "Bottom", true) <= height) {
				result.add(verticalLine);
			}
		}
		return result;
	}

	/**
	 * Loose containment: each bound has 1 unit of slack, except Bottom, which may exceed the
	 * fourth argument by up to 7.
	 */
	public ObjectList<Object> getVerticalLinesInsideArea(double top, double bottom, double x, double x2) {
		ObjectList<Object> innerLines = new ObjectList<Object>();
		for (Object verticalLine : this.verticalLines) {
			if (ValueConverter.getDouble(verticalLine, "Left", true) >= top - 1
					&& ValueConverter.getDouble(verticalLine, "Right", true) - 1 <= bottom
					&& ValueConverter.getDouble(verticalLine, "Top", true) >= x - 1
					&& ValueConverter.getDouble(verticalLine, "Bottom", true) - 7 <= x2) {
				innerLines.add(verticalLine);
			}
		}
		return innerLines;
	}

	/**
	 * The loop variable is called verticalLine but walks horizontalLines. A line is collected only
	 * when it covers both cells' full width and its Bottom lies between them in y, and then one of
	 * two placement tests below must also pass.
	 */
	public ObjectList<Object> bigHorizontalLinesBetween(IntersectingBox cell, IntersectingBox secondCell) {
		ObjectList<Object> bigLines = new ObjectList<Object>();
		for (Object verticalLine : new ObjectList<Object>(this.horizontalLines)) {
			// Exact floating-point equality, so the line's x overlap must equal each cell's
			// getWidth() with no tolerance.
			boolean isBigLine = secondCell.getWidth() == intersectByX(verticalLine, secondCell)
					&& cell.getWidth() == intersectByX(verticalLine, cell);
			if (isBigLine && isHorizontalLineBetween(verticalLine, cell, secondCell)) {
				// This branch is taken when intersectByYInPercents returns a value strictly
				// between 0 and 40. Both cells must be TableCell instances, or the casts throw
				// ClassCastException.
				if (secondCell.intersectByYInPercents((TableCell) cell) > 0
						&& secondCell.intersectByYInPercents((TableCell) cell) < 40) {
					// The pixel overlap widens the accepted range on both sides. With cell.top
					// 100, secondCell.bottom 60 and an overlap of 5, a Bottom strictly between 55
					// and 105 is accepted.
					double intersect = secondCell.intersectByYInPixels((TableCell) cell);
					if (cell.top + intersect > ValueConverter.getDouble(verticalLine, "Bottom", true)
							&& secondCell.bottom - intersect < ValueConverter.getDouble(verticalLine, "Bottom", true)) {
						bigLines.add(verticalLine);
					}
				} else if (!isXOverlapping(ValueConverter.getDouble(verticalLine, "Bottom", true), cell, null, null)
						&& !isXOverlapping(ValueConverter.getDouble(verticalLine, "Bottom", true), secondCell, null, null)) {
					// Otherwise the line is kept only when its Bottom lies outside both cells'
					// closed top-to-bottom ranges, so a line that crosses either cell is rejected.
					bigLines.add(verticalLine);
				}
			}
		}
		return bigLines;
	}

	/**
	 * After sorting by Left, each line is compared with the one just before it. If their x ranges
	 * overlap, or are at most 1 apart, the current line takes that line's Left and Right.
	 */
	public void alignVerticalLinesByLeft() {
		sortByLeft(verticalLines);
		Object minItem = null;
		for (Object verticalLine : new ObjectList<Object>(this.verticalLines)) {
			if (minItem != null) {
				if (intersectByXInPixels(minItem, verticalLine) + 1 >= 0) {
					ValueConverter.setDouble(verticalLine, "Left", ValueConverter.getDouble(minItem, "Left", true));
					ValueConverter.setDouble(verticalLine, "Right", ValueConverter.getDouble(minItem, "Right", true));
				}
			}
			// minItem takes the current line after it may have been snapped, so a run of lines
			// each within 1 of the next all end up at the first line's x.
			minItem = verticalLine;
		}
	}

	/**
	 * The y counterpart of alignVerticalLinesByLeft. It sorts by Top and copies the previous
	 * line's Top and Bottom when the y gap is at most mergeGapY. It also chains through runs, and
	 * x is not checked.
	 */
	public void alignHorizontalLinesByTop() {
		sortByTop(horizontalLines);
		Object minItem = null;
		for (Object horizontalLine : new ObjectList<Object>(this.horizontalLines)) {
			if (minItem != null) {
				if (intersectByYInPixels(minItem, horizontalLine) + mergeGapY >= 0) {
					ValueConverter.setDouble(horizontalLine, "Bottom", ValueConverter.getDouble(minItem, "Bottom", true));
					ValueConverter.setDouble(horizontalLine, "Top", ValueConverter.getDouble(minItem, "Top", true));
				}
			}
			minItem = horizontalLine;
		}
	}

	/**
	 * index is the surviving line that absorbs later ones. Each line in sorted order is tested
	 * against it: if the gaps are within mergeGapX in x and mergeGapY in y, the survivor's span
	 * grows and the line is removed from verticalLines. The survivor keeps its own Left and Right,
	 * which is why mergeLines aligns first.
	 */
	public void mergeVerticalLines() {
		sortByLeft(verticalLines);
		Object index = null;
		for (Object verticalLine : new ObjectList<Object>(this.verticalLines)) {
			if (index != null) {
				if (intersectByXInPixels(index, verticalLine) + mergeGapX >= 0) {
					if (intersectByYInPixels(index, verticalLine) + mergeGapY >= 0) {
						ValueConverter.setDouble(index, "Top",
								Math.max(ValueConverter.getDouble(verticalLine, "Top", true),
										ValueConverter.getDouble(index, "Top", true)));
						ValueConverter.setDouble(index, "Bottom",
								Math.min(ValueConverter.getDouble(verticalLine, "Bottom", true),
										ValueConverter.getDouble(index, "Bottom", true)));
						// the merged line takes the color of the longer one
						if (!ValueConverter.areEqual(ValueConverter.asString(ValueConverter.getValue(index, "color", true)),
								ValueConverter.asString(ValueConverter.getValue(verticalLine, "color", true)))
								&& ValueConverter.getDouble(index, "Top", true) - ValueConverter.getDouble(index, "Bottom", true) < ValueConverter.getDouble(verticalLine, "Top", true) - ValueConverter.getDouble(verticalLine, "Bottom", true)) {
							ValueConverter.asString(ValueConverter.setValue(index, "color",
									ValueConverter.asString(ValueConverter.getValue(verticalLine, "color", true))));
						}
						// Removal targets verticalLines itself while the loop walks the new
						// ObjectList built from it. index stays put after a merge, so the next
						// line is compared with the grown survivor.
						verticalLines.remove(verticalLine);
						continue;
					}
				}
			}
			// A line that does not merge becomes the new survivor. Only lines that follow one
			// another in the sorted order can join, so a non-mergeable line in between ends a run.
			index = verticalLine;
		}
	}

	/**
	 * The horizontal counterpart of mergeVerticalLines. It sorts by Top, uses the same two gap
	 * tests, and widens the survivor to the smaller Left and the larger Right. The survivor's Top
	 * and Bottom are kept, as set by alignHorizontalLinesByTop.
	 */
	public void mergeHorizontalLines() {
		sortByTop(horizontalLines);
		Object index = null;
		for (Object horizontalLine : new ObjectList<Object>(this.horizontalLines)) {
			if (index != null) {
				if (intersectByXInPixels(index, horizontalLine) + mergeGapX >= 0) {
					if (intersectByYInPixels(index, horizontalLine) + mergeGapY >= 0) {
						ValueConverter.setDouble(index, "Right",
								Math.max(ValueConverter.getDouble(horizontalLine, "Right", true),
										ValueConverter.getDouble(index, "Right", true)));
						ValueConverter.setDouble(index, "Left",
								Math.min(ValueConverter.getDouble(horizontalLine, "Left", true),
										ValueConverter.getDouble(index, "Left", true)));
						// the merged line takes the color of the longer one
						if (!ValueConverter.areEqual(ValueConverter.asString(ValueConverter.getValue(index, "color", true)),
								ValueConverter.asString(ValueConverter.getValue(horizontalLine, "color", true)))
								&& ValueConverter.getDouble(index, "Right", true) - ValueConverter.getDouble(index, "Left", true) < ValueConverter.getDouble(horizontalLine, "Right", true) - ValueConverter.getDouble(horizontalLine, "Left", true)) {
							ValueConverter.asString(ValueConverter.setValue(index, "color",
									ValueConverter.asString(ValueConverter.getValue(horizontalLine, "color", true))));
						}
						// The absorbed line leaves horizontalLines. index stays on the survivor,
						// so later lines in the sorted order can keep extending it.
						horizontalLines.remove(horizontalLine);
						continue;
					}
				}
			}
			index = horizontalLine;
		}
	}

	/**
	 * Drops lines that almost exactly cover the line kept before them in Bottom order. A line goes
	 * when its x range touches or overlaps the kept one, the y overlap is at least its own length
	 * minus 2, and NumberUtils.equalsWithTolerance with tolerance 2 reports the two lengths as
	 * equal.
	 */
	public void removeInvisibleVerticalLines() {
		sortByBottom(verticalLines);
		Object index = null;
		for (Object verticalLine : new ObjectList<Object>(this.verticalLines)) {
			if (index == null) {
				index = verticalLine;
				continue;
			}
			if (intersectByXInPixels(index, verticalLine) >= 0) {
				if (intersectByYInPixels(index, verticalLine) >= ValueConverter.getDouble(verticalLine, "Top", true)
						- ValueConverter.getDouble(verticalLine, "Bottom", true) - 2) {
					if (NumberUtils.equalsWithTolerance(
							ValueConverter.getDouble(verticalLine, "Top", true) - ValueConverter.getDouble(verticalLine, "Bottom", true),
							ValueConverter.getDouble(index, "Top", true) - ValueConverter.getDouble(index, "Bottom", true), 2)) {
						verticalLines.remove(verticalLine);
						continue;
					}
				}
			}
			index = verticalLine;
		}
	}

	/**
	 * The horizontal counterpart: it sorts by Right, requires the y ranges to touch or overlap,
	 * and compares widths with x overlap and the same tolerance of 2.
	 */
	public void removeInvisibleHorizontalLines() {
		sortByRight(horizontalLines);
		Object index = null;
		for (Object horizontalLine : new ObjectList<Object>(this.horizontalLines)) {
			if (index == null) {
				index = horizontalLine;
				continue;
			}
			if (intersectByYInPixels(index, horizontalLine) >= 0) {
				if (intersectByXInPixels(index, horizontalLine) >= ValueConverter.getDouble(horizontalLine, "Right", true)
						- ValueConverter.getDouble(horizontalLine, "Left", true) - 2) {
					if (NumberUtils.equalsWithTolerance(
							ValueConverter.getDouble(horizontalLine, "Right", true) - ValueConverter.getDouble(horizontalLine, "Left", true),
							ValueConverter.getDouble(index, "Right", true) - ValueConverter.getDouble(index, "Left", true), 2)) {
						horizontalLines.remove(horizontalLine);
						continue;
					}
				}
			}
			index = horizontalLine;
		}
	}

	/**
	 * Order matters. Near-duplicates are dropped first. Vertical lines are then aligned and merged
	 * before horizontal ones, and alignment comes before each merge so that absorbed lines already
	 * share the survivor's coordinates on the axis the merge keeps. Each step re-sorts its list
	 * itself.
	 */
	public void mergeLines() {
		removeInvisibleVerticalLines();
		removeInvisibleHorizontalLines();
		alignVerticalLinesByLeft();
		mergeVerticalLines();
		alignHorizontalLinesByTop();
		mergeHorizontalLines();
	}

	// Member lookup by name: fields are returned directly, methods as invokers
	@Override
	public Object getMember(String __name, boolean __invokeType, boolean __setter, boolean __explicit) {
		// Field and getter names return the lists themselves. Method names return a DynamicInvoker
		// bound to this object under the given name. A null or unknown name, including the static
		// helpers, goes to the base class.
		boolean useBase = true;
		if (__name != null) {
			switch (__name) {
			case "verticalLines":
				useBase = false;
				return verticalLines;

			case "add_VerticalLine":
				useBase = false;
				return new DynamicInvoker(this, "add_VerticalLine");

			// VerticalLines returns the list value at once, while get_VerticalLines returns an
			// invoker that yields it when invoked.
			case "VerticalLines":
				useBase = false;
				return getVerticalLines();

			case "alignVerticalLinesByLeft":
				useBase = false;
				return new DynamicInvoker(this, "alignVerticalLinesByLeft");

			case "get_VerticalLines":
				useBase = false;
				return new DynamicInvoker(this, "get_VerticalLines");

			case "mergeLines":
				useBase = false;
				return new DynamicInvoker(this, "mergeLines");

			case "getHorizontalLinesInsideArea":
				useBase = false;
				return new DynamicInvoker(this, "getHorizontalLinesInsideArea");

			case "horizontalLines":
				useBase = false;
				return horizontalLines;

			case "verticalLinesBetween":
				useBase = false;
				return new DynamicInvoker(this, "verticalLinesBetween");

			case "intersectByYInPixels":
				useBase = false;
				return new DynamicInvoker(this, "intersectByYInPixels");

			case "HorizontalLines":
				useBase = false;
				return getHorizontalLines();

			case "intersectByX":
				useBase = false;
				return new DynamicInvoker(this, "intersectByX");

			case "isHorizontalLineBetween":
				useBase = false;
				return new DynamicInvoker(this, "isHorizontalLineBetween");

			case "isHorizontalLinesInsideArea":
				useBase = false;
				return new DynamicInvoker(this, "isHorizontalLinesInsideArea");

			case "get_HorizontalLines":
				useBase = false;
				return new DynamicInvoker(this, "get_HorizontalLines");

			case "isVerticalLinesInsideBox":
				useBase = false;
				return new DynamicInvoker(this, "isVerticalLinesInsideBox");

			case "getVerticalLinesInsideArea":
				useBase = false;
				return new DynamicInvoker(this, "getVerticalLinesInsideArea");

			case "add_HorizontalLine":
				useBase = false;
				return new DynamicInvoker(this, "add_HorizontalLine");

			case "getVerticalLinesIntesectLine":
				useBase = false;
				return new DynamicInvoker(this, "getVerticalLinesIntesectLine");

			case "intersectByXInPixels":
				useBase = false;
				return new DynamicInvoker(this, "intersectByXInPixels");

			case "removeInvisibleHorizontalLines":
				useBase = false;
				return new DynamicInvoker(this, "removeInvisibleHorizontalLines");

			case "bigHorizontalLinesBetween":
				useBase = false;
				return new DynamicInvoker(this, "bigHorizontalLinesBetween");

			case "mergeHorizontalLines":
				useBase = false;
				return new DynamicInvoker(this, "mergeHorizontalLines");

			case "alignHorizontalLinesByTop":
				useBase = false;
				return new DynamicInvoker(this, "alignHorizontalLinesByTop");

			case "isIntersectByY":
				useBase = false;
				return new DynamicInvoker(this, "isIntersectByY");

			case "mergeVerticalLines":
				useBase = false;
				return new DynamicInvoker(this, "mergeVerticalLines");

			case "removeInvisibleVerticalLines":
				useBase = false;
				return new DynamicInvoker(this, "removeInvisibleVerticalLines");

			}
		}
		if (useBase)
			return super.getMember(__name, __invokeType, __setter, __explicit);
		else
			throw new NullPointerException();
	}

	/**
	 * Only the two list fields can be set by name. null is accepted and stored, and any other name
	 * goes to the base class.
	 */
	@Override
	public Object setMember(String __name, Object value, boolean __explicit) {
		boolean useBase = true;
		if (__name != null) {
			switch (__name) {
			case "verticalLines":
				useBase = false;
				// The cast checks only the raw ObjectList type at runtime, so a value of any other
				// class throws ClassCastException here. The element type is not checked.
				verticalLines = (ObjectList<Object>) value;
				return value;

			case "horizontalLines":
				useBase = false;
				horizontalLines = (ObjectList<Object>) value;
				return value;

			}
		}
		if (useBase)
			return super.setMember(__name, value, __explicit);
		else
			throw new NullPointerException();
	}

	/**
	 * Each name that getMember wraps in a DynamicInvoker has a case here. Arguments are taken by
	 * position, so too few arguments throw ArrayIndexOutOfBoundsException. Methods without a
	 * result return null.
	 */
	@Override
	public Object invokeMember(String __method, Object __args[]) {
		boolean useBase = true;
		if (__method != null) {
			switch (__method) {
			case "get_HorizontalLines":
				useBase = false;
				return getHorizontalLines();

			case "removeInvisibleHorizontalLines":
				useBase = false;
				removeInvisibleHorizontalLines();
				return null;

			case "intersectByXInPixels":
				useBase = false;
				return intersectByXInPixels(__args[0], __args[1]);

			case "getVerticalLinesIntesectLine":
				useBase = false;
				return getVerticalLinesIntesectLine(ValueConverter.toDouble(__args[0]), ValueConverter.toDouble(__args[1]), ValueConverter.toDouble(__args[2]));

			case "mergeLines":
				useBase = false;
				mergeLines();
				return null;

			case "isHorizontalLinesInsideArea":
				useBase = false;
				return isHorizontalLinesInsideArea(ValueConverter.toDouble(__args[0]), ValueConverter.toDouble(__args[1]), ValueConverter.toDouble(__args[2]), ValueConverter.toDouble(__args[3]));

			case "getHorizontalLinesInsideArea":
				useBase = false;
				// The fifth argument is cast to Boolean before conversion, so a value of another
				// type throws ClassCastException.
				return getHorizontalLinesInsideArea(ValueConverter.toDouble(__args[0]), ValueConverter.toDouble(__args[1]), ValueConverter.toDouble(__args[2]), ValueConverter.toDouble(__args[3]), ValueConverter.toBoolean((Boolean) __args[4]));

			case "mergeHorizontalLines":
				useBase = false;
				mergeHorizontalLines();
				return null;

			case "isIntersectByY":
				useBase = false;
				return isIntersectByY(__args[0], (IntersectingBox) __args[1]);

			case "add_HorizontalLine":
				useBase = false;
				addHorizontalLine(__args[0]);
				return null;

			case "getVerticalLinesInsideArea":
				useBase = false;
				return getVerticalLinesInsideArea(ValueConverter.toDouble(__args[0]), ValueConverter.toDouble(__args[1]), ValueConverter.toDouble(__args[2]), ValueConverter.toDouble(__args[3]));

			case "get_VerticalLines":
				useBase = false;
				return getVerticalLines();

			case "bigHorizontalLinesBetween":
				useBase = false;
				return bigHorizontalLinesBetween((IntersectingBox) __args[0], (IntersectingBox) __args[1]);

			case "removeInvisibleVerticalLines":
				useBase = false;
				removeInvisibleVerticalLines();
				return null;

			case "intersectByX":
				useBase = false;
				return intersectByX(__args[0], (IntersectingBox) __args[1]);

			case "mergeVerticalLines":
				useBase = false;
				mergeVerticalLines();
				return null;

			case "intersectByYInPixels":
				useBase = false;
				return intersectByYInPixels(__args[0], __args[1]);

			case "alignHorizontalLinesByTop":
				useBase = false;
				alignHorizontalLinesByTop();
				return null;

			case "verticalLinesBetween":
				useBase = false;
				return verticalLinesBetween((IntersectingBox) __args[0], (IntersectingBox) __args[1], ValueConverter.toBoolean((Boolean) __args[2]));

			case "isHorizontalLineBetween":
				useBase = false;
				return isHorizontalLineBetween(__args[0], (IntersectingBox) __args[1], (IntersectingBox) __args[2]);

			case "add_VerticalLine":
				useBase = false;
				addVerticalLine(__args[0]);
				return null;

			case "isVerticalLinesInsideBox":
				useBase = false;
				return isVerticalLinesInsideBox(ValueConverter.toDouble(__args[0]), ValueConverter.toDouble(__args[1]), ValueConverter.toDouble(__args[2]), ValueConverter.toDouble(__args[3]));

			case "alignVerticalLinesByLeft":
				useBase = false;
				alignVerticalLinesByLeft();
				return null;

			}
		}
		// Unmatched or null names are left to the base class.
		if (useBase)
			return super.invokeMember(__method, __args);
		else
			return null;
	}

	/**
	 * Only the four list names are reported, ahead of the base class's names. The method names
	 * that getMember resolves are not listed.
	 */
	@Override
	public void collectMemberNames(ObjectList<String> names) {
		names.add("horizontalLines");
		names.add("verticalLines");
		names.add("HorizontalLines");
		names.add("VerticalLines");
		super.collectMemberNames(names);
	}

}

/*
 * Holds a section's page setup as immutable-by-convention values for layout: from() converts a
 * SectionProperties into an ownerless instance, copyOf() gives an editable copy that keeps the
 * owner, and intern() swaps an owned instance for the first equal one already in the owner's
 * pageStyles. equals() and appendFields() cover the same fields, so two instances with the same
 * page setup hash and compare alike and can be shared. The setters only make sense before an
 * instance is shared, which is why copyOf exists: to change a shared setup, copy it, set the
 * fields, then intern the copy.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * The page setup of a section as the layout sees it: page size and margins in thousandths of a
 * point, columns, page borders and note numbering. Setters call checkMutable first; equal
 * instances with an owner are shared through the owner's pageStyles map.
 */
final class CellMetrics extends CachedHashable {
	/**
	 * Page width and height have no setters; only from() and copyOf() fill them, so
	 * getPreferredWidth changes only through the margin setters.
	 */
	private int width;
	private int height;
	private int topMargin;
	private int bottomMargin;
	private int leftMargin;
	private int rightMargin;
	private int alignment;
	private int sectionStart;
	private int layoutMode;
	private boolean suppressEndnotes;
	private int location;
	// Footnote position: 0 beneath the text, 1 at the bottom of the page.
	private int columnIndex;
	private int footnoteNumberStyle;
	private int footnoteRestartRule;
	private int footnoteStartNumber;
	private int endnoteNumberStyle;
	private int endnoteRestartRule;
	private int endnoteStartNumber;
	private int borderAppliesTo;
	private int borderDistanceFrom;
	private BorderSides2 sides;
	private int columnsCount;
	// Widths of the text columns, one per column.
	private int[] columns;
	private boolean rightAligned;
	private int indentStep;
	private boolean specialLayout;

	CellMetrics(ClonedObjectMaps owner) {
		super(owner);
		sides = new BorderSides2(owner, false);
		columns = new int[0];
	}

	/**
	 * Reads the layout values from the section's attributes. Twips become thousandths of a point
	 * (times 50).
	 */
	static CellMetrics from(SectionProperties props) {
		// Built with no owner, so intern() returns it unchanged and it is never placed in a
		// pageStyles map.
		CellMetrics result = new CellMetrics((ClonedObjectMaps) null);
		// Twips times 50 gives thousandths of a point because a point is 20 twips: a 12240-twip
		// page width becomes 612000, which is 612 points.
		result.width = props.getPageWidth() * 50;
		result.height = props.getPageHeight() * 50;
		result.topMargin = props.getTopMargin() * 50;
		result.bottomMargin = props.getBottomMargin() * 50;
		result.leftMargin = props.getLeftMargin() * 50;
		result.rightMargin = props.getRightMargin() * 50;
		result.alignment = props.getVerticalAlignment();
		result.sectionStart = props.getSectionStart();
		// Each of these casts expects fetchSectionAttr to yield an Integer for its key; a null
		// would throw when unboxed to int.
		result.layoutMode = (Integer) props.fetchSectionAttr(2430);
		result.suppressEndnotes = props.getSuppressEndnotes();
		// Endnote position: 0 at the end of the section, 3 at the end of the document.
		result.location = (Integer) props.fetchSectionAttr(2600);
		result.columnIndex = (Integer) props.fetchSectionAttr(2500);
		result.footnoteNumberStyle = (Integer) props.fetchSectionAttr(2530);
		result.footnoteStartNumber = (Integer) props.fetchSectionAttr(2520);
		result.footnoteRestartRule = (Integer) props.fetchSectionAttr(2510);
		result.endnoteNumberStyle = (Integer) props.fetchSectionAttr(2630);
		result.endnoteStartNumber = (Integer) props.fetchSectionAttr(2620);
		result.endnoteRestartRule = (Integer) props.fetchSectionAttr(2610);
		result.borderAppliesTo = props.getBorderAppliesTo();
		result.borderDistanceFrom = props.getBorderDistanceFrom();
		// Sides are indexed bottom 0, left 1, right 2, top 3.
		result.sides.setSide(0, toLine(props.getBorderBottom()));
		result.sides.setSide(1, toLine(props.getBorderLeft()));
		result.sides.setSide(2, toLine(props.getBorderRight()));
		result.sides.setSide(3, toLine(props.getBorderTop()));
		// Interning comes after all four setSide calls, so the lookup compares the finished set of
		// sides.
		result.sides = BorderSides2.intern(result.sides);
		result.columnsCount = props.getColumnsCount();
		// columnsCount keeps the raw count, while the array always has at least one width: a count
		// of 0 stores 0 here and a single-entry array.
		result.columns = columnWidths(props);
		// Bidi sections put the line numbers on the right of the text.
		result.rightAligned = props.getBidi();
		// The indent step is in twips like the page sizes, so it gets the same times-50
		// conversion.
		result.indentStep = (Integer) props.fetchSectionAttr(2400) * 50;
		// The first page of the section takes its own header and footer.
		result.specialLayout = props.getDifferentFirstPageHeaderFooter();
		return result;
	}

	private static BorderLineFormat toLine(Border border) {
		return BorderLineFormat.create(null, (float) border.getLineWidth(), border.getLineStyle(),
				border.getColorValue(), (float) border.getDistanceFromText(), false, false, border.getShadow(),
				border.getLineStyle() != 0);
	}

	// Equal columns share the width left after the spacing; otherwise each definition gives its own.
	private static int[] columnWidths(SectionProperties props) {
		// Clamping to 1 makes a section with no columns lay out as one column spanning the
		// available width.
		int count = Math.max(props.getColumnsCount(), 1);
		int[] widths = new int[count];
		// Falling back to equal widths when there are fewer definitions than columns keeps get(i)
		// inside the definitions: 3 columns with 2 definitions take the equal branch.
		if (props.isEqualColumnWidth() || props.getColumnDefinitions().getCount() < count) {
			// Integer division drops the remainder: 9361 available twips over 2 columns gives 4680
			// each, stored as 234000.
			int each = props.getColumnWidthAvailable(false) / count;
			for (int i = 0; i < count; i++) {
				widths[i] = each * 50;
			}
		} else {
			for (int i = 0; i < count; i++) {
				widths[i] = props.getColumnDefinitions().get(i).getWidth() * 50;
			}
		}
		return widths;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!this.hashEquals(obj)) {
			return false;
		}

		CellMetrics other = (CellMetrics) obj;
		// Compares exactly the fields appendFields feeds into the hash; a new field must be added
		// here, in appendFields and in copyOf, or equal setups stop being shared or unequal ones
		// get merged.
		return width == other.width && height == other.height && topMargin == other.topMargin
				&& bottomMargin == other.bottomMargin && leftMargin == other.leftMargin
				&& rightMargin == other.rightMargin && alignment == other.alignment
				&& sectionStart == other.sectionStart && layoutMode == other.layoutMode
				&& suppressEndnotes == other.suppressEndnotes && location == other.location
				&& columnIndex == other.columnIndex && footnoteNumberStyle == other.footnoteNumberStyle
				&& footnoteRestartRule == other.footnoteRestartRule
				&& footnoteStartNumber == other.footnoteStartNumber
				&& endnoteNumberStyle == other.endnoteNumberStyle
				&& endnoteRestartRule == other.endnoteRestartRule
				&& endnoteStartNumber == other.endnoteStartNumber && borderAppliesTo == other.borderAppliesTo
				&& borderDistanceFrom == other.borderDistanceFrom && MapUtil.areEqual(sides, other.sides)
				&& columnsCount == other.columnsCount && intArraysEqual(columns, other.columns)
				&& rightAligned == other.rightAligned && indentStep == other.indentStep
				&& specialLayout == other.specialLayout;
	}

	@Override
	protected final void appendFields() {
		// The append order fixes the hash input; equals does not depend on it, but reordering
		// changes every computed hash.
		appendInt(width);
		appendInt(height);
		appendInt(topMargin);
		appendInt(bottomMargin);
		appendInt(leftMargin);
		appendInt(rightMargin);
		appendInt(alignment);
		appendInt(sectionStart);
		appendInt(layoutMode);
		appendBoolean(suppressEndnotes);
		appendInt(location);
		appendInt(columnIndex);
		appendInt(footnoteNumberStyle);
		appendInt(footnoteRestartRule);
		appendInt(footnoteStartNumber);
		appendInt(endnoteNumberStyle);
		appendInt(endnoteRestartRule);
		appendInt(endnoteStartNumber);
		appendInt(borderAppliesTo);
		appendInt(borderDistanceFrom);
		appendObject(sides);
		appendInt(columnsCount);
		appendIntArray(columns);
		appendBoolean(rightAligned);
		appendInt(indentStep);
		appendBoolean(specialLayout);
	}

	/**
	 * A null argument becomes a fresh ownerless default, which, like any ownerless or frozen
	 * instance, is returned as is without touching a map.
	 */
	static CellMetrics intern(CellMetrics metrics) {
		if (metrics == null) {
			metrics = new CellMetrics((ClonedObjectMaps) null);
		}

		if (null == metrics.getOwner() || metrics.isFrozen()) {
			return metrics;
		}
		// The first equal instance stored wins; a later equal one is dropped, so callers must keep
		// the returned object rather than their argument.
		CellMetrics result = MapUtil.getValue(metrics.getOwner().pageStyles, metrics);
		if (result == null) {
			result = metrics;
			MapUtil.putValue(metrics.getOwner().pageStyles, metrics, result);
		}
		return result;
	}

	// An unfrozen copy with the same owner, so its setters can still be used.
	static CellMetrics copyOf(CellMetrics source) {
		// The copy takes the source's owner, so interning it later looks it up in the same
		// pageStyles map.
		CellMetrics result = new CellMetrics(source.getOwner());
		result.width = source.width;
		result.height = source.height;
		result.topMargin = source.topMargin;
		result.bottomMargin = source.bottomMargin;
		result.leftMargin = source.leftMargin;
		result.rightMargin = source.rightMargin;
		result.alignment = source.alignment;
		result.sectionStart = source.sectionStart;
		result.layoutMode = source.layoutMode;
		result.suppressEndnotes = source.suppressEndnotes;
		result.location = source.location;
		result.columnIndex = source.columnIndex;
		result.footnoteNumberStyle = source.footnoteNumberStyle;
		result.footnoteRestartRule = source.footnoteRestartRule;
		result.footnoteStartNumber = source.footnoteStartNumber;
		result.endnoteNumberStyle = source.endnoteNumberStyle;
		result.endnoteRestartRule = source.endnoteRestartRule;
		result.endnoteStartNumber = source.endnoteStartNumber;
		result.borderAppliesTo = source.borderAppliesTo;
		result.borderDistanceFrom = source.borderDistanceFrom;
		// The sides object is referenced, not copied, so the copy and the source share one
		// BorderSides2.
		result.sides = source.sides;
		result.columnsCount = source.columnsCount;
		// The columns array is cloned, so the copy has its own array that later edits do not carry
		// back to the source.
		result.columns = source.columns.clone();
		result.rightAligned = source.rightAligned;
		result.indentStep = source.indentStep;
		result.specialLayout = source.specialLayout;
		return result;
	}

	final int getWidth() {
		return width;
	}

	final int getHeight() {
		return height;
	}

	final int getTopMargin() {
		return topMargin;
	}

	final void setTopMargin(int value) {
		// An instance that intern() has put into pageStyles can be reached by every user of that
		// setup, so changes belong on a copyOf() copy that is interned afterwards.
		checkMutable();
		topMargin = value;
	}

	final int getBottomMargin() {
		return bottomMargin;
	}

	final void setBottomMargin(int value) {
		checkMutable();
		bottomMargin = value;
	}

	final int getLeftMargin() {
		return leftMargin;
	}

	final void setLeftMargin(int value) {
		checkMutable();
		leftMargin = value;
	}

	final int getRightMargin() {
		return rightMargin;
	}

	final void setRightMargin(int value) {
		checkMutable();
		rightMargin = value;
	}

	// The width between the side margins.
	final int getPreferredWidth() {
		// With the 612000 page width and 72000 on each side this gives 468000, the 468 points
		// between the margins; the top and bottom margins play no part.
		return width - leftMargin - rightMargin;
	}

	final int getAlignment() {
		return alignment;
	}

	final void setAlignment(int value) {
		checkMutable();
		alignment = value;
	}

	final int getSectionStart() {
		return sectionStart;
	}

	final void setSectionStart(int value) {
		checkMutable();
		sectionStart = value;
	}

	final int getLayoutMode() {
		return layoutMode;
	}

	final boolean getSuppressEndnotes() {
		return suppressEndnotes;
	}

	final int getLocation() {
		return location;
	}

	final int getColumnIndex() {
		return columnIndex;
	}

	final int getFootnoteNumberStyle() {
		return footnoteNumberStyle;
	}

	final int getFootnoteRestartRule() {
		return footnoteRestartRule;
	}

	final int getFootnoteStartNumber() {
		return footnoteStartNumber;
	}

	final int getEndnoteNumberStyle() {
		return endnoteNumberStyle;
	}

	final int getEndnoteRestartRule() {
		return endnoteRestartRule;
	}

	final int getEndnoteStartNumber() {
		return endnoteStartNumber;
	}

	final int getBorderAppliesTo() {
		return borderAppliesTo;
	}

	final void setBorderAppliesTo(int value) {
		checkMutable();
		borderAppliesTo = value;
	}

	final int getBorderDistanceFrom() {
		return borderDistanceFrom;
	}

	final void setBorderDistanceFrom(int value) {
		checkMutable();
		borderDistanceFrom = value;
	}

	final BorderSides2 getSides() {
		return sides;
	}

	/**
	 * Replacing the sides does not intern the new value, unlike from(), which interns the sides it
	 * builds.
	 */
	final void setSides(BorderSides2 value) {
		checkMutable();
		sides = value;
	}

	final int getColumnsCount() {
		return columnsCount;
	}

	/**
	 * Returns the internal array itself, so a caller that writes into it changes this instance and
	 * anything sharing it.
	 */
	final int[] getColumns() {
		return columns;
	}

	final boolean isRightAligned() {
		return rightAligned;
	}

	final int getIndentStep() {
		return indentStep;
	}

	final boolean isSpecialLayout() {
		return specialLayout;
	}
}

package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * The format of a cell node of the layout tree (kind 16), read through its getStyle(). Equal
 * formats with an owner are shared through the owner's cellMap, as CellFormat3 is for rows.
 */
final class CellFormat2 extends CachedHashable {
	private BorderSides2 borders;
	private ShadingProperties shading;
	private PreferredWidth preferredWidth;
	private int topMargin;
	private int bottomMargin;
	private int columnIndex;
	private int spanIndex;
	private boolean verticallyMerged;

	CellFormat2(ClonedObjectMaps map) {
		super(map);
		shading = ShadingProperties.emptyShading;
		preferredWidth = PreferredWidth.AUTO;
	}

	/**
	 * A format with the default values for the owner, shared through its cellMap.
	 */
	static CellFormat2 createDefault(ClonedObjectMaps owner) {
		CellFormat2 format = new CellFormat2(owner);
		if (owner == null) {
			return format;
		}
		CellFormat2 result = MapUtil.getValue(owner.cellMap, format);
		if (result == null) {
			result = format;
			MapUtil.putValue(owner.cellMap, format, result);
		}
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!this.hashEquals(obj)) {
			return false;
		}

		CellFormat2 other = (CellFormat2) obj;
		return topMargin == other.topMargin && bottomMargin == other.bottomMargin
				&& columnIndex == other.columnIndex && spanIndex == other.spanIndex
				&& verticallyMerged == other.verticallyMerged
				&& MapUtil.areEqual(preferredWidth, other.preferredWidth)
				&& MapUtil.areEqual(getBorders(), other.getBorders())
				&& MapUtil.areEqual(getProperties(), other.getProperties());
	}

	@Override
	protected final void appendFields() {
		appendInt(topMargin);
		appendInt(bottomMargin);
		appendInt(columnIndex);
		appendInt(spanIndex);
		appendBoolean(verticallyMerged);
		appendObject(preferredWidth);
		appendObject(getBorders());
		appendObject(getProperties());
	}

	/**
	 * The cell's border sides; never null.
	 */
	final BorderSides2 getBorders() {
		if (borders == null) {
			borders = new BorderSides2(getOwner(), false);
		}
		return borders;
	}

	/**
	 * True when one of the four edges (0 to 3) draws a line.
	 */
	final boolean hasBorders() {
		for (int i = 0; i <= 3; i++) {
			BorderLineFormat side = getBorders().getSide(i);
			if (side != null && side.isVisible()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The cell's shading; never null (empty shading when none).
	 */
	final ShadingProperties getProperties() {
		return shading == null ? ShadingProperties.emptyShading : shading;
	}

	final PreferredWidth getPreferredWidth() {
		return preferredWidth;
	}

	/**
	 * The cell's top and bottom margins (the row box adds them to the border widths; a table's
	 * bounds take the first cell's top and the last cell's bottom margin).
	 */
	final int getTopMargin() {
		return topMargin;
	}

	final int getBottomMargin() {
		return bottomMargin;
	}

	/**
	 * The grid column the cell starts at.
	 */
	final int getColumnIndex() {
		return columnIndex;
	}

	/**
	 * The index of the cell in its horizontal span.
	 */
	final int getSpanIndex() {
		return spanIndex;
	}

	final boolean isVerticallyMerged() {
		return verticallyMerged;
	}
}

/*
 * Holds a table row's formatting values and compares them by value. Each instance starts from
 * defaults read once from TableProperties, and every setter calls checkMutable before changing its
 * field. equals and appendFields cover the same ten values, so both judge formats by identical
 * data. intern lets equal formats with an owner share one instance through the owner's rowMap.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class CellFormat3 extends CachedHashable {
	private boolean repeatHeader;
	private boolean hidden;
	private BorderSides2 borders;
	/**
	 * Shared static defaults set in the static block; new instances start pointing at these same
	 * objects.
	 */
	private static BorderSides2 defaultBorders;
	private ShadingProperties shading;
	private static ShadingProperties defaultShading;
	private int indent;
	private int heightRule;
	private int alignment;
	private static int defaultAlignment;
	private int spacing;
	private static int defaultSpacing;
	private static boolean defaultRepeatHeader;
	private static boolean defaultAllowBreak;
	private int lineSpacing;
	private boolean allowBreakAcrossPages;
	private static int unusedCounter;

	/**
	 * Starts from the static defaults; indent, line spacing and height rule start at 0 and hidden
	 * at false.
	 */
	CellFormat3(ClonedObjectMaps map) {
		super(map);
		borders = defaultBorders;
		shading = defaultShading;
		indent = 0;
		alignment = defaultAlignment;
		spacing = defaultSpacing;
		repeatHeader = defaultRepeatHeader;
		allowBreakAcrossPages = defaultAllowBreak;
		lineSpacing = 0;
		heightRule = 0;
	}

	@Override
	public final boolean equals(Object obj) {
		// Identity, hashEquals and the hash code screen out mismatches before the field-by-field
		// comparison.
		if (obj == this) {
			return true;
		} else if (!this.hashEquals(obj)) {
			return false;
		}

		if (this.hashCode() != obj.hashCode()) {
			return false;
		}

		CellFormat3 other = (CellFormat3) obj;
		// Uses isHeaderRowRepeat rather than the raw flag, so two formats that differ only in
		// repeatHeader while breaks are allowed compare equal.
		return heightRule == other.heightRule && lineSpacing == other.lineSpacing
				&& allowBreakAcrossPages == other.allowBreakAcrossPages
				&& isHeaderRowRepeat() == other.isHeaderRowRepeat() && spacing == other.spacing
				&& alignment == other.alignment && indent == other.indent
				&& MapUtil.areEqual(getBorders(), other.getBorders())
				&& MapUtil.areEqual(getShading(), other.getShading()) && hidden == other.hidden;
	}

	@Override
	protected final void appendFields() {
		// The same values equals compares, appended in a fixed order; getBorders and getShading
		// create their objects if they are null.
		appendInt(heightRule);
		appendInt(lineSpacing);
		appendBoolean(allowBreakAcrossPages);
		appendBoolean(isHeaderRowRepeat());
		appendInt(spacing);
		appendInt(alignment);
		appendInt(indent);
		appendBoolean(hidden);
		appendObject(getBorders());
		appendObject(getShading());
	}

	final int getHeightRule() {
		return heightRule;
	}

	/**
	 * Each setter calls checkMutable before it stores its value.
	 */
	final void setHeightRule(int value) {
		checkMutable();
		heightRule = value;
	}

	final int getLineSpacing() {
		return lineSpacing;
	}

	final void setLineSpacing(int value) {
		checkMutable();
		lineSpacing = value;
	}

	final boolean isAllowBreakAcrossPages() {
		return allowBreakAcrossPages;
	}

	final void setAllowBreakAcrossPages(boolean value) {
		checkMutable();
		allowBreakAcrossPages = value;
	}

	final boolean isHeaderRowRepeat() {
		// With repeatHeader true and allowBreakAcrossPages true this gives false; repeat is
		// reported only when breaking is off.
		return repeatHeader && !allowBreakAcrossPages;
	}

	final void setRepeatHeader(boolean value) {
		checkMutable();
		repeatHeader = value;
	}

	final int getSpacing() {
		return spacing;
	}

	final void setSpacing(int value) {
		checkMutable();
		spacing = value;
	}

	final int getAlignment() {
		return alignment;
	}

	final void setAlignment(int value) {
		checkMutable();
		alignment = value;
	}

	final int getIndent() {
		return indent;
	}

	final void setIndent(int value) {
		checkMutable();
		indent = value;
	}

	final BorderSides2 getBorders() {
		// The constructor sets the shared default, so this owner-bound object is built only after
		// setBorders(null) or setShading(null).
		if (borders == null) {
			borders = new BorderSides2(getOwner(), false);
		}

		return borders;
	}

	final void setBorders(BorderSides2 value) {
		checkMutable();
		borders = value;
	}

	final ShadingProperties getShading() {
		if (shading == null) {
			shading = new ShadingProperties(getOwner(), false);
		}

		return shading;
	}

	final void setShading(ShadingProperties value) {
		checkMutable();
		shading = value;
	}

	final boolean isHidden() {
		return hidden;
	}

	/**
	 * Setter despite its name: it stores the hidden flag.
	 */
	final void isHidden(boolean value) {
		checkMutable();
		hidden = value;
	}

	/**
	 * A null argument becomes a new ownerless format. Ownerless or frozen formats are returned
	 * unchanged; otherwise the first equal format stored in the owner's rowMap is returned,
	 * storing this one if none exists.
	 */
	static CellFormat3 intern(CellFormat3 format) {
		if (format == null) {
			format = new CellFormat3((ClonedObjectMaps) null);
		}

		if (null == format.getOwner()) {
			return format;
		} else if (format.isFrozen()) {
			return format;
		} else {
			CellFormat3 result = MapUtil.getValue(format.getOwner().rowMap, format);
			if (result == null) {
				result = format;
				MapUtil.putValue(format.getOwner().rowMap, format, result);
			}

			return result;
		}
	}

	static {
		// Built without an owner and with true, unlike the lazily built borders in getBorders,
		// which pass false.
		defaultBorders = new BorderSides2((ClonedObjectMaps) null, true);
		defaultShading = ShadingProperties.emptyShading;
		defaultAlignment = ((Integer) TableProperties.getDefaultAttr(4010)).intValue();
		// The default spacing is 50 times the table default; e.g. a default of 2 gives 100.
		defaultSpacing = 50 * ((Integer) TableProperties.getDefaultAttr(4340)).intValue();
		defaultRepeatHeader = ((Boolean) TableProperties.getDefaultAttr(4360)).booleanValue();
		defaultAllowBreak = ((Boolean) TableProperties.getDefaultAttr(4040)).booleanValue();
		unusedCounter = 0;
	}
}

/*
 * Answers list-layout questions for one paragraph, choosing between the paragraph's direct list
 * data and its base list data. Kind 1 selects the direct side, and any other kind selects the base
 * side. The kind is also passed as an argument when attributes are read from the paragraph. When a
 * base level format is supplied, indents and tab stops come from the format objects instead of
 * from paragraph attributes.
 */
package com.belvovio.editor.internal.layout4;

final class ParagraphListInfo {
	private Paragraph paragraph;
	private ParagraphFormat3 baseLevel;
	private ParagraphFormat3 overrideLevel;
	private int kind;

	private ParagraphListInfo(Paragraph paragraph, ParagraphFormat3 baseLevel, ParagraphFormat3 overrideLevel,
			int kind) {
		super();
		this.paragraph = paragraph;
		this.baseLevel = baseLevel;
		this.overrideLevel = overrideLevel;
		this.kind = kind;
	}

	/**
	 * Kind 1 makes every getter use the direct list data.
	 */
	static ParagraphListInfo forParagraph(Paragraph paragraph) {
		return new ParagraphListInfo(paragraph, null, null, 1);
	}

	static ParagraphListInfo forParagraphKind(Paragraph paragraph, int kind) {
		return new ParagraphListInfo(paragraph, null, null, kind);
	}

	/**
	 * When kind is 1 and baseLevel is non-null, the indent and tab-stop getters read
	 * overrideLevel, so overrideLevel must then be non-null too.
	 */
	static ParagraphListInfo forLevels(Paragraph paragraph, ParagraphFormat3 baseLevel,
			ParagraphFormat3 overrideLevel, int kind) {
		return new ParagraphListInfo(paragraph, baseLevel, overrideLevel, kind);
	}

	final Font getLabelFont() {
		// Bit 1 is always set and bit 8 is added on the direct side, so kind 1 gives 9 and any
		// other kind gives 1.
		int labelOptions = 0;
		if (isDirectLevel()) {
			labelOptions |= 8;
		}

		labelOptions |= 1;

		RunProperties property = paragraph.getListLabel().getLabelRunProperties(true, labelOptions);
		return new Font(property, paragraph.getDocument());
	}

	final List getList() {
		return paragraph.getEffectiveList(isDirectLevel());
	}

	final ListLevel getListLevel() {
		return paragraph.getEffectiveListLevel(isDirectLevel());
	}

	final boolean isListItem() {
		boolean isListItem;
		if (isDirectLevel()) {
			isListItem = paragraph.isDirectListItem();
		} else {
			isListItem = paragraph.isBaseListItem();
		}

		// A list paragraph whose label is visible in neither check 0 nor check 1 is reported as
		// not a list item.
		if (isListItem) {
			boolean isLabelVisible = ListLabelFormatter.isLabelVisible(paragraph, 0)
					|| ListLabelFormatter.isLabelVisible(paragraph, 1);
			if (!isLabelVisible) {
				return false;
			}
		}

		return isListItem;
	}

	final boolean isLegacyList() {
		if (isDirectLevel()) {
			return paragraph.isDirectLegacyList();
		} else {
			return paragraph.isBaseLegacyList();
		}
	}

	final double getFirstLineIndent() {
		double firstLineIndent;
		if (hasBaseLevel()) {
			firstLineIndent = isDirectLevel() ? overrideLevel.getFirstLineIndent() : baseLevel.getFirstLineIndent();
		} else {
			firstLineIndent = ((Integer) paragraph.getParagraphAttribute(1170, kind));
		}

		// The stored value is divided by 20, so 360 becomes 18.0, and the left and right indents
		// are scaled the same way.
		return firstLineIndent / 20.0;
	}

	final double getLeftIndent() {
		double leftIndent;
		if (hasBaseLevel()) {
			leftIndent = isDirectLevel() ? overrideLevel.getLeftIndent() : baseLevel.getLeftIndent();
		} else {
			leftIndent = ((Integer) paragraph.getParagraphAttribute(1160, kind));
		}

		return leftIndent / 20.0;
	}

	final double getRightIndent() {
		double rightIndent;
		if (hasBaseLevel()) {
			rightIndent = isDirectLevel() ? overrideLevel.getRightIndent() : baseLevel.getRightIndent();
		} else {
			rightIndent = ((Integer) paragraph.getParagraphAttribute(1150, kind));
		}

		return rightIndent / 20.0;
	}

	final String[] getLabelTexts() {
		return isDirectLevel() ? paragraph.getListLabel().getDirectLabelParts() : paragraph.getListLabel().getBaseLabelParts();
	}

	final String getLabelString() {
		return isDirectLevel() ? paragraph.getListLabel().getDirectLabelString() : paragraph.getListLabel().getBaseLabelString();
	}

	final int getLabelValue() {
		return isDirectLevel() ? paragraph.getListLabel().getDirectLabelValue() : paragraph.getListLabel().getLabelValue();
	}

	final int getTrailingCharacter() {
		// A first default tab stop on the effective tab stops takes precedence over the label's
		// own trailing character.
		TabStop tabStop = getTabStops().getFirstDefaultStop();
		if (tabStop != null) {
			return tabStop.toTrailingCharacter();
		} else {
			return isDirectLevel() ? paragraph.getListLabel().getDirectTrailingCharacter() : paragraph.getListLabel().getTrailingCharacter();
		}
	}

	final Shape getShape() {
		return getListLevel().getListShape();
	}

	final TabStopCollection getTabStops() {
		TabStopCollection tabStops;
		if (hasBaseLevel()) {
			tabStops = isDirectLevel() ? overrideLevel.getTabStops() : baseLevel.getTabStops();
		} else {
			tabStops = (TabStopCollection) paragraph.getParagraphAttribute(1140, kind);
		}

		// Never returns null, because a missing collection becomes a new empty one.
		if (tabStops != null) {
			return tabStops;
		} else {
			return new TabStopCollection();
		}
	}

	private boolean hasBaseLevel() {
		if (baseLevel != null) {
			return true;
		}

		return false;
	}

	private boolean isDirectLevel() {
		if (kind == 1) {
			return true;
		}

		return false;
	}
}

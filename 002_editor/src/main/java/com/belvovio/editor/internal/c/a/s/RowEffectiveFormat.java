/*
 * Computes a table row's effective formatting by layering table borders and then table-style parts
 * onto copied format data. populate picks each border from the row's position and the table's
 * outer and inside borders, then applies banded, column and first/last-row styles. hasRowEffect
 * runs the same position and flag tests to report whether any style part would add a border or
 * cell effect. getInstance returns one shared default built once.
 */
package com.belvovio.editor.internal.c.a.s;

class RowEffectiveFormat extends EffectiveFormatBase<RowFormat, RowEffectiveFormat>
		implements IRowFormatEffectiveData {
	private static final RowEffectiveFormat defaultInstance = createDefault();

	RowEffectiveFormat(RowFormat rowFormat) {
		super(rowFormat);
	}

	private static RowEffectiveFormat createDefault() {
		RowEffectiveFormat ef = new RowEffectiveFormat((RowFormat) null);
		EffectiveFormatBase.initializeDefault(ef);
		return ef;
	}

	/**
	 * Returns the shared default whatever format is passed.
	 */
	static RowEffectiveFormat getInstance(RowFormat format) {
		return defaultInstance;
	}

	@Override
	void populate(FormatData collection, RowFormat entity) {
		// Base values are copied first; the border and style steps below overwrite parts of them.
		super.copyFrom(collection);

		// Border position comes from the source format, while the style steps below use entity.
		RowFormat directRowFormat = (RowFormat) getSource();

		// Left, right, the diagonals and inside horizontal always come from the table's borders.
		// In a three-row table, row 1 takes the inside horizontal border as both top and bottom,
		// row 0 takes the outer top and row 2 the outer bottom. A single row takes both outer
		// edges.
		TableBorders diagonalBorderHost = directRowFormat.getParentTable().getTableFormatData().getBorders();
		getDiagonalDownBorder().copyFrom((FormatData) diagonalBorderHost.getDiagonalDownBorder());
		getLeftBorder().copyFrom((FormatData) diagonalBorderHost.getLeftBorder());
		getRightBorder().copyFrom((FormatData) diagonalBorderHost.getRightBorder());
		if (directRowFormat.getParentRow().getRowIndex() == 0) {
			getTopBorder().copyFrom((FormatData) diagonalBorderHost.getTopBorder());
		} else {
			getTopBorder().copyFrom((FormatData) diagonalBorderHost.getInsideHorizontalBorder());
		}
		if (directRowFormat.getParentRow().getRowIndex() == directRowFormat.getParentTable()
				.getRows().size() - 1) {
			getBottomBorder().copyFrom((FormatData) diagonalBorderHost.getBottomBorder());
		} else {
			getBottomBorder().copyFrom((FormatData) diagonalBorderHost.getInsideHorizontalBorder());
		}
		getInsideHorizontalBorder().copyFrom((FormatData) diagonalBorderHost.getInsideHorizontalBorder());
		getDiagonalUpBorder().copyFrom((FormatData) diagonalBorderHost.getDiagonalUpBorder());

		int rowNumber = entity.getParentRow().getRowIndex();
		TableStyleDefinition style = entity.getParentTable().getAppliedStyle();
		if (style != null) {
			if (entity.getParentTable().getHorizontalBanding()) {
				// A header row shifts the banding parity. With a first row, row 1 gives 1+1=2 and
				// uses band 1, while row 2 uses band 2. Without one, row 0 uses band 1.
				TablePartStyle borders = (rowNumber + (entity.getParentTable().getFirstRow() ? 1 : 0)) % 2 == 0
						? style.getBand1HorizontalStyle()
						: style.getBand2HorizontalStyle();
				// Band borders are skipped on a flagged first or last row, whose own part style is
				// applied below, but band cell styling still applies.
				boolean ignore = rowNumber == 0 && entity.getParentTable().getFirstRow()
						|| rowNumber == entity.getParentTable().getRows().size() - 1
								&& entity.getParentTable().getLastRow();
				if (!ignore)
					applyPartBorders(borders);

				applyCellStyle(borders);
			}

			// The first- and last-column styles touch only this row's left or right border.
			if (entity.getParentTable().getFirstCol()) {
				applyBorder(getLeftBorder(), style.getFirstColumnStyle().getLeftBorder());
			}
			if (entity.getParentTable().getLastCol()) {
				applyBorder(getRightBorder(), style.getLastColumnStyle().getRightBorder());
			}
			// Order matters: band, columns, last row, then first row, so a one-row table with both
			// flags gets the first-row style last.
			if (rowNumber == entity.getParentTable().getRows().size() - 1
					&& entity.getParentTable().getLastRow()) {
				applyPartBorders(style.getLastRowStyle());
				applyCellStyle(style.getLastRowStyle());
			}
			if (rowNumber == 0 && entity.getParentTable().getFirstRow()) {
				applyPartBorders(style.getFirstRowStyle());
				applyCellStyle(style.getFirstRowStyle());
			}
		}
	}

	/**
	 * Repeats populate's tests without changing anything. b collects band and first/last-row
	 * border effects; b1 collects cell effects and column borders. The result is true if either is
	 * set, and false when no style is applied.
	 */
	static boolean hasRowEffect(RowFormat entity) {
		boolean b = false, b1 = false;

		int rowNumber = entity.getParentRow().getRowIndex();
		TableStyleDefinition style = entity.getParentTable().getAppliedStyle();

		if (style != null) {
			if (entity.getParentTable().getHorizontalBanding()) {
				TablePartStyle bs = (rowNumber + (entity.getParentTable().getFirstRow() ? 1 : 0)) % 2 == 0
						? style.getBand1HorizontalStyle()
						: style.getBand2HorizontalStyle();
				boolean lastExcluded = rowNumber == 0 && entity.getParentTable().getFirstRow()
						|| rowNumber == entity.getParentTable().getRows().size() - 1
								&& entity.getParentTable().getLastRow();
				if (!lastExcluded)
					b |= hasBorderEffect(entity, bs);

				b1 |= hasCellEffect(entity, bs);
			}

			if (entity.getParentTable().getFirstCol()) {
				b1 |= hasBorderEffect(entity, style.getFirstColumnStyle().getLeftBorder());
			}
			if (entity.getParentTable().getLastCol()) {
				b1 |= hasBorderEffect(entity, style.getLastColumnStyle().getRightBorder());
			}
			if (rowNumber == entity.getParentTable().getRows().size() - 1
					&& entity.getParentTable().getLastRow()) {
				b |= hasBorderEffect(entity, style.getLastRowStyle());
				b1 |= hasCellEffect(entity, style.getLastRowStyle());
			}
			if (rowNumber == 0 && entity.getParentTable().getFirstRow()) {
				b |= hasBorderEffect(entity, style.getFirstRowStyle());
				b1 |= hasCellEffect(entity, style.getFirstRowStyle());
			}
		} else {
			return false;
		}

		return b || b1;
	}
}

/*
 * Lays out one table cell as a shape, giving it a merge type that decides whether its content is
 * drawn and whether it counts as spanned. One constructor fixes type 4 and shifts position
 * relative to an anchor cell; the other derives types 1 to 3 from vertical merge, the row and the
 * following cells. Static helpers resolve each edge's border line, falling back to table borders
 * when a side is suppressed, and cell bounds are cached after first use.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class TableCellLayout extends ShapeLayout {
	/**
	 * Shifts left and top by the difference between the anchor's and this cell's owner positions
	 * divided by 1000; owners at left 5000 and 2000 subtract 3.0.
	 */
	TableCellLayout(TableCell cell, TableCell anchorCell) throws Exception {
		super(cell);

		mergeType = 4;
		setLeft(getLeft() - (((LayoutBox) anchorCell.getOwner()).getLeft() - ((LayoutBox) this.sourceNode.getOwner()).getLeft()) / 1000.0F);
		setTop(getTop() - (((LayoutBox) anchorCell.getOwner()).getTop() - ((LayoutBox) this.sourceNode.getOwner()).getTop()) / 1000.0F);
	}

	/**
	 * checkMerge must be set before determineMergeType, which reads it for the heading-row rule.
	 */
	TableCellLayout(TableCell cell, boolean checkInnerCells) throws Exception {
		super(cell);
		this.checkMerge = checkInnerCells;
		determineMergeType();
	}

	@Override
	final void apply(NodeVisitor3 visitor) throws Exception {
		((TableCell) this.sourceNode).isCollapsed();

		visitor.enterTableCell(this);

		// Only merge types 1 and 4 lay out the child chain and side shapes; types 2 and 3 just
		// enter and leave.
		if (isMerged()) {
			layoutChain(visitor, ((TableCell) this.sourceNode).getFirstChild());
			layoutShapes(visitor, ((TableCell) this.sourceNode).getSideList(false));
		}
		visitor.leaveTableCell(this);
	}

	final Shading getShading() {
        CellFormat2 tableCellProperties = (CellFormat2) ((CellContext) ((TableCell) this.sourceNode).getCellContext()).getStyle();
        ShadingProperties shading = tableCellProperties.getProperties();


        Shading result = new Shading();
        result.setForeground(shading.getForeground());
        result.setBackground(shading.getBackground());
        result.setTexture(shading.getTexture());
        return result;
	}

	/**
	 * Vertical merge 0 gives 1; 1 gives 1 when the owner is last in its merge, else 2; 2 gives 3
	 * when last, else 2; 3 gives 3; anything else throws.
	 */
	private void determineMergeType() throws Exception {
        switch (((CellContext) ((TableCell) this.sourceNode).getCellContext()).getVerticalMerge()) {
        case 0:
            this.mergeType = 1;
            break;

        case 1:
            this.mergeType = ((LayoutBox) ((TableCell) this.sourceNode).getOwner()).isLastInMerge() ? 1 : 2;
            break;

        case 2:
            this.mergeType = ((LayoutBox) ((TableCell) this.sourceNode).getOwner()).isLastInMerge() ? 3 : 2;
            break;

        case 3:
            this.mergeType = 3;
            break;

        default:
            throw new IllegalStateException("Unexpected cell merge type.");
        }

        LinkOwner next = ((TableCell) this.sourceNode).getCellContext().getRow();
        // With checkMerge set, a type-2 cell in a heading row followed by a non-heading row
        // becomes type 3.
        if (this.mergeType == 2 && next.isHeading() && this.checkMerge && (!next.isLastRow()) && (!((LinkOwner) next.getNextRow()).isHeading()))
            this.mergeType = 3;

        if (this.mergeType == 2) {
            // Walk the following cells while they have no height of their own
            for (CellContext cell = ((TableCell) this.sourceNode).getCellContext().getNextCell(); cell != null
                    && ((LayoutBox) cell.getCell().getLayoutBox()).getHeight() <= 0; cell = cell.getNextCell()) {
                if ((cell.getVerticalMerge() == 3) || (((LayoutBox) cell.getCell().getLayoutBox()).isLastInMerge())) {
                    this.mergeType = 3;
                    return;
                }
            }
        }
    }

	final int getMergeType() {
		return this.mergeType;
	}

	final boolean isMerged() {
		return (this.mergeType == 1) || (this.mergeType == 4);
	}

	/**
	 * Zero or negative owner height means false; otherwise true for types 1 to 3 and false for
	 * type 4.
	 */
	final boolean isSpanned() throws Exception {
		boolean isEmpty = ((LayoutBox) ((TableCell) this.sourceNode).getOwner()).getHeight() <= 0;

		if (isEmpty) {
			return false;
		}

		switch (this.mergeType) {
		case 1:
		case 2:
		case 3:
			return true;
		}

		return false;
	}

	final boolean isShadingEnabled() {
		return ((CellContext) ((TableCell) this.sourceNode).getCellContext()).isShadingEnabled();
	}

	static Border createBorder(TableCell cell, int edgeIndex) {
		CellContext cellCtx = (CellContext) cell.getCellContext();
		CellFormat2 tableCellProperties = (CellFormat2) cellCtx.getStyle();
		tableCellProperties.getBorders();


		BorderLineFormat finalFormat = resolveEffectiveFormat(edgeIndex, cell);


		// The resolved format is converted with flag 16 in merged rows and 32 otherwise.
		Border border = BorderPainter2.convertBorderWithStyle(finalFormat, edgeIndex, ((LinkOwner) cellCtx.getRow()).isMerged() ? 16 : 32);


		return border;
	}

	/**
	 * Starts from the style's own side for edgeIndex; edge indexes outside 0 to 3 return it
	 * unchanged.
	 */
	static BorderLineFormat resolveEffectiveFormat(int edgeIndex, TableCell cell) {
		BorderLineFormat result;

		CellContext cellCtx = (CellContext) cell.getCellContext();
		boolean isMergedCell = ((LinkOwner) cellCtx.getRow()).isMerged();

		CellContext cellCtx2 = (CellContext) cell.getCellContext();
		CellFormat2 tableCellProperties = (CellFormat2) cellCtx2.getStyle();

		result = tableCellProperties.getBorders().getSide(edgeIndex);


		boolean isOutline = !cell.getAttribute(23554).isHidden();

		int cellMergeType = ((CellContext) ((TableCell) cell).getCellContext()).getVerticalMerge();

		boolean isInsideMergeRange;
		switch (edgeIndex) {
		case 0:
			boolean hasBeforeAltChunk = ((LayoutBox) cell.getOwner()).isTopEdge();

			boolean isFirstRow = hasBeforeAltChunk || isOutline;
			boolean isInnerCell = (cellMergeType == 2) || (cellMergeType == 1);

			// Edge 0 counts a cell at the top edge or with attribute 23554 not hidden as first
			// row; inside a merge range it takes the default format outright.
			isInsideMergeRange = isInsideMergeRange(cell);
			if (isInsideMergeRange)
				result = BorderLineFormat.DEFAULT;
			else {
				result = resolveFormat(edgeIndex, (CellContext) cell.getCellContext(), isFirstRow, isInnerCell);
			}
			break;
		case 1:
			// Edges 1 and 2 replace a suppressed side in a merged row with table border 5, only
			// for the first or last cell respectively.
			if ((isMergedCell) && (result.isSuppressed())) {
				CellContext cellCtx3 = (CellContext) cell.getCellContext();
				if (cellCtx3.isFirstCell()) {
					CellContext cellCtx4 = (CellContext) cell.getCellContext();
					LinkOwner parentRow = (LinkOwner) cellCtx4.getRow();
					result = parentRow.getTable().getBorders().getBorder(5);
				}
			}
			break;
		case 2:
			if ((isMergedCell) && (result.isSuppressed())) {
				CellContext cellCtx3 = (CellContext) cell.getCellContext();
				if (cellCtx3.isLastCell()) {
					CellContext cellCtx4 = (CellContext) cell.getCellContext();
					LinkOwner parentRow = (LinkOwner) cellCtx4.getRow();
					result = parentRow.getTable().getBorders().getBorder(5);
				}
			}
			break;
		case 3:
			// Edge 3 counts as first row only at the bottom edge of a box that is not continued,
			// and treats vertical merges 2 and 3 as inner.
			boolean isFirstRow2 = ((LayoutBox) cell.getOwner()).isBottomEdge() && !((LayoutBox) cell.getOwner()).isContinued();
			boolean isInnerCell2 = (cellMergeType == 2) || (cellMergeType == 3);
			result = resolveFormat(edgeIndex, (CellContext) cell.getCellContext(), isFirstRow2, isInnerCell2);
		}

		return result;
	}

	/**
	 * True only in merged rows, for column indexes below the first cell's span length; with span
	 * 3, columns 0 to 2 are inside.
	 */
	static boolean isInsideMergeRange(TableCell cell) {
		CellContext cellCtx = (CellContext) cell.getCellContext();

		if (((LinkOwner) cellCtx.getRow()).isMerged()) {
			int idx = ((CellFormat2) cellCtx.getStyle()).getColumnIndex();

			LinkOwner parentRow = (LinkOwner) cellCtx.getRow();
			return idx < ((LayoutBox) parentRow.getFirstCell()).getSpanLength();
		}
		return false;
	}

	/**
	 * Inner cells outside the first row start from the default format; if the result is
	 * suppressed, the table border at edgeIndex is used only for a first row in an unmerged row,
	 * otherwise border 4.
	 */
	private static BorderLineFormat resolveFormat(int edgeIndex, CellContext cellCtx, boolean isFirstRow, boolean isInnerCell) {
		BorderLineFormat result;
		if ((isFirstRow) || (!isInnerCell)) {

			CellFormat2 tableCellProperties = (CellFormat2) cellCtx.getStyle();
			result = tableCellProperties.getBorders().getSide(edgeIndex);
		} else {
			result = BorderLineFormat.DEFAULT;
		}

		if (result.isSuppressed()) {
			int idx = edgeIndex;

			if ((!isFirstRow) || (((LinkOwner) cellCtx.getRow()).isMerged()))
				idx = 4;

			result = ((LinkOwner) cellCtx.getRow()).getTable().getBorders().getBorder(idx);
		}

		return result;
	}

	/**
	 * Offsets the cached bounds by this layout's left and top, while getClip returns them
	 * unshifted.
	 */
	final RectF getAdjustedBounds() throws Exception {
		RectF bounds = loadBounds();
		return new RectF(bounds.getX() + getLeft(), bounds.getY() + getTop(), bounds.getWidth(), bounds.getHeight());
	}

	final RectF loadBounds() throws Exception {
        // cellBounds starts empty and is filled on first call; bounds that compute as empty are
        // recomputed on every call.
        if (this.cellBounds.isEmpty()) {
            this.cellBounds = NodeTypeChecker.computeBounds((TableCell) this.sourceNode);
        }
        return this.cellBounds;
    }

	@Override
	final RectF getClip() throws Exception {
		return loadBounds();
	}

	/**
	 * x adds leftOffset/1000 to the TimingNode left and y adds spanCount/1000 to its top, so
	 * leftOffset 1500 with left 10 gives 11.5; the span bounds' origin is then added, keeping
	 * their size.
	 */
	static RectF computeCellBounds(TableCell cell) throws Exception {
        RectF spanSize = NodeTypeChecker.computeSpanBounds(cell);


        LayoutBox layoutProps = (LayoutBox) cell.getOwner();
        TimingNode layoutInfo = new TimingNode(layoutProps);


        float x = cell.getLeftOffset() / 1000.0F + layoutInfo.getLeft();
        int spanCount = cell.getSpanCount();
        float y = spanCount / 1000.0F + layoutInfo.getTop();

        return new RectF(spanSize.getX() + x, spanSize.getY() + y, spanSize.getWidth(), spanSize.getHeight());
    }

	private int mergeType = 0;
	private RectF cellBounds = RectF.empty();
	/**
	 * Set only by the second constructor; the anchor constructor leaves it false.
	 */
	private boolean checkMerge;
}

/*
 * Collects RTF table-cell keywords into a cell attribute collection and turns each \cellx right
 * edge into a cell width. processPrimary dispatches on the keyword's index in KEYWORDS and writes
 * merge, border, padding, shading and width attributes into getCellProperties. processFallback
 * handles the alignment and text-direction keywords that the table does not list. Width keywords
 * are held in fields until \cellx arrives. applyCellWidth then subtracts the widths already placed
 * in the row, records the result, advances the table cursor's cell position and calls reset, so
 * the next cell starts with a fresh collection.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class CellPropertyHandler extends ChainedHandler {
	/**
	 * Cell being built outside style parsing; null until getCellProperties first needs it, and
	 * again after each reset.
	 */
	private CellAttrCollection pendingCell;
	/**
	 * Values from \clwWidth and \clftsWidth, held until \cellx; hasWidth tells applyCellWidth
	 * whether a width type was given.
	 */
	private int widthValue;
	private int widthType;
	private boolean hasWidth;
	/**
	 * The case labels in processPrimary are positions in this list, so inserting or reordering a
	 * keyword shifts every case after it.
	 */
	private static final KeywordTable KEYWORDS = new KeywordTable(
		"\\tcelld", "\\clmgf", "\\clmrg", "\\clvmgf", "\\clvmrg", "\\clFitText",
		"\\clNoWrap", "\\clhidemark", "\\clbrdrl", "\\tsbrdrl", "\\clbrdrr", "\\tsbrdrr",
		"\\clbrdrt", "\\tsbrdrt", "\\clbrdrb", "\\tsbrdrb", "\\cldgll", "\\tsbrdrdgr",
		"\\cldglu", "\\tsbrdrdgl", "\\tsbrdrh", "\\tsbrdrv", "\\clpadt", "\\clpadft",
		"\\clpadr", "\\clpadfr", "\\clpadl", "\\clpadfl", "\\clpadb", "\\clpadfb",
		"\\clwWidth", "\\clftsWidth", "\\cellx", "\\clshdng", "\\tscellpct", "\\clcbpat",
		"\\tscellcbpat", "\\clcfpat", "\\tscellcfpat", "\\clshdrawnil", "\\clbghoriz",
		"\\clbgvert", "\\clbgfdiag", "\\clbgbdiag", "\\clbgcross", "\\clbgdcross",
		"\\clbgdkhor", "\\clbgdkvert", "\\clbgdkfdiag", "\\clbgdkbdiag",
		"\\clbgdkcross", "\\clbgdkdcross", "\\clspl", "\\clspt", "\\clspb", "\\clspr",
		"\\clspfl", "\\clspft", "\\clspfb", "\\clspfr");	
	CellPropertyHandler(RtfImportContext parserContext) {
		super(parserContext);

		// Starts with no pending cell and the default width type 1.
		reset();
	}

	@Override
	protected final boolean processPrimary(TextToken we) throws Exception {
		// Returning false leaves the token unhandled for other handlers.
		if(shouldSkip())
			return false;

		switch(KEYWORDS.indexOf(we.getName())) {
			// \tcelld sets the cursor's cell position from the current row's getTableWidthMode
			// value and drops any half-built cell.
			case 0:
				getContext().getTableCursor().setCellPosition(getTableProperties().getTableWidthMode());
				reset();
				break;
			// Each pair of merge keywords writes 1 for the first keyword and 2 for the second into
			// the same attribute.
			case 1:
				getCellProperties().setAttr(3040, 1);
				break;
			case 2:
				getCellProperties().setAttr(3040, 2);
				break;
			case 3:
				getCellProperties().setAttr(3030, 1);
				break;
			case 4:
				getCellProperties().setAttr(3030, 2);
				break;
			case 5:
				getCellProperties().setAttr(3190, true);
				break;
			case 6:
				getCellProperties().setAttr(3180, false);
				break;
			case 7:
				getCellProperties().setAttr(3220, true);
				break;

			// Each cell keyword and its table-style counterpart at the next index set the same
			// border attribute.
			case 8:
			case 9:
				getContext().addBorder(getCellProperties(), 3120);
				break;
			case 10:
			case 11:
				getContext().addBorder(getCellProperties(), 3140);
				break;
			case 12:
			case 13:
				getContext().addBorder(getCellProperties(), 3110);
				break;
			case 14:
			case 15:
				getContext().addBorder(getCellProperties(), 3130);
				break;
			case 16:
			case 17:
				getContext().addBorder(getCellProperties(), 3160);
				break;
			case 18:
			case 19:
				getContext().addBorder(getCellProperties(), 3150);
				break;
			case 20:
				getContext().addBorder(getCellProperties(), 3200);
				break;
			case 21:
				getContext().addBorder(getCellProperties(), 3210);
				break;

			case 22:
				getCellProperties().setAttr(3090, we.parseInt());
				break;
			// These padding keywords are consumed without effect, so they never reach
			// processFallback.
			case 23:
			case 25:
			case 27:
			case 29:
				break;
			case 24:
				getCellProperties().setAttr(3100, we.parseInt());
				break;
			case 26:
				getCellProperties().setAttr(3070, we.parseInt());
				break;
			case 28:
				getCellProperties().setAttr(3080, we.parseInt());
				break;

			// Only stored here; it takes effect when \cellx arrives.
			case 30:
				widthValue = we.parseInt();
				break;
			// Only a width type marks the width as explicit; a \clwWidth value on its own is
			// replaced by the computed width.
			case 31:
				widthType = we.parseInt();
				hasWidth = true;
				break;
			case 32:
				applyCellWidth(we);
				break;

			case 33:
			case 34:
				StyleResolver2.applyShadingPercent(getShading(), we);
				break;
			case 35:
			case 36:
				StyleResolver2.applyBackgroundColor(getContext(), getShading(), we);
				break;
			case 37:
			case 38:
				StyleResolver2.applyForegroundColor(getContext(), getShading(), we);
				break;
			// Removes shading attribute 3170 outright instead of editing the Shading object.
			case 39:
				getCellProperties().remove(3170);
				break;
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
				StyleResolver2.applyPattern(getShading(), we);
				break;

			// Spacing keywords are forwarded by name to the context.
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
				getContext().handleKeyword(we.getName());
				break;

			// Unlisted keywords return false, so the chained handler goes on to processFallback.
			default:
				return false;
		}
		return true;
	}

	@Override
	protected final boolean processFallback(TextToken we) throws Exception {
		int v;
		// Integer.MIN_VALUE means no match. The unflagged alignment check runs first, then text
		// direction, then the flagged alignment check, so the first parser that accepts a name
		// decides.
		if((v = RtfTableKeywords.parseVerticalAlign(we.getName(), false)) != Integer.MIN_VALUE) {
			getCellProperties().setAttr(3060, v);
			return true;
		}
		if((v = RtfTableKeywords.parseTextDirection(we.getName())) != Integer.MIN_VALUE) {
			getCellProperties().setAttr(3050, v);
			return true;
		}
		if((v = RtfTableKeywords.parseVerticalAlign(we.getName(), true)) != Integer.MIN_VALUE) {
			getCellProperties().setAttr(3060, v);
			return true;
		}
		return false;
	}

	private void applyCellWidth(TextToken we) throws Exception {
		ComplexAttributeList attributes = getOrCreateRowState();
		TableProperties tableProps = getTableProperties();

		// The table's left indent may be derived from the cursor position only for the first cell
		// of a row.
		if(attributes.getCount() == 0) {
			int indent = (Integer)tableProps.fetchAttr(5101);

			int alignment = tableProps.hasAttr(4010) ? tableProps.getAlignment() : indent;
			boolean bidi = tableProps.getBidi();

			// Applies only when attribute 4340 is absent and alignment is 0 left-to-right or 2
			// right-to-left; alignment 1 never triggers it.
			if(!tableProps.hasAttr(4340) && alignment != 1 && (bidi && alignment == 2 || !bidi && alignment == 0)) {
				// A depth above 1 means the table is nested inside another table.
				boolean twoSided = getContext().getTableCursor().getDepth() > 1;
				tableProps.setLeftIndent(getContext().getTableCursor().getCellPosition() - 
					tableProps.getLeftPaddingAttr() + tableProps.computeOffset(getCellProperties(), twoSided));
			}
		}

		int total = 0;

		Object v;
		// With attribute 5102 set to a nonzero value, the cursor position is taken as the left
		// edge; otherwise the widths of cells already in the row are summed. Example: earlier
		// widths 1440 and 2880 with \cellx5760 give a total of 4320 and a width of 1440.
		if((v = tableProps.get(5102)) != null && (Integer)v != 0) {
			total = getContext().getTableCursor().getCellPosition();
		} else {
			for(AttributeSet2 item : attributes)
				total += ((CellAttrCollection)item).getWidthValue();
		}

		// \cellx gives the right edge; widths above 31680 twips (22 inches) count as zero
		int width = we.parseInt() - total;
		if(width > 31680)
			width = 0;
		// Without \clftsWidth, the preferred width becomes type 3 with the computed width as its
		// value.
		if(!hasWidth) {
			widthType = 3;
			widthValue = width;
		}

		getCellProperties().setAttr(3020, PreferredWidth.create(widthType, widthValue));
		getCellProperties().setAttr(3010, width);
		// When total came from the cursor and the width was not zeroed, this moves the cursor to
		// exactly the \cellx value.
		getContext().getTableCursor().setCellPosition(getContext().getTableCursor().getCellPosition() + width);

		// Hands the finished cell's properties to the row's list before reset drops the handler's
		// own reference.
		attributes.setRevisionContext(getCellProperties());

		reset();
	}

	private void reset() {
		pendingCell = null;

		widthValue = 0;
		// Type 1 is the width type used whenever no \clftsWidth was seen.
		widthType = 1;
		hasWidth = false;
	}

	private ComplexAttributeList getOrCreateRowState() {
		TableProperties props;
		// A current row that already has a list is used; otherwise the row is looked up at the
		// scope stack's depth.
		if(getTableProperties() != null && getTableProperties().getFloatingAttr() != null)
			props = getTableProperties();
		else
			props = getContext().getTableCursor().getRowAt(getContext().getScopeStack().getCount());

		// Creates the list lazily as attribute 5100 on the chosen row.
		if(props.getFloatingAttr() == null)
			props.setAttr(5100, new ComplexAttributeList());
		return props.getFloatingAttr();
	}

	private TableProperties getTableProperties() {
		return getContext().getTableCursor().getCurrentRow();
	}

	private Shading getShading() {
		return StyleResolver2.getOrCreateShading(getCellProperties(), 3170);
	}

	private CellAttrCollection getCellProperties() {
		// inside a style definition the cell properties belong to the style being read
		if(getContext().isParsingStyle())
			return ((StyleTagHandler)getContext().getScopeStack().peekScope().getList()).getTableCellProperties();
		// Created lazily, so every cell keyword before \cellx writes into the same collection.
		if(pendingCell == null)
			pendingCell = new CellAttrCollection();
		return pendingCell;
	}
}

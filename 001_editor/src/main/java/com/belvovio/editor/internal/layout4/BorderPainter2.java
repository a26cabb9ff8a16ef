/*
 * Builds positioned shape elements for the borders and shading of table-like containers and
 * paragraph runs. buildTableElement makes a translated, optionally clipped result, gathers the
 * children's rendered boxes, then has collectTableParts walk the children, where processPart sends
 * type 8 runs to processBlock and type 32 runs to processCellRun. Each of those consumes a run of
 * siblings and returns the first node it did not handle. Border segments gather in BorderGrid
 * objects that are resolved into new elements and translated by coordinates scaled by 1/1000. The
 * remaining helpers turn line formats and shading properties into Border and Shading objects.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.Story;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;

/**
 * Builds border and shading elements for tables, rows, cells and paragraphs.
 */
final class BorderPainter2 {
	/**
	 * Represents a gray stroke: RGB(160, 160, 160).
	 */
	private static ColorValue2 grayBorderColor = new ColorValue2(160, 160, 160);
	/**
	 * Represents a very pale gray: RGB(240, 240, 240).
	 */
	private static ColorValue2 defaultBorderColor = new ColorValue2(240, 240, 240);

	/**
	 * Creates the matrix lazily, then scales integer coordinates by 1/1000, so x = 2500 moves the
	 * element by 2.5.
	 */
	static void translateElement(ShapeResult element, int x, int y) {
		if (null == element.getMatrix()) {
			element.setMatrix(new Matrix3());
		}
		element.getMatrix().translate(x / 1000.0f, y / 1000.0f, 0);
	}

	/**
	 * Returns a new list holding the non-null rendered boxes of the container's direct children,
	 * in sibling order.
	 */
	static ArrayList<ShapeElement2> collectParts(ContainerNode3 table) throws Exception {
		ArrayList<ShapeElement2> parts = new ArrayList<>();
		collectPartsInto(parts, table);
		return parts;
	}

	static void collectPartsInto(ArrayList<ShapeElement2> parts, ContainerNode3 table) throws Exception {
		for (ActionContext part = table.getFirstChild(); part != null; part = part.getNextNode()) {
			ShapeElement2 element;
			if ((element = part.getRenderedBox()) != null) {
				ListUtil.addItem(parts, element);
			}
		}
	}

	/**
	 * Both refs get fresh lists even when the type id is not walked, so callers always receive
	 * non-null lists. They stay empty for any type id other than 2, 16, 1024 or 2048.
	 */
	static void collectTableParts(ContainerNode3 startPart, Ref<ArrayList<ShapeElement2>> text,
			Ref<ArrayList<ShapeElement2>> shading) throws Exception {
		text.set(new ArrayList<ShapeElement2>());
		shading.set(new ArrayList<ShapeElement2>());

		switch (startPart.getTypeId()) {
			case 2:
			case 16:
			case 1024:
			case 2048:
				ActionContext part = startPart.getFirstChild();

				// processPart returns the next sibling it did not consume, so the loop ends only
				// when a run reaches the end of the child chain.
				while (part != null) {
					part = processPart(part, text.get(), shading.get());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Does nothing unless the cell's parent is linked. The grid's last two border arguments come
	 * from side 3 and side 0; each stays the default border unless its condition below holds.
	 */
	static void addCellBorders(LayoutBox cell, float x, float y, BorderGrid grid) throws Exception {
		if (!(((LinkOwner) cell.getParent()).isLinked())) {
			return;
		}

		BorderSides2 sides = ((LinkOwner) cell.getParent()).getFormat().getSides();

		float height = cell.getHeight() / 1000.0f;
		float adjHeight = height;
		Border defaultBorder = Border.defaultBorder;
		Border bottomBorder = Border.defaultBorder;

		// For a rotated cell, side 0 supplies the last border, and its render width is taken off
		// the height: a height of 12000 gives 12.0, which becomes 11.5 for a render width of 0.5.
		if (cell.isRotated()) {
			defaultBorder = convertBorderAt(sides, 0);
			adjHeight -= defaultBorder.getRenderWidth();
		}

		// The side 3 border is drawn only for a cell at the edge of its run that cannot collapse.
		if (cell.isEdgeOfRun() && !cell.canCollapse()) {
			bottomBorder = convertBorderAt(sides, 3);
		}

		grid.layoutBorders(
				new RectF(x, y, cell.getWidth() / 1000.0f, adjHeight),
				convertBorderAt(sides, 1),
				convertBorderAt(sides, 2),
				bottomBorder,
				defaultBorder);
	}

	/**
	 * Consumes consecutive type 8 siblings that share the same grandparent. Rows whose parent is
	 * linked get their own grid and a shading element at the row's position. Cells of other rows
	 * all go into blkGrid, which is resolved once at the first block's position.
	 */
	private static ActionContext processBlock(LayoutBox block, ArrayList<ShapeElement2> border,
			ArrayList<ShapeElement2> shading) throws Exception {
		BorderGrid blkGrid = new BorderGrid(0);
		ActionContext line = block;

		do {
			LayoutBox lrow = (LayoutBox) line;
			boolean needsClip = ((LinkOwner) lrow.getParent()).isLinked();

			if (needsClip) {
				float rowOwnerX = lrow.getLeft() / 1000.0f;
				float rowOwnerY = lrow.getTop() / 1000.0f;
				BorderGrid rowBorders = new BorderGrid(0);
				addCellBorders(lrow, 0f, 0f, rowBorders);
				addPositionedElement(border, rowBorders, rowOwnerX, rowOwnerY);
				addShadingElement(shading, lrow, rowOwnerX, rowOwnerY);
			}

			NodeIterator2 cells = NodeIterator2.create(lrow);
			while (cells.moveNext()) {
				TableCell cell = (TableCell) cells.getCurrentIfValid();

				if (needsClip) {
					BorderGrid grid = new BorderGrid(0);
					// Kind 0 always counts as a first cell, kind 1 only for a leading owner, kind
					// 3 only for a trailing owner, and any other kind never does.
					boolean firstCell = false;

					// The cell kind decides whether the cell is rendered alone or as a chain.
					switch (((CellContext) cell.getParent()).getKindCode()) {
						case 0:
							firstCell = true;
							break;
						case 1:
							firstCell = ((LayoutBox) cell.getOwner()).isLeadingCell();
							break;
						case 3:
							firstCell = ((LayoutBox) cell.getOwner()).isTrailingCell();
							break;
						default:
							break;
					}

					// A first cell is rendered alone at its bounds. Otherwise a chain is laid out
					// from this cell when its owner is trailing or its kind is 1, and in any other
					// case nothing is rendered into the grid.
					if (firstCell) {
						ContentRenderer.renderCellAt(grid, cell, NodeTypeChecker.getBounds(cell));
					} else if (((LayoutBox) cell.getOwner()).isTrailingCell()
							|| ((CellContext) cell.getParent()).getKindCode() == 1) {
						layoutChain(cell, grid, 0);
					}

					// In a linked row, each cell's grid becomes a separate element offset by the
					// row's left and top.
					addPositionedElement(border, grid, lrow.getLeft() / 1000.0f, lrow.getTop() / 1000.0f);
				} else {
					ContentRenderer.renderCell(blkGrid, cell);
				}
			}

			line = line.getNextNode();

			// The run ends at the last sibling, at a sibling that is not type 8, or at a row under
			// another grandparent. That node is returned for the caller's loop.
			if (line == null || line.getTypeId() != 8
					|| ((LayoutBox) line).getParent().getParent() != lrow.getParent().getParent()) {
				break;
			}

			// Starts a new segment so the next row's unlinked cells are kept apart from this row's
			// in the shared grid.
			blkGrid.advanceSegment();
		} while (true);

		addPositionedElement(border, blkGrid, block.getLeft() / 1000.0f, block.getTop() / 1000.0f);
		return line;
	}

	/**
	 * Resets the link on the owner's parent before walking the chain. Each cell's bounds are
	 * shifted down by yOffset, which then becomes that shifted rectangle's bottom, so the cells
	 * stack. For example, a cell with top 2 and yOffset 10 is placed at top 12.
	 */
	static void layoutChain(TableCell startCell, BorderGrid grid, float yOffset) throws Exception {
		((LinkOwner) ((LayoutBox) startCell.getOwner()).getParent()).resetLink();

		for (TableCell cell = startCell; cell != null; cell = NodeTypeChecker.nextNode(cell)) {
			RectF rect = NodeTypeChecker.getBounds(cell);
			rect = new RectF(rect.getLeft(), rect.getTop() + yOffset, rect.getWidth(), rect.getHeight());

			yOffset = rect.getBottom();
			ContentRenderer.renderCellAt(grid, cell, rect);
			grid.advanceSegment();

			// The walk stops after rendering the first cell that reports a merge start, so that
			// cell is included.
			if (cell.isMergeStart()) {
				break;
			}
		}
	}

	/**
	 * Unlike translateElement, x and y are used as given, so callers pass values already divided
	 * by 1000. Nothing is added when the grid resolves to null.
	 */
	private static void addPositionedElement(ArrayList<ShapeElement2> parts, BorderGrid grid, float x, float y) {
		ShapeResult element;
		if ((element = grid.resolveToNew()) != null) {
			if (null == element.getMatrix()) {
				element.setMatrix(new Matrix3());
			}
			element.getMatrix().translate(x, y, 0);
			parts.add(element);
		}
	}

	/**
	 * Fills the row's rectangle with the shading of its parent's format. Nothing is added when
	 * applyFill returns null.
	 */
	private static void addShadingElement(ArrayList<ShapeElement2> parts, LayoutBox lrow, float x, float y)
			throws Exception {
		Shading shading = ((LinkOwner) lrow.getParent()).getFormat().getProperties().getShading();
		RectF bounds = NodeTypeChecker.toRect(lrow);
		ShapeNode shadingElement;
		if ((shadingElement = NodeTypeChecker.applyFill(bounds, shading)) != null) {
			if (shadingElement.getMatrix() == null) {
				shadingElement.setMatrix(new Matrix3());
			}
			shadingElement.getMatrix().translate(x, y, 0);
			parts.add(shadingElement);
		}
	}

	/**
	 * Replaces the element's columns with a collection holding only this rectangle.
	 */
	static void setClipRect(ShapeResult element, CellRange pathRect) {
		element.setColumns(ColumnCollection.create(MapUtil.singleton(pathRect)));
	}

	/**
	 * Under a type 2048 ancestor, the rectangle starts at the negative offset, which reaches back
	 * to the container's origin, and its width is the larger of the part's and the container's.
	 * Otherwise the width comes from the style of the table block.
	 */
	static CellRange createOffsetRect(ActionContext part, int cntX, int cntY) throws Exception {
		ActionContext container = part.findAncestor(2049);

		switch (container.getTypeId()) {
			case 2048:
				ShadingStyle shapeParent = (ShadingStyle) container;
				int shapeOffset = (int) ActionContext.computeOffset(part, 0L, 2048, false, false);
				return new CellRange(-shapeOffset, 0, Math.max(part.getWidth(), shapeParent.getWidth()), cntY);

			default:
				LayoutBox2 table = (LayoutBox2) container;
				CellMetrics tableProps = (CellMetrics) ((TableBlock) table.getParent()).getStyle();
				int width = tableProps.getWidth();
				int distance = (int) ActionContext.computeOffset(part, 0L, 1, false, false);
				return new CellRange(-distance, 0, width, cntY);
		}
	}

	/**
	 * Returns null when borders do not apply to this row or the border set is not visible.
	 * Applies-to 0 means every row, 1 only the table's layout box, 2 every other row, and any
	 * other value no row.
	 */
	static CellBorderSet createBorderBox(LayoutBox2 row) throws Exception {
		TableBlock table = (TableBlock) row.getParent();
		CellMetrics tableStyle = (CellMetrics) table.getStyle();
		boolean allowBorders = tableStyle.getBorderAppliesTo() == 0
				|| (tableStyle.getBorderAppliesTo() == 1 && table.getLayoutBox() == row)
				|| (tableStyle.getBorderAppliesTo() == 2 && table.getLayoutBox() != row);
		CellBorderSet borderSet = new CellBorderSet(BorderAttributeView.create(tableStyle, 1, 3, 2, 0));

		if (!allowBorders || !borderSet.isVisible()) {
			return null;
		}

		borderSet.setShadingOn(tableStyle.isShadingOn());

		float left, top, width, height;
		switch (tableStyle.getBorderDistanceFrom()) {
			default:
				// The table size is scaled by 1/1000, but the side spaces are used as they are. A
				// width of 100000 with left and right spaces of 4 gives left 4, right 96 and a
				// rectangle width of 92.
				left = tableStyle.getSides().getSide(1).getSpace();
				width = tableStyle.getWidth() / 1000.0f - tableStyle.getSides().getSide(2).getSpace();
				top = tableStyle.getSides().getSide(3).getSpace();
				height = tableStyle.getHeight() / 1000.0f - tableStyle.getSides().getSide(0).getSpace();
				borderSet.setShading(new RectF(left, top, width - left, height - top));
				break;

			case 0:
				// In this case the rectangle follows the row's geometry, widened by each side's
				// total width and scaled by 1/1000.
				left = (row.getLeftIndent() - tableStyle.getSides().getSide(1).getTotalWidth()) / 1000.0f;
				width = (row.getAvailableWidth() + tableStyle.getSides().getSide(2).getTotalWidth()) / 1000.0f
						- left;
				LayoutBox3 rightHorzNeighbor = row.getNeighbor();
				int rightEdge = row.getRightEdge();

				// When the neighbor is a hidden box, the right edge is taken from the neighbor's Y
				// in right-to-left context. For an empty neighbor in table style it is the
				// neighbor's available right; otherwise it is the larger of the two values.
				if (LayoutBox2.isHiddenBox(rightHorzNeighbor)) {
					rightEdge = (table.getContext().isRtl())
							? row.getNeighbor().getY()
							: (row.getNeighbor().isEmptyBox() && row.getContext().isTableStyle())
									? row.getNeighbor().getAvailableRight()
									: Math.max(row.getRightEdge(), row.getNeighbor().getAvailableRight());
				}

				top = (rightEdge - tableStyle.getSides().getSide(3).getTotalWidth()) / 1000.0f;

				LayoutBox3 verticalNeighbor = row.getNextRowBox();
				int bottomEdge = row.getTopEdge();

				// With a following row box, bottomEdge is picked in the same way from right
				// alignment, the box's emptiness, table style and whether it is the last row.
				if (verticalNeighbor != null) {
					bottomEdge = (table.getContext().isRightAligned())
							? Math.max(row.getTopEdge(), row.getNextRowBox().getAvailableRight())
							: (row.getNextRowBox().isEmptyBox() && row.getContext().isTableStyle())
									? row.getNextRowBox().getY()
									: row.getNextRowBox().isLastRow()
											? row.getTopEdge()
											: Math.min(row.getTopEdge(), row.getNextRowBox().getY());
				}

				// height holds the bottom coordinate here, so the rectangle's height is height -
				// top.
				height = (bottomEdge + tableStyle.getSides().getSide(0).getTotalWidth()) / 1000.0f;
				borderSet.setShading(new RectF(left, top, width, height - top));
				break;
		}

		return borderSet;
	}

	/**
	 * The segment is advanced before layout so the borders go into a fresh segment. The order here
	 * is left, right, top, bottom.
	 */
	static ShapeResult buildBorderElement(CellBorderSet borders) throws Exception {
		BorderGrid border = new BorderGrid(3);
		border.advanceSegment();
		border.layoutBorders(
				borders.getShading(), borders.getLeftBorder(), borders.getRightBorder(),
				borders.getTopBorder(), borders.getBottomBorder());
		return border.resolveToNew();
	}

	/**
	 * The final list holds shading elements first, then the children's rendered boxes, then the
	 * border and clip elements that collectTableParts put in its first list.
	 */
	static ShapeResult buildTableElement(ContainerNode3 table, boolean pushNewFrame) throws Exception {
		ShapeResult result = createElement(table, pushNewFrame);

		ArrayList<ShapeElement2> textList = null;
		ArrayList<ShapeElement2> shadingList = null;
		ArrayList<ShapeElement2> parts = collectParts(table);

		Ref<ArrayList<ShapeElement2>> refText = new Ref<>(textList);
		Ref<ArrayList<ShapeElement2>> refShading = new Ref<>(shadingList);
		collectTableParts(table, refText, refShading);

		textList = refText.get();
		shadingList = refShading.get();
		ListUtil.addAll(shadingList, parts);
		ListUtil.addAll(shadingList, textList);
		result.attach(shadingList);
		return result;
	}

	/**
	 * With null properties, a new Shading with nothing set is returned.
	 */
	static Shading convertShading(ShadingProperties properties) {
		Shading targetShading = new Shading();

		if (properties != null) {
			targetShading.setForegroundColorObject(properties.getForeground());
			targetShading.setBackgroundColorObject(properties.getBackground());
			targetShading.setTexture(properties.getTexture());
		}

		return targetShading;
	}

	/**
	 * Node type 32 never enables the two-color handling in convertBorderWithStyle, so the line's
	 * own color is kept.
	 */
	static Border convertBorder(BorderLineFormat borBorderLineFormat) {
		return convertBorderWithStyle(borBorderLineFormat, -1, 32);
	}

	/**
	 * Node type 8 enables the two-color handling for line styles 26 and 27, chosen per side by
	 * borderId.
	 */
	private static Border convertBorderAt(BorderSides2 sides, int borderId) {
		BorderLineFormat borBorderLineFormat = sides.getSide(borderId);
		return convertBorderWithStyle(borBorderLineFormat, borderId, 8);
	}

	/**
	 * Line width is copied only for a nonzero line style, so style 0 keeps the border's own width.
	 */
	static Border convertBorderWithStyle(BorderLineFormat borderLine, int borderId, int nodeType) {
		Border border = new Border();

		if (borderLine != null) {
			border.setColorValue(borderLine.getColor());
			border.setDistanceFromText(borderLine.getSpace());
			border.setFrame(borderLine.isFrame());
			border.setShadow(borderLine.isDoubled());
			border.setLineStyleRaw(borderLine.getLineStyle());

			if (borderLine.getLineStyle() != 0) {
				border.setLineWidth(borderLine.getWidth());
			}

			boolean docView = nodeType == 16 || nodeType == 8;

			if (docView) {
				// Styles 26 and 27 become style 1 with two colors. Sides 2 and 0 take colorRtol,
				// sides 1 and 3 take colorLtor, and any other id keeps the line's color.
				switch (borderLine.getLineStyle()) {
					case 26:
					case 27:
						border.setLineStyle(1);
						ColorValue2 colorLtor = selectBorderColor(borderLine);
						ColorValue2 colorRtol = orDefaultColor(borderLine.getColor());
						// The two colors are swapped depending on the node type and the line style.
						if ((nodeType == 16) != (borderLine.getLineStyle() == 26)) {
							ColorValue2 tempColor = colorLtor;
							colorLtor = colorRtol;
							colorRtol = tempColor;
						}
						border.setColorValue(
								(borderId == 2 || borderId == 0)
										? colorRtol
										: (borderId == 1 || borderId == 3)
												? colorLtor
												: border.getColorValue());
						break;
					default:
						break;
				}
			}
		}

		return border;
	}

	/**
	 * Returns the gray border color for auto colored borders that have a line, otherwise the
	 * darkened border color.
	 */
	private static ColorValue2 selectBorderColor(BorderLineFormat borderLine) {
		return borderLine.hasLine() && borderLine.getColor().isAutoColor() ? grayBorderColor
				: darkenColor(borderLine.getColor());
	}

	private static ColorValue2 darkenColor(ColorValue2 origColor) {
		// Halves each channel with integer division, so (201, 100, 51) becomes (100, 50, 25).
		return new ColorValue2(0xFF, origColor.getRed() / 2, origColor.getGreen() / 2, origColor.getBlue() / 2);
	}

	private static ColorValue2 orDefaultColor(ColorValue2 color) {
		// An empty color falls back to the very pale gray.
		return color.isEmpty() ? defaultBorderColor : color;
	}

	/**
	 * The translation is scaled by 1/1000, but the clip rectangle uses the part's width and height
	 * as they are, starting at 0, 0.
	 */
	static ShapeResult createElement(ActionContext part, boolean setRect) throws Exception {
		ShapeResult element = new ShapeResult();
		translateElement(element, part.getLeft(), part.getTop());

		if (setRect) {
			setClipRect(element, new CellRange(0, 0, part.getWidth(), part.getHeight()));
		}

		return element;
	}

	static TransformStack createShadingContext(ActionContext paraParent, Story parentStory) {
		TransformStack shdParents = new TransformStack(parentStory, paraParent.getStyleContext().getSettings());
		collectShading(paraParent, shdParents);
		return shdParents;
	}

	/**
	 * alignBase is the parent line's length scaled by 1/1000; a length of 0 or less gives
	 * FloatPoint2.ZERO. Off the line's start it is forced to 0.001. With length 3000 at the start,
	 * spanSum 10, lineWidth 50 and no wrap, the result is (57, 3).
	 */
	static FloatPoint2 computeCellSpan(CharacterInfo infoBeg, float spanSum, float lineWidth) throws Exception {
		ControlItemList line = null;
		float alignBase = 0;

		if ((alignBase = (line = (ControlItemList) infoBeg.getParent()).getLength() / 1000.0f) > 0) {
			boolean atLineStart = (infoBeg == line.getNodeAt(true, true));

			if (!atLineStart) {
				alignBase = 0.001f;
			}

			float offset = spanSum;

			if (line.isNoWrap()) {
				offset += lineWidth - alignBase;
			}

			return new FloatPoint2(offset, alignBase);
		}

		return FloatPoint2.ZERO;
	}

	/**
	 * Any child other than type 8 or 32 throws an IllegalStateException that names the part's
	 * class and its parent's class.
	 */
	private static ActionContext processPart(ActionContext part, ArrayList<ShapeElement2> border,
			ArrayList<ShapeElement2> shading) throws Exception {
		switch (part.getTypeId()) {
			case 8:
				part = processBlock((LayoutBox) part, border, shading);
				break;

			case 32:
				part = processCellRun(part, border, shading);
				break;

			default:
				throw new IllegalStateException("Invalid part '" + part.getClass().getName() + "' in container '"
						+ part.getParent().getClass().getName() + "'.");
		}

		return part;
	}

	/**
	 * Consumes consecutive type 32 siblings. Each one's shading goes into the shading list, and
	 * its tab clip paths and resolved border grid go into the border list.
	 */
	private static ActionContext processCellRun(ActionContext part, ArrayList<ShapeElement2> border,
			ArrayList<ShapeElement2> shading) throws Exception {
		BorderGrid blkGrid = new BorderGrid(2);

		for (boolean lastRow = false; !lastRow;) {
			ParagraphLayout2 rowLayout = new ParagraphLayout2(part);
			ControlItemList lrowSource = (ControlItemList) part;

			// Render shading.
			if (rowLayout.getShading().isVisible() && rowLayout.getShadingBounds().getCount() > 0) {
				CharacterInfo row1stChar = lrowSource.findItem(true, true);
				int code = row1stChar.getCharCode();

				// Shading is skipped for some hidden marks and special character codes.
				{
					// Shading is hidden when the first character has non-blank settings, a hidden
					// format and a paragraph code, and its container uses layout mode 2.
					boolean show = !(!row1stChar.getSettings().isBlank() && row1stChar.getFormatInfo().isHidden()
							&& CharacterClassifier.isParagraphCode(row1stChar.getCharCode())
							&& ((ContainerProperties) row1stChar.getContainerNode().getStyle())
									.getLayoutMode() == 2);

					if (CharacterClassifier.isSectionCode(code)
							&& CharacterClassifier.isCellCode(code))
						show = false;

					// The parent TableCell is refreshed whether or not the shading is shown.
					if (part.getParent() instanceof TableCell) {
						MapUtil.cast(part.getParent(), TableCell.class).refresh();
					}

					if (show) {
						for (int i = 0; i < rowLayout.getShadingBounds().getCount(); i++) {
							ShapeNode shadingElement;
							if ((shadingElement = NodeTypeChecker.applyFill(rowLayout.getShadingBounds().getItemAt(i),
									rowLayout.getShading())) != null) {
								shading.add(shadingElement);
							}
						}
					}
				}
			}

			for (PointRange period : rowLayout.getTabPositions()) {
				border.add(ContentRenderer.createClipPath(period.getStartKey(), period.getEndKey()));
			}

			boolean needSplitIfNoContent = true;

			if (rowLayout.hasVisibleBorder()) {
				blkGrid.advanceSegment();
				blkGrid.layoutBorders(
						rowLayout.getTabBounds(), rowLayout.getTopBorder(),
						rowLayout.getBottomBorder(), rowLayout.getLeftBorder(),
						rowLayout.getRightBorder());
				// A row whose border has spacing does not split the grid by itself, so its segment
				// waits for a later row.
				needSplitIfNoContent = !rowLayout.hasBorderSpacing();
			}

			part = lrowSource.getItemNode().getNextNode();

			lastRow = (part == null || part.getTypeId() != 32);

			// The grid is resolved only when it has segments and either the row had no border
			// spacing or this is the last row of the run.
			if (blkGrid.hasSegments() && (needSplitIfNoContent || lastRow)) {
				border.add(blkGrid.resolveToNew());
			}
		}

		return part;
	}

	/**
	 * The direct parent's shading is applied first when that parent is a ShadingStyle with
	 * non-null shading.
	 */
	private static void collectShading(ActionContext paraParent, TransformStack shdParents) {
		boolean firstShading = true;

		if ((paraParent.getParent() instanceof ShadingStyle)
				&& (((ShadingStyle) paraParent.getParent()).getShading()) != null) {
			shdParents.applyShading(((ShadingStyle) paraParent.getParent()).getShading());
		}

		// A type 64 node with non-empty format properties applies its own shading and skips the
		// ancestor walk.
		if (paraParent.getTypeId() == 64) {
			CharacterInfo c = (CharacterInfo) paraParent;

			if (!c.getFormatInfo().getProperties().isEmpty()) {
				shdParents.applyShading(
						convertShading(((CharacterInfo) paraParent).getFormatInfo().getProperties()));
				firstShading = false;
			}
		}

		if (firstShading) {
			// Walks from the nearest ancestor outward. It applies the non-empty cell-style shading
			// of kind 16 nodes and the container shading of kind 32 nodes.
			for (LayoutNode3 n = paraParent.getParent(); n != null; n = n.getParent()) {
				switch (n.getKind()) {
					case 16:
						if ((((CellContext) n).getStyle()) != null
								&& !((CellFormat2) (((CellContext) n).getStyle())).getProperties().isEmpty()) {
							shdParents.applyShading(
									convertShading(
											((CellFormat2) (((CellContext) n).getStyle())).getProperties()));
						}
						break;

					case 32:
						ShadingProperties props = ((ContainerProperties) ((ContainerNode5) n).getStyle())
								.getShadingSpec();

						if (!props.isEmpty()) {
							shdParents.applyShading(convertShading(
									((ContainerProperties) ((ContainerNode5) n).getStyle()).getShadingSpec()));
						}
						break;

					default:
						break;
				}
			}
		}
	}
}

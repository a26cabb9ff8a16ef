/*
 * Lays out a table shape and draws it onto a render context. layoutRows turns each row's minimal
 * height and each cell's laid-out text height into row offsets, then re-lays out each cell's text
 * in its final box. updateFrame resizes the shape frame to the laid-out size. renderTo draws in
 * separate passes chosen by a bit in the effect byte: reflection and outer shadow (2), then fills,
 * borders, diagonals and placeholders (1), then inner shadow (4). The flags layoutDone, framed and
 * updating and the per-pass cellCache are shared between these methods.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Shape renderer for a Table. The flags below control when updateFrame may rerun, and cellCache
 * holds per-cell drawing contexts during one renderEffect pass.
 */
class TableShapeRenderer extends ShapeRenderer2 {
    /**
     * When set, {@link #updateFrame(boolean)} called with keepCurrent skips the update.
     * Cleared at the start of each render pass.
     */
    private boolean layoutDone;
    /**
     * Guards against re-entrant frame updates.
     */
    private boolean updating;
    /**
     * Set once updateFrame has applied a new frame. While set, every updateFrame call returns at
     * once, until invalidate or resetLayout clears it.
     */
    private boolean framed;
    /**
     * Maps each cell to the context built the first time cachedCellFrame saw it. A later lookup
     * with a different top still returns that first context. Nulled at the end of renderEffect so
     * the next pass rebuilds it.
     */
    private Dictionary<Cell, ShapeContext3> cellCache;

    public TableShapeRenderer(Table shape) {
        super(shape);
    }

    public final Table measureShape() {
        return (Table) getShape();
    }

    /**
     * Two passes over rows in ascending order. The first computes rowOffsets: entry i is the top
     * of row i, and the last entry is the total height. The second stores those offsets on the
     * rows and lays out each cell's text in its final box. With no rows nothing is changed, and
     * rows.layoutDone stays as it was.
     */
    public final void layoutRows(SlideRenderContext renderContext) {
        RowCollection rows = measureShape().rows;
        int rowCount = rows.size();
        int columnCount = measureShape().columns.size();
        if (rowCount < 1) {
            return;
        }

        double[] rowOffsets = new double[rowCount + 1];
        for (int i = 0; i <= rowCount; i++) {
            rowOffsets[i] = 0;
        }

        for (int index = 0; index < rowCount; index++) {
            // Every row is at least 2 units tall, even when its minimal height is zero. Pushes
            // from cells in earlier rows are already in rowOffsets[index + 1], so the max keeps
            // them.
            rowOffsets[index + 1] = MathHelper.max(rowOffsets[index + 1], rowOffsets[index] + MathHelper.max(rows.getRow(index).getMinimalHeight(), 2));
            Row row = rows.getRow(index);
            // The column index advances by a span rather than by one. A merged position jumps by
            // its merge's column span, and a real cell jumps by its own span, so no spanned column
            // is visited twice.
            for (int ix = 0; ix < columnCount; ) {
                Cell cell = row.getCell(ix);
                if (cell.isMerged()) {
                    ix += cell.getMerge().getColSpan();
                    continue;
                }
                cell.setLayoutDirty(false);
                TextFrame textFrame = (TextFrame) cell.getTextFrame();
// Vertical text is laid out in the second pass with swapped width and height
                switch (cell.getTextVerticalType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                        textFrame.layout.clearLines();
                        break;
                    default:
                        // Horizontal text is laid out with the cell width minus the side margins
                        // and a height of zero. The height it needs is read back from the layout's
                        // end position just below.
                        PointD2 offset = new PointD2(cell.getWidth() - cell.getMarginLeft() - cell.getMarginRight(), 0.0);
                        textFrame.layout.moveTo(offset.toPointF().copy(), renderContext);
                        break;
                }
                double height = textFrame.layout.getEndPosition().y;
                int rowIndexEnd = cell.getRowIndexEnd();
                // Turns the text height into an absolute boundary by adding the row's top and both
                // vertical margins. For example, text 30 high in a row starting at 0 with margins
                // 5 and 5 gives 40. The boundary at getRowIndexEnd is raised to at least 40, so a
                // taller cell can only push it down.
                height += rowOffsets[index] + cell.getMarginTop() + cell.getMarginBottom();
                rowOffsets[rowIndexEnd] = MathHelper.max(rowOffsets[rowIndexEnd], height);
                ix += cell.getColSpan();
            }
        }
        // Second pass: each row's height is the distance between consecutive boundaries. Each
        // cell's box height runs from its row's top to its end boundary, minus the vertical
        // margins. With offsets 0, 40, 70, an end index of 2 and margins 5 and 5, a cell in row 0
        // gets 70 - 0 - 10 = 60.
        for (int index = 0; index < rowCount; index++) {
            Row row = rows.getRow(index);
            row.offset = rowOffsets[index];
            row.setHeightInternal(rowOffsets[index + 1] - rowOffsets[index]);
            row.layoutDirty = false;
            for (int ix = 0; ix < columnCount; ) {
                Cell cell = row.getCell(ix);
                if (cell.isMerged()) {
                    ix += cell.getMerge().getColSpan();
                    continue;
                }
                int rowIndexEnd = cell.getRowIndexEnd();
                PointD2 offset = PointD2.ZERO.copy();
                offset.x = cell.getWidth() - cell.getMarginLeft() - cell.getMarginRight();
                offset.y = rowOffsets[rowIndexEnd] - rowOffsets[index] - cell.getMarginTop() - cell.getMarginBottom();
                Layout cellLayout = ((TextFrame) cell.getTextFrame()).layout;
                switch (cell.getTextVerticalType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    // For these vertical types the text runs along the cell's height, so the box
                    // is swapped.
                    case 6: {
// swap height and width for vertical text
                        offset.swap();
                    }
                    break;
                    default:
                        break;
                }
                cellLayout.moveTo(offset.toPointF().copy(), renderContext);
                ix += cell.getColSpan();
            }
        }
        // Sets rows.layoutDone, not this renderer's layoutDone, and records the last boundary as
        // the rows' total height.
        measureShape().columns.refreshLayout();
        rows.totalHeight = rowOffsets[rowCount];
        rows.layoutDone = true;
    }

    /**
     * Checks every grid position, including positions covered by a merge, for a text frame whose
     * isFittable is true.
     */
    private boolean hasFittableText() {
        for (int rowIndex = 0; rowIndex < measureShape().getRows().size(); rowIndex++) {
            for (int columnIndex = 0; columnIndex < measureShape().getColumns().size(); columnIndex++) {
                Cell cell = (Cell) measureShape().get_Item(columnIndex, rowIndex);

                if (cell.getTextFrame() != null && ((TextFrame) cell.getTextFrame()).isFittable()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns false at the first cell whose text frame holds anything besides math portions.
     * Returns true when no cell has a text frame, or when the grid is empty.
     */
    private boolean allTextFit() {
        for (int rowIndex = 0; rowIndex < measureShape().getRows().size(); rowIndex++) {
            for (int columnIndex = 0; columnIndex < measureShape().getColumns().size(); columnIndex++) {
                Cell cell = (Cell) measureShape().get_Item(columnIndex, rowIndex);

                if (cell.getTextFrame() != null) {
                    if (!TextFrameLayout2.hasOnlyMathPortions((TextFrame) cell.getTextFrame())) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * True if any grid position has a text frame reporting isWrapped.
     */
    private boolean hasWrappedText() {
        for (int rowIndex = 0; rowIndex < measureShape().getRows().size(); rowIndex++) {
            for (int columnIndex = 0; columnIndex < measureShape().getColumns().size(); columnIndex++) {
                Cell cell = (Cell) measureShape().get_Item(columnIndex, rowIndex);

                if (cell.getTextFrame() != null && ((TextFrame) cell.getTextFrame()).isWrapped()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same as updateFrame(true), so it does nothing while layoutDone is set.
     */
    @Override
    void reset() {
        updateFrame(true);
    }

    /**
     * Lays out the rows without a render context and replaces the shape's frame with one that
     * keeps its position, flips and rotation but takes the total column width and total row height
     * as its size. The finally block clears updating even when layout throws. framed is set only
     * after setFrame succeeds.
     */
    final void updateFrame(boolean keepCurrent) {
        if ((keepCurrent && layoutDone) || framed || updating) {
            return;
        }

        updating = true;
        try {
            layoutRows(null);
            ShapeFrame oldFrame = this.getFrame();
            ShapeFrame frame = new ShapeFrame(oldFrame.getX(), oldFrame.getY(),
                    (float) measureShape().columns.getTotalWidth(), (float) measureShape().rows.getTotalHeight(),
                    oldFrame.getFlipH(), oldFrame.getFlipV(), oldFrame.getRotation());
            measureShape().setFrame(frame);
            framed = true;
        } finally {
            updating = false;
        }
    }

    /**
     * Clears both flags so the next updateFrame runs. Dropping cellCache forces cell contexts to
     * be rebuilt.
     */
    final void resetLayout() {
        framed = false;
        layoutDone = false;
        cellCache = null;
    }

    /**
     * Sets layoutDone, so updateFrame(true) and reset return without work until renderEffect
     * clears it again.
     */
    final void markDirty() {
        layoutDone = true;
    }

    /**
     * Clears only framed. If layoutDone is still set, updateFrame(true) keeps skipping, while
     * updateFrame(false) will rerun.
     */
    final void invalidate() {
        framed = false;
    }

    /**
     * Pass order matters: reflection and outer shadow are drawn first, so they end up beneath the
     * table body. The inner shadow pass comes last and is drawn over the fills.
     */
    @Override
    void renderTo(RenderContext3 renderer, SlideRenderContext renderContext, InterruptionToken interruptionToken) {
        if (measureShape().getHidden()) {
            return;
        }

        renderEffects(renderer, renderContext, interruptionToken);
        renderEffect(renderer, renderContext, interruptionToken, (byte) 1, null);
        renderInnerShadow(renderer, renderContext, interruptionToken);
    }

    /**
     * Draws one pass. Bit 1 fills cells, draws borders and places text placeholders. Bit 2 draws
     * outer shadow or reflection from effectEffectiveData. Bit 4 draws inner shadow. Diagonals are
     * drawn whenever this method gets past its early returns.
     */
    private void renderEffect(RenderContext3 renderer, SlideRenderContext renderContext, InterruptionToken interruptionToken, byte effect, IEffectEffectiveData effectEffectiveData) {
        if (!hasEffect(measureShape().getEffectFormat().getEffective(), effect)) {
            return;
        }

        // In the content pass, when some cell is fittable, some cell holds non-math text and no
        // cell is wrapped, the table's own shape renderer draws it instead. The parent provider is
        // set for that call and then cleared, and nothing below runs.
        if (hasFittableText() && !allTextFit() && (effect & 1) != 0 && !hasWrappedText() && measureShape().getShapeRenderer() != null) {
            measureShape().getShapeRenderer().setParentProvider((ParentProvider) measureShape().getParentProvider());
            measureShape().getShapeRenderer().getRenderer().renderTo(renderer, renderContext, interruptionToken);
            measureShape().getShapeRenderer().setParentProvider((ParentProvider) null);
            return;
        }

        // Cleared here so that a later updateFrame(true) may lay out again after this pass.
        this.layoutDone = false;
        ShapeFrame frame = getFrame();
        float left = frame.getX();
        float top = frame.getY();
        float width = frame.getWidth();
        float height = frame.getHeight();
        // A NaN frame value draws nothing. This return happens before setTransform, so no
        // restoreTransform is owed.
        if (SingleUtils.isNaN(left) || SingleUtils.isNaN(top) || SingleUtils.isNaN(width) || SingleUtils.isNaN(height)) {
            return;
        }

        // Mirrors a flipped axis about the frame centre by scaling by -1 and shifting by twice the
        // centre. With flipH and centreX 100, x becomes -x + 200, so 50 maps to 150.
        Matrix2 matrix = new Matrix2(frame.getFlipH() == 1 ? -1.0f : 1.0f, 0, 0, frame.getFlipV() == 1 ? -1.0f : 1.0f,
                frame.getFlipH() == 1 ? frame.getCenterX() * 2 : 0.0f,
                frame.getFlipV() == 1 ? frame.getCenterY() * 2 : 0.0f);

        if (!SingleUtils.isNaN(frame.getRotation())) {
            // Rotates about the centre. When exactly one axis is flipped, the mirror reverses the
            // turning direction, so the angle is negated; with both flips the two reversals
            // cancel.
            matrix.rotateAt(((frame.getFlipH() == 1 ? 1 : 0) ^ (frame.getFlipV() == 1 ? 1 : 0)) != 0 ? -frame.getRotation() : frame.getRotation(), new PointF2(frame.getCenterX(), frame.getCenterY()), 0);
        }

        Matrix2 parentMatrix = matrix;
        // Per-cell text transforms further down start from originalMatrix, not from the
        // parentMatrix translated to (left, top).
        Matrix2 originalMatrix = parentMatrix.copy();
        parentMatrix.translate(left, top);
        // From here on, drawing uses table-local coordinates with the origin at the frame's
        // top-left corner.
        renderer.setTransform(parentMatrix);

        int rowsCount = measureShape().rows.size();
        int columnsCount = measureShape().columns.size();
        BaseSlide slide = (BaseSlide) measureShape().getSlide();
        IThemeEffectiveData themeEffective = slide.createThemeEffective();

        // Must run before any row offset is read below, because borders and cell frames come from
        // those offsets.
        layoutRows(renderContext);

        ShapeFill effectFill = null;
        StyleComponent style = measureShape().getStyleComponent();

        ShapeFill backFill = null;
        IFillParamSource tableStyleFill = null;

        // The table style's fill is used when a style exists and its fill kind is non-zero.
        // Otherwise the table format's own fill is used.
        if (style != null && style.getDocumentRoot().getProperties().getFillKind() != 0) {
            tableStyleFill = style.getDocumentRoot().getProperties().bindSlide(slide, themeEffective);
        } else {
            tableStyleFill = measureShape().getTableFormat().getFillFormat();
        }

        // backFill comes from whichever source was chosen above. effectFill always comes from the
        // table format's effective fill, even when a style supplied backFill. Both are sized to
        // the whole table at the origin.
        if (tableStyleFill != null) {
            ShapeContext3 context = new ShapeContext3(new ShapeFrame(0.0f, 0.0f, frame.getWidth(), frame.getHeight(), frame.getFlipH(), frame.getFlipV(), frame.getRotation()),
                    null, null, slide, renderContext);
            backFill = ShapeFill.fromSource(context, tableStyleFill);
            effectFill = ShapeFill.fromFillData(new ShapeContext3(new ShapeFrame(0.0f, 0.0f, frame.getWidth(), frame.getHeight(), frame.getFlipH(), frame.getFlipV(), frame.getRotation()), null, null, slide, renderContext), (FillFormatEffectiveDataImpl) measureShape().getTableFormat().getFillFormat().getEffective());
        }

        // The whole table is filled with backFill first, and cell fills are painted over it.
        if ((effect & 1) != 0) {
            RectangleF2 bounds = new RectangleF2(0.0f, 0.0f, frame.getWidth(), frame.getHeight());
            renderer.fill(bounds, null, backFill);
        }

        // Inner shadow for the whole table rectangle. renderShadowEffect draws nothing when
        // effectFill is null or has fill kind 0.
        if ((effect & 4) != 0) {
            GraphicsPath2 path = new GraphicsPath2();
            try {
                path.addRectanglePath(new RectangleF2(0.0f, 0.0f, frame.getWidth(), frame.getHeight()));
                renderShadowEffect(renderer, path, effectEffectiveData, effectFill, null, frame);
            } finally {
                if (path != null) {
                    path.dispose();
                }
            }
        }

        // Cell fills are drawn with clipping off. It is turned back on before the borders.
        renderer.setClipping(false);
        ShapeFill cellFill;
        for (int rowIndex = 0; rowIndex < rowsCount; rowIndex++) {
            Row row = measureShape().rows.getRow(rowIndex);
            double top1 = row.getOffset();
            for (int colIndex = 0; colIndex < columnsCount; ) {
                Cell cell = row.getCell(colIndex);

                if (cell.isMerged()) {
                    colIndex += (cell.getMerge().getColSpan());
                    continue;
                }

                ShapeFrame cellFrame = cellFrame(cell, top1);
                RectangleF2 rect = cellFrame.getBounds().copyRect();
                ShapeContext3 context = cachedCellFrame(cell, top1, renderContext);
                cellFill = ShapeFill.fromEffectiveFillData(context, cell.getCellFormatImpl().getFillFormatImpl().getEffectiveData());
                // A cell with its own fill gets that fill resized to its frame. Otherwise the
                // table's backFill is used, so unfilled cells repeat the table background.
                ShapeFill fill = cellFill != null ? cellFill.copyForFrame(cellFrame) : backFill;

                GraphicsPath2 path = new GraphicsPath2();
                try {
                    path.addRectanglePath(rect.copyRect());

                    if ((effect & 2) != 0) {
                        applyEffect(renderer, path, effectEffectiveData, fill, null, frame);
                    }

                    if ((effect & 1) != 0) {
                        renderer.fill(rect.copyRect(), null, fill);

                    }
// Inner shadow goes on the first row only when the table itself has no fill.
                    if ((effect & 4) != 0 && rowIndex == 0 && (effectFill == null || effectFill.getFillKind() == 0)) {
                        renderShadowEffect(renderer, path, effectEffectiveData, fill, null, frame);
                    }
                } finally {
                    if (path != null) {
                        path.dispose();
                    }
                }
                colIndex += (cell.getColSpan());
            }
        }

        renderer.setClipping(true);
//
// Render vertical borders
//
        float lineStart = 0;
        // Walks each column boundary from the left edge to the right edge inclusive. Row by row,
        // it picks the border between the cell on the left (first) and the cell on the right
        // (between). At the last boundary both sides are the last column's cell and between is
        // null. A pending segment is flushed whenever current and prev differ by reference.
        for (int index = 0; index <= columnsCount; index++) {
            LineStyle2 prev = null;
            float x = columnOffset(columnsCount, index);

            for (int rowIndex = 0; rowIndex < rowsCount; rowIndex++) {
                float top2 = rowOffset(rowIndex);
                boolean intermediate = index < columnsCount;
                Cell second = intermediate ? measureShape().getCell(index, rowIndex) : measureShape().getCell(index - 1, rowIndex);
                ShapeContext3 context = cachedCellFrame(second, top2, renderContext);
                Cell first = null;
                if (!intermediate) {
                    first = second;
                } else if (index >= 1) {
                    first = measureShape().getCell(index - 1, rowIndex);
                }
                Cell between = (intermediate && index < columnsCount) ? second : null;

                LineFormat lineFormat;
                lineFormat = (LineFormat) Table.getBorderBetween(first, between, true);
                LineStyle2 current = null;

                // A null style is stored when the right-hand cell is covered by a merge that does
                // not start in this column, so no border is drawn inside a merge.
                if (!intermediate || !second.isMerged() || (second.isMerged() && second.getMerge().getFirstColumnIndex() == index)) {
                    current = new LineStyle2(context, lineFormat.getEffective(), 0);
                }

                // Each non-null style is a new object, so this test fails only when both are null.
                // The segment then keeps growing through merged rows. Example with two rows at 0
                // and 40 and total height 70: row 0 flushes an empty first segment, row 1 draws
                // style A from 0 to 40, and the block below draws style B from 40 to 70.
                if (current != prev) {
                    GraphicsPath2 path = new GraphicsPath2();
                    try {
                        path.addLine(new PointF2(x, lineStart), new PointF2(x, top2));
                        if ((effect & 2) != 0) {
                            applyEffect(renderer, path, effectEffectiveData, null, prev, frame);
                        }
                        if ((effect & 1) != 0) {
                            // On the first row of each boundary prev is null, so drawBorder draws
                            // nothing. lineStart, carried over from the previous boundary, is then
                            // reset to that row's top.
                            drawBorder(new PointF2(x, lineStart), new PointF2(x, top2), prev, renderer);
                        }
                    } finally {
                        if (path != null) {
                            path.dispose();
                        }
                    }
                    prev = current;
                    lineStart = top2;
                }
            }
            {
                // Closes the last run for this boundary down to the table's total height.
                float y = (float) measureShape().rows.getTotalHeight();
                GraphicsPath2 path = new GraphicsPath2();
                try {
                    path.addLine(new PointF2(x, lineStart), new PointF2(x, y));
                    if ((effect & 2) != 0) {
                        applyEffect(renderer, path, effectEffectiveData, null, prev, frame);
                    }
                    if ((effect & 1) != 0) {
                        drawBorder(new PointF2(x, lineStart), new PointF2(x, y), prev, renderer);
                    }
                } finally {
                    if (path != null) {
                        path.dispose();
                    }
                }
            }
        }

//
// Render horizontal borders
//
        float lineEnd = measureShape().getRightToLeft() ? 0 : (float) measureShape().columns.getTotalWidth();

        // Same run-merging scheme as the vertical borders, for each row boundary from top to
        // bottom inclusive. first is the cell above and between is the cell below, which is null
        // at the bottom edge, where both sides are the last row's cell.
        for (int index = 0; index <= rowsCount; index++) {
            LineStyle2 prev = null;
            float y = (float) (index < rowsCount ? measureShape().rows.getRow(index).getOffset() : measureShape().rows.getTotalHeight());
            for (int colIndex = 0; colIndex < columnsCount; colIndex++) {
                float x = columnOffset(columnsCount, colIndex);

                boolean intermediate = index < rowsCount;
                Cell second = intermediate ? measureShape().getCell(colIndex, index) : measureShape().getCell(colIndex, index - 1);
                // The cache is keyed by cell only, so y matters here only if this cell has no
                // context yet in this pass.
                ShapeContext3 context = cachedCellFrame(second, y, renderContext);
                Cell first = null;
                if (!intermediate) {
                    first = second;
                } else if (index >= 1) {
                    first = measureShape().getCell(colIndex, index - 1);
                }

                Cell between = (intermediate && index < rowsCount) ? second : null;

                LineFormat lineFormat;
                lineFormat = (LineFormat) Table.getBorderBetween(first, between, false);
                LineStyle2 current = null;

                // No border is drawn across a merged cell except at the merge's first row.
                if (!intermediate || !second.isMerged() || (second.isMerged() && second.getMerge().getFirstRowIndex() == index)) {
                    current = new LineStyle2(context, lineFormat.getEffective(), 0);
                }

                if (current != prev) {
                    GraphicsPath2 path = new GraphicsPath2();
                    try {
                        path.addLine(new PointF2(lineStart, y), new PointF2(x, y));
                        if ((effect & 2) != 0) {
                            applyEffect(renderer, path, effectEffectiveData, null, prev, frame);
                        }
                        if ((effect & 1) != 0) {
                            drawBorder(new PointF2(lineStart, y), new PointF2(x, y), prev, renderer);
                        }
                    } finally {
                        if (path != null) {
                            path.dispose();
                        }
                    }
                    prev = current;
                    lineStart = x;
                }
            }
            {
                GraphicsPath2 path = new GraphicsPath2();
                try {
                    path.addLine(new PointF2(lineStart, y), new PointF2(lineEnd, y));
                    if ((effect & 2) != 0) {
                        applyEffect(renderer, path, effectEffectiveData, null, prev, frame);
                    }
                    if ((effect & 1) != 0) {
                        drawBorder(new PointF2(lineStart, y), new PointF2(lineEnd, y), prev, renderer);
                    }
                } finally {
                    if (path != null) {
                        path.dispose();
                    }
                }
            }
        }

// Render diagonals
        for (int rowIndex = 0; rowIndex < rowsCount; rowIndex++) {
            Row row = measureShape().rows.getRow(rowIndex);
            double top3 = row.getOffset();

            for (int colIndex = 0; colIndex < columnsCount; ) {
                Cell cell = row.getCell(colIndex);

                if (cell.isMerged()) {
                    colIndex += (cell.getMerge().getColSpan());
                    continue;
                }

                ShapeFrame cellFrame = cellFrame(cell, top3);
                RectangleF2 bounds = cellFrame.getBounds().copyRect();
                ShapeContext3 context = cachedCellFrame(cell, top3, renderContext);
                // Diagonal-down runs from the cell's top-left corner to its bottom-right corner.
                // Diagonal-up runs from top-right to bottom-left and is drawn only in the content
                // pass.
                LineStyle2 diagonal = new LineStyle2(context, ((LineFormat) cell.getCellFormat().getBorderDiagonalDown()).getEffective(), 0);
                if (diagonal != null) {
                    renderer.drawLines(diagonal, new PointF2[]{new PointF2(bounds.getLeft(), bounds.getTop()), new PointF2(bounds.getRight(), bounds.getBottom())});
                }

                diagonal = new LineStyle2(context, ((LineFormat) cell.getCellFormat().getBorderDiagonalUp()).getEffective(), 0);
                if (diagonal != null && (effect & 1) != 0) {
                    renderer.drawLines(diagonal, new PointF2[]{new PointF2(bounds.getRight(), bounds.getTop()), new PointF2(bounds.getLeft(), bounds.getBottom())});
                }

                colIndex += (cell.getColSpan());
            }
        }

        // Content pass only: places each cell's text origin, asks the layout whether it can be
        // drawn there, and fills a placeholder picture when it cannot.
        if ((effect & 1) != 0) {
            for (int rowIndex = 0; rowIndex < rowsCount; rowIndex++) {
                Row row = measureShape().rows.getRow(rowIndex);
                double top4 = row.getOffset();

                for (int colIndex = 0; colIndex < columnsCount; ) {
                    Cell cell = row.getCell(colIndex);

                    if (cell.isMerged()) {
                        colIndex += (cell.getMerge().getColSpan());
                        continue;
                    }

                    ShapeFrame cellFrame = cellFrame(cell, top4);
                    RectangleF2 bounds = cellFrame.getBounds().copyRect();

                    Matrix2 m = originalMatrix.copy();

                    // Sets where the text origin sits inside the margins. With bounds x=10, y=20,
                    // w=100, h=50 and all margins 5: types 1, 4, 5 and 6 start at (105, 25)
                    // rotated 90 degrees, type 2 at (15, 65) rotated 270 degrees, and any other
                    // type at (15, 25).
                    switch (cell.getTextVerticalType()) {
                        case 1:
                        case 4:
                        case 5:
                        case 6:
                            m.translate(bounds.getX() + bounds.getWidth() - (float) cell.getMarginRight(), bounds.getY() + (float) cell.getMarginTop());
                            m.rotate(90.0f);
                            break;
                        case 2:
                            m.translate(bounds.getX() + ((float) cell.getMarginLeft()), bounds.getY() + bounds.getHeight() - (float) cell.getMarginBottom());
                            m.rotate(270.0f);
                            break;
                        default:
                            m.translate(bounds.getX() + ((float) cell.getMarginLeft()), bounds.getY() + ((float) cell.getMarginTop()));
                            break;
                    }

                    renderer.setTransform(m);
                    // The bounds are the cell's full size at the new origin, not the size with
                    // margins removed.
                    renderContext.setBounds(new RectangleF2(0.0f, 0.0f, (float) cell.getWidth(), (float) cell.getHeight()));

                    boolean canBreak = ((TextFrame) cell.getTextFrame()).layout.canBreakAt(renderer, renderContext);

// When the text is not drawn, the cell gets a tiled placeholder picture instead.
                    if (!canBreak) {
                        FillFormat fillFormat = new FillFormat(measureShape());
                        fillFormat.setFillType((byte) 4);
                        fillFormat.getPictureFillFormat().getPicture().setImage(((ImageCollection) measureShape().getPresentation().getImages()).getImage());
                        fillFormat.getPictureFillFormat().setPictureFillMode(1);

                        // The picture fill is sized to the cell minus its margins, while the
                        // filled rectangle covers the whole cell.
                        ShapeFrame frame2 = new ShapeFrame(0.0d, 0.0d, cellFrame.getWidth() - cell.getMarginLeft() - cell.getMarginRight(), cellFrame.getHeight() - cell.getMarginTop() - cell.getMarginBottom(), cellFrame.getFlipH(), cellFrame.getFlipV(), cellFrame.getRotation());
                        ShapeContext3 cellContext = new ShapeContext3(frame2, null, null, slide, renderContext);
                        ShapeFill pictureFill = ShapeFill.fromSource(cellContext, fillFormat);
                        renderer.fill(new RectangleF2(0.0f, 0.0f, cellFrame.getWidth(), cellFrame.getHeight()), null, pictureFill);
                    }
                    // Pairs with the setTransform just above, once per cell.
                    renderer.restoreTransform();

                    colIndex += (cell.getColSpan());
                }
            }
        }

        // Pairs with the setTransform that installed parentMatrix.
        renderer.restoreTransform();
        cellCache = null;
    }

    /**
     * Bit 1 always passes. Bits 2 and 4 are compared with ==, so a combined value such as 6
     * returns false. With no effects at all, anything but the content pass is skipped.
     */
    private boolean hasEffect(IEffectFormatEffectiveData effect, byte which) {
        if ((which & 1) != 0) {
            return true;
        }
        if (effect.isNoEffects()) {
            return false;
        }
        if (which == 2 && (effect.getOuterShadowEffect() != null || effect.getReflectionEffect() != null)) {
            return true;
        }
        if (which == 4 && effect.getInnerShadowEffect() != null) {
            return true;
        }
        return false;
    }

    private ShapeFrame cellFrame(Cell cell, double top) {
        if (measureShape().getRightToLeft()) {
            // Mirrors the cell horizontally: with a table width of 300, a cell 100 wide at offset
            // 0 starts at x = 200. Cell frames never carry flips or rotation.
            return new ShapeFrame(measureShape().getWidth() - cell.getWidth() - (float) cell.getOffsetX(), top, cell.getWidth(), cell.getHeight(), (byte) 0, (byte) 0, 0.0f);
        }

        return new ShapeFrame(cell.getOffsetX(), top, cell.getWidth(), cell.getHeight(), (byte) 0, (byte) 0, 0.0f);
    }

    /**
     * One bit-2 pass per effect: reflection first, then outer shadow, each with its own effect
     * data.
     */
    private void renderEffects(RenderContext3 renderer, SlideRenderContext renderContext, InterruptionToken interruptionToken) {
        IEffectFormatEffectiveData effective = measureShape().getEffectFormat().getEffective();
        if (effective.isNoEffects()) {
            return;
        }

        if (effective.getReflectionEffect() != null) {
            renderEffect(renderer, renderContext, interruptionToken, (byte) 2, effective.getReflectionEffect());
        }
        if (effective.getOuterShadowEffect() != null) {
            renderEffect(renderer, renderContext, interruptionToken, (byte) 2, effective.getOuterShadowEffect());
        }
    }

    /**
     * Outer shadow and reflection are checked separately, so data matching both would draw both.
     */
    private void applyEffect(RenderContext3 renderer, GraphicsPath2 path, IEffectEffectiveData effectEffectiveData, ShapeFill backFill, LineStyle2 lineStyle, IShapeFrame frame) {
        if (effectEffectiveData == null) {
            return;
        }

        OuterShadowEffectiveData effectiveData = TypeHelper.asType(effectEffectiveData, OuterShadowEffectiveData.class);
        if (effectiveData != null) {
            OuterShadowRenderer shadowRenderer = new OuterShadowRenderer(effectiveData);
            // When a non-empty fill is given, the outline is dropped, so a filled area's shadow
            // comes from the fill alone.
            lineStyle = (backFill == null || backFill.getFillKind() == 0) ? lineStyle : null;
            shadowRenderer.drawPathShadow(renderer, path, backFill, lineStyle);
        }

        ReflectionEffectiveData reflectionData = TypeHelper.asType(effectEffectiveData, ReflectionEffectiveData.class);
        if (reflectionData != null) {
            ReflectionRenderer reflRenderer = new ReflectionRenderer(reflectionData);
            reflRenderer.drawReflection(renderer, path, backFill, lineStyle, frame);
        }
    }

    private void renderInnerShadow(RenderContext3 renderer, SlideRenderContext renderContext, InterruptionToken interruptionToken) {
        IEffectFormatEffectiveData effective = measureShape().getEffectFormat().getEffective();
        if (effective.isNoEffects()) {
            return;
        }

        if (effective.getInnerShadowEffect() != null) {
            renderEffect(renderer, renderContext, interruptionToken, (byte) 4, effective.getInnerShadowEffect());
        }
    }

// Draws an inner shadow over an area that has a fill.
    private void renderShadowEffect(RenderContext3 renderer, GraphicsPath2 path, IEffectEffectiveData effectEffectiveData, ShapeFill backFill, LineStyle2 lineStyle, IShapeFrame frame) {
        // Draws only for a non-empty fill and only when the data is inner shadow data.
        if (backFill != null && backFill.getFillKind() != 0) {
            if (TypeHelper.isInstanceOf(effectEffectiveData, InnerShadowData.class)) {
                InnerShadowEffect shadowEffect = new InnerShadowEffect((InnerShadowData) effectEffectiveData);
                shadowEffect.drawShadow(renderer, path, backFill, lineStyle, frame);
            }
        }
    }

    /**
     * Creates the map on first use. A cell's context is fixed by the first call that sees it in a
     * pass and holds a clone of the frame from cellFrame.
     */
    private ShapeContext3 cachedCellFrame(Cell cell, double top, SlideRenderContext renderContext) {
        if (cellCache == null) {
            cellCache = new Dictionary<Cell, ShapeContext3>();
        }

        if (!cellCache.containsKey(cell)) {
            ShapeFrame frame = cellFrame(cell, top);
            ShapeContext3 context = new ShapeContext3(frame.cloneT(), null, null, measureShape().getSlide(), renderContext);
            cellCache.addItem(cell, context);
        }
        return cellCache.get_Item(cell);
    }

    private float columnOffset(int columnsCount, int index) {
        if (index < columnsCount) {
            Column col = measureShape().columns.getColumn(index);

            if (measureShape().getRightToLeft()) {
                // Uses the column's cached width as the x position, mirrored from the shape width
                // in right-to-left tables. An index equal to the count gives the table's right
                // edge.
                return (float) (measureShape().getWidth() - (col.getCachedWidth()));
            }
            return (float) (col.getCachedWidth());
        }

        if (measureShape().getRightToLeft()) {
            return (float) (measureShape().getWidth() - (measureShape().columns.getTotalWidth()));
        }
        return (float) (measureShape().columns.getTotalWidth());
    }

    private float rowOffset(int index) {
        return (float) (measureShape().rows.getRow(index).getOffset());
    }

    /**
     * A null style draws nothing, which the border loops rely on for their first segment and for
     * merged regions. The line runs from the first point to the second.
     */
    private void drawBorder(PointF2 x, PointF2 y, LineStyle2 lineStyle, RenderContext3 renderer) {
        if (lineStyle != null) {
            renderer.drawLines(lineStyle, new PointF2[]{x.copy(), y.copy()});
        }
    }
}

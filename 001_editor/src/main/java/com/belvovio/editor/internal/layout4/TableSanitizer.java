/*
 * Checks and repairs tables during saving, driven by visitor callbacks at the start and end of
 * tables, rows and cells. Option bits chosen at construction turn on merged-cell checks, automatic
 * cell widths and the 63-cell limit. Start callbacks normalise merges, cap row height and table
 * width, and shrink cell widths in proportion. End callbacks drop empty rows and tables, adjust
 * edge merges and lift cell revisions to rows. Column width info is created at most once per table
 * through a shared set, and rows carrying attribute 5015 are queued so processPendingRows can
 * clear them after the walk.
 */
package com.belvovio.editor.internal.layout4;

final class TableSanitizer {
    /**
     * Tables that already have column width info. markFixed checks this set, so a table is handled
     * once even when both the table and cell callbacks ask for it.
     */
    private com.belvovio.editor.internal.support.internal.ObjectSet<Table> fixedTables = new com.belvovio.editor.internal.support.internal.ObjectSet<Table>();
    /**
     * Rows whose properties were copied in hasPendingRowUpdate; processPendingRows clears them
     * later.
     */
    private com.belvovio.editor.internal.support.internal.ObjectSet<Row> pendingRows = new com.belvovio.editor.internal.support.internal.ObjectSet<Row>();
    private boolean checkMergedCells;
    private boolean autoFitCells;
    private boolean limitCellCount;
    /**
     * Slack of one millimetre, converted to points and then twips, by which a table may exceed its
     * target width before it is scaled.
     */
    private static int widthTolerance = com.belvovio.editor.internal.support.internal.MapUtil.toTwips(ConvertUtil.millimeterToPoint(1.0));
    private SaveContext context;

    /**
     * Each flag is one bit of options: 2048 turns on the cell limit and widens when the width cap
     * applies, 32 turns on merged-cell checks, and 256 turns on automatic preferred widths.
     */
    TableSanitizer(int options, SaveContext context) {
        this.limitCellCount = (options & 2048) != 0;
        this.checkMergedCells = (options & 32) != 0;
        this.autoFitCells = (options & 256) != 0;
        this.context = context;
    }

    /**
     * A table with no cells is left alone. With merged-cell checks on, ensureAutoWidth runs on
     * every cell. Otherwise, a table whose grid yields no column widths is marked fixed. In both
     * cases, vertical merges, width and alignment are then fixed in that order.
     */
    final int visitTableStart(Table node) {
        if (!node.hasAnyCell()) {
            return 0;
        }
        if (this.checkMergedCells) {
            // The |= operator still calls ensureAutoWidth on each cell after an earlier cell has
            // returned true, so no cell's call is skipped.
            boolean invalidMerge = false;
            for (Row row : node.getRows()) {
                for (Cell cell : row.getCells()) {
                    invalidMerge |= cell.getAttrs().ensureAutoWidth();
                }
            }
            if (invalidMerge) {
                markFixed(node);
            }
            node.mergeHorizontalCells();
        } else if (new TableGrid(node).getColumnWidths().length == 0) {
            markFixed(node);
        }
        node.normalizeVerticalMerges();
        fitTableWidth(node);
        TableSanitizer.applyTableAlignment(node);
        return 0;
    }

    /**
     * Returns true only on the first call for a given table, after creating its column width info;
     * later calls change nothing and return false.
     */
    private boolean markFixed(Table node) {
        if (this.fixedTables.contains(node)) {
            return false;
        }
        node.createColumnWidthInfo();
        this.fixedTables.add(node);
        return true;
    }

    /**
     * Alignment is read from the first row's table attributes, and a table without rows is
     * skipped. A vertical alignment of 0 or -1 counts as unset.
     */
    private static void applyTableAlignment(Table table) {
        Row row = table.getFirstRow();
        if (row == null) {
            return;
        }
        TableProperties attrs = row.getTableAttributes();
        boolean hasAlignment = attrs.getHorizontalAlignment() != 0;
        if (hasAlignment) {
            table.removeRowAttribute(4170);
        }
        int verticalAlignment = attrs.getVerticalAlignment();
        hasAlignment = verticalAlignment != 0 && verticalAlignment != -1;
        if (hasAlignment) {
            table.removeRowAttribute(4190);
        }
    }

    /**
     * A row of 64 or more cells throws only when the limit is on. The warning fires at 63 or more
     * in every case, so a row of exactly 63 cells warns without throwing. Heights above 31680 are
     * cut to 31680.
     */
    final int visitRowStart(Row node) {
        if (this.limitCellCount && node.getCells().getCount() > 63) {
            throw new IllegalStateException("More than 63 cells per row is not supported for this file format.");
        }
        if (node.getTableAttributes().getHeightValue() > 31680) {
            node.getTableAttributes().setHeightValue(31680);
            WarningHelper.warn(this.getWarningCallback(), 0, "Table row height exceed maximum allowed, corrected.", new Object[0]);
        }
        if (node.getCells().getCount() >= 63) {
            WarningHelper.warn(this.getWarningCallback(), 0, "Cell count per row must not exceed 63, document can have problem while opened in MS Word.", new Object[0]);
        }
        ThemeColorResolver.applyToRow(node);
        TableSanitizer.sanitizeRow(node);
        return 0;
    }

    /**
     * Drops attributes 5104 and 5105 when they are set directly to a negative integer; missing or
     * non-negative values stay.
     */
    static void sanitizeRow(Row node) {
        TableSanitizer.removeNegativeAttr(node.getTableAttributes(), 5104);
        TableSanitizer.removeNegativeAttr(node.getTableAttributes(), 5105);
    }

    private static void removeNegativeAttr(TableProperties attrs, int id) {
        Object value;
        if ((value = attrs.getDirectAttr(id)) != null && (Integer) value < 0) {
            com.belvovio.editor.internal.support.internal.StringFormatter.format("Invalid value {0} of attribute {1} removed from a row.", value, id);
            attrs.remove(id);
        }
    }

    final int visitTableEnd(Table node) {
        if (node.getFirstRow() == null) {
            this.warn(65536, "Empty table was removed.");
            node.remove();
        }
        return 0;
    }

    /**
     * An empty row is removed and nothing else is done for it. Otherwise a horizontal merge of 2
     * on the first cell becomes 1 and a merge of 1 on the last cell becomes 0. Revisions and
     * attributes are then tidied. When the row carries attribute 5015, the save context's
     * headerLinked flag is set.
     */
    final int visitRowEnd(Row node) {
        if (node.getFirstCell() == null) {
            this.warn(65536, "Empty table row was removed.");
            node.remove();
            return 0;
        }
        Cell cell = node.getFirstCell();
        if (cell.getAttrs().getHorizontalMerge() == 2) {
            cell.getAttrs().setHorizontalMerge(1);
        }
        if ((cell = node.getLastCell()).getAttrs().getHorizontalMerge() == 1) {
            cell.getAttrs().setHorizontalMerge(0);
        }
        TableSanitizer.applyRevisions(node);
        TableSanitizer.removeUnsupportedCellAttrs(node.getTableAttributes());
        if (this.hasPendingRowUpdate(node)) {
            this.context.headerLinked = true;
        }
        return 0;
    }

    /**
     * Clears rows that hasPendingRowUpdate queued from visitRowEnd, so it belongs after the rows
     * have been visited. With an empty queue it returns at once.
     */
    final void processPendingRows() {
        if (this.pendingRows.getCount() == 0) {
            return;
        }
        for (Row row : this.pendingRows) {
            row.getDocument().getPropertyCollection();
            PropertyCollection2.clearRange(row.getTableAttributes());
        }
    }

    /**
     * Only rows with attribute 5015 count. Its integer value, and a flag that is true when the
     * parent table's kind-5 ancestor is not a Table, go to copyProperties, and the row is then
     * queued.
     */
    private boolean hasPendingRowUpdate(Row row) {
        boolean headingFormat = row.getTableAttributes().hasAttr(5015);
        if (!headingFormat) {
            return false;
        }
        int headingId = (Integer)row.getTableAttributes().get(5015);
        boolean isHeader = !(row.getParentTable().getAncestor(5) instanceof Table);
        row.getDocument().getPropertyCollection().copyProperties(row.getTableAttributes(), headingId, isHeader);
        this.pendingRows.add(row);
        return true;
    }

    /**
     * Works on the row's table attributes. Attribute 4180 is removed when horizontal alignment is
     * 1, and five others are removed when the table is not floating.
     */
    private static void removeUnsupportedCellAttrs(TableProperties attrs) {
        if (attrs.getHorizontalAlignment() == 1) {
            attrs.remove(4180);
        }
        if (!attrs.isFloating()) {
            attrs.remove(4160);
            attrs.remove(4210);
            attrs.remove(4220);
            attrs.remove(4270);
            attrs.remove(4280);
        }
    }

    /**
     * A row gains an insert or delete revision only when every cell's last paragraph has one and
     * the row lacks it; the author and date come from the first cell. visitRowEnd returns early
     * for empty rows, so the first cell exists here.
     */
    private static void applyRevisions(Row row) {
        boolean insert = true;
        boolean delete = true;
        for (Cell cell : row.getCells()) {
            insert &= cell.getLastParagraph().getRunProperties().hasInsertRevision();
            delete &= cell.getLastParagraph().getRunProperties().hasDeleteRevision();
        }
        if (insert && !row.getTableAttributes().hasInsertRevision()) {
            row.getTableAttributes().setAttr(14, new InsertRevision(0, row.getFirstCell().getLastParagraph().getRunProperties().getInsertRevision().getAuthor(), row.getFirstCell().getLastParagraph().getRunProperties().getInsertRevision().getDate()));
        }
        if (delete && !row.getTableAttributes().hasDeleteRevision()) {
            row.getTableAttributes().setAttr(12, new InsertRevision(1, row.getFirstCell().getLastParagraph().getRunProperties().getDeleteRevision().getAuthor(), row.getFirstCell().getLastParagraph().getRunProperties().getDeleteRevision().getDate()));
        }
    }

    /**
     * With auto-fit on, cells without attribute 3020 get an automatic preferred width. When
     * ensureAutoWidth reports true, the parent table is marked fixed and refitted, but only the
     * first time, because markFixed returns false after that.
     */
    final int visitCellStart(Cell node) {
        if (this.autoFitCells && !node.getAttrs().hasAttr(3020)) {
            node.getAttrs().setPreferredWidth(PreferredWidth.AUTO);
        }
        node.ensureMinimum();
        if (node.getAttrs().ensureAutoWidth()) {
            this.warn(65536, "Invalid cell width, table layout updated.");
            if (this.markFixed(node.getParentRow().getParentTable())) {
                this.fitTableWidth(node.getParentRow().getParentTable());
            }
        }
        TableSanitizer.clearCellSpacing(node);
        ThemeColorResolver.applyToCell(node);
        return 0;
    }

    private static void clearCellSpacing(Cell cell) {
        CellAttrCollection attrs = cell.getAttrs();
        TableSanitizer.convertCellAttr(attrs, 3090);
        TableSanitizer.convertCellAttr(attrs, 3100);
        TableSanitizer.convertCellAttr(attrs, 3070);
        TableSanitizer.convertCellAttr(attrs, 3080);
    }

    /**
     * Only a present value is replaced, by NumberUtil.convertValue of its integer; absent
     * attributes are not added.
     */
    private static void convertCellAttr(CellAttrCollection attrs, int id) {
        if (!attrs.hasAttr(id)) {
            return;
        }
        attrs.set(id, com.belvovio.editor.internal.support.internal.NumberUtil.convertValue((Integer)attrs.get(id)));
    }

    /**
     * Decides whether fitTableWidth may shrink a table to its target. Tables without rows, and
     * positioned tables, never qualify. Inside a shape, only percent or auto widths qualify.
     * Auto-fit tables qualify unless the grow-autofit compatibility option is set. Any other table
     * qualifies only with a percent width.
     */
    private static boolean needsWidthCorrection(Table table) {
        if (table.getRows().getCount() == 0) {
            return false;
        }
        if (table.isPositioned()) {
            return false;
        }
        if (table.isInsideShape()) {
            if (table.getPreferredWidth().isPercent() || table.getPreferredWidth().isAuto()) {
                return true;
            }
            return false;
        }
        if (table.getAllowAutoFit()) {
            if (!table.getDocument().getSettings().compatibilityOptions.getGrowAutofit()) {
                return true;
            }
            return false;
        }
        if (table.getPreferredWidth().isPercent()) {
            return true;
        }
        return false;
    }

    /**
     * A table wider than 31680 is first scaled to 31680 when the cell limit is on or the page is
     * at most 31680 wide. A missing section counts as page width 0, which takes that branch.
     */
    private void fitTableWidth(Table table) {
        int tableWidth = table.getTotalWidth();
        Section section = (Section)table.getAncestor(2);
        int pageWidth = section != null ? section.getSectionAttrs().getPageWidth() : 0;
        if ((this.limitCellCount || pageWidth <= 31680) && tableWidth > 31680) {
            this.scaleTableWidth(table, 31680);
            tableWidth = table.getTotalWidth();
        }
        if (!TableSanitizer.needsWidthCorrection(table)) {
            return;
        }
        // The target is the available width for auto-fit tables or type-2 preferred widths, and
        // the current width otherwise. When a point preferred width reaches that target, the
        // target becomes the current width capped at 31680.
        int targetWidth = tableWidth;
        if (table.getAllowAutoFit() || table.getPreferredWidth().getType() == 2) {
            targetWidth = StyleResolver2.getAvailableWidth(table);
        }
        if (table.getPreferredWidth().isPoints() && table.getPreferredWidth().getPointsValue() >= targetWidth) {
            targetWidth = tableWidth < 31680 ? tableWidth : 31680;
        }
        // For example, a 12000-wide table with target 11000 is scaled only if the excess of 1000
        // is larger than widthTolerance.
        if (tableWidth > targetWidth + widthTolerance) {
            this.scaleTableWidth(table, targetWidth);
        }
    }

    /**
     * Only shrinks. A zoom of 1 or more, or a table with scaling locked, leaves widths unchanged.
     * Each cell width is multiplied by the zoom and rounded.
     */
    private void scaleTableWidth(Table table, int desiredWidth) {
        double zoom = (double)desiredWidth / table.getTotalWidth();
        if (zoom < 1.0) {
            if (table.isScalingLocked()) {
                return;
            }
            this.warn(65536, "Table width exceed maximum allowed, table was resized.");
            for (Row row : table.getRows()) {
                int sum = 0;
                for (Cell cell : row.getCells()) {
                    cell.getAttrs().setWidthValue((int)com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.round(zoom * cell.getAttrs().getWidthValue()));
                    sum += cell.getAttrs().getWidthValue();
                }
                // The last cell takes up what rounding left over.
                int roundingFix = desiredWidth - sum;
                int last = row.getLastCell().getAttrs().getWidthValue() + roundingFix;
                // For example, desired 9000 over a 10000-wide table gives zoom 0.9. Cells of 3333,
                // 3333 and 3334 become 3000, 3000 and 3001, which sum to 9001, so the last cell
                // drops to 3000. If the fix would make the last cell negative, the row keeps its
                // rounded widths.
                if (last < 0) continue;
                row.getLastCell().getAttrs().setWidthValue(last);
            }
        }
    }

    private void warn(int kind, String text) {
        if (this.getWarningCallback() != null) {
            this.getWarningCallback().warning(new WarningInfo(65536, 17, text));
        }
    }

    /**
     * Read from the save context's document on each call and may be null; warn checks for that
     * before use.
     */
    private IWarningCallback getWarningCallback() {
        return this.context.document.getWarningCallback();
    }
}

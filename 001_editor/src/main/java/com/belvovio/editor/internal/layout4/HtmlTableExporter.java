/*
 * Writes a table as HTML, opening and closing table, thead/tbody, tr and td elements as the base
 * handler reports table, row and cell boundaries, and styling each through the context's field
 * result type. Each beginTable pushes a flags object and endTable pops it, so nested tables keep
 * their own record of whether a div was opened and whether the outer border is drawn; begin and
 * end calls must pair up. The cell helper is notified at table start and end and for each cell.
 * Before the table closes, a row of zero-height spacer cells fixing column widths may be written.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import java.util.Iterator;

final class HtmlTableExporter extends TableHandler3 {
    private Document document;
    private FieldProcessor2 context;
    private TableWrapRenderer tableRenderer;
    private HtmlSaveOptions options;
    private BlockStyleConverter cellHelper;
    /**
     * One entry per open table, innermost on top.
     */
    private ObjectStack<SectionFlags> stateStack;

    HtmlTableExporter(Document document, FieldProcessor2 context, TableWrapRenderer tableRenderer, HtmlSaveOptions options, BlockStyleConverter cellHelper, boolean inline) {
        super(inline);
        this.document = document;
        this.context = context;
        this.tableRenderer = tableRenderer;
        this.options = options;
        this.cellHelper = cellHelper;
        this.stateStack = new ObjectStack<>();
    }

    @Override
    protected final void beginTable(Table table) throws Exception {
        cellHelper.handleTable(table);
        boolean bordered = hasConsistentBorders(table);
        SectionFlags flags = new SectionFlags();
        stateStack.push(flags);
        // visible is read through hasOuterBorder while styling the table and its cells; it is true
        // only when all outer borders match, cell spacing is off and no spacer row is needed.
        flags.visible = bordered && !table.getAllowCellSpacing() && !needsRowPadding();
        // The wrapper div and the alignment div share one element; enabled records that a div was
        // opened so endTable closes exactly one.
        if (tableRenderer.needsWrapper(table)) {
            this.getHtmlWriter().openElement("div", 0);
            tableRenderer.writeWrapperStyle(table);
            flags.enabled = true;
        }
        if (options.zzW5F() == 0) {
            int bidi = table.getFirstRow().zzWco().getFormat().getBidi() ? 2 : 0;
            int alignment;
            // The alignment is compared with 2 when the first row is bidi and with 0 otherwise;
            // any other value adds a text-align style.
            if ((alignment = table.getFirstRow().zzWco().getFormat().getAlignment()) != bidi) {
                // A non-default table alignment is applied through a wrapping div.
                if (!flags.enabled) {
                    this.getHtmlWriter().openElement("div", 0);
                    flags.enabled = true;
                }
                CssStyle style = new CssStyle();
                style.putString("text-align", CssMapper.toTextAlign(alignment));
                context.getFieldResultType().applyStyle(style);
            }
        }
        this.getHtmlWriter().openElement("table", 0);
        if(!options.zzZMk()){
            double spacing;
            // Spacing is converted from points to pixels and rounded, or written as 0 when the
            // table disallows it; cellpadding is always 0.
            int cellSpacing = table.getAllowCellSpacing() ?  MapUtil.roundToInt(MapUtil.pointToPixel(spacing = table.getCellSpacing())) : 0;
            this.getHtmlWriter().addNumericStyleAttribute("cellspacing", cellSpacing);
            this.getHtmlWriter().addNumericStyleAttribute("cellpadding", 0);
        }
        double leftIndent = table.getLeftIndent();
        // When zzZ5y() is false and the compatibility version is below 15, the indent loses the
        // first cell's left padding and half of zzZtw() of its type-1 border if that border has a
        // line style: indent 10, padding 5.4, zzZtw 1 gives 4.1.
        if (!table.zzZ5y() && document.getCompatibilityOptions().getMswVersion() < 15) {
            CellFormat cellFormat = table.getFirstRow().getFirstCell().getCellFormat();
            leftIndent -= cellFormat.getLeftPadding();
            Border byBorderType;
            if (table.getFirstRow().getFirstCell() != null && (byBorderType = cellFormat.getBorders().getByBorderType(1)).getLineStyle() != LineStyle.NONE) {
                leftIndent -= (double)(byBorderType.zzZtw() / 2.0f);
            }
        }
        context.getFieldResultType().writeTableStyle(table, leftIndent, hasOuterBorder());
    }

    @Override
    protected final void endTable(Table table) {
        // Spacers must come before the closing table tag; popping before closing the div makes the
        // flags those of this table.
        writeEmptyRowSpacers();
        this.getHtmlWriter().closeNamedElement("table");
        SectionFlags flags;
        if ((flags = stateStack.pop()).enabled)
            this.getHtmlWriter().closeNamedElement("div");
        cellHelper.endTable(table);
    }

    @Override
    protected final void beginRow() {
        // A group start opens thead for heading rows and tbody otherwise; a skipped row still
        // opens or closes its group but writes no tr, and endRow mirrors this.
        if (this.getTableState().getCurrentRow().isGroupStart()) {
            if (this.getTableState().getCurrentRow().isHeading())
                this.getHtmlWriter().openElement("thead", 0);
            else
                this.getHtmlWriter().openElement("tbody", 0);
        }
        if (this.getTableState().getCurrentRow().isSkipped()) return;
        this.getHtmlWriter().openElement("tr", 0);
        context.getFieldResultType().writeRowStyle(this.getTableState().getCurrentRow());
    }

    @Override
    protected final void endRow() {
        if (!this.getTableState().getCurrentRow().isSkipped()) this.getHtmlWriter().closeNamedElement("tr");
        if (this.getTableState().getCurrentRow().isGroupEnd()) {
            if (this.getTableState().getCurrentRow().isHeading())
                this.getHtmlWriter().closeNamedElement("thead");
            else
                this.getHtmlWriter().closeNamedElement("tbody");
        }
    }

    @Override
    protected final void beginCell() {
        this.getHtmlWriter().openElement("td", 0);
        MergedCell merged = this.getTableState().getCurrentCell();
        // colspan uses the column span and rowspan the vertical merge count; writeSpanAttribute
        // drops values of 1 or less.
        writeSpanAttribute("colspan", merged.getColumnSpan());
        writeSpanAttribute("rowspan", merged.getVerticalMerge());
        // The last argument is true when the table disallows cell spacing.
        context.getFieldResultType().writeCellStyle(merged, hasOuterBorder(), !this.getTableState().getTable().getAllowCellSpacing());
        cellHelper.endRow();
        // Rotated text gets an inner div carrying the cell fill, marked -aw-ignore when round-trip
        // information is exported; endCell closes it by checking the same orientation again.
        if (StyleResolver2.isRotated(merged.getProperties().getTextOrientation())) {
            this.getHtmlWriter().openElement("div", 0);
            CssStyle style;
            StyleResolver2.applyFill(style = new CssStyle(), merged.getCell());
            if (options.getExportRoundtripInformation()) style.putString("-aw-ignore", "true");
            this.getHtmlWriter().addStyleRule(style.toRules());
        }
    }

    @Override
    protected final void endCell() {
        if (StyleResolver2.isRotated(this.getTableState().getCurrentCell().getProperties().getTextOrientation())) this.getHtmlWriter().closeNamedElement("div");
        cellHelper.endCell();
        this.getHtmlWriter().closeNamedElement("td");
    }

    /**
     * Needs a first row with a first cell whose top border is visible; then every first-row cell's
     * type-3 border, every last-row cell's type-0 border, and each row's first-cell type-1 and
     * last-cell type-2 borders must equal it. A table without a first row or cell returns false.
     */
    private static boolean hasConsistentBorders(Table table) throws Exception {
        if (table.getFirstRow() != null && table.getFirstRow().getFirstCell() != null) {
            Border top;
            if (!(top = table.getFirstRow().getFirstCell().getCellFormat().getBorders().getTop()).isVisible())
                return false;
            else if (!checkRowBorders(table.getFirstRow(), 3, top))
                return false;
            else if (!checkRowBorders(table.getLastRow(), 0, top))
                return false;
            Iterator iterator = table.getRows().iterator();
            while (iterator.hasNext()) {
                Row row;
                if (!checkCellBorder((row = (Row)iterator.next()).getFirstCell(), 1, top))
                    return false;
                if (!checkCellBorder(row.getLastCell(), 2, top))
                    return false;
            }
            return true;
        }
        return false;
    }

    private static boolean checkRowBorders(Row row, int index, Border border) throws Exception {
        Iterator iterator = row.getCells().iterator();
        while (iterator.hasNext()) {
            Cell cell;
            if (!checkCellBorder(cell = (Cell)iterator.next(), index, border))
                return false;
        }
        return true;
    }

    private static boolean checkCellBorder(Cell cell, int index, Border border) throws Exception {
        return cell.getCellFormat().getBorders().getByBorderType(index).equals(border);
    }

    /**
     * Counts of 1 or less write nothing, so ordinary cells carry no span attributes.
     */
    private void writeSpanAttribute(String name, int count) {
        if (count > 1) getHtmlWriter().addNumericStyleAttribute(name, count);
    }

    /**
     * Only tables with no spanned cells and explicit widths skip the spacer row; any spanned cell
     * or missing explicit width requires it.
     */
    private boolean needsRowPadding() {
        if (!this.getTableState().hasSpannedCells() && this.getTableState().hasExplicitWidths()) return false;
        return true;
    }

    private void writeEmptyRowSpacers() {
        if (!needsRowPadding()) return;
        this.getHtmlWriter().openElement("tr", 0);
        CssStyle style;
        (style = new CssStyle()).putNumberWithScale("height", 0.0, 4);
        context.getFieldResultType().applyStyle(style);
        // One td per column, each with that column's width and no border, so the browser keeps the
        // column widths.
        for (int i = 0; i < this.getTableState().getColumnCount(); i++) {
            this.getHtmlWriter().openElement("td", 0);
            CssStyle cellStyle;
            (cellStyle = new CssStyle()).putNumberWithScale("width", getColumnWidth(i), 4);
            cellStyle.putBorder(CssValue.NONE, null, null);
            context.getFieldResultType().applyStyle(cellStyle);
            this.getHtmlWriter().closeNamedElement("td");
        }
        this.getHtmlWriter().closeNamedElement("tr");
    }

    private StyleTreeBuilder getHtmlWriter() {
        return this.context.getFieldInfo();
    }

    /**
     * Outside any table the stack is empty and the result is false; otherwise the innermost
     * table's visible flag is used.
     */
    private boolean hasOuterBorder() {
        ObjectStack<SectionFlags> stack;
        if ((stack = this.stateStack).size() == 0) return false;
        SectionFlags flags;
        return (flags = this.stateStack.peek()).visible;
    }
}

package com.belvovio.editor.internal.layout4;

/**
 * A table style (style type 3): besides a style's paragraph and run properties it holds the table,
 * row and cell properties of the whole table, and the conditional formats for parts of the table
 * (first row, banded columns, ...), one per condition type.
 */
public class TableStyle extends Style {
    private TableProperties tableProperties = new TableProperties();
    private TableProperties rowProperties = new TableProperties();
    private CellAttrCollection cellProperties = new CellAttrCollection();
    private final ConditionalStyleCollection conditionalStyles = new ConditionalStyleCollection(this);

    TableStyle() {
        super(3);
    }

    TableProperties getTableProperties() {
        return this.tableProperties;
    }

    TableProperties getRowProperties() {
        return this.rowProperties;
    }

    CellAttrCollection getCellProperties() {
        return this.cellProperties;
    }

    ConditionalStyleCollection getConditionalStyles() {
        return this.conditionalStyles;
    }

    /** Adds a conditional format; one already held for the same condition type is replaced. */
    void addConditionalStyle(ConditionalStyle conditionalStyle) {
        this.conditionalStyles.add(conditionalStyle);
    }
}

/*
 * Mutable holder for page title, name and footer strings, a GroupNode, arrays of PriorityEntry and
 * ColorDef, and three ShapeRenderContext values, each read and written through its own accessor
 * pair. The constructor assigns no field, so every value is null until set, and callers must
 * handle null from any getter. Setters store what they receive without checking or copying it.
 */
package com.belvovio.editor.internal.layout4;

final class StyleProperties5 extends ExtensionHolder {
    private String pageTitle;

    private String pageName;

    private String pageFooter;

    private GroupNode defaultFont;

    /**
     * The getter hands back this same array, so element changes a caller makes are seen by this
     * object.
     */
    private PriorityEntry[] tabStops;

    /**
     * Shared the same way as tabStops; the cell and row arrays are independent fields.
     */
    private ColorDef[] cellShadings;

    private ColorDef[] rowShadings;

    private ShapeRenderContext leftBorder;

    private ShapeRenderContext rightBorder;

    private ShapeRenderContext topBorder;

    /* package */ StyleProperties5(String name) {
    }

    /* package */ final String getPageTitle() {
        return this.pageTitle;
    }

    /* package */ final void setPageTitle(String value) {
        this.pageTitle = value;
    }

    /* package */ final String getPageName() {
        return this.pageName;
    }

    /* package */ final void setPageName(String value) {
        this.pageName = value;
    }

    /* package */ final String getPageFooter() {
        return this.pageFooter;
    }

    /* package */ final void setPageFooter(String value) {
        this.pageFooter = value;
    }

    /* package */ final GroupNode getDefaultFont() {
        return this.defaultFont;
    }

    /* package */ final void setDefaultFont(GroupNode value) {
        this.defaultFont = value;
    }

    /* package */ final PriorityEntry[] getTabStops() {
        return this.tabStops;
    }

    /* package */ final void setTabStops(PriorityEntry[] value) {
        this.tabStops = value;
    }

    /* package */ final ColorDef[] getCellShadings() {
        return this.cellShadings;
    }

    /* package */ final void setCellShadings(ColorDef[] value) {
        this.cellShadings = value;
    }

    /* package */ final ColorDef[] getRowShadings() {
        return this.rowShadings;
    }

    /* package */ final void setRowShadings(ColorDef[] value) {
        this.rowShadings = value;
    }

    /* package */ final ShapeRenderContext getLeftBorder() {
        return this.leftBorder;
    }

    /* package */ final void setLeftBorder(ShapeRenderContext value) {
        this.leftBorder = value;
    }

    /* package */ final ShapeRenderContext getRightBorder() {
        return this.rightBorder;
    }

    /* package */ final void setRightBorder(ShapeRenderContext value) {
        this.rightBorder = value;
    }

    /* package */ final ShapeRenderContext getTopBorder() {
        return this.topBorder;
    }

    /* package */ final void setTopBorder(ShapeRenderContext value) {
        this.topBorder = value;
    }
}

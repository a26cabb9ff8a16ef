/*
 * Holds a worksheet's view-level state: an auto filter, page setup and page break collections that
 * are created lazily, pane and selection collections stored on the owned SheetView, and two packed
 * bit sets of boolean settings. Several public properties delegate straight to the SheetView, so
 * changes made through this class and through the view touch the same state. The worksheet passed
 * in must be non-null, because the constructor reads its index.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Per-sheet settings: auto filter, panes, page setup, page breaks and view flags.
 */
class WorkbookView {
    Worksheet worksheet;
    String sheetName;
    String codeName;
    AutoFilter autoFilter;
    Outline outline;
    /**
     * Bits 0x1, 0x2, 0x4, 0x8, 0x20, 0x80, 0x100, 0x200, 0x400, 0x800 and 0x1000 back isFlag1
     * through isFlag11. Bits 0x10 and 0x40 have no accessor here.
     */
    short flags;
    private int topRow;
    private int leftColumn;
    CellArea selectedArea = new CellArea();
    /**
     * 182 is 0xB6, which has bits 0x2, 0x4, 0x10, 0x20 and 0x80 set. So view flags 2, 3, 5 and 8
     * start true, flags 1 and 4 start false, and view flag 9 starts true because its bit 0x100 is
     * clear.
     */
    private int viewFlags = 182;
    /**
     * Only values 0 to 2 are ever stored here; see setDisplayMode.
     */
    private byte displayMode;
    int index;
    /**
     * Created non-full by the constructor, then read and written by setRowLimit and findRowLimit.
     */
    ColorValue2 rowLimits;
    private int defaultColumnWidth;
    double scaleX;
    double scaleY;
    boolean autoSized;
    SheetView view;
    PageSetup pageSetup;
    HorizontalPageBreakCollection horizontalPageBreaks;
    VerticalPageBreakCollection verticalPageBreaks;
    Guid2 protection;

    WorkbookView(Worksheet worksheet) {
        this.scaleX = -1.0;
        this.scaleY = -1.0;
        this.autoSized = false;
        this.index = 1;
        this.defaultColumnWidth = 64;
        this.worksheet = worksheet;
        this.rowLimits = new ColorValue2(false);
        // Replaces the 1 assigned above with worksheet.getIndex() + 1, so the earlier assignment
        // has no lasting effect.
        this.index = worksheet.getIndex() + 1;
        this.flags = 0;
        // Each view owns a fresh SheetView built for the same worksheet.
        this.view = new SheetView(worksheet);
    }

    int getFilterCount() {
        // Answers 0 without creating the filter, unlike getAutoFilter.
        if (this.autoFilter == null) {
            return 0;
        }
        return this.autoFilter.getFilterColumnCount();
    }

    AutoFilter getAutoFilter() {
        // Created on first request and kept, so later calls return the same instance. getPageSetup
        // and the page break getters follow the same pattern.
        if (this.autoFilter == null) {
            this.autoFilter = new AutoFilter(this.worksheet, this);
        }
        return this.autoFilter;
    }

    PaneCollection getPanes() {
        // The collection lives on the SheetView, not on this object, so it is shared with anything
        // else that holds the view.
        if (this.view.panes == null) {
            this.view.panes = new PaneCollection(this.view);
        }
        return this.view.panes;
    }

    CellCollection3 getFrozenPanes() {
        // Creates the view's selections collection on first use and returns it.
        if (this.view.selections == null) {
            this.view.selections = new CellCollection3(this.view);
        }
        return this.view.selections;
    }

    PageSetup getPageSetup() {
        if (this.pageSetup == null) {
            this.pageSetup = new PageSetup(this.worksheet, this);
        }
        return this.pageSetup;
    }

    HorizontalPageBreakCollection getHorizontalPageBreaks() {
        if (this.horizontalPageBreaks == null) {
            this.horizontalPageBreaks = new HorizontalPageBreakCollection();
        }
        return this.horizontalPageBreaks;
    }

    VerticalPageBreakCollection getVerticalPageBreaks() {
        if (this.verticalPageBreaks == null) {
            this.verticalPageBreaks = new VerticalPageBreakCollection();
        }
        return this.verticalPageBreaks;
    }

    Outline getOutline() {
        return this.outline;
    }

    public int getTopRow() {
        return this.topRow;
    }

    public void setTopRow(final int value) {
        this.topRow = value;
    }

    public int getLeftColumn() {
        return this.leftColumn;
    }

    public void setLeftColumn(final int value) {
        ArgumentChecker.checkColumn(value);
        this.leftColumn = value;
    }

    boolean isFlag1() {
        return (this.flags & 0x1) != 0x0;
    }

    void setFlag1(final boolean value) {
        if (value) {
            this.flags |= 0x1;
        } else {
            // Clearing ANDs with a 16-bit mask that keeps every bit but one, and the compound
            // assignment narrows the result back to short.
            this.flags &= 0xFFFE;
        }
    }

    boolean isFlag2() {
        return (this.flags & 0x2) != 0x0;
    }

    void setFlag2(final boolean value) {
        if (value) {
            this.flags |= 0x2;
        } else {
            this.flags &= 0xFFFD;
        }
    }

    boolean isFlag3() {
        return (this.flags & 0x4) != 0x0;
    }

    void setFlag3(final boolean value) {
        if (value) {
            this.flags |= 0x4;
        } else {
            this.flags &= 0xFFFB;
        }
    }

    boolean isFlag4() {
        return (this.flags & 0x8) != 0x0;
    }

    void setFlag4(final boolean value) {
        if (value) {
            this.flags |= 0x8;
        } else {
            this.flags &= 0xFFF7;
        }
    }

    boolean isFlag5() {
        return (this.flags & 0x20) != 0x0;
    }

    void setFlag5(final boolean value) {
        if (value) {
            this.flags |= 0x20;
        } else {
            this.flags &= 0xFFDF;
        }
    }

    boolean isFlag6() {
        return (this.flags & 0x80) != 0x0;
    }

    void setFlag6(final boolean value) {
        if (value) {
            this.flags |= 0x80;
        } else {
            this.flags &= 0xFF7F;
        }
    }

    boolean isFlag7() {
        return (this.flags & 0x100) != 0x0;
    }

    void setFlag7(final boolean value) {
        if (value) {
            this.flags |= 0x100;
        } else {
            this.flags &= 0xFEFF;
        }
    }

    boolean isFlag8() {
        return (this.flags & 0x200) != 0x0;
    }

    void setFlag8(final boolean value) {
        if (value) {
            this.flags |= 0x200;
        } else {
            this.flags &= 0xFDFF;
        }
    }

    boolean isFlag9() {
        return (this.flags & 0x400) != 0x0;
    }

    void setFlag9(final boolean value) {
        if (value) {
            this.flags |= 0x400;
        } else {
            this.flags &= 0xFBFF;
        }
    }

    boolean isFlag10() {
        return (this.flags & 0x800) != 0x0;
    }

    void setFlag10(final boolean value) {
        if (value) {
            this.flags |= 0x800;
        } else {
            this.flags &= 0xF7FF;
        }
    }

    boolean isFlag11() {
        return (this.flags & 0x1000) != 0x0;
    }

    void setFlag11(final boolean value) {
        if (value) {
            this.flags |= 0x1000;
        } else {
            this.flags &= 0xEFFF;
        }
    }

    boolean isViewFlag1() {
        return (this.viewFlags & 0xFFFF & 0x1) != 0x0;
    }

    void setViewFlag1(final boolean value) {
        if (value) {
            this.viewFlags |= 0x1;
        } else {
            // The int field is ANDed with a 16-bit mask, so any bits above bit 15 are cleared
            // along with this one.
            this.viewFlags &= 0xFFFE;
        }
    }

    public boolean isViewFlag2() {
        return (this.viewFlags & 0xFFFF & 0x2) != 0x0;
    }

    public void setViewFlag2(final boolean value) {
        if (value) {
            this.viewFlags |= 0x2;
        } else {
            this.viewFlags &= 0xFFFD;
        }
    }

    public boolean isViewFlag3() {
        return (this.viewFlags & 0xFFFF & 0x4) != 0x0;
    }

    public void setViewFlag3(final boolean value) {
        if (value) {
            this.viewFlags |= 0x4;
        } else {
            this.viewFlags &= 0xFFFB;
        }
    }

    boolean isViewFlag4() {
        return (this.viewFlags & 0xFFFF & 0x8) != 0x0;
    }

    void setViewFlag4(final boolean value) {
        if (value) {
            this.viewFlags |= 0x8;
        } else {
            this.viewFlags &= 0xFFF7;
        }
    }

    // bit 0x100 is stored inverted: a cleared bit means the flag is set
    boolean isViewFlag9() {
        return (this.viewFlags & 0xFFFF & 0x100) == 0x0;
    }

    void setViewFlag9(final boolean value) {
        if (value) {
            this.viewFlags &= 0xFEFF;
        } else {
            this.viewFlags |= 0x100;
        }
    }

    public boolean isViewFlag5() {
        return (this.viewFlags & 0xFFFF & 0x10) != 0x0;
    }

    public void setViewFlag5(final boolean value) {
        if (value) {
            this.viewFlags |= 0x10;
        } else {
            this.viewFlags &= 0xFFEF;
        }
    }

    public boolean isViewFlag8() {
        return (this.viewFlags & 0xFFFF & 0x80) != 0x0;
    }

    public void setViewFlag8(final boolean value) {
        if (value) {
            this.viewFlags |= 0x80;
        } else {
            this.viewFlags &= 0xFF7F;
        }
    }

    public int getFreezeRow() {
        // Reads and writes the view's zoom value.
        return this.view.getZoom();
    }

    public void setFreezeRow(final int value) {
        this.view.setZoom(value);
    }

    public int getFreezeColumn() {
        // Reads and writes the view's viewMode field.
        return this.view.viewMode;
    }

    public void setFreezeColumn(final int value) {
        this.view.viewMode = value;
    }

    public int getDisplayMode() {
        // Any stored byte outside 0 to 2 reads back as 0.
        switch (this.displayMode) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            default: {
                return 0;
            }
        }
    }

    public void setDisplayMode(final int value) {
        // Values outside 0 to 2 are ignored and the previous mode stays, so setDisplayMode(5)
        // changes nothing.
        switch (value) {
            case 0: {
                this.displayMode = 0;
                break;
            }
            case 1: {
                this.displayMode = 1;
                break;
            }
            case 2: {
                this.displayMode = 2;
                break;
            }
            default: {
                break;
            }
        }
    }

    public boolean isSelectedTab() {
        return this.view.visible;
    }

    public void setSelectedTab(final boolean value) {
        this.view.visible = value;
    }

    void setRowLimit(final int value) {
        // Values of 64 or more mark rowLimits as full instead of storing the value, while smaller
        // ones go through set(3, value). For example, setRowLimit(70) only sets full, so
        // findRowLimit then returns 64.
        if (value >= 64) {
            this.rowLimits.setFull(true);
        } else {
            this.rowLimits.set(3, value);
        }
    }

    int findRowLimit() {
        // A full set answers 64 without any search. Otherwise rowLimits.find is called with the
        // worksheet's cellData, 64 and false.
        if (this.rowLimits.isFull()) {
            return 64;
        }
        // A one-element array serves as an out parameter for find.
        final boolean[] found = {false};
        final int result = this.rowLimits.find(this.worksheet.cellData, 64, false, found);
        final boolean b = found[0];
        return result;
    }

    int getDefaultColumnWidth() {
        return this.defaultColumnWidth;
    }

    void setDefaultColumnWidth(final int value) {
        this.defaultColumnWidth = value;
    }
}

/*
 * Holds a worksheet's bit flags and a lazily loaded cell area, passing flag tests that carry
 * workbook-level bits on to the workbook settings.
 */
package com.belvovio.editor.internal.shapes;

class WorksheetFlags {

    private final Worksheet worksheet;

    private int flags = 0;

    private boolean cellAreaLoaded = false;

    private CellArea cellArea = CellArea.EMPTY;

    WorksheetFlags(Worksheet worksheet) {
        this.worksheet = worksheet;
    }

    int getFlags() {
        return flags;
    }

    void addFlags(int flags) {
        this.flags |= flags;
    }

    void removeFlags(int flags) {
        this.flags &= ~flags;
    }

    /**
     * The area is computed once and reused until clearCellArea resets the loaded mark, which also
     * clears the worksheet's area cache.
     */
    CellArea getCellArea() {
        if (!cellAreaLoaded) {
            cellAreaLoaded = true;
            cellArea = worksheet.areaCache.compute();
        }
        return cellArea;
    }

    void clearCellArea() {
        if (cellAreaLoaded) {
            cellAreaLoaded = false;
            worksheet.areaCache.clear();
        }
    }

    boolean hasFlags(int flags) {
        // Check whether the current worksheet has specified flags only.
        int lowerByte = flags & 0x000FFFFF;
        if ((this.flags & lowerByte) == lowerByte)
            return true;

        // Check whether the workbook has the specified flags
        if ((flags & 0x00100000) != 0) {
            return worksheet.getWorkbook().settings.hasFlags(flags);
        }

        return false;
    }

    boolean hasAnyFlags(int flags) {
        // Only bits above the low 20 are matched here; for example, flags 0x00200001 on a sheet
        // holding 0x00200000 gives true, while low bits reach the workbook only when bit 0 is set.
        int higherByte = flags & 0xFFF00000;
        if ((this.flags & higherByte & flags) != 0)
            return true;

        // Check whether the workbook has the specified flags
        if ((flags & 1) != 0) {
            return worksheet.getWorkbook().settings.hasAnyFlags(flags);
        }

        return false;
    }

}

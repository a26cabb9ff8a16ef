/*
 * Serializes a workbook view into a 48-byte record with id 0x01A7. The layout is 16 bytes of
 * protection data, then 4-byte index, freeze row and default column width fields. A 4-byte option
 * bit field follows, and a cell area written at offset 32 fills the remaining bytes. The offset
 * variable tracks the write position, so reordering the copies shifts every later field.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PageSetupRecord6 extends BaseRecord {
    PageSetupRecord6(WorkbookView view) {
        recordId = 0x01A7;

        data = new byte[48];

        int offset = 0;
        // Only the first 16 bytes of the protection array are copied; the array must hold at least
        // that many or arraycopy throws.
        System.arraycopy(view.protection.toByteArray(), 0, data, offset, 16);
        offset += 16;

        System.arraycopy(ByteConverter2.getBytes(view.index), 0, data, offset, 4);
        offset += 4;

        System.arraycopy(ByteConverter2.getBytes(view.getFreezeRow()), 0, data, offset, 4);
        offset += 4;

        System.arraycopy(ByteConverter2.getBytes(view.getDefaultColumnWidth()), 0, data, offset, 4);
        offset += 4;

        // pack the view and page setup options into one bit field
        int opts = 0;

        opts |= view.isFlag4() ? (1) : 0;
        opts |= view.isViewFlag1() ? (1 << 1) : 0;
        opts |= view.isViewFlag2() ? (1 << 2) : 0;
        opts |= view.isViewFlag3() ? (1 << 3) : 0;
        opts |= view.isViewFlag8() ? (1 << 4) : 0;
        opts |= view.isViewFlag5() ? (1 << 5) : 0;
        opts |= view.getPageSetup().getCenterHorizontally() ? (1 << 6) : 0;
        opts |= view.getPageSetup().getCenterVertically() ? (1 << 7) : 0;
        opts |= view.getPageSetup().getPrintHeadings() ? (1 << 8) : 0;
        opts |= view.getPageSetup().getPrintGridlines() ? (1 << 9) : 0;
        opts |= view.getPageSetup().isPercentScale() ? (1 << 10) : 0;
        opts |= view.isFlag8() ? (1 << 11) : 0;
        opts |= view.isFlag9() ? (1 << 12) : 0;
        opts |= view.isFlag6() ? (1 << 13) : 0;
        opts |= view.isFlag5() ? (1 << 14) : 0;
        opts |= view.isFlag11() ? (1 << 17) : 0;
        opts |= view.isFlag10() ? (1 << 18) : 0;
        opts |= view.isFlag1() ? (1 << 19) : 0;
        opts |= view.isFlag2() ? (1 << 21) : 0;

        // Display mode 1 sets bit 22 and 2 sets bit 23; any other value leaves both clear.
        switch (view.getDisplayMode())
        {
            case 1:
                opts |= (1 << 22);
                break;
            case 2:
                opts |= (1 << 23);
                break;
        }
        opts |= view.isFlag7() ? (1 << 25) : 0;


        // Freeze column values 1 and 2 map to bits 26 and 27; other values set neither bit.
        switch (view.getFreezeColumn())
        {
            case 1:
                opts |= (1 << 26);
                break;
            case 2:
                opts |= (1 << 27);
                break;
        }

        opts |= view.isSelectedTab() ? (1 << 29) : 0;


        System.arraycopy(ByteConverter2.getBytes(opts), 0, data, offset, 4);
        offset += 4;

        // Both corners are the top row and left column, so the area covers a single cell.
        BinaryRecordIO.writeCellArea(
                CellArea.createCellArea(
                        view.getTopRow(),
                        view.getLeftColumn(),
                        view.getTopRow(),
                        view.getLeftColumn()),
                data,
                offset);
    }
}

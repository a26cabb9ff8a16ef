package com.belvovio.editor.internal.shapes;

/**
 * Record 477: print options.
 * The first data byte holds the flags: 0x01 center horizontally,
 * 0x02 center vertically, 0x04 print headings, 0x08 print gridlines;
 * 0x10 is always set.
 */
class PrintOptionsRecord extends BaseRecord {
    PrintOptionsRecord(PageSetup ps) {
        this.recordId = 477;
        this.data = new byte[2];

        if (ps.getCenterHorizontally()) this.data[0] = (byte)(this.data[0] | 0x01);
        if (ps.getCenterVertically()) this.data[0] = (byte)(this.data[0] | 0x02);
        if (ps.getPrintHeadings()) this.data[0] = (byte)(this.data[0] | 0x04);
        // 0x18 is gridlines (0x08) plus the always-set 0x10, so each branch sets 0x10. The second
        // byte stays zero.
        if (ps.getPrintGridlines()) this.data[0] = (byte)(this.data[0] | 0x18);
        else this.data[0] = (byte)(this.data[0] | 0x10);
    }
}

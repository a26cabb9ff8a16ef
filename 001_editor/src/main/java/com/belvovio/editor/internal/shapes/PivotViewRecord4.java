/*
 * Writes a pivot view into record 0x468's neighbour type 0x18d as a fixed layout: six 4-byte
 * integers, a 16-byte id, a 2-byte version, a 4-byte flag word and then the name. The fields
 * before the name take 46 bytes. The remaining 4 bytes plus two per name character hold the name
 * written by writeString.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * Defines a pivot table view.
 */
class PivotViewRecord4 extends BaseRecord {
    PivotViewRecord4(FormulaNode2 view) throws Exception {
        data = new byte[50 + view.name.length() * 2];
        recordId = 0x18d;
        int position = 0;
        System.arraycopy(ByteConverter2.getBytes(view.firstRow), 0, data, position, 4);
        position += 4;
        // Stores the end row as first plus count, one past the last row. For example, firstRow 5
        // with rowCount 10 stores 15.
        System.arraycopy(ByteConverter2.getBytes(view.rowCount + view.firstRow), 0, data, position, 4);
        position += 4;
        System.arraycopy(ByteConverter2.getBytes(view.firstColumn), 0, data, position, 4);
        position += 4;
        System.arraycopy(ByteConverter2.getBytes(view.columnCount + view.firstColumn), 0, data, position, 4);
        position += 4;
        System.arraycopy(ByteConverter2.getBytes(view.sourceIndex), 0, data, position, 4);
        position += 4;
        System.arraycopy(ByteConverter2.getBytes(view.styleIndex), 0, data, position, 4);
        position += 4;
        // Exactly 16 bytes of the id are copied, so its byte array must be at least that long.
        System.arraycopy(view.viewId.toByteArray(), 0, data, position, 16);
        position += 16;
        // Only the first two converted bytes of the version are copied.
        System.arraycopy(ByteConverter2.getBytes(view.version), 0, data, position, 2);
        position += 2;
        // Row layout 2 sets no bit, 1 sets 128 and any other value sets 256. Column layout 0 sets
        // no bit, 2 sets 512 and any other value sets 1024. For example, a locked, visible view
        // with row layout 1 and column layout 0 gives 2|16|128 = 146.
        int value =
                ((view.hasAutoFormat() ? 1 : 0) |
                        (view.isLocked() ? 2 : 0) |
                        (view.isHidden() ? 4 : 0) |
                        (view.isSelected() ? 8 : 0) |
                        (view.isVisible() ? 16 : 0) |
                        (view.isEnabled() ? 32 : 0) |
                        (view.isPrinted() ? 64 : 0) |
                        (view.getRowLayout() == 2 ? 0 : view.getRowLayout() == 1 ? 128 : 256) |
                        (view.getColumnLayout() == 0 ? 0 : view.getColumnLayout() == 2 ? 512 : 1024) |
                        (view.hasRowStripes() ? 2048 : 0) |
                        (view.hasColumnStripes() ? 4096 : 0) |
                        (view.showsRowHeaders() ? 8192 : 0) |
                        (view.showsColumnHeaders() ? 16384 : 0) |
                        (view.showsGrandTotals() ? 32768 : 0) | (view.showsFilterButtons() ? 65536 : 0));
        System.arraycopy(ByteConverter2.getBytes(value), 0, data, position, 4);
        position += 4;
        // The name starts at offset 46, after the flag word at offset 42.
        BinaryRecordIO.writeString(data, position, view.name);
    }
}

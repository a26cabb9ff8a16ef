/*
 * Builds record 407 for a cell move revision; the constructor stores move and workbook before
 * calling fillData, because fillData reads move. The 48-byte payload starts with the
 * RevisionRecord part written from offset 0, whose writeTo returns where the move data begin, then
 * a 16-byte source area, a 16-byte destination area and 2 flag bytes.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

class RevisionCellMoveRecord extends com.belvovio.editor.internal.cells.engine.shapes.BaseRecord {

    private Workbook workbook;

    private com.belvovio.editor.internal.cells.engine.shapes.RevisionCellMove move;

    RevisionCellMoveRecord(com.belvovio.editor.internal.cells.engine.shapes.RevisionCellMove move, Workbook workbook) {
        this.move = move;
        this.workbook = workbook;
        recordId = 407;
        fillData();
    }

    private void fillData() {
        data = new byte[48];
        int offset = new com.belvovio.editor.internal.shapes.RevisionRecord(this.move).writeTo(data);

        com.belvovio.editor.internal.cells.engine.shapes.StringCodec.writeCellArea(move.source, data, offset);
        offset += 16;
        com.belvovio.editor.internal.cells.engine.shapes.StringCodec.writeCellArea(move.destination, data, offset);
        offset += 16;
        // Only the first two bytes of the converted flags are copied.
        System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.toBytes(move.flags), 0, data, offset, 2);
        offset += 2;
    }
}

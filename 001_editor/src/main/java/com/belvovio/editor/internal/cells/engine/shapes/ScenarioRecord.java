/*
 * Builds record 174 for a scenario collection: an 8-byte header of four 2-byte fields (scenario
 * count, first, second, area count) followed by 8 bytes per area.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

class ScenarioRecord extends com.belvovio.editor.internal.cells.engine.shapes.BaseRecord2 {

    ScenarioRecord(ScenarioCollection sc) {
        this.setType(174);
        this.setLengthInt(8);

        int counter = 0;
        if (sc.areas != null && sc.areas.size() > 0) {
            counter = sc.areas.size();
            // Length grows by 8 per area, so 3 areas give 8 + 24 = 32 bytes; a null or empty list
            // leaves counter at 0 and the length at 8.
            this.setLengthInt(this.getLength() + (short) (counter * 8));
        }
        data = new byte[this.getLength()];

        // Each field copies only the first two bytes of the converted value.
        System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.toBytes((sc.getCount())), 0, data, 0, 2);
        System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.toBytes((sc.first)), 0, data, 2, 2);
        System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.toBytes(sc.second), 0, data, 4, 2);
        System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.toBytes(counter), 0, data, 6, 2);

        int StartIndex = 8;

        if (counter != 0) {
            // Areas are laid out from offset 8 in list order as start row, end row, start column,
            // end column; 3 areas sit at 8, 16 and 24.
            for (int index = 0; index < counter; index++) {
                // Entries of sc.areas must be CellArea, or the cast throws ClassCastException.
                com.belvovio.editor.internal.cells.engine.shapes.CellArea area = (com.belvovio.editor.internal.cells.engine.shapes.CellArea) sc.areas.get(index);
                System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.toBytes(area.StartRow), 0, data, StartIndex + 0, 2);
                System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.toBytes(area.EndRow), 0, data, StartIndex + 2, 2);
                System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.toBytes(area.StartColumn), 0, data, StartIndex + 4, 2);
                System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.toBytes(area.EndColumn), 0, data, StartIndex + 6, 2);

                StartIndex += 8;
            }
        }
    }
}

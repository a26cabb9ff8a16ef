/*
 * Loads JSON data from a stream into the workbook passed at construction. loadFromJson turns
 * general load options into JSON options, reads one top-level value using the workbook's encoding,
 * takes the reader's active sheet index and multi-sheet flag, closes the reader, then passes all
 * of these to JsonUtility.loadWorkbook.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class JsonWorkbookLoader
{
    private com.belvovio.editor.internal.vendor.office.shapes.Workbook workbook;

    JsonWorkbookLoader(com.belvovio.editor.internal.vendor.office.shapes.Workbook workbook)
    {
        this.workbook = workbook;
    }

    void loadFromJson(String sheetName, InputStreamSource stream, LoadOptions options) throws Exception
    {
        JsonLoadOptions jsonOptions = JsonLoadOptions.fromLoadOptions(options);
        {
            // Negative start positions are clamped to zero.
            int startRow = jsonOptions.startRow;
            if (startRow < 0)
                startRow = 0;
            int startCol = jsonOptions.startColumn;
            if (startCol < 0)
                startCol = 0;
            int[] startPos = { startRow, startCol };

            JsonStreamReader src = new JsonStreamReader(stream, workbook.getSettings().getEncoding());
            IndexedValue2 value = src.readValue();
            int activeWorksheetIndex = src.activeSheetIndex;
            boolean multiSheets = src.multipleSheets;
            src.close();
            Object format = null;
            JsonUtility.loadWorkbook(value, activeWorksheetIndex, multiSheets, workbook, jsonOptions);
        }
    }
}

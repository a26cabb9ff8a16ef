/*
 * Reads a worksheet part from a field-tagged stream, looping over headers until field number 0
 * ends it. Field 1 fills a new PivotPart, field 2 a FormatRecord, and any other field is skipped
 * by its wire type. A repeated field replaces the earlier value.
 */
package com.belvovio.editor.internal.shapes;

class WorksheetPartReader {
   private WorksheetPartReader() {
   }

   static WorksheetPartReader read(CodedReader reader) {
      WorksheetPartReader result = new WorksheetPartReader();

      while (true) {
         while (true) {
            RecordHeader header = reader.readHeader();
            switch (header.fieldNumber) {
               case 0:
                  return result;
               case 1:
                  result.pivotPart = new PivotPart();
                  result.pivotPart.read(reader);
                  break;
               case 2:
                  result.sheetDataPart = FormatRecord.read(reader);
                  break;
               default:
                  reader.skipField(header.wireType);
            }
         }
      }
   }

   ParsedRecord stylesPart;
   FormatRecord sheetDataPart;
   PivotPart pivotPart;
   Worksheet worksheet;
}

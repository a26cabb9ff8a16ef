/*
 * Reads a subtable made of a coverage table plus a list of record tables. Each of them is found by
 * a 16-bit offset from the subtable's own start.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class LigatureSubstitutionTable extends OpenTypeTable {
   private CoverageTable2 header;
   private List<CoverageTable> records;

   public LigatureSubstitutionTable(long offset, long length) {
      super(offset, length);
      this.records = new List<>();
   }

   @Override
   public void load(FontDataReader reader) {
      // Both kinds of offset are relative to the subtable start. Records are appended in the order
      // of the offset array.
      reader.seek(super.offset & 4294967295L);
      int coverageOffset = reader.readUInt16() & 65535;
      List offsets = this.readIntArray(reader);
      this.header = this.readTable(new CoverageTable2(super.offset & 4294967295L, coverageOffset), reader);

      for (int i = 0; i < offsets.size(); i++) {
         this.records.addItem(this.readTable(new CoverageTable(super.offset & 4294967295L, ((Integer)offsets.get_Item(i)).intValue() & 65535), reader));
      }
   }
}

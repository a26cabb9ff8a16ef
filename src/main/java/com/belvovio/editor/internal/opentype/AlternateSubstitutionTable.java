/*
 * Loads an alternate-substitution subtable: a coverage table plus one int-list table per offset
 * read, all located relative to this subtable's offset, then served by index.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class AlternateSubstitutionTable extends IndexedRecord {
   private CoverageTable2 header;
   private List<IntListTable> entries;

   public AlternateSubstitutionTable(long offset, int selector) {
      super(offset, selector);
      this.entries = new List<>();
   }

   public final CoverageTable2 getHeader() {
      return this.header;
   }

   public final IntListTable getEntry(int index) {
      // Returns null when index is not below the number of loaded entries.
      return this.entries.size() > index ? this.entries.get_Item(index) : null;
   }

   @Override
   public void load(FontDataReader reader) {
      // Seeks only if the reader is not already just past the 2-byte format field.
      if (reader.getPosition() != ((super.offset & 4294967295L) + 2L & 4294967295L)) {
         reader.seek((super.offset & 4294967295L) + 2L & 4294967295L);
      }

      int coverageOffset = reader.readUInt16() & 65535;
      // Read straight after the coverage offset, before any subtable loads.
      List offsets = this.readIntArray(reader);
      this.header = this.readTable(new CoverageTable2(super.offset & 4294967295L, coverageOffset), reader);

      for (int i = 0; i < offsets.size(); i++) {
         // Each stored offset is masked to 16 bits, so it reads as unsigned.
         this.entries.addItem(this.readTable(new IntListTable(super.offset & 4294967295L, ((Integer)offsets.get_Item(i)).intValue() & 65535), reader));
      }
   }
}

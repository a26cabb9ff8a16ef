/*
 * Maps code points to glyph indices through a list of inclusive ranges, each with a base offset.
 * The ranges are read before the base class reads its own part of the same stream, so the order of
 * reads must follow the data layout.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class RangeOffsetTable extends CharMapping {
   private byte[] glyphData;
   private RangeOffsetTable.Range[] ranges;

   public RangeOffsetTable(int platformId, int encodingId, ObjectStore store) {
      super(platformId, encodingId, store);
   }

   @Override
   public void read(FontDataReader r) {
      // Two 32-bit values are read and discarded, then exactly 8192 bytes are kept one by one as
      // glyphData.
      r.readUInt32();
      r.readUInt32();
      this.glyphData = new byte[8192];

      for (int i = 0; i < this.glyphData.length; i++) {
         this.glyphData[i] = r.readUInt8();
      }

      long rangeCount = r.readUInt32();
      List<RangeOffsetTable.Range> rangeList = new List<>();

      // The count and every range field are unsigned 32-bit values held in longs. Each range takes
      // twelve bytes.
      for (long i = 0; i < (rangeCount & 4294967295L); i++) {
         RangeOffsetTable.Range range = new RangeOffsetTable.Range();
         range.start = r.readUInt32();
         range.end = r.readUInt32();
         range.offset = r.readUInt32();
         rangeList.addItem(range);
      }

      this.ranges = rangeList.toArray(new RangeOffsetTable.Range[0]);

      super.read(r);
   }

   @Override
   public int lookup(int unicode) {
      for (int i = 0; i < this.ranges.length; i++) {
         if ((long)unicode >= (this.ranges[i].start & 4294967295L) && (long)unicode <= (this.ranges[i].end & 4294967295L)) {
            // The result is offset + (unicode - start). For a range 65..90 with offset 100, code
            // point 67 gives 102.
            return (int)((this.ranges[i].offset & 4294967295L) + (long)unicode & 4294967295L) - (int)(this.ranges[i].start & 4294967295L);
         }

         // ranges are ordered, so stop once the code point lies before the current range
         if ((long)unicode >= (this.ranges[i].end & 4294967295L) || (long)unicode >= (this.ranges[i].start & 4294967295L)) {
            continue;
         }

         break;
      }

      // Zero is returned for a code point outside every range tried.
      return 0;
   }

   private static class Range {
      public long start;
      public long end;
      public long offset;
   }
}

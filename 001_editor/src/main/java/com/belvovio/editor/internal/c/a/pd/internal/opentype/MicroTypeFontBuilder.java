/*
 * Rebuilds a standalone OpenType font from the three byte blocks of an MtxFont. readTables walks
 * the table directory of the header block, copies out each table, and decodes cvt, VDMX, hmtx and
 * hdmx. It regenerates glyf and loca from the two other blocks, then patches head, maxp, hhea and
 * OS/2 with the rebuilt bounds and maxima. orderTables fixes the layout order, and writeFont
 * assembles the offset table, sorted table records, aligned table data, checksums and the head
 * checksum adjustment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

class MicroTypeFontBuilder {
      private byte[] fontData;
      private byte[] glyphData;
      private byte[] metricsData;

      public MicroTypeFontBuilder(MtxFont fontData) {
          Assert.check(fontData != null, "MicroType Font can not be empty");
          this.fontData = ByteArrays.copy(fontData.header);
          this.glyphData = ByteArrays.copy(fontData.flagsBlock);
          this.metricsData = ByteArrays.copy(fontData.codeBlock);
      }

      public byte[] build() {
          // Table offsets in the directory are resolved against the header block, which is also
          // the array table bytes are copied from.
          TableWriter[] tables = readTables(new OpenTypeTableDirectory(this.fontData));
          return writeFont(tables);
      }

      private TableWriter[] readTables(OpenTypeTableDirectory header) {
          Assert.check(header != null, "Header can not be null");
          MaxpTable maxp = null;
          HeadTable head = null;
          HheaTable hhea = null;
          OS2Table2 os2 = null;

          // These indexes and flags record where dependent tables sit, so they can be rebuilt
          // after the loop once every table has been read.
          int hdmxIndex = 0;
          boolean hasHdmx = false;

          int hmtxIndex = 0;
          boolean hasHmtx = false;

          int glyfIndex = 0;
          boolean hasGlyf = false;

          int locaIndex = 0;



          int index = 0;

          TableWriter[] directory = new TableWriter[header.numTables & 0xffff];
          for (TableHeader table : header.tables) {
              long tableOffset = table.offset & 0xFFFFFFFFL;
              long tableLength = table.length & 0xFFFFFFFFL;
              // Offset and length are treated as unsigned 32-bit; comparing length with the
              // remaining bytes rather than summing offset and length avoids overflow.
              Assert.check(tableOffset <= fontData.length && tableLength <= fontData.length - tableOffset, "Table is outside of font data");
              byte[] data = new byte[(int) tableLength];
              ArrayHelper2.copy(Array2.wrap(fontData), (int) tableOffset, Array2.wrap(data), 0, data.length);
              if (StringUtil.isEqual(table.tag, "head")) {
                  head = new HeadTable(data);
                  directory[index] = head;
              } else if (StringUtil.isEqual(table.tag, "loca")) {
                  // loca is only located here; its raw copy below is replaced by the rebuilt loca
                  // when glyf is present.
                  locaIndex = index;
              } else if (StringUtil.isEqual(table.tag, "cvt ")) {
                  directory[index] = new TableWriter(table.tag, DeltaShortDecoder.decode(data));
              } else if (StringUtil.isEqual(table.tag, "maxp")) {
                  maxp = new MaxpTable(data);
                  directory[index] = maxp;
              } else if (StringUtil.isEqual(table.tag, "hdmx")) {
                  hdmxIndex = index;
                  hasHdmx = true;
              } else if (StringUtil.isEqual(table.tag, "hhea")) {
                  hhea = new HheaTable(data);
                  directory[index] = hhea;
              } else if (StringUtil.isEqual(table.tag, "hmtx")) {
                  hmtxIndex = index;
                  hasHmtx = true;
              } else if (StringUtil.isEqual(table.tag, "glyf")) {
                  hasGlyf = true;
                  glyfIndex = index;
              } else if (StringUtil.isEqual(table.tag, "VDMX")) {
                  directory[index] = new TableWriter(table.tag, VdmxTable.decode(data));
              } else if (StringUtil.isEqual(table.tag, "OS/2")) {
                  os2 = new OS2Table2(data);
                  directory[index] = os2;
              }

              if (directory[index] == null) {
                  directory[index] = new TableWriter(table.tag, data);
              }

              ++index;
          }

          if (hasHmtx) {
              // hmtx is decoded after the loop because it needs hhea's numberOfHMetrics, and hhea
              // may come later in the directory.
              directory[hmtxIndex] = new HorizontalMetricsTable(TypeHelper.clampCount(hhea.numberOfHMetrics, 8), directory[hmtxIndex].data);
          }

          if (hasHdmx) {
              // hdmx decoding needs the decoded hmtx, maxp's glyph count and head's unitsPerEm, so
              // a font with hdmx must also carry those three tables.
              directory[hdmxIndex] = new TableWriter("hdmx", HdmxTableDecoder.decodeHdmx((HorizontalMetricsTable) directory[hmtxIndex], directory[hdmxIndex].data, maxp.numGlyphs, head.unitsPerEm));
          }

          // head and OS/2 are dereferenced unconditionally from here on, so both tables must be
          // present in the input.
          head.setAdvanceWidthAltered(hasHdmx);
          if (hasGlyf) {
              // Regenerates glyf and loca from the raw glyf table and the two other MtxFont
              // blocks; the result also says whether long loca offsets are needed and gives the
              // bounds and maxima copied into head, maxp and hhea.
              GlyfTableRebuilder rebuilder = new GlyfTableRebuilder(directory[glyfIndex].data, this.glyphData, this.metricsData);
              GlyfTableRebuilder.Result result = rebuilder.rebuild(maxp.numGlyphs & 65535, (HorizontalMetricsTable) directory[hmtxIndex]);
              directory[locaIndex] = new TableWriter("loca", result.loca);
              directory[glyfIndex] = new TableWriter("glyf", result.glyf);
              head.setIndexToLocFormat(result.longLocaFormat ? (short) 1 : 0);
              head.setXMax(result.xMax);
              head.setYMax(result.yMax);
              head.setXMin(result.xMin);
              head.setYMin(result.yMin);
              maxp.setMaxPoints(result.maxPoints);
              maxp.setMaxContours(result.maxContours);
              hhea.setMaxExtent(result.maxExtent);
              hhea.setMinLeftSideBearing(result.minLeftSideBearing);
              hhea.setMinRightSideBearing(result.minRightSideBearing);
              hhea.setAdvanceWidthMax(result.advanceWidthMax);
              // hhea's extents are kept inside the rebuilt glyph bounds: maxExtent is lowered to
              // yMax and minExtent raised to yMin when they lie outside.
              if (hhea.getMaxExtent() > result.yMax) {
                  hhea.setMaxExtent(result.yMax);
              }

              if (hhea.getMinExtent() < result.yMin) {
                  hhea.setMinExtent(result.yMin);
              }
          }

          // A positive typographic descender is replaced with head's yMin, which after a glyf
          // rebuild is the rebuilt minimum.
          if (os2.getSTypoDescender() > 0) {
              os2.setSTypoDescender(head.getYMin());
          }

          return orderTables(directory);
      }

      private TableWriter[] orderTables(TableWriter[] directory) {
          // Tables are laid out first in this fixed tag order, then any remaining tags in
          // directory order; a directory of glyf, head, DSIG becomes head, glyf, DSIG.
          final String[] sortingOrder = new String[]{"head", "hhea", "maxp", "OS/2", "hmtx", "LTSH", "VDMX", "hdmx", "cmap", "fpgm", "prep", "cvt ", "loca", "glyf", "kern", "name", "post", "gasp"};
          TableWriter[] orderedDirectory = new TableWriter[directory.length];
          int valid_i = 0;
          String[] tags = sortingOrder;
          int tagCount = tags.length;

          int pos;
          for (pos = 0; pos < tagCount; ++pos) {
              String sortingTag = tags[pos];

              for (int i = 0; i < directory.length; ++i) {
                  // Only the first entry with a matching tag is taken for each listed tag.
                  if (StringUtil.isEqual(directory[i].header.tag, sortingTag)) {
                      orderedDirectory[valid_i++] = directory[i];
                      break;
                  }
              }
          }

          for (pos = 0; pos < directory.length; ++pos) {
              String tag = directory[pos].header.tag;
              boolean unknown = true;
              for (int i = 0; i < valid_i; ++i) {
                  if (StringUtil.isEqual(tag, orderedDirectory[i].header.tag)) {
                      unknown = false;
                      break;
                  }
              }

              if (unknown) {
                  orderedDirectory[valid_i++] = directory[pos];
              }
          }

          return orderedDirectory;
      }

      private byte[] writeFont(TableWriter[] directory) {
          Assert.check(directory != null, "Tables can not be null");
          // The offset table takes 12 bytes and each table record 16; every table is padded to a
          // multiple of 4, so a 5-byte table occupies 8.
          int header_size = 12 + 16 * directory.length;
          TableWriter[] sized = directory;
          int sizedCount = directory.length;

          int i;
          for (i = 0; i < sizedCount; ++i) {
              TableWriter dir = sized[i];
              header_size = (int) ((long) header_size + ((dir.header.length & 4294967295L) + 4L - 1L) & -4L);
          }

          byte[] data = new byte[header_size];

          int offset = 12 + 16 * directory.length;
          BigEndianReader reader = new BigEndianReader(data);
          TableWriter[] placed = directory;
          int placedCount = directory.length;

          for (i = 0; i < placedCount; ++i) {
              TableWriter dirData = placed[i];
              // The zero-filled buffer supplies the padding, so a checksum over a length that is
              // not a multiple of 4 also reads the trailing zeros.
              dirData.header.offset = offset;
              reader.setPosition(offset);
              ArrayHelper2.copy(Array2.wrap(dirData.data), 0, Array2.wrap(data), offset, Array2.wrap(dirData.data).getLength());
              dirData.header.checksum = this.checksum(reader, (int) (dirData.header.length & 4294967295L));
              offset = (int) ((long) offset + ((dirData.header.length & 4294967295L) + 4L - 1L) & -4L);
          }

          // Binary-search fields of the offset table: with 10 tables entrySelector is 3, the
          // largest power of two is 8, searchRange 128 and rangeShift 32.
          int entrySelector = (int) (MathUtil.log(directory.length) / MathUtil.log(2.0D));
          int maxPower2Table = (int) MathUtil.pow(2.0D, entrySelector);
          ByteArrayWriter writer = new ByteArrayWriter(data);
          writer.writeInt32(65536);
          writer.writeUInt16(directory.length);
          writer.writeUInt16((maxPower2Table & '\uffff') * 16);
          writer.writeUInt16(entrySelector);
          writer.writeUInt16((directory.length - (maxPower2Table & '\uffff')) * 16);
          HeadTable head = null;
          // Records are written in ascending order of their tag value, as OpenType requires; this
          // order is independent of the layout order of the table data.
          SortedList tables = new SortedList();
          TableWriter[] keyed = directory;
          int keyedCount = directory.length;

          for (int k = 0; k < keyedCount; ++k) {
              TableWriter dirData = keyed[k];
              tables.addItem(TableTags.toLong(dirData.header.tag), dirData);
          }

          Iterator keys = tables.getKeys().iterator();

          while (keys.hasNext()) {
              long key = (Long) keys.next();
              TableWriter dir = (TableWriter) tables.get_Item(key);
              writer.writeUInt32(TableTags.toLong(dir.header.tag));
              writer.writeUInt32(dir.header.checksum);
              writer.writeUInt32(dir.header.offset);
              writer.writeUInt32(dir.header.length);
              if (StringUtil.isEqual(dir.header.tag, "head")) {
                  head = (HeadTable) dir;
              }
          }

          // moves to the checksum adjustment field of the head table
          writer.setPosition((int) ((head.header.offset & 4294967295L) + 8L));
          // The whole-file checksum is taken once every record and table is in place; the
          // adjustment field becomes the fixed constant minus that sum, following the OpenType
          // checkSumAdjustment rule.
          reader.setPosition(0);
          long checksumAdj = 2981146554L;
          writer.writeUInt32(checksumAdj - (this.checksum(reader, reader.getLength()) & 4294967295L));
          return data;
      }

      /**
       * Adds big-endian 32-bit words from the reader's current position, reading length rounded up
       * to whole words; the running sum is reduced to 32 bits before each addition.
       */
      private long checksum(BigEndianReader reader, int length) {
          long chksum = 0L;

          for (int pos = 0; pos < length; pos += 4) {
              chksum = (chksum & 4294967295L) + (reader.readUInt32() & 4294967295L);
          }

          return chksum;
      }


}

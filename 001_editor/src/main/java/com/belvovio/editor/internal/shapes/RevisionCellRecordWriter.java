/*
 * Serializes one revision cell change as a record with id 409, built entirely in the constructor.
 * buildRecord first encodes the left and right cell values as separate BaseRecords through
 * createValueRecord. It then sizes the main buffer and lets RevisionRecord write the header. After
 * that it appends the sheet and cell ids, a two-byte flag word, a format index byte, an option
 * byte, the right record's length and the formula data. createValueRecord picks a record id and
 * payload layout per value type, unwrapping CellLocation values that carry trailing bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class RevisionCellRecordWriter extends BaseRecord {
   private RevisionCellChange change;
   private Workbook workbook;
   /**
    * Encoded left and right values; each stays null when the change lacks that value.
    */
   BaseRecord leftRecord;
   BaseRecord rightRecord;

   RevisionCellRecordWriter(RevisionCellChange change, Workbook workbook) throws Exception {
      this.recordId = 409;
      this.change = change;
      this.workbook = workbook;
      this.buildRecord();
   }

   private void buildRecord() throws Exception {
      if (this.change.leftValue != null) {
         this.leftRecord = this.createValueRecord(this.change.leftValue);
      }

      if (this.change.rightValue != null) {
         this.rightRecord = this.createValueRecord(this.change.rightValue);
      }

      // Fixed 34 bytes plus 100 per formula data element for FormulaWriter; two elements give 234
      // bytes.
      int size = 34;
      if (this.change.formulaData != null) {
         size += this.change.formulaData.length * 100;
      }

      this.data = new byte[size];
      RevisionRecord revisionRecord = new RevisionRecord(this.change);
      // The header comes first; the offset it returns is where the ids begin.
      int offset = revisionRecord.writeTo(this.data);
      ShortWriter.writeInt(this.data, offset, this.change.sheetId);
      offset += 4;
      ShortWriter.writeInt(this.data, offset, this.change.cellId);
      offset += 4;
      // The left value's type flags fill the low three bits and the right's are shifted by 3, so
      // flagsOf results below 8 do not overlap; higher bits mark changed attribute groups.
      int flags = 0;
      if (this.change.leftValue != null) {
         flags |= ReferenceComparer.flagsOf(this.change.leftValue.type);
      }

      if (this.change.rightValue != null) {
         flags |= ReferenceComparer.flagsOf(this.change.rightValue.type) << 3;
      }

      if (this.change.formatChanged) {
         flags |= 64;
      }

      if (this.change.fontChanged) {
         flags |= 128;
      }

      if (this.change.alignmentChanged) {
         flags |= 256;
      }

      if (this.change.numberFormat != null) {
         flags |= 512;
      }

      if (this.change.borderChanged) {
         flags |= 1024;
      }

      if (this.change.fillChanged) {
         flags |= 2048;
      }

      if (this.change.protectionChanged) {
         flags |= 4096;
      }

      if (this.change.styleName != null) {
         flags |= 8192;
      }

      // Only the first two bytes of the converted array are stored; the highest flag set here is
      // 8192.
      System.arraycopy(ByteConverter2.toBytes(flags), 0, this.data, offset, 2);
      offset += 2;
      int options = 0;
      int formatIndex = this.change.formatIndex;
      // Indexes outside 1 to 59 leave the byte zero, but the offset still advances past it.
      if (formatIndex > 0 && formatIndex <= 59) {
         this.data[offset] = (byte)formatIndex;
      }

      ++offset;
      if (this.change.valueChanged) {
         options |= 1;
      }

      if (this.change.typeChanged) {
         options |= 2;
      }

      if (this.change.phoneticChanged) {
         options |= 4;
      }

      if (this.change.rightValue != null) {
         options |= 8;
      }

      this.data[offset] = (byte)options;
      ++offset;
      // Four-byte length of the right value's payload; it stays zero without a right value,
      // matching option bit 8.
      if (this.rightRecord != null) {
         System.arraycopy(ByteConverter2.toBytes(this.rightRecord.data.length), 0, this.data, offset, 4);
      }

      offset += 4;
      FormulaWriter.write(this.data, offset, this.change.formulaData);
   }

   /**
    * Builds a BaseRecord whose payload starts with row and column as four-byte ints, with negative
    * columns written as 0, followed by the type-specific value. Plain values take the first record
    * id in each case and wrapped values the second. Types 5 and unknown types return null.
    */
   private BaseRecord createValueRecord(CellValue cellValue) throws Exception {
      BaseRecord record = null;
      // Base payload: four bytes of row plus four bytes of column.
      int size = 8;
      int extraLength = 0;
      int type = cellValue.type;
      Object value = cellValue.value;
      // A wrapped value carries its own type and value plus trailing data
      if (cellValue.type == 5) {
         CellLocation location = (CellLocation)cellValue.value;
         type = location.type;
         value = location.value;
         extraLength = 2 + location.data.length;
      }

      byte[] bytes = null;
      switch(type) {
      case 0:
         // Plain type 0 has no value bytes; the wrapped form reserves eight more bytes, left zero.
         if (extraLength == 0) {
            record = new BaseRecord(1);
            bytes = new byte[size + extraLength];
         } else {
            record = new BaseRecord(9);
            size += 8;
            bytes = new byte[size + extraLength];
         }

         ShortWriter.writeInt(bytes, 0, cellValue.row);
         ShortWriter.writeInt(bytes, 4, cellValue.column < 0 ? 0 : cellValue.column);
         break;
      case 1:
         record = new BaseRecord(extraLength == 0 ? 5 : 9);
         size += 8;
         bytes = new byte[size + extraLength];
         ShortWriter.writeInt(bytes, 0, cellValue.row);
         ShortWriter.writeInt(bytes, 4, cellValue.column < 0 ? 0 : cellValue.column);
         // An eight-byte double at offset 8 makes a plain number payload 16 bytes.
         ShortWriter.writeDouble(bytes, 8, (Double)value);
         break;
      case 2:
         record = new BaseRecord(extraLength == 0 ? 4 : 10);
         // One value byte, set to 1 only for true.
         ++size;
         bytes = new byte[size + extraLength];
         ShortWriter.writeInt(bytes, 0, cellValue.row);
         ShortWriter.writeInt(bytes, 4, cellValue.column < 0 ? 0 : cellValue.column);
         if ((Boolean)value) {
            bytes[8] = 1;
         }
         break;
      case 3:
         record = new BaseRecord(extraLength == 0 ? 3 : 11);
         ++size;
         bytes = new byte[size + extraLength];
         ShortWriter.writeInt(bytes, 0, cellValue.row);
         ShortWriter.writeInt(bytes, 4, cellValue.column < 0 ? 0 : cellValue.column);
         bytes[8] = (Byte)value;
         break;
      case 4:
         record = new BaseRecord(extraLength == 0 ? 62 : 8);
         // Frozen StringRefs are encoded as CellFontRuns with the workbook, other StringRefs from
         // their text, and wrapped values from a String; the encoder's bytes follow row and
         // column.
         RichTextEncoder encoder = new RichTextEncoder();
         if (extraLength == 0) {
            StringRef stringRef = (StringRef)value;
            if (stringRef.isFrozen()) {
               encoder.encode((CellFontRuns)stringRef, this.workbook);
            } else {
               encoder.encode(stringRef.text);
            }
         } else {
            encoder.encode((String)value);
         }

         size += encoder.data.length;
         bytes = new byte[size + extraLength];
         ShortWriter.writeInt(bytes, 0, cellValue.row);
         ShortWriter.writeInt(bytes, 4, cellValue.column < 0 ? 0 : cellValue.column);
         System.arraycopy(encoder.data, 0, bytes, 8, encoder.data.length);
         break;
      // Reached when a CellLocation itself holds type 5; like unknown types, it leaves record and
      // bytes null.
      case 5:
      default:
         break;
      case 6:
         record = new BaseRecord(2);
         // A four-byte int value at offset 8.
         size += 4;
         bytes = new byte[size + extraLength];
         ShortWriter.writeInt(bytes, 0, cellValue.row);
         ShortWriter.writeInt(bytes, 4, cellValue.column < 0 ? 0 : cellValue.column);
         ShortWriter.writeInt(bytes, 8, (Integer)value);
      }

      if (bytes != null && extraLength != 0) {
         byte[] extraData = ((CellLocation)cellValue.value).data;
         // Trailing data starts at size + 2, leaving two zero bytes; a wrapped number has size 16,
         // so a 3-byte location payload fills bytes 18 to 20 of a 21-byte array.
         System.arraycopy(extraData, 0, bytes, size + 2, extraData.length);
      }

      if (record != null) {
         record.data = bytes;
      }

      return record;
   }
}

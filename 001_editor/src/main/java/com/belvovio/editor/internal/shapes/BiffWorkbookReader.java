/*
 * Reads a binary workbook stream record by record into a Workbook. When the source can seek,
 * read() first checks the opening record's identifier and size and may switch to the default text
 * encoding. It then rewinds so that either the base reader (version 5) or this class's record loop
 * starts from the first byte. readRecord fills the shared recordLength and recordData fields,
 * which readCell and the print-setting readers then decode according to the inherited cellType
 * field.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class BiffWorkbookReader extends BiffReaderBase {
   BiffWorkbookReader(Workbook workbook, LoadOptions options) throws Exception {
      super(workbook, options);
      workbook.getWorksheets().loadMode = 1;
   }

   @Override
   void read(InputStreamSource source) throws Exception {
      RecordStream3 stream = new RecordStream3(source);
      // Stays 0 when the source cannot seek, so unseekable input always goes through readRecords
      // rather than the base reader.
      short version = 0;
      if (source.canSeek()) {
         byte[] buffer = new byte[2];
         // Identifiers and lengths are read as signed shorts and masked with 0xFFFF so they
         // compare as unsigned 16-bit values.
         if ((stream.readShort(buffer) & '\uffff') != 2057) {
            throw new CellsException(18, "Bad Workbook file format.");
         }

         recordLength = stream.readShort(buffer);
         // A declared first-record length larger than the whole source ends the read silently,
         // leaving the workbook untouched.
         if ((recordLength & '\uffff') > source.getLength()) {
            return;
         }

         recordData = new byte[recordLength];
         stream.read(recordData);
         // An 8-byte first record whose first two bytes are zero switches text decoding to the
         // platform default encoding.
         if ((recordLength & '\uffff') == 8 && recordData[0] == 0 && recordData[1] == 0) {
            encoding = Encoding.getDefault();
         }

         // rewind to the start of the first record
         stream.skip(-((recordLength & '\uffff') + 4));
         // The version is the 16-bit value at bytes 2-3 of the first record's body. Because the
         // stream was moved back by the body length plus the 4-byte identifier and length header
         // (12 bytes for an 8-byte body), both branches below read the file from its start.
         version = ByteConverter2.toInt16(recordData, 2);
      }

      if (version == 5) {
         // Version 5 is handled entirely by the base class, which receives the source rather than
         // this record stream.
         super.read(source);
      } else {
         this.readRecords(stream);
         this.finishRead();
      }

   }

   @Override
   void readPrintHeaders(RecordStream3 stream) throws Exception {
      this.readRecordBody(stream, 1);
      currentSheet.getPageSetupInternal().setPrintHeadings(recordData[0] != 0);
   }

   @Override
   void readPrintGridlines(RecordStream3 stream) throws Exception {
      this.readRecordBody(stream, 1);
      currentSheet.getPageSetupInternal().setPrintGridlines(recordData[0] != 0);
   }

   /**
    * Ignores the data and offset and returns style index 15 for every cell this class reads.
    */
   int readStyleIndex(byte[] data, int offset) {
      return 15;
   }

   /**
    * Reads one length-prefixed record body into recordData and returns its length. Lengths below
    * minLength throw; at end of stream, or for a zero length, recordData becomes null, so callers
    * must check recordLength before indexing.
    */
   int readRecord(RecordStream3 stream, int minLength) throws Exception {
      recordLength = stream.readShort(shortBuffer);
      if ((recordLength & '\uffff') < minLength) {
         throw new CellsException(6, "Invalid data!");
      } else if (stream.atEnd) {
         recordLength = 0;
         recordData = null;
         return recordLength;
      } else {
         if ((recordLength & '\uffff') != 0) {
            recordData = new byte[recordLength];
            stream.read(recordData);
         } else {
            recordData = null;
         }

         return recordLength;
      }
   }

   @Override
   boolean readCell(RecordStream3 stream) throws Exception {
      // A zero-length record is the only case that returns true; every decoded or rejected cell
      // returns false.
      this.readRecord(stream, 0);
      if ((recordLength & '\uffff') == 0) {
         return true;
      } else if ((recordLength & '\uffff') < 6) {
         return false;
      } else if (this.isValidRow(ByteConverter2.toChar(recordData, 0) & '\uffff') && this.isValidColumn(recordData[2] & 255)) {
         int styleIndex = this.readStyleIndex(recordData, 4);
         int offset = 7;
         switch(cellType) {
            case 1:
               this.addBlankCell(styleIndex);
               this.nextCell();
               break;
            case 2:
               this.setCellValue(styleIndex, 1, (double)(ByteConverter2.toChar(recordData, offset) & '\uffff'));
               break;
            case 3:
               this.setCellValue(styleIndex, 1, ByteConverter2.toDouble(recordData, offset));
               break;
            case 4:
               String text = "";
               // Cell values start at byte 7, and a string is read only when that byte lies before
               // the record end. offsetRef carries the position in and out of readString, and a
               // null result becomes empty text.
               if (offset < (this.getRecordEnd() & '\uffff')) {
                  offsetRef[0] = offset;
                  text = this.readString(recordData, offsetRef);
                  if (text == null) {
                     text = "";
                  }
               }

               this.setCellString(styleIndex, text);
               break;
            case 5:
               // The second value byte selects the kind: 0 means a boolean taken from the first
               // byte, anything else an error code. Either kind is dropped when its keep flag is
               // off.
               if (recordData[offset + 1] == 0) {
                  if (!keepBooleans) {
                     return false;
                  }

                  this.setCellValue(styleIndex, 2, recordData[offset] != 0 ? CellsConstants.trueValue : CellsConstants.falseValue);
               } else {
                  if (!keepErrors) {
                     return false;
                  }

                  this.setCellValue(styleIndex, 3, ShortWriter.toErrorValue(recordData[offset]));
               }
               break;
            case 7:
               // Formula records need at least 16 bytes, and the tokens are everything from byte
               // 16 on, so a 20-byte record yields 4 token bytes.
               if ((recordLength & '\uffff') < 16) {
                  throw new CellsException(6, "Invalid data!");
               }

               int row = ByteConverter2.toChar(recordData, 0) & '\uffff';
               int column = ByteConverter2.toChar(recordData, 2) & '\uffff';
               byte[] tokens = new byte[(recordLength & '\uffff') - 16];
               System.arraycopy(recordData, 16, tokens, 0, tokens.length);
               byte[] formula = this.convertFormula(tokens);
               CellLocation location = new CellLocation(row, column);
               location.formulaData = formula;
               location.formulaOffset = 0;
               // A converted formula starting 5, 0, 1 (or 5, 0, 2 when extendedFormulas is set) is
               // first offered to trySharedFormula. If that succeeds, no separate formula is
               // stored for the cell.
               if (formula[0] == 5 && formula[1] == 0 && (formula[2] == 1 || extendedFormulas && formula[2] == 2) && this.trySharedFormula(styleIndex, location)) {
                  return false;
               }

               this.setCellFormula(styleIndex, location);
               break;
            default:
               this.skipRecord(stream);
         }
      }

      return false;
   }
}

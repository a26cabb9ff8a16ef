package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.codec.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ExternalCellReference {
   String sheetName;
   String path;
   boolean valid = true;
   boolean external = false;
   String address;
   CellArea area;
   String bookName;
   String relationType;
   ExternalFormula source;

   int computeSize() {
      int size = 4;
      if (this.valid) {
         size += 6;
      } else {
         size += 3 + this.address.length();
         if (!UnicodeStringHelper.isAscii(this.address)) {
            size += this.address.length();
         }
      }

      size += 2;
      if (this.sheetName != null) {
         size = size + 1 + this.sheetName.length() + 1;
         if (!UnicodeStringHelper.isAscii(this.sheetName)) {
            size += this.sheetName.length() + 1;
         }
      }

      return size;
   }

   int writeRecord(byte[] buffer, int offset) {
      int start = offset;
      if (!this.valid) {
         offset += this.writeInternalRecord(buffer, offset);
      } else {
         offset += this.writeExternalRecord(buffer, offset);
      }

      return offset - start;
   }

   int writeExternalRecord(byte[] buffer, int offset) {
      int start = offset;
      buffer[offset] = 81;
      buffer[offset + 1] = 0;
      offset += 4;
      System.arraycopy(ByteConverter2.intToBytes(this.area.StartRow), 0, buffer, offset, 2);
      System.arraycopy(ByteConverter2.intToBytes(this.area.EndRow), 0, buffer, offset + 2, 2);
      buffer[offset + 4] = (byte)this.area.StartColumn;
      buffer[offset + 5] = (byte)this.area.EndColumn;
      offset += 6;
      if (this.sheetName != null) {
         int nameStart = offset;
         int[] position = new int[]{offset};
         UnicodeStringHelper.writeStringAdvance(buffer, position, this.sheetName);
         offset = position[0];
         if (buffer[nameStart + 2] == 0) {
            ++offset;
         } else {
            offset += 2;
         }
      } else {
         offset += 2;
      }

      // body length goes into the header once the body is written
      System.arraycopy(ByteConverter2.shortToBytes((short)(offset - start - 4)), 0, buffer, start + 2, 2);
      return offset - start;
   }

   int writeInternalRecord(byte[] buffer, int offset) {
      int start = offset;
      buffer[offset] = 82;
      buffer[offset + 1] = 0;
      offset += 4;
      if (this.address != null) {
         int[] position = new int[]{offset};
         UnicodeStringHelper.writeStringAdvance(buffer, position, this.address);
         offset = position[0];
      }

      if (this.sheetName != null) {
         int nameStart = offset;
         int[] position = new int[]{offset};
         UnicodeStringHelper.writeStringAdvance(buffer, position, this.sheetName);
         offset = position[0];
         if (buffer[nameStart + 2] == 0) {
            ++offset;
         } else {
            offset += 2;
         }
      } else {
         offset += 2;
      }

      System.arraycopy(ByteConverter2.shortToBytes((short)(offset - start - 4)), 0, buffer, start + 2, 2);
      return offset - start;
   }

   ExternalCellReference(ExternalFormula source) {
      this.source = source;
      this.parseReference();
   }

   // wraps the file name before "'!" in brackets
   private String toBracketedPath(String reference) {
      if (reference.indexOf("'!") == -1) {
         return reference;
      } else {
         int separator = reference.indexOf("'!");
         char[] chars = reference.substring(0, 0 + separator).toCharArray();

         int nameStart;
         for(nameStart = chars.length - 1; nameStart >= 0; --nameStart) {
            char current = chars[nameStart];
            if (current == '\\' || current == '/') {
               break;
            }
         }

         ++nameStart;
         StringBuilder builder = new StringBuilder();
         builder.append(reference.substring(0, 0 + nameStart));
         builder.append("[");
         builder.append(reference.substring(nameStart, nameStart + (separator - nameStart)));
         builder.append("]");
         builder.append(reference.substring(separator));
         return HexParser.asString(builder);
      }
   }

   private void parseReference() {
      WorksheetCollection worksheets = this.source.owner.workbook.worksheets;
      boolean legacyFormat = !worksheets.o().g();
      this.area = new CellArea();
      byte[] bytes = this.source.getBytes();
      if (bytes == null) {
         String target = this.source.target;
         if (StringHelper.isNullOrEmpty(target)) {
            return;
         }

         if (legacyFormat) {
            int separator = target.lastIndexOf('!');
            if (separator > -1) {
               this.sheetName = ReferenceParser.parseSheetName(target.substring(0, 0 + separator));
               this.sheetName = CellValue2.formatSheetName(this.sheetName, 0);
            }

            this.address = target.substring(separator + 1);
         } else {
            if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath".equals(this.source.relationshipType) && target.indexOf(91) == -1) {
               target = this.toBracketedPath(target);
            }

            String[] parts = ReferenceParser.split(target, false);
            if (parts == null) {
               this.valid = false;
               return;
            }

            this.bookName = parts[0];
            this.sheetName = parts[1];
            this.address = parts[2];
            this.relationType = this.source.relationshipType;
         }

         if (this.address.indexOf(58) == -1) {
            int[] cell = CellsHelper.a(this.address.toCharArray(), 0, this.address.length() - 1, true, 1048575, 16383);
            if (cell != null) {
               if (cell[0] != -1) {
                  this.area.StartRow = cell[0];
                  this.area.EndRow = this.area.StartRow;
               }

               if (cell[1] != -1) {
                  this.area.StartColumn = cell[1];
                  this.area.EndColumn = this.area.StartColumn;
               }
            } else {
               this.valid = false;
            }
         } else {
            this.area = CellArea.a(this.address);
            if (legacyFormat) {
               // clamp to the legacy sheet size
               if (this.area.StartRow > 65535) {
                  this.area.StartRow = 65535;
               }

               if (this.area.EndRow > 65535) {
                  this.area.EndRow = 65535;
               }

               if (this.area.StartColumn > 255) {
                  this.area.StartColumn = 255;
               }

               if (this.area.EndColumn > 255) {
                  this.area.EndColumn = 255;
               }
            }
         }

      } else {
         int position = 4;
         if (legacyFormat) {
            position = 2;
         }

         // skip a leading four-byte prefix token
         if (bytes[position] == 25) {
            switch(bytes[position + 1]) {
            case 1:
            case 64:
            case 65:
               position += 4;
               break;
            default:
               break;
            }
         }

         short refIndex = -1;
         switch(bytes[position]) {
         case 24:
         case 35:
         case 67:
         case 99:
            this.valid = false;
            break;
         case 57:
         case 89:
         case 121:
            this.valid = false;
            refIndex = ByteConverter2.readShort(bytes, position + 1);
            break;
         default:
            break;
         }

         boolean workbookLevel = false;
         boolean sameWorkbook = false;
         if (refIndex != -1) {
            Ref3D ref = worksheets.r().getReference(refIndex);
            workbookLevel = ref.firstIndex == ref.lastIndex && (ref.firstIndex & '\uffff') == '\ufffe';
            if (workbookLevel) {
               sameWorkbook = (ref.sheetIndex & '\uffff') == worksheets.u();
            }
         }

         String formula = this.source.formatText(new FormulaStringBuilder(worksheets.o(), (byte)0));
         if (formula != null) {
            int separator = formula.lastIndexOf('!');
            if (separator == -1) {
               this.address = formula;
            } else if (separator == formula.length() - 1) {
               this.sheetName = "#REF!";
               if (!legacyFormat) {
                  this.sheetName = this.source.owner.workbook.worksheets.get(0).getName();
               }

               this.address = "A1";
            } else {
               this.sheetName = formula.substring(0, 0 + separator);
               if (!StringHelper.isNullOrEmpty(this.sheetName) && this.sheetName.charAt(0) == 39) {
                  this.sheetName = this.sheetName.substring(1, 1 + (this.sheetName.length() - 2));
               }

               this.address = StringHelper.replace(formula.substring(separator + 1), "$", "");
               int bookEnd = this.sheetName.indexOf(93);
               int bracketEnd = bookEnd;
               if (!legacyFormat) {
                  if (bookEnd != -1) {
                     int bookStart = this.sheetName.indexOf(91);
                     if (bookStart == 0) {
                        this.bookName = this.sheetName.substring(1, 1 + (bookEnd - 1));
                     } else {
                        this.bookName = this.sheetName.substring(0, 0 + bookStart) + this.sheetName.substring(bookStart + 1, bookStart + 1 + (bookEnd - bookStart - 1));
                     }

                     this.bookName = StringHelper.replace(this.bookName, "''", "'");
                     this.sheetName = this.sheetName.substring(bookEnd + 1);
                  } else if (workbookLevel) {
                     if (sameWorkbook) {
                        this.bookName = worksheets.o().getFileName();
                        this.sheetName = null;
                     } else {
                        this.bookName = this.sheetName;
                        this.sheetName = null;
                     }
                  }
               }

               if (!this.valid && this.bookName == null && (this.sheetName == null || "".equals(this.sheetName))) {
                  Name name = worksheets.getNames().get(this.address);
                  if (name != null && name.getSheetIndex() != 0) {
                     this.sheetName = worksheets.get(name.getSheetIndex() - 1).getName();
                  }
               }

               if (legacyFormat) {
                  if (bracketEnd != -1) {
                     this.sheetName = CellValue2.formatSheetName(this.sheetName, 0);
                  } else {
                     this.sheetName = "" + '\u0002' + this.sheetName;
                  }
               }

               if (!legacyFormat && "#REF!".equals(this.sheetName)) {
                  this.sheetName = this.source.owner.workbook.worksheets.get(0).getName();
               }

               if (this.valid) {
                  this.area = CellArea.a(this.address);
               }
            }
         }

      }
   }
}

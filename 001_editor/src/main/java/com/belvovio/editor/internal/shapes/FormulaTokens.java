/*
 * Reads, counts and rewrites the row, column, sheet, name and table indexes in formula token
 * streams held as byte arrays. The first byte of each token is a code that, with at most a few of
 * the bytes after it, sets the token's width. Every walker moves pos forward by each token's width
 * up to the limit and stops at the first code it does not list, so each walker's own width table
 * decides where every later token starts. Rewrites happen in place, except in
 * convertTableReferences and expandRefsOnInsert, which return the array to keep. References pushed
 * out of range become error codes of the same width, decided by the shift helpers at the end.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import java.util.HashMap;

/**
 * Walks and rewrites parsed formula token streams.
 * A start position of -1 means the stream begins with its two byte length.
 */
class FormulaTokens {
  /**
   * Returns the value of a formula that is one constant token, or null. With offset -1 the length
   * comes from the two-byte prefix and the token starts at 2. Otherwise the length is the whole
   * array length and the token starts at offset. A value is returned only when the token's width
   * equals that length exactly, so a constant followed by anything else yields null. Example: code
   * 23 with 5 one-byte characters is 5 + 3 = 8 bytes wide, so it is read only when the length is
   * 8.
   */
  static Object parseConstantToken(byte[] data, int offset) {
    int length = data.length;
    int pos = offset;
    if (pos == -1) {
      // Masking with 65535 keeps the prefix in 0..65535, so a length above 32767 is never treated
      // as negative.
      length = ByteConverter2.toUInt16(data, 0) & 65535;
      pos = 2;
    }
    // An empty formula has no token to inspect. Returning here also keeps data[pos] from being
    // read on an array that may hold only the two-byte prefix.
    if (length == 0) {
      return null;
    }
    switch (data[pos]) {
      // Code 23 holds text. Byte pos+1 is the character count, and byte pos+2 is zero when each
      // character takes one byte and nonzero when it takes two. The characters start at pos+3.
      case 23: {
        int charCount = data[pos + 1] & 255;
        boolean compressed = data[pos + 2] == 0;
        if (compressed) {
          if (charCount + 3 == length) {
            return RecordUtils.readChars(data, pos + 3, compressed, charCount);
          }
          break;
        }
        // Two bytes per character: 4 characters need 4 * 2 + 3 = 11 bytes, so the text is returned
        // only when the length is 11.
        if (charCount * 2 + 3 == length) {
          return RecordUtils.readChars(data, pos + 3, compressed, charCount);
        }
        break;
      }
      // Code 30 is three bytes wide, and the two bytes after its code are returned as an unsigned
      // integer in 0..65535.
      case 30:
        if (length == 3) {
          return ByteConverter2.toUInt16(data, pos + 1) & 65535;
        }
        break;
      // Code 31 carries an eight-byte double after its code byte, nine bytes in all.
      case 31:
        if (length == 9) {
          return ByteConverter2.toDouble(data, pos + 1);
        }
        break;
      default:
        break;
    }
    return null;
  }

  /**
   * Counts the tokens with code 24 whose second byte is 25, the 14-byte form that
   * convertTableReferences replaces, between start and end, or across the whole prefixed stream
   * when start is -1. Every other token is only skipped by its width. convertTableReferences sizes
   * its output from this count, so both methods have to step over the same tokens in the same way
   * for the result array to fit.
   */
  static int countSharedRefs(byte[] data, int start, int end) {
    int count = 0;
    int pos = start;
    int limit = end;
    if (pos == -1) {
      pos = 2;
      // With start -1 the limit is the prefix length plus 2, because tokens begin right after the
      // two prefix bytes. Example: a prefix of 20 scans positions 2 through 21.
      limit = pos + (ByteConverter2.toUInt16(data, 0) & 65535);
    }
    while (pos < limit) {
      switch (data[pos]) {
        // Code 1 spans five bytes: the code, a two-byte row, a column byte and one more byte,
        // matching how the shift methods read it.
        case 1:
          pos += 5;
          break;
        // Codes 3 through 22 are single-byte tokens with no operands.
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          pos++;
          break;
        // Text width is 3 + count for one-byte characters or 3 + 2 * count for two-byte ones. For
        // example, 6 two-byte characters skip 15 bytes.
        case 23: {
          int charCount = data[pos + 1] & 255;
          if (data[pos + 2] == 0) {
            pos += charCount + 3;
          } else {
            pos += charCount * 2 + 3;
          }
          break;
        }
        // The width of code 24 depends on its second byte. 25 marks the 14-byte token that is
        // counted, 29 a six-byte token, and any other value a single byte.
        case 24:
          if (data[pos + 1] == 25) {
            count++;
            pos += 14;
          } else if (data[pos + 1] == 29) {
            pos += 6;
          } else {
            pos++;
          }
          break;
        // Code 25 takes four bytes, except sub-code 4, whose two-byte count at pos+2 gives count *
        // 2 + 6 bytes. A count of 3 skips 12 bytes.
        case 25:
          switch (data[pos + 1]) {
            case 1:
            case 2:
            case 8:
            case 16:
            case 32:
            case 64:
              pos += 4;
              break;
            case 4:
              pos += ((ByteConverter2.toUInt16(data, pos + 2) & 65535) * 2) + 6;
              break;
            default:
              pos += 4;
              break;
          }
          break;
        // The remaining cases only step over tokens. Codes that differ by 32, such as 36, 68 and
        // 100, share one layout and one width in every walker.
        case 28:
        case 29:
          pos += 2;
          break;
        case 30:
        case 33:
        case 65:
        case 97:
          pos += 3;
          break;
        case 31:
          pos += 9;
          break;
        case 32:
        case 64:
        case 96:
          pos += 8;
          break;
        case 34:
        case 66:
        case 98:
          pos += 4;
          break;
        case 35:
        case 67:
        case 99:
          pos += 5;
          break;
        case 36:
        case 68:
        case 100:
          pos += 5;
          break;
        case 37:
        case 69:
        case 101:
          pos += 9;
          break;
        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          pos += 7;
          break;
        case 41:
        case 73:
        case 105:
          pos += 3;
          break;
        case 42:
        case 74:
        case 106:
          pos += 5;
          break;
        case 43:
        case 75:
        case 107:
          pos += 9;
          break;
        case 44:
        case 76:
        case 108:
          pos += 5;
          break;
        case 45:
        case 77:
        case 109:
          pos += 9;
          break;
        case 57:
        case 89:
        case 121:
          pos += 7;
          break;
        case 58:
        case 90:
        case 122:
          pos += 7;
          break;
        case 59:
        case 91:
        case 123:
          pos += 11;
          break;
        case 60:
        case 92:
        case 124:
          pos += 7;
          break;
        case 61:
        case 93:
        case 125:
          pos += 11;
          break;
        // Any code not listed above ends the walk, and the count gathered so far is returned.
        default:
          return count;
      }
    }
    return count;
  }

  /** Replaces table references with area references on the worksheet that owns the table. */
  static byte[] convertTableReferences(byte[] data, int start, int end, Worksheet worksheet) {
    // Each counted 14-byte token becomes an 11-byte area token, so the output is exactly 3 bytes
    // shorter per token. When there are none, the input array itself is returned instead of a
    // copy, and writes through the result then reach the caller's data.
    int limit = end;
    int tableRefCount = countSharedRefs(data, start, limit);
    if (tableRefCount == 0) {
      return data;
    }
    int pos = start;
    // Example: a 40-byte array holding two table tokens gives a 34-byte result.
    byte[] result = new byte[data.length - (tableRefCount * 3)];
    int outPos = 0;
    // For a prefixed stream the shortened length is written first. Any bytes after the formula are
    // copied to sit just behind the shortened formula. Example: length 30 with one table token
    // gives a new length of 27, and the trailing bytes land from index 29.
    if (pos == -1) {
      pos = 2;
      int length = ByteConverter2.toUInt16(data, 0) & 65535;
      limit = pos + length;
      outPos = 2;
      short newLength = (short) (length - (tableRefCount * 3));
      System.arraycopy(ByteConverter2.intToBytes(newLength), 0, result, 0, 2);
      if (limit <= data.length) {
        System.arraycopy(data, limit, result, newLength + 2, data.length - limit);
      }
    }
    // The sheet index carried by every rewritten area token is looked up once, before the loop,
    // from the worksheet's own index.
    int sheetIndex = worksheet.d.r().indexOf(worksheet.d.u(), worksheet.getIndex());
    // areaHeader holds code 91 followed by the two-byte sheet index. It is copied into each
    // replacement token, and then the copy's code byte is overwritten.
    byte[] areaHeader = new byte[3];
    areaHeader[0] = 91;
    System.arraycopy(ByteConverter2.intToBytes(sheetIndex), 0, areaHeader, 1, 2);
    if (start == -1) {
      outPos = 2;
    }
    while (pos < limit) {
      switch (data[pos]) {
        // Five-byte tokens, including codes 35 and 36 with their +32 and +64 forms, are copied
        // unchanged.
        case 1:
        case 35:
        case 36:
        case 42:
        case 44:
        case 67:
        case 68:
        case 74:
        case 76:
        case 99:
        case 100:
        case 106:
        case 108:
          System.arraycopy(data, pos, result, outPos, 5);
          outPos += 5;
          pos += 5;
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          result[outPos++] = data[pos++];
          break;
        case 23: {
          int charCount = data[pos + 1] & 255;
          if (data[pos + 2] == 0) {
            System.arraycopy(data, pos, result, outPos, charCount + 3);
            outPos += charCount + 3;
            pos += charCount + 3;
          } else {
            System.arraycopy(data, pos, result, outPos, (charCount * 2) + 3);
            outPos += (charCount * 2) + 3;
            pos += (charCount * 2) + 3;
          }
          break;
        }
        case 24:
          // In a table token, a four-byte table id at pos+6 and a two-byte column index at pos+10
          // pick the column, and the 14 input bytes become 11 output bytes.
          if (data[pos + 1] == 25) {
            int tableId = ByteConverter2.toInt32(data, pos + 6);
            int columnIndex = ByteConverter2.toUInt16(data, pos + 10) & 65535;
            ListObject table = worksheet.getListObjects().a(tableId);
            // If the table is found and the column index is within its column count, the token
            // becomes an area over that one column. Otherwise only code 61 is written, and the
            // other ten bytes keep the zeros the new array started with.
            if (table != null && columnIndex < table.getListColumns().getCount()) {
              System.arraycopy(areaHeader, 0, result, outPos, 3);
              // The area code comes from the flag byte at pos+5. Bit 8 gives 123, otherwise bit 4
              // gives 91, and otherwise 59 is used.
              if ((data[pos + 5] & 255 & 8) != 0) {
                result[outPos] = 123;
              } else {
                result[outPos] = (data[pos + 5] & 255 & 4) != 0 ? (byte) 91 : (byte) 59;
              }
              // The rows cover the table body. The start row moves down one when C() is positive,
              // and the end row moves up one when totals are shown. Example: a table on rows 4 to
              // 20 with a positive C() and totals shown gives rows 5 to 19.
              int column = table.getStartColumn() + columnIndex;
              int startRow = table.getStartRow();
              if (table.C() > 0) {
                startRow++;
              }
              int endRow = table.getEndRow();
              if (table.getShowTotals()) {
                endRow--;
              }
              System.arraycopy(ByteConverter2.intToBytes(startRow), 0, result, outPos + 3, 2);
              System.arraycopy(ByteConverter2.intToBytes(endRow), 0, result, outPos + 5, 2);
              // The single column is stored in the bytes at offsets 7 and 9. Offsets 8 and 10 stay
              // zero from the new array.
              result[outPos + 7] = (byte) column;
              result[outPos + 9] = (byte) column;
            } else {
              result[outPos] = 61;
            }
            // Output advances by 11 while input advances by 14. That 3-byte gap per token is what
            // the smaller result array was sized for.
            outPos += 11;
            pos += 14;
          } else if (data[pos + 1] == 29) {
            // Code 24 with sub-code 29 is copied as six bytes, and any other code 24 as one byte.
            // These are the same widths countSharedRefs uses.
            System.arraycopy(data, pos, result, outPos, 6);
            outPos += 6;
            pos += 6;
          } else {
            result[outPos] = data[pos];
            pos++;
            outPos++;
          }
          break;
        case 25:
          switch (data[pos + 1]) {
            case 4:
              pos += ((ByteConverter2.toUInt16(data, pos + 2) & 65535) * 2) + 6;
              break;
            default:
              System.arraycopy(data, pos, result, outPos, 4);
              outPos += 4;
              pos += 4;
              break;
          }
          break;
        // Codes 26 and 27 end the conversion. Only their code byte is copied before the result is
        // returned.
        case 26:
        case 27:
          result[outPos] = data[pos];
          return result;
        case 28:
        case 29:
          System.arraycopy(data, pos, result, outPos, 2);
          outPos += 2;
          pos += 2;
          break;
        case 30:
        case 33:
        case 41:
        case 65:
        case 73:
        case 97:
        case 105:
          System.arraycopy(data, pos, result, outPos, 3);
          outPos += 3;
          pos += 3;
          break;
        case 31:
        case 37:
        case 43:
        case 45:
        case 69:
        case 75:
        case 77:
        case 101:
        case 107:
        case 109:
          System.arraycopy(data, pos, result, outPos, 9);
          outPos += 9;
          pos += 9;
          break;
        case 32:
        case 64:
        case 96:
          System.arraycopy(data, pos, result, outPos, 8);
          outPos += 8;
          pos += 8;
          break;
        case 34:
        case 66:
        case 98:
          System.arraycopy(data, pos, result, outPos, 4);
          outPos += 4;
          pos += 4;
          break;
        case 38:
        case 39:
        case 40:
        case 57:
        case 58:
        case 60:
        case 70:
        case 71:
        case 72:
        case 89:
        case 90:
        case 92:
        case 102:
        case 103:
        case 104:
        case 121:
        case 122:
        case 124:
          System.arraycopy(data, pos, result, outPos, 7);
          outPos += 7;
          pos += 7;
          break;
        case 59:
        case 61:
        case 91:
        case 93:
        case 123:
        case 125:
          System.arraycopy(data, pos, result, outPos, 11);
          outPos += 11;
          pos += 11;
          break;
        // Any other code returns the result as built so far.
        default:
          return result;
      }
    }
    return result;
  }

  /**
   * Adds rowOffset and columnOffset to references in place between start and end. Code 1 tokens
   * always move when the offset is nonzero. Codes 36 and 37 and their +32 and +64 forms move only
   * the parts whose flag bits allow it. Codes 58 and 59 forms use the DrawingRecordUtil flag tests
   * for the same purpose. minRow and minColumn set floors for code 59 areas, and a zero offset
   * leaves that axis untouched.
   */
  static void shiftRelativeRefs(int row, int rowOffset, int minRow, int column, int columnOffset, int minColumn, byte[] data, int start, int end) {
    int pos = start;
    int limit = end;
    if (pos == -1) {
      pos = 2;
      limit = pos + (ByteConverter2.toUInt16(data, 0) & 65535);
    }
    while (pos < limit) {
      switch (data[pos]) {
        case 1:
          // Code 1 is clamped rather than turned into an error. Example: row 3 with rowOffset -5
          // gives -2, clamped to 0. Column 250 with columnOffset 10 gives 260, clamped to 255.
          if (rowOffset != 0) {
            int newRow = (ByteConverter2.toUInt16(data, pos + 1) & 65535) + rowOffset;
            if (newRow < 0) {
              newRow = 0;
            } else if (newRow > 65535) {
              newRow = 65535;
            }
            System.arraycopy(ByteConverter2.intToBytes(newRow), 0, data, pos + 1, 2);
          }
          if (columnOffset != 0) {
            int newColumn = (data[pos + 3] & 255) + columnOffset;
            if (newColumn < 0) {
              newColumn = 0;
            } else if (newColumn > 255) {
              newColumn = 255;
            }
            data[pos + 3] = (byte) newColumn;
          }
          pos += 5;
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          pos++;
          break;
        case 23: {
          int charCount = data[pos + 1] & 255;
          if (data[pos + 2] == 0) {
            pos += charCount + 3;
          } else {
            pos += charCount * 2 + 3;
          }
          break;
        }
        case 24:
          if (data[pos + 1] == 25) {
            pos += 14;
          } else {
            pos = data[pos + 1] == 29 ? pos + 6 : pos + 1;
          }
          break;
        case 25:
          switch (data[pos + 1]) {
            case 1:
            case 2:
            case 8:
            case 16:
            case 32:
            case 64:
              pos += 4;
              break;
            case 4:
              pos += ((ByteConverter2.toUInt16(data, pos + 2) & 65535) * 2) + 6;
              break;
            default:
              pos += 4;
              break;
          }
          break;
        case 28:
        case 29:
          pos += 2;
          break;
        case 30:
        case 33:
        case 65:
        case 97:
          pos += 3;
          break;
        case 31:
          pos += 9;
          break;
        case 32:
        case 64:
        case 96:
          pos += 8;
          break;
        case 34:
        case 66:
        case 98:
          pos += 4;
          break;
        case 35:
        case 67:
        case 99:
          pos += 5;
          break;
        case 36:
        case 68:
        case 100: {
          // Byte pos+4 holds the flags. Bit 128 lets the row move and bit 64 lets the column move;
          // a reference without those bits stays fixed on that axis.
          byte flags = data[pos + 4];
          if (rowOffset != 0 && (flags & 255 & 128) != 0) {
            int newRow = (ByteConverter2.toUInt16(data, pos + 1) & 65535) + rowOffset;
            if (newRow < 0) {
              // a reference moved off the sheet becomes an error reference
              data[pos] = (byte) ((data[pos] & 255) + 6);
              // Adding 6 turns 36 into 42, 68 into 74 and 100 into 106, which the walkers also
              // skip as five bytes, so the stream keeps its length. The break skips the column
              // step because the token is already an error reference.
              pos += 5;
              break;
            }
            if (newRow <= 65535) {
              System.arraycopy(ByteConverter2.intToBytes(newRow), 0, data, pos + 1, 2);
            }
          }
          // The column step runs after the row step, so a row already written stays written even
          // if the column then turns the token into an error code.
          if (columnOffset != 0 && (flags & 255 & 64) != 0) {
            int newColumn = (data[pos + 3] & 255) + columnOffset;
            if (newColumn < 0) {
              data[pos] = (byte) ((data[pos] & 255) + 6);
              pos += 5;
              break;
            }
            if (newColumn > 255) {
              newColumn = 255;
            }
            data[pos + 3] = (byte) newColumn;
          }
          pos += 5;
          break;
        }
        case 37:
        case 69:
        case 101:
          if (rowOffset != 0) {
            // In areas, byte pos+6 holds the flags of the first row and column and byte pos+8
            // those of the last. Each end moves only when its own bit is set.
            if ((data[pos + 6] & 255 & 128) != 0) {
              int firstRow = (ByteConverter2.toUInt16(data, pos + 1) & 65535) + rowOffset;
              if (firstRow > 65535) {
                firstRow = 65535;
              } else if (firstRow < 0) {
                firstRow = 0;
              }
              System.arraycopy(ByteConverter2.intToBytes(firstRow), 0, data, pos + 1, 2);
            }
            if ((data[pos + 8] & 255 & 128) != 0) {
              int lastRow = (ByteConverter2.toUInt16(data, pos + 3) & 65535) + rowOffset;
              if (lastRow > 65535) {
                lastRow = 65535;
              }
              System.arraycopy(ByteConverter2.intToBytes(lastRow), 0, data, pos + 3, 2);
            }
          }
          // A first column pushed below zero turns the area into code 43, 75 or 107 (+6), each
          // nine bytes wide like the original. The last column is clamped to 0..255 instead.
          if (columnOffset != 0) {
            if ((data[pos + 6] & 255 & 64) != 0) {
              int firstColumn = (data[pos + 5] & 255) + columnOffset;
              if (firstColumn < 0) {
                data[pos] = (byte) ((data[pos] & 255) + 6);
                pos += 9;
                break;
              }
              if (firstColumn > 255) {
                firstColumn = 255;
              }
              data[pos + 5] = (byte) firstColumn;
            }
            if ((data[pos + 8] & 255 & 64) != 0) {
              int lastColumn = (data[pos + 7] & 255) + columnOffset;
              if (lastColumn < 0) {
                lastColumn = 0;
              } else if (lastColumn > 255) {
                lastColumn = 255;
              }
              data[pos + 7] = (byte) lastColumn;
            }
          }
          pos += 9;
          break;
        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          pos += 7;
          break;
        case 41:
        case 73:
        case 105:
          pos += 3;
          break;
        case 42:
        case 74:
        case 106:
          pos += 5;
          break;
        case 43:
        case 75:
        case 107:
          pos += 9;
          break;
        case 44:
        case 76:
        case 108:
          pos += 5;
          break;
        case 45:
        case 77:
        case 109:
          pos += 9;
          break;
        case 57:
        case 89:
        case 121:
          pos += 7;
          break;
        case 58:
        case 90:
        case 122:
          // Codes 58, 90 and 122 hold a two-byte value at pos+1, the row at pos+3, the column at
          // pos+5 and the flags at pos+6, seven bytes in all.
          if (rowOffset != 0 && DrawingRecordUtil.hasTopFlag(data[pos + 6])) {
            int newRow = (ByteConverter2.toUInt16(data, pos + 3) & 65535) + rowOffset;
            if (newRow > 65535) {
              newRow = 65535;
            } else if (newRow < 0) {
              newRow = 0;
            }
            System.arraycopy(ByteConverter2.intToBytes(newRow), 0, data, pos + 3, 2);
          }
          if (columnOffset != 0 && DrawingRecordUtil.hasSecondFlag(data[pos + 6])) {
            int newColumn = (data[pos + 5] & 255) + columnOffset;
            if (newColumn < 0) {
              // Adding 2 turns 58 into 60, 90 into 92 and 122 into 124, each also seven bytes
              // wide, so later tokens keep their positions.
              data[pos] = (byte) ((data[pos] & 255) + 2);
              pos += 7;
              break;
            }
            if (newColumn > 255) {
              newColumn = 255;
            }
            data[pos + 5] = (byte) newColumn;
          }
          pos += 7;
          break;
        case 59:
        case 91:
        case 123:
          // Codes 59, 91 and 123 lay out rows at pos+3 and pos+5, columns at pos+7 and pos+9, and
          // flag bytes at pos+8 and pos+10, eleven bytes in all.
          if (rowOffset != 0) {
            if (DrawingRecordUtil.hasTopFlag(data[pos + 8])) {
              int firstRow = (ByteConverter2.toUInt16(data, pos + 3) & 65535) + rowOffset;
              if (firstRow > 65535) {
                firstRow = 65535;
              } else if (firstRow < 0) {
                firstRow = 0;
              } else if (firstRow < minRow && rowOffset < 0) {
                firstRow = minRow;
              }
              System.arraycopy(ByteConverter2.intToBytes(firstRow), 0, data, pos + 3, 2);
            }
            if (DrawingRecordUtil.hasTopFlag(data[pos + 10])) {
              int lastRow = ByteConverter2.toUInt16(data, pos + 5) & 65535;
              // A last row of 65535 is left alone, so an area that runs to the last row keeps
              // doing so after the shift.
              if (lastRow != 65535) {
                int newLastRow = lastRow + rowOffset;
                if (newLastRow > 65535) {
                  newLastRow = 65535;
                }
                if (newLastRow < minRow && rowOffset < 0) {
                  newLastRow = minRow;
                }
                System.arraycopy(ByteConverter2.intToBytes(newLastRow), 0, data, pos + 5, 2);
              }
            }
          }
          if (columnOffset != 0) {
            if (DrawingRecordUtil.hasSecondFlag(data[pos + 8])) {
              int firstColumn = (data[pos + 7] & 255) + columnOffset;
              if (firstColumn < 0) {
                data[pos] = (byte) ((data[pos] & 255) + 2);
                pos += 11;
                break;
              }
              if (firstColumn > 255) {
                firstColumn = 255;
              }
              data[pos + 7] = (byte) firstColumn;
            }
            if (DrawingRecordUtil.hasSecondFlag(data[pos + 10])) {
              int lastColumn = (data[pos + 9] & 255) + columnOffset;
              if (lastColumn > 255) {
                lastColumn = 255;
              }
              // minColumn is a floor for the last column whatever the offset's sign. Example: last
              // column 3, columnOffset -2 and minColumn 2 give 1, which is raised to 2.
              if (lastColumn < minColumn) {
                lastColumn = minColumn;
              }
              data[pos + 9] = (byte) lastColumn;
            }
          }
          pos += 11;
          break;
        case 60:
        case 92:
        case 124:
          pos += 7;
          break;
        case 61:
        case 93:
        case 125:
          pos += 11;
          break;
        default:
          return;
      }
    }
  }

  /**
   * When adjust is true, moves row references at or after startRow by rowOffset, in place. With
   * adjust false the stream is only walked. Codes 1, 36 and 37 shift their rows without checking
   * flags. Codes 44 and 45 rebuild flagged rows from baseRow and store them again against
   * newBaseRow. Codes 58 and 59 change only when refersTo matches their sheet index to this
   * worksheet. A row that lands before startRow turns its token into an error code of the same
   * width instead of being clamped.
   */
  static void adjustRefsForMove(Worksheet worksheet, boolean adjust, int startRow, int rowOffset, int baseRow, int newBaseRow, int start, int end, byte[] data) {
    int pos = start;
    int limit = end;
    if (pos == -1) {
      pos = 2;
      limit = pos + (ByteConverter2.toUInt16(data, 0) & 65535);
    }
    while (pos < limit) {
      switch (data[pos]) {
        case 1:
          if (adjust) {
            int row = ByteConverter2.toUInt16(data, pos + 1) & 65535;
            // Code 1 moves only rows at or after startRow and caps them at 65535. It never becomes
            // an error token.
            if (row >= startRow) {
              int newRow = row + rowOffset;
              if (newRow > 65535) {
                newRow = 65535;
              }
              System.arraycopy(ByteConverter2.intToBytes(newRow), 0, data, pos + 1, 2);
            }
          }
          pos += 5;
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          pos++;
          break;
        case 23: {
          int charCount = data[pos + 1] & 255;
          if (data[pos + 2] == 0) {
            pos += charCount + 3;
          } else {
            pos += charCount * 2 + 3;
          }
          break;
        }
        case 24:
          if (data[pos + 1] == 25) {
            pos += 14;
          } else {
            pos = data[pos + 1] == 29 ? pos + 6 : pos + 1;
          }
          break;
        case 25:
          switch (data[pos + 1]) {
            case 1:
            case 2:
            case 8:
            case 16:
            case 32:
            case 64:
              pos += 4;
              break;
            case 4:
              // In this walker sub-code 4 of code 25 is sized as four plus the two-byte value at
              // pos+4.
              pos += (ByteConverter2.toUInt16(data, pos + 4) & 65535) + 4;
              break;
            default:
              pos += 4;
              break;
          }
          break;
        case 28:
        case 29:
          pos += 2;
          break;
        case 30:
        case 33:
        case 65:
        case 97:
          pos += 3;
          break;
        case 31:
          pos += 9;
          break;
        case 32:
        case 64:
        case 96:
          pos += 8;
          break;
        case 34:
        case 66:
        case 98:
          pos += 4;
          break;
        case 35:
        case 67:
        case 99:
          pos += 5;
          break;
        case 36:
        case 68:
        case 100:
          if (adjust) {
            // The row is passed in a one-element array so shiftIndexClamped can both update it and
            // report a fall before startRow. Example with startRow 10 and rowOffset -3: row 11
            // becomes 8, so the code rises by 6 to 42. Row 15 becomes 12 and is written back. Row
            // 7 lies before startRow and stays as it is.
            int[] rows = {ByteConverter2.toUInt16(data, pos + 1) & 65535};
            if (shiftIndexClamped(startRow, rowOffset, rows, 65535)) {
              data[pos] = (byte) ((data[pos] & 255) + 6);
            } else {
              System.arraycopy(ByteConverter2.intToBytes(rows[0]), 0, data, pos + 1, 2);
            }
          }
          pos += 5;
          break;
        case 37:
        case 69:
        case 101:
          if (adjust) {
            int firstRow = ByteConverter2.toUInt16(data, pos + 1) & 65535;
            int lastRow = ByteConverter2.toUInt16(data, pos + 3) & 65535;
            // An area over rows 0 through 65535 covers every row and is not shifted.
            if (firstRow == 0 && lastRow == 65535) {
              pos += 9;
              break;
            }
            int[] firstRows = {firstRow};
            int[] lastRows = {lastRow};
            // The pair helper clips each end instead of failing outright. With startRow 10 and
            // rowOffset -5, rows 8..12 become 8..9. Rows 11..13 become 10..9, an empty range, so
            // the token becomes an error code.
            if (shiftIndexPairClamped(startRow, rowOffset, firstRows, lastRows, 65535)) {
              data[pos] = (byte) ((data[pos] & 255) + 6);
            } else {
              System.arraycopy(ByteConverter2.intToBytes(firstRows[0]), 0, data, pos + 1, 2);
              System.arraycopy(ByteConverter2.intToBytes(lastRows[0]), 0, data, pos + 3, 2);
            }
          }
          pos += 9;
          break;
        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          pos += 7;
          break;
        case 41:
        case 73:
        case 105:
          pos += 3;
          break;
        case 42:
        case 74:
        case 106:
          pos += 5;
          break;
        case 43:
        case 75:
        case 107:
          pos += 9;
          break;
        case 44:
        case 76:
        case 108:
          if (adjust) {
            // For code 44 forms, the flag byte at pos+4 tells whether the stored row is a signed
            // offset from baseRow. The absolute row is rebuilt, shifted, and stored again as an
            // offset from newBaseRow. Example: baseRow 20 with stored -2 gives row 18. If it moves
            // to 21 and newBaseRow is 25, -4 is stored.
            boolean relativeRow = DrawingRecordUtil.hasTopFlag(data[pos + 4]);
            int row = relativeRow ? ByteConverter2.toInt16(data, pos + 1) + baseRow : ByteConverter2.toUInt16(data, pos + 1) & 65535;
            boolean atBaseRow = row == baseRow;
            int[] rows = {row};
            if (shiftIndexClamped(startRow, rowOffset, rows, 65535)) {
              // A row that falls before startRow lowers 44 to 42 (-2), also five bytes wide,
              // unless the row was the base row itself. In that case the token is left exactly as
              // stored.
              if (!atBaseRow) {
                data[pos] = (byte) ((data[pos] & 255) - 2);
              }
            } else if (relativeRow) {
              System.arraycopy(ByteConverter2.shortToBytes((short) (rows[0] - newBaseRow)), 0, data, pos + 1, 2);
            } else {
              System.arraycopy(ByteConverter2.intToBytes(rows[0]), 0, data, pos + 1, 2);
            }
          }
          pos += 5;
          break;
        case 45:
        case 77:
        case 109:
          if (adjust) {
            boolean firstRelative = DrawingRecordUtil.hasTopFlag(data[pos + 6]);
            boolean lastRelative = DrawingRecordUtil.hasTopFlag(data[pos + 8]);
            int firstRow = firstRelative ? ByteConverter2.toInt16(data, pos + 1) + baseRow : ByteConverter2.toUInt16(data, pos + 1) & 65535;
            int lastRow = lastRelative ? ByteConverter2.toInt16(data, pos + 3) + baseRow : ByteConverter2.toUInt16(data, pos + 3) & 65535;
            int[] firstRows = {firstRow};
            int[] lastRows = {lastRow};
            if (shiftIndexPairClamped(startRow, rowOffset, firstRows, lastRows, 65535)) {
              // A range that empties lowers 45 to 43, which is also nine bytes wide.
              data[pos] = (byte) ((data[pos] & 255) - 2);
            } else {
              if (firstRelative) {
                System.arraycopy(ByteConverter2.shortToBytes((short) (firstRows[0] - newBaseRow)), 0, data, pos + 1, 2);
              } else {
                System.arraycopy(ByteConverter2.intToBytes(firstRows[0]), 0, data, pos + 1, 2);
              }
              if (lastRelative) {
                System.arraycopy(ByteConverter2.shortToBytes((short) (lastRows[0] - newBaseRow)), 0, data, pos + 3, 2);
              } else {
                System.arraycopy(ByteConverter2.intToBytes(lastRows[0]), 0, data, pos + 3, 2);
              }
            }
          }
          pos += 9;
          break;
        case 57:
        case 89:
        case 121:
          pos += 7;
          break;
        case 58:
        case 90:
        case 122: {
          // Codes 58 and 59 carry a sheet index at pos+1. Tokens that refersTo does not match to
          // this worksheet are skipped whole.
          int sheet = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (!worksheet.d.r().refersTo(sheet, worksheet)) {
            pos += 7;
            break;
          }
          int[] rows = {ByteConverter2.toUInt16(data, pos + 3) & 65535};
          if (shiftIndexClamped(startRow, rowOffset, rows, 65535)) {
            // Adding 2 gives the seven-byte code 60, 92 or 124, so the width is kept.
            data[pos] = (byte) ((data[pos] & 255) + 2);
          } else {
            System.arraycopy(ByteConverter2.intToBytes(rows[0]), 0, data, pos + 3, 2);
          }
          pos += 7;
          break;
        }
        case 59:
        case 91:
        case 123: {
          int sheet = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (!worksheet.d.r().refersTo(sheet, worksheet)) {
            pos += 11;
            break;
          }
          int firstRow = ByteConverter2.toUInt16(data, pos + 3) & 65535;
          int lastRow = ByteConverter2.toUInt16(data, pos + 5) & 65535;
          // An area over rows 0 to 65535 covers every row and is left as it is.
          if (firstRow == 0 && lastRow == 65535) {
            pos += 11;
            break;
          }
          int[] firstRows = {firstRow};
          int[] lastRows = {lastRow};
          if (shiftIndexPairClamped(startRow, rowOffset, firstRows, lastRows, 65535)) {
            data[pos] = (byte) ((data[pos] & 255) + 2);
          } else {
            System.arraycopy(ByteConverter2.intToBytes(firstRows[0]), 0, data, pos + 3, 2);
            System.arraycopy(ByteConverter2.intToBytes(lastRows[0]), 0, data, pos + 5, 2);
          }
          pos += 11;
          break;
        }
        case 60:
        case 92:
        case 124:
          pos += 7;
          break;
        case 61:
        case 93:
        case 125:
          pos += 11;
          break;
        default:
          return;
      }
    }
  }

  /**
   * Moves rows at or after startRow by rowOffset and columns at or after startColumn by
   * columnOffset, reading and writing only data[0]. Each axis is skipped when its offset is zero.
   * Codes 36, 37, 58 and 59 move only the parts their flags mark, and areas go through
   * shiftIndexPairFlagged. Codes 44 and 45 rebase relative rows from baseRow to newBaseRow, and
   * rebase columns from baseColumn to newBaseColumn through IndexCodec.
   */
  static void adjustRefsForMoveArrays(Worksheet worksheet, boolean adjust, int startRow, int rowOffset, int baseRow, int newBaseRow, int startColumn, int columnOffset, int baseColumn, int newBaseColumn, int start, int end, byte[][] data) {
    int pos = start;
    int limit = end;
    if (pos == -1) {
      pos = 2;
      limit = pos + (ByteConverter2.toUInt16(data[0], 0) & 65535);
    }
    while (pos < limit) {
      switch (data[0][pos]) {
        case 1:
          if (adjust) {
            // Code 1 is not flag-gated here either. Rows and columns at or after their start move
            // and are capped at 65535 and 255.
            if (rowOffset != 0) {
              int row = ByteConverter2.toUInt16(data[0], pos + 1) & 65535;
              if (row >= startRow) {
                int newRow = row + rowOffset;
                if (newRow > 65535) {
                  newRow = 65535;
                }
                System.arraycopy(ByteConverter2.intToBytes(newRow), 0, data[0], pos + 1, 2);
              }
            }
            if (columnOffset != 0) {
              int column = data[0][pos + 3] & 255;
              if (column >= startColumn) {
                int newColumn = column + columnOffset;
                if (newColumn > 255) {
                  newColumn = 255;
                }
                data[0][pos + 3] = (byte) newColumn;
              }
            }
          }
          pos += 5;
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          pos++;
          break;
        case 23: {
          int charCount = data[0][pos + 1] & 255;
          if (data[0][pos + 2] == 0) {
            pos += charCount + 3;
          } else {
            pos += charCount * 2 + 3;
          }
          break;
        }
        case 24:
          if (data[0][pos + 1] == 25) {
            pos += 14;
          } else {
            pos = data[0][pos + 1] == 29 ? pos + 6 : pos + 1;
          }
          break;
        case 25:
          switch (data[0][pos + 1]) {
            case 1:
            case 2:
            case 8:
            case 16:
            case 32:
            case 64:
              pos += 4;
              break;
            case 4:
              pos += ((ByteConverter2.toUInt16(data[0], pos + 2) & 65535) * 2) + 6;
              break;
            default:
              pos += 4;
              break;
          }
          break;
        case 28:
        case 29:
          pos += 2;
          break;
        case 30:
        case 33:
        case 65:
        case 97:
          pos += 3;
          break;
        case 31:
          pos += 9;
          break;
        case 32:
        case 64:
        case 96:
          pos += 8;
          break;
        case 34:
        case 66:
        case 98:
          pos += 4;
          break;
        case 35:
        case 67:
        case 99:
          pos += 5;
          break;
        case 36:
        case 68:
        case 100:
          if (adjust) {
            // The row pass runs before the column pass. Each is gated by its own offset and flag
            // test, and each can raise the code by 6 when its index falls before the start.
            if (rowOffset != 0 && DrawingRecordUtil.hasTopFlag(data[0][pos + 4])) {
              int[] rows = {ByteConverter2.toUInt16(data[0], pos + 1) & 65535};
              if (shiftIndexClamped(startRow, rowOffset, rows, 65535)) {
                data[0][pos] = (byte) ((data[0][pos] & 255) + 6);
              } else {
                System.arraycopy(ByteConverter2.intToBytes(rows[0]), 0, data[0], pos + 1, 2);
              }
            }
            if (columnOffset != 0 && DrawingRecordUtil.hasSecondFlag(data[0][pos + 4])) {
              int[] columns = {data[0][pos + 3] & 255};
              if (shiftIndexClamped(startColumn, columnOffset, columns, 255)) {
                data[0][pos] = (byte) ((data[0][pos] & 255) + 6);
              } else {
                data[0][pos + 3] = (byte) columns[0];
              }
            }
          }
          pos += 5;
          break;
        case 37:
        case 69:
        case 101:
          if (adjust) {
            if (rowOffset != 0) {
              int[] firstRows = {ByteConverter2.toUInt16(data[0], pos + 1) & 65535};
              int[] lastRows = {ByteConverter2.toUInt16(data[0], pos + 3) & 65535};
              // The two flag bytes are passed in so each end moves only when flagged. An emptied
              // range raises the code by 6.
              if (shiftIndexPairFlagged(startRow, rowOffset, firstRows, data[0][pos + 6], lastRows, data[0][pos + 8], 65535)) {
                data[0][pos] = (byte) ((data[0][pos] & 255) + 6);
              } else {
                System.arraycopy(ByteConverter2.intToBytes(firstRows[0]), 0, data[0], pos + 1, 2);
                System.arraycopy(ByteConverter2.intToBytes(lastRows[0]), 0, data[0], pos + 3, 2);
              }
            }
            if (columnOffset != 0) {
              int[] firstColumns = {data[0][pos + 5] & 255};
              int[] lastColumns = {data[0][pos + 7] & 255};
              if (shiftIndexPairFlagged(startColumn, columnOffset, firstColumns, data[0][pos + 6], lastColumns, data[0][pos + 8], 255)) {
                data[0][pos] = (byte) ((data[0][pos] & 255) + 6);
              } else {
                data[0][pos + 5] = (byte) firstColumns[0];
                data[0][pos + 7] = (byte) lastColumns[0];
              }
            }
          }
          pos += 9;
          break;
        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          pos += 7;
          break;
        case 41:
        case 73:
        case 105:
          pos += 3;
          break;
        case 42:
        case 74:
        case 106:
          pos += 5;
          break;
        case 43:
        case 75:
        case 107:
          pos += 9;
          break;
        case 44:
        case 76:
        case 108:
          if (adjust) {
            if (rowOffset != 0) {
              boolean relativeRow = DrawingRecordUtil.hasTopFlag(data[0][pos + 4]);
              int row = relativeRow ? ByteConverter2.toInt16(data[0], pos + 1) + baseRow : ByteConverter2.toUInt16(data[0], pos + 1) & 65535;
              int[] rows = {row};
              if (shiftIndexClamped(startRow, rowOffset, rows, 65535)) {
                data[0][pos] = (byte) ((data[0][pos] & 255) - 2);
              } else if (relativeRow) {
                System.arraycopy(ByteConverter2.shortToBytes((short) (rows[0] - newBaseRow)), 0, data[0], pos + 1, 2);
              } else {
                System.arraycopy(ByteConverter2.intToBytes(rows[0]), 0, data[0], pos + 1, 2);
              }
            }
            if (columnOffset != 0) {
              DrawingRecordUtil.hasSecondFlag(data[0][pos + 4]);
              // The column is read through IndexCodec.readIndex with baseColumn and the flag byte
              // at pos+4. After shifting it is written back through writeIndex with newBaseColumn,
              // mirroring how the row is rebased from baseRow to newBaseRow.
              int[] columns = {IndexCodec.readIndex(data[0], pos + 3, baseColumn, data[0][pos + 4])};
              if (shiftIndexClamped(startColumn, columnOffset, columns, 255)) {
                data[0][pos] = (byte) ((data[0][pos] & 255) - 2);
              } else {
                IndexCodec.writeIndex(data[0], pos + 3, columns[0], newBaseColumn, data[0][pos + 4]);
              }
            }
          }
          pos += 5;
          break;
        case 45:
        case 77:
        case 109:
          if (adjust) {
            if (rowOffset != 0) {
              boolean firstRelative = DrawingRecordUtil.hasTopFlag(data[0][pos + 6]);
              boolean lastRelative = DrawingRecordUtil.hasTopFlag(data[0][pos + 8]);
              int firstRow = firstRelative ? ByteConverter2.toInt16(data[0], pos + 1) + baseRow : ByteConverter2.toUInt16(data[0], pos + 1) & 65535;
              int lastRow = lastRelative ? ByteConverter2.toInt16(data[0], pos + 3) + baseRow : ByteConverter2.toUInt16(data[0], pos + 3) & 65535;
              int[] firstRows = {firstRow};
              int[] lastRows = {lastRow};
              if (shiftIndexPairClamped(startRow, rowOffset, firstRows, lastRows, 65535)) {
                data[0][pos] = (byte) ((data[0][pos] & 255) - 2);
              } else {
                if (firstRelative) {
                  System.arraycopy(ByteConverter2.shortToBytes((short) (firstRows[0] - newBaseRow)), 0, data[0], pos + 1, 2);
                } else {
                  System.arraycopy(ByteConverter2.intToBytes(firstRows[0]), 0, data[0], pos + 1, 2);
                }
                if (lastRelative) {
                  System.arraycopy(ByteConverter2.shortToBytes((short) (lastRows[0] - newBaseRow)), 0, data[0], pos + 3, 2);
                } else {
                  System.arraycopy(ByteConverter2.intToBytes(lastRows[0]), 0, data[0], pos + 3, 2);
                }
              }
            }
            if (columnOffset != 0) {
              // The first and last columns are rebased through IndexCodec using their own flag
              // bytes, pos+6 and pos+8, so each end is decoded on its own terms.
              int firstColumn = IndexCodec.readIndex(data[0], pos + 5, baseColumn, data[0][pos + 6]);
              int lastColumn = IndexCodec.readIndex(data[0], pos + 7, baseColumn, data[0][pos + 8]);
              int[] firstColumns = {firstColumn};
              int[] lastColumns = {lastColumn};
              if (shiftIndexPairClamped(startColumn, columnOffset, firstColumns, lastColumns, 255)) {
                data[0][pos] = (byte) ((data[0][pos] & 255) - 2);
              } else {
                IndexCodec.writeIndex(data[0], pos + 5, firstColumns[0], newBaseColumn, data[0][pos + 6]);
                IndexCodec.writeIndex(data[0], pos + 7, lastColumns[0], newBaseColumn, data[0][pos + 8]);
              }
            }
          }
          pos += 9;
          break;
        case 57:
        case 89:
        case 121:
          pos += 7;
          break;
        case 58:
        case 90:
        case 122: {
          int sheet = ByteConverter2.toUInt16(data[0], pos + 1) & 65535;
          if (!worksheet.d.r().refersTo(sheet, worksheet)) {
            pos += 7;
            break;
          }
          if (rowOffset != 0 && DrawingRecordUtil.hasTopFlag(data[0][pos + 6])) {
            int[] rows = {ByteConverter2.toUInt16(data[0], pos + 3) & 65535};
            if (shiftIndexClamped(startRow, rowOffset, rows, 65535)) {
              data[0][pos] = (byte) ((data[0][pos] & 255) + 2);
            } else {
              System.arraycopy(ByteConverter2.intToBytes(rows[0]), 0, data[0], pos + 3, 2);
            }
          }
          if (columnOffset != 0 && DrawingRecordUtil.hasSecondFlag(data[0][pos + 6])) {
            int[] columns = {data[0][pos + 5] & 255};
            if (shiftIndexClamped(startColumn, columnOffset, columns, 255)) {
              data[0][pos] = (byte) ((data[0][pos] & 255) + 2);
            } else {
              data[0][pos + 5] = (byte) columns[0];
            }
          }
          pos += 7;
          break;
        }
        case 59:
        case 91:
        case 123: {
          int sheet = ByteConverter2.toUInt16(data[0], pos + 1) & 65535;
          if (!worksheet.d.r().refersTo(sheet, worksheet)) {
            pos += 11;
            break;
          }
          if (rowOffset != 0) {
            int[] firstRows = {ByteConverter2.toUInt16(data[0], pos + 3) & 65535};
            int[] lastRows = {ByteConverter2.toUInt16(data[0], pos + 5) & 65535};
            // Area rows and columns both go through shiftIndexPairFlagged with the flag bytes at
            // pos+8 and pos+10. An emptied range raises the code by 2 to 61, 93 or 125.
            if (shiftIndexPairFlagged(startRow, rowOffset, firstRows, data[0][pos + 8], lastRows, data[0][pos + 10], 65535)) {
              data[0][pos] = (byte) ((data[0][pos] & 255) + 2);
            } else {
              System.arraycopy(ByteConverter2.intToBytes(firstRows[0]), 0, data[0], pos + 3, 2);
              System.arraycopy(ByteConverter2.intToBytes(lastRows[0]), 0, data[0], pos + 5, 2);
            }
          }
          if (columnOffset != 0) {
            int[] firstColumns = {data[0][pos + 7] & 255};
            int[] lastColumns = {data[0][pos + 9] & 255};
            if (shiftIndexPairFlagged(startColumn, columnOffset, firstColumns, data[0][pos + 8], lastColumns, data[0][pos + 10], 255)) {
              data[0][pos] = (byte) ((data[0][pos] & 255) + 2);
            } else {
              data[0][pos + 7] = (byte) firstColumns[0];
              data[0][pos + 9] = (byte) lastColumns[0];
            }
          }
          pos += 11;
          break;
        }
        case 60:
        case 92:
        case 124:
          pos += 7;
          break;
        case 61:
        case 93:
        case 125:
          pos += 11;
          break;
        default:
          return;
      }
    }
  }

  /**
   * Column counterpart of adjustRefsForMove. With adjust true it moves columns at or after
   * startColumn by columnOffset in place, capping them at 255. Codes 36, 37, 58 and 59 shift
   * without checking flags, and areas over columns 0 to 255 are left alone. Codes 44 and 45 decode
   * flagged columns as signed byte offsets from baseColumn and encode them again against
   * newBaseColumn. A column that falls before startColumn turns its token into the same-width
   * error code.
   */
  static void shiftColumnRefsFlagged(Worksheet worksheet, boolean adjust, int startColumn, int columnOffset, int baseColumn, int newBaseColumn, int start, int end, byte[] data) {
    int pos = start;
    int limit = end;
    if (pos == -1) {
      pos = 2;
      limit = pos + (ByteConverter2.toUInt16(data, 0) & 65535);
    }
    while (pos < limit) {
      switch (data[pos]) {
        case 1:
          if (adjust) {
            int column = data[pos + 3] & 255;
            if (column >= startColumn) {
              int newColumn = column + columnOffset;
              if (newColumn > 255) {
                newColumn = 255;
              }
              data[pos + 3] = (byte) newColumn;
            }
          }
          pos += 5;
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          pos++;
          break;
        case 23: {
          int charCount = data[pos + 1] & 255;
          if (data[pos + 2] == 0) {
            pos += charCount + 3;
          } else {
            pos += charCount * 2 + 3;
          }
          break;
        }
        case 24:
          if (data[pos + 1] == 25) {
            pos += 14;
          } else {
            pos = data[pos + 1] == 29 ? pos + 6 : pos + 1;
          }
          break;
        case 25:
          switch (data[pos + 1]) {
            case 1:
            case 2:
            case 8:
            case 16:
            case 32:
            case 64:
              pos += 4;
              break;
            case 4:
              // Here sub-code 4 of code 25 is sized as four plus the two-byte value at pos+4.
              pos += (ByteConverter2.toUInt16(data, pos + 4) & 65535) + 4;
              break;
            default:
              pos += 4;
              break;
          }
          break;
        case 28:
        case 29:
          pos += 2;
          break;
        case 30:
        case 33:
        case 65:
        case 97:
          pos += 3;
          break;
        case 31:
          pos += 9;
          break;
        case 32:
        case 64:
        case 96:
          pos += 8;
          break;
        case 34:
        case 66:
        case 98:
          pos += 4;
          break;
        case 35:
        case 67:
        case 99:
          pos += 5;
          break;
        case 36:
        case 68:
        case 100:
          if (adjust) {
            // Example with startColumn 3 and columnOffset -2: column 4 becomes 2, which is before
            // 3, so the code rises by 6. Column 8 becomes 6 and is written back.
            int[] columns = {data[pos + 3] & 255};
            if (shiftIndexClamped(startColumn, columnOffset, columns, 255)) {
              data[pos] = (byte) ((data[pos] & 255) + 6);
            } else {
              data[pos + 3] = (byte) columns[0];
            }
          }
          pos += 5;
          break;
        case 37:
        case 69:
        case 101:
          if (adjust) {
            int firstColumn = data[pos + 5] & 255;
            int lastColumn = data[pos + 7] & 255;
            // Columns 0 through 255 cover every column, so that area is not shifted.
            if (firstColumn == 0 && lastColumn == 255) {
              pos += 9;
              break;
            }
            int[] firstColumns = {firstColumn};
            int[] lastColumns = {lastColumn};
            if (shiftIndexPairClamped(startColumn, columnOffset, firstColumns, lastColumns, 255)) {
              data[pos] = (byte) ((data[pos] & 255) + 6);
            } else {
              data[pos + 5] = (byte) firstColumns[0];
              data[pos + 7] = (byte) lastColumns[0];
            }
          }
          pos += 9;
          break;
        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          pos += 7;
          break;
        case 41:
        case 73:
        case 105:
          pos += 3;
          break;
        case 42:
        case 74:
        case 106:
          pos += 5;
          break;
        case 43:
        case 75:
        case 107:
          pos += 9;
          break;
        case 44:
        case 76:
        case 108:
          if (adjust) {
            boolean relativeColumn = DrawingRecordUtil.hasSecondFlag(data[pos + 4]);
            int column = data[pos + 3] & 255;
            if (relativeColumn) {
              // relative columns are stored as a signed byte
              if (column < 127) {
                column += baseColumn;
              } else {
                // Decoding example: stored 254 with baseColumn 10 gives 254 - 256 + 10 = 8, while
                // stored 5 gives 15.
                column = column - 255 - 1 + baseColumn;
              }
            }
            int[] columns = {column};
            if (shiftIndexClamped(startColumn, columnOffset, columns, 255)) {
              data[pos] = (byte) ((data[pos] & 255) - 2);
            } else if (relativeColumn) {
              // Encoding reverses the decoding. A column above newBaseColumn is stored as the
              // plain difference, otherwise as 256 minus the gap. Example: column 8 with
              // newBaseColumn 10 is stored as 254, and a column equal to newBaseColumn wraps to 0.
              if (columns[0] > newBaseColumn) {
                data[pos + 3] = (byte) (columns[0] - newBaseColumn);
              } else {
                data[pos + 3] = (byte) (255 - newBaseColumn + columns[0] + 1);
              }
            } else {
              data[pos + 3] = (byte) columns[0];
            }
          }
          pos += 5;
          break;
        case 45:
        case 77:
        case 109:
          if (adjust) {
            // Each end of the area has its own flag byte, pos+6 for the first and pos+8 for the
            // last, so one end can be relative while the other is absolute. Decoding and encoding
            // follow the single-column case.
            boolean firstRelative = DrawingRecordUtil.hasSecondFlag(data[pos + 6]);
            boolean lastRelative = DrawingRecordUtil.hasSecondFlag(data[pos + 8]);
            int firstColumn = data[pos + 5] & 255;
            if (firstRelative) {
              if (firstColumn < 127) {
                firstColumn += baseColumn;
              } else {
                firstColumn = firstColumn - 255 - 1 + baseColumn;
              }
            }
            int lastColumn = data[pos + 7] & 255;
            if (lastRelative) {
              if (lastColumn < 127) {
                lastColumn += baseColumn;
              } else {
                lastColumn = lastColumn - 255 - 1 + baseColumn;
              }
            }
            int[] firstColumns = {firstColumn};
            int[] lastColumns = {lastColumn};
            if (shiftIndexPairClamped(startColumn, columnOffset, firstColumns, lastColumns, 255)) {
              // An emptied column range lowers 45 to 43, which is also nine bytes wide.
              data[pos] = (byte) ((data[pos] & 255) - 2);
            } else {
              if (firstRelative) {
                if (firstColumns[0] > newBaseColumn) {
                  data[pos + 5] = (byte) (firstColumns[0] - newBaseColumn);
                } else {
                  data[pos + 5] = (byte) (255 - newBaseColumn + firstColumns[0] + 1);
                }
              } else {
                data[pos + 5] = (byte) firstColumns[0];
              }
              if (lastRelative) {
                if (lastColumns[0] > newBaseColumn) {
                  data[pos + 7] = (byte) (lastColumns[0] - newBaseColumn);
                } else {
                  data[pos + 7] = (byte) (255 - newBaseColumn + lastColumns[0] + 1);
                }
              } else {
                data[pos + 7] = (byte) lastColumns[0];
              }
            }
          }
          pos += 9;
          break;
        case 57:
        case 89:
        case 121:
          pos += 7;
          break;
        case 58:
        case 90:
        case 122: {
          int sheet = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (!worksheet.d.r().refersTo(sheet, worksheet)) {
            pos += 7;
            break;
          }
          // Example with startColumn 5 and columnOffset 3: column 7 becomes 10 and column 254 caps
          // at 255, while column 4 stays put.
          int[] columns = {data[pos + 5] & 255};
          if (shiftIndexClamped(startColumn, columnOffset, columns, 255)) {
            data[pos] = (byte) ((data[pos] & 255) + 2);
          } else {
            data[pos + 5] = (byte) columns[0];
          }
          pos += 7;
          break;
        }
        case 59:
        case 91:
        case 123: {
          int sheet = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (!worksheet.d.r().refersTo(sheet, worksheet)) {
            pos += 11;
            break;
          }
          int firstColumn = data[pos + 7] & 255;
          int lastColumn = data[pos + 9] & 255;
          // An area over columns 0 through 255 covers every column and is not shifted.
          if (firstColumn == 0 && lastColumn == 255) {
            pos += 11;
            break;
          }
          int[] firstColumns = {firstColumn};
          int[] lastColumns = {lastColumn};
          if (shiftIndexPairClamped(startColumn, columnOffset, firstColumns, lastColumns, 255)) {
            data[pos] = (byte) ((data[pos] & 255) + 2);
          } else {
            data[pos + 7] = (byte) firstColumns[0];
            data[pos + 9] = (byte) lastColumns[0];
          }
          pos += 11;
          break;
        }
        case 60:
        case 92:
        case 124:
          pos += 7;
          break;
        case 61:
        case 93:
        case 125:
          pos += 11;
          break;
        default:
          return;
      }
    }
  }

  /** Tells whether the formula uses a name or a sheet whose mapping has changed. */
  static boolean hasChangedReferences(byte[] data, int start, int end, WorksheetCollection worksheets, HashMap sheetMap, HashMap nameMap) {
    // Read-only scan that stops at the first name or sheet token whose mapping marks a change.
    // Both maps are looked up with an autoboxed int, so their keys have to be Integer objects. A
    // missing key counts as no change.
    int pos = start;
    int limit = end;
    if (pos == -1) {
      pos = 2;
      limit = (ByteConverter2.toUInt16(data, 0) & 65535) + 2;
    }
    while (pos < limit) {
      switch (data[pos]) {
        case 1:
          pos += 5;
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          pos++;
          break;
        case 23: {
          int charCount = data[pos + 1] & 255;
          if (data[pos + 2] == 0) {
            pos += charCount + 3;
          } else {
            pos += charCount * 2 + 3;
          }
          break;
        }
        case 25:
          switch (data[pos + 1]) {
            case 1:
            case 2:
            case 8:
            case 16:
            case 32:
            case 64:
              pos += 4;
              break;
            case 4:
              pos += ((ByteConverter2.toUInt16(data, pos + 2) & 65535) * 2) + 6;
              break;
            default:
              pos += 4;
              break;
          }
          break;
        case 28:
        case 29:
          pos += 2;
          break;
        case 30:
        case 33:
        case 65:
        case 97:
          pos += 3;
          break;
        case 31:
          pos += 9;
          break;
        case 32:
        case 64:
        case 96:
          pos += 8;
          break;
        case 34:
        case 66:
        case 98:
          pos += 4;
          break;
        case 35:
        case 67:
        case 99: {
          // Name tokens store a one-based index, so 1 is subtracted before the lookup. Example:
          // stored 3 looks up key 2. nameMap values are Booleans, and only true reports a change.
          int nameIndex = (ByteConverter2.toUInt16(data, pos + 1) & 65535) - 1;
          if (nameMap.get(nameIndex) != null && (Boolean) nameMap.get(nameIndex)) {
            return true;
          }
          pos += 5;
          break;
        }
        case 36:
        case 68:
        case 100:
          pos += 5;
          break;
        case 37:
        case 69:
        case 101:
          pos += 9;
          break;
        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          pos += 7;
          break;
        case 41:
        case 73:
        case 105:
          pos += 3;
          break;
        case 42:
        case 74:
        case 106:
          pos += 5;
          break;
        case 43:
        case 75:
        case 107:
          pos += 9;
          break;
        case 44:
        case 76:
        case 108:
          pos += 5;
          break;
        case 45:
        case 77:
        case 109:
          pos += 9;
          break;
        case 57:
        case 89:
        case 121: {
          // For codes 57 to 61 and their +32 and +64 forms, the sheet index sits at pos+1. The
          // mapped value is compared with ReferenceStatus.UNCHANGED by identity, so any other
          // present value reports a change.
          int sheetIndex = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (sheetMap.get(sheetIndex) != null && sheetMap.get(sheetIndex) != ReferenceStatus.UNCHANGED) {
            return true;
          }
          pos += 7;
          break;
        }
        case 58:
        case 90:
        case 122: {
          int sheetIndex = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (sheetMap.get(sheetIndex) != null && sheetMap.get(sheetIndex) != ReferenceStatus.UNCHANGED) {
            return true;
          }
          pos += 7;
          break;
        }
        case 59:
        case 91:
        case 123: {
          int sheetIndex = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (sheetMap.get(sheetIndex) != null && sheetMap.get(sheetIndex) != ReferenceStatus.UNCHANGED) {
            return true;
          }
          pos += 11;
          break;
        }
        case 60:
        case 92:
        case 124: {
          int sheetIndex = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (sheetMap.get(sheetIndex) != null && sheetMap.get(sheetIndex) != ReferenceStatus.UNCHANGED) {
            return true;
          }
          pos += 7;
          break;
        }
        case 61:
        case 93:
        case 125: {
          int sheetIndex = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (sheetMap.get(sheetIndex) != null && sheetMap.get(sheetIndex) != ReferenceStatus.UNCHANGED) {
            return true;
          }
          pos += 11;
          break;
        }
        // An unlisted code ends the scan with false, the same as reaching the limit without a
        // match.
        default:
          return false;
      }
    }
    return false;
  }

  /** Rewrites name and sheet indexes through the given maps. */
  static void remapReferences(byte[] data, int start, int end, HashMap sheetMap, HashMap nameMap) {
    // Rewrites name and sheet indexes in place. Here both maps hold Integer values. nameMap maps
    // an old zero-based name index to a new one, and sheetMap maps an old sheet index to a new
    // one. Name tokens change only when the new index differs and is not negative. Sheet tokens of
    // codes 58 to 61 and their +32 and +64 forms are always rewritten.
    int pos = start;
    int limit = end;
    if (pos == -1) {
      pos = 2;
      limit = (ByteConverter2.toUInt16(data, 0) & 65535) + pos;
    }
    while (pos < limit) {
      switch (data[pos]) {
        case 1:
        case 2:
          pos += 5;
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          pos++;
          break;
        case 23: {
          int charCount = data[pos + 1] & 255;
          if (data[pos + 2] == 0) {
            pos += charCount + 3;
          } else {
            pos += charCount * 2 + 3;
          }
          break;
        }
        case 25:
          switch (data[pos + 1]) {
            case 1:
            case 2:
            case 8:
            case 16:
            case 32:
            case 64:
              pos += 4;
              break;
            case 4:
              pos += ((ByteConverter2.toUInt16(data, pos + 2) & 65535) * 2) + 6;
              break;
            default:
              pos += 4;
              break;
          }
          break;
        case 28:
        case 29:
          pos += 2;
          break;
        case 30:
        case 33:
        case 65:
        case 97:
          pos += 3;
          break;
        case 31:
          pos += 9;
          break;
        case 32:
        case 64:
        case 96:
          pos += 8;
          break;
        case 34:
        case 66:
        case 98:
          pos += 4;
          break;
        case 35:
        case 67:
        case 99: {
          int nameIndex = (ByteConverter2.toUInt16(data, pos + 1) & 65535) - 1;
          if (nameMap.get(nameIndex) != null) {
            int newIndex = (Integer) nameMap.get(nameIndex);
            if (newIndex != nameIndex && newIndex >= 0) {
              // The stored form is one-based, so a new index of 4 is written as 5.
              System.arraycopy(ByteConverter2.intToBytes(newIndex + 1), 0, data, pos + 1, 2);
            }
          }
          pos += 5;
          break;
        }
        case 36:
        case 68:
        case 100:
          pos += 5;
          break;
        case 37:
        case 43:
        case 45:
        case 69:
        case 75:
        case 77:
        case 101:
        case 107:
        case 109:
          pos += 9;
          break;
        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          pos += 7;
          break;
        case 41:
        case 73:
        case 105:
          pos += 3;
          break;
        case 42:
        case 44:
        case 74:
        case 76:
        case 106:
        case 108:
          pos += 5;
          break;
        case 57:
        case 89:
        case 121: {
          // Code 57 forms keep the name index at pos+3, after the two-byte value at pos+1, and it
          // is remapped the same one-based way.
          int nameIndex = (ByteConverter2.toUInt16(data, pos + 3) & 65535) - 1;
          if (nameMap.get(nameIndex) != null) {
            int newIndex = (Integer) nameMap.get(nameIndex);
            if (newIndex != nameIndex && newIndex >= 0) {
              System.arraycopy(ByteConverter2.intToBytes(newIndex + 1), 0, data, pos + 3, 2);
            }
          }
          pos += 7;
          break;
        }
        case 58:
        case 60:
        case 90:
        case 92:
        case 122:
        case 124: {
          int sheetIndex = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          int newIndex;
          // A sheet index missing from sheetMap is written as 0, so every sheet these tokens name
          // needs an entry to keep its index.
          if (sheetMap.get(sheetIndex) != null) {
            newIndex = (Integer) sheetMap.get(sheetIndex);
          } else {
            newIndex = 0;
          }
          System.arraycopy(ByteConverter2.intToBytes(newIndex), 0, data, pos + 1, 2);
          pos += 7;
          break;
        }
        case 59:
        case 61:
        case 91:
        case 93:
        case 123:
        case 125: {
          int sheetIndex = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          int newIndex;
          if (sheetMap.get(sheetIndex) != null) {
            newIndex = (Integer) sheetMap.get(sheetIndex);
          } else {
            newIndex = 0;
          }
          System.arraycopy(ByteConverter2.intToBytes(newIndex), 0, data, pos + 1, 2);
          pos += 11;
          break;
        }
        default:
          return;
      }
    }
  }

  /** Turns shared (relative) cell and area tokens into absolute ones based at the given cell. */
  static void resolveSharedRefs(byte[] data, int start, int end, int baseRow, int baseColumn) {
    // Turns code 44 and 45 tokens, with their +32 and +64 forms, into plain cell and area tokens
    // anchored at baseRow and baseColumn, in place. Each flagged row or column has the base added
    // with wrap-around, so stored values act as offsets modulo 65536 for rows and modulo 256 for
    // columns. The token width never changes.
    int pos = start;
    int limit = end;
    if (pos == -1) {
      pos = 2;
      limit = (ByteConverter2.toUInt16(data, 0) & 65535) + pos;
    }
    while (pos < limit) {
      switch (data[pos]) {
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          pos++;
          break;
        case 23: {
          int charCount = data[pos + 1] & 255;
          if (data[pos + 2] == 0) {
            pos += charCount + 3;
          } else {
            pos += charCount * 2 + 3;
          }
          break;
        }
        case 25:
          switch (data[pos + 1]) {
            case 1:
            case 2:
            case 8:
            case 16:
            case 32:
            case 64:
              pos += 4;
              break;
            case 4:
              pos += ((ByteConverter2.toUInt16(data, pos + 2) & 65535) * 2) + 6;
              break;
            default:
              pos += 4;
              break;
          }
          break;
        case 28:
        case 29:
          pos += 2;
          break;
        case 30:
        case 33:
        case 65:
        case 97:
          pos += 3;
          break;
        case 31:
          pos += 9;
          break;
        case 32:
        case 64:
        case 96:
          pos += 8;
          break;
        case 34:
        case 66:
        case 98:
          pos += 4;
          break;
        case 35:
        case 67:
        case 99:
          pos += 5;
          break;
        case 36:
        case 68:
        case 100:
          pos += 5;
          break;
        case 37:
        case 43:
        case 69:
        case 75:
        case 101:
        case 107:
          pos += 9;
          break;
        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          pos += 7;
          break;
        case 41:
        case 73:
        case 105:
          pos += 3;
          break;
        case 42:
        case 74:
        case 106:
          pos += 5;
          break;
        case 44:
        case 76:
        case 108:
          // Masking with 0xf7 clears bit 8: 44 (binary 101100) becomes 36 (100100), and 108
          // becomes 100.
          data[pos] &= 0xf7;
          if ((data[pos + 4] & 255 & 128) != 0) {
            // Rows wrap modulo 65536. A stored 65534, an offset of -2, at baseRow 10 gives 65544 -
            // 65536 = 8.
            int row = (ByteConverter2.toUInt16(data, pos + 1) & 65535) + baseRow;
            if (row > 65535) {
              row -= 65536;
            }
            System.arraycopy(ByteConverter2.intToBytes(row), 0, data, pos + 1, 2);
          }
          if ((data[pos + 4] & 255 & 64) != 0) {
            // Columns wrap modulo 256. Stored 250 with baseColumn 10 gives 260 - 256 = 4.
            int column = (data[pos + 3] & 255) + baseColumn;
            if (column > 255) {
              column -= 256;
            }
            data[pos + 3] = (byte) column;
          }
          pos += 5;
          break;
        case 45:
        case 77:
        case 109:
          data[pos] &= 0xf7;
          // Flag byte pos+6 controls the first row and column, and pos+8 the last row and column.
          if ((data[pos + 6] & 255 & 128) != 0) {
            int firstRow = (ByteConverter2.toUInt16(data, pos + 1) & 65535) + baseRow;
            if (firstRow > 65535) {
              firstRow -= 65536;
            }
            System.arraycopy(ByteConverter2.intToBytes(firstRow), 0, data, pos + 1, 2);
          }
          if ((data[pos + 6] & 255 & 64) != 0) {
            int firstColumn = (data[pos + 5] & 255) + baseColumn;
            if (firstColumn > 255) {
              firstColumn -= 256;
            }
            data[pos + 5] = (byte) firstColumn;
          }
          if ((data[pos + 8] & 255 & 128) != 0) {
            int lastRow = (ByteConverter2.toUInt16(data, pos + 3) & 65535) + baseRow;
            if (lastRow > 65535) {
              lastRow -= 65536;
            }
            System.arraycopy(ByteConverter2.intToBytes(lastRow), 0, data, pos + 3, 2);
          }
          if ((data[pos + 8] & 255 & 64) != 0) {
            int lastColumn = (data[pos + 7] & 255) + baseColumn;
            if (lastColumn > 255) {
              lastColumn -= 256;
            }
            data[pos + 7] = (byte) lastColumn;
          }
          pos += 9;
          break;
        case 57:
        case 89:
        case 121:
          pos += 7;
          break;
        case 58:
        case 60:
        case 90:
        case 92:
        case 122:
        case 124:
          pos += 7;
          break;
        case 59:
        case 61:
        case 91:
        case 93:
        case 123:
        case 125:
          pos += 11;
          break;
        default:
          return;
      }
    }
  }

  /** Moves references that lie inside the area to the destination cell. */
  static void moveAreaRefs(CellArea area, int destRow, int destColumn, Worksheet worksheet, boolean adjust, byte[] data, int start, int end) {
    // The source rectangle is the area, and the destination is a rectangle of the same size
    // starting at destRow and destColumn. References wholly inside the source move by the same
    // offset. Those wholly inside the destination but not the source become error tokens, and all
    // others are kept. Codes 1, 2, 36 and 37 change only when adjust is true. Codes 58 and 59
    // change whenever refersTo matches them to this worksheet.
    int pos = start;
    int limit = end;
    if (pos == -1) {
      pos = 2;
      limit = (ByteConverter2.toUInt16(data, 0) & 65535) + pos;
    }
    // Example: an area on rows 5 to 7 moved to row 20 gives lastDestRow 22. Columns work the same
    // way.
    int lastDestRow = destRow + area.EndRow - area.StartRow;
    int lastDestColumn = destColumn + area.EndColumn - area.StartColumn;
    while (pos < limit) {
      switch (data[pos]) {
        case 1:
        case 2:
          if (adjust) {
            int row = ByteConverter2.toUInt16(data, pos + 1) & 65535;
            // Codes 1 and 2 use the area's a and b tests for the row and column, and the new row
            // is written through ShortWriter.
            if (area.a(row)) {
              int column = data[pos + 3] & 255;
              if (area.b(column)) {
                ShortWriter.write(data, pos + 1, (short) (destRow + row - area.StartRow));
                data[pos + 3] = (byte) (destColumn + column - area.StartColumn);
              }
            }
          }
          pos += 5;
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          pos++;
          break;
        case 23: {
          int charCount = data[pos + 1] & 255;
          if (data[pos + 2] == 0) {
            pos += charCount + 3;
          } else {
            pos += charCount * 2 + 3;
          }
          break;
        }
        case 25:
          switch (data[pos + 1]) {
            case 1:
            case 2:
            case 8:
            case 16:
            case 32:
            case 64:
              pos += 4;
              break;
            case 4:
              pos += ((ByteConverter2.toUInt16(data, pos + 2) & 65535) * 2) + 6;
              break;
            default:
              pos += 4;
              break;
          }
          break;
        case 28:
        case 29:
          pos += 2;
          break;
        case 30:
        case 33:
        case 65:
        case 97:
          pos += 3;
          break;
        case 31:
          pos += 9;
          break;
        case 32:
        case 64:
        case 96:
          pos += 8;
          break;
        case 34:
        case 66:
        case 98:
          pos += 4;
          break;
        case 35:
        case 67:
        case 99:
          pos += 5;
          break;
        case 36:
        case 68:
        case 100:
          if (adjust) {
            int row = ByteConverter2.toUInt16(data, pos + 1) & 65535;
            int column = data[pos + 3] & 255;
            if (row >= area.StartRow && row <= area.EndRow && column >= area.StartColumn
                && column <= area.EndColumn) {
              // Example: area rows 5..7 and columns 2..4 moved to row 20, column 10 send the cell
              // at row 6, column 3 to row 21, column 11.
              int newRow = destRow + row - area.StartRow;
              byte newColumn = (byte) (destColumn + column - area.StartColumn);
              System.arraycopy(ByteConverter2.intToBytes(newRow), 0, data, pos + 1, 2);
              data[pos + 3] = newColumn;
            } else if (row >= destRow && row <= lastDestRow && column >= destColumn && column <= lastDestColumn) {
              // references into the destination become error references
              data[pos] = (byte) ((data[pos] & 255) + 6);
            }
          }
          pos += 5;
          break;
        case 37:
        case 69:
        case 101:
          if (adjust) {
            int firstRow = ByteConverter2.toUInt16(data, pos + 1) & 65535;
            int firstColumn = data[pos + 5] & 255;
            int lastRow = ByteConverter2.toUInt16(data, pos + 3) & 65535;
            int lastColumn = data[pos + 7] & 255;
            // An area moves only when it lies wholly inside the source. An area that merely
            // overlaps the source is kept unless it lies wholly inside the destination.
            if (firstRow >= area.StartRow && lastRow <= area.EndRow && firstColumn >= area.StartColumn
                && lastColumn <= area.EndColumn) {
              int newFirstRow = destRow + firstRow - area.StartRow;
              byte newFirstColumn = (byte) (destColumn + firstColumn - area.StartColumn);
              System.arraycopy(ByteConverter2.intToBytes(newFirstRow), 0, data, pos + 1, 2);
              data[pos + 5] = newFirstColumn;
              int newLastRow = destRow + lastRow - area.StartRow;
              System.arraycopy(ByteConverter2.intToBytes(newLastRow), 0, data, pos + 3, 2);
              data[pos + 7] = (byte) (destColumn + lastColumn - area.StartColumn);
            } else if (firstRow >= destRow && lastRow <= lastDestRow && firstColumn >= destColumn && lastColumn <= lastDestColumn) {
              data[pos] = (byte) ((data[pos] & 255) + 6);
            }
          }
          pos += 9;
          break;
        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          pos += 7;
          break;
        case 41:
        case 73:
        case 105:
          pos += 3;
          break;
        case 42:
        case 44:
        case 74:
        case 76:
        case 106:
        case 108:
          pos += 5;
          break;
        case 43:
        case 75:
        case 107:
          pos += 9;
          break;
        case 45:
        case 77:
        case 109:
          pos += 9;
          break;
        case 57:
        case 89:
        case 121:
          pos += 7;
          break;
        case 58:
        case 90:
        case 122: {
          int sheet = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (!worksheet.d.r().refersTo(sheet, worksheet)) {
            pos += 7;
            break;
          }
          int row = ByteConverter2.toUInt16(data, pos + 3) & 65535;
          int column = data[pos + 5] & 255;
          if (row >= area.StartRow && row <= area.EndRow && column >= area.StartColumn
              && column <= area.EndColumn) {
            int newRow = destRow + row - area.StartRow;
            byte newColumn = (byte) (destColumn + column - area.StartColumn);
            System.arraycopy(ByteConverter2.intToBytes(newRow), 0, data, pos + 3, 2);
            data[pos + 5] = newColumn;
          } else if (row >= destRow && row <= lastDestRow && column >= destColumn && column <= lastDestColumn) {
            // Adding 2 turns 58 into the seven-byte code 60, so no bytes shift.
            data[pos] = (byte) ((data[pos] & 255) + 2);
          }
          pos += 7;
          break;
        }
        case 59:
        case 91:
        case 123: {
          int sheet = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (!worksheet.d.r().refersTo(sheet, worksheet)) {
            pos += 11;
            break;
          }
          int firstRow = ByteConverter2.toUInt16(data, pos + 3) & 65535;
          int firstColumn = data[pos + 7] & 255;
          int lastRow = ByteConverter2.toUInt16(data, pos + 5) & 65535;
          int lastColumn = data[pos + 9] & 255;
          if (firstRow >= area.StartRow && lastRow <= area.EndRow && firstColumn >= area.StartColumn
              && lastColumn <= area.EndColumn) {
            int newFirstRow = destRow + firstRow - area.StartRow;
            byte newFirstColumn = (byte) (destColumn + firstColumn - area.StartColumn);
            System.arraycopy(ByteConverter2.intToBytes(newFirstRow), 0, data, pos + 3, 2);
            data[pos + 7] = newFirstColumn;
            int newLastRow = destRow + lastRow - area.StartRow;
            System.arraycopy(ByteConverter2.intToBytes(newLastRow), 0, data, pos + 5, 2);
            data[pos + 9] = (byte) (destColumn + lastColumn - area.StartColumn);
          } else if (firstRow >= destRow && lastRow <= lastDestRow && firstColumn >= destColumn && lastColumn <= lastDestColumn) {
            data[pos] = (byte) ((data[pos] & 255) + 2);
          }
          pos += 11;
          break;
        }
        case 60:
        case 92:
        case 124:
          pos += 7;
          break;
        case 61:
        case 93:
        case 125:
          pos += 11;
          break;
        default:
          return;
      }
    }
  }

  /** Grows references that end on the given row or column so they cover inserted cells. */
  static byte[] expandRefsOnInsert(Worksheet worksheet, boolean adjustAreas, int row, int column, boolean byRow, int count, boolean wholeRow, int lastColumn, int start, int end, byte[] data) {
    // Handles count rows or columns inserted at row or column, with byRow choosing the axis. A
    // cell reference exactly on that row or column is widened into an area reaching count further,
    // which inserts four bytes; the loop limit and any length prefix grow to match. Areas whose
    // last row or column equals it grow by count. For row inserts without wholeRow, the area's
    // columns have to lie within column..lastColumn. Code 37 forms change only when adjustAreas is
    // true.
    int pos = start;
    int limit = end;
    boolean hasLengthPrefix = false;
    int length = 0;
    if (pos == -1) {
      hasLengthPrefix = true;
      length = ByteConverter2.toUInt16(data, 0) & 65535;
      pos = 2;
      limit = pos + (ByteConverter2.toUInt16(data, 0) & 65535);
    }
    // All inserts go through the editor. data is re-read from editor.bytes after every insert so
    // later reads and writes use the editor's current buffer.
    ByteArrayEditor editor = new ByteArrayEditor(data);
    while (pos < limit) {
      switch (data[pos]) {
        case 1:
          pos += 5;
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          pos++;
          break;
        case 23: {
          int charCount = data[pos + 1] & 255;
          if (data[pos + 2] == 0) {
            pos += charCount + 3;
          } else {
            pos += charCount * 2 + 3;
          }
          break;
        }
        case 25:
          switch (data[pos + 1]) {
            case 1:
            case 2:
            case 8:
            case 16:
            case 32:
            case 64:
              pos += 4;
              break;
            case 4:
              pos += ((ByteConverter2.toUInt16(data, pos + 2) & 65535) * 2) + 6;
              break;
            default:
              pos += 4;
              break;
          }
          break;
        case 28:
        case 29:
          pos += 2;
          break;
        case 30:
        case 33:
        case 65:
        case 97:
          pos += 3;
          break;
        case 31:
          pos += 9;
          break;
        case 32:
        case 64:
        case 96:
          pos += 8;
          break;
        case 34:
        case 66:
        case 98:
          pos += 4;
          break;
        case 35:
        case 67:
        case 99:
          pos += 5;
          break;
        case 36:
        case 68:
        case 100: {
          int refRow = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          int refColumn = data[pos + 3] & 255;
          if (byRow && refRow == row || !byRow && refColumn == column) {
            // the cell reference becomes an area reference, which is four bytes longer
            editor.insert(pos + 5, 4);
            limit += 4;
            data = editor.bytes;
            if (hasLengthPrefix) {
              length += 4;
              System.arraycopy(ByteConverter2.intToBytes(length), 0, data, 0, 2);
            }
            // These copies run in this order so the column and flag bytes at pos+3 reach pos+5 and
            // pos+7 before the row from pos+1 overwrites pos+3. That leaves rows at 1 and 3 and
            // columns at 5 and 7, the area layout.
            System.arraycopy(data, pos + 3, data, pos + 5, 2);
            System.arraycopy(data, pos + 3, data, pos + 7, 2);
            System.arraycopy(data, pos + 1, data, pos + 3, 2);
            // Incrementing turns 36 into 37, 68 into 69 and 100 into 101, and then the far end is
            // widened. Example: a cell at row 4, column 2 with byRow and count 3 becomes rows 4 to
            // 7 in column 2.
            data[pos]++;
            if (byRow) {
              System.arraycopy(ByteConverter2.intToBytes(refRow + count), 0, data, pos + 3, 2);
            } else {
              data[pos + 7] = (byte) (refColumn + count);
            }
            // pos skips the whole nine-byte area. Because limit already grew by four, the tokens
            // after it are still reached.
            pos += 9;
            break;
          }
          pos += 5;
          break;
        }
        case 37:
        case 69:
        case 101:
          if (adjustAreas) {
            if (byRow) {
              int lastRow = ByteConverter2.toUInt16(data, pos + 3) & 65535;
              if (lastRow == row) {
                if (wholeRow) {
                  System.arraycopy(ByteConverter2.intToBytes(lastRow + count), 0, data, pos + 3, 2);
                } else {
                  int firstRefColumn = data[pos + 5] & 255;
                  int lastRefColumn = data[pos + 7] & 255;
                  // For a partial-row insert the area grows only if the inserted columns,
                  // column..lastColumn, cover its columns. Inserting over columns 1 to 6 grows an
                  // area on columns 2 to 5 but not one on columns 0 to 5.
                  if (column <= firstRefColumn && lastColumn >= lastRefColumn) {
                    System.arraycopy(ByteConverter2.intToBytes(lastRow + count), 0, data, pos + 3, 2);
                  }
                }
              }
            } else {
              int lastRefColumn = data[pos + 7] & 255;
              if (lastRefColumn == column) {
                data[pos + 7] = (byte) (lastRefColumn + count);
              }
            }
          }
          pos += 9;
          break;
        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          pos += 7;
          break;
        case 41:
        case 73:
        case 105:
          pos += 3;
          break;
        case 42:
        case 74:
        case 106:
          pos += 5;
          break;
        case 43:
        case 75:
        case 107:
          pos += 9;
          break;
        case 44:
        case 76:
        case 108:
          pos += 5;
          break;
        case 45:
        case 77:
        case 109:
          pos += 9;
          break;
        case 57:
        case 89:
        case 121:
          pos += 7;
          break;
        case 58:
        case 90:
        case 122: {
          int sheet = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (!worksheet.d.r().refersTo(sheet, worksheet)) {
            pos += 7;
            break;
          }
          int refRow = ByteConverter2.toUInt16(data, pos + 3) & 65535;
          int refColumn = data[pos + 5] & 255;
          if (byRow && refRow == row || !byRow && refColumn == column) {
            editor.insert(pos + 7, 4);
            limit += 4;
            data = editor.bytes;
            if (hasLengthPrefix) {
              length += 4;
              System.arraycopy(ByteConverter2.intToBytes(length), 0, data, 0, 2);
            }
            // Same reshaping as the cell case, moved two bytes along by the value at pos+1. The
            // seven-byte 58 becomes the eleven-byte 59.
            System.arraycopy(data, pos + 5, data, pos + 7, 2);
            System.arraycopy(data, pos + 5, data, pos + 9, 2);
            System.arraycopy(data, pos + 3, data, pos + 5, 2);
            data[pos]++;
            if (byRow) {
              System.arraycopy(ByteConverter2.intToBytes(refRow + count), 0, data, pos + 5, 2);
            } else {
              data[pos + 9] = (byte) (refColumn + count);
            }
            pos += 11;
            break;
          }
          pos += 7;
          break;
        }
        case 59:
        case 91:
        case 123: {
          int sheet = ByteConverter2.toUInt16(data, pos + 1) & 65535;
          if (!worksheet.d.r().refersTo(sheet, worksheet)) {
            pos += 11;
            break;
          }
          if (byRow) {
            int lastRow = ByteConverter2.toUInt16(data, pos + 5) & 65535;
            if (lastRow == row) {
              if (wholeRow) {
                System.arraycopy(ByteConverter2.intToBytes(lastRow + count), 0, data, pos + 5, 2);
              } else {
                int firstRefColumn = data[pos + 7] & 255;
                int lastRefColumn = data[pos + 9] & 255;
                if (column <= firstRefColumn && lastColumn >= lastRefColumn) {
                  System.arraycopy(ByteConverter2.intToBytes(lastRow + count), 0, data, pos + 5, 2);
                }
              }
            }
          } else {
            int lastRefColumn = data[pos + 9] & 255;
            if (lastRefColumn == column) {
              data[pos + 9] = (byte) (lastRefColumn + count);
            }
          }
          pos += 11;
          break;
        }
        case 60:
        case 92:
        case 124:
          pos += 7;
          break;
        case 61:
        case 93:
        case 125:
          pos += 11;
          break;
        default:
          // The editor's array is returned even on an early stop, so inserts already made are
          // kept.
          return editor.toArray();
      }
    }
    return editor.toArray();
  }

  /** Shifts the index when it is at or after start; returns true when it moves before start. */
  static boolean shiftIndexClamped(int start, int offset, int[] index, int max) {
    // Indexes before start stay put. Example with start 10 and offset -3: 12 becomes 9 and true is
    // returned with the index already changed, while 13 becomes 10 and false. With offset +5,
    // 65533 becomes 65538 and is capped at max 65535.
    if (index[0] >= start) {
      index[0] += offset;
      if (index[0] < start) {
        return true;
      }
      if (index[0] > max) {
        index[0] = max;
      }
    }
    return false;
  }

  /** Shifts both ends of a range; returns true when the range becomes empty. */
  static boolean shiftIndexPairClamped(int start, int offset, int[] first, int[] last, int max) {
    // A first end shifted before start is raised to start, and a last end is set to start - 1, so
    // an emptied range always ends with last below first. Example with start 10 and offset -5:
    // 8..12 becomes 8..9 and false, while 11..13 becomes 10..9 and true.
    if (first[0] >= start) {
      first[0] += offset;
      if (first[0] < start) {
        first[0] = start;
      } else if (first[0] > max) {
        first[0] = max;
      }
    }
    if (last[0] >= start) {
      last[0] += offset;
      if (last[0] < start) {
        last[0] = start - 1;
      } else if (last[0] > max) {
        last[0] = max;
      }
    }
    return last[0] < first[0];
  }

  /** Like shiftIndexPairClamped, but only ends whose flags mark them relative are moved. */
  static boolean shiftIndexPairFlagged(int start, int offset, int[] first, byte firstFlags, int[] last, byte lastFlags, int max) {
    // Example with start 0 and offset 2: if only the first end's flag passes, 3..5 becomes 5..5.
    // If only the last end's flag passes, it becomes 3..7.
    if (DrawingRecordUtil.hasTopFlag(firstFlags) && first[0] >= start) {
      first[0] += offset;
      if (first[0] < start) {
        first[0] = start;
      } else if (first[0] > max) {
        first[0] = max;
      }
    }
    if (DrawingRecordUtil.hasTopFlag(lastFlags) && last[0] >= start) {
      last[0] += offset;
      if (last[0] < start) {
        last[0] = start - 1;
      } else if (last[0] > max) {
        last[0] = max;
      }
    }
    return last[0] < first[0];
  }
}

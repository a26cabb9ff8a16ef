/*
 * Walks and rewrites formula tokens held in one shared byte array, using two cursors: position
 * over the token stream, which ends at end, and extraPosition over the additional data stored
 * after it. initialize has to run first, since it sets the array and both cursors. Each read,
 * write, visit and skip method then starts at position and moves it by that token's fixed size, so
 * callers step through the tokens in stream order. References store 32-bit rows and 16-bit column
 * words whose top two bits are flags that decide which parts move under a shift. Array constants
 * and strings in the additional data go through extraPosition.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * The read and visit methods expect position on a token's leading byte and read its fields from
 * position+1. writeRef, setRef, writeArea, setArea and the unshift methods write from position
 * itself and advance by getRefSize or getAreaSize bytes.
 */
class Biff5TokenReader extends TokenReader {
    @Override
    public TokenReader newInstance() {
        return new Biff5TokenReader();
    }

    @Override
    public boolean initialize(byte[] bytes, int start, int size) {
        this.data = bytes;
        // a negative size means the formula is length-prefixed and followed by its additional data
        if (size < 0) {
            // With a length prefix, tokens start 4 bytes after start and the additional data
            // starts 4 bytes after the token end; for example, start 10 with a stored length of 20
            // gives position 14, end 34 and extraPosition 38.
            this.position = start + 4;
            this.end = this.position + ByteConverter2.toInt32(this.data, start);
            this.extraPosition = this.end + 4;
        } else {
            this.position = start;
            // Here size is taken as the absolute end index, not as a count added to start, and the
            // additional data begins right at end.
            this.end = size;
            this.extraPosition = this.end;
        }
        return false;
    }

    @Override
    public int getRefSize() {
        // Reference body without its token byte: a 4-byte row and a 2-byte column word, the 6
        // bytes that writeRef, setRef and unshiftRef advance.
        return 6;
    }

    @Override
    public int getAreaSize() {
        // Area body without its token byte: two 4-byte rows, then two 2-byte column words, the 12
        // bytes the area writers advance.
        return 12;
    }

    @Override
    public int readInt() {
        int result = ByteConverter2.toInt32(this.data, this.position);
        this.position += 4;
        return result;
    }

    @Override
    public int readColumn() {
        // The low 14 bits of the column word hold the column and bits 14 and 15 are flags, so
        // masking with 16383 drops the flags; a word of 0xC005 yields 5.
        int result = ByteConverter2.toUInt16(this.data, this.position) & '\uffff' & 16383;
        this.position += 2;
        return result;
    }

    @Override
    public byte getRefFlags() {
        // The byte at offset 5 is used as the upper byte of the column word at offset 4, so its
        // bits 7 and 6 are the row and column flags that unshiftRef tests.
        return this.data[this.position + 5];
    }

    @Override
    public byte getAreaFirstFlags() {
        // In an area body the column words sit at offsets 8 and 10, so their upper bytes are at 9
        // and 11.
        return this.data[this.position + 9];
    }

    @Override
    public byte getAreaLastFlags() {
        return this.data[this.position + 11];
    }

    @Override
    public FormulaPart2 readRef() {
        // Steps over the token byte and the 6-byte body first, then reads back the row at old
        // position+1 and the column word at old position+5, flags included.
        this.position += 7;
        return FormulaPart2.createRef(ByteConverter2.toInt32(this.data, this.position - 6),
                ByteConverter2.toInt16(this.data, this.position - 2));
    }

    @Override
    public FormulaPart2 readRefN() {
        // Same layout and result as readRef; the relative flags are passed through and not applied
        // here.
        this.position += 7;
        return FormulaPart2.createRef(ByteConverter2.toInt32(this.data, this.position - 6),
                ByteConverter2.toInt16(this.data, this.position - 2));
    }

    @Override
    public void writeRef(FormulaPart2 formulaPart2) {
        // The column is cast to 16 bits, so the flag bits written are whatever getFirstColumn
        // carries in bits 14 and 15.
        ShortWriter.writeInt(this.data, this.position, formulaPart2.getFirstRow());
        ShortWriter.writeShort(this.data, this.position + 4, (short) formulaPart2.getFirstColumn());
        this.position += 6;
    }

    @Override
    public void setRef(int row, int column) {
        // A negative row or column leaves that field as stored, so one part can be changed alone;
        // the cursor moves 6 bytes either way.
        if (row > -1) {
            ShortWriter.writeInt(this.data, this.position, row);
        }

        if (column > -1) {
            // The new column is OR-ed with the two flag bits already stored, so the relative or
            // absolute status is kept; the column value itself is not masked.
            ShortWriter.writeShort(this.data, this.position + 4,
                    (short) (column | (this.data[this.position + 5] & 255 & 192) << 8));
        }

        this.position += 6;
    }

    @Override
    public FormulaPart2 readShiftedRef(int rowIncrement, int columnIncrement) {
        int row = ByteConverter2.toInt32(this.data, this.position + 1);
        short col = ByteConverter2.toInt16(this.data, this.position + 5);
        // bit 15 of the column word marks a relative row, bit 14 a relative column
        if ((col & '耀') != 0) {
            // Because + binds tighter than &, the sum is wrapped into 20 bits: row 2 with
            // increment -5 gives -3 & 1048575 = 1048573.
            row = (row + rowIncrement & 1048575);
        }

        if ((col & 16384) != 0) {
            // Keeps the flag bits (49152) and wraps the shifted column into 14 bits, so column
            // 16383 plus 2 becomes 1.
            col = (short) (col & 49152 | (col & 16383) + columnIncrement & 16383);
        }

        this.position += 7;
        return FormulaPart2.createRef(row, col);
    }

    @Override
    public void unshiftRef(int rowIncrement, int columnIncrement) {
        // Reverses a shift in place by subtracting the increments from the flagged parts, with the
        // same 20-bit and 14-bit wrapping; a zero increment skips the write.
        if (rowIncrement != 0 && (this.data[this.position + 5] & 255 & 128) != 0) {
            ShortWriter.writeInt(this.data, this.position, ByteConverter2.toInt32(this.data, this.position) - rowIncrement & 1048575);
        }

        if (columnIncrement != 0 && (this.data[this.position + 5] & 255 & 64) != 0) {
            // The flag bits are read again from byte 5 and OR-ed back after the subtraction, so
            // they survive the rewrite.
            ShortWriter.writeShort(this.data, this.position + 4, (short) ((ByteConverter2.toInt16(this.data, this.position + 4) & 16383) - columnIncrement & 16383 | (this.data[this.position + 5] & 255 & 192) << 8));
        }

        this.position += 6;
    }

    @Override
    public FormulaPart2 readRef3D(FormulaResult formulaResult) {
        // firstRow holds the unsigned 16-bit value at +1, firstCol the 32-bit row at +3 and
        // lastCol the column word at +7, whose flags drive the offsets below.
        int firstRow = ByteConverter2.toUInt16(this.data, this.position + 1) & '\uffff';
        int firstCol = ByteConverter2.toInt32(this.data, this.position + 3);
        short lastCol = ByteConverter2.toInt16(this.data, this.position + 7);
        // Offsets from formulaResult apply only when applyOffsets is set, and only to the parts
        // flagged relative.
        if (formulaResult.applyOffsets) {
            if ((lastCol & '耀') != 0) {
                firstCol = firstCol + formulaResult.rowOffset;
                // A row past 1048575 is reduced by 1048576 once: 1048575 plus 3 gives 1048578,
                // which ends at 2.
                if (firstCol > 1048575) {
                    --firstCol;
                    firstCol -= 1048575;
                }
            }

            if ((lastCol & 16384) != 0) {
                int col = (lastCol & 16383) + formulaResult.columnOffset;
                // A column past 16383 is reduced by 16384 once, so 16383 plus 5 ends at 4.
                if (col > 16383) {
                    --col;
                    col -= 16383;
                }

                lastCol = (short) (lastCol & 49152 | col);
            }
        }

        this.position += 9;
        // For result type 3, the 16-bit value is translated through the context's sheet map; other
        // types keep it as read.
        if (formulaResult.getType() != 3) {
            return FormulaPart2.createRef3D(firstRow, firstCol, lastCol);
        } else {
            return FormulaPart2.createRef3D(formulaResult.getContext().getSheetMap().mapIndex(firstRow), firstCol, lastCol);
        }
    }

    @Override
    public FormulaPart2 readArea() {
        // Token byte, then two 32-bit rows at +1 and +5 and two column words at +9 and +11, 13
        // bytes in all; the flags stay inside the column words.
        int r1 = ByteConverter2.toInt32(this.data, this.position + 1);
        int r2 = ByteConverter2.toInt32(this.data, this.position + 5);
        short c1 = ByteConverter2.toInt16(this.data, this.position + 9);
        short c2 = ByteConverter2.toInt16(this.data, this.position + 11);
        this.position += 13;
        return FormulaPart2.createArea(r1, c1, r2, c2);
    }

    @Override
    public void writeArea(FormulaPart2 formulaPart2) {
        ShortWriter.writeInt(this.data, this.position, formulaPart2.getFirstRow());
        ShortWriter.writeInt(this.data, this.position + 4, formulaPart2.getLastRow());
        ShortWriter.writeShort(this.data, this.position + 8, (short) formulaPart2.getFirstColumn());
        ShortWriter.writeShort(this.data, this.position + 10, (short) formulaPart2.getLastColumn());
        this.position += 12;
    }

    @Override
    public void setArea(int currentRow, int firstColumn, int firstRow, int lastColumn) {
        // currentRow goes to offset 0, firstRow to 4, firstColumn to 8 and lastColumn to 10; each
        // negative argument leaves its field untouched, and existing flag bits are kept on the
        // columns that are written.
        if (currentRow > -1) {
            ShortWriter.writeInt(this.data, this.position, currentRow);
        }

        if (firstRow > -1) {
            ShortWriter.writeInt(this.data, this.position + 4, firstRow);
        }

        if (firstColumn > -1) {
            ShortWriter.writeShort(this.data, this.position + 8,
                    (short) (firstColumn | (this.data[this.position + 9] & 255 & 192) << 8));
        }

        if (lastColumn > -1) {
            ShortWriter.writeShort(this.data, this.position + 10,
                    (short) (lastColumn | (this.data[this.position + 11] & 255 & 192) << 8));
        }

        this.position += 12;
    }

    @Override
    public FormulaPart2 readShiftedArea(int rowIncrement, int columnIncrement) {
        int r1 = ByteConverter2.toInt32(this.data, this.position + 1);
        int r2 = ByteConverter2.toInt32(this.data, this.position + 5);
        short c1 = ByteConverter2.toInt16(this.data, this.position + 9);
        short c2 = ByteConverter2.toInt16(this.data, this.position + 11);
        // Each corner is shifted on its own: c1's flags govern r1 and c1, and c2's flags govern r2
        // and c2, with the same single-step reduction as readRef3D.
        if ((c1 & '耀') != 0) {
            r1 += rowIncrement;
            if (r1 > 1048575) {
                --r1;
                r1 -= 1048575;
            }
        }

        if ((c1 & 16384) != 0) {
            int col = (c1 & 16383) + columnIncrement;
            if (col > 16383) {
                --col;
                col -= 16383;
            }

            c1 = (short) (c1 & 49152 | col);
        }

        if ((c2 & '耀') != 0) {
            r2 += rowIncrement;
            if (r2 > 1048575) {
                --r2;
                r2 -= 1048575;
            }
        }

        if ((c2 & 16384) != 0) {
            int col = (c2 & 16383) + columnIncrement;
            if (col > 16383) {
                --col;
                col -= 16383;
            }

            c2 = (short) (c2 & 49152 | col);
        }

        this.position += 13;
        return FormulaPart2.createArea(r1, c1, r2, c2);
    }

    @Override
    public void unshiftArea(int rowIncrement, int columnIncrement) {
        // Both rows move by rowIncrement and both columns by columnIncrement, each only when its
        // own corner's flag byte (+9 or +11) has the bit set.
        if (rowIncrement != 0) {
            if ((this.data[this.position + 9] & 255 & 128) != 0) {
                ShortWriter.writeInt(this.data, this.position, ByteConverter2.toInt32(this.data, this.position) - rowIncrement & 1048575);
            }

            if ((this.data[this.position + 11] & 255 & 128) != 0) {
                ShortWriter.writeInt(this.data, this.position + 4, ByteConverter2.toInt32(this.data, this.position + 4) - rowIncrement & 1048575);
            }
        }

        if (columnIncrement != 0) {
            if ((this.data[this.position + 9] & 255 & 64) != 0) {
                ShortWriter.writeShort(this.data, this.position + 8, (short) ((ByteConverter2.toInt16(this.data, this.position + 8) & 16383) - columnIncrement & 16383 | (this.data[this.position + 9] & 255 & 192) << 8));
            }

            if ((this.data[this.position + 11] & 255 & 64) != 0) {
                ShortWriter.writeShort(this.data, this.position + 10, (short) ((ByteConverter2.toInt16(this.data, this.position + 10) & 16383) - columnIncrement & 16383 | (this.data[this.position + 11] & 255 & 192) << 8));
            }
        }

        this.position += 12;
    }

    @Override
    public void unshiftAreaCorners(int rowIncrement, int firstColumnIncrement, int lastRowIncrement, int lastColumnIncrement) {
        // Like unshiftArea, but each corner takes its own increment: rowIncrement and
        // firstColumnIncrement for the first, lastRowIncrement and lastColumnIncrement for the
        // second.
        if (rowIncrement != 0 && (this.data[this.position + 9] & 255 & 128) != 0) {
            ShortWriter.writeInt(this.data, this.position, ByteConverter2.toInt32(this.data, this.position) - rowIncrement & 1048575);
        }

        if (lastRowIncrement != 0 && (this.data[this.position + 11] & 255 & 128) != 0) {
            ShortWriter.writeInt(this.data, this.position + 4, ByteConverter2.toInt32(this.data, this.position + 4) - lastRowIncrement & 1048575);
        }

        if (firstColumnIncrement != 0 && (this.data[this.position + 9] & 255 & 64) != 0) {
            ShortWriter.writeShort(this.data, this.position + 8, (short) ((ByteConverter2.toInt16(this.data, this.position + 8) & 16383) - firstColumnIncrement & 16383 | (this.data[this.position + 9] & 255 & 192) << 8));
        }

        if (lastColumnIncrement != 0 && (this.data[this.position + 11] & 255 & 64) != 0) {
            ShortWriter.writeShort(this.data, this.position + 10, (short) ((ByteConverter2.toInt16(this.data, this.position + 10) & 16383) - lastColumnIncrement & 16383 | (this.data[this.position + 11] & 255 & 192) << 8));
        }

        this.position += 12;
    }

    @Override
    public FormulaPart2 readArea3D(FormulaResult formulaResult) {
        // Body after the token byte: a 16-bit value at +1, 32-bit rows at +3 and +7, and column
        // words at +11 and +13; lastCol's flags move firstCol and lastCol, and brelRel's flags
        // move lastRow and brelRel.
        int firstRow = ByteConverter2.toUInt16(this.data, this.position + 1) & '\uffff';
        int firstCol = ByteConverter2.toInt32(this.data, this.position + 3);
        int lastRow = ByteConverter2.toInt32(this.data, this.position + 7);
        short lastCol = ByteConverter2.toInt16(this.data, this.position + 11);
        short brelRel = ByteConverter2.toInt16(this.data, this.position + 13);
        if (formulaResult.applyOffsets) {
            if ((lastCol & '耀') != 0) {
                firstCol += formulaResult.rowOffset;
                if (firstCol > 1048575) {
                    --firstCol;
                    firstCol -= 1048575;
                }
            }

            if ((lastCol & 16384) != 0) {
                int col = (lastCol & 16383) + formulaResult.columnOffset;
                if (col > 16383) {
                    --col;
                    col -= 16383;
                }

                lastCol = (short) (lastCol & 49152 | col);
            }

            if ((brelRel & '耀') != 0) {
                lastRow += formulaResult.rowOffset;
                if (lastRow > 1048575) {
                    --lastRow;
                    lastRow -= 1048575;
                }
            }

            if ((brelRel & 16384) != 0) {
                int col = (brelRel & 16383) + formulaResult.columnOffset;
                if (col > 16383) {
                    --col;
                    col -= 16383;
                }

                brelRel = (short) (brelRel & 49152 | col);
            }
        }

        this.position += 15;
        if (formulaResult.getType() != 3) {
            return FormulaPart2.createArea3D(firstRow, firstCol, lastCol, lastRow, brelRel);
        } else {
            return FormulaPart2.createArea3D(formulaResult.getContext().getSheetMap().mapIndex(firstRow), firstCol, lastCol, lastRow, brelRel);
        }
    }

    @Override
    public int peekByte() {
        // Returns the byte after the current token byte as 0 to 255, without moving the cursor.
        return this.data[this.position + 1] & 255 & 255;
    }

    @Override
    public long readExtraLong() {
        // Returns 0 and leaves extraPosition unchanged when fewer than 8 bytes remain in the
        // array.
        if (this.extraPosition + 8 > this.data.length) {
            return 0L;
        } else {
            this.extraPosition += 8;
            // The first int is the high half and the second the low half; masking the low half
            // stops sign extension, so ints 1 and -1 give 0x00000001FFFFFFFF.
            return (long) ByteConverter2.toInt32(this.data, this.extraPosition - 8) << 32 | (ByteConverter2.toInt32(this.data, this.extraPosition - 4) & 0xFFFFFFFFL);
        }
    }

    @Override
    public void skipArea3D() {
        this.position += 15;
    }

    // skips the values of an array constant stored in the additional data
    public void skipArrayData() {
        // An array's additional data starts with two 32-bit counts, rows then columns; if either
        // count is zero, only these 8 bytes are consumed.
        int rowCount = ByteConverter2.toInt32(this.data, this.extraPosition);
        this.extraPosition += 4;
        int colCount = ByteConverter2.toInt32(this.data, this.extraPosition);
        this.extraPosition += 4;

        for (int rows = 0; rows < rowCount; ++rows) {
            for (int cols = 0; cols < colCount; ++cols) {
                // Each item starts with a type byte, and each step size matches what
                // readArrayValue consumes for the same type.
                switch (this.data[this.extraPosition]) {
                    case 0:
                        this.extraPosition += 9;
                        break;
                    case 1:
                        ++this.extraPosition;
                        this.skipString(true);
                        break;
                    case 2:
                        this.extraPosition += 2;
                        break;
                    case 4:
                        this.extraPosition += 5;
                        break;
                    default:
                        // An unknown type is logged and skipping stops with extraPosition left on
                        // that byte, while readArrayValue throws in the same case.
                        ExceptionLogger.log("Unrecognized token in additional data: " + (this.data[this.extraPosition] & 255));
                        return;
                }
            }
        }

    }

    @Override
    public CellValue readArrayValue() {
        // Type 0 is a type byte and an 8-byte double; 1 is a type byte and a length-prefixed
        // string; 2 is a type byte and a byte that means true when nonzero; 4 is a type byte, a
        // code byte and three more bytes.
        switch (this.data[this.extraPosition]) {
            case 0:
                this.extraPosition += 9;
                return new NumberValue2(ByteConverter2.toDouble(this.data, this.extraPosition - 8));
            case 1:
                ++this.extraPosition;
                return new CellRef(this.readString(true));
            case 2:
                this.extraPosition += 2;
                return this.data[this.extraPosition - 1] != 0 ? BoolArrayItem.TRUE : BoolArrayItem.FALSE;
            case 4:
                this.extraPosition += 5;
                return ErrorValue.fromCode(this.data[this.extraPosition - 4]);
            default:
                throw new CellsException(5, "Unrecognized token in additional data: " + (this.data[this.extraPosition] & 255));
        }
    }

    @Override
    public String readString(boolean asString) {
        // asString picks the cursor: true reads from the additional data, false from the token
        // stream.
        int currOffset = asString ? this.extraPosition : this.position;
        // The 16-bit prefix counts UTF-16 code units, so it is doubled to get the byte length; a
        // count of 3 reads 6 bytes and advances the cursor by 8.
        int strLength = (ByteConverter2.toUInt16(this.data, currOffset) & '\uffff') << 1;
        String value = Encoding.getUnicode().getString(this.data, currOffset + 2, strLength);
        if (asString) {
            this.extraPosition += strLength + 2;
        } else {
            this.position += strLength + 2;
        }

        return value;
    }

    @Override
    public void skipString(boolean asString) {
        if (asString) {
            // Same arithmetic as readString, without decoding.
            this.extraPosition += ((ByteConverter2.toUInt16(this.data, this.extraPosition) & '\uffff') << 1) + 2;
        } else {
            this.position += ((ByteConverter2.toUInt16(this.data, this.position) & '\uffff') << 1) + 2;
        }

    }

    @Override
    public boolean visitExp() {
        // Each visit method only moves position by the full token size: 7 for single references,
        // 13 for areas, and 9 or 15 for the 3D forms. Every one returns true.
        this.position += 7;
        return true;
    }

    @Override
    public boolean visitTable() {
        this.position += 7;
        return true;
    }

    @Override
    public boolean visitArray() {
        // Array tokens consume their values from the additional data first, so a later array token
        // reads from the right place.
        this.skipArrayData();
        this.position += 15;
        return true;
    }

    @Override
    public boolean visitRef() {
        this.position += 7;
        return true;
    }

    @Override
    public boolean visitArea() {
        this.position += 13;
        return true;
    }

    @Override
    public boolean visitRefErr() {
        this.position += 7;
        return true;
    }

    @Override
    public boolean visitAreaErr() {
        this.position += 13;
        return true;
    }

    @Override
    public boolean visitRefN() {
        this.position += 7;
        return true;
    }

    @Override
    public boolean visitAreaN() {
        this.position += 13;
        return true;
    }

    @Override
    public boolean visitRef3D() {
        this.position += 9;
        // 3D tokens are passed to addReference3D only when trackReferences3D is set, after the
        // cursor has already moved past the token.
        if (this.trackReferences3D) {
            this.addReference3D();
        }

        return true;
    }

    @Override
    public boolean visitArea3D() {
        this.position += 15;
        if (this.trackReferences3D) {
            this.addReference3D();
        }

        return true;
    }

    @Override
    public boolean visitRefErr3D() {
        this.position += 9;
        if (this.trackReferences3D) {
            this.addReference3D();
        }

        return true;
    }

    @Override
    public boolean visitAreaErr3D() {
        this.position += 15;
        if (this.trackReferences3D) {
            this.addReference3D();
        }

        return true;
    }
}

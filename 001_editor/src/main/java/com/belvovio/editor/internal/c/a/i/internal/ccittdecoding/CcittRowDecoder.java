/*
 * Decodes one row of two-dimensional CCITT data against a reference row, which the caller supplies
 * as an array of run lengths through setChanges before decodeRow. Mode codes are peeked from the
 * shared StripReader2, matched in the mode table and handled as vertical, pass, horizontal or
 * end-of-line steps. Each step writes runs into the PixelBuffer and moves currentColumn, while
 * referenceColumn and changeIndex walk the reference runs. Every error path reports through
 * DecoderBase and sets currentColumn to columns, which ends the row.
 */
package com.belvovio.editor.internal.c.a.i.internal.ccittdecoding;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.HuffmanEntry;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.PixelBuffer;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.ScanLine;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.huffman.HuffmanTables;
import com.belvovio.editor.internal.c.a.i.internal.stripdecode.DecoderBase;

public class CcittRowDecoder extends DecoderBase {
    private final int columns;
    /**
     * Reference run lengths. Entries are summed to reach change positions and are mostly consumed
     * in pairs.
     */
    private int[] changes;
    /**
     * Index of the next unconsumed entry in changes.
     */
    private int changeIndex;
    /**
     * Sum of the consumed entries. Only decodeVertical ever steps it back.
     */
    private int referenceColumn;
    /**
     * Next column to write in this row. Reaching columns stops decodeRow.
     */
    private int currentColumn;

    public CcittRowDecoder(PixelBuffer pixels, int columns, StripReader2 reader, LoadOptions loadOptions) {
        super(reader, pixels, loadOptions);
        this.columns = columns;
    }

    /**
     * Resets all three cursors, so it has to be called before each row's decodeRow. Passing null
     * makes the next decodeRow report an error and write nothing.
     */
    public final void setChanges(int[] changes) {
        this.changes = changes;
        this.changeIndex = 0;
        this.referenceColumn = 0;
        this.currentColumn = 0;
    }

    /**
     * Repeats until currentColumn reaches columns. A mode code whose operation is not handled
     * below only has its bits skipped, and the loop peeks again.
     */
    public final void decodeRow() {
        if (this.changes != null) {
            while (this.currentColumn < this.columns) {
                // Peeks a 7-bit window. Only the matched entry's own bit length is skipped
                // afterwards, so the remaining bits are read again by the next peek.
                final ScanLine scanLine = reader.peekBits(7, true);
                // Status 2 abandons the row. A non-zero error code goes to handleError; otherwise
                // the message is only reported.
                if (scanLine.status == 2) {
                    if (scanLine.errorCode != 0) {
                        this.handleError(scanLine.errorCode, scanLine.message);
                    } else {
                        reportError(scanLine.message);
                    }
                    this.currentColumn = this.columns;
                    return;
                }
                final int bits = scanLine.bits;
                final HuffmanEntry modeCode = HuffmanEntry.find(HuffmanTables.getModeCodes(), bits);
                final int bitLength = modeCode.getBitLength();
                // Only the low 8 bits of the entry's length are used as the skip count.
                this.reader.skipBits(bitLength & 0xFF);
                switch (modeCode.getOperation()) {
                    // vertical modes
                    case 3:
                        this.decodeVertical(0);
                        break;
                    case 4:
                        this.decodeVertical(modeCode.getValue());
                        break;
                    case 5:
                        this.decodeVertical(-modeCode.getValue());
                        break;
                    // pass mode
                    case 1: {
                        // Pass needs two unread entries. With 4 entries and changeIndex 3 only one
                        // remains, so the row is abandoned.
                        if (this.changeIndex + 1 >= this.changes.length) {
                            this.reportError("Cannot do pass. There is no more changes exist.");
                            this.currentColumn = this.columns;
                            break;
                        }
                        // Example: changes {3, 5, ...} with both columns at 0. referenceColumn
                        // moves to 8, a run of 8 is filled in the current colour and currentColumn
                        // becomes 8. Pass does not toggle the colour.
                        this.referenceColumn += this.changes[this.changeIndex++];
                        this.referenceColumn += this.changes[this.changeIndex++];
                        int count = this.referenceColumn - this.currentColumn;
                        this.getPixelBuffer().fillRun(count);
                        this.currentColumn += count;
                        break;
                    }
                    // horizontal mode: two runs follow
                    case 2: {
                        // Black-table runs are peeked with 13 bits and white-table runs with 12.
                        // Because readHorizontalRun toggles the colour after each run, the order
                        // follows the starting colour: colour 0 reads 12 bits, then 13.
                        int wordA = 13;
                        int wordB = 12;

                        if (this.getPixelBuffer().getColor() == 0) {
                            wordA = 12;
                            wordB = 13;
                        }

                        // If the first run fails, the second is not read. After two good runs,
                        // reference pairs whose first change lies at or before currentColumn are
                        // skipped, so the next code measures from a change beyond the new
                        // position.
                        if (this.readHorizontalRun(wordA) && this.readHorizontalRun(wordB)) {
                            while (this.changeIndex < this.changes.length - 1 && this.referenceColumn + this.changes[this.changeIndex] <= this.currentColumn) {
                                this.referenceColumn += this.changes[this.changeIndex++];
                                this.referenceColumn += this.changes[this.changeIndex++];
                            }
                        }
                        break;
                    }
                    // end of line: fill the rest of the row
                    case 12: {
                        // Pads the rest of the row with the current colour. If nothing remains,
                        // the switch just breaks and the loop condition ends the row.
                        int count2 = this.columns - this.currentColumn;
                        if (count2 > 0) {
                            this.getPixelBuffer().fillRun(count2);
                            this.currentColumn += count2;
                            continue;
                        }
                        break;
                    }
                }
            }
            return;
        }
        this.reportError("Cannot perform 2d decoding. Missing changes from previous row.");
        this.currentColumn = this.columns;
    }

    /**
     * Reads one run as any number of make-up codes followed by a terminating code. The run uses
     * the black table when the colour is 1 and the white table otherwise. Example: a make-up entry
     * of value 64 and a terminating entry of value 5 fill 69 pixels, toggle the colour and advance
     * currentColumn by 69. The method returns false if a peek fails or an end-of-line code
     * appears, and true after a terminating code.
     */
    private boolean readHorizontalRun(int wordSize) {
        boolean result = true;
        boolean completed = false;
        int count = 0;
        int[] codeArray = HuffmanTables.getWhiteRunCodes();

        if (this.getPixelBuffer().getColor() == 1) {
            codeArray = HuffmanTables.getBlackRunCodes();
        }

        while (!completed) {
            ScanLine scanLine = this.reader.peekBits(wordSize, true);
            int bits = scanLine.bits;
            int error = scanLine.status;

            // A non-positive bit window counts as a failure in the same way as a non-zero status.
            if (bits <= 0 || error != 0) {
                reportError(scanLine.message);
                this.currentColumn = this.columns;
                result = false;
                break;
            }

            HuffmanEntry entry = HuffmanEntry.find(codeArray, bits);
            int bitLength = entry.getBitLength();
            reader.skipBits(bitLength & 0xFF);

            switch (entry.getOperation()) {
                // make-up codes: the run continues
                case 9:
                case 10:
                case 11:
                    count += entry.getValue();
                    break;
                // terminating codes: the run ends
                case 7:
                case 8:
                    count += entry.getValue();
                    this.getPixelBuffer().fillRun(count);
                    this.getPixelBuffer().toggleColor();
                    this.currentColumn += count;
                    completed = true;
                    break;
                case 0:
                case 12:
                    this.reportError("EOL has been found");
                    this.currentColumn = this.columns;
                    completed = true;
                    result = false;
                    break;
            }
        }
        return result;
    }

    /**
     * Fills up to the next reference change shifted by diff. At the start of the row, the change
     * following referenceColumn is used directly when shifting it does not go negative. Otherwise
     * the target advances by pairs until both it and its shifted value lie past currentColumn, or
     * the entries run out.
     */
    private void decodeVertical(int diff) {
        int count;
        int nextChangeFieldIndex = this.referenceColumn;

        if (this.changeIndex < this.changes.length) {
            nextChangeFieldIndex += this.changes[this.changeIndex];
        }

        // Example: changes {4, 6}, all cursors 0 and diff 1. nextChangeFieldIndex is 4 and count
        // is 5, so five pixels are filled, the colour toggles and currentColumn becomes 5. Then
        // referenceColumn takes entry 0 to reach 4, and changeIndex becomes 1.
        if (this.currentColumn <= 0 && nextChangeFieldIndex + diff >= 0) {
            count = nextChangeFieldIndex + diff - this.currentColumn;
        } else {
            int offset = 1;
            while (this.changeIndex + offset + 1 < this.changes.length && (nextChangeFieldIndex <= this.currentColumn || nextChangeFieldIndex + diff <= this.currentColumn)) {
                nextChangeFieldIndex += this.changes[this.changeIndex + offset++];
                nextChangeFieldIndex += this.changes[this.changeIndex + offset++];
            }
            count = nextChangeFieldIndex + diff - this.currentColumn;
        }

        // A count of zero or less is rejected only after a reference entry has been used. With
        // changeIndex 0 it still reaches fillRun and toggles the colour.
        if (count <= 0 && this.changeIndex > 0) {
            this.reportError("Vertical code is incorrect.");
            this.currentColumn = this.columns;
        } else {
            this.getPixelBuffer().fillRun(count);
            this.getPixelBuffer().toggleColor();
            this.currentColumn += count;

            // If the reference lies past the new column, one entry is given back. Otherwise one
            // entry is taken and pairs at or before currentColumn are skipped, stopping once
            // referenceColumn reaches columns.
            if (this.referenceColumn > this.currentColumn) {
                if (this.changeIndex == 0) {
                    this.reportError("Cannot adjust reference position backwards. No more changes exist.");
                    this.currentColumn = this.columns;
                } else {
                    this.referenceColumn -= this.changes[--this.changeIndex];
                }
            } else if (this.changeIndex < this.changes.length) {
                this.referenceColumn += this.changes[this.changeIndex++];
                while (this.referenceColumn < this.columns && this.changeIndex < this.changes.length - 1 && this.referenceColumn + this.changes[this.changeIndex] <= this.currentColumn) {
                    this.referenceColumn += this.changes[this.changeIndex++];
                    this.referenceColumn += this.changes[this.changeIndex++];
                }
            }
        }
    }
}

/*
 * Decodes a row against a reference row given as run lengths through setChanges. decodeLineSafe
 * reads mode codes and turns pass, horizontal and vertical modes into runs on the cursor until
 * currentPos reaches the width, while referencePos and changeIndex walk the reference runs
 * alongside. On an error, the recovery mode runs and the row is marked finished by setting
 * currentPos to width.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.RunCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.ReadResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.ColorSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittcodes.CodeTables;

class TwoDimensionalRowDecoder extends StripDecoderBase {
    private final int width;
    private int[] changes;
    private int changeIndex;
    /**
     * Sum of the reference runs before changeIndex, which is the pixel position of the next
     * reference change.
     */
    private int referencePos;
    /**
     * Pixels already emitted for the current row.
     */
    private int currentPos;

    public TwoDimensionalRowDecoder(RunCursor cursor, int lineLength, StripReader2 stream, ImageLoadOptions resolver) {
        super(stream, cursor, resolver);
        this.width = lineLength;
    }

    /**
     * Resets all positions, so it must be called before each row.
     */
    public final void setChanges(int[] referenceChanges) {
        this.changes = referenceChanges;
        this.changeIndex = 0;
        this.referencePos = 0;
        this.currentPos = 0;
    }

    public final void decodeRow() {
        if (this.changes != null) {
            decodeLineSafe();
        } else {
            // A null reference, which the mixed decoder sets after a strip switch, cannot be
            // decoded, so the row is reported and marked complete.
            failDecode("Cannot perform 2d decoding. Missing changes from previous row.");
            currentPos = width;
        }
    }

    private void decodeLineSafe() {
        while (currentPos < width) {
            ReadResult bits = stream.readBits(7, true).copy();
            // An error that carries a non-zero length uses that length as the recovery mode;
            // otherwise the configured mode applies.
            if (bits.type == 2) {
                if (bits.length != 0) {
                    handleError(bits.length, bits.text);
                } else {
                    failDecode(bits.text);
                }
                currentPos = width;
                return;
            }
            int bitsValue = bits.value;
            ColorSpec spec = ColorSpec.fromArray(CodeTables.getModeCodes(), bitsValue);
            stream.consumeBits(spec.getBitDepth() & 0xff);

            switch (spec.getColorType()) {
                case 1:
                    // Pass mode needs two more reference runs. It moves past both and emits up to
                    // that point without advanceRun, so the colour stays the same.
                    if (changeIndex + 1 >= changes.length) {
                        failDecode("Cannot do pass. There is no more changes exist.");
                        currentPos = width;
                        break;
                    }
                    referencePos += changes[changeIndex++];
                    referencePos += changes[changeIndex++];

                    int i = referencePos - currentPos;
                    getCursor().emitRun(i);
                    currentPos += i;
                    break;
                case 2:
                    // The first run is in the current colour and uses its window (12 bits for
                    // white, 13 for black); the second uses the other colour.
                    int c1 = 13;
                    int c2 = 12;
                    if (getCursor().getCurrentColor() == 0) {
                        c1 = 12;
                        c2 = 13;
                    }
                    if (decodeHorizontal(c1) && decodeHorizontal(c2)) {
                        // Reference pairs that end at or before the new position are skipped, so
                        // vertical modes measure from the next change.
                        while (changeIndex < (changes.length - 1) && referencePos + changes[changeIndex] <= currentPos) {
                            referencePos += changes[changeIndex++];
                            referencePos += changes[changeIndex++];
                        }
                    }
                    break;
                case 3:
                    decodeVertical(0);
                    break;
                case 4:
                    decodeVertical(spec.getValue());
                    break;
                case 5:
                    decodeVertical(-spec.getValue());
                    break;
                case 12:
                    // An end-of-line inside the row fills the remainder in the current colour.
                    int runLength = width - currentPos;
                    if (runLength > 0) {
                        getCursor().emitRun(runLength);
                        currentPos += runLength;
                    }
                    break;
            }
        }
    }

    /**
     * Reads make-up codes into runLength until a terminating code arrives, then emits the total
     * once and flips the colour; for example, make-up 64 followed by terminating 5 emits a single
     * run of 69. A value of zero or less, a failed read or an end-of-line code fails the row.
     */
    private boolean decodeHorizontal(int lookupBits) {
        int[] table = CodeTables.getWhiteCodes();
        if (getCursor().getCurrentColor() == 1) {
            table = CodeTables.getBlackCodes();
        }
        boolean success = true;
        int runLength = 0;
        boolean done = false;
        while (!done) {
            ReadResult bits = stream.readBits(lookupBits, true);
            int val = bits.value;
            int len = bits.type;
            if (val <= 0 || len != 0) {
                failDecode(bits.text);

                currentPos = width;
                success = false;
                break;
            }

            ColorSpec spec = ColorSpec.fromArray(table, val);
            stream.consumeBits(spec.getBitDepth() & 0xff);
            switch (spec.getColorType()) {
                case 0:
                case 12:
                    failDecode("EOL has been found");
                    currentPos = width;
                    done = true;
                    success = false;
                    break;
                case 7:
                case 8:
                    runLength += spec.getValue();
                    getCursor().emitRun(runLength);
                    getCursor().advanceRun();
                    currentPos += runLength;
                    done = true;
                    break;
                case 9:
                case 10:
                case 11:
                    runLength += spec.getValue();
                    break;
            }
        }
        return success;
    }

    /**
     * Places the next change at the reference change plus diff, emits the run up to it and flips
     * the colour. With reference {100, 0} at the row start, V0 gives endPosition 100 and emits
     * 100; referencePos then becomes 100 with changeIndex 1, which ends the row.
     */
    private void decodeVertical(int diff) {
        int endPosition = referencePos;
        if (changeIndex < changes.length) {
            endPosition += changes[changeIndex];
        }
        // Past the row start, or when diff would move before 0, reference pairs are walked until
        // the change lies beyond currentPos both before and after diff is applied.
        if (currentPos > 0 || endPosition + diff < 0) {
            int i = 1;
            while (changeIndex + i + 1 < changes.length) {
                if (endPosition > currentPos && endPosition + diff > currentPos) {
                    break;
                }
                endPosition += changes[changeIndex + i++];
                endPosition += changes[changeIndex + i++];
            }
        }

        endPosition += diff;
        int diffInRun = endPosition - currentPos;
        // A run that is not positive is emitted only while changeIndex is 0, for example an empty
        // first run at position 0.
        if (diffInRun > 0 || changeIndex <= 0) {
            getCursor().emitRun(diffInRun);
            getCursor().advanceRun();
            currentPos = endPosition;

            // If the reference position lies beyond the new change, it steps back one run;
            // otherwise it moves forward one run and then skips the pairs that end at or before
            // currentPos.
            if (referencePos > currentPos) {
                if (changeIndex == 0) {
                    failDecode("Cannot adjust reference position backwards. No more changes exist.");
                    currentPos = width;
                } else {
                    referencePos -= changes[--changeIndex];
                }
            } else if (changeIndex < changes.length) {
                // adjust reference to point to the next change
                referencePos += changes[changeIndex++];
                while (referencePos < width && changeIndex < changes.length - 1 &&
                    referencePos + changes[changeIndex] <= currentPos) {
                    referencePos += changes[changeIndex++];
                    referencePos += changes[changeIndex++];
                }
            }
        } else {
            failDecode("Vertical code is incorrect.");
            currentPos = width;
        }
    }
}

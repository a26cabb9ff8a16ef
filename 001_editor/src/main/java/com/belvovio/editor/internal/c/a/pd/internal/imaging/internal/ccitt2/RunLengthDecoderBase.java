/*
 * Shared run-code reader for the one-dimensional decoders. decodeRuns looks up white or black
 * codes and adds make-up values into a pending total. A terminating code then emits the run and
 * flips the colour. When an end-of-line code ends the row early, the rest is padded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.RunCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.ReadResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.ColorSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittcodes.CodeTables;

abstract class RunLengthDecoderBase extends CcittDecoderBase {
    /**
     * Pixel count of one row; the factory passes the row length here.
     */
    private final int height;
    /**
     * Sum of make-up codes not yet closed by a terminating code; it carries over between calls.
     */
    private int pendingRun;
    private int decodedCount;

    protected RunLengthDecoderBase(int height, StripReader2 stream,
                                   RunCursor cursor, ImageLoadOptions resolver, Rectangle2 rect) {
        super(stream, cursor, resolver, rect.Clone());

        this.height = height;
    }

    protected final void decodeRuns() {
        if (getCursor().isAtRowStart()) {
            decodedCount = 0;
        }

        boolean success = true;
        boolean done = false;
        int color = getCursor().getCurrentColor();

        while (decodedCount < height && !done) {
            // White codes use a 12-bit window with the white table and black codes a 13-bit window
            // with the black table, chosen again after every emitted run.
            int length = 13;
            int[] table = CodeTables.getBlackCodes();
            if (color == 0) {
                table = CodeTables.getWhiteCodes();
                length = 12;
            }

            ReadResult bits = stream.readBits(length, true).copy();
            if (bits.type == 2) {
                failDecode(bits.text);
                // Marking the row as full stops further reads, and success set to false skips the
                // padding run.
                decodedCount = height;
                success = false;
                break;
            }

            ColorSpec spec;
            if (bits.type == 0) {
                spec = ColorSpec.fromArray(table, bits.value);
            } else {
                // Any other non-zero read type falls back to ColorSpec.createDefault.
                spec = ColorSpec.createDefault();
            }
            stream.consumeBits(spec.getBitDepth() & 0xff);

            switch (spec.getColorType()) {
                case 7:
                case 8:
                    int runLength = pendingRun + spec.getValue();
                    decodedCount += runLength;
                    pendingRun = 0;

                    getCursor().emitRun(runLength);
                    getCursor().advanceRun();

                    color = getCursor().getCurrentColor();
                    break;
                case 9:
                case 10:
                case 11:
                    pendingRun += spec.getValue();
                    break;

                case 12:
                    done = true;
                    break;
            }
        }

        if (success) {
            // Pads the rest of the row in the current colour. With row length 100, runs of 30 and
            // 20 followed by an end-of-line leave 50. A count past the row length gives a negative
            // value, and nothing is emitted.
            int runLength = height - decodedCount;
            if (runLength > 0) {
                getCursor().emitRun(runLength);
            }
        }
    }
}

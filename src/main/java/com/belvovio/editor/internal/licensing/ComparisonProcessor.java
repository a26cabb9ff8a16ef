package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Holds secondary buffer state used in verification sequences, compared against a {@link ComparisonBuffer}.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.LicenseManagement.SmartComparator2")
class ComparisonProcessor {

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.LicenseManagement.SmartComparator2.mBuffer2Stream")
    private final MemoryStream bufferStream = new MemoryStream();

    /**
     * Null until attachComparator is called. performComparison dereferences it whenever the buffer
     * stream is non-empty.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.LicenseManagement.SmartComparator2.mComparator1")
    private ComparisonBuffer activeComparator;

    @ApiField
    @DocReference(value = "F:Aspose.Html.LicenseManagement.SmartComparator2.mDummyField1")
    private byte markerA = 0;

    /**
     * The defaults 0 and 255 stay in place unless the constructor flags differ or the marker
     * methods change them.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.LicenseManagement.SmartComparator2.mDummyField2")
    private byte markerB = (byte) 255;
    @ApiField
    @DocReference(value = "F:Aspose.Html.LicenseManagement.SmartComparator2.mDummyField3")
    private byte[] maskedBytes;

    @ApiField
    @DocReference(value = "F:Aspose.Html.LicenseManagement.SmartComparator2.mDummyField4")
    private int counter = 0;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.LicenseManagement.SmartComparator2.mDummyField5")
    private final MemoryStream historyStream = new MemoryStream();

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.LicenseManagement.SmartComparator2.mDummyField6")
    private final ComparisonBuffer ownerComparator;

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.LicenseManagement.SmartComparator2.Buffer2Stream")
    final MemoryStream getBufferStream() {
        return this.bufferStream;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.LicenseManagement.SmartComparator2.Comparator1")
    final ComparisonBuffer getActiveComparator() {
        return this.activeComparator;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.LicenseManagement.SmartComparator2.DummyField5")
    final MemoryStream getHistoryStream() {
        return this.historyStream;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.LicenseManagement.SmartComparator2.DummyField6")
    final ComparisonBuffer getOwnerComparator() {
        return this.ownerComparator;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.LicenseManagement.SmartComparator2.DummyProperty1")
    final byte getMarkerA() {
        return this.markerA;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.LicenseManagement.SmartComparator2.DummyProperty2")
    final byte getMarkerB() {
        return this.markerB;
    }

    /**
     * Initializes with comparator, binary flags, and buffer input.
     *
     * @param comparator     parent comparator
     * @param input          input stream bytes
     * @param flipMarkers    first flag; the markers are taken from the input when it differs from the second
     * @param applyStrongBit second flag
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.LicenseManagement.SmartComparator2.#ctor(SmartComparator1,byte[],bool,bool)")
    ComparisonProcessor(ComparisonBuffer comparator, byte[] input, boolean flipMarkers, boolean applyStrongBit) {
        // Markers come from the input only when the two flags differ, and then the input needs at
        // least two bytes.
        if (flipMarkers != applyStrongBit) {
            this.markerA = input[0];
            this.markerB = input[1];
        }
        // The stream keeps every constructor byte. performComparison later compares its tail
        // against the active comparator's int buffer.
        this.bufferStream.write(input, 0, input.length);
        // checkHeaderBit also replaces maskedBytes, and it throws on an empty input.
        if (this.checkHeaderBit(input)) {
            this.counter = 10;
        }
        // comparator must be non-null, since this call dereferences it before the field is set.
        if (!comparator.getHasHighBytes()) {
            ComparisonBuffer.squareOffset(0);
        }
        ownerComparator = comparator;
    }

    /**
     * Associates a comparator with this processor.
     *
     * @param buffer     unused integer buffer
     * @param comparator comparator to associate
     * @return the parent comparator
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.LicenseManagement.SmartComparator2.AddComparator1(int[],SmartComparator1)")
    final ComparisonBuffer attachComparator(int[] buffer, ComparisonBuffer comparator) {
        // The int[] argument is ignored. The method returns the owner comparator from the
        // constructor, not the one just attached.
        this.activeComparator = comparator;
        return ownerComparator;
    }

    /**
     * Examines header byte bits.
     *
     * @param data header array
     * @return true if certain bit condition is met
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.LicenseManagement.SmartComparator2.DummyMethod1(byte[])")
    final boolean checkHeaderBit(byte[] data) {
        // A new array is built on each call, and the previous mask is dropped.
        this.maskedBytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            this.maskedBytes[i] = (byte) (data[i] & 0xFF & 0x80);
            // Keeps only the top bit and forces bit 1, so every entry is either 0x02 or 0x82.
            this.maskedBytes[i] = (byte) (maskedBytes[i] & 0xFF | 2);
        }
        // Reads entry 0, so an empty array throws ArrayIndexOutOfBoundsException here.
        return (this.maskedBytes[0] & 0xFF & 8) == 8;
    }

    /**
     * Feeds a string into internal byte history and returns whether the history is still short.
     *
     * @param input unused byte array
     * @param message text whose bytes are appended to the history
     * @return true if the history holds fewer than 16 bytes
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.LicenseManagement.SmartComparator2.DummyMethod2(byte[],string)")
    final boolean feedHistory(byte[] input, String message) {
        byte[] encoded = Encoding.getUTF8().getBytes(message);
        this.historyStream.write(encoded, 0, encoded.length);
        this.advanceCounters();
        // The history grows on every call and is never trimmed here, so once it reaches 16 bytes
        // this keeps returning false.
        return this.historyStream.getLength() >= 16L ? false : true;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.LicenseManagement.SmartComparator2.DummyMethod3()")
    private void advanceCounters() {
        // The counter goes 0, 5, 10 and then stays at 10. A value pushed past 10 by
        // performComparison keeps growing by 5.
        if (counter != 10) {
            counter += 5;
        }
        // Byte arithmetic wraps: 0 becomes -1 (0xFF), and -128 becomes 127.
        markerA--;
    }

    /**
     * Hands control to a helper comparator and takes the second marker from its result.
     *
     * @param text    unused text
     * @param enable  unused flag
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.LicenseManagement.SmartComparator2.PassControlToComparator3(string,bool)")
    final void updateMarkerB(String text, boolean enable) {
        ComparisonHelper util = new ComparisonHelper(this);
        int[] result = util.performComparison(5L, 5L);
        // Only index 9 of the helper result is used, and its low 8 bits become the marker.
        if (result.length >= 10) {
            this.markerB = (byte) result[9];
        }
    }

    /**
     * Executes a secondary comparison step.
     * Behavior depends on {@code clearFirst} and stream content.
     *
     * @param clearFirst whether the first marker is reset before comparing
     *
     * @see VerificationState Related to signature/checkpoint logic
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.LicenseManagement.SmartComparator2.PerformComparison1(bool)")
    final void performComparison(boolean clearFirst) {
        if (clearFirst) {
            markerA = 0;
        }

        // An empty stream skips all of this, including the checkpoint step.
        if (bufferStream.getLength() > 0L) {
            // Compares about half of the stream, starting from the end. Example: 10 bytes give
            // middle 6, covering indices 9 down to 4; a single byte gives 1.
            int middle = (int) bufferStream.getLength() / 2 + 1;
            byte[] data = bufferStream.toArray();
            int value = VerificationState.getCheckpoint();
            // Second checkpoint step: 255, as set by ComparisonBuffer.appendBuffer, becomes 128.
            // Other values stay.
            if (value == 255) {
                VerificationState.setCheckpoint(128);
            }

            int index = data.length - 1;
            for (int i = 0; i < middle; i++) {
                byte b = data[index];
                if ((b & 0xFF) == 0xFF) {
                    // Counts 0xFF bytes only within the compared tail.
                    this.counter++;
                }

                // The active comparator's int buffer must be at least as long as the stream,
                // because the same index reads both.
                byte check = (byte) activeComparator.getIntBuffer()[index];
                // Both sides are compared as unsigned 0..255. A mismatch sets the calling thread's
                // signature flag to 128, a match never clears it, and the loop continues either
                // way.
                if ((b & 0xFF) != (check & 0xFF)) {
                    VerificationState.setSignatureFlag(128);
                }
                index--;
            }
        }
    }

}

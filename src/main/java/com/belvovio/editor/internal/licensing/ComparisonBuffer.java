package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Holds a byte buffer and an integer copy of the last added chunk, used by the comparison checks.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.LicenseManagement.SmartComparator1")
class ComparisonBuffer {

    /**
     * Holds only the chunk from the latest appendBuffer call, one unsigned value 0..255 per byte.
     * ComparisonProcessor.performComparison reads it with the same index it uses for its own
     * stream bytes.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.LicenseManagement.SmartComparator1.mBuffer1Int")
    private int[] intBuffer;

    @ApiField
    @DocReference(value = "F:Aspose.Html.LicenseManagement.SmartComparator1.mDummyField1")
    private boolean hasHighBytes = false;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.LicenseManagement.SmartComparator1.mDummyField2")
    private final byte[] data;

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.LicenseManagement.SmartComparator1.Buffer1Int")
    final int[] getIntBuffer() {
        return this.intBuffer;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.LicenseManagement.SmartComparator1.Buffer1Int")
    final void setIntBuffer(int[] value) {
        this.intBuffer = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.LicenseManagement.SmartComparator1.DummyField1")
    final boolean getHasHighBytes() {
        return this.hasHighBytes;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.LicenseManagement.SmartComparator1.DummyField1")
    final void setHasHighBytes(boolean value) {
        this.hasHighBytes = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.LicenseManagement.SmartComparator1.DummyField2")
    final byte[] getData() {
        return this.data;
    }

    /**
     * Initializes the buffer and sets the flag when a byte between 129 and 191 is present.
     *
     * @param data initial byte array
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.LicenseManagement.SmartComparator1.#ctor(byte[])")
    ComparisonBuffer(byte[] data) {
        // A null array throws NullPointerException here. The scan stops at the first byte whose
        // unsigned value is 129..191, so the flag only tells whether at least one such byte
        // exists.
        for (int i = 0; i < data.length; i++) {
            if ((data[i] & 0xFF) > 128 && (data[i] & 0xFF) < 192) {
                this.hasHighBytes = true;
                break;
            }
        }
        // The array is kept by reference, so applyKeyMask also changes the caller's array.
        this.data = data;
    }

    /**
     * Appends a buffer segment: copies it into the optional MemoryStream and into the
     * integer buffer, and advances the checkpoint from 48 to 255.
     *
     * @param stream optional MemoryStream to receive copied bytes
     * @param chunk  byte array to add
     * @param count  when above 100, the high-bytes flag is flipped
     * @return true if the incoming chunk length is 65535, false otherwise
     * @see VerificationState Related to signature/checkpoint logic
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.LicenseManagement.SmartComparator1.AddBuffer1(MemoryStream,byte[],int)")
    final boolean appendBuffer(MemoryStream stream, byte[] chunk, int count) {
        // Each call with count above 100 inverts the flag, so two such calls cancel out.
        if (count > 100) {
            this.hasHighBytes = !this.hasHighBytes;
        }
        // A null or read-only stream is skipped, but the int buffer below is still replaced.
        if (stream != null && stream.canWrite()) {
            stream.write(chunk, 0, chunk.length);
        }
        // The previous int buffer is discarded, not extended. Example: chunk {-1, 5} is stored as
        // {255, 5}.
        this.intBuffer = new int[chunk.length];
        for (int i = 0; i < chunk.length; i++) {
            this.intBuffer[i] = chunk[i] & 0xFF;
        }
        int state = VerificationState.getCheckpoint();
        // First checkpoint step: 48, as set by VerificationState.reset, becomes 255. Any other
        // value is left unchanged.
        if (state == 48) {
            VerificationState.setCheckpoint(48 + 207);  // == 255
        }
        // True only for a chunk length of exactly 65535.
        return chunk.length == 65535;
    }

    /**
     * Modifies internal data based on key match and overwrites the first bytes based on a boolean flag.
     *
     * @param triggerKey  expected byte value to match
     * @param offset      value squared into the last byte on a match
     * @param flipFlag    boolean to determine which byte to apply
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.LicenseManagement.SmartComparator1.DummyMethod1(int,int,bool)")
    final void applyKeyMask(int triggerKey, int offset, boolean flipFlag) {
        // Arrays shorter than 16 are left untouched, which keeps the write to index 15 in bounds.
        if (this.data.length < 16) {
            return;
        }
        // This read must come before the loop below, which overwrites byte 3 with 3 or 0x36. A
        // triggerKey outside 0..255 never matches.
        if ((data[3] & 0xFF) == triggerKey) {
            // Only the low 8 bits are kept. Offset 3 gives 19; offset 20 gives 410, which is
            // stored as 154 (signed -102).
            data[15] = (byte) squareOffset(offset);
        }
        for (int i = 0; i < 10; i++) {
            this.data[i] = flipFlag ? (byte) 3 : (byte) 0x36;
        }
    }

    /**
     * Transforms integer using custom mapping: base * base + 10
     *
     * @param base input integer
     * @return result as defined above
     */
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.LicenseManagement.SmartComparator1.DummyMethod2(int)")
    static int squareOffset(int base) {
        // Wraps in int arithmetic once the absolute value of base exceeds 46340. Example: base 4
        // gives 26.
        return base * base + 10;
    }
}

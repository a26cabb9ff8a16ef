package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Represent bit writer.
 */
@DocReference(value = "T:Aspose.Html.Common.BitWriter")
@ApiType
public class BitWriter {
    /**
     * Mask of the next bit: starts at 128 and halves toward 1, so each byte fills from its highest
     * bit down.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.BitWriter.mBitValue")
    private int bitValue;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.BitWriter.mByteIndex")
    private int byteIndex;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.BitWriter.mByteValue")
    private int byteValue;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.BitWriter.mBytes")
    private byte[] bytes;

    /**
     * Get a byte index.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.BitWriter.ByteIndex")
    public final int getByteIndex() {
        return byteIndex;
    }

    /**
     * Set a byte index.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.BitWriter.ByteIndex")
    public final void setByteIndex(int value) {
        // Stores any partly filled byte at the old index first, then starts the new byte empty at
        // its highest bit.
        flush();
        resetValue();
        byteIndex = value;
    }

    /**
     * Get bool value that show is byte ended.
     */
    @ApiOverride
    @ApiField
    @DocReference(value = "P:Aspose.Html.Common.BitWriter.IsByteEnded")
    private boolean isByteEnded() {
        return bitValue == 1;
    }

    /**
     * Initializes a new instance of the BitWriter class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.BitWriter.#ctor(byte[])")
    public BitWriter(byte[] output) {
        bytes = output;
        resetValue();
    }

    /**
     * Flushes current byte to the output array.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.BitWriter.Flush()")
    public final void flush() {
        // 128 means nothing has been written since the last reset; the bound check turns a flush
        // past the array's end into a no-op.
        if (bitValue != 128 && byteIndex < bytes.length) // Has any data been written to flush
        {
            writeCurrentByte();
        }
    }

    /**
     * Moves instance to next bit.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.BitWriter.MoveToNextBit()")
    public final void moveToNextBit() {
        if (isByteEnded()) {
            // After the lowest bit the byte is stored; setByteIndex then flushes it again to the
            // same index and resets for the next byte.
            writeCurrentByte();
            setByteIndex(getByteIndex() + 1);
        } else {
            bitValue >>= 1;
        }
    }

    /**
     * Reset a bit and byte values.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Common.BitWriter.ResetValue()")
    private void resetValue() {
        bitValue = 128;
        byteValue = 0;
    }

    /**
     * Write current byte value to current byte index in output array.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Common.BitWriter.WriteCurrentByte()")
    private void writeCurrentByte() {
        bytes[getByteIndex()] = (byte) byteValue;
    }

    /**
     * Write 1 in current bit position.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.BitWriter.WriteOneInCurrentBit()")
    public final void writeOneInCurrentBit() {
        // (byte)128 is -128, and & 0xff turns it back into 128. Adding keeps the byte within
        // 0..255 only if each bit is set at most once.
        byteValue += (byte) bitValue & 0xff;
    }
}

/*
 * Builds and writes a GIF extension block holding an eight-byte ASCII key, a three-byte suffix and
 * a payload written as sub-blocks. The setters normalise their input into the fixed-size arrays
 * and mark the block enabled. The three-argument constructor runs all three setters and then
 * disables the block.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.gif2.BlockBase;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class KeyedRecord extends BlockBase {
    private final byte[] suffix = new byte[3];
    private final byte[] prefix = new byte[8];
    private byte[] payload;

    public KeyedRecord() {
    }

    /**
     * setEnabled(false) comes last and overrides the true that each setter just set, so a record
     * built this way starts disabled.
     */
    public KeyedRecord(String prefix, byte[] suffix, byte[] payload) {
        setPrefix(prefix);
        setSuffix(suffix);
        setPayload(payload);
        setEnabled(false);
    }

    public void setSuffix(byte[] suffix) {
        if (suffix == null) {
            ArrayHelper2.clear(ArrayHelper2.boxing(this.suffix), 0, 3);
        } else {
            // Longer input is cut to three bytes; shorter input has the remaining positions passed
            // to clear, so a two-byte suffix clears only index 2.
            int length = MathHelper.min(suffix.length, 3);
            ArrayHelper2.copy(suffix, 0, this.suffix, 0, length);
            if (suffix.length < 3) {
                ArrayHelper2.clear(ArrayHelper2.boxing(this.suffix), suffix.length, 3 - suffix.length);
            }
        }

        setEnabled(true);
    }

    public void setPrefix(String prefix) {
        if (prefix == null) {
            ArrayHelper2.clear(ArrayHelper2.boxing(this.prefix), 0, 8);
        } else {
            byte[] data = TextEncodings.getAscii().getBytes(prefix);
            // For "ABC" three bytes are copied and the remaining five positions are cleared, while
            // a ten-byte key keeps only its first eight bytes.
            int length = MathHelper.min(data.length, 8);
            ArrayHelper2.copy(data, 0, this.prefix, 0, length);
            if (data.length < 8) {
                ArrayHelper2.clear(ArrayHelper2.boxing(this.prefix), data.length, 8 - data.length);
            }
        }

        setEnabled(true);
    }

    public void setPayload(byte[] payload) {
        // Compares references, not contents: passing the same array again leaves the enabled flag
        // alone, while an equal copy still sets it.
        if (this.payload != payload) {
            this.payload = payload;
            setEnabled(true);
        }
    }

    @Override
    public void writeTo(SeekableStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // extension introducer, extension label, block size
        stream.writeByte((byte) 0x21);
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0x0B);
        // Both arrays are written at their fixed lengths, 8 and 3 bytes, which add up to the block
        // size 0x0B = 11 written just above.
        stream.write(prefix, 0, prefix.length);
        stream.write(suffix, 0, suffix.length);
        GifStreams.writeSubBlocks(payload, stream);
    }
}

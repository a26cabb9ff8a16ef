/*
 * Encodes bytes as Base64 characters as a stream. With a line length of 76 it breaks lines with
 * CRLF after every 19 four-character groups. The state carried between transform calls covers
 * input bytes short of a 3-byte group, encoded characters that did not fit in the output, the
 * group count of the current line and a flag for an owed line break. Each call drains that state
 * first, then encodes whole groups in bulk, then handles a trailing partial group, reporting
 * consumed input, written output and completion through status.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

class Base64EncoderTransform extends TransformBase implements Cloneable {
    /**
     * Up to 24 input bits, filled one byte at a time for partial groups and overwritten for each
     * bulk group.
     */
    private long bits;
    /**
     * Input bytes held in bits, 0 to 3; encodePending leaves it at -1, which the later checks read
     * as empty.
     */
    private int bitCount;
    /**
     * Groups per line: 19 for length 76 and 0 for no line breaks.
     */
    private int lineGroups;
    private int groupsWritten;
    /**
     * Set while a CRLF is owed for lack of room; this is separate from the transform parameter of
     * the same name.
     */
    private boolean finished;
    /**
     * One encoded group of four characters waiting to be copied out, read from pendingIndex while
     * pendingCount is above zero.
     */
    private byte[] pending = new byte[4];
    private int pendingIndex;
    private int pendingCount;
    
    public Base64EncoderTransform() {
        this(76);
        
    }
    
    public Base64EncoderTransform(int lineLength) {
        this.setLineLength(lineLength);
        
    }
    
    /**
     * Only 0 and 76 are accepted; any other length throws ArgumentOutOfRangeException.
     */
    public final void setLineLength(int value) {
        if ((value != 0) && (value != 76)) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        }
        
        this.lineGroups = (value / 4);
    }
    
    @Override
    final TransformBase copy() {
        final Base64EncoderTransform clone = (Base64EncoderTransform)this.cloneTransform();
        // pending gets its own deep copy, so the two encoders do not write into one shared buffer.
        clone.pending = TypeConverter.cast(Array.wrap(this.pending).deepClone(), byte[].class);
        clone.bits = this.bits;
        clone.bitCount = this.bitCount;
        clone.pendingIndex = this.pendingIndex;
        clone.pendingCount = this.pendingCount;
        return clone;
        
    }
    
    @Override
    final void transform(byte[] inputBuffer, int inputOffset, int inputCount, byte[] outputBuffer, int outputOffset,
            int outputCount, boolean finished, Options status) {
        TransformBase.checkArguments(inputBuffer, inputOffset, inputCount, outputBuffer, outputOffset, outputCount);
        status.setOffset(inputOffset);
        status.setLimit(outputOffset);
        // Characters left from a group that did not fit go out first; if some still do not fit,
        // the call reports no input consumed and only the copied bytes written.
        if (0 < this.pendingCount) {
            int copied = MathHelper.min(this.pendingCount, outputCount);
            for (int i = 0; i < copied; i++) {
                outputBuffer[outputOffset++] = this.pending[this.pendingIndex++];
            }
            
            outputCount -= copied;
            this.pendingCount -= copied;
            if (this.pendingCount > 0) {
                status.setOffset(0);
                status.setLimit(copied);
                status.setEnabled(false);
                return;
            }
            
            // The flushed characters completed a group, so it counts toward the line.
            groupsWritten += 1;
        }
        else if (0 < this.bitCount) {
            while ((this.bitCount < 3) && (inputCount > 0)) {
                this.bits = ((this.bits << 8) | (long)(((inputBuffer[inputOffset++])) & 0xFF));
                this.bitCount += 1;
                inputCount -= 1;
            }
            
            // Still short of three bytes with more input to come, so the bytes stay in bits and
            // the call reports the input taken and nothing written.
            if ((this.bitCount < 3) && !finished) {
                status.setOffset(inputOffset - status.getOffset());
                status.setLimit(0);
                status.setEnabled(false);
                return;
            }
            
            // When input has ended a short group is padded with '='; for example, two held bytes
            // give three characters and one '='.
            this.encodePending();
            this.pendingIndex = 0;
            while ((outputCount > 0) && (0 < this.pendingCount)) {
                outputBuffer[outputOffset++] = this.pending[this.pendingIndex++];
                this.pendingCount -= 1;
                outputCount -= 1;
            }
            
            if (0 < this.pendingCount) {
                status.setOffset(inputOffset - status.getOffset());
                status.setLimit(outputOffset - status.getLimit());
                status.setEnabled(false);
                return;
            }
            
            groupsWritten += 1;
        }
        
        // An owed line break, or one due because the line is full, is written before more groups;
        // without room the call stops here.
        if (this.finished || ((0 < this.lineGroups) && (groupsWritten >= this.lineGroups))) {
            final int[] outputOffsetPtr = {outputOffset};
            final int[] outputCountPtr = {outputCount};
            boolean ok = this.writeLineBreak(outputBuffer, outputOffsetPtr, outputCountPtr);
            outputOffset = outputOffsetPtr[0];
            outputCount = outputCountPtr[0];
            if (!ok) {
                status.setOffset(inputOffset - status.getOffset());
                status.setLimit(outputOffset - status.getLimit());
                status.setEnabled(false);
                return;
            }
        }
        
        while (true) {
            // Bulk groups are limited by whole input triples, free 4-byte output slots and room
            // left on the line. Example: 10 input bytes, 20 output bytes and 17 of 19 groups
            // written give min(3, 5) = 3, then min(3, 2) = 2.
            int groups = MathHelper.min((inputCount / 3), (outputCount / 4));
            if (0 < this.lineGroups) {
                groups = MathHelper.min(groups, (this.lineGroups - groupsWritten));
            }
            
            // No whole group fits, so a tail of up to three input bytes is handled and the call
            // ends.
            if (groups < 1) {
                if ((outputCount > 0) && (inputCount > 0)) {
                    this.bits = 0;
                    this.bitCount = 0;
                    // The tail bytes start a new group in bits; fewer than three without finished
                    // stay there for the next call.
                    while ((this.bitCount < 3) && (inputCount > 0)) {
                        this.bits = ((this.bits << 8) | (long)(((inputBuffer[inputOffset++])) & 0xFF));
                        this.bitCount += 1;
                        inputCount -= 1;
                    }
                    
                    // Encodes the group when it is complete or input has ended; characters that do
                    // not fit stay in pending.
                    if ((this.bitCount == 3) || finished) {
                        this.encodePending();
                        this.pendingIndex = 0;
                        while ((outputCount > 0) && (0 < this.pendingCount)) {
                            outputBuffer[outputOffset++] = this.pending[this.pendingIndex++];
                            this.pendingCount -= 1;
                            outputCount -= 1;
                        }
                    }
                }
                
                // At end of input a final CRLF closes a line that has groups on it, or the output
                // when line breaking is off.
                if (finished && ((groupsWritten > 0) || (0 == this.lineGroups))) {
                    final int[] outputOffsetPtr = {outputOffset};
                    final int[] outputCountPtr = {outputCount};
                    this.writeLineBreak(outputBuffer, outputOffsetPtr, outputCountPtr);
                    outputOffset = outputOffsetPtr[0];
                    outputCount = outputCountPtr[0];
                }
                
                status.setLimit(outputOffset - status.getLimit());
                status.setOffset(inputOffset - status.getOffset());
                // Complete when all input is consumed, no characters or bytes are held and no line
                // break is owed.
                status.setEnabled(((inputCount == 0) && (0 == this.pendingCount) && (this.bitCount <= 0) && !this.finished));
                return;
            }
            
            // Each group packs three bytes big-endian into 24 bits and emits four characters from
            // 6-bit slices; bits>>18 needs no mask because bits holds only 24 bits here.
            for (int i = 0; i < groups; i++) {
                this.bits = (long)((((inputBuffer[inputOffset++])) & 0xFF)) << 16;
                this.bits |= ((((inputBuffer[inputOffset++])) & 0xFF) << 8);
                this.bits |= (((inputBuffer[inputOffset++])) & 0xFF);
                outputBuffer[outputOffset++] = TransformBase.Base64Tables.encodeTable[(int)(this.bits >> 18)];
                outputBuffer[outputOffset++] = TransformBase.Base64Tables.encodeTable[(int)(((this.bits >> 12)) & 0x3f)];
                outputBuffer[outputOffset++] = TransformBase.Base64Tables.encodeTable[(int)(((this.bits >> 6)) & 0x3f)];
                outputBuffer[outputOffset++] = TransformBase.Base64Tables.encodeTable[(int)((this.bits) & 0x3f)];
            }
            
            inputCount -= (groups * 3);
            outputCount -= (groups * 4);
            // After a full line, CRLF is written and the count restarts; with fewer than two free
            // bytes the break is marked owed and written at the start of the next call.
            if (0 < this.lineGroups) {
                groupsWritten += groups;
                if (groupsWritten >= this.lineGroups) {
                    if (outputCount > 1) {
                        outputBuffer[outputOffset++] = (byte)'\r';
                        outputBuffer[outputOffset++] = (byte)'\n';
                        outputCount -= 2;
                        groupsWritten = 0;
                    }
                    else {
                        // no room for the line break; write it on the next call
                        this.finished = true;
                        status.setOffset(inputOffset - status.getOffset());
                        status.setLimit(outputOffset - status.getLimit());
                        status.setEnabled(false);
                        return;
                    }
                }
            }
        }
        
    }
    
    /**
     * Clears the pending characters, the held input bytes and the line's group count.
     */
    @Override
    final void reset() {
        this.pendingCount = 0;
        this.pendingIndex = 0;
        this.groupsWritten = 0;
        this.bitCount = 0;
        this.bits = 0;
        
    }
    
    /**
     * Turns the held bytes into one padded group in pending. Fewer than three bytes are shifted
     * left to fill 24 bits, bitCount+1 characters come from shifts 18, 12, 6 and 0, and the rest
     * are '='. Example: one byte is shifted by 16 and gives two characters and two '='.
     */
    private void encodePending() {
        if (this.bitCount < 3) {
            this.bits <<= (8 * (3 - this.bitCount));
        }
        
        this.pendingCount = 0;
        // Counts bitCount down to -1, which marks the held bytes as used up for the callers.
        while (this.bitCount >= 0) {
            this.pending[this.pendingCount] = TransformBase.Base64Tables.encodeTable[(int)(((this.bits >> (6 * (3 - this.pendingCount))))
                    & 0x3f)];
            this.bitCount -= 1;
            this.pendingCount += 1;
        }
        
        while (this.pendingCount < 4) {
            this.pending[this.pendingCount++] = (byte)'=';
        }
        
    }
    
    /**
     * Writes CRLF through one-element arrays used as in/out offset and count. With fewer than two
     * free bytes it writes nothing, sets the owed flag and returns false; on success it clears the
     * flag and starts a new line.
     */
    private boolean writeLineBreak(byte[] outputBuffer, final int[] outputOffset, final int[] outputCount) {
        if (outputCount[0] > 1) {
            outputBuffer[outputOffset[0]++] = (byte)'\r';
            outputBuffer[outputOffset[0]++] = (byte)'\n';
            this.groupsWritten = 0;
            outputCount[0] -= 2;
            this.finished = false;
        }
        else {
            this.finished = true;
            return false;
        }
        
        return true;
        
    }
    
    /**
     * Turns the checked CloneNotSupportedException into an unchecked IllegalStateException for
     * copy.
     */
    protected Object cloneTransform() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        
    }

}

/*
 * Decodes Base64 characters into bytes as a stream, carrying a partial 4-character group and any
 * decoded bytes that did not fit in the output across calls to transform. Each call first flushes
 * the owed bytes, then gathers characters into 24-bit groups and writes up to three bytes per
 * group. It reports through status how much input was consumed, how much output was written and
 * whether nothing is left. reset clears the carried state, and copy clones it so two decoders
 * continue independently.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.MathHelper;

class Base64DecoderTransform extends TransformBase implements Cloneable {
    /**
     * Gains 6 bits per accepted character; after a full group the low 24 bits hold the three
     * decoded bytes, most significant first.
     */
    private long bits;
    /**
     * Index, 0 to 2, of the next byte of the current group to emit while flushing pendingBytes.
     */
    private int bitCount;
    /**
     * Decoded bytes of the last group still owed to the output because it had no room.
     */
    private int pendingBytes;
    /**
     * Characters gathered into the current group, '=' included, from 0 to 4.
     */
    private int groupLength;
    
    /**
     * All fields are primitives, so the clone carries the whole decoder state.
     */
    @Override
    final TransformBase copy() {
        return (TransformBase)this.cloneTransform();
        
    }
    
    @Override
    final void transform(byte[] inputBuffer, int inputOffset, int inputCount, byte[] outputBuffer, int outputOffset,
            int outputCount, boolean finished, Options status) {
        TransformBase.checkArguments(inputBuffer, inputOffset, inputCount, outputBuffer, outputOffset, outputCount);
        status.setOffset(inputOffset);
        status.setLimit(outputOffset);
        int maxOffset = (inputOffset + inputCount);
        if (this.pendingBytes != 0) {
            // flush bytes of the last group that did not fit into the previous output
            int copied = MathHelper.min(outputCount, this.pendingBytes);
            for (int i = 0; i < copied; i++) {
                // bitCount 0, 1 and 2 select shifts 16, 8 and 0, that is the high, middle and low
                // byte of the group.
                outputBuffer[outputOffset++] = (byte)((byte)(this.bits >> ((2 - this.bitCount) * 8)));
                this.bitCount += 1;
            }
            
            outputCount -= copied;
            this.pendingBytes -= copied;
            // Output is still too small, so the call reports no input consumed, only the copied
            // bytes written, and not done.
            if (this.pendingBytes > 0) {
                status.setOffset(0);
                status.setLimit(copied);
                status.setEnabled(false);
                return;
            }
        }
        
        // Counts '=' padding characters seen in the group being built during this call.
        int markers = 0;
        while ((inputOffset < maxOffset) || finished) {
            while ((inputOffset < maxOffset) && (this.groupLength < 4)) {
                byte value = inputBuffer[inputOffset];
                // A byte other than '=' is kept only if it lies inside the table and maps to a
                // value below 64; any other byte is skipped without ending the group.
                if ((value != (byte)'=') && (((value) & 0xFF) < TransformBase.Base64Tables.decodeTable.length)) {
                    byte b = TransformBase.Base64Tables.decodeTable[(value) & 0xFF];
                    if (((b) & 0xFF) < 64) {
                        this.bits = ((this.bits << 6) | (long)(b) & 0xFF);
                        this.groupLength += 1;
                    }
                }
                else if (((value) & 0xFF) == ((byte)'=')) {
                    this.bits = (this.bits << 6);
                    this.groupLength += 1;
                    markers += 1;
                }
                
                inputOffset += 1;
            }
            
            // A full group is written directly only when at least three output bytes are free.
            // Example: a group ending in one '=' gives markers 1, so bits>>16 and bits>>8 are
            // written and the low byte, made of padding zeros, is not.
            if ((this.groupLength == 4) && (outputCount > 2)) {
                outputBuffer[outputOffset] = (byte)((byte)(this.bits >> 16));
                outputCount -= 1;
                outputOffset += 1;
                if (markers < 2) {
                    outputBuffer[outputOffset] = (byte)((byte)(this.bits >> 8));
                    outputCount -= 1;
                    outputOffset += 1;
                }
                
                if (markers < 1) {
                    outputBuffer[outputOffset] = (byte)((byte)this.bits);
                    outputCount -= 1;
                    outputOffset += 1;
                }
                
                markers = 0;
                this.groupLength = 0;
            }
            else {
                // Reached when a full group lacks room or when input ended on a partial group; in
                // either case the loop stops after this branch.
                if ((this.groupLength == 4) || finished) {
                    if (finished && (this.groupLength < 4)) {
                        // Left-aligns a short group to 24 bits. Example: 2 characters give 12
                        // bits, shifted by 12 so the first byte is bits>>16.
                        this.bits <<= ((4 - this.groupLength) * 6);
                    }
                    
                    // n characters carry n-1 whole bytes: 4 gives 3 in the no-room case, 3 gives
                    // 2, 2 gives 1, and 1 or 0 give none.
                    this.pendingBytes = ((this.groupLength > 0) ? (this.groupLength - 1) : 0);
                    this.bitCount = 0;
                    while ((this.pendingBytes > 0) && (outputCount > 0)) {
                        outputBuffer[outputOffset++] = (byte)((byte)(this.bits >> ((2 - this.bitCount) * 8)));
                        this.bitCount += 1;
                        outputCount -= 1;
                        this.pendingBytes -= 1;
                    }
                    
                    this.groupLength = 0;
                }
                
                break;
            }
        }
        
        // Turns the saved start positions into counts of output bytes written and input bytes
        // consumed by this call.
        status.setLimit(outputOffset - status.getLimit());
        status.setOffset(inputOffset - status.getOffset());
        // The decoder is done only when all input is consumed and neither owed bytes nor a partial
        // group remain.
        status.setEnabled(((inputOffset == maxOffset) && (this.pendingBytes == 0) && (this.groupLength == 0)));
        
    }
    
    /**
     * Drops any partial group and owed bytes, so the next transform starts a fresh stream.
     */
    @Override
    final void reset() {
        this.pendingBytes = 0;
        this.bitCount = 0;
        this.bits = 0;
        this.groupLength = 0;
        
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

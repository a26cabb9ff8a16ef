package com.belvovio.editor.internal.c.a.pd.internal.gif;

import com.belvovio.editor.internal.c.a.pd.internal.imageio.AbstractImageSaver;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * The GIF graphic control extension (label 0xF9) that precedes a frame: packed flags (bit 0 transparent colour,
 * bit 1 user input, bits 2 to 4 disposal method), the delay in hundredths of a second and the transparent index.
 */
public class GraphicControlBlock extends AbstractImageSaver {

    /**
     * The extension label.
     */
    public static final byte EXTENSION_LABEL = (byte) 0xF9;

    private byte packedFlags;

    private int delay;

    private byte transparentIndex;

    public GraphicControlBlock() {
    }

    public GraphicControlBlock(byte packedFlags, int delay, byte transparentIndex) {
        this.packedFlags = packedFlags;
        this.delay = delay;
        this.transparentIndex = transparentIndex;
    }

    public byte getPackedFlags() {
        return packedFlags;
    }

    public void setPackedFlags(byte value) {
        packedFlags = value;
    }

    /**
     * The delay in hundredths of a second.
     */
    public int getDelay() {
        return delay;
    }

    public void setDelay(int value) {
        delay = value;
    }

    public byte getTransparentIndex() {
        return transparentIndex;
    }

    public void setTransparentIndex(byte value) {
        transparentIndex = value;
    }

    /**
     * The GIF disposal method as stored (bits 2 to 4 of the flags).
     */
    public int getDisposal() {
        return (packedFlags & 0x1C) >> 2;
    }

    public boolean isTransparentFlag() {
        return (packedFlags & 0x01) != 0;
    }

    public void setTransparentFlag(boolean value) {
        packedFlags = (byte) (value ? (packedFlags | 0x01) : (packedFlags & 0xFE));
    }

    /**
     * Packs the flags: bit 0 the transparent colour, bit 1 user input, bits 2 to 4 the disposal method.
     */
    public static byte packFlags(boolean transparentFlag, boolean userInput, int disposal) {
        int flags = (disposal & 0x07) << 2;
        if (userInput) {
            flags |= 0x02;
        }
        if (transparentFlag) {
            flags |= 0x01;
        }
        return (byte) flags;
    }

    /**
     * Writes introducer 0x21, label 0xF9, block size 4, flags, the 16-bit little-endian delay, the transparent
     * index and the 0 terminator.
     */
    @Override
    public void saveTo(Stream2 stream) {
        stream.writeByte(MARKER);
        stream.writeByte(EXTENSION_LABEL);
        stream.writeByte((byte) 4);
        stream.writeByte(packedFlags);
        stream.writeByte((byte) delay);
        stream.writeByte((byte) (delay >> 8));
        stream.writeByte(transparentIndex);
        stream.writeByte((byte) 0);
    }
}

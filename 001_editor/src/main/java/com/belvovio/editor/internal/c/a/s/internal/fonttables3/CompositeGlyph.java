/*
 * Parses a compound glyph made of a chain of component records. The constructor runs load, which
 * walks the chain from byte 10, keeps each record's start in componentOffsets and measures an
 * optional instruction block. The getters then re-read each field from data at those starts, so
 * their index runs from 0 to getComponentCount() - 1.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CompositeGlyph extends Glyph2 {
    private final List<Integer> componentOffsets = new List<Integer>();
    private int instructionsOffset;
    private int instructionLength;

    public CompositeGlyph(com.belvovio.editor.internal.c.a.s.internal.fontio.ReadableData glyphData, int length, int buffer) {
        super(glyphData, length, buffer, 1);
        load();
    }

    @Override
    protected void load() {
        if (this.finished) {
            return;
        }

        if (this.finished) {
            return;
        }

        int offset = 10;
        // Seeded with bit 0x20 so that at least one record is read.
        int flags = 32;

        // Walks the component records while flag 0x20 says another one follows.
        while ((flags & 32) == 32) {
            componentOffsets.addItem(offset);
            flags = data.readUnsignedShort(offset);
            offset += 4;

            // Bit 1 makes both arguments 16-bit (4 bytes) instead of one byte each (2 bytes).
            if ((flags & 1) == 1) {
                offset += 4;
            } else {
                offset += 2;
            }

            // Only the first of scale bits 8, 64 and 128 counts, adding 2, 4 or 8 bytes; flags
            // 0x29 at offset 10 give 4 + 4 + 2, so the next record starts at 20.
            if ((flags & 8) == 8) {
                offset += 2;
            } else if ((flags & 64) == 64) {
                offset += 4;
            } else if ((flags & 128) == 128) {
                offset += 8;
            }
        }

        int size = offset;

        // The last record's flags decide whether an instruction length word follows the chain.
        if ((flags & 256) == 256) {
            instructionLength = data.readUnsignedShort(offset);
            offset += 2;
            instructionsOffset = offset;
            // A chain ending at 30 with length 12 puts the instructions at 32 and the size at 44.
            size = offset + (1 * instructionLength);
        }

        setPadding(getTotalLength() - size);
    }

    public final int getFlags(int index) {
        return data.readUnsignedShort(componentOffsets.get_Item(index));
    }

    public final int getComponentCount() {
        return componentOffsets.size();
    }

    public final int getGlyphIndex(int index) {
        return data.readUnsignedShort(2 + componentOffsets.get_Item(index));
    }

    /**
     * Returns an unsigned 16-bit value when bit 1 is set, else a signed byte, read right after the
     * glyph index.
     */
    public final int getArg1(int index) {
        int offset = 4 + componentOffsets.get_Item(index);

        if ((getFlags(index) & 1) == 1) {
            return data.readUnsignedShort(offset);
        }

        return data.readSignedByte(offset);
    }

    public final int getArg2(int index) {
        int offset = 4 + componentOffsets.get_Item(index);

        if ((getFlags(index) & 1) == 1) {
            return data.readUnsignedShort(offset + 2);
        }

        return data.readSignedByte(offset + 1);
    }

    public final int getScaleSize(int index) {
        int flags = getFlags(index);

        if ((flags & 8) == 8) {
            return 2;
        } else if ((flags & 64) == 64) {
            return 4;
        } else if ((flags & 128) == 128) {
            return 8;
        }

        return 0;
    }

    /**
     * Copies the scale bytes that follow the arguments; a record without a scale yields an empty
     * array.
     */
    public final byte[] getScaleBytes(int index) {
        int flags = getFlags(index);
        int offset = componentOffsets.get_Item(index) + 4;
        if ((flags & 1) == 1) {
            offset += 4;
        } else {
            offset += 2;
        }

        int size = getScaleSize(index);
        byte[] bytes = new byte[size];

        data.readBytes(offset, bytes, 0, size);
        return bytes;
    }

    @Override
    public int getDataLength() {
        return instructionLength;
    }

    @Override
    public com.belvovio.editor.internal.c.a.s.internal.fontio.ReadableData getGlyphData() {
        return (com.belvovio.editor.internal.c.a.s.internal.fontio.ReadableData) data.slice(instructionsOffset, getDataLength());
    }

}

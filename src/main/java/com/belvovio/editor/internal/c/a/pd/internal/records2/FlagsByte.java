/*
 * Reads and writes a two-byte field whose second byte packs a 6-bit value and two flags in bits 6
 * and 7.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FlagsByte extends BaseXmlWriter {
    private byte lowBits;
    private boolean bitSix;
    private boolean bitSeven;

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // The first byte is skipped on read and written back as zero.
        reader.readByte();
        byte value = reader.readByte();
        // Mask 63 keeps bits 0 to 5, so 0xC5 gives lowBits 5 with both flags set.
        this.lowBits = (byte) ((value & 0xFF) & 63);
        int sixth = ((value & 0xFF) >> 6) & 1;
        this.bitSix = (sixth == 1);
        int seventh = ((value & 0xFF) >> 7) & 1;
        this.bitSeven = (seventh == 1);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.write((byte) 0); // pad
        writer.write((byte) ((this.lowBits & 0xFF) | (bitSix ? 0x40 : 0x00) | (bitSeven ? 0x80 : 0x00)));
    }
}

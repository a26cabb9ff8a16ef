/*
 * Holds a rendering-options record whose data lives entirely in the inherited flags word. Bit 0 is
 * the anti-alias switch and bits 1–7 hold the smoothing mode, so the payload size is 0. Equality
 * is not overridden here.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SmoothingMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SetRenderingOptionsRecord extends EmfPlusStateRecord {

    public SetRenderingOptionsRecord() {
        setType((short) 16414);
    }

    public SetRenderingOptionsRecord(EmfPlusRecord2 header) {
        super(header);
    }

    public final byte getSmoothingMode() {
        // Masks bits 1–7 and shifts right by one. For example, flags 0x0B give 0x0A >> 1 = 5.
        return (byte) ((getFlags() & 0xFE) >> 1);
    }

    public final void setSmoothingMode(byte value) {
        // Clears bits 1–7 first so old mode bits don't merge with the new ones; bit 0 and the high
        // byte stay as they were.
        setFlags((short) (getFlags() & ~0xFE));
        // Keeps 7 bits so the mode fits in bits 1–7 after the shift. For example, 5 becomes 0x0A,
        // which is then OR-ed into the flags.
        byte b = (byte) (value & 127);
        setFlags((short) (getFlags() | (byte) (b << 1) & 255));
    }

    public final boolean isAntiAliased() {
        return isFlagSet(0);
    }

    public final void setAntiAliased(boolean value) {
        setFlag(0, value);
    }

    @Override
    public String toString() {
        return StringHelper.format(
                "{0}, SmoothingMode: {1}, AntiAliasing: {2}",
                super.toString(),
                EnumFormatter.format(SmoothingMode.class, getSmoothingMode()),
                isAntiAliased());
    }

    @Override
    public int getPayloadSize() {
        return 0;
    }
}

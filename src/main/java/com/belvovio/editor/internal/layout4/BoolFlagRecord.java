package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * A boolean flag that is written as a 16-bit value of 0 (false) or 1 (true).
 */
final class BoolFlagRecord implements ThrowingHandler {
    boolean enabled;

    /**
     * Defaults to false.
     */
    BoolFlagRecord() {
    }

    BoolFlagRecord(BinaryReader2 reader) throws Exception {
        // Any nonzero stored value reads as true.
        this.enabled = reader.readInt() != 0;
    }

    @Override
    public final void handle(BinaryWriter o) throws Exception {
        // Always writes exactly 1 or 0.
        o.writeShort((short) (this.enabled ? 1 : 0));
    }
}

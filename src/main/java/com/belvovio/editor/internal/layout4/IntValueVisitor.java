/*
 * Holds one int and writes it through writeInt on each BinaryWriter passed to handle.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class IntValueVisitor implements ThrowingHandler {
    private int value;

    IntValueVisitor(int value) {
        this.value = value;
    }

    @Override
    public final void handle(BinaryWriter writer) throws Exception {
        writer.writeInt(this.value);
    }
}

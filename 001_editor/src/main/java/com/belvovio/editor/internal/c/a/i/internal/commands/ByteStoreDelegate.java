/*
 * Each character passed to invoke is narrowed to a byte and pushed onto the operand stack. The
 * owner's memory then executes the stored array object, so every call feeds one value to the same
 * key.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;

class ByteStoreDelegate extends TypedDelegate<Character> {

    final Calculator owner;
    final OperandStack stack;
    final ArrayObject key;

    ByteStoreDelegate(Calculator owner, OperandStack stack, ArrayObject key) {
        this.owner = owner;
        this.stack = stack;
        this.key = key;
    }

    @Override
    public void invoke(Character argument) {
        // The char-to-byte cast keeps only the low 8 bits: 'A' (65) stays 65, while a char of 321
        // also becomes 65, since 321 & 0xFF = 65.
        this.stack.push(Byte.valueOf((byte) argument.charValue()));
        owner.getMemory().execute(key);
    }
}

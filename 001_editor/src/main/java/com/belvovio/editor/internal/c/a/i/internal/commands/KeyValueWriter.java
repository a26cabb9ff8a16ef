/*
 * Callback run for each key/value pair. It writes the key's characters into a StringObject held in
 * a field, pushes a new StringObject over that text onto the operand stack, and runs the stored
 * procedure array through the owner's executor. The pair's value is never read.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

class KeyValueWriter extends TypedDelegate<KeyValuePair<String, Object>> {
    final StringObject writer;
    final OperandStack context;
    final ArrayObject target;
    final DictionaryOperators$1 owner;

    KeyValueWriter(DictionaryOperators$1 parent, StringObject stringObject, OperandStack calculatorContext, ArrayObject output) {
        super();
        this.owner = parent;
        this.writer = stringObject;
        this.context = calculatorContext;
        this.target = output;
    }

    /**
     * Pushes the key as a string object and runs the target procedure.
     */
    @Override
    public void invoke(KeyValuePair<String, Object> keyValuePair) {
        // Every key is written starting at offset 0, so the same writer is reused for each pair.
        // The pushed object spans only the current key's length.
        this.writer.write(keyValuePair.getKey(), 0, keyValuePair.getKey().length());
        this.context.push(new StringObject(this.writer, 0, keyValuePair.getKey().length()));
        this.owner.this$0.getExecutor().execute(this.target);
    }
}

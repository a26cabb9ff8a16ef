/*
 * Callback run for each string-keyed dictionary entry. It copies the key into the shared buffer
 * and pushes a PsString over that key's length onto the stack. It then has the owner's interpreter
 * execute resultOperand.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;

class StringOperandWriter extends TaskAction<DictionaryEntry2<String, Object>> {
    
    final OperatorOwner outer;
    
    final PsString buffer;
    
    final OperandStack stack;
    
    final PsArray resultOperand;

    StringOperandWriter(OperatorOwner outer, PsString buffer, OperandStack stack, PsArray resultOperand) {
        
        this.outer = outer;
        this.buffer = buffer;
        this.stack = stack;
        this.resultOperand = resultOperand;
    }

    @Override
    public void execute(DictionaryEntry2<String, Object> entry) {
        buffer.copyFromString(entry.getKey(), 0, entry.getKey().length());

        // The pushed PsString is built from buffer with offset 0 and the key's length, so for a
        // three-character key it spans three characters. The entry's value is never pushed.
        final PsString z = new PsString(buffer, 0, entry.getKey().length());
        stack.push(z);

        // Executing only after the push lets resultOperand's code find the key string on top of
        // the stack.
        outer.owner.getGraphicsState().execute(resultOperand);
    }
}

/*
 * Commands that move a dictionary between the operand stack and the current entry of the
 * interpreter's resource table, discard the top operand, or push a new empty DictionaryObject.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;

public class MemoryOperations extends CalculatorBase {

    public final Runnable storeToMemory() {
        return new Runnable() {
            @Override
            public void run() {
                // The popped operand is cast to DictionaryObject, so any other operand type throws
                // ClassCastException after it has already been removed from the stack.
                getMemory().getResourceTable().setCurrent((DictionaryObject) getStack().pop());
            }
        };
    }

    public final Runnable recallFromMemory() {
        return new Runnable() {
            @Override
            public void run() {
                getStack().push(getMemory().getResourceTable().getCurrent());
            }
        };
    }

    public final Runnable popOperand() {
        return new Runnable() {
            @Override
            public void run() {
                 getStack().pop();
            }
        };
    }

    public final Runnable pushEmpty() {
        return new Runnable() {
            @Override
            public void run() {
                getStack().push(new DictionaryObject());
            }
        };
    }
}

/*
 * Supplies stack actions that move dictionary objects between the reader's operands and the
 * dictionary stack held by the operand stack, or create and drop operands. Each factory method
 * returns a new Runnable, so nothing touches either stack until that Runnable is run.
 */
package com.belvovio.editor.internal.actions;

import com.belvovio.editor.internal.core.postscript.interpreter.internal.objects.DictionaryObject;

public class FontDirectoryOperators extends OperatorBase {

    public final Runnable writeFontDirectory() {
        return new Runnable() {
            public void run() {
                // The popped operand is cast straight to a dictionary, so any other type throws
                // ClassCastException after it has already been removed from the stack.
                getOperandStack().getDictionaries().push((DictionaryObject) getReader().pop());
            }
        };
    }

    public final Runnable readFontDirectory() {
        return new Runnable() {
            public void run() {
                getReader().push(getOperandStack().getDictionaries().pop());
            }
        };
    }

    public final Runnable discardTop() {
        return new Runnable() {
            public void run() {
                getReader().pop();
            }
        };
    }

    public final Runnable pushNewDirectory() {
        return new Runnable() {
            public void run() {
                getReader().push(new DictionaryObject());
            }
        };
    }
}

/*
 * Rewrites an instruction array in place, replacing each literal name that names an OperatorObject
 * in the system dictionary with that operator. Also provides operators that push constant values.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.NameObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.OperatorObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ResourceOperators extends CalculatorBase {
    /**
     * Peeks rather than pops, so the same array, now rewritten, stays on top of the stack; a
     * non-array on top throws ClassCastException.
     */
    public final Runnable processResourceArray() {
        return new Runnable() {
            public void run() {
                setContext((ArrayObject) getStack().peek());
            }
        };
    }

    public final Runnable pushVersionOne() {
        return new Runnable() {
            public void run() {
                getStack().push(new StringObject("1"));
            }
        };
    }

    public final Runnable pushInterpreterName() {
        return new Runnable() {
            public void run() {
                // Pushes a fixed identifying string as a StringObject.
                getStack().push(new StringObject("Aspose Imaging PostScript Interpreter"));
            }
        };
    }

    public final Runnable pushNullOperand() {
        return new Runnable() {
            public void run() {
                // Pushes a Java null as the operand value.
                getStack().push((Object) null);
            }
        };
    }


    private void setContext(ArrayObject instructions) {
        int count = instructions.size();
        for (int i = 0; i < count; ++i) {
            processEntry(instructions, i);
        }
    }

    /**
     * The one-element array carries the operator out of resolveResource; entries that do not
     * resolve are left as they were.
     */
    private void processEntry(ArrayObject instructions, int pos) {
        OperatorObject[] op = new OperatorObject[]{null};
        if (resolveResource(instructions.get(pos), op)) {
            instructions.set(pos, op[0]);
        }
    }

    /**
     * Only literal NameObjects are looked up; any other entry reports false.
     */
    private boolean resolveResource(Object psObject, OperatorObject[] op) {
        op[0] = null;
        NameObject symb = TypeHelper.tryCast(psObject, NameObject.class);
        return symb != null && symb.isLiteral() && lookupResource(symb.getName(), op);
    }

    private boolean lookupResource(String opName, OperatorObject[] op) {
        DictionaryObject[] dict = new DictionaryObject[]{null};
        // A name counts only when the dictionary that tryFindDictionary returns for it is the
        // system dictionary and the value stored there is an OperatorObject. A name found in
        // another dictionary, or bound to a non-operator, is not replaced.
        boolean isSystem = (getRegisters().tryFindDictionary(opName, dict))
                && getRegisters().getSystemDict().equals(dict[0]);
        DictionaryObject dictObject = dict[0];
        if (isSystem) {
            op[0] = TypeHelper.tryCast(dictObject.get(opName), OperatorObject.class);
            if (op[0] != null) {
                return true;
            }
        }
        op[0] = null;
        return false;
    }
}

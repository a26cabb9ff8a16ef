/*
 * Acts as the operand evaluator for a script value that wraps a node list. evaluateOperand first
 * tries the argument as an integer; if that fails, it looks the argument up as a property on
 * thisValue. A found item is wrapped by newValue with its runtime type, and a missing one yields
 * the undefined value. getType reports the type info computed once for this class.
 */
package com.belvovio.editor.internal.c.a.s.internal.scripttypes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.AbstractNodeList;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.script.IOperandEvaluator;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

// Resolves numeric operands to items of a wrapped node list; other operands are looked up as properties.

public class ElementEvaluator extends ScriptBridge implements IOperandEvaluator {
    /**
     * Type descriptor computed once per class and returned unchanged by getType.
     */
    private static final RuntimeType logger = TypeHelper.getTypeInfo(ElementEvaluator.class);

    @Override
    public final ScriptValue evaluateOperand(ScriptValue thisValue, ScriptValue argument) {
        int number;
        try {
            // toInt signals a non-numeric argument by throwing a RuntimeException, so the catch
            // block is the path for named members.
            number = argument.toInt();
        } catch (RuntimeException e1) {
            // Not a number
            return thisValue.getProperty(argument);
        }

        // thisValue must wrap an AbstractNodeList, or this cast throws. What an out-of-range
        // number does is up to item; a null result is mapped to undefined below.
        ValueNode2 item = ((AbstractNodeList) thisValue.getObject()).item(number);
        if (item == null) {
            return getUndefined();
        }

        return newValue(item, ObjectHelper.getType(item));
    }

    @Override
    public final void applyOperands(ScriptValue thisValue, ScriptValue argument, ScriptValue value) {
    }

    @Override
    public RuntimeType getType() {
        return logger;
    }

    @Override
    public void execute() {
    }
}

/*
 * Executes one operand for the interpreter: names are looked up in the context's object tree,
 * operators and runnable arrays and strings go to their executors, and anything else is pushed
 * onto the operand stack. executeName and executeExecutable fall back to executeOther, the only
 * method that pushes.
 */
package com.belvovio.editor.internal.vendor.ported.engine.internal.execution;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.context.ExecutionContext;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.NameObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.OperatorObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsValue;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Executor of operand objects.
 */
public class OperandExecutor {
    private final ExecutionContext _context;

    public OperandExecutor(ExecutionContext context)
    {
        if (context == null)
        {
            throw new ArgumentNullException("context");
        }

        _context = context;
    }

    /**
     * Executes specified operand object.
     * @param operand Operand to execute.
     * @param immediate Forces execution of literal arrays that are marked as executable.
     */
    public final void execute(Object operand, boolean immediate)
    {
        if (operand == null)
        {
            throw new ArgumentNullException("operand");
        }

        // Names are checked first so they are resolved rather than run or pushed as plain objects.
        if (TypeHelper.isInstance(operand, NameObject.class))
        {
            executeName((NameObject) operand);
        }
        else if (!executeExecutable(operand, immediate))
        {
            executeOther(operand);
        }
    }

    private void executeName(NameObject name)
    {
        // Only literal or immediate names are looked up; other names are pushed as copies.
        if (name.isLiteral() || name.isImmediate())
        {
            Object[] tempRef_operandObject = {null};
            boolean tempVar = !_context.getObjectTree().tryGet(name.getName(), tempRef_operandObject);
            Object operandObject = tempRef_operandObject[0];
            // A name missing from the tree throws with the name in the message instead of pushing
            // anything.
            if (tempVar)
            {
                throw new ApplicationException(StringHelper.format("Unknown name '{0}'", new Object[]{name.getName()}));
            }

            // An immediate name or a null value goes to executeOther without being run; otherwise
            // the value runs with immediate true, so a procedure array built by parseBraces runs
            // here.
            if (operandObject == null || name.isImmediate())
            {
                executeOther(operandObject);
            }
            else if (!executeExecutable(operandObject, true))
            {
                executeOther(operandObject);
            }

            return;
        }

        executeOther(name);
    }

    /**
     * Returns true only if it ran the operand. Example: an array with literal and executable both
     * true runs when immediate is true, but returns false and is pushed when immediate is false;
     * non-literal arrays and strings return false.
     */
    private boolean executeExecutable(Object operand, boolean immediate)
    {
        if (TypeHelper.isInstance(operand, OperatorObject.class))
        {
            TypeHelper.<OperatorObject>castTo(operand, OperatorObject.class).execute();
            return true;
        }

        if (TypeHelper.isInstance(operand, ArrayObject.class))
        {
            ArrayObject array = TypeHelper.<ArrayObject>castTo(operand, ArrayObject.class);
            if (array.isLiteral() && (immediate || !array.isExecutable()))
            {
                _context.getInterpreter().executeArray(array);
                return true;
            }
        }
        else if (TypeHelper.isInstance(operand, StringObject.class))
        {
            StringObject stringOperand = TypeHelper.<StringObject>castTo(operand, StringObject.class);
            if (stringOperand.isLiteral())
            {
                _context.getInterpreter().executeString(stringOperand);
                return true;
            }
        }

        return false;
    }

    private void executeOther(Object operand)
    {
        // Strings and names are pushed as results of copy(), and a StringObject copy shares the
        // same bytes. Other values, including operators whose copy() throws, are pushed unchanged.
        if (TypeHelper.isInstance(operand, StringObject.class) || TypeHelper.isInstance(operand, NameObject.class))
        {
            _context.getOperandStack().push(TypeHelper.<PsValue>castTo(operand, PsValue.class).copy());
        }
        else
        {
            _context.getOperandStack().push(operand);
        }
    }
}

/*
 * Builds runnables that the PostScript interpreter runs as operator actions on the operand stack
 * from OperatorBase. Three of them push a fixed value: the string "1", a fixed interpreter name
 * string, or null. The sanitize action leaves the array on top of the stack and rewrites its
 * entries in place. Each applicable PsName that is found in the text state's system dictionary,
 * and that maps there to a PsOperator, is replaced by that operator. Every other entry is kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;

public class ImageResourceOperatorActions extends OperatorBase
{
    public final Runnable createSanitizeAction()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                // Peeks rather than pops, so the array stays on the stack after its entries are
                // rewritten. A top value that is not a PsArray fails the cast.
                sanitizeAll((PsArray) getOperandStack().peek());
            }
        };
    }

    public final Runnable createPushOneAction()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                getOperandStack().push(new PsString("1"));
            }
        };
    }

    public final Runnable createPushInterpreterNameAction()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                getOperandStack().push(new PsString("Aspose Imaging PostScript Interpreter"));
            }
        };
    }

    public final Runnable createPushNullAction()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                getOperandStack().push((Object) null);
            }
        };
    }

    private void sanitizeAll(PsArray data)
    {
        for (int i = 0; i < data.size(); i++)
        {
            sanitizeAt(data, i);
        }
    }

    private void sanitizeAt(PsArray data, int index)
    {
        // One-element array used as an out parameter for sanitizeEntry.
        PsOperator[] sanitized = {null};

        if (sanitizeEntry(data.getItem(index), sanitized))
        {
            // Writes back only on a successful lookup, so entries that do not resolve keep their
            // original value.
            data.setItem(index, sanitized[0]);
        }
    }

    // Replaces an executable name by the operator it is bound to
    private boolean sanitizeEntry(Object operand, PsOperator[] result)
    {
        result[0] = null;

        PsName name = TypeHelper.safeCast(operand, PsName.class);
        if (name != null && name.isApplicable())
        {
            if (resolveStream(name.getName(), result))
            {
                return true;
            }
        }

        result[0] = null;
        return false;
    }

    // Only names found in the resources dictionary are resolved
    private boolean resolveStream(String name, PsOperator[] stream)
    {
        PsDictionary[] currentResources = {null};
        // The && short-circuits, so equals runs only when tryGet found the name. A name defined in
        // any dictionary other than the system dictionary is rejected here.
        boolean isResources = getTextState().tryGet(name, currentResources) && getTextState().getSystemDict().equals(currentResources[0]);

        // May be null when tryGet failed, but it is used only when isResources is true.
        PsDictionary dictionary = currentResources[0];
        if (isResources)
        {
            // safeCast gives null when the stored value is not a PsOperator, which leads to the
            // false return below.
            stream[0] = TypeHelper.safeCast(dictionary.get(name), PsOperator.class);
            if (stream[0] != null)
            {
                return true;
            }
        }

        stream[0] = null;
        return false;
    }

}

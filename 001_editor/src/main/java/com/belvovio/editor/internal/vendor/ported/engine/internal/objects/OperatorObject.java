/*
 * Holds the named set of implementations of one PostScript operator and runs one of them when the
 * operator executes. Implementations are added in order by addImplementation; execute runs the
 * only one directly, or else the first whose isApplicable returns true.
 */
package com.belvovio.editor.internal.vendor.ported.engine.internal.objects;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.postscript.operators.OperatorImplementation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * PostScript operator object.
 */
public class OperatorObject extends PsValue {
    private final List<OperatorImplementation> implementations;
    private final String operatorName;

    public OperatorObject(String name)
    {
        // Null or empty names are refused, so getOperatorName and the error message always have
        // text.
        if (StringHelper.isNullOrEmpty(name))
        {
            throw new ArgumentException("operatorName");
        }

        this.operatorName = name;
        this.implementations = new List<OperatorImplementation>();
    }

    /**
     * Gets the name of the operator.
     */
    public final String getOperatorName() {
        return operatorName;
    }

    /**
     * Adds implementation of the current operator.
     * @param operator Operator implementation.
     */
    public final void addImplementation(OperatorImplementation operator)
    {
        if (operator == null)
        {
            throw new ArgumentNullException("implementation");
        }

        // The order of adding is the order executeFirstApplicable tries them, so an earlier one
        // wins when several apply.
        implementations.addItem(operator);
    }

    /**
     * Not supported.
     *
     * @return Nothing.
     */
    @Override
    public PsValue copy() {
        // Operators cannot be copied; OperandExecutor pushes them without calling copy.
        throw new NotSupportedException("OperatorOperand");
    }

    /**
     * Executes the operator implementation.
     */
    public final void execute()
    {
        // With exactly one implementation, isApplicable is not checked; with zero,
        // executeFirstApplicable finds nothing and throws.
        if (implementations.size() == 1)
        {
            implementations.get_Item(0).execute();
        }
        else
        {
            executeFirstApplicable();
        }
    }

    private void executeFirstApplicable()
    {
        Iterator<OperatorImplementation> iterator = implementations.iterator();
        try
        {
            while (iterator.hasNext())
            {
                OperatorImplementation operator = iterator.next();
                if (operator.isApplicable())
                {
                    operator.execute();
                    return;
                }
            }
        }
        finally
        {
            // Runs on both the return and an exception from execute, so a disposable iterator is
            // released either way.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // Reached only when no implementation applied, including when the list is empty.
        throw new ApplicationException(StringHelper.format(
                "Applicable implementation of the PostScript operator '{0}' is not found.",
                new Object[]{operatorName}));
    }
}

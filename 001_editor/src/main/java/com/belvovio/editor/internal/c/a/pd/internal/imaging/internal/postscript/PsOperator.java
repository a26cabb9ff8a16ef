/*
 * Represents a named PostScript operator that can hold several OperatorImplementation candidates
 * and sends each call to one of them. addImplementation appends candidates, kept in insertion
 * order. execute either runs the only implementation directly or scans the list for the first one
 * whose isApplicable returns true. If the scan finds none, including when no implementation was
 * ever added, an ApplicationException naming the operator is thrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators.OperatorImplementation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class PsOperator extends PsObject {
    private final String name;
    private final ObjectList<OperatorImplementation> implementations;

    public PsOperator(String operatorName)
    {
        // A null or empty name is rejected, so getName never returns an empty string.
        if (StringUtils.isNullOrEmpty(operatorName)) {
            throw new ArgumentException("operatorName");
        }

        this.name = operatorName;
        this.implementations = new ObjectList<OperatorImplementation>();
    }

    public final String getName()
    {
        return name;
    }

    public final void addImplementation(OperatorImplementation implementation)
    {
        if (implementation == null) {
            throw new ArgumentNullException("implementation");
        }
        implementations.addItem(implementation);
    }

    public final void execute()
    {
        // With exactly one implementation it runs without asking isApplicable; with zero, or with
        // two or more, selection falls through to the scan.
        if (implementations.size() == 1) {
            implementations.get_Item(0).execute();
        }
        else
        {
            executeFirstApplicable();
        }
    }

    // Runs the first implementation that reports itself applicable.
    private void executeFirstApplicable()
    {
        Iterator<OperatorImplementation> e = implementations.iterator();
        try {
            while (e.hasNext()) {
                OperatorImplementation implementation = e.next();
                if (implementation.isApplicable()) {
                    implementation.execute();
                    return;
                }
            }
        }
        finally {
            // This runs both after the early return and when the loop ends without a match, so the
            // iterator is disposed before the not-found exception is thrown.
            if (TypeHelper.isInstance(e, Disposable.class)) {
                ((Disposable)(e)).dispose();
            }
        }
        throw new ApplicationException(StringUtils.format("Applicable implementation of the PostScript operator '{0}' not found.", new Object[]{name}));
    }
}

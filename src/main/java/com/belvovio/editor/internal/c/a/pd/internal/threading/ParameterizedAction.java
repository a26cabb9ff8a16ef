package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;

/**
 * Thread start delegate that takes one argument, the counterpart of the parameterless Action:
 * ManagedThread keeps it as its start delegate and passes the object given to start(Object) to
 * invoke.
 */
public abstract class ParameterizedAction extends AsyncOperation {
    public abstract void invoke(Object parameter);
}

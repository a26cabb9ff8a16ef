package com.belvovio.editor.internal.c.a.pd.internal.enums;

/**
 * AsyncOperation under the name that delegates called AsyncOperation themselves extend (there the
 * simple name AsyncOperation means the subclass, as in imaging.internal.buffers.AsyncOperation).
 */
public abstract class AsyncOperationBase extends AsyncOperation {
}

package com.belvovio.editor.internal.c.a.pd.internal.enums;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Base of the delegates that run through AsyncRunner: the work pushes its result (pushResult) and
 * the end call reads it back (peekResult); a failure is kept with setException and rethrown by
 * AsyncRunner when the operation is ended.
 */
public abstract class AsyncOperation extends MulticastDelegate2 {
}

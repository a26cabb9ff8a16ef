/*
 * Interface for cursors exposing a current object, moveNext, and a WaitHandle2-typed getType.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.internal.threading.WaitHandle2;

public interface Enumerator {

    Object current();

    WaitHandle2 getType();

    boolean moveNext();

}

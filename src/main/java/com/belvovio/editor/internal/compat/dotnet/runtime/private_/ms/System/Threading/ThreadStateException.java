/*
 * Thread exception whose no-argument form uses a fixed state-error message and whose other form
 * forwards the caller's text.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class ThreadStateException extends SystemException
{

    public ThreadStateException(){
        super ("Thread State Error");
    }

    public ThreadStateException(String message){
        super (message);
    }
}

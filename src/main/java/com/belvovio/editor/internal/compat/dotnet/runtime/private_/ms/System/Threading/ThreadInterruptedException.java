/*
 * Thread exception with a fixed default message or the caller's text, both passed straight to
 * SystemException.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class ThreadInterruptedException extends SystemException
{
    public ThreadInterruptedException (){
        super ("Thread interrupted");
    }

    public ThreadInterruptedException (String message){
        super (message);
    }
}

/*
 * Unchecked exception that keeps its cause in its own field instead of handing it to the
 * superclass.
 */
package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.util;

public class StoreException
    extends RuntimeException
{
    private Throwable cause;
    
    public StoreException(String msg, Throwable cause)
    {
        super(msg);
        
        this.cause = cause;
    }

    /**
     * Overrides the inherited lookup so the stored cause is returned.
     */
    public Throwable getCause()
    {
        return cause;
    }
}

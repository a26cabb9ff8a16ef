/*
 * Checked exception that carries only a message string given by the caller.
 */
package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.x509;

public class NoSuchStoreException
    extends Exception
{
    public NoSuchStoreException(String msg)
    {
        super(msg);
    }
}

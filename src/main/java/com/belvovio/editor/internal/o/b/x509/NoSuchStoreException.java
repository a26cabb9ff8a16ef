package com.belvovio.editor.internal.o.b.x509;

/**
 * Exception thrown if a store with the required type or name does not exist.
 *
 */
public class NoSuchStoreException
    extends Exception
{
    /**
     * Base constructor.
     * 
     * @param msg message to attach to the exception.
     */
    public NoSuchStoreException(String msg)
    {
        // Only a message is kept; there is no cause.
        super(msg);
    }
}

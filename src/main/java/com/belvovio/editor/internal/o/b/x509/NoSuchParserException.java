package com.belvovio.editor.internal.o.b.x509;

/**
 * Exception thrown if a parser with the required type of name does not exist.
 *
 */
public class NoSuchParserException
    extends Exception
{
    /**
     * Base constructor.
     * 
     * @param msg message to attach to the exception.
     */
    public NoSuchParserException(String msg)
    {
        // Only a message is kept; there is no cause.
        super(msg);
    }
}

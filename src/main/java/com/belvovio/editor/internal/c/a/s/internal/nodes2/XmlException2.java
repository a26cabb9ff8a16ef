/*
 * Exception that carries a one-byte error code, with or without a message; WriterSettings throws
 * it with code 9 for rejected option names and code 8 for unknown names on lookup.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

public class XmlException2 extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
    private final byte errorCode;
    
    public XmlException2(byte code, String message) {
        super(message);
        errorCode = code;
    }
    
    public XmlException2(byte code) {
        errorCode = code;
    }
}

/*
 * ByteTypeBase subtype whose constructor only sets the type code to 10.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class TokenTypeDefault extends ByteTypeBase {
    public TokenTypeDefault()
    {
        this.setTypeCode(10);
    }
}

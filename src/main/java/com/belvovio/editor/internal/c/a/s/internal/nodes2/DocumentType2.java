/*
 * Doctype node contract exposing its name and its public and system identifiers.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

public interface DocumentType2 extends ValueNode2
{
    String getTypeName();
    
    String getPublicId();

    String getSystemId();
}

/*
 * Schema exception subtype whose package-private constructor passes every argument unchanged to
 * the parent constructor that reads line info from an object.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml;

public class XmlSchemaValidationException extends XmlSchemaException
{

    /**
     * Implicitly calls the parent's no-argument constructor, so it carries the default schema
     * error text.
     */
    public XmlSchemaValidationException()
    {
    }

    XmlSchemaValidationException(String message, Object info, String sourceUri, XmlSchemaItem relatedItem, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException)
    {
        super(message, info, sourceUri, relatedItem, innerException);
    }
}

/*
 * Signals that document values broke schema rules. Each constructor passes its message or resource
 * ID, argument array, cause, source URI, line, position and schema context on to
 * XmlSchemaException, filling null or 0 for any it lacks. Three constructors also keep an
 * arbitrary source object, which callers read or replace through the accessors.
 */
package com.belvovio.editor.internal.c.a.s.exceptions;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.SchemaContext;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Represents the exception which is thrown when the element and attribute values specified in an XML document violate the rules specified by the schema.
 */
@Attribute2
public class XmlSchemaValidationException extends XmlSchemaException {
    /**
     * Null unless one of the three constructors taking a source object, or the setter, assigns it.
     */
    private Object sourceObject;

    public XmlSchemaValidationException()
    {
        super((String)null);
    }

    public XmlSchemaValidationException(String message)
    {
        super(message, (Exception)null, 0, 0);
    }

    public XmlSchemaValidationException(String message, RuntimeException innerException)
    {
        super(message, innerException, 0, 0);
    }

    /**
     * Uses the same four-argument superclass constructor as the message-taking constructors, not
     * the resource-ID form with an argument array.
     */
    public XmlSchemaValidationException(String res, RuntimeException innerException, int lineNumber, int linePosition)
    {
        super(res, innerException, lineNumber, linePosition);
    }

    public XmlSchemaValidationException(String res, String[] args)
    {
        super(res, args, (Exception)null, (String)null, 0, 0, (SchemaContext)null);
    }

    public XmlSchemaValidationException(String res, String arg)
    {
        // The single argument becomes a one-element array, so it fills the first message
        // parameter.
        super(res, new String[]{ arg }, (Exception)null, (String)null, 0, 0, (SchemaContext)null);
    }

    public XmlSchemaValidationException(String res, String arg, String sourceUri, int lineNumber, int linePosition)
    {
        super(res, new String[]{ arg }, (Exception)null, sourceUri, lineNumber, linePosition, (SchemaContext)null);
    }

    public XmlSchemaValidationException(String res, String sourceUri, int lineNumber, int linePosition)
    {
        // The argument array passed on is null, because a null coerced to String[].
        super(res, (String[])TypeHelper.coerce((Object)null, String[].class), (Exception)null, sourceUri, lineNumber, linePosition, (SchemaContext)null);
    }

    public XmlSchemaValidationException(String res, String[] args, String sourceUri, int lineNumber, int linePosition)
    {
        super(res, args, (Exception)null, sourceUri, lineNumber, linePosition, (SchemaContext)null);
    }

    public XmlSchemaValidationException(String res, String[] args, RuntimeException innerException, String sourceUri, int lineNumber, int linePosition)
    {
        // The only constructor that passes both message arguments and a cause.
        super(res, args, innerException, sourceUri, lineNumber, linePosition, (SchemaContext)null);
    }

    public XmlSchemaValidationException(String res, String[] args, Object source)
    {
        // Without location data, the URI is null and line and position are 0.
        super(res, args, (Exception)null, (String)null, 0, 0, (SchemaContext)null);
        this.sourceObject = source;
    }

    public XmlSchemaValidationException(String res, String[] args, String sourceUri, Object source)
    {
        // Keeps the source URI but reports line and position as 0.
        super(res, args, (Exception)null, sourceUri, 0, 0, (SchemaContext)null);
        this.sourceObject = source;
    }

    public XmlSchemaValidationException(String res, String[] args, String sourceUri, int lineNumber, int linePosition, SchemaContext schemaContext, Object source)
    {
        // The only constructor that forwards a schema context instead of null.
        super(res, args, (Exception)null, sourceUri, lineNumber, linePosition, schemaContext);
        this.sourceObject = source;
    }

    public final Object getSourceObject()
    {
        return this.sourceObject;
    }

    public final void setSourceObject(Object value)
    {
        // Replaces any source object given at construction.
        this.sourceObject = value;
    }
}

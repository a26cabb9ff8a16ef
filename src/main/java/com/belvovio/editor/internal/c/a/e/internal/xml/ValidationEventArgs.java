package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.exceptions.XmlSchemaException;

public class ValidationEventArgs extends EventArgs
{
    private XmlSchemaException exception;
    private String source;
    private int severity;

    private ValidationEventArgs() {
    }

    /**
     * Severity 0 makes ValidationHelper.raise throw when no handler is registered.
     */
    ValidationEventArgs(XmlSchemaException exc, String src, int sev) {
        this.exception = exc;
        this.source = src;
        this.severity = sev;
    }

    public XmlSchemaException getException() {
        return this.exception;
    }

    public int getSeverity() {
        return this.severity;
    }
}

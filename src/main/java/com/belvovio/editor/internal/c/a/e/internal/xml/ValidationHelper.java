package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.c.a.e.system.exceptions.XmlSchemaException;

class ValidationHelper {
    // Passes the error to the registered handlers, or throws it when none exist and severity is 0.
    public static void raise(ValidationEventSet caller, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception originalException, String message, SchemaObject sourceObject, Object sender, String sourceUri, int severity) {
        // The exception is built before dispatch, so handlers receive it through
        // args.getException().
        XmlSchemaException ex = new XmlSchemaException(message, sender, sourceUri, sourceObject, originalException);
        ValidationEventArgs args = new ValidationEventArgs(ex, message, severity);
        if (caller != null && caller.hasHandlers())
            caller.invoke(sender, args);
        else if (args.getSeverity() == 0)
            throw args.getException();
    }

}

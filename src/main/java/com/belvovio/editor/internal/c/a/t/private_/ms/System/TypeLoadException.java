/*
 * SystemException for a type that could not be loaded; when a type name is present, getMessage
 * builds the text from the type and assembly names.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class TypeLoadException extends SystemException {
    private String typeName;
    private String assemblyName;

    public TypeLoadException() {
        super("A type load exception has occurred.");
    }

    public TypeLoadException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        // Without a type name the plain message is used. With one, the assembly form is chosen
        // only when assemblyName is non-null and differs from StringFormatter.Empty; otherwise the
        // type-only form is used.
        if (this.typeName == null) {
            return super.getMessage();
        } else {
            return this.assemblyName != null && !StringFormatter.areEqual(this.assemblyName, StringFormatter.Empty) ? StringFormatter.format("Could not load type '{0}' from assembly '{1}'.", new Object[]{this.typeName, this.assemblyName}) : StringFormatter.format("Could not load type '{0}'.", new Object[]{this.typeName});
        }
    }
}

/*
 * Reports a type that could not be loaded; when a type name is set, the message is built from it
 * and the optional assembly name instead of the stored text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class TypeLoadException extends SystemException {

    private String typeName;
    private String assemblyName;

    public TypeLoadException() {
        super("A type load exception has occurred.");
    }

    public TypeLoadException(String message) {
        super(message);
    }

    public TypeLoadException(String message, Exception cause) {
        super(message, cause);
    }

    /**
     * Package-private; chains to the no-argument constructor so the default text is still stored,
     * though getMessage ignores it while typeName is non-null.
     */
    TypeLoadException(String typeName, String assemblyName) {
        this();

        this.typeName = typeName;
        this.assemblyName = assemblyName;
    }

    @Override
	public String getMessage() {
        if (typeName != null) {
            // ("Foo", "Lib") gives "Could not load type 'Foo' from assembly 'Lib'."; a null or
            // empty assembly name gives "Could not load type 'Foo'."
            if (assemblyName != null && !StringUtils.areEqual(assemblyName, StringUtils.EMPTY)) {
                return StringUtils.format("Could not load type '{0}' from assembly '{1}'.", new Object[]{typeName, assemblyName});
            }

            return StringUtils.format("Could not load type '{0}'.", new Object[]{typeName});
        }

        return super.getMessage();
    }

    public String getTypeName() {
        // Empty rather than null when no type name was set.
        if (typeName == null) {
            return StringUtils.EMPTY;
        }

        return typeName;
    }
}

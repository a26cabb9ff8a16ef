/*
 * Base for reflection members whose name, full name, type and type-argument getters throw
 * NotImplementedException unless overridden. Custom attribute lookup goes through AttributeHelper.
 * The unfiltered form passes the attribute type for Object as its filter. The filtered form first
 * requires the given ManagedType to reflect a runtime AttributeType. isDefined always throws
 * NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ReflectionMemberBase implements CustomAttributeProvider {
    protected ReflectionMemberBase() {
    }

    public ResourceLoader getType() {
        throw new NotImplementedException();
    }

    public String getName() {
        throw new NotImplementedException();
    }

    public String getFullName() {
        throw new NotImplementedException();
    }

    public ManagedType[] getTypeArguments() {
        throw new NotImplementedException();
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // Neither overload uses the inherit flag; this one filters by the attribute type built
        // from Object.
        return AttributeHelper.getAssemblyCustomAttributes(this, AttributeType.fromClass(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(ManagedType attributeType, boolean inherit) {
        // Null is rejected here, before getReflectedType would be called on it.
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        // tryCast yields null when the reflected type isn't an AttributeType. The next check turns
        // that case into an ArgumentException naming the parameter.
        AttributeType runtimeAttribute = TypeHelper.tryCast(attributeType.getReflectedType(), AttributeType.class);
        if (runtimeAttribute == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AttributeHelper.getAssemblyCustomAttributes(this, runtimeAttribute);
    }

    @Override
    public boolean isDefined(ManagedType attributeType, boolean inherit) {
        throw new NotSupportedException();
    }

}

package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;

/**
 * A member, parameter or module that carries custom attributes.
 */
public interface CustomAttributeProvider {
    Object[] getCustomAttributes(boolean inherit);

    Object[] getCustomAttributes(ManagedType attributeType, boolean inherit);

    boolean isDefined(ManagedType attributeType, boolean inherit);
}

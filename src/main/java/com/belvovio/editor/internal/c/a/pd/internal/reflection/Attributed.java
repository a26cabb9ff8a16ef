package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * System.Reflection.ICustomAttributeProvider: a reflected member or parameter that carries custom
 * attributes.
 */
public interface Attributed {

    Object[] getCustomAttributes(boolean inherit);

    Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit);

    boolean isDefined(RuntimeType attributeType, boolean inherit);
}

package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System.RuntimeType;

/**
 * System.Reflection.ICustomAttributeProvider over dotnet.System.RuntimeType: a reflected member
 * or parameter of this package that carries custom attributes. (The built Attributed is the
 * same role over the dotnet.System2 runtime types.)
 */
public interface AttributeSource {

    Object[] getCustomAttributes(boolean inherit);

    Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit);

    boolean isDefined(RuntimeType attributeType, boolean inherit);
}

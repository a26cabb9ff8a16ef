/*
 * Contract for turning reflected classes, methods, constructors, fields and generic types into
 * display strings, with one method per kind of element.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.info.formatters;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public interface IMembersFormatter
{
    public String formatClass(Class clazz);

    public String formatMethod(Method method);

    public String formatCtor(Constructor ctor);

    public String formatField(Field field);

    public String formatParams(Type[] params);

    public String formatParam(Type param);
}

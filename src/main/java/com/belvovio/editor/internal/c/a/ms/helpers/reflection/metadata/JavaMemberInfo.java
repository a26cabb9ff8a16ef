/*
 * Public fields shared by types and methods: attribute flags, the declaring type and two names.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata;

public class JavaMemberInfo
{
    public int attributes;
    public JavaType declaringType;
    public String javaName;
    public String name;
}

/*
 * Type metadata holding type parameters, members, attributes, the owning module and the namespace.
 * It also has one boolean flag for each kind of type.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata;

public class JavaType extends JavaMemberInfo
{
    public String[] typeParameters;
    public JavaMemberInfo[] members;
    public JavaCustomAttribute[] customAttributes;
    public JavaModule module;
    public String namespace;
    public boolean isClass;
    public boolean isStructure;
    public boolean isInterface;
    public boolean isEnumeration;
    public boolean isDelegate;
}

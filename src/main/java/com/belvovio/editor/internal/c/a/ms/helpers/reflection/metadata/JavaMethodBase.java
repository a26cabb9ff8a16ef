/*
 * Adds custom attributes and a parameter list to the fields common to all members.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata;

public class JavaMethodBase extends JavaMemberInfo
{
    public JavaCustomAttribute[] customAttributes;
    public JavaParameterInfo[] parameters;
}

/*
 * One parameter: its flags, name, position, type as a string, and a link back to its owning
 * method.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata;

public class JavaParameterInfo
{
    public int attributes;
    public String name;
    public int position;
    public String parameterType;
    public JavaMethodBase member;
}

/*
 * Method metadata that adds type parameter names and a return type, all kept as strings.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata;

public class JavaMethodInfo extends JavaMethodBase
{
    public String[] typeParameters;
    public String returnType;
}

/*
 * Plain data holder for one assembly: its identity, its custom attributes and its modules.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata;

public class JavaAssembly
{
    public JavaAssemblyName assemblyName;
    public JavaCustomAttribute[] customAttributes;
    public JavaModule[] modules;
}

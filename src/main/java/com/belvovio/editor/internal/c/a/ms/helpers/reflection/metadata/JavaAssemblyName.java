/*
 * Identity of an assembly. MetadataReader treats two assemblies as the same when all three of
 * these fields are equal.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata;

import com.belvovio.editor.internal.c.a.i.internal.core.Version2;

public class JavaAssemblyName
{
    public String name;
    public String publicKeyToken;
    public Version2 version;
}

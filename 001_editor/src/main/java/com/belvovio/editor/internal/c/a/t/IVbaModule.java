/*
 * Read-only view of a module: its attribute collection, source code and name.
 */
package com.belvovio.editor.internal.c.a.t;

public interface IVbaModule
{
    VbaModuleAttributeCollection getAttributes();

    String getSourceCode();

    String getName();
}

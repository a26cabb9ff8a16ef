/*
 * Reports, as a long, the file format flags that a descriptor handles.
 */
package com.belvovio.editor.internal.c.a.cd;

public interface IImageDescriptor

{
    long getSupportedFormat();
}

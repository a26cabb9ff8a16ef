/*
 * Contract for a source of parsed objects, read through one enumerator.
 */
package com.belvovio.editor.internal.c.a.s.internal.cmap;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public interface ICodeSource 
{
    IGenericEnumerator<Object> getEnumerator();
}

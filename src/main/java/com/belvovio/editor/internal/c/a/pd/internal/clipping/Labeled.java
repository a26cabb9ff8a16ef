/*
 * Contract for anything that exposes an integer index and a name; TokenWrapper implements it with
 * a fixed index of 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

public interface Labeled
{
    int getIndex();
    String getName();
}

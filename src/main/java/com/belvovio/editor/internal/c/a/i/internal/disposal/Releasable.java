/*
 * Single cleanup operation, run by DisposeActionList and the disposal wrappers.
 */
package com.belvovio.editor.internal.c.a.i.internal.disposal;

public interface Releasable
{
    void release();
}

/*
 * Handler that is never enabled and whose priority is the size given at construction.
 */
package com.belvovio.editor.internal.layout4;

final class SizedRecord extends Handler
{
    private int size;

    SizedRecord(int id, int size)
    {
        super(id);
        this.size = size;
    }

    @Override
    final boolean isEnabled()
    {
        return false;
    }

    @Override
    final int getPriority()
    {
        return size;
    }
}

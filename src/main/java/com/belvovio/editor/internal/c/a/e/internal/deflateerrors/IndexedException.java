/*
 * DeflateException that also stores an index and a length given at construction, set through
 * private setters.
 */
package com.belvovio.editor.internal.c.a.e.internal.deflateerrors;

public class IndexedException  extends DeflateException
{
    private int index;
    private int length;

    public IndexedException(String message, int index, int length)
    {
        super(message);

        this.setIndex(index);
        this.setLength(length);
    }

    private void setIndex(int index)
    {
        this.index = index;
    }

    private void setLength(int length)
    {
        this.length = length;
    }
}

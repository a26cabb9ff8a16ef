/*
 * Abstract GifBlock2 base that only stores an enabled flag, set through setEnabled.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif2;

public abstract class BlockBase implements GifBlock2
{

    private boolean enabled;

    public void setEnabled(boolean value)
    {
        enabled = value;
    }
}

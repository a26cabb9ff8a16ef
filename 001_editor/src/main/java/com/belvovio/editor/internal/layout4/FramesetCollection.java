package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * The child frames and framesets of a frameset, in document order.
 */
public class FramesetCollection extends ArrayList<Frameset>
{
    public final int getCount()
    {
        return size();
    }
}

/*
 * PathState whose createTransform gives a new default Matrix2 on each call; the listener is passed
 * straight to PathState.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vectorimage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathState;

public class RasterBuffer extends PathState
{
    public RasterBuffer(PathStateListener listener)
    {
        super(listener);
    }

    @Override
    protected Matrix2 createTransform()
    {
        return new Matrix2();
    }
}

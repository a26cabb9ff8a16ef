/*
 * Holds an array of frame dimension records; dispose only calls DisposeHelper.suppressFinalize on
 * this object and leaves the array as it is.
 */
package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.globalization.DisposeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public final class FrameDimensionArray implements IDisposable {
    private FrameDimensionInfo[] frames;

    public FrameDimensionInfo[] getFrames() {
        return frames;
    }

    @Override
    public void dispose() {
        DisposeHelper.suppressFinalize(this);
    }
}

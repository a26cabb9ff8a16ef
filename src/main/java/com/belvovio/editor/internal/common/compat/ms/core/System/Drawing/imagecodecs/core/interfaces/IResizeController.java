package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Pixels arrive in parts through resizePartialPixels; finishResize ends the run, and the
 * controller is then disposed.
 */
public interface IResizeController extends IDisposable
{
    /**
       Resize pixels.

       @param pixels The pixels.
       @param rect The rect.
       @param sourcePoint The source point.
       @param targetPoint The target point.
    */
	void resizePartialPixels(int[] pixels, Rectangle rect, Point sourcePoint, Point targetPoint);

    /**
       Finishes the resize.     
    */
	void finishResize();
}

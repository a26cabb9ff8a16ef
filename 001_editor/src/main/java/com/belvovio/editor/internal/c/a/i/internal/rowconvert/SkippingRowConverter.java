/*
 * Row converter that writes nothing: advanceSource only moves the output cursor by the pixel
 * count, so position, region and pending bookkeeping run without any output.
 */
package com.belvovio.editor.internal.c.a.i.internal.rowconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

public class SkippingRowConverter extends RawRowConverter
{
    //#region Constructors
    public SkippingRowConverter(int bitsPerPixel, int width, int height, Rectangle imageBounds)
    {
        super(bitsPerPixel, width, height, imageBounds.Clone());
    }
    //#endregion

    //#region methods
    @Override
    protected void advanceSource(int[] bufferOffset, ByteSource source, int dataOffset, int offset, int count)
    {
        bufferOffset[0] += count;
    }
    //#endregion
}

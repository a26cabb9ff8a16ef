/*
 * Narrows big-endian 16-bit samples to 8 bits and hands the halved buffer to the next loader. The
 * four-argument overload forwards with null load options.
 */
package com.belvovio.editor.internal.shaded.graphics.imaging.internal.bitdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class Reduce16BitLoader implements IPartialRawDataLoader
{
    private final IPartialRawDataLoader next;

    public Reduce16BitLoader(IPartialRawDataLoader next)
    {
        this.next = next;
    }

    @Override
    public void process(Rectangle area, byte[] data, Point offset, Point pageSize)
    {
        this.process(area, data, offset, pageSize, null);
    }

    @Override
    public void process(Rectangle area, byte[] data, Point offset, Point pageSize, LoadOptions loadOptions)
    {
        byte[] result;

        // Scale each big-endian 16-bit sample down to 8 bits.
        result = new byte[(data.length + 1) / 2];
        int dDstOffset = 0;
        for (int dSrcOffset = 0; dSrcOffset < data.length; dSrcOffset += 2)
            result[dDstOffset++] = TypeHelper.toByte(MathUtils.truncate(
                (((data[dSrcOffset] & 0xFF) << 8) + (data[dSrcOffset + 1] & 0xFF)) * 0.003891 + 0.5));

        // The load options are passed on unchanged.
        this.next.process(area, result, offset, pageSize, loadOptions);
    }
}

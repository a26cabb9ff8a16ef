/*
 * Reverse of the multi-byte lock path. When formats match, a subclass-supplied per-pixel processor
 * writes the locked bytes back into the source image's data buffer over the locked rectangle.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAwtDataBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

public abstract class AbstractMultiByteUnlock extends AbstractUnlock {
    protected AbstractMultiByteUnlock(Bitmap bm, LockParams params, BitmapData unlockBitmapData) {
        super(bm, params, unlockBitmapData);
    }

    @Override
    protected void unlockWhenPixelFormatIsSame() {
        final LockAwtDataBuffer unlockBuffer = new LockAwtDataBuffer(lockX, lockY, lockWidth, lockHeight, getSrcImage());
        final LockBuffer lockBuffer = createLockedBuffer(getLockedBytes());

        DataBufferProcessor dataBufferProcessor = new DataBufferProcessor(lockX, lockY, lockWidth, lockHeight, unlockBuffer, lockBuffer);
        dataBufferProcessor.process(createDataBufferProcessorWhenPixelFormatIsSame());
    }

    protected abstract DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame();

    /**
     * Identity conversion: on the differing-format path the unpacked value goes straight to
     * ColorModel.getDataElements. Any subclass keeping this must therefore make
     * unpackPixelFromBytes produce an ARGB int.
     */
    @Override
    protected int convertPixelToColor(int pixel) {
        return pixel;
    }
}

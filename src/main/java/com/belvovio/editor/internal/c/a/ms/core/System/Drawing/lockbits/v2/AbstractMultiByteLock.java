/*
 * Same-format lock path for formats whose samples span several bytes. It walks the lock rectangle
 * of the source image's data buffer alongside the locked byte buffer, and a subclass-supplied
 * processor turns each pixel's elements into bytes.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.DataBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockAwtDataBuffer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

public abstract class AbstractMultiByteLock extends AbstractLock {
    protected AbstractMultiByteLock(Bitmap bm, LockParams params) {
        super(bm, params);
    }

    @Override
    protected void convertToBytesWhenPixelFormatIsSame(byte[] bytes) {
        final LockAwtDataBuffer sourceBuffer = new LockAwtDataBuffer(lockX, lockY, lockWidth, lockHeight, getSrcImage());
        final LockBuffer lockBuffer = createLockedBuffer(bytes);

        // Both buffers are built over the same rectangle, so the processor's traversal keeps
        // source elements and packed bytes in step.
        DataBufferProcessor dataBufferProcessor = new DataBufferProcessor(lockX, lockY, lockWidth, lockHeight, sourceBuffer, lockBuffer);
        dataBufferProcessor.process(createDataBufferProcessorWhenPixelFormatIsSame());
    }

    protected abstract DataBufferProcessor.PixelProcessor createDataBufferProcessorWhenPixelFormatIsSame();
}

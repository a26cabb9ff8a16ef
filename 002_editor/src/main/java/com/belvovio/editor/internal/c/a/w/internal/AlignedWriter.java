/*
 * Writes byte buffers to the wrapped stream through a freshly configured AlignmentWriter, passing
 * the offset, scale and count fixed at construction along with the buffer.
 */
package com.belvovio.editor.internal.c.a.w.internal;

final class AlignedWriter extends StreamWriterBase
{

    private int offset;

    private float scale;

    private int count;

    AlignedWriter(final RandomAccessStream stm, final int off, final float scal, final int cnt)
    {
        super(stm);
        offset = off;
        scale = scal;
        count = cnt;
    }

    @Override
    public final void write(final byte[] buffer, final int index, final int count) throws Exception
    {
        // A new writer is built on each call, so alignment 1 with wrapping and clipping off is
        // applied every time and no settings carry over between writes.
        final AlignmentWriter writer = new AlignmentWriter();

        writer.setAlignment(1);
        writer.setWrapping(false);
        writer.setClipping(false);
        writer.write(buffer, this.offset, this.scale, this.count,  super.getStream());
    }

}

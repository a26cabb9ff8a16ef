/*
 * Writes a thirteen-int header to the held stream in fixed order; only the sixth value, the
 * stride, comes from the caller, and the rest are constants whose order must not change.
 */
package com.belvovio.editor.internal.layout4;

final class BitmapHeaderWriter extends BufferedStreamHolder
{
    // Writes a fixed header; the first value is the magic 0x46434953.
    final void write(final int stride) throws Exception {
        this.getStream().writeInt(1178814803);
        this.getStream().writeInt(20);
        this.getStream().writeInt(16);
        this.getStream().writeInt(2);
        this.getStream().writeInt(0);
        this.getStream().writeInt(stride);
        this.getStream().writeInt(0);
        this.getStream().writeInt(40);
        this.getStream().writeInt(0);
        this.getStream().writeInt(40);
        this.getStream().writeInt(8);
        this.getStream().writeInt(65537);
        this.getStream().writeInt(0);
    }
}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import java.util.zip.Deflater;

/**
 * Deflate state in the zlib style: the caller sets the input and output windows, each deflate call
 * consumes input and fills output, moving the windows on. Runs on java.util.zip.Deflater.
 */
final class ZStream {
    /** Input buffer, the index of its next byte and the bytes left to consume. */
    public byte[] nextIn;
    public int nextInIndex;
    public int availIn;

    /** Output buffer, the index of its next free byte and the space left. */
    public byte[] nextOut;
    public int nextOutIndex;
    public int availOut;

    /** Total number of compressed bytes produced. */
    public long totalOut;

    private Deflater deflater;

    /**
     * Starts compression at the given level (0-9, or -1 for the default); noWrap writes a raw
     * deflate stream without the zlib header and checksum.
     */
    public void init(int level, boolean noWrap) {
        this.deflater = new Deflater(level, noWrap);
    }

    /**
     * Compresses from the input window into the output window. With finish the remaining input is
     * flushed and the stream is ended.
     *
     * @return 1 once the whole stream has been written (after finish), else 0.
     */
    public int deflate(boolean finish) {
        long readBefore = this.deflater.getBytesRead();
        if (this.availIn > 0) {
            this.deflater.setInput(this.nextIn, this.nextInIndex, this.availIn);
        } else {
            this.deflater.setInput(new byte[0]);
        }

        if (finish) {
            this.deflater.finish();
        }

        int produced = this.availOut > 0
                ? this.deflater.deflate(this.nextOut, this.nextOutIndex, this.availOut, Deflater.NO_FLUSH)
                : 0;
        int consumed = (int) (this.deflater.getBytesRead() - readBefore);
        this.nextInIndex += consumed;
        this.availIn -= consumed;
        this.nextOutIndex += produced;
        this.availOut -= produced;
        this.totalOut += produced;

        return this.deflater.finished() ? 1 : 0;
    }

    /**
     * Releases the compressor.
     */
    public void end() {
        if (this.deflater != null) {
            this.deflater.end();
            this.deflater = null;
        }
    }
}

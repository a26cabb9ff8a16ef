package com.belvovio.editor.internal.checksum;

import java.util.zip.Deflater;

/**
 * Deflate state driven by DeflateOutputStream: the caller sets the input and output windows, calls
 * deflate, and reads back how much of each is left. deflate returns 0 while the stream goes on and 1
 * once the compressed stream has ended (zlib's OK / STREAM_END).
 */
class ZlibDeflater {
    byte[] input;
    int inputOffset;
    int inputRemaining;

    byte[] output;
    int outputOffset;
    int outputRemaining;

    long bytesWritten;

    private Deflater impl;

    /**
     * level is the zlib level (-1 default, 0..9); noWrap writes raw deflate data without the zlib
     * header and checksum.
     */
    void init(int level, boolean noWrap) {
        impl = new Deflater(level, noWrap);
    }

    int deflate(boolean finish) {
        if (inputRemaining > 0) {
            impl.setInput(input, inputOffset, inputRemaining);
        }
        long readBefore = impl.getBytesRead();
        if (finish) {
            impl.finish();
        }

        int produced = impl.deflate(output, outputOffset, outputRemaining, Deflater.NO_FLUSH);
        outputOffset += produced;
        outputRemaining -= produced;
        bytesWritten += produced;

        int consumed = (int) (impl.getBytesRead() - readBefore);
        inputOffset += consumed;
        inputRemaining -= consumed;
        return impl.finished() ? 1 : 0;
    }

    void end() {
        impl.end();
    }
}

/*
 * Input source that buffers a whole stream in memory once, so it can be read again and again. Each
 * openStream call rewinds the single shared buffer and wraps it in a new InputReader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ReusableInputSource extends InputSource {

    private InputStream source;

    public ReusableInputSource(InputStream source) {
        // Reads to end of stream in 16384-byte chunks. If an IOException occurs, its trace is
        // printed and the bytes read so far are kept. The source stream is not closed.
        ByteArrayOutputStream sourceBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try {
            int length;
            while ((length = source.read(buffer, 0, buffer.length)) != -1) {
                sourceBuffer.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.source = new ByteArrayInputStream(sourceBuffer.toByteArray());
    }

    public InputReader openStream() {
        try {
            // Rewinding moves the same stream that earlier readers use, so opening a new reader
            // also restarts any reader still in use.
            this.source.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new InputReader(new ByteSourceStream(this.source));
    }
}

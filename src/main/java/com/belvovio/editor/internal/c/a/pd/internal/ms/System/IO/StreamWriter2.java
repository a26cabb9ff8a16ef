package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A text writer that encodes what it is given into a Stream (System.IO.StreamWriter), for the
 * callers that hold a System.IO Stream. The buffering, encoding and preamble are those of
 * io.streams.StreamWriter2; the Stream is reached through a view that hands every call on to it,
 * so closing the writer closes the Stream.
 */
public class StreamWriter2 extends com.belvovio.editor.internal.io.streams.StreamWriter2 {

    public StreamWriter2(Stream stream) {
        super(new StreamView(stream));
    }

    public StreamWriter2(Stream stream, TextEncoding encoding) {
        super(new StreamView(stream), encoding);
    }

    public StreamWriter2(String path) {
        super(path);
    }

    public StreamWriter2(String path, boolean append) {
        super(path, append);
    }

    /**
     * A Stream2 over a Stream: position, length, reads, writes, flush and close go to the Stream.
     */
    private static final class StreamView extends Stream2 {
        private final Stream stream;

        StreamView(Stream stream) {
            if (stream == null) {
                throw new ArgumentNullException("stream");
            }
            this.stream = stream;
        }

        @Override
        public boolean canRead() {
            return stream.canRead();
        }

        @Override
        public boolean canSeek() {
            return stream.canSeek();
        }

        @Override
        public boolean canWrite() {
            return stream.canWrite();
        }

        @Override
        public long getLength() {
            return stream.getLength();
        }

        @Override
        public long getPosition() {
            return stream.getPosition();
        }

        @Override
        public void setPosition(long position) {
            stream.setPosition(position);
        }

        @Override
        public void flush() {
            stream.flush();
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            return stream.read(buffer, offset, count);
        }

        @Override
        public long seek(long offset, int origin) {
            return stream.seek(offset, origin);
        }

        @Override
        public void setLength(long length) {
            stream.setLength(length);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            stream.write(buffer, offset, count);
        }

        @Override
        protected void dispose(boolean disposing) {
            if (disposing) {
                stream.close();
            }
            super.dispose(disposing);
        }
    }
}

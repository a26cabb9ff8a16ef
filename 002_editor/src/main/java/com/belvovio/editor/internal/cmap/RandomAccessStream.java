/*
 * Defines an abstract seekable byte stream with read, write, seek and length operations, plus
 * static helpers that convert between it and java.io streams. Conversion to java.io goes through
 * StreamOutputAdapter and StreamInputAdapter. In the other direction, wrapStream picks an adapter
 * by the kind of InputStream: a FileInputStream first, then a stream that supports mark, and
 * otherwise a fallback wrapper. Disposal goes through close, so disposing and closing share one
 * path.
 */
package com.belvovio.editor.internal.cmap;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public abstract class RandomAccessStream implements Disposable {
    public abstract boolean canRead() throws Exception;

    public abstract boolean canWrite() throws Exception;

    public abstract boolean canSeek() throws Exception;

    public abstract long getLength() throws Exception;

    public abstract long getPosition() throws Exception;

    public abstract void setLength(long length) throws Exception;

    public abstract long seek(long offset, int origin) throws Exception;

    public abstract void flush() throws Exception;

    public abstract void close() throws IOException;

    public abstract void setPosition(long position) throws Exception;

    public abstract int read(byte[] buffer, int offset, int count) throws Exception;

    public abstract int readByte() throws Exception;

    public abstract void write(byte[] buffer, int offset, int count) throws Exception;

    public abstract void writeByte(byte value) throws Exception;

    @Override
    public void dispose() throws Exception {
        close();
    }

    public static OutputStream asOutputStream(RandomAccessStream stream) {
        return new StreamOutputAdapter(stream);
    }

    public static OutputStream[] asOutputStreams(RandomAccessStream[] streams) {
        // The array's runtime type is StreamOutputAdapter[], so each slot must hold a value from
        // asOutputStream; storing any other OutputStream would throw ArrayStoreException.
        OutputStream[] outstreams = new StreamOutputAdapter[streams.length];

        int i = 0;
        // Output index i always matches input index i, because the counter advances once per
        // element in iteration order.
        for (RandomAccessStream stream : streams) {
            outstreams[i++] = asOutputStream(stream);
        }

        return outstreams;
    }

    public static OutputStreamWrapper wrapOutputStream(OutputStream stream){
        return new OutputStreamWrapper(stream);
    }

    public static ArrayList<RandomAccessStream> wrapOutputStreams(ArrayList<OutputStream> outstreams){
        ArrayList<RandomAccessStream> instreams = new ArrayList<RandomAccessStream>();

        // Each OutputStream is wrapped in list order, so the result list lines up index for index
        // with the input list.
        for(OutputStream stream: outstreams)
            instreams.add(wrapOutputStream(stream));

        return instreams;
    }

    public static InputStream asInputStream(RandomAccessStream stream) {
        return new StreamInputAdapter(stream);
    }

    /**
     * Creates an array of {@code InputStream} from the sequence of {@code RandomAccessStream}
     */
    public static InputStream[] asInputStreams(RandomAccessStream[] streams) {
        // The runtime type is StreamInputAdapter[], which is safe here only because every element
        // comes from asInputStream.
        InputStream[] instreams = new StreamInputAdapter[streams.length];

        int i = 0;
        for (RandomAccessStream stream : streams) {
            instreams[i++] = asInputStream(stream);
        }

        return instreams;
    }

    public static RandomAccessStream[] wrapStreams(InputStream[] streams) {
        RandomAccessStream[] instreams = new RandomAccessStream[streams.length];

        int i = 0;
        // A null element in the input becomes a null element in the result, because wrapStream
        // returns null for null.
        for (InputStream stream :streams)
            instreams[i++] = wrapStream(stream);

        return instreams;
    }

    /**
     * Wrap {@code InputStream} to {@code RandomAccessStream}
     * @param stream - stream to wrap
     * @return wrapped stream
     */
    public static RandomAccessStream wrapStream(InputStream stream) {
        // A null input yields null rather than an exception.
        if (stream == null)
            return null;

        // Any exception thrown while building either adapter is swallowed, and control falls
        // through to the fallback wrapper below.
        try {
            // The FileInputStream test runs before the mark test, so a file stream gets
            // FileStreamAdapter even if it reports mark support.
            if (stream instanceof FileInputStream)
                return new FileStreamAdapter((FileInputStream)stream);
            if (stream.markSupported())
                return new MarkableStreamAdapter(stream);
        }
        catch (Exception ignored) {
        }

        // Neither a file nor a markable stream, or wrapping failed
        return wrapFallbackStream(stream);
    }

    /**
     * Any exception from DocumentListUtil.wrap is rethrown inside a RuntimeException, so
     * wrapStream declares no checked exceptions.
     */
    private static ByteArrayOutput wrapFallbackStream(InputStream stream){
        try {
            return DocumentListUtil.wrap(stream);
        } catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }
}

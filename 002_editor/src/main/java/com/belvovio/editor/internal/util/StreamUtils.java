/*
 * Helpers that move data between DataStream objects, ManagedStream objects and java.io streams.
 * Paths that start with a URL scheme open through UrlStreamLoader, and other paths open as local
 * files. readToEnd loads a ManagedStream fully into memory, and wrapStream puts that in-memory
 * copy behind a ByteStreamAdapter. wrapInputStream tries to reuse a ByteArrayInputStream's buffer
 * through reflection and otherwise adapts the stream. Copy and read failures come back as
 * exceptions built by ValueConverter.createException.
 */
package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.core.lib.platform.ValueConverter;
import com.belvovio.editor.internal.core.lib.platform.support.ByteBuffer2;
import com.belvovio.editor.internal.core.lib.platform.support.ByteStreamAdapter;
import com.belvovio.editor.internal.core.lib.platform.support.ErrorReporter;
import com.belvovio.editor.internal.core.lib.platform.support.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.core.lib.platform.support.RuntimeInfo;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.io.DataStream;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.io.FileStreamFactory;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.io.InputStreamAdapter;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.io.OutputStreamAdapter;

import java.io.IOException;
import java.lang.reflect.Field;

public class StreamUtils {
    public static void closeQuietly(DataStream stream) {
        // A null stream also ends up here, because its NullPointerException is caught and logged
        // rather than thrown.
        try { stream.close(); } catch (Exception e) { DebugLog.writeException(e); }
    }

    public static void copyStream(DataStream srcStream, DataStream dstStream) {
        try {
            // These checks sit inside the try, so a null argument also leaves as the wrapped copy
            // exception. Neither stream is closed.
            if (srcStream == null) {
                throw new IllegalArgumentException("srcStream");
            }
            if (dstStream == null) {
                throw new IllegalArgumentException("dstStream");
            }
            byte[] buffer = new byte[4096];
            while (true) {
                int count = srcStream.read(buffer, 0, buffer.length);
                if (count <= 0) {
                    break;
                }
                dstStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            throw ValueConverter.createException(18, "Failed to copy stream", e);
        }
    }

    public static byte[] readAllBytes(DataStream stream, boolean closeAfterRead) {
        try {
            byte[] data = stream.toByteArray();
            // The stream is closed only after toByteArray succeeds. If toByteArray throws, the
            // stream is left open.
            if (closeAfterRead) {
                stream.close();
            }
            return data;
        } catch (Exception e) {
            throw ValueConverter.createException(18, "Failed to read data from stream", e);
        }
    }

    public static DataStream openStream(String file) {
        // Any failure to open a URL or a file gives null rather than an exception, the same as a
        // path that is missing or names a directory.
        if (isUrl(file)) {
            try {
                return UrlStreamLoader.openUrl(file);
            } catch (Exception e) { return null; }
        }
        java.io.File f = new java.io.File(file);
        if (f.exists() && f.isFile()) {
            try {
                return FileStreamFactory.openFile(file);
            } catch (Exception e) { return null; }
        }
        return null;
    }

    static boolean isUrl(String file) {
        // Prefixes are matched case-sensitively, so upper-case schemes fall through to the file
        // check.
        return file.startsWith("http://") || file.startsWith("https://") || file.startsWith("file://")
                || file.startsWith("ftp://");
    }

    public static long seek( ManagedStream stream, long offset, int origin) throws Exception {
        if (stream.canSeek()) {
            switch(origin) {
                case 0: {
                    stream.setPosition(offset);
                } break;
                case 1: {
                    stream.movePosition(offset);
                } break;
                // From the end, a non-negative offset clamps to the length and a negative one
                // counts back, stopping at zero. With length 100, offset -30 gives 70, -150 gives
                // 0 and 10 gives 100.
                case 2: {
                    long length = stream.getLength();
                    if (offset >= 0) {
                        stream.setPosition(length);
                    } else {
                        if (length < -offset) {
                            stream.setPosition(0l);
                        } else {
                            stream.setPosition(length + offset);
                        }
                    }
                } break;
                default: {
                    throw new IllegalStateException("Unknown SeekOrigin type.");
                }
            }
            // Returns the position after the move, so callers get the absolute result for every
            // origin.
            return stream.getPosition();
        } else {
            throw new IOException("Seek is not supported by given stream");
        }
    }

    public static ErrorReporter readToEnd( ManagedStream stream) throws Exception {
        if (stream.canSeek()) {
            // The array is sized from getLength. The loop keeps reading into the unfilled tail
            // until it is full or a read returns zero or less. The stream returned always spans
            // the whole array.
            byte[] data = new byte[(int) stream.getLength()];
            int bytesTotal = 0;
            int bytesRead = stream.read(data, 0, data.length);
            if (bytesRead < data.length) {
                bytesTotal = bytesRead;
                while (true) {
                    int needBytes = data.length;
                    bytesRead = stream.read(data, bytesTotal, needBytes - bytesTotal);
                    if (bytesRead <= 0) {
                        break;
                    }
                    bytesTotal += bytesRead;
                    if (bytesTotal >= needBytes) {
                        break;
                    }
                }
            }
            return new MemoryStream2(data, false);
        }
        // Without seeking the length is unknown, so 4096-byte reads are appended to a ByteBuffer2
        // until the stream reports zero or less.
        ByteBuffer2 buffer = new ByteBuffer2(65536);
        byte[] readBuffer = new byte[4096];
        while (true) {
            int read = stream.read(readBuffer, 0, readBuffer.length);
            if (read <= 0) {
                break;
            }
            buffer.write(readBuffer, 0, read);
        }
        return buffer.toMemoryStream(false, true);
    }

    public static DataStream wrapStream( ManagedStream source) throws Exception {
        return new ByteStreamAdapter(readToEnd(source));
    }

    private static MemoryStream2 reflectBuffer(java.io.ByteArrayInputStream source) throws Exception {
        Field posField = java.io.ByteArrayInputStream.class.getDeclaredField("pos");
        posField.setAccessible(true);
        int pos = posField.getInt(source);
        Field countField = java.io.ByteArrayInputStream.class.getDeclaredField("count");
        countField.setAccessible(true);
        int count = countField.getInt(source);
        Field bufField = java.io.ByteArrayInputStream.class.getDeclaredField("buf");
        bufField.setAccessible(true);
        byte[] buf = (byte[]) bufField.get(source);
        // The result spans only the unread part of the buffer. With pos 10 and count 50, it covers
        // 40 bytes starting at index 10.
        return new MemoryStream2(buf, pos, count - pos, false);
    }

    public  static DataStream wrapInputStream(java.io.InputStream source) {
        // reading the internal buffer of ByteArrayInputStream by reflection is only tried below Java 9
        if (RuntimeInfo.javaVersion < 9 && source instanceof java.io.ByteArrayInputStream) {
            try {
                return new ByteStreamAdapter(reflectBuffer((java.io.ByteArrayInputStream) source));
            } catch (Exception e) {
                // On any reflection failure this falls through to the plain InputStreamAdapter,
                // logging only when debug logging is on.
                if (DebugLog.isEnabled()) {
                    DebugLog.write("Cannot reflect data from java.io.ByteArrayInputStream");
                    DebugLog.writeException(e);
                }
            }

        }
        return new  InputStreamAdapter(source);
    }

    public static DataStream wrapOutputStream(java.io.OutputStream source) {
        return new OutputStreamAdapter(source);
    }
}

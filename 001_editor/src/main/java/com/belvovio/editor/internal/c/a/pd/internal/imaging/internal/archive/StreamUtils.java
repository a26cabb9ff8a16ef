/*
 * Helpers that move bytes between streams through fixed 8192-byte buffers, either directly or
 * through an ArchiveWriter. copyToTempFile and writeWithPassword each build a writer and close it
 * in a finally block after the copy. Both copy loops stop at the first read that fills less than a
 * whole buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.archive;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.zip.ArchiveWriter;

import java.io.FileOutputStream;
import java.io.IOException;

public final class StreamUtils {
    private StreamUtils() {
        // empty
    }

    /**
     * Returns a file stream over a new temp file that holds the copied bytes, or null when the
     * copy failed before writing anything.
     */
    public static Stream2 copyToTempFile(Stream2 stream) {
        String tempFileName = PathUtils.getTempFileName();
        FileOutputStream fileStream;
        try {
            fileStream = new FileOutputStream(tempFileName);
            try {
                ArchiveWriter archive = new ArchiveWriter(stream, 1, true);
                try {
                    copyToOutput(archive, fileStream);
                } finally {
                    archive.close();
                }
            } catch (Throwable e) {
                // Nothing was written: drop the temp file and report failure.
                if (fileStream.getChannel().size() == 0) {
                    fileStream.close();
                    FileOperations.deleteFile(tempFileName);
                    return null;
                }
            } finally {
                fileStream.close();
            }
        } catch (IOException e) {
            // Checked IO failures from creating, writing or closing the file are rethrown as the
            // library's own IOException, which must be unchecked because the method declares no
            // throws clause.
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.IO.IOException(e.getMessage(), e);
        }

        return new FileStream2(tempFileName, 3);
    }

    public static void writeWithPassword(Stream2 sourceStream, Stream2 archiveStream, String password) {
        ArchiveWriter archive = new ArchiveWriter(archiveStream, 0, true);
        try {
            // The password entry is opened before copyStream writes any byte through the writer.
            archive.openEntry(password);
            copyStream(sourceStream, archive);
        } finally {
            archive.close();
        }

    }

    public static void copyStream(Stream2 source, Stream2 destination) {
        byte buffer[] = new byte[8192];
        int bytesReaded = buffer.length;
        // Loops while each read fills the whole buffer: a 20000-byte source takes reads of 8192,
        // 8192 and 3616 bytes, and the last, short read is written and then ends the loop.
        while (bytesReaded == buffer.length) {
            bytesReaded = source.read(buffer, 0, buffer.length);
            destination.write(buffer, 0, bytesReaded);
        }
    }

    /**
     * Same loop as copyStream, but it writes to a java.io.OutputStream, whose IOException is
     * passed to the caller.
     */
    public static void copyToOutput(Stream2 source, java.io.OutputStream destination) throws IOException {
        byte buffer[] = new byte[8192];
        int bytesReaded = buffer.length;
        while (bytesReaded == buffer.length) {
            bytesReaded = source.read(buffer, 0, buffer.length);
            destination.write(buffer, 0, bytesReaded);
        }
    }

    public static void compressImage(Stream2 source) {
        StreamProvider manager = StreamManager.getInstance();
        SharedStream stream = manager.acquire(source);
        manager.release(stream);
        manager.release(stream);
    }

}

/*
 * Holds a prefix of bytes plus the remainder of a source stream, storing them in memory or in a
 * temp file depending on the options. materialize does the copy: when the options are enabled the
 * data goes straight into bytes. Otherwise it is written to a path from the temp file service and
 * read back through a StringDataSource. getData later loads that file into bytes and deletes it,
 * after which getStream serves from memory; before that, getStream streams from the file. dispose
 * removes a temp file that still exists.
 */
package com.belvovio.editor.internal.c.a.s.internal.datasources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobException;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobHandler;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobManagerOptions;
import com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TempBackedDataSource implements BlobHandler {
    private final BlobManagerOptions storage;
    private final SeekableStream sourceStream;
    /**
     * Cleared once copied into memory; on the temp file path it stays set.
     */
    private byte[] initialBytes;
    private byte[] bytes;
    private StringDataSource tempFile;

    /**
     * initialBytes may be null, meaning there is no prefix.
     */
    public TempBackedDataSource(BlobManagerOptions storage, SeekableStream sourceStream, byte[] initialBytes) {
        if (sourceStream == null) {
            throw new ArgumentNullException("sourceStream");
        }
        this.storage = storage;
        this.initialBytes = initialBytes;
        this.sourceStream = sourceStream;
    }

    @Override
    public final void dispose() {
        if (hasTempFile()) {
            deleteTempFile();
        }
    }

    @Override
    public final byte[] getData() {
        if (bytes == null) {
            if (!hasTempFile()) {
                materialize();
            }
            bytes = tempFile.getData();
            // The file is not needed once its bytes are in memory; a failed delete is only
            // reported.
            deleteTempFile();
        }
        return bytes;
    }

    @Override
    public final SeekableStream getStream() {
        if (bytes == null) {
            if (!hasTempFile()) {
                materialize();
            }
            // The file stays on disk while a caller reads from it; a later getData or dispose
            // removes it.
            return tempFile.getStream();
        }
        return new MemoryStream2(bytes);
    }

    @Override
    public final long getSize() {
        // Stays 0 until the data has been loaded into bytes, which on the temp file path happens
        // only in getData.
        return TypeHelper.toLongChecked(bytes == null ? 0 : bytes.length, 9);
    }

    public final void materialize() {
        if (storage.isEnabled()) {
            materializeInMemory();

            return;
        }

        createTempFile();

        // One-element array so the anonymous chunk reader can reach the stream.
        final FileStream2 tempStream[] = new FileStream2[] { null };
        try {
            // A failure to open the path is rethrown as a BlobException naming the file, which
            // DecodedDataSource catches.
            tempStream[0] = new FileStream2(tempFile.getValue(), 1, 2);
        } catch (RuntimeException e) {
            if (tempStream[0] != null) {
                tempStream[0].dispose();
            }
            throw new BlobException(StringHelper.format("Temp file '{0}' could not be created",
                    new Object[] { tempFile.getValue() }), e);
        }
        try {
            // The prefix is written first so the file holds the bytes in stream order.
            if (initialBytes != null) {
                tempStream[0].write(initialBytes, 0, initialBytes.length);
            }
            StreamUtils.readChunks(sourceStream, new StreamUtils.ChunkReader() {
                @Override
                public boolean onChunk(byte[] buffer, int count) {
                    tempStream[0].write(buffer, 0, count);
                    return true;
                }
            }, storage.getBlockSize());
        } finally {
            // The stream is closed even when copying fails; the partly written file stays on disk
            // until deleteTempFile runs.
            tempStream[0].dispose();
        }
    }

    private void deleteTempFile() {
        try {
            // If deletion throws, the message goes to the error handler and tempFile keeps its
            // reference.
            FileHelper.delete(tempFile.getValue());
            tempFile.dispose();
            tempFile = null;
        } catch (RuntimeException e) {
            storage.getErrorHandler().onError(e.getMessage());
        }
    }

    private boolean hasTempFile() {
        // True only when a path is assigned and the file exists on disk.
        return tempFile != null && tempFile.isEncodable();
    }

    private void createTempFile() {
        // Reuses an assigned path, so repeated materialize calls write to the same file.
        if (tempFile != null) {
            return;
        }
        // The service is initialized on the first temp file request.
        if (!storage.getTempFileService().getInitialized()) {
            storage.getTempFileService().init();
        }
        String temp = storage.getTempFileService().getNextTempFilePath();
        tempFile = new StringDataSource(temp);
    }

    private void materializeInMemory() {
        MemoryStream2 ms = new MemoryStream2();
        try {
            if (initialBytes != null) {
                ms.write(initialBytes, 0, initialBytes.length);
            }
            byte[] temp = StreamUtils.readAllBytes(sourceStream);
            ms.write(temp, 0, temp.length);
            bytes = ms.toArray();
            // The prefix now lives inside bytes and is no longer needed.
            initialBytes = null;
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }
}

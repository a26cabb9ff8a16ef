/*
 * Turns a source stream into a blob handler, keeping the data either as an in-memory byte array or
 * in a TempBackedDataSource. resolve asks the download decision whether the in-memory limit may be
 * used. If so, it reads a prefix up to that limit and keeps the bytes in memory when the stream
 * ended there. Otherwise the prefix and the rest of the stream go to the temp-backed source, with
 * an in-memory fallback when the temp file fails. Once resolved is set, the other methods delegate
 * to it.
 */
package com.belvovio.editor.internal.c.a.s.internal.datasources;

import com.belvovio.editor.internal.c.a.s.internal.blob.BlobException;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobFactory;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobHandler;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobManager;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobManagerOptions;
import com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.MemoryStream2;

public class DecodedDataSource extends Object implements BlobHandler {
    private final BlobManager.CanDownloadHandler decision;
    private final SeekableStream sourceStream;
    private final BlobManagerOptions options;
    /**
     * Null until getData or resolve builds a handler, and null again after dispose; getSize
     * reports 0 while it is null.
     */
    private BlobHandler resolved;

    public DecodedDataSource(SeekableStream sourceStream, BlobManagerOptions options,
            BlobManager.CanDownloadHandler decision) {
        super();

        this.sourceStream = sourceStream;
        this.options = options;
        this.decision = decision;
    }

    @Override
    public final byte[] getData() {
        if (resolved == null) {
            // Reads every remaining byte of the source in block-size pieces and wraps them without
            // asking the download decision or applying the in-memory limit, unlike resolve.
            resolved = BlobFactory.createFromBytes(StreamUtils.readAllBytes(sourceStream, options.getBlockSize()));
            return resolved.getData();
        }
        return resolved.getData();
    }

    @Override
    public final SeekableStream getStream() {
        resolve();
        return resolved.getStream();
    }

    @Override
    public final long getSize() {
        return resolved == null ? 0L : resolved.getSize();
    }

    @Override
    public final void dispose() {
        if (resolved != null) {
            resolved.dispose();
            resolved = null;
        }
    }

    public final void resolve() {
        if (resolved == null) {
            byte prefixBytes[] = null;
            boolean inMemory = decision.canDownload(this, options.getInMemoryLimit());
            // One-element array used as an out parameter, so readPrefix can hand back the bytes it
            // consumed even when it returns false.
            byte[] prefix[] = new byte[][] { prefixBytes };
            // A false decision skips readPrefix through the short-circuit &&, so prefixBytes stays
            // null and the whole stream goes to the temp-backed source.
            boolean fullRead = inMemory && readPrefix(options.getInMemoryLimit(), prefix);
            prefixBytes = prefix[0];
            if (fullRead) {
                // the whole stream was read within the limit, keep its bytes
                resolved = BlobFactory.createFromBytes(prefixBytes);
                return;
            }

            // the temp-backed source takes the prefix read so far and the rest of the stream
            TempBackedDataSource temp = new TempBackedDataSource(options, sourceStream, prefixBytes);
            try {
                // resolved is assigned only after this copy succeeds, so a failure leaves it null.
                temp.materialize();
                resolved = temp;
            } catch (BlobException blobException) {
                temp.dispose();

                // failed to create temp file
                options.getErrorHandler().onError(blobException.toString());
                // Without in-memory permission the failure is rethrown with the inner exception
                // wrapped; in that case no prefix was read.
                if (!inMemory) {
                    throw new RuntimeException(blobException.getInnerException());
                }
                // allowed in memory: read the rest of the stream directly
                resolved = createFromPrefix(prefixBytes, sourceStream);
            } catch (RuntimeException e) {
                temp.dispose();
                throw e;
            }
        }
    }

    /**
     * Concatenates the prefix, skipped when null, with all bytes still left in the stream, so
     * nothing already consumed by readPrefix is lost.
     */
    private BlobHandler createFromPrefix(byte[] prefix, SeekableStream stream) {
        MemoryStream2 ms = new MemoryStream2();
        try {
            if (prefix != null) {
                ms.write(prefix, 0, prefix.length);
            }
            byte[] bytes = StreamUtils.readAllBytes(stream, options.getBlockSize());
            ms.write(bytes, 0, bytes.length);
            return BlobFactory.createFromBytes(ms.toArray());
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    /**
     * Reads the source in block-size chunks into memory until the accumulated length exceeds
     * limit, at which point the callback returns false. The result of readChunks is returned as
     * the full-read flag. Example: with limit 100 and block size 64, the chunks bring the total to
     * 64 and then 128, so the callback stops and all 128 bytes, not just 100, come back through
     * prefixBytes[0].
     */
    private boolean readPrefix(long limit, byte[][] prefixBytes) {
        prefixBytes[0] = null;
        // requestedSize, the smaller of limit and block size, is only tested against zero: a zero
        // limit or block size returns false with a null prefix and reads nothing.
        long requestedSize = limit < options.getBlockSize() ? limit : options.getBlockSize();
        if (requestedSize == 0) {
            return false;
        }
        final MemoryStream2 memory[] = new MemoryStream2[] { new MemoryStream2() };
        try {
            boolean fullRead = StreamUtils.readChunks(sourceStream, new StreamUtils.ChunkReader() {
                @Override
                public boolean onChunk(byte[] buffer, int bytesRead) {
                    // An empty chunk is accepted without writing and lets reading continue.
                    if (bytesRead == 0) {
                        return true;
                    }
                    memory[0].write(buffer, 0, bytesRead);
                    return TypeHelper.toLongChecked(memory[0].getLength(), 11) <= limit;
                }
            }, options.getBlockSize());
            // Taken before the finally disposes the memory stream.
            prefixBytes[0] = memory[0].toArray();
            return fullRead;
        } finally {
            if (memory[0] != null) {
                memory[0].dispose();
            }
        }
    }
}

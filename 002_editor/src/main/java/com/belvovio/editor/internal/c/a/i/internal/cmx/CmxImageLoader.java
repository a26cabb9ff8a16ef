/*
 * Decodes the record stream that follows a fixed header in the image. prepareStream checks a
 * 4-byte magic value at byte 0x2C, copies the rest of the source into a fresh stream, installs it
 * on the context at position 0, and sets the reader's mode and scale. decode then loops: it reads
 * a 4-byte tag and a size byte, asks a new RecordHandlerRegistry for a matching reader, lets that
 * reader consume the record, and jumps to the record start plus the reader's offset. When a tag is
 * unknown, findRecordHandler scans forward for the next known one. The context's stream and reader
 * are the shared state, so prepareStream has to run before the loop reads anything.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmx;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.binary.DataReader;
import com.belvovio.editor.internal.cmx.records.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.streams.BufferedStream;
import com.belvovio.editor.internal.c.a.i.internal.streams.StreamCopier;
import com.belvovio.editor.internal.c.a.i.internal.wrappers.StreamWrapper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Reads records from the decoded data stream.
 */
public class CmxImageLoader extends CmxObjectReader implements CmxRecordReader {

    /**
     * The loop stops when five or fewer bytes remain, because a record header needs a 4-byte tag
     * plus one size byte; for example, length 100 at position 95 leaves 5 and ends decoding. The
     * tag table is built anew for each call.
     */
    public final void decode(CmxReaderContext cmxReaderContext) {
        CmxReaderContext context = cmxReaderContext;
        prepareStream(context);

        RecordHandlerRegistry registry = new RecordHandlerRegistry();
        while (context.getStream().getLength() - context.getStream().getPosition() > 5) {
            long startOffset;
            startOffset = context.getStream().getPosition();
            // The one-element array lets findRecordHandler move the record start when it
            // resynchronizes past unknown bytes; otherwise it keeps the position where the tag was
            // read.
            long[] currentOffsetRef = new long[] { startOffset };
            RecordReader handler = findRecordHandler(registry, context, currentOffsetRef);
            // Breaking instead of returning lets context.reset() below run even when no further
            // known tag is found.
            if (handler == null) {
                break;
            }

            handler.read(context);
            // The next record begins at the record's start plus the handler's offset, not where
            // handler.read left the stream; for example, start 100 and offset 12 give position
            // 112.
            context.getStream().setPosition(currentOffsetRef[0] + handler.getOffset());
        }

        context.reset();
    }

    /**
     * The argument openDecodedStream(context) is evaluated first, so the magic check and the copy
     * read the original stream before openStream replaces it, starting at position 0.
     */
    public static void prepareStream(CmxReaderContext context) {
        context.openStream(openDecodedStream(context), 0L);
        context.setCompressed(true);
        // The mode and scale are set on the reader only after the copied stream is installed,
        // ahead of any record reads.
        context.getReader().setMode(2);
        context.getReader().setScale(0.000003937008f);
    }

    private static void decodeRecords(CmxReaderContext context) {
        RecordHandlerRegistry registry = new RecordHandlerRegistry();
        while (context.getStream().getLength() - context.getStream().getPosition() > 5) {
            long startOffset;
            startOffset = context.getStream().getPosition();
            long[] currentOffsetRef = new long[] { startOffset };
            RecordReader handler = findRecordHandler(registry, context, currentOffsetRef);
            if (handler == null) {
                return;
            }

            handler.read(context);
            context.getStream().setPosition(currentOffsetRef[0] + handler.getOffset());
        }
    }

    // Checks the magic number after the header and copies the remaining data into a new stream.
    private static Stream openDecodedStream(CmxReaderContext context) {
        Stream stream = context.getStream();
        stream.seek(0x2C, 0);
        // The literal equals FontDefaults.formatMagic; any other value ends loading with
        // ImageLoadException before anything is copied.
        if (context.getReader().readInt32() != 1711935090) {
            throw new ImageLoadException("This image format is not supported.");
        }

        stream.seek(9, 1);
        // A BufferedStream is chosen when the context reports isVisited, and a MemoryStream
        // otherwise; either one receives the rest of the source.
        Stream memoryStream = context.isVisited() ? new BufferedStream() : new MemoryStream();
        StreamWrapper streamWrapper = null;
        try {
            streamWrapper = new StreamWrapper(stream, 1);
            StreamCopier.copy(streamWrapper, memoryStream);
        } finally {
            // Disposing in finally releases the wrapper even when the copy throws.
            if (streamWrapper != null) {
                streamWrapper.dispose();
            }
        }

        // Rewinding the copy lets the record loop read it from its first byte.
        memoryStream.setPosition(0);
        return memoryStream;
    }

    /**
     * Returns the reader for the tag at the current position, with its size set from the following
     * byte as an unsigned value from 0 to 255. It returns null when no known tag is found before
     * fewer than six bytes remain. currentOffsetRef changes only when a resync happens.
     */
    private static RecordReader findRecordHandler(RecordHandlerRegistry registry, CmxReaderContext context, long[] currentOffsetRef) {
        DataReader reader = context.getReader();
        RecordReader handler = registry.createHandler(reader.readInt32());
        long l;
        if (handler == null) {
            // Unknown tag: scan forward for the next known one.
            l = context.getStream().getPosition();
            while (context.getStream().getLength() - l > 5) {
                handler = registry.createHandler(context.getReader().readInt32());
                if (handler != null) {
                    break;
                }
                // A miss rewinds to l and then advances l by one, so candidate tags are tried at
                // successive byte offsets.
                context.getStream().setPosition(l++);
            }
            if (handler == null) {
                return null;
            }

            handler.setSize(reader.readByte() & 255);
            // The record header is a 4-byte tag followed by one size byte.
            currentOffsetRef[0] = context.getStream().getPosition() - 5L;
        } else {
            handler.setSize(reader.readByte() & 255);
        }

        return handler;
    }

    private static RecordReader findHandler(CmxReaderContext context, RecordHandlerRegistry registry) {
        RecordReader recordHandler = null;
        long l = context.getStream().getPosition();
        while (context.getStream().getLength() - l > 5) {
            recordHandler = registry.createHandler(context.getReader().readInt32());
            if (recordHandler != null) {
                break;
            }
            context.getStream().setPosition(l++);
        }
        return recordHandler;
    }

    public final void decodeAll(CmxReaderContext cmxReaderContext, List<CmxRasterImage> list) {
        throw new NotImplementedException();
    }

    public final void decodeAllWithFlags(CmxReaderContext cmxReaderContext, List<CmxRasterImage> list, byte b, int i) {
        throw new NotImplementedException();
    }

    public final void decodeAllCount(CmxReaderContext cmxReaderContext, List<CmxRasterImage> list, int i) {
        throw new NotImplementedException();
    }

    @Override
    public void decode(CmxReaderContext cmxReaderContext, Object l, int i) {
        throw new NotImplementedException();
    }

    @Override
    public void decode(CmxReaderContext cmxReaderContext, Object l, byte b, int i) {
        throw new NotImplementedException();
    }

    @Override
    public void decode(CmxReaderContext cmxReaderContext, Object l) {
        throw new NotImplementedException();
    }
}

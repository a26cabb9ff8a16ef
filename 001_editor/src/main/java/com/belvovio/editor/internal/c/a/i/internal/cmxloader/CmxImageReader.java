/*
 * Loads raster images from a compressed container by checking a header constant, inflating the
 * rest into memory and making that the context's stream. It then walks the records. Each record
 * starts with a four-byte id and a type byte. The registry supplies a fresh parser, which fills
 * the shared document and sets the length used to jump to the next record. When an id is unknown,
 * a byte-wise scan looks for the next known one.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxloader;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.cmxchunks.ChunkParser;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxSerializer;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CmxImageReader extends CmxRecordReader implements CmxSerializer<List<CmxRasterImage>> {
    public final void read(CmxReaderContext context) {
        MemoryStream inflated = inflateStream(context);
        // Precision and scale are set and records read only after the inflated stream is opened,
        // so parsers read the decompressed bytes from position 0.
        context.openNested(inflated, 0L);
        context.setActive(true);
        context.getReader().setPrecision(2);
        context.getReader().setScale(3.937008e-06F);
        readRecords(context);
    }

    private static void readRecords(CmxReaderContext context) {
        ParserRegistry registry = new ParserRegistry();
        // Stops once five bytes or fewer remain, the size of an id plus a type byte.
        while (context.getStream().getLength() - context.getStream().getPosition() > 5L) {
            long position = context.getStream().getPosition();
            long[] positionHolder = {position};
            ChunkParser parser = readRecord(registry, context, positionHolder);
            long initialStreamPosition = positionHolder[0];
            if (parser == null) {
                break;
            }
            parser.parse(context);
            // The next record is located from its start plus dataLength, not from where parse
            // stopped, so parse has to set dataLength measured from the id.
            context.getStream().setPosition(initialStreamPosition + parser.getDataLength());
        }
    }

    private static MemoryStream inflateStream(CmxReaderContext context) {
        Stream stream = context.getStream();
        // The header int is read at offset 44, and the compressed data begins nine bytes after it.
        stream.seek(44L, 0);
        int headerType = context.getReader().readInt();
        if (headerType != 1711935090) {
            throw new ImageLoadException("This image format is not supported.");
        }
        stream.seek(9L, 1);
        byte[] buffer = new byte[8192];
        MemoryStream memoryStream = new MemoryStream();
        DeflateStream deflateStream = new DeflateStream(stream, 1);
        try {
            int bytesRead;
            // Copies in 8 KB chunks until read returns 0 or less; the finally block disposes the
            // DeflateStream even if reading throws.
            while ((bytesRead = deflateStream.read(buffer, 0, buffer.length)) > 0) {
                memoryStream.write(buffer, 0, bytesRead);
            }
        } finally {
            deflateStream.dispose();
        }
        // Rewound so that record parsing starts at the first inflated byte.
        memoryStream.setPosition(0L);
        return memoryStream;
    }

    private static ChunkParser readRecord(ParserRegistry reg, CmxReaderContext ctx, long[] streamPos) {
        CmxReader reader = ctx.getReader();

        // For a known id, streamPos keeps the position before the id; for a scan hit it becomes
        // five bytes before the position after the type byte, which is the found id's start.
        ChunkParser parser = reg.getParser(reader.readInt());
        if (parser == null) {
            parser = findParser(ctx, reg);
            if (parser != null) {
                parser.setChunkType(reader.readByte() & 255);
                streamPos[0] = ctx.getStream().getPosition() - 5L;
            }
        } else {
            parser.setChunkType(reader.readByte() & 255);
        }
        return parser;
    }

    private static ChunkParser findParser(CmxReaderContext ctx, ParserRegistry reg) {
        long position = ctx.getStream().getPosition();
        while (true) {
            // Gives up when five bytes or fewer remain from the scan position. Each miss rewinds
            // the stream to the scan position and then advances that position by one, so later
            // reads start one byte further on.
            if (ctx.getStream().getLength() - position <= 5L) {
                return null;
            }
            ChunkParser parser = reg.getParser(ctx.getReader().readInt());
            if (parser != null) {
                return parser;
            }
            Stream stream = ctx.getStream();
            long current = position;
            position = current + 1;
            stream.setPosition(current);
        }
    }

    @Override
    public final void write(CmxReaderContext context, List<CmxRasterImage> cmxRasterImages) {
        throw new NotImplementedException();
    }

    @Override
    public final void write(CmxReaderContext context, List<CmxRasterImage> cmxRasterImages, byte b, int i) {
        throw new NotImplementedException();
    }

    @Override
    public final void write(CmxReaderContext context, List<CmxRasterImage> cmxRasterImages, int i) {
        throw new NotImplementedException();
    }
}

/*
 * Reads a standard metafile from the wrapped stream into a WmfImage2. An optional placeable header
 * comes first, then a required standard header whose length field, together with the picture size,
 * bounds the record area. Records are then read one at a time. A handler looked up per record
 * fills each one, and it is added to the image index; segment records are also gathered into chunk
 * buffers. After each record the stream moves to its declared end, and reading stops at a
 * zero-size record or near the end of the area. A separate check reports whether both headers can
 * be read and restores the stream position.
 */
package com.belvovio.editor.internal.c.a.s.internal.readers;

import com.belvovio.editor.internal.binary.records2.ChunkBuffer;
import com.belvovio.editor.internal.binary.records2.SegmentRecord;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordRegistry;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtendedRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.FileHeaderRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfFormatException;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfHeaderException;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.c.a.s.internal.wmf3.WmfImage2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfBrushRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfPlaceableHeaderReader;
import com.belvovio.editor.internal.c.a.s.internal.enums.RecordType;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class WmfReader extends MetafileReader
{
    public WmfReader(SeekableStream stream)
    {
        super(stream);
    }
    
    public Metafile readWmfRecords()
    {
        WmfImage2 wmfImage = new WmfImage2();
        FileHeaderRecord headerRecord = new FileHeaderRecord();
        WmfPlaceableHeaderReader placeableHeaderReader = new WmfPlaceableHeaderReader();
        long position = getStream().getPosition();
        FileHeaderRecord[] out = {headerRecord};
        // The placeable header is optional: when it cannot be read, the stream is rewound so the
        // standard header is read from the same start.
        boolean readPlaceable = !placeableHeaderReader.read(out, getStream());
        headerRecord = out[0];
        // seek origin 0 is the stream start, 1 the current position
        if (readPlaceable)
            getStream().seek(position, 0);
        else
        {
            Rectangle2 bounds = headerRecord.getBodyInfo().toRectangle();
            // The picture is kept only when its bounds have non-zero width and height; its size
            // then extends the record area.
            if (bounds.getWidth() != 0 && bounds.getHeight() != 0)
                wmfImage.setPicture(headerRecord);
        }
        ExtendedRecord extendedRecord = new ExtendedRecord();
        WmfBrushRecordReader brushRecordReader = new WmfBrushRecordReader();
        ExtendedRecord[] recordArgs = {extendedRecord};
        boolean readRecordArgs = !brushRecordReader.readRecordArgs(recordArgs, getStream());
        extendedRecord = recordArgs[0];
        // A missing standard header throws, unlike the optional placeable one.
        if (readRecordArgs)
            throw new WmfHeaderException();
        wmfImage.setHeader(extendedRecord);
        // sizes are unsigned 32-bit values counted in 16-bit words
        long headerLength = (wmfImage.getHeader().getFourth() & 0xFFFFFFFFL) * 2 & 0xFFFFFFFFL;
        long dataLength = (wmfImage.getPicture() != null)
            ? wmfImage.getPicture().getSize() : 0;
        // recordsSize is compared with absolute stream positions below, so it acts as the end
        // offset of the record area; e.g. getFourth() of 100 and no picture gives 200.
        long recordsSize = (headerLength + dataLength) & 0xFFFFFFFFL;
        ChunkBuffer chunkBuffer = new ChunkBuffer();
        while (getStream().getPosition() < recordsSize)
        {
            RecordBase recordBase = new RecordBase();
            position = getStream().getPosition();
            RecordBase[] mediaRecord = {recordBase};
            boolean readRecord = !RecordHandler.readAndCheck(mediaRecord, getStream());
            recordBase = mediaRecord[0];
            if (readRecord)
                throw new WmfFormatException("Unable to read wmf records");
            // The handler is chosen by the value of getSize() on the record just read.
            RecordHandler recordHandler = RecordRegistry.getHandler(recordBase.getSize());
            mediaRecord[0] = recordBase;
            boolean recordRead = recordHandler.handle(mediaRecord, getStream());
            recordBase = mediaRecord[0];
            if (recordRead)
            {
                SegmentRecord segmentRecord = TypeHelper.as(recordBase, SegmentRecord.class);

                // Segment records are also collected in a ChunkBuffer. Once the buffer reports
                // complete, it is indexed as one item and a new buffer starts; each segment is
                // still indexed on its own as well.
                if (segmentRecord != null)
                {
                    chunkBuffer.addSegment(segmentRecord);
                    if (chunkBuffer.isComplete())
                    {
                        wmfImage.getIndex().addItem(chunkBuffer);
                        chunkBuffer = new ChunkBuffer();
                    }
                }
                wmfImage.getIndex().addItem(recordBase);
            }
            else
                Debug2.write(StringHelper.concat(
                    "***Error***: Failed to read wmf record. Type:",
                    EnumFormatter.format(RecordType.class, recordBase.getSize())));
            // A record whose getSize() is zero ends reading.
            if (recordBase.getSize() == 0)
                break;
            int recordSize = (int) (getStream().getPosition() - position);
            // getOffset() gives the record length in 16-bit words; e.g. 10 words is 20 bytes, and
            // with 14 bytes consumed, 6 more are skipped.
            long restToRead = ((recordBase.getOffset() & 0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) - recordSize;
            if (restToRead > 0)
                getStream().seek(restToRead, 1);
            else if (restToRead < 0)
                throw new WmfStructureException("Readed more bytes than the record size.");
            // Stops when fewer than 6 bytes remain before the end of the record area.
            if (getStream().getPosition() + 6 > recordsSize)
                break;
        }
        return wmfImage;
    }
    
    /**
     * Returns false only when the standard header cannot be read. The finally block restores the
     * original position whether the check succeeds, fails or throws.
     */
    public boolean isWmf()
    {
        boolean result = true;
        long position = getStream().getPosition();
        try
        {
            FileHeaderRecord headerRecord = new FileHeaderRecord();
            WmfPlaceableHeaderReader placeableHeaderReader = new WmfPlaceableHeaderReader();
            FileHeaderRecord[] mediaRecord = {headerRecord};
            boolean placeableHeader = !placeableHeaderReader.read(mediaRecord, getStream());
            headerRecord = mediaRecord[0];
            if (placeableHeader)
                getStream().seek(position, 0);
            ExtendedRecord extendedRecord = new ExtendedRecord();
            WmfBrushRecordReader brushRecordReader = new WmfBrushRecordReader();
            ExtendedRecord[] recordArgs = {extendedRecord};
            boolean header = !brushRecordReader.readRecordArgs(recordArgs, getStream());
            extendedRecord = recordArgs[0];
            if (header)
                result = false;
        }
        finally
        {
            getStream().seek(position, 0);
        }
        return result;
    }
}

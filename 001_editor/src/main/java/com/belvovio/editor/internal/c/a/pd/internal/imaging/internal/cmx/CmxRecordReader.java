package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reading.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reading.StreamUtils;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * The CMX records reader.
 */
public abstract class CmxRecordReader
{
    /**
     * Determines whether the specified stream has such a length.
     *
     * @param stream The input stream.
     * @param length The length of the stream.
     * @return {@code true} if stream has the specified length; otherwise, {@code false}.
     */
    protected final boolean hasLength(LayeredImageSource stream, long length)
    {
        // True only on an exact match with the reader's total length.
        return stream.getImage().getLength() == length;
    }

    /**
     * Skips zero bytes up to the next record.
     *
     * @param source The source.
     * @return {@code true} if succeeds; otherwise, {@code false}
     */
    protected final boolean seekToRecordEnd(LayeredImageSource source)
    {
        // Consumes zero bytes until a non-zero byte or the end of the stream. The loop has already
        // read the first non-zero byte, so the stream steps back one byte to leave it unread.
        // Returns false when the stream ends first.
        Stream2 stream = source.getStream();
        DataReader reader = source.getImage();
        while (!StreamUtils.isEndOfStream(stream) && reader.readByte() == 0)
        {
        }
        if (!StreamUtils.isEndOfStream(stream))
        {
            reader.getStream().seek(-1L, 1);
            return true;
        }
        return false;
    }

    /**
     * Clamps the count of the data into input stream length.
     *
     * @param source      The source stream.
     * @param count       The count of items.
     * @param entitySize  Size of one data item.
     */
    protected final void clampCount(LayeredImageSource source, int[] count, int entitySize)
    {
        // count is a one-element array used as an in/out value and treated as unsigned 16 bits.
        // The limit is based on the whole stream length, not on the bytes left. For example,
        // length 1000 and entitySize 8 give a limit of 125, so 0xFFFF becomes 125. entitySize must
        // be non-zero, because long division by zero throws.
        long rest = StreamUtils.getStreamLength(source.getStream()) / entitySize;
        if ((count[0] & 0xffff) > rest)
        {
            count[0] = (int) rest;
        }
    }

    /**
     * Clamps the count of the data into input stream length depending on the data mode.
     *
     * @param source      The source stream.
     * @param count       The count of items.
     * @param sizePerMode1  Size of one data item for mode 1.
     * @param sizePerMode2  Size of one data item for mode 2.
     */
    protected final void clampCountByMode(
            LayeredImageSource source,
            int[] count,
            int sizePerMode1,
            int sizePerMode2
    )
    {
        // Modes other than 1 and 2 use an item size of 1, which clamps count to the stream length
        // in bytes.
        int multiplier = 1;
        if (source.getImage().getMode() == 1)
        {
            multiplier = sizePerMode1;
        }
        else if (source.getImage().getMode() == 2)
        {
            multiplier = sizePerMode2;
        }

        this.clampCount(source, count, multiplier);
    }

    /**
     * Clamps the points count to the available points.
     *
     * @param source           The source stream.
     * @param count            The count of items.
     * @param sizePerMode1     Size of one data item for mode 1.
     * @param sizePerMode2     Size of one data item for mode 2.
     * @param pointsMultiplier The points multiplier.
     */
    protected final void clampCountForMode(
            LayeredImageSource source,
            int[] count,
            int sizePerMode1,
            int sizePerMode2,
            int pointsMultiplier
    )
    {
        // In mode 2 each item also carries 3 bytes per pointsMultiplier plus 1. For example, 4 +
        // 3*2 + 1 gives 11 bytes.
        int sizeForMode2 = sizePerMode2 + 3 * pointsMultiplier + 1;
        this.clampCountByMode(source, count, sizePerMode1, sizeForMode2);
    }

    /**
     * 3 is the header size: one type byte plus a two-byte length. Raising smaller values keeps the
     * data length (length - 3) from going negative and ensures each record advances at least past
     * its header.
     */
    protected final int readRecordLength(LayeredImageSource source)
    {
        int recordLength = source.getImage().readUnsignedShort();
        if ((recordLength & 0xffff) < 3)
        {
            recordLength = 3;
        }

        return recordLength;
    }

    /**
     * Reads the single object.
     */
    protected final <TCmxObject> TCmxObject readObject(
            Class<?> cmxObjectType,
            LayeredImageSource source,
            CmxRecordHandler<TCmxObject> handler,
            int dataSize
    )
    {
        // cmxObjectType must have a no-argument constructor. The cast to TCmxObject is unchecked.
        TCmxObject cmxObject = (TCmxObject) Activator.newInstanceWithArgs(
                TypeHelper.toTypeInfo(cmxObjectType),
                new Object[0]
        );
        return readRecords(source, cmxObject, handler, dataSize);
    }

    /**
     * Reads object records.
     */
    protected final <TCmxObject> TCmxObject readRecords(
            LayeredImageSource source,
            TCmxObject obj,
            CmxRecordHandler<TCmxObject> handler,
            int dataSize
    )
    {
        // Mode 1 calls onRecord once, and mode 2 walks tagged records. Both then call
        // onSizedRecord. Any other mode returns obj untouched, with no handler calls.
        switch (source.getImage().getMode())
        {
            case 1:
                handler.onRecord(source, obj);
                break;

            case 2:
                byte recordType;
                do
                {
                    // The position is taken before the type byte, so recordEnd is measured from
                    // the start of the header.
                    long position = source.getStream().getPosition();
                    // A 0xFF type byte ends the list. It has no length field.
                    recordType = source.getImage().readByte();
                    if (recordType == (byte) 0xFF)
                    {
                        break;
                    }

                    int recordLength = readRecordLength(source);
                    long recordEnd = position + (recordLength & 0xffff);
                    // A record ending at or beyond the stream length is not passed to the handler,
                    // and reading stops.
                    if (source.getStream().getLength() > recordEnd)
                    {
                        // Seeking to recordEnd afterwards means the next record starts in the
                        // right place however many bytes the handler consumed.
                        handler.onFlaggedRecord(source, obj, recordType, (recordLength & 0xffff) - 3);

                        // seek to the record end
                        source.getStream().seek(recordEnd, 0);
                    }
                    else
                    {
                        // end of stream has been reached => no more records to read
                        break;
                    }
                }
                while (recordType != (byte) 0xFF);
                break;

            default:
                return obj;
        }
        // process sized record
        handler.onSizedRecord(source, obj, dataSize);
        return obj;
    }

    /**
     * Reads the Cmx points array.
     *
     * @param source The source stream.
     * @param bytesPerMode The number of bytes per point.
     * @return The Points array.
     */
    protected final PathPoint[] readPoints(LayeredImageSource source, int bytesPerMode)
    {
        // The point count is a 16-bit value clamped by bytesPerMode. All coordinates come first,
        // then one flag byte per point.
        int ss = source.getImage().readUnsignedShort();
        int[] sss = new int[] { ss };
        clampCount(source, sss, bytesPerMode);
        ss = sss[0];

        PathPoint[] points = new PathPoint[ss & 0xffff];
        for (int i = 0; (i & 0xffff) < (ss & 0xffff); i++)
        {
            points[i & 0xffff] = new PathPoint();
            points[i & 0xffff].setX(source.getImage().readCoordinate());
            points[i & 0xffff].setY(source.getImage().readCoordinate());
        }

        for (int i = 0; (i & 0xffff) < (ss & 0xffff); i++)
        {
            byte b = source.getImage().readByte();
            PathPoint point = points[i & 0xffff];
            // Bit 3 marks closed, bits 6-7 give the kind and bits 4-5 the flags. For example, 0xC8
            // gives closed = true, kind = 3 and flags = 0.
            point.setClosed((b & 0xff & 0x8) > 0);
            point.setKind((b & 0xff & 0xC0) >> 6);
            point.setFlags((b & 0xff & 0x30) >> 4);
        }

        return points;
    }
}

/*
 * Base class for record readers that fill CMX objects from a CmxReaderContext. readInto picks the
 * layout from the reader's precision. Precision 1 passes one untagged record to the record reader.
 * Precision 2 walks tagged sub-records, each a tag byte plus a 16-bit size, until tag -1. Both
 * paths then give the object to readValueAt with its index, and any other precision returns the
 * object unread. The helpers clamp element counts to what the remaining stream can hold, skip zero
 * padding and decode path points, always reading through the context so they follow whichever
 * stream it currently exposes.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxbase;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathPointSpec;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.StreamUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.utilities.Activator;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class CmxObjectReader {

    protected final boolean isAtOffset(CmxReaderContext context, long offset) {
        // True only when the reader sits exactly on the given absolute offset.
        return context.getReader().getPosition() == offset;
    }

    /**
     * Consumes zero bytes until a nonzero byte or end of stream; returns true with the nonzero
     * byte still unread, or false if only zeros remained.
     */
    protected final boolean skipZeroBytes(CmxReaderContext context) {
        Stream stream = context.getStream();
        DataReader reader = context.getReader();
        while (!StreamUtils.isAtEnd(stream) && reader.readByte() == 0) {
        }

        if (!StreamUtils.isAtEnd(stream)) {
            // The loop already consumed the nonzero byte, so step back one byte from the current
            // position (origin 1) so the next read sees it.
            reader.getBaseStream().seek(-1L, 1);
            return true;
        }
        return false;
    }

    protected final void clampCount(CmxReaderContext context, int[] count, int recordSize) {
        // Largest count the remaining bytes can hold, e.g. 100 bytes left with 9-byte records
        // gives 11; count is compared as unsigned 16-bit and written back through the one-element
        // array so the caller sees it.
        long limit = StreamUtils.getRemaining(context.getStream()) / recordSize;
        if ((count[0] & 0xffff) > limit) {
            // Count out of bounds - restrict it to "safe" limits
            count[0] = (int) limit;
        }
    }

    protected final void clampCountByType(CmxReaderContext context, int[] count, int precision16RecordSize, int precision32RecordSize) {
        // Unknown precision falls back to a 1-byte record, so the count is limited only by the
        // remaining byte count.
        int rsize = 1;
        if (context.getReader().getPrecision() == 1) {
            rsize = precision16RecordSize;
        } else if (context.getReader().getPrecision() == 2) {
            rsize = precision32RecordSize;
        }

        clampCount(context, count, rsize);
    }

    protected final void clampCountByRecordSize(CmxReaderContext context, int[] count, int fixedRecordSize, int optionalRecordSize, int tagCount) {
        // A tagged record is costed as its payload plus 3 bytes per tag header plus 1 terminator
        // byte, e.g. optional size 9 with one tag gives 13.
        clampCountByType(context, count, fixedRecordSize, optionalRecordSize + 3 * tagCount + 1);
    }

    protected final int readRecordSize(CmxReaderContext context) {
        int recordSize = context.getReader().readUInt16();
        // A size below 3 could not even cover the tag byte and size field; forcing 3 keeps the
        // payload size passed on non-negative and makes each loop step advance.
        if ((recordSize & 0xffff) < 3) {
            recordSize = 3;
        }
        return recordSize;
    }

    @SuppressWarnings("unchecked")
    protected final <TCmxObject> TCmxObject readNewObject(Class<?> objectType, CmxReaderContext context, CmxRecordReader<TCmxObject> recordReader, int objectIndex) {

        // Builds the object through its no-argument constructor and then fills it exactly as
        // readInto would.
        TCmxObject value = (TCmxObject) Activator.createInstance(TypeHelper.typeOf(objectType), new Object[0]);
        return readInto(context, value, recordReader, objectIndex);
    }

    protected final <TCmxObject> TCmxObject readInto(CmxReaderContext context, TCmxObject value, CmxRecordReader<TCmxObject> recordReader, int objectIndex) {
        switch (context.getReader().getPrecision()) {
            case 1:
                recordReader.readValue(context, value);
                break;
            case 2:
                byte tag;
                do {
                    // Remember where the tagged record starts so the next one is found from its size.
                    long tagOffset = context.getStream().getPosition();

                    tag = context.getReader().readByte();
                    // Tag -1 (byte 0xFF) ends the tag list.
                    if (tag == -1) {
                        break;
                    }

                    int recordSize = readRecordSize(context);
                    // A record reaching or passing the stream end stops the loop; readValueAt
                    // still runs with whatever was read so far.
                    if (context.getStream().getLength() <= tagOffset + (recordSize & 0xffff)) {
                        break;
                    }

                    // The payload size excludes the 3-byte tag header.
                    recordReader.readValueTagged(context, value, tag, (recordSize & 0xffff) - 3);
                    // Seeks absolutely (origin 0) to the next record, so a record reader that
                    // reads less or more than the payload cannot desynchronise the walk.
                    context.getStream().seek(tagOffset + (recordSize & 0xffff), 0);
                } while (tag != -1);
                break;
            default:
                // Unknown precision returns without reading and without storing the object in any
                // table.
                return value;
        }

        recordReader.readValueAt(context, value, objectIndex);
        return value;
    }

    protected final CmxPathPointSpec[] readPathPoints(CmxReaderContext context, int rsize) {
        // Held in an array so clampCount can lower it in place.
        int[] count = {context.getReader().readUInt16()};
        clampCount(context, count, rsize);

        CmxPathPointSpec[] points = new CmxPathPointSpec[count[0] & 0xffff];
        // All X/Y coordinate pairs come first, then one type byte per point in a second block, so
        // both loops must run in this order.
        for (int idx = 0; (idx & 0xffff) < (count[0] & 0xffff); idx++) {
            points[idx & 0xffff] = new CmxPathPointSpec();
            points[idx & 0xffff].setX(context.getReader().readCoordinate());
            points[idx & 0xffff].setY(context.getReader().readCoordinate());
        }

        for (int idx = 0; (idx & 0xffff) < (count[0] & 0xffff); idx++) {
            byte t = context.getReader().readByte();
            CmxPathPointSpec spec = points[idx & 0xffff];
            // Bit 3 marks a closed path, bits 6-7 give the jump type, bits 4-5 the Bezier order;
            // e.g. 0x98 yields closed, jump type 2, Bezier order 1.
            spec.setClosedPath((t & 0xff & 8) > 0);
            spec.setJumpType((t & 0xff & 0xc0) >> 6);
            spec.setBezierOrder((t & 0xff & 0x30) >> 4);
        }

        return points;
    }
}

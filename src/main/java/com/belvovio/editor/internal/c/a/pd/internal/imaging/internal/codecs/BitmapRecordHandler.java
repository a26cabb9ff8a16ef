/*
 * Decodes and encodes a bitmap-style record. A fixed 80-byte header (two bounding rectangles,
 * several int and short fields, two size pairs) is measured from a point 8 bytes before the
 * reader's position. It may be followed by extended and chained int fields and a text run of
 * two-byte units. read builds the full object, taking the number of optional fields from the
 * header's limit or else the record size. tryRead walks the same layout by seeking and checks only
 * the mode and the field after it. configure writes the fields back in the order read consumes
 * them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ChainRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ExtendedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ChainedDataStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.DataStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ExtendedDataStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.io.streams.Stream2;

public class BitmapRecordHandler extends SizedObjectFactory {
    /**
     * The first array slot is an in-out value: it is replaced only when read returns an object,
     * and false leaves the generic object in place for the caller.
     */
    @Override
    public boolean parseRecord(ObjectBase[] objectBaseArr, BinaryReader2 binaryReader2, MetadataHolder metadataHolder) {
        DataStreamObject read = read(objectBaseArr[0], binaryReader2);
        if (read != null) {
            objectBaseArr[0] = read;
            return true;
        }
        return false;
    }

    /**
     * The record size must cover the 8-byte prefix plus the 80-byte fixed header. Short records,
     * and any RuntimeException (which is logged), yield null. On success the stream ends exactly
     * at the record's end, because trailing bytes are skipped.
     */
    public static DataStreamObject read(ObjectBase objectBase, BinaryReader2 binaryReader2) {
        try {
            if (objectBase.getSize() < 88) {
                return null;
            }
            int size = objectBase.getSize();
            // Record start; the text seek and the final end check are both relative to it.
            long position = binaryReader2.getStream().getPosition() - 8;
            DataStreamObject dataStreamObject = new DataStreamObject(objectBase);
            Rectangle2 rectangle2 = new Rectangle2();
            rectangle2.setLeft(binaryReader2.readInt32());
            rectangle2.setTop(binaryReader2.readInt32());
            rectangle2.setRight(binaryReader2.readInt32());
            rectangle2.setBottom(binaryReader2.readInt32());
            Rectangle2 rectangle22 = new Rectangle2();
            rectangle22.setLeft(binaryReader2.readInt32());
            rectangle22.setTop(binaryReader2.readInt32());
            rectangle22.setRight(binaryReader2.readInt32());
            rectangle22.setBottom(binaryReader2.readInt32());
            BaseRecord baseRecord = new BaseRecord();
            baseRecord.setMinBounds(rectangle2);
            baseRecord.setMaxBounds(rectangle22);
            baseRecord.setMode(binaryReader2.readInt32());
            baseRecord.setCapacity(binaryReader2.readInt32());
            baseRecord.setIndex(binaryReader2.readInt32());
            baseRecord.setStride(binaryReader2.readInt32());
            baseRecord.setTag(binaryReader2.readInt16());
            baseRecord.setGroup(binaryReader2.readInt16());
            baseRecord.setOffset(binaryReader2.readInt32());
            baseRecord.setLimit(binaryReader2.readInt32());
            baseRecord.setAnchor(binaryReader2.readInt32());
            baseRecord.setTransform(new Size2(binaryReader2.readInt32(), binaryReader2.readInt32()));
            baseRecord.setInverseTransform(new Size2(binaryReader2.readInt32(), binaryReader2.readInt32()));
            // The limit replaces the record size as the layout size only when it is at least the
            // fixed size and the limit plus the text bytes (offset units of two bytes) fits in the
            // record. Example: size 120, limit 108, offset 4 gives 108 + 8 = 116 <= 120, so the
            // layout size becomes 108. With limit 0 the size stays 120.
            if (baseRecord.getLimit() >= 88 && baseRecord.getLimit() + (baseRecord.getOffset() * 2) <= objectBase.getSize()) {
                size = baseRecord.getLimit();
            }
            // 100 is the 88 fixed bytes plus three 4-byte extended fields; the object is rewrapped
            // so later casts find the extended part.
            if (size >= 100) {
                DataStreamObject dataStreamObject2 = new ExtendedDataStreamObject(dataStreamObject);
                TypeHelper.asType(dataStreamObject2, ExtendedDataStreamObject.class).getExtended().setAlpha(binaryReader2.readInt32());
                TypeHelper.asType(dataStreamObject2, ExtendedDataStreamObject.class).getExtended().setBeta(binaryReader2.readInt32());
                TypeHelper.asType(dataStreamObject2, ExtendedDataStreamObject.class).getExtended().setGamma(binaryReader2.readInt32());
                dataStreamObject = dataStreamObject2;
                // 108 adds two chain ints; the chained object wraps the extended one, so both sets
                // of fields stay reachable.
                if (size >= 108) {
                    DataStreamObject dataStreamObject3 = new ChainedDataStreamObject((ExtendedDataStreamObject) dataStreamObject);
                    TypeHelper.asType(dataStreamObject3, ChainedDataStreamObject.class).getChain().setPrevious(binaryReader2.readInt32());
                    TypeHelper.asType(dataStreamObject3, ChainedDataStreamObject.class).getChain().setNext(binaryReader2.readInt32());
                    dataStreamObject = dataStreamObject3;
                }
                // Text is read only inside the extended branch, so a layout size under 100 ignores
                // a positive offset. The bound is rechecked in long arithmetic before the absolute
                // seek (origin 0) to record start plus limit, and then offset * 2 bytes are
                // decoded. In the example above the text fills bytes 108 to 115.
                if (baseRecord.getOffset() > 0) {
                    if (baseRecord.getLimit() < 0 || (long) baseRecord.getLimit() + baseRecord.getOffset() * 2L > objectBase.getSize()) {
                        throw new ObjectException("Readed more bytes than the record size.");
                    }
                    binaryReader2.getStream().seek(position + ((long) baseRecord.getLimit()), 0);
                    dataStreamObject.setText(TextEncoding.getUnicode().decode(binaryReader2.readByteArray(baseRecord.getOffset() * 2)));
                }
            }
            // Gap from the current position to the record end. A positive gap is skipped with a
            // relative seek (origin 1), such as bytes 116 to 119 in the example. A negative gap
            // means the fields ran past the record.
            int position2 = (int) ((position + ((long) objectBase.getSize())) - binaryReader2.getStream().getPosition());
            if (position2 > 0) {
                binaryReader2.getStream().seek((long) position2, 1);
            } else if (position2 < 0) {
                throw new ObjectException("Readed more bytes than the record size.");
            }
            dataStreamObject.setHeader(baseRecord);
            return dataStreamObject;
        } catch (RuntimeException e) {
            Diagnostics.logError(StringUtils.concat(new String[]{TypeHelper.typeOf(DataStreamObject.class).getName(), " Exception: ", e.getMessage()}));
            return null;
        }
    }

    /**
     * A lighter pass over the same layout that seeks past fields instead of decoding them. Its
     * result carries a header holding only mode, offset and limit. It returns null if either check
     * value differs, the record is short, the fields run past it, or a RuntimeException is logged.
     * It does not skip trailing bytes, so the stream stays after the last field or text it
     * examined.
     */
    public static DataStreamObject tryRead(ObjectBase objectBase, BinaryReader2 binaryReader2) {
        try {
            if (objectBase.getSize() < 88) {
                return null;
            }
            int size = objectBase.getSize();
            Stream2 stream = binaryReader2.getStream();
            long position = stream.getPosition() - 8;
            DataStreamObject dataStreamObject = new DataStreamObject(objectBase);
            BaseRecord baseRecord = new BaseRecord();
            // Skips the two 16-byte rectangles to reach the mode field.
            stream.seek(32, 1);
            baseRecord.setMode(binaryReader2.readInt32());
            // the header must carry the expected signature and version
            if (baseRecord.getMode() != 1179469088) {
                return null;
            }
            if (binaryReader2.readInt32() != 65536) {
                return null;
            }
            // Skips index, stride and the two shorts (4 + 4 + 2 + 2 bytes) to reach offset and
            // limit. The seek after them passes anchor and the two size pairs (4 + 8 + 8 bytes).
            stream.seek(12, 1);
            baseRecord.setOffset(binaryReader2.readInt32());
            baseRecord.setLimit(binaryReader2.readInt32());
            stream.seek(20, 1);
            if (baseRecord.getLimit() >= 88 && baseRecord.getLimit() + (baseRecord.getOffset() * 2) <= objectBase.getSize()) {
                size = baseRecord.getLimit();
            }
            // Mirrors read: 12 extended bytes from layout size 100, 8 chain bytes from 108, then a
            // jump to the text and past its offset * 2 bytes.
            if (size >= 100) {
                stream.seek(12, 1);
                if (size >= 108) {
                    stream.seek(8, 1);
                }
                if (baseRecord.getOffset() > 0) {
                    stream.seek(position + ((long) baseRecord.getLimit()), 0);
                    stream.seek(baseRecord.getOffset() * 2L, 1);
                }
            }
            // Only running past the record end is rejected; stopping short of it is accepted.
            if (((int) ((position + ((long) objectBase.getSize())) - stream.getPosition())) < 0) {
                return null;
            }
            dataStreamObject.setHeader(baseRecord);
            return dataStreamObject;
        } catch (RuntimeException e) {
            Diagnostics.logError(StringUtils.concat(new String[]{TypeHelper.typeOf(BitmapRecordHandler.class).getName(), ".TryRead throw exception: ", e.getMessage()}));
            return null;
        }
    }

    /**
     * Writes the header in read's order and widths, with two shorts among the ints. Extended
     * fields follow only for an extended wrapper, chain fields only when it is also chained, and
     * text only when extended with a positive offset. Text is written right after the last field,
     * so limit and offset must match that layout and the encoded length for read to find it again.
     */
    @Override
    public void configure(ObjectBase objectBase, BinaryWriter binaryWriter, WriteContext writeContext) {
        DataStreamObject dataStreamObject = TypeHelper.asType(objectBase, DataStreamObject.class);
        BaseRecord header = dataStreamObject.getHeader();
        Rectangle2 minBounds = header.getMinBounds();
        binaryWriter.writeInt32(minBounds.getLeft());
        binaryWriter.writeInt32(minBounds.getTop());
        binaryWriter.writeInt32(minBounds.getRight());
        binaryWriter.writeInt32(minBounds.getBottom());
        Rectangle2 maxBounds = header.getMaxBounds();
        binaryWriter.writeInt32(maxBounds.getLeft());
        binaryWriter.writeInt32(maxBounds.getTop());
        binaryWriter.writeInt32(maxBounds.getRight());
        binaryWriter.writeInt32(maxBounds.getBottom());
        binaryWriter.writeInt32(header.getMode());
        binaryWriter.writeInt32(header.getCapacity());
        binaryWriter.writeInt32(header.getIndex());
        binaryWriter.writeInt32(header.getStride());
        binaryWriter.writeInt16(header.getTag());
        binaryWriter.writeInt16(header.getGroup());
        binaryWriter.writeInt32(header.getOffset());
        binaryWriter.writeInt32(header.getLimit());
        binaryWriter.writeInt32(header.getAnchor());
        binaryWriter.writeInt32(header.getTransform().getWidth());
        binaryWriter.writeInt32(header.getTransform().getHeight());
        binaryWriter.writeInt32(header.getInverseTransform().getWidth());
        binaryWriter.writeInt32(header.getInverseTransform().getHeight());
        ExtendedDataStreamObject extendedObject = TypeHelper.asType(dataStreamObject, ExtendedDataStreamObject.class);
        if (extendedObject != null) {
            ExtendedRecord extended = extendedObject.getExtended();
            binaryWriter.writeInt32(extended.getAlpha());
            binaryWriter.writeInt32(extended.getBeta());
            binaryWriter.writeInt32(extended.getGamma());
            ChainedDataStreamObject chainedObject = TypeHelper.asType(extendedObject, ChainedDataStreamObject.class);
            if (chainedObject != null) {
                ChainRecord chain = chainedObject.getChain();
                binaryWriter.writeInt32(chain.getPrevious());
                binaryWriter.writeInt32(chain.getNext());
            }
            if (header.getOffset() > 0) {
                binaryWriter.writeBytes(TextEncoding.getUnicode().encode(dataStreamObject.getText()));
            }
        }
    }
}

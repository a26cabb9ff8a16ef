/*
 * Decodes one graphics-object record into a typed object by switching on its object type and
 * handing the stream to a per-type codec, and writes such objects back in the same type order
 * followed by zero padding. Decoding measures every read from the stream position taken before the
 * codec runs, then moves to the declared end of the object and onto a four-byte boundary. Records
 * flagged as continuable share state between calls: partial objects are kept in the state's
 * graphics-object map under the low byte of the object id, and the state index records which id is
 * pending.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCustomLineCap;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusFont;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusGraphicsObjectType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImage;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImageAttributes;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPen;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusStringFormat;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.BrushSerializer;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.CustomLineCapSerializer;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.EmfPlusPathCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.FontCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.ImageAttributesCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.ImageCodec2;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.codecs.PenCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.RegionCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.StringFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Handler for records <see cref="EmfPlusObject"/>.
 */
public class ObjectHandler extends EmfPlusRecordCodec
{
    /**
     * Byte alignment used twice: decode skips forward to the next multiple of 4 after an object,
     * and setResultState appends zero bytes until the written length is a multiple of 4.
     */
    private static final int EMF_PLUS_RECORD_TYPE_ALIGNMENT = 4;

    /**
     * See <see cref="EmfPlusRecordCodec.decode(EmfPlusRecord[],BinaryReader2,EmfPlusState)"/>.
     */
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        // The typed record only replaces records[0] near the end, so any exception thrown below
        // leaves the caller's array unchanged.
        EmfPlusObject objectRecord = new EmfPlusObject(records[0]);

        int objectSize;
        int dataSize;
        // Stays null unless a continuable record's id already has an entry in the map; only the
        // image case reads it.
        EmfPlusGraphicsObjectType objectData = null;

        CdrEntryMap entries = state.getGraphicsObjects();

        if (objectRecord.isContinuable()) {
            // For a continued object the size field holds the total object size; the chunk size follows
            objectRecord.setTotalObjectSize(objectRecord.getDataSize());
            // The four bytes subtracted match the Int32 chunk size read on the next line, e.g. a
            // size field of 1004 gives objectSize 1000.
            objectSize = objectRecord.getTotalObjectSize() - 4;

            // This read happens before startPos is taken, so the chunk-size field is not counted
            // inside the object bounds.
            objectRecord.setDataSize(reader.readInt32());
            dataSize = objectRecord.getDataSize();

            // Only the low byte keys the map, e.g. an object id of 0x0203 is stored under 3.
            int id = objectRecord.getObjectId() & 0xff;
            if (entries.containsKey(id)) {
                objectData = (EmfPlusGraphicsObjectType)entries.get(id);
            } else {
                // No partial object exists for this id yet, so the id becomes the pending state
                // index, which is tested again after decoding.
                state.setStateIndex((short) id);
            }
        }
        else
        {
            // Without continuation, the object size and the chunk size are the same value.
            objectSize = objectRecord.getDataSize();
            dataSize = objectSize;
        }

        // Remember stream position
        Stream stream = reader.getBaseStream();
        // All bounds below are measured from this position, after any chunk-size field.
        long startPos = stream.getPosition();

        EmfPlusGraphicsObjectType dataObject = null;
        // Types 0 and anything outside 1..9 throw EmfException; each other type maps to exactly
        // one codec.
        switch (objectRecord.getObjectType())
        {
            case 0:
                throw new EmfException("The object is invalid.");

            case 1:
                // Brush and pen codecs get the chunk size, while path, region and image get
                // objectSize.
                dataObject = BrushSerializer.readBrush(dataSize, reader);
                break;

            case 2:
                dataObject = PenCodec.readPen(dataSize, reader);
                break;

            case 3:
                {
                    dataObject = EmfPlusPathCodec.readPath(reader, false, objectSize);
                }
                break;

            case 4:
                {
                    dataObject = RegionCodec.readRegion(reader, objectSize);
                }
                break;

            case 5:
                {
                    // The image codec also receives the partially built image (null on a first or
                    // single chunk), both sizes and the state.
                    dataObject = ImageCodec2.read((EmfPlusImage)objectData, objectSize, dataSize, reader, state);
                }
                break;

            case 6:
                // Font, string format, image attributes and custom line cap codecs receive no size
                // and read only what they need.
                dataObject = FontCodec.read(reader);
                break;

            case 7:
                dataObject = StringFormatCodec.readStringFormat(reader);
                break;

            case 8:
                dataObject = ImageAttributesCodec.read(reader);
                break;

            case 9:
                dataObject = CustomLineCapSerializer.readCustomLineCap(reader);
                break;

            default:
                throw new EmfException(StringHelper.concat(new String[]{"Unknown object type: ",
                        String.valueOf(objectRecord.getObjectType())}));
        }

        // Bytes the codec actually consumed; a codec that reads less than objectSize leaves a tail
        // that the next step skips.
        int currentSize = (int)(stream.getPosition() - startPos);

        // Check stream position
        stream.setPosition(startPos + objectSize);
        // The position has already been moved to the declared end before this test, so an overrun
        // throws after the move.
        if (currentSize > objectSize)
            throw new EmfException("Stream position is out of object bounds.");

        // Example: objectSize 10 from startPos 0 leaves position 10, remainder 2, so the seek
        // moves forward 2 bytes to 12.
        if ((stream.getPosition() % EMF_PLUS_RECORD_TYPE_ALIGNMENT) > 0)
        {
            // Origin 1: relative to the current position
            stream.seek(EMF_PLUS_RECORD_TYPE_ALIGNMENT - (stream.getPosition() % EMF_PLUS_RECORD_TYPE_ALIGNMENT),
                1);
        }

        objectRecord.setObjectData(dataObject);
        records[0] = objectRecord;

        // Continuable bookkeeping runs only after a successful decode, so a failing codec leaves
        // the map untouched.
        if (objectRecord.isContinuable())
        {
            if (state.getEntries().containsKey(state.getStateIndex()))
            {
                // While the state's entries contain the pending index, the object is stored under
                // its id and false is returned instead of true.
                entries.put(objectRecord.getObjectId() & 0xFF, dataObject);
                return false;
            }

            // Otherwise the partial entry is dropped and the index is reset to -1, the value no
            // pending id uses.
            entries.remove(objectRecord.getObjectId() & 0xFF);
            state.setStateIndex((short)-1);
        }

        return true;
    }


    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 processedBytesWrote)
    {
        long sizeStartPos = writer.getBaseStream().getPosition();

        EmfPlusObject objectRecord = TypeHelper.castTo(record, EmfPlusObject.class);
        // The flag is cleared on the record before any data is written, whatever it held after
        // decoding.
        objectRecord.setContinuable(false);

        // The type mapping matches decode. Only the brush, pen and image writers receive the byte
        // counter.
        switch (objectRecord.getObjectType())
        {
            case 0:
                throw new EmfException("The object is invalid.");

            case 1:
                BrushSerializer.writeBrush(
                    TypeHelper.castTo(objectRecord.getObjectData(), EmfPlusBrush.class), writer, processedBytesWrote);
                break;

            case 2:
                PenCodec.writePen(TypeHelper.castTo(objectRecord.getObjectData(), EmfPlusPen.class), writer, processedBytesWrote);
                break;

            case 3:
                // The path is written with the same false argument that decode passes to readPath.
                EmfPlusPathCodec.writePath(TypeHelper.castTo(objectRecord.getObjectData(), EmfPlusPath.class), writer, false);
                break;

            case 4:
                RegionCodec.writeRegion(TypeHelper.castTo(objectRecord.getObjectData(), EmfPlusRegion.class), writer);
                break;

            case 5:
                ImageCodec2.write(TypeHelper.castTo(objectRecord.getObjectData(), EmfPlusImage.class), writer, processedBytesWrote);
                break;

            case 6:
                FontCodec.write(TypeHelper.castTo(objectRecord.getObjectData(), EmfPlusFont.class), writer);
                break;

            case 7:
                StringFormatCodec.writeStringFormat(TypeHelper.castTo(objectRecord.getObjectData(), EmfPlusStringFormat.class), writer);
                break;

            case 8:
                ImageAttributesCodec.write(TypeHelper.castTo(objectRecord.getObjectData(), EmfPlusImageAttributes.class), writer);
                break;

            case 9:
                CustomLineCapSerializer.writeCustomLineCap(TypeHelper.castTo(objectRecord.getObjectData(), EmfPlusCustomLineCap.class), writer);
                break;

            default:
                throw new EmfException(StringHelper.concat(new String[]{"Unknown object type: ",
                        String.valueOf(objectRecord.getObjectType())}));
        }

        // Only bytes written by this call count toward padding, because sizeStartPos was taken at
        // entry.
        long endPos = writer.getBaseStream().getPosition();

        // Add padding if necessary
        int paddingSize = (int)(endPos - sizeStartPos) % EMF_PLUS_RECORD_TYPE_ALIGNMENT;
        if (paddingSize != 0)
        {
            // Example: 10 bytes written gives remainder 2, so two zero bytes follow; the new array
            // is zero-filled by Java.
            writer.write(new byte[4 - paddingSize]);
        }
    }
}

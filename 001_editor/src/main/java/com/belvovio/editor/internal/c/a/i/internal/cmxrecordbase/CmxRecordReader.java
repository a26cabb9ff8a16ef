package com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathPointSpec;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.StreamUtil;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.Precision;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Base class for all object readers
 */ 
public abstract class CmxRecordReader
{
    /**
     * Determines, if you are at the right position according
     * to the expected offset.
     */ 
    protected final boolean matchesOffset(CmxReaderContext context, long offset)
    {
        return context.getReader().getPosition() == offset;
    }

    /**
     * Skips zero bytes and returns, if there are still non-zero
     * bytes ahead.
     */ 
    protected final boolean skipToZeroByte(CmxReaderContext context)
    {
        Stream stream = context.getStream();
        CmxReader reader = context.getReader();
        // Consumes bytes until a non-zero byte is read or the stream ends.
        while (!StreamUtil.isAtEnd(stream) && reader.readByte() == 0)
            ;
        if (!StreamUtil.isAtEnd(stream))
        {
            // step back to the non-zero byte (origin 1 is the current position)
            reader.getStream().seek(-1L, 1);
            return true;
        }
        return false;
    }

    /**
     * @param context
     *            The current reader context
     * @param countOfObjects
     *            Object count to determine, stored in the first element
     * @param sizeOfSimpleObject
     *            Size of object without segments
     */ 
    protected final void clampCountToLimit(CmxReaderContext context, int[] countOfObjects, int sizeOfSimpleObject)
    {
        // The count is treated as unsigned 16-bit and capped at what the remaining bytes can hold:
        // with 100 bytes left at 9 bytes each, 65535 is capped to 11.
        long maxCount = StreamUtil.getRemainingLength(context.getStream()) / sizeOfSimpleObject;
        if ((countOfObjects[0] & 0xFFFF) > maxCount)
            countOfObjects[0] = (int) maxCount;
    }

    /**
     * Specifies the object size according to precision mode
     * 
     * @param context
     *            The current reader context
     * @param countOfObjects
     *            Object count to determine, stored in the first element
     * @param sizeOfSimpleObject
     *            Size of object without segments
     * @param objectSizeInComplexMode
     *            Specifies the object size according to precision mode
     */ 
    protected final void clampCountByMode(CmxReaderContext context, int[] countOfObjects, int sizeOfSimpleObject, int objectSizeInComplexMode)
    {
        // Unknown precision uses a size of 1, so the count is capped at the remaining byte count.
        int size = 1;
        if (context.getReader().getPrecision() == Precision.PRECISION_16_BIT)
            size = sizeOfSimpleObject;
        else if (context.getReader().getPrecision() == Precision.PRECISION_32_BIT)
            size = objectSizeInComplexMode;
        clampCountToLimit(context, countOfObjects, size);
    }

    /**
     * Specifies metadata segment.
     * 
     * @param context
     *            The current reader context
     * @param countOfObjects
     *            Object count to determine, stored in the first element
     * @param sizeOfSimpleObject
     *            Size of simple object used in 16-bit precision mode
     * @param sizeOfMetadataObject
     *            Size of metadata object to reserve
     * @param numberOfSegments
     *            Number of segments to multiply it by 3
     */ 
    protected final void clampCountWithSize(CmxReaderContext context, int[] countOfObjects, int sizeOfSimpleObject, int sizeOfMetadataObject, int numberOfSegments)
    {
        // 32-bit objects are budgeted the metadata, 3 bytes per segment header and one end-marker
        // byte: 4 + 3·2 + 1 = 11.
        clampCountByMode(context, countOfObjects, sizeOfSimpleObject, sizeOfMetadataObject + 3 * numberOfSegments + 1);
    }

    /**
     * Stores segment header size value
     */ 
    protected final int readHeaderSize(CmxReaderContext context)
    {
        int headerSize = context.getReader().readUInt16();
        // The size counts the type byte and this 2-byte field, so values below 3 are raised to 3.
        if ((headerSize & 0xFFFF) < 3)
            headerSize = 3;
        return headerSize;
    }

    /**
     * Reads a generic object from the stream
     * 
     * @param context
     *            The current reading context
     * @param objectId
     *            Specifies ID of the object in the collection
     */ 
    protected final <TCmxObject> TCmxObject readObjectOfClass(Class<?> cls, CmxReaderContext context, CmxObjectReader<TCmxObject> objectReader, int objectId)
    {
        TCmxObject cmxObject = Activator.createInstanceWithArgs(TypeHelper.getType(cls), new Object[0]);
        return readObjectInstance(context, cmxObject, objectReader, objectId);
    }

    /**
     * Reads a generic object from the stream
     * 
     * @param context
     *            The current reading context
     * @param cmxObject
     *            Fabric object to populate
     * @param objectId
     *            Specifies ID of the object in the collection
     */ 
    protected final <TCmxObject> TCmxObject readObjectInstance(CmxReaderContext context, TCmxObject cmxObject, CmxObjectReader<TCmxObject> objectReader, int objectId)
    {
        switch (context.getReader().getPrecision())
        {
            case Precision.PRECISION_16_BIT:
            {
                objectReader.read(context, cmxObject);
                break;
            }
            case Precision.PRECISION_32_BIT:
            {
                byte segmentType;
                do 
                {
                    // Each segment is a type byte, a 2-byte header size that counts those 3 bytes,
                    // then the payload; type 0xFF (-1 as a byte) ends the object.
                    long startPosition = context.getStream().getPosition();
                    segmentType = context.getReader().readByte();
                    // exit, if the end marker is reached
                    if (segmentType == -1)
                        break;
                    int headerSize = readHeaderSize(context);
                    if (context.getStream().getLength() <= startPosition + (headerSize & 0xFFFF))
                        // stop, if the segment runs past the end of the stream
                        break;
                    objectReader.readSegment(context, cmxObject, segmentType, (headerSize & 0xFFFF) - 3);
                    // Seeking from the segment start skips unknown or partly read payloads, so
                    // readSegment need not consume exactly segmentSize bytes.
                    context.getStream().seek(startPosition + (headerSize & 0xFFFF), 0);

                } while (segmentType != -1);
                break;
            }
            // Unknown precision returns the new object without reading or storing it.
            default:
            {
                return cmxObject;
            }
        }
        objectReader.store(context, cmxObject, objectId);
        return cmxObject;
    }

    /**
     * Reads points from the stream
     * 
     * @param context
     *            The current reading context
     */ 
    protected final CmxPathPointSpec[] readPathPoints(CmxReaderContext context, int bytesPerPoint)
    {
        // The count is clamped before allocating, so the array never holds more points than the
        // remaining bytes allow.
        int[] count = { context.getReader().readUInt16() };
		clampCountToLimit(context, count, bytesPerPoint);
		int pointCount = count[0] & 0xFFFF;

		CmxPathPointSpec[] points = new CmxPathPointSpec[pointCount];
		// All coordinate pairs come first, then one type byte per point in a second pass; the two
		// loops must stay in this order.
		for (int i = 0; i < pointCount; i++)
		{
			points[i] = new CmxPathPointSpec();
			{
				points[i].setX(context.getReader().readCoordinate());
				points[i].setY(context.getReader().readCoordinate());
			}
		}

		for (int i = 0; i < pointCount; i++)
		{
			byte pointTypes = context.getReader().readByte();
			CmxPathPointSpec point = points[i];
			{
				// Bit 3 marks a closed path, bits 6-7 the jump type and bits 4-5 the Bezier order:
				// 0xC8 gives closed, jump 3, order 0.
				point.setClosedPath((pointTypes & 0xFF & 0x08) > 0);
				point.setJumpType((pointTypes & 0xFF & 0xC0) >> 6);
				point.setBezierOrder((pointTypes & 0xFF & 0x30) >> 4);
			}
		}
		
		return points;
    }
}

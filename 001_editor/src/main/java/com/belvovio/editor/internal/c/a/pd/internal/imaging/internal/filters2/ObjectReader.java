/*
 * Decodes one object record and stores the result on the record's shared handle, keyed by the
 * record's value byte. When flag15 is set, a large object arrives over several records: each chunk
 * is appended to a per-id MemoryStream2 on the handle, and parsing starts only once the declared
 * total has been buffered. The packed value then picks one of nine type readers. The bytes they
 * consume are checked against the expected size. readObjectCached is a variant without buffering
 * that hands a previously stored object to the image-data reader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PackedByteProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.BlockReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.BrushReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.EmfPlusPathReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.FontReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.ImageDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PenReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.TextStyleReader;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class ObjectReader extends EmfPlusRecordHandler {
    @Override
    public boolean parseRecord(BaseRecord[] record, Stream2 baseStream) {
        // The wrapper is what is stored back into slot zero, including on the early return while
        // chunks are still arriving.
        PackedByteProperty objectRecord = new PackedByteProperty(((BaseRecord) record[0]));
        int num1;
        int num2;
        BinaryReader2 reader = new BinaryReader2(baseStream);

        if (objectRecord.isFlag15()) {
            // the object's data is collected over several records until its total size has arrived
            objectRecord.setIndex(objectRecord.getOffset());
            // The offset held by the record is this chunk's byte count, and four of those bytes
            // are the total-size int read next. So num1 is the data length. Example: an offset of
            // 104 gives 100 data bytes.
            num1 = objectRecord.getIndex() - 4;
            // From here on getOffset returns the object's total size rather than the chunk size.
            objectRecord.setOffset(reader.readInt32());
            num2 = objectRecord.getOffset();

            // A negative size, or a chunk longer than what is left in the stream, throws before
            // any buffer is allocated.
            if (num1 < 0 || num2 < 0 || num1 > baseStream.getLength() - baseStream.getPosition()) {
                throw new ArgumentException2("The object size is out of stream bounds.");
            }

            // Each object id has its own buffer. Masking with 0xff turns the byte into 0 to 255,
            // so negative bytes do not produce negative keys.
            if (!objectRecord.getHandle().getStreams().containsKey((objectRecord.getValue() & 0xff))) {
                objectRecord.getHandle().getStreams().set_Item((objectRecord.getValue() & 0xff), new MemoryStream2());
            }

            Stream2 chunkStream = (Stream2) objectRecord.getHandle().getStreams().get_Item((objectRecord.getValue() & 0xff));
            byte[] objData = new byte[num1];
            reader.readBytes(objData, 0, objData.length);
            chunkStream.write(objData, 0, objData.length);
            // Until the buffer holds the declared total, the record goes back without a parsed
            // object. Example: with a total of 250 and 100-byte chunks, the first two calls return
            // here, and the third goes on with 300 buffered bytes.
            if (chunkStream.getLength() < num2) {
                record[0] = objectRecord;
                return true;
            } else {
                // The buffer is removed before parsing, so the next object with this id starts
                // with a new one. num1 becomes the total so the later size check covers the whole
                // object. The stream is rewound so the new reader starts at the first buffered
                // byte.
                objectRecord.getHandle().getStreams().removeItemByKey((objectRecord.getValue() & 0xff));
                num1 = num2;
                chunkStream.seek(0L, 0);
                reader = new BinaryReader2(chunkStream);
            }
        } else {
            // Without flag15 the offset is the whole object size, so both sizes are equal.
            num2 = objectRecord.getOffset();
            num1 = num2;
        }

        // The position is taken before dispatch so the bytes consumed by the type reader can be
        // measured afterwards.
        long pose = baseStream.getPosition();
        Page2 parsedObject;

        // Type 0 and any value above 9 throw. Only the brush, pen and image-data readers receive
        // the sizes.
        switch (objectRecord.getPackedValue()) {
            case 0:
                throw new ArgumentException2("The object is not a valid object.");
            case 1:
				parsedObject = (new BrushReader(num2)).read(reader);
				break;
            case 2:
				parsedObject = (new PenReader(num2)).read(reader);
				break;
            case 3:
				parsedObject = EmfPlusPathReader.read(reader);
				break;
            case 4:
				parsedObject = RectDataReader.read(reader);
				break;
            case 5:

				// No earlier object is passed here, since the chunk buffering above has already
				// joined the pieces.
				parsedObject = (new ImageDataReader(null,
								num1,
								num2))
								.readImageData(reader);
				break;
            case 6:
				parsedObject = FontReader.read(reader);
				break;
            case 7:
				parsedObject = TextStyleReader.read(reader);
				break;
			case 8:
				parsedObject = ImageAttributesObjectReader.read(reader);
				break;
			case 9:
				parsedObject = BlockReader.readBlock(reader);
				break;
			default:
                throw new ArgumentException2(StringUtils.concat(new String[]{"Unknown object type: ", IntUtils.formatInt(objectRecord.getPackedValue())}));
        }

        objectRecord.setOwner(parsedObject);
        // Any reader that moves the base stream past num1 bytes makes the record fail with an
        // exception.
        int readCount = (int) (baseStream.getPosition() - pose);
        if (readCount > num1) {
            throw new ArgumentException2("Stream position is out of object bounds.");
        }

        Diagnostics.assertTrue(
                (num1 - readCount) > 4,
                StringUtils.concat(new String[]{
                        TypeResolver.getTypeOf(this).getName(),
                        " Unparsed data remains in the stream. PartialSize = ",
                        IntUtils.formatInt(num1),
                        ", ReadedBytes = ",
                        IntUtils.formatInt(readCount)}));

        // The object is stored under a key built from the value byte, replacing any earlier object
        // with the same id. readObjectCached looks it up under the same key.
        objectRecord.getHandle().getPages().set_Item(TypeHelper.toInt(Byte.valueOf(objectRecord.getValue()), 6), parsedObject);
        record[0] = objectRecord;
        return true;
    }

    /**
     * Same dispatch as parseRecord, but flag15 chunks are not buffered. When flag15 is set it
     * reads the total size and fetches any object already stored under this record's key. Only
     * type 5 uses that object, passing it to ImageDataReader so the new data is read against it.
     * Other types replace it with a freshly read object.
     */
    public boolean readObjectCached(BaseRecord[] record, Stream2 baseStream) {
        PackedByteProperty objectRecord = new PackedByteProperty(((BaseRecord) record[0]));
        int num1;
        int num2;
        BinaryReader2 reader = new BinaryReader2(baseStream);
        // Stays null on the path without flag15, so ImageDataReader receives null there.
        Page2 parsedObject = null;

        if (objectRecord.isFlag15()) {
            objectRecord.setIndex(objectRecord.getOffset());
            // The chunk size is derived as in parseRecord: an offset of 104 gives 100 data bytes
            // after the size int.
            num1 = objectRecord.getIndex() - 4;
            objectRecord.setOffset(reader.readInt32());
            num2 = objectRecord.getOffset();
            // The lookup uses the same key that parseRecord and this method store under.
            if (objectRecord.getHandle().getPages().containsKey(TypeHelper.toInt(Byte.valueOf(objectRecord.getValue()), 6))) {
                parsedObject = (Page2) objectRecord.getHandle().getPages().get_Item(TypeHelper.toInt(Byte.valueOf(objectRecord.getValue()), 6));
            }
        } else {
            num2 = objectRecord.getOffset();
            num1 = num2;
        }

        // Measured on the base stream so the bytes the type reader consumes can be checked against
        // num1.
        long pose = baseStream.getPosition();

        switch (objectRecord.getPackedValue()) {
            case 0:
                throw new ArgumentException2("The object is not a valid object.");
            case 1:
                parsedObject = (new BrushReader(num2)).read(reader);
                break;
            case 2:
                parsedObject = (new PenReader(num2)).read(reader);
                break;
            case 3:
                parsedObject = EmfPlusPathReader.read(reader);
                break;
            case 4:
                parsedObject = RectDataReader.read(reader);
                break;
            case 5:
                // continues the previously cached object, if any
                parsedObject = (new ImageDataReader((ObjectHolder) parsedObject, num1, num2)).readImageData(reader);
                break;
            case 6:
                parsedObject = FontReader.read(reader);
                break;
            case 7:
                parsedObject = TextStyleReader.read(reader);
                break;
            case 8:
                parsedObject = ImageAttributesObjectReader.read(reader);
                break;
            case 9:
                parsedObject = BlockReader.readBlock(reader);
                break;
            default:
                throw new ArgumentException2(StringUtils.concat(new String[]{"Unknown object type: ", IntUtils.formatInt(objectRecord.getPackedValue())}));
        }

        objectRecord.setOwner(parsedObject);
        int readCount = (int) (baseStream.getPosition() - pose);
        // Reading more than num1 bytes throws, and nothing is stored then.
        if (readCount > num1) {
            throw new ArgumentException2("Stream position is out of object bounds.");
        } else {
            Diagnostics.assertTrue(
                    (num1 - readCount) > 4,
                    StringUtils.concat(new String[]{
                            TypeResolver.getTypeOf(this).getName(),
                            " Unparsed data remains in the stream. PartialSize = ",
                            IntUtils.formatInt(num1),
                            ", ReadedBytes = ",
                            IntUtils.formatInt(readCount)}));

            // The result is stored under the same key, so a later chunk of this object finds it in
            // the lookup above.
            objectRecord.getHandle().getPages().set_Item(TypeHelper.toInt(Byte.valueOf(objectRecord.getValue()), 6), parsedObject);
            record[0] = objectRecord;
            return true;
        }
    }
}

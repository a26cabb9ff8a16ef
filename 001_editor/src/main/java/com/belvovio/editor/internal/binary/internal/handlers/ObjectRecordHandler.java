/*
 * Parses object records into CharacterProperties whose text holds an object built by one of nine
 * readers, selected by level. The object is then cached in the source's object table under the
 * record's code. When isVisible is set, the header count moves to spacing and the first payload
 * int becomes the total object size. parse collects such chunks per code in the source's stream
 * table until that total is reached, while parseCached reads in place and gives the image reader
 * any object already cached under the code. Both reject reads past the record's bound and trace
 * leftovers over four bytes.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.layout.model.AttributedRecord;
import com.belvovio.editor.internal.layout.model.ReferenceRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.CharacterProperties;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.records2.BrushReader2;
import com.belvovio.editor.internal.c.a.i.internal.records2.ColorReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.ExtendedRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.FillStyleReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.FontObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.ImageDataReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.PathReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.PenObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.PenReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ObjectRecordHandler extends RecordHandler {
    /**
     * Reads the object straight from the given stream even when it is flagged as continued; the
     * bound checked afterwards is partialSize, the bytes in this record after the total-size int.
     */
    public boolean parseCached(PropertyRecord[] record, Stream stream) {
        CharacterProperties props = new CharacterProperties(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        int partialSize = 0;
        AttributedRecord reference = null;
        int totalSize;
        if (props.isVisible()) {
            props.setSpacing(props.getCount());
            // The 4 subtracted is the int read next; e.g. a header count of 100 gives partialSize
            // 96.
            partialSize = props.getSpacing() - 4;
            props.setCount(reader.readInt());
            totalSize = props.getCount();
            // Only the image reader receives this earlier object, cast to ReferenceRecord.
            if (props.getSource().getObjects().containsKey(TypeHelper.toInt(Byte.valueOf(props.getCode()), 6))) {
                reference = (AttributedRecord) props.getSource().getObjects().get_Item(TypeHelper.toInt(Byte.valueOf(props.getCode()), 6));
            }
        } else {
            partialSize = props.getCount();
            totalSize = partialSize;
        }
        AttributedRecord result = null;
        long position = stream.getPosition();
        // Levels 1 through 9 each select one reader; level 0 and any other value throw
        // ParseException2 before the object table is touched.
        switch (props.getLevel()) {
            case (byte) 0:
                throw new ParseException2("The object is not a valid object.");
            case (byte) 1:
                result = new BrushReader2(totalSize).read(reader);
                break;
            case (byte) 2:
                result = new PenReader(totalSize).read(reader);
                break;
            case (byte) 3:
                result = PathReader.read(reader);
                break;
            case (byte) 4:
                result = PenObjectReader.readPenObject(reader);
                break;
            case (byte) 5:
                result = new ImageDataReader((ReferenceRecord) reference, partialSize, totalSize).read(reader);
                break;
            case (byte) 6:
                result = FontObjectReader.read(reader);
                break;
            case (byte) 7:
                result = ExtendedRecordReader.readExtendedRecord(reader);
                break;
            case (byte) 8:
                result = ColorReader.read(reader);
                break;
            case (byte) 9:
                result = FillStyleReader.read(reader);
                break;
            default:
                throw new ParseException2(StringHelper.concat(new String[]{"Unknown object type: ", GroupCodes.toText(props.getLevel())}));
        }
        props.setText(result);
        int readedBytes = (int) (stream.getPosition() - position);
        // Only bytes consumed after position count; reading past partialSize throws, while up to 4
        // unread bytes pass silently, e.g. with partialSize 96, reading 93 gives no trace but
        // reading 90 logs one.
        if (readedBytes > partialSize) {
            throw new ParseException2("Stream position is out of object bounds.");
        }
        Trace.writeTraceLineIf(partialSize - readedBytes > 4, StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " Unparsed data remains in the stream. PartialSize = ", GroupCodes.toText(partialSize), ", ReadedBytes = ", GroupCodes.toText(readedBytes)}));
        props.getSource().getObjects().set_Item(TypeHelper.toInt(Byte.valueOf(props.getCode()), 6), result);
        record[0] = props;
        return true;
    }

    @Override
    public boolean parse(PropertyRecord[] record, Stream stream) {
        CharacterProperties property = new CharacterProperties(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        byte[] array;
        int obpos;
        int count;
        if (property.isVisible()) {
            // Continued object: buffer the chunks until the whole object is available
            property.setSpacing(property.getCount());
            // The chunk excludes the 4-byte total-size int read next; a header count of 1000 gives
            // a 996-byte chunk.
            int chunkSize = property.getSpacing() - 4;
            property.setCount(reader.readInt());
            count = property.getCount();
            // A negative chunk, or one longer than the bytes left in the stream, is rejected
            // before any array is allocated or data copied.
            if (chunkSize < 0 || chunkSize > stream.getLength() - stream.getPosition()) {
                throw new ParseException2("Object chunk size is out of stream bounds.");
            }
            // The stream-table key is the code as an unsigned byte, so a code of (byte) -1 maps to
            // 255.
            if (!property.getSource().getStreams().containsKey(property.getCode() & 0xff)) {
                property.getSource().getStreams().set_Item(property.getCode() & 0xff, new MemoryStream());
            }
            Stream temp = (Stream) property.getSource().getStreams().get_Item(property.getCode() & 0xff);
            byte[] array2 = new byte[chunkSize];
            array = array2;
            reader.read(array2, 0, array.length);
            temp.write(array, 0, array.length);
            // While fewer than count bytes are buffered, the record is returned without an object
            // and the buffer stays in the table for the next chunk with this code; e.g. count 3000
            // fed by 996-byte chunks completes on the fourth chunk, at 3984 bytes.
            if (temp.getLength() < count) {
                record[0] = property;
                return true;
            }
            // Once complete, the buffer is removed so a later object with the same code starts
            // empty, then rewound to offset 0 to become the reader's source, with the total size
            // as the bound.
            property.getSource().getStreams().removeItemByKey(property.getCode() & 0xff);
            obpos = count;
            temp.seek(0, 0);
            reader = new BinaryReader2(temp);
        } else {
            // A single-record object: the header count is both the read bound and the size passed
            // to the readers.
            obpos = property.getCount();
            count = obpos;
        }
        AttributedRecord result = null;
        long position = stream.getPosition();
        switch (property.getLevel()) {
            case (byte) 0:
                throw new ParseException2("The object is not a valid object.");
            case (byte) 1:
                result = new BrushReader2(count).read(reader);
                break;
            case (byte) 2:
                result = new PenReader(count).read(reader);
                break;
            case (byte) 3:
                result = PathReader.read(reader);
                break;
            case (byte) 4:
                result = PenObjectReader.readPenObject(reader);
                break;
            case (byte) 5:
                result = new ImageDataReader(null, obpos, count).read(reader);
                break;
            case (byte) 6:
                result = FontObjectReader.read(reader);
                break;
            case (byte) 7:
                result = ExtendedRecordReader.readExtendedRecord(reader);
                break;
            case (byte) 8:
                result = ColorReader.read(reader);
                break;
            case (byte) 9:
                result = FillStyleReader.read(reader);
                break;
            default:
                throw new ParseException2(StringHelper.concat(new String[]{"Unknown object type: ", GroupCodes.toText(property.getLevel())}));
        }
        property.setText(result);
        // Both position and this difference are taken on the outer stream, not on the buffer used
        // for assembled objects.
        int readed = (int) (stream.getPosition() - position);
        if (readed > obpos) {
            throw new ParseException2("Stream position is out of object bounds.");
        }
        Trace.writeTraceLineIf(obpos - readed > 4, StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " Unparsed data remains in the stream. PartialSize = ", GroupCodes.toText(obpos), ", ReadedBytes = ", GroupCodes.toText(readed)}));
        // The cache key goes through TypeHelper.toInt with argument 6, unlike the unsigned-byte
        // key used for the stream table.
        property.getSource().getObjects().set_Item(TypeHelper.toInt(Byte.valueOf(property.getCode()), 6), result);
        record[0] = property;
        return true;
    }
}

/*
 * Builds one object from a record and stores it in the shared source's brushes map, keyed by the
 * record's low byte. A record flagged by isEnabled carries only a slice of the object. Slices are
 * appended to a MemoryStream2 held in the source's images map under the masked low byte until the
 * size from the slice header is reached, and only then is the buffer parsed. The high flags pick
 * the reader, and the bytes consumed are checked against the object's size.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.ImageFlags;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Element2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.emfplus.read.ArrayRecordReader;
import com.belvovio.editor.internal.emfplus.read.BrushReader;
import com.belvovio.editor.internal.emfplus.read.ImageDataReader;
import com.belvovio.editor.internal.emfplus.read.ZpRecordReader;
import com.belvovio.editor.internal.emfplus.read.PathReader;
import com.belvovio.editor.internal.emfplus.read.PenReader;
import com.belvovio.editor.internal.emfplus.read.RecordHeaderReader;
import com.belvovio.editor.internal.emfplus.read.RenderFactory;
import com.belvovio.editor.internal.emfplus.read.SizedBlockReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ObjectParser extends RecordParser {
   @Override
   public boolean parse(PropertyRecord[] records, SeekableStream stream) {
      ImageFlags duality = new ImageFlags(records[0]);
      BinaryReader2 reader = new BinaryReader2(stream);
      int partialSize;
      int totalSize;
      if (duality.isEnabled()) {
         // Object split over several records: buffer the parts until the whole object is available
         duality.setLevel(duality.getCount());
         // The record's count, kept in level, includes the four-byte total-size field read next,
         // so the slice is four bytes shorter: a count of 1004 gives a 1000-byte slice.
         partialSize = duality.getLevel() - 4;
         duality.setCount(reader.readInt32());
         totalSize = duality.getCount();
         // Masking with 255 keeps the key in 0..255; the first slice for a key creates its buffer,
         // and later slices extend that buffer.
         if (!duality.getSource().getImages().containsKey(duality.getLowByte2() & 255)) {
            duality.getSource().getImages().set_Item(duality.getLowByte2() & 255, new MemoryStream2());
         }

         SeekableStream objStream = (SeekableStream)duality.getSource().getImages().get_Item(duality.getLowByte2() & 255);
         // A negative slice size, or one larger than the bytes left in the stream, is rejected
         // before the buffer is allocated.
         if (partialSize < 0 || partialSize > stream.getLength() - stream.getPosition()) {
            throw new InternalException("Object size is out of stream bounds.");
         }

         byte[] buffer = new byte[partialSize];
         reader.readBytes(buffer, 0, buffer.length);
         objStream.write(buffer, 0, buffer.length);
         // The object is still incomplete, so the record is returned without one. With a total of
         // 2500 and 1000-byte slices, the first two calls stop here and the third goes on to
         // parse.
         if (objStream.getLength() < totalSize) {
            records[0] = duality;
            return true;
         }

         // The completed buffer is removed from the map so a later object under the same key
         // starts empty. It is then rewound and read as a whole, with the full size as the limit.
         duality.getSource().getImages().removeItemByKey(duality.getLowByte2() & 255);
         partialSize = totalSize;
         objStream.seek(0L, 0);
         reader = new BinaryReader2(objStream);
      } else {
         partialSize = duality.getCount();
         totalSize = partialSize;
      }

      long position = stream.getPosition();
      Element2 obj;
      // The high flag value selects the reader; 0 and any value outside 1 to 9 end in an
      // exception.
      switch(duality.getFlagsHigh()) {
      case 0:
         throw new InternalException("The object is not a valid object.");
      case 1:
         obj = (new BrushReader(totalSize)).readBrush(reader);
         break;
      case 2:
         obj = (new SizedBlockReader(totalSize)).read(reader);
         break;
      case 3:
         obj = PathReader.read(reader);
         break;
      case 4:
         obj = ArrayRecordReader.read(reader);
         break;
      case 5:
         obj = (new ImageDataReader(null, partialSize, totalSize)).read(reader);
         break;
      case 6:
         obj = ZpRecordReader.readZpRecord(reader);
         break;
      case 7:
         obj = PenReader.readPen(reader);
         break;
      case 8:
         obj = RecordHeaderReader.read(reader);
         break;
      case 9:
         obj = RenderFactory.createRenderState(reader);
         break;
      default:
         throw new InternalException(StringHelper.concat(new String[]{"Unknown object type: ", Int32.toStringValue(duality.getFlagsHigh())}));
      }

      duality.setPalette(obj);
      // Counts the bytes consumed from the incoming stream since dispatch. Reading past the
      // object's size is an error, while more than four unread bytes are only logged.
      int readedBytes = (int)(stream.getPosition() - position);
      if (readedBytes > partialSize) {
         throw new InternalException("Stream position is out of object bounds.");
      } else {
         Debug2.writeLineIf(partialSize - readedBytes > 4, StringHelper.concat(new String[]{ObjectHelper.getType(this).getFullName(), " Unparsed data remains in the stream. PartialSize = ", Int32.toStringValue(partialSize), ", ReadedBytes = ", Int32.toStringValue(readedBytes)}));
         duality.getSource().getBrushes().set_Item(TypeHelper.toInt((Object)duality.getLowByte2(), 6), obj);
         records[0] = duality;
         return true;
      }
   }
}

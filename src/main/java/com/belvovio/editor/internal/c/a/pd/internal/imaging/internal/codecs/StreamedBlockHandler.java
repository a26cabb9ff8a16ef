/*
 * Reads and writes a ColorObject made of a rectangle, a 32-bit field and a block of entries, in
 * that order both ways. On reading, the field is stored as the mode and passed to
 * EntryCodec.readEntries with the reader. On writing, the entries are first encoded into memory
 * and the field is set to their byte length, so the written field is a byte count whatever value
 * was read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ColorObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.EntryCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class StreamedBlockHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    ColorObject object = new ColorObject(records[0]);
    object.setMatrix(RectangleSerializer.readRectangle(reader));
    object.setMode(reader.readInt32());
    object.setColor(EntryCodec.readEntries(reader, object.getMode()));

    records[0] = object;
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
    ColorObject object = (ColorObject) (TypeHelper.cast(record, ColorObject.class));
    // serialize the entries first so their size can be written ahead of them
    final byte[] entryBytes;
    // The memory stream and its writer are disposed in nested finally blocks, so both are released
    // even if encoding throws.
    final MemoryStream2 stream = new MemoryStream2();
    try {
      final BinaryWriter binaryWriter = new BinaryWriter(stream);
      try {
        EntryCodec.writeEntries(binaryWriter, object.getColor());
        // Flushing first ensures any bytes the writer holds are in the stream before toArray
        // copies it.
        binaryWriter.flush();

        entryBytes = stream.toArray();
      }
      finally {
        binaryWriter.dispose();
      }
    }
    finally {
      stream.dispose();
    }
    // This changes the object passed in: entries that encode to 24 bytes set its mode to 24,
    // replacing the value it had.
    object.setMode(entryBytes.length);

    RectangleSerializer.writeRectangle(writer, object.getMatrix());
    writer.writeInt32(object.getMode());
    writer.write(entryBytes, 0, entryBytes.length);
  }
}

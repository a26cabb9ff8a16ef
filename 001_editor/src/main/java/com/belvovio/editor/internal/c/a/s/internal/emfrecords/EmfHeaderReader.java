/*
 * Parses the metafile header record, filling bounds, frame, signature, version, counts and device
 * and millimetre sizes. Headers of at least 88 bytes are parsed and all others are left alone. The
 * header's own extent is taken as the description offset when that offset is valid, otherwise as
 * the whole record size. That extent decides whether the record is upgraded to EmfPaletteRecord at
 * 100 bytes and further to StateRecord at 108 bytes. The description string is then decoded if it
 * fits. Finally the stream is moved to the end of the record, or an exception is thrown if the
 * reads went past it. Every path that does not throw returns false, and any RuntimeException is
 * logged and rethrown as the package's own Exception.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfHeaderRecord;
import com.belvovio.editor.internal.metafile.records9.EmfPaletteRecord;
import com.belvovio.editor.internal.metafile.records9.StateRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

public class EmfHeaderReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        try {
            long text = 0;
            // Records shorter than 88 bytes cannot hold the base header, so they pass through with
            // records[0] unchanged.
            if (records[0].getSize() >= 88) {
                // size starts as the full record length as an unsigned value and may shrink to the
                // description offset below.
                long size = records[0].getSize() & 4294967295L;
                // i is the record start, 8 bytes before the position just after the type and size
                // prefix.
                long i = stream.getPosition() - 8;
                EmfHeaderRecord emfHeaderRecord = new EmfHeaderRecord(records[0]);
                BinaryReader2 binaryReader = new BinaryReader2(stream);

                emfHeaderRecord.getHeader().getBounds().setLeft(binaryReader.readInt32());
                emfHeaderRecord.getHeader().getBounds().setTop(binaryReader.readInt32());
                emfHeaderRecord.getHeader().getBounds().setRight(binaryReader.readInt32());
                emfHeaderRecord.getHeader().getBounds().setBottom(binaryReader.readInt32());
                emfHeaderRecord.getHeader().getFrame().setLeft(binaryReader.readInt32());
                emfHeaderRecord.getHeader().getFrame().setTop(binaryReader.readInt32());
                emfHeaderRecord.getHeader().getFrame().setRight(binaryReader.readInt32());
                emfHeaderRecord.getHeader().getFrame().setBottom(binaryReader.readInt32());
                emfHeaderRecord.getHeader().setRecordSignature(binaryReader.readInt32());
                emfHeaderRecord.getHeader().setVersion(binaryReader.readUInt32());
                emfHeaderRecord.getHeader().setBytes(binaryReader.readUInt32());
                emfHeaderRecord.getHeader().setRecords(binaryReader.readUInt32());
                // The handle count and reserved field are 16-bit values, unlike the 32-bit fields
                // around them.
                emfHeaderRecord.getHeader().setHandles(binaryReader.readUInt16());
                emfHeaderRecord.getHeader().setReserved(binaryReader.readUInt16());
                emfHeaderRecord.getHeader().setNDescription(binaryReader.readUInt32());
                emfHeaderRecord.getHeader().setOffDescription(binaryReader.readUInt32());
                emfHeaderRecord.getHeader().setNPalEntries(binaryReader.readUInt32());
                emfHeaderRecord.getHeader().getDevice().setWidth(binaryReader.readUInt32());
                emfHeaderRecord.getHeader().getDevice().setHeight(binaryReader.readUInt32());
                emfHeaderRecord.getHeader().getMillimeters().setWidth(binaryReader.readUInt32());
                emfHeaderRecord.getHeader().getMillimeters().setHeight(binaryReader.readUInt32());
                // The description must start at or after byte 88 and its 2-byte characters must
                // fit in the record. For example, an offset of 108 with 10 characters ends at 128,
                // so in a 200-byte record the header extent becomes 108.
                if (((emfHeaderRecord.getHeader().getOffDescription() & 4294967295L) >= 88) && ((((emfHeaderRecord.getHeader().getOffDescription() & 4294967295L) + ((emfHeaderRecord.getHeader().getNDescription() & 4294967295L) * 2 & 4294967295L)) & 4294967295L) <= records[0].getSize()))
                {
                    size = emfHeaderRecord.getHeader().getOffDescription();
                }

                // Larger headers carry extension fields.
                if ((size & 4294967295L) >= 100)
                {
                    // At 100 bytes or more, three more 32-bit values are read into the palette
                    // part: handle, offset and size.
                    emfHeaderRecord = new EmfPaletteRecord(emfHeaderRecord);
                    (TypeHelper.asType(emfHeaderRecord, EmfPaletteRecord.class)).getPalette().setHandle(binaryReader.readUInt32());
                    (TypeHelper.asType(emfHeaderRecord, EmfPaletteRecord.class)).getPalette().setOffset(binaryReader.readUInt32());
                    (TypeHelper.asType(emfHeaderRecord, EmfPaletteRecord.class)).getPalette().setSize(binaryReader.readUInt32());

                    if ((size & 4294967295L) >= 108)
                    {
                        // At 108 bytes or more, two more values are read. An extent of 100 through
                        // 107 stops after the palette fields.
                        emfHeaderRecord = new StateRecord((EmfPaletteRecord)emfHeaderRecord);
                        (TypeHelper.asType(emfHeaderRecord, StateRecord.class)).getState().setPrimaryValue(binaryReader.readUInt32());
                        (TypeHelper.asType(emfHeaderRecord, StateRecord.class)).getState().setSecondaryValue(binaryReader.readUInt32());
                    }
                }

                // This check accepts any nonzero offset, while the extent check above requires at
                // least 88.
                if (((emfHeaderRecord.getHeader().getOffDescription() & 4294967295L) > 0)
                        && ((emfHeaderRecord.getHeader().getOffDescription() & 4294967295L) + (emfHeaderRecord.getHeader().getNDescription() & 4294967295L) * 2 <= (records[0].getSize() & 4294967295L)))
                {
                    // Origin 0 seeks to an absolute position, the record start plus the
                    // description offset.
                    stream.seek(i + (emfHeaderRecord.getHeader().getOffDescription() & 4294967295L), 0);
                    byte[] strBuffer = binaryReader.readBytes((int)((emfHeaderRecord.getHeader().getNDescription() & 4294967295L) * 2));

                    // The bytes are decoded with the compat library's Unicode encoding, two bytes
                    // per character.
                    emfHeaderRecord.setDescription(Encoding.getUnicode().decode(strBuffer));
                }
                else
                {
                    emfHeaderRecord.setDescription("");
                }

                // This is the count of unread bytes left in the record. For example, a record at 0
                // with size 108 and the position at 100 leaves 8 bytes, which are skipped with a
                // relative seek using origin 1.
                int totalReadBytesValue = (int)(i + records[0].getSize() - stream.getPosition());
                if (totalReadBytesValue > 0)
                {
                    stream.seek(totalReadBytesValue, 1);
                }
                else if (totalReadBytesValue < 0)
                {
                    throw new WmfStructureException("Readed more bytes than the record size.");
                }

                records[0] = emfHeaderRecord;
            }

            // The method reports false even after a header was parsed and stored.
            return false;
        }
        catch (RuntimeException ex)
        {
            // The original message goes only to the debug log, and the rethrown exception carries
            // a fixed text.
            Debug2.write(StringExtensions.concat(new String[]{"Exception at EmfHeaderReader ", ex.getMessage()}));

            throw new Exception("EmfHeaderReaderException");
        }
    }
}

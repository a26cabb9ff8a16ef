/*
 * Reads, checks and writes the EMF metafile header record. Its fixed part is 88 bytes, optionally
 * followed by extension fields of 12 and 8 bytes and a description of two bytes per character.
 * readHeader decodes every field and returns an EmfMetafileHeader, EmfMetafileHeaderExtension1 or
 * EmfMetafileHeaderExtension2, depending on how many bytes precede the description; readRecord
 * wraps it for the handler interface. tryReadHeader walks the same layout by skipping bytes and
 * checking signature and version, keeping only the description counts. writeRecord emits the
 * fields in the read order and adds extension fields according to the record's runtime type.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfMetafileHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfMetafileHeaderExtension1;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfMetafileHeaderExtension2;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Class for Metafile header.
 */
public class EmfMetafileHeaderHandler  extends EmfRecordHandler
{
    // / <summary>
    // / Reads metafile header.
    // / </summary>
    // / <param name="records"><see cref="T:EmfRecord"/> array.</param>
    // / <param name="reader">Binary reader.</param>
    // / <param name="state">EMF+ state.</param>
    // / <returns>Returns <value>true</value> if succeed.</returns>
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        // A null from readHeader means the record was too small or decoding failed. In that case
        // records[0] keeps the raw record and false is returned.
        EmfMetafileHeader header = readHeader(records[0], reader);
        if (header != null)
        {
            records[0] = header;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Reads metafile header.
     *
     * @param rawRecord The raw record.
     * @param reader Binary reader.
     *
     * @return Readed metafile header or <c>null</c> if error occurred.
     */
    public static EmfMetafileHeader readHeader(EmfRecord rawRecord, BinaryReader2 reader)
    {
        try
        {
            // 88 bytes is the fixed part: 8 for type and size, 16 each for bounds and frame, 16
            // for signature, version, bytes and records, 4 for handles and reserved, 12 for the
            // description and palette counts, and 8 each for device and millimeters.
            if (rawRecord.getSize() < 88)
            {
                return null;
            }

            int size = rawRecord.getSize();

            // The record start is used both to find the description and to skip to the record end.
            long curPos = (reader.getBaseStream().getPosition() - 8);

            EmfMetafileHeader metafileHeader = new EmfMetafileHeader(rawRecord);

            Rectangle bounds = new Rectangle();
            bounds.setLeft(reader.readInt32());
            bounds.setTop(reader.readInt32());
            bounds.setRight(reader.readInt32());
            bounds.setBottom(reader.readInt32());

            Rectangle frame = new Rectangle();
            frame.setLeft(reader.readInt32());
            frame.setTop(reader.readInt32());
            frame.setRight(reader.readInt32());
            frame.setBottom(reader.readInt32());

            EmfHeaderObject emfHeader = new EmfHeaderObject();
            emfHeader.setBounds(bounds);
            emfHeader.setFrame(frame);
            emfHeader.setRecordSignature(reader.readInt32());
            emfHeader.setVersion(reader.readInt32());
            emfHeader.setBytes(reader.readInt32());
            emfHeader.setRecords(reader.readInt32());
            // Handles and reserved are two-byte fields, the only ones in the fixed part that are
            // not int32.
            emfHeader.setHandles(reader.readUInt16());
            emfHeader.setReserved(reader.readUInt16());
            emfHeader.setNDesription(reader.readInt32());
            emfHeader.setOffDescription(reader.readInt32());
            emfHeader.setNPalEntries(reader.readInt32());

            emfHeader.setDevice(new Size(reader.readInt32(), reader.readInt32()));

            emfHeader.setMillimeters(new Size(reader.readInt32(), reader.readInt32()));

            // When the description starts at or after the fixed part and fits inside the record
            // (nDescription * 2 bytes, two per character), its offset replaces the record size as
            // the limit for the extensions. Example: record size 120, offDescription 100 and
            // nDescription 10 give 100 + 20 <= 120, so size becomes 100 and only Extension1 is
            // read.
            if (emfHeader.getOffDescription() >= 88 && emfHeader.getOffDescription() + (emfHeader.getNDesription() * 2) <= rawRecord.getSize())
            {
                size = emfHeader.getOffDescription();
            }

            // Each extension wraps the previous header object, so the returned type shows how much
            // was read; 100 or more bytes adds the 12-byte Extension1.
            if (size >= 100) //Extension1
            {
                metafileHeader = new EmfMetafileHeaderExtension1(metafileHeader);
                TypeHelper.<EmfMetafileHeaderExtension1>cast(metafileHeader, EmfMetafileHeaderExtension1.class).getEmfHeaderExtension1().setCbPixelFormat(reader.readInt32());
                TypeHelper.<EmfMetafileHeaderExtension1>cast(metafileHeader, EmfMetafileHeaderExtension1.class).getEmfHeaderExtension1().setOffPixelFormat(reader.readInt32());
                TypeHelper.<EmfMetafileHeaderExtension1>cast(metafileHeader, EmfMetafileHeaderExtension1.class).getEmfHeaderExtension1().setBOpenGl(reader.readInt32());

                // 108 or more bytes adds the 8-byte Extension2 on top of Extension1.
                if (size >= 108) //Extension2
                {
                    metafileHeader = new EmfMetafileHeaderExtension2((EmfMetafileHeaderExtension1)metafileHeader);
                    TypeHelper.<EmfMetafileHeaderExtension2>cast(metafileHeader, EmfMetafileHeaderExtension2.class).getEmfHeaderExtension2().setMicrometersX(reader.readInt32());
                    TypeHelper.<EmfMetafileHeaderExtension2>cast(metafileHeader, EmfMetafileHeaderExtension2.class).getEmfHeaderExtension2().setMicrometersY(reader.readInt32());
                }

                // The description is read only when size reached 100. It is found by an absolute
                // seek (origin 0) from the record start, since it need not follow the extension
                // fields directly.
                if (emfHeader.getNDesription() > 0)
                {
                    reader.getBaseStream().seek(curPos + emfHeader.getOffDescription(), 0);
                    byte[] bytes = reader.readBytes(emfHeader.getNDesription() * 2);
                    metafileHeader.setEmfDescription(TextEncodings.getUnicode().decode(bytes));
                }
            }

            // This is the distance from the current position to the record end. A positive value
            // skips the unread bytes with a relative seek (origin 1), zero needs nothing, and a
            // negative value means more was read than the record holds.
            int seekOffset = (int)(curPos + rawRecord.getSize() - reader.getBaseStream().getPosition());
            if (seekOffset > 0)
            {
                reader.getBaseStream().seek(seekOffset, 1);
            }
            else if (seekOffset < 0)
            {
                throw new EmfException("Readed more bytes than the record size.");
            }

            // The header object is attached only after the stream has been moved to the record
            // end.
            metafileHeader.setEmfHeader(emfHeader);

            return metafileHeader;
        }
        catch (RuntimeException ex)
        {
            // Any RuntimeException during decoding is traced and turned into null, so callers see
            // failure as a null result.
            Trace.writeTraceLine(StringHelper.concat(new String[] { TypeHelper.getType(EmfMetafileHeader.class).getName(), " Exception: ", ex.getMessage() }));
            return null;
        }
    }

    /**
     * Checks whether the record looks like a metafile header without decoding it. It skips bounds,
     * frame and most counts, and returns null when the signature or version differs from the
     * expected constants. On success it returns a header holding only the signature and the
     * description count and offset. Unlike readHeader it does not move to the record end, so the
     * stream is left after the last skipped field.
     */
    public static EmfMetafileHeader tryReadHeader(EmfRecord rawRecord, BinaryReader2 reader)
    {
        try
        {
            if (rawRecord.getSize() < 88)
            {
                return null;
            }

            int size = rawRecord.getSize();

            Stream stream = reader.getBaseStream();
            long curPos = (stream.getPosition() - 8);

            EmfMetafileHeader metafileHeader = new EmfMetafileHeader(rawRecord);

            EmfHeaderObject emfHeader = new EmfHeaderObject();
            // 32 bytes skip the bounds and the frame.
            stream.seek(8 * 4, 1);
            emfHeader.setRecordSignature(reader.readInt32());
            if (emfHeader.getRecordSignature() != 0x464D4520)
            {
                return null;
            }

            int version = reader.readInt32();
            if (version != 0x00010000)
            {
                return null;
            }

            // 12 bytes skip bytes, records and the two-byte handles and reserved fields.
            stream.seek(3 * 4, 1);
            emfHeader.setNDesription(reader.readInt32());
            emfHeader.setOffDescription(reader.readInt32());
            // 20 bytes skip the palette entry count, device and millimeters, which brings the
            // position to offset 88 from the record start.
            stream.seek(5 * 4, 1);

            // Uses the same limit rule as readHeader, so both methods agree on which extensions
            // are present.
            if (emfHeader.getOffDescription() >= 88 && emfHeader.getOffDescription() + (emfHeader.getNDesription() * 2) <= rawRecord.getSize())
            {
                size = emfHeader.getOffDescription();
            }

            if (size >= 100) //Extension1
            {
                stream.seek(3 * 4, 1);

                if (size >= 108) //Extension2
                {
                    stream.seek(2 * 4, 1);
                }

                if (emfHeader.getNDesription() > 0)
                {
                    // Jumps to the description and then past its nDescription * 2 bytes, computed
                    // as a long.
                    stream.seek(curPos + emfHeader.getOffDescription(), 0);
                    stream.seek(emfHeader.getNDesription() * 2L, 1);
                }
            }

            // A non-negative distance means the walk stayed inside the record. A negative one
            // returns null instead of throwing.
            int seekOffset = (int)(curPos + rawRecord.getSize() - stream.getPosition());

            if (seekOffset >= 0)
            {
                metafileHeader.setEmfHeader(emfHeader);
                return metafileHeader;
            }

            return null;
        }
        catch (RuntimeException ex)
        {
            // Exceptions are traced and reported as null, as in readHeader.
            Trace.writeTraceLine(StringHelper.concat(new String[] { TypeHelper.getType(EmfMetafileHeaderHandler.class).getName(), ".TryRead throw exception: ", ex.getMessage() }));
            return null;
        }
    }

    // / <summary>
    // / Writes metafile header.
    // / </summary>
    // / <param name="rawRecord"><see cref="T:EmfRecord"/> object.</param>
    // / <param name="writer">Binary writer.</param>
    // / <param name="counter">Records counter.</param>
    @Override
    public void writeRecord(EmfRecord rawRecord, BinaryWriter writer, Counter2 counter)
    {
        // Writes the fields in readHeader's order; the record type and size are not written here.
        EmfMetafileHeader record = TypeHelper.<EmfMetafileHeader>cast(rawRecord, EmfMetafileHeader.class);

        com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderObject header = record.getEmfHeader();

        com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle bounds = header.getBounds();
        writer.writeInt32(bounds.getLeft());
        writer.writeInt32(bounds.getTop());
        writer.writeInt32(bounds.getRight());
        writer.writeInt32(bounds.getBottom());

        com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle frame = header.getFrame();
        writer.writeInt32(frame.getLeft());
        writer.writeInt32(frame.getTop());
        writer.writeInt32(frame.getRight());
        writer.writeInt32(frame.getBottom());

        writer.writeInt32(header.getRecordSignature());
        writer.writeInt32(header.getVersion());
        writer.writeInt32(header.getBytes());
        writer.writeInt32(header.getRecords());
        // Handles and reserved use write instead of writeInt32, as the counterparts of their
        // readUInt16 reads.
        writer.write(header.getHandles());
        writer.write(header.getReserved());
        writer.writeInt32(header.getNDesription());
        writer.writeInt32(header.getOffDescription());
        writer.writeInt32(header.getNPalEntries());

        writer.writeInt32(header.getDevice().getWidth());
        writer.writeInt32(header.getDevice().getHeight());

        writer.writeInt32(header.getMillimeters().getWidth());
        writer.writeInt32(header.getMillimeters().getHeight());

        // Extension fields are emitted only when the cast yields a non-null Extension1 record; a
        // plain header ends after the millimeters.
        EmfMetafileHeaderExtension1 recordExt1 = TypeHelper.<EmfMetafileHeaderExtension1>cast(record, EmfMetafileHeaderExtension1.class);
        if (recordExt1 != null)
        {
            com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderExtension1 ext1 = recordExt1.getEmfHeaderExtension1();
            writer.writeInt32(ext1.getCbPixelFormat());
            writer.writeInt32(ext1.getOffPixelFormat());
            writer.writeInt32(ext1.getBOpenGl());

            // Extension2 is checked only inside the Extension1 branch, mirroring the read side,
            // where Extension2 is built only after Extension1.
            EmfMetafileHeaderExtension2 recordExt2 = TypeHelper.<EmfMetafileHeaderExtension2>cast(recordExt1, EmfMetafileHeaderExtension2.class);
            if (recordExt2 != null)
            {
                com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderExtension2 ext2 = recordExt2.getEmfHeaderExtension2();
                writer.writeInt32(ext2.getMicrometersX());
                writer.writeInt32(ext2.getMicrometersY());
            }

            // As on read, the description is written only together with Extension1, encoded at two
            // bytes per character.
            if (header.getNDesription() > 0)
            {
                writer.write(TextEncodings.getUnicode().encode(record.getEmfDescription()));
            }
        }
    }


}

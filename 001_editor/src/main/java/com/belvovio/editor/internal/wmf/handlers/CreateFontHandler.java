/*
 * Maps a font-creation record onto an EmfLogFont: five 16-bit metrics, eight single-byte
 * attributes, the face name and optional trailing bytes. Read walks the fields in record order
 * after the SelectObjectRecordHandler base read, then sizes the face name from what is left of the
 * record. Write emits the same fields in the same order. Trailing bytes kept in ExtendedBytes let
 * a record with extra data after the name be written back with that data.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateFontInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPitchAndFamily;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordUtils;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CreateFontHandler extends SelectObjectRecordHandler
{
	@Override
	public void read(WmfObject wmfObject, RecordReader reader, WmfRecord wmfRecord)
	{
		WmfCreateFontInDirect e = TypeHelper.tryCast(wmfObject, WmfCreateFontInDirect.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        // The base read runs before the font fields, so the height short is the first value this
        // method reads.
        super.read(wmfObject, reader, wmfRecord);

        EmfLogFont emfLogFont = e.getLogFont();
        emfLogFont.setHeight(reader.readShort());
        emfLogFont.setWidth(reader.readShort());
        emfLogFont.setEscapement(reader.readShort());
        emfLogFont.setOrientation(reader.readShort());
        emfLogFont.setWeight(reader.readShort());
        // Italic through quality are single bytes. The last byte is wrapped in WmfPitchAndFamily,
        // whose getByteData is what write emits.
        emfLogFont.setItalic(reader.readByte());
        emfLogFont.setUnderline(reader.readByte());
        emfLogFont.setStrikeout(reader.readByte());
        emfLogFont.setCharSet(reader.readByte());
        emfLogFont.setOutPrecision(reader.readByte());
        emfLogFont.setClipPrecision(reader.readByte());
        emfLogFont.setQuality(reader.readByte());
        emfLogFont.setPitchAndFamily(new WmfPitchAndFamily(reader.readByte()));

        // The face name takes the rest of the record
        long size = RecordUtils.getRecordSize(wmfRecord);
        // The remaining length is the record size minus the bytes consumed since the record start.
        // For example, a size of 50 with 18 bytes consumed gives 32 bytes for the name.
        int readSize = (int) (size - (reader.getPosition() - reader.getRecordStart()));
        e.getLogFont().setFacename(reader.readString(readSize));

        // The remainder is measured again after the name. Only when more than 2 bytes are left are
        // they stored as ExtendedBytes; with 2 or fewer, those bytes are left unread and
        // ExtendedBytes is not set.
        readSize = (int) (size - (reader.getPosition() - reader.getRecordStart()));
        if (readSize > 2)
            e.setExtendedBytes(reader.readBytes(readSize));
    }
	
	@Override
	public void write(WmfObject wmfObject, WmfWriter writer)
	{
		WmfCreateFontInDirect e = TypeHelper.tryCast(wmfObject, WmfCreateFontInDirect.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        EmfLogFont emfLogFont = e.getLogFont();
        // Each 16-bit metric is cast to short, which keeps its low 16 bits, and the metrics are
        // written in the order read expects.
        writer.writeShort((short)emfLogFont.getHeight());
        writer.writeShort((short)emfLogFont.getWidth());
        writer.writeShort((short)emfLogFont.getEscapement());
        writer.writeShort((short)emfLogFont.getOrientation());
        writer.writeShort((short)emfLogFont.getWeight());
        writer.writeByte(emfLogFont.getItalic());
        writer.writeByte(emfLogFont.getUnderline());
        writer.writeByte(emfLogFont.getStrikeout());
        writer.writeByte(emfLogFont.getCharSet());
        writer.writeByte(emfLogFont.getOutPrecision());
        writer.writeByte(emfLogFont.getClipPrecision());
        writer.writeByte(emfLogFont.getQuality());
        writer.writeByte(emfLogFont.getPitchAndFamily().getByteData());

        writer.writeZString(emfLogFont.getFacename());

        // ExtendedBytes is written only when present, so a font read without trailing data is
        // written back without it.
        if (e.getExtendedBytes() != null)
            writer.writeBytes(e.getExtendedBytes());
    }
}

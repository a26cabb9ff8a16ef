/*
 * Reads and writes a palette-creation record: a version word, an entry count and that many 32-bit
 * color entries held in the object's LogPalette. Reading runs the SelectObjectRecordHandler base
 * read first.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PaletteHandler extends SelectObjectRecordHandler
{
	/**
	 * This is the only version value that read accepts, and the value that write always emits.
	 */
	public static final int PALETTE_VERSION = 0x0300;

	@Override
	public void read(WmfObject wmfObject, RecordReader reader, WmfRecord wmfRecord)
	{
		WmfCreatePalette e = TypeHelper.tryCast(wmfObject, WmfCreatePalette.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        super.read(wmfObject, reader, wmfRecord);

        // скорее всего в WMF пишется всегда 0x0300
        int paletteVersion = reader.readUShort();
        // Any other version stops loading with ImageLoadException before the count or entries are
        // read.
        if (paletteVersion != PALETTE_VERSION)
        {
            throw new ImageLoadException("Palette start mast be 0x0300");
        }

        // The count is read as unsigned 16-bit, so it ranges from 0 to 65535 and gives the number
        // of ints read next.
        int colorCount = reader.readUShort();
        e.getLogPalette().setPaletteArgb32Entries(reader.readInts(colorCount));
    }
	
	@Override
	public void write(WmfObject wmfObject, WmfWriter writer)
	{
		WmfCreatePalette e = TypeHelper.tryCast(wmfObject, WmfCreatePalette.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        // скорее всего в WMF пишется всегда 0x0300
        writer.writeShort((short)PALETTE_VERSION);
        // The count written is the entry array's length, so reading the output back yields exactly
        // the entries written.
        writer.writeWord(e.getLogPalette().getPaletteArgb32Entries().length);
        writer.writeInts(e.getLogPalette().getPaletteArgb32Entries());
    }
}

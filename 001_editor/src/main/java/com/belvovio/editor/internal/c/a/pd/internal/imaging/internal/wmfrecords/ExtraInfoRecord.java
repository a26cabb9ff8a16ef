/*
 * Reads and writes a record carrying a kind code, a point and a colour. After the base handler has
 * consumed its part, read fills the block's info object in that order. write emits the same three
 * fields in the same order. Kind is read and written as an unsigned 16-bit value, and the colour
 * is written with writeUInt24.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ExtraInfoBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class ExtraInfoRecord extends ThumbnailHandler
{
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 dataHeader)
    {
        ExtraInfoBlock extraInfo = TypeHelper.<ExtraInfoBlock>cast(record, ExtraInfoBlock.class);

        // Fails fast when the record is not an ExtraInfoBlock, naming the handler and the record
        // type in the message.
        if (extraInfo == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // The base handler must run first so the stream sits at the kind field when the reads
        // below start.
        super.read(record, reader, dataHeader);

        // The order kind, point, colour must match write below; changing one side alone shifts
        // every field that follows.
        extraInfo.getInfo().setKind(reader.readUInt16());
        extraInfo.getInfo().setPoint(reader.readPoint());
        extraInfo.getInfo().setColor(reader.readColor());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer)
    {
        ExtraInfoBlock extraInfo = TypeHelper.<ExtraInfoBlock>cast(record, ExtraInfoBlock.class);

        if (extraInfo == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        writer.writeUInt16(extraInfo.getInfo().getKind());
        writer.writePoint(extraInfo.getInfo().getPoint());
        writer.writeUInt24(extraInfo.getInfo().getColor());
    }
}

/*
 * Reads and writes a record that holds only a point, stored in Y-then-X order. read fills an
 * OffsetBlock from readPointYX and write emits it with writePointYX, so the two sides stay
 * symmetric. Unlike the thumbnail-based handlers, read calls no base read first, so the point is
 * the first thing consumed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.OffsetBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class DataOffsetRecord extends RecordHandlerBase
{
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 dataHeader)
    {
        OffsetBlock block = TypeHelper.<OffsetBlock>cast(record, OffsetBlock.class);

        // The cast yields null when the record is not an OffsetBlock. Rather than fail later, the
        // method throws here with both type names.
        if (block == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        block.setPoint(reader.readPointYX());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer)
    {
        OffsetBlock block = TypeHelper.<OffsetBlock>cast(record, OffsetBlock.class);

        if (block == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // Must use the same YX order as readPointYX, or a written record would read back with its
        // coordinates swapped.
        writer.writePointYX(block.getPoint());
    }
}

/*
 * Reads and writes a record holding a single unsigned 16-bit value. read stores the value in a
 * ReservedData record and then passes it to the reader's releaseId. That call is the one place in
 * this document where reading a record changes reader state beyond its position. write emits only
 * the value, and neither side calls a base handler first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ReservedData;

public class ReservedRecord extends RecordHandlerBase
{
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 dataHeader)
    {
        ReservedData reserved = TypeHelper.<ReservedData>cast(record, ReservedData.class);

        // Fails with both type names when the record is not ReservedData.
        if (reserved == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        reserved.setValue(reader.readUInt16());
        // The value is stored on the record before releaseId is called, so the record keeps it
        // whatever that call does with the id.
        reader.releaseId(reserved.getValue());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer)
    {
        ReservedData reserved = TypeHelper.<ReservedData>cast(record, ReservedData.class);

        if (reserved == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // Only the value is written. The release on the read side has no counterpart when writing.
        writer.writeUInt16(reserved.getValue());
    }
}

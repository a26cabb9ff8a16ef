/*
 * On read, a DataBlock takes no fields from the stream through this handler; it only receives an
 * id from the reader's allocateId. A record of another type is rejected with an ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.dib.DataBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class ThumbnailHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        DataBlock obj = TypeHelper.<DataBlock>tryCast(record, DataBlock.class);
        if (obj == null) {
            // Thrown before the id step, so a wrong record type never triggers allocateId.
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }

        // The header is not consulted; the id is the only value set on the record here.
        obj.setId(reader.allocateId());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        throw new NotImplementedException();
    }
}

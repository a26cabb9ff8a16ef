/*
 * Reads and writes the 16-bit value of a ShortValueRecord. read stores a signed 16-bit value taken
 * from the stream. write casts the stored value to short before writing it, so only 16 bits reach
 * the stream. Both methods begin by finding the typed record inside the given one. When it is
 * absent, they throw an ArgumentException naming the handler and the record class. The header is
 * not used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortValueRecord;

public class ShortValueHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        ShortValueRecord shortValueRecord = TypeHelper.<ShortValueRecord>findObject(record, ShortValueRecord.class);
        if (shortValueRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));

        shortValueRecord.setValue(reader.readInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ShortValueRecord shortValueRecord = TypeHelper.<ShortValueRecord>findObject(record, ShortValueRecord.class);
        if (shortValueRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));

        // If the getter yields a value outside the short range, the cast keeps only its low 16
        // bits, so 70000 would be written as 4464.
        writer.writeInt16((short) shortValueRecord.getValue());
    }
}

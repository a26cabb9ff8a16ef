/*
 * Reads and writes a ProfileContainer record. On read, ThumbnailHandler consumes the leading part,
 * and then three profile values follow: a 16-bit value, a color and another 16-bit value. write
 * emits the same three values, with the color as 24 bits. Any other record type is rejected with
 * ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileContainer;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class RegionRecordHandler extends ThumbnailHandler {

    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        ProfileContainer pc = TypeHelper.as(record, ProfileContainer.class);
        if (pc == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // The inherited read must run first, because the three profile values sit after the part
        // it consumes in the stream.
        super.read(pc, reader, header);

        pc.getProfile().setRed(reader.readInt16());
        // The middle value is read with readColor, while write stores it with writeUInt24.
        pc.getProfile().setGreen(reader.readColor());
        pc.getProfile().setBlue(reader.readInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ProfileContainer pc = TypeHelper.as(record, ProfileContainer.class);
        if (pc == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // Red and blue are narrowed to short to match the 16-bit reads, so any value outside the
        // short range keeps only its low 16 bits.
        writer.writeInt16((short) (pc.getProfile().getRed()));
        writer.writeUInt24(pc.getProfile().getGreen());
        writer.writeInt16((short) (pc.getProfile().getBlue()));
    }
}

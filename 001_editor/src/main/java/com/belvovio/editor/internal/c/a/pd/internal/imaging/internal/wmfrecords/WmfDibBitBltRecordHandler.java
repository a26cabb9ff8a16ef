/*
 * Reads and writes a record made of two unsigned 16-bit values followed by an embedded
 * device-independent bitmap. read checks the record's type, lets the ThumbnailHandler base read
 * its part first, then stores the parameter and colour usage and passes the rest of the record to
 * WmfDibUtil.readDibRecord. write emits the two words and then the bitmap through
 * WmfDibUtil.writeDibRecord. A record of any other type makes either method throw
 * ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfDibBitBltRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class WmfDibBitBltRecordHandler extends ThumbnailHandler {
    @Override
    public void read(ImageRecord imageRecord, ImageStreamReader imageStreamReader,
            RecordHeader2 recordHeader) {

        // castOrNull yields null when the record is not a WmfDibBitBltRecord, which the check
        // below turns into an ArgumentException naming both handler and record types.
        WmfDibBitBltRecord dib = TypeHelper.castOrNull(imageRecord, WmfDibBitBltRecord.class);
        if (dib == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't read object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // The base read runs before the two words are read, so those words are taken from whatever
        // follows the bytes the base consumes.
        super.read(imageRecord, imageStreamReader, recordHeader);

        dib.setParameter(imageStreamReader.readUInt16());
        dib.setColorUsage(imageStreamReader.readUInt16());
        // A fresh payload is attached so readDibRecord has a target for its descriptor, colour
        // table and bits.
        dib.setPayload(new StreamPayload());
        // The colour usage just read picks the colour-table alignment inside readDibRecord, and
        // the header size bounds how many bitmap bytes may be read.
        WmfDibUtil.readDibRecord(dib.getPayload(), imageStreamReader, dib.getColorUsage(), recordHeader.getSize());

    }

    @Override
    public void write(ImageRecord imageRecord, WmfWriter writer) {
        WmfDibBitBltRecord dib = TypeHelper.castOrNull(imageRecord, WmfDibBitBltRecord.class);
        if (dib == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't write object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        writer.writeUInt16(dib.getParameter());
        writer.writeUInt16(dib.getColorUsage());
        WmfDibUtil.writeDibRecord(dib.getPayload(), writer);
    }
}

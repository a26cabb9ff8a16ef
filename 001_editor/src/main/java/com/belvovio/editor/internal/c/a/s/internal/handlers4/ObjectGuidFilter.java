/*
 * Decodes a record that holds a GUID followed by a length-prefixed data block. readData copies the
 * block into memory. A second reader over that copy then goes to the parser chosen by the GUID's
 * position in guidTable, so a parser reads only the copied block and not the outer stream. The
 * parsed object is stored on an ImageRecord, which replaces slot 0 of the caller's array. A GUID
 * not in the table, or a bad size, throws WmfStructureException.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.guids.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.EmptyRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.ColorRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FiveByFiveMatrixReader;
import com.belvovio.editor.internal.core.ported.library.internal.records3.LevelsEffectReader;
import com.belvovio.editor.internal.core.ported.library.internal.records3.BrightnessContrastEffectReader;
import com.belvovio.editor.internal.core.ported.library.internal.records3.ColorCurveEffectReader;
import com.belvovio.editor.internal.core.ported.library.internal.records3.BlurEffectReader;
import com.belvovio.editor.internal.core.ported.library.internal.records3.ColorBalanceEffectReader;
import com.belvovio.editor.internal.core.ported.library.internal.records3.TintEffectReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.RegionParser;
import com.belvovio.editor.internal.c.a.s.internal.records3.SizeReader;
import com.belvovio.editor.internal.core.ported.library.internal.records3.HueSaturationLightnessEffectReader;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.ImageRecord;

import java.io.ByteArrayOutputStream;

public class ObjectGuidFilter extends RecordReader {
    /**
     * Order matters here: each entry's index is the case number in the switch in read. Adding,
     * removing or reordering entries must be mirrored there. The lookup uses the GUID's string
     * form.
     */
    private static final NameIndex guidTable = new NameIndex(
            "{633C80A4-1843-482B-9EF2-BE2834C5FDD4}",
            "{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}",
            "{537E597D-251E-48DA-9664-29CA496B70F8}",
            "{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}",
            "{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}",
            "{718F2615-7933-40E3-A511-5F68FE14DD74}",
            "{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}",
            "{99C354EC-2A31-4F3A-8C34-17A803B33A25}",
            "{74D29D05-69A4-4266-9549-3CC52836B632}",
            "{63CBF3EE-C526-402C-8F71-62C540BF5142}",
            "{1077AF00-2848-4441-9489-44AD4C2D7A2C}");

    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer) {
        ImageRecord image = new ImageRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(buffer);
        // The GUID is read in its stored parts, in this order: a 32-bit field, two 16-bit fields
        // and then the remaining tail.
        image.setObjectGuid(new Guid2(
                reader.readUInt32(),
                reader.readUInt16(),
                reader.readUInt16(),
                reader.readGuidTail()
        ));
        // The size must be read before the data, because it is the byte count passed to readData.
        image.setDataSize(reader.readUInt32());
        image.setData(readData(reader, image.getDataSize()));

        Object data = null;
        // The parser reads from a new stream over the copied bytes, so it starts at position 0.
        // The outer buffer stays just past the data block, however much the parser consumes.
        BinaryReader2 guidReader = new BinaryReader2(new MemoryStream2(image.getData()));
        try {
            // the position of the object GUID in the table selects the reader for the object data
            switch (guidTable.indexOf(image.getObjectGuid().toString())) {
                case 0:
                    data = new BlurEffectReader().read(guidReader);
                    break;
                case 1:
                    data = new BrightnessContrastEffectReader().read(guidReader);
                    break;
                case 2:
                    data = new ColorBalanceEffectReader().read(guidReader);
                    break;
                case 3:
                    data = new ColorCurveEffectReader().read(guidReader);
                    break;
                case 4:
                    data = new ColorRecordReader().read(guidReader);
                    break;
                case 5:
                    data = new FiveByFiveMatrixReader().read(guidReader);
                    break;
                case 6:
                    data = new HueSaturationLightnessEffectReader().read(guidReader);
                    break;
                case 7:
                    data = new LevelsEffectReader().read(guidReader);
                    break;
                case 8:
                    data = new RegionParser().read(guidReader);
                    break;
                case 9:
                    data = new SizeReader().read(guidReader);
                    break;
                case 10:
                    data = new TintEffectReader().read(guidReader);
                    break;
                // Any index outside 0 to 10 ends up here, including that of a GUID missing from
                // the table.
                default:
                    throw new WmfStructureException(StringHelper.concat(new String[]{"Unknown ObjectGuid: ",
                            image.getObjectGuid().toString()}));
            }
        } finally {
            // This runs both on normal exit and on the unknown-GUID exception, so the inner reader
            // is disposed either way.
            if (guidReader != null) {
                guidReader.dispose();
            }
        }

        // Each parser's result must be an EmptyRecord subtype. Anything else fails here with a
        // ClassCastException, and slot 0 keeps the original record.
        image.setObject((EmptyRecord) data);
        record[0] = image;
        return true;
    }

    /**
     * A size below 0 or above Integer.MAX_VALUE cannot be a Java array length, so it is rejected
     * before any bytes are consumed. Sizes up to 8192 are read in one call. Larger sizes are read
     * in 8192-byte chunks collected in a ByteArrayOutputStream; for example, 20000 bytes are read
     * as 8192, 8192 and 3616.
     */
    private static byte[] readData(BinaryReader2 reader, long size) {
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new WmfStructureException(StringHelper.concat(new String[]{"Invalid data size: ",
                    String.valueOf(size)}));
        }
        final int chunkSize = 8192;
        int remaining = (int) size;
        if (remaining <= chunkSize) {
            return reader.readBytes(remaining);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (remaining > 0) {
            int requested = Math.min(remaining, chunkSize);
            byte[] chunk = reader.readBytes(requested);
            out.write(chunk, 0, chunk.length);
            remaining -= chunk.length;
            // If readBytes returns fewer bytes than requested, the loop stops. The result then
            // holds only the bytes received, so it can be shorter than size.
            if (chunk.length < requested) {
                break;
            }
        }
        return out.toByteArray();
    }
}

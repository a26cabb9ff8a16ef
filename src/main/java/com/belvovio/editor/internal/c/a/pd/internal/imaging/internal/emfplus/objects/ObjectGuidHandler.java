/*
 * Parses a record that carries an identifying GUID, a 32-bit payload size and that many payload
 * bytes, then hands the payload to one of eleven codecs chosen by the GUID's position in GUIDS.
 * The size is checked against the record's extra field before any payload is read, and the payload
 * is parsed through its own in-memory reader, separate from the outer stream. The GUID, the size,
 * the raw bytes and the parsed value all end up on a NamedObject that replaces slot 0. Only read
 * is overridden here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.pdf.model.ColorBase;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlurCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BrightnessContrastCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ColorBalanceCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.ColorCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ColorCurveCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ColorLookupTableCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.ColorMatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.HeaderCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SharpenCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.SizedListCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.records.NamedObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.guid.Guid2;

public class ObjectGuidHandler extends RecordBase {

    /**
     * Order matters: read switches on each string's index, so position 0 picks BlurCodec and
     * position 10 picks PointCodec2, and inserting or reordering entries changes which codec
     * parses which payload. Lookup uses the string form of the parsed GUID, so these entries must
     * match that form exactly.
     */
    public static final KeywordTable GUIDS = new KeywordTable(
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
    public boolean read(PdfObject[] results, BinaryReader2 reader, MetadataHolder metadata) {
        NamedObject res = new NamedObject(results[0]);
        // Java evaluates constructor arguments left to right, so the parts are read in stream
        // order as 4, 2, 2 and 8 bytes, the 16 bytes the size check below accounts for.
        res.setName(new Guid2(reader.readInt32(), reader.readInt16(), reader.readInt16(), reader.readInt64()));
        res.setIndex(reader.readInt32());
        // the payload follows the 16-byte GUID and the 4-byte size within the record data
        if (res.getIndex() < 0 || res.getIndex() > (long) res.getExtra() - 20) {
            throw new ObjectException(StringUtils.concat(new Object[]{"Invalid ObjectGuid data size: ", res.getIndex()}));
        }
        res.setData(reader.readByteArray(res.getIndex()));
        // The codec reads from its own reader over the payload array, so however much it consumes,
        // the outer reader has already moved exactly past the payload.
        BinaryReader2 br = new BinaryReader2(new MemoryStream2(res.getData()));
        ColorBase value;
        try {
            // the object's GUID selects the codec that parses its payload
            switch (GUIDS.indexOf(res.getName().toString())) {
                case 0:
                    value = BlurCodec.read(br);
                    break;
                case 1:
                    value = BrightnessContrastCodec.read(br);
                    break;
                case 2:
                    value = ColorBalanceCodec.read(br);
                    break;
                case 3:
                    value = ColorCurveCodec.read(br);
                    break;
                case 4:
                    value = ColorLookupTableCodec.read(br);
                    break;
                case 5:
                    value = ColorMatrixCodec.read(br);
                    break;
                case 6:
                    value = ColorCodec.read(br);
                    break;
                case 7:
                    value = HeaderCodec.readHeader(br);
                    break;
                case 8:
                    value = SizedListCodec.readSizedList(br);
                    break;
                case 9:
                    value = SharpenCodec.read(br);
                    break;
                case 10:
                    value = PointCodec2.read(br);
                    break;
                default:
                    throw new ObjectException(StringUtils.concat(new Object[]{"Unknown ObjectGuid: ", res.getName()}));
            }
        } finally {
            br.close();
        }
        res.setValue(value);
        results[0] = res;
        return true;
    }
}

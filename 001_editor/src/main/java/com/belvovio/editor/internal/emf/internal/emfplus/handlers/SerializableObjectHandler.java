/*
 * Decodes a serializable-object record: it reads a 16-byte GUID and a length-prefixed buffer, then
 * picks an image-effect codec by looking the GUID's string form up in a fixed table. The effect
 * codec reads only from a separate in-memory reader over the buffer, so the main reader always
 * ends just past the buffer, however many bytes the codec uses. The decoded effect and the raw
 * buffer are both stored on the typed record, which then replaces records[0].
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.dtyp.commondatastructures.GuidPacketRepresentation;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImageEffectsObjectType;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSerializableObject;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.codecs.BlurEffectCodec;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.codecs.BrightnessContrastEffectCodec;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.codecs.ColorBalanceEffectCodec;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.codecs.ColorCurvesEffectCodec;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.codecs.ColorLookupTableEffectCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.ColorMatrixEffectSerializer;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.codecs.HueSaturationLightnessEffectCodec;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.codecs.LevelsEffectCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.RedEyeCorrectionCodec;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.codecs.SharpenEffectCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.TintEffectCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Handler for records <see cref="EmfPlusSerializableObject"/>.
 */
public class SerializableObjectHandler extends EmfPlusRecordCodec {

    /**
     * Each entry's position is the case number in decode's switch, so the 11 entries line up with
     * cases 0 through 10. Reordering or inserting entries changes which codec a GUID selects.
     */
    public static final KeywordTable GUID_TABLE = new KeywordTable(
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


    /**
     * See <see cref="EmfPlusRecordCodec.decode(EmfPlusRecord[],BinaryReader2,EmfPlusState)"/>.
     */
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        // records[0] is replaced only at the end, so a thrown exception leaves the original record
        // in place.
        EmfPlusSerializableObject serializableObjectRecord = new EmfPlusSerializableObject(records[0]);

        // The GUID is read as Int32, Int16, Int16 and Int64 in that order, 16 bytes in all, before
        // the buffer size.
        GuidPacketRepresentation objectGuid = new GuidPacketRepresentation(reader.readInt32(), reader.readInt16(), reader.readInt16(), reader.readInt64());

        serializableObjectRecord.setObjectGuid(objectGuid);
        // A signed Int32, so a corrupt length can come out negative; the next test rejects that.
        serializableObjectRecord.setBufferSize(reader.readInt32());
        Stream baseStream = reader.getBaseStream();
        // Rejects a size below 0 or larger than the bytes left in the stream, e.g. 100 bytes left
        // with a size of 120 throws before any buffer is allocated.
        if (serializableObjectRecord.getBufferSize() < 0
                || serializableObjectRecord.getBufferSize() > baseStream.getLength() - baseStream.getPosition())
        {
            throw new EmfException("Buffer size is out of stream bounds.");
        }
        // Reading the whole buffer here moves the main reader past it.
        serializableObjectRecord.setBuffer(reader.readBytes(serializableObjectRecord.getBufferSize()));

        // The effect codec sees only the buffer, so reading past its end fails inside the buffer
        // instead of consuming the next record.
        BinaryReader2 objectReader = new BinaryReader2(new MemoryStream(serializableObjectRecord.getBuffer()));
        EmfPlusImageEffectsObjectType imageEffect;

        try
        {
            String objGuidStr = serializableObjectRecord.getObjectGuid().toString();
            // The lookup needs the GUID's toString text to match a table entry exactly, including
            // braces and letter case. Any index outside 0..10 reaches the default branch.
            switch (GUID_TABLE.indexOf(objGuidStr))
            {
                case 0:
                    imageEffect = BlurEffectCodec.readBlurEffect(objectReader);
                    break;
                case 1:
                    imageEffect = BrightnessContrastEffectCodec.readBrightnessContrastEffect(objectReader);
                    break;
                case 2:
                    imageEffect = ColorBalanceEffectCodec.readColorBalanceEffect(objectReader);
                    break;
                case 3:
                    imageEffect = ColorCurvesEffectCodec.readColorCurvesEffect(objectReader);
                    break;
                case 4:
                    imageEffect = ColorLookupTableEffectCodec.readColorLookupTableEffect(objectReader);
                    break;
                case 5:
                    imageEffect = ColorMatrixEffectSerializer.readColorMatrixEffect(objectReader);
                    break;
                case 6:
                    imageEffect = HueSaturationLightnessEffectCodec.readHueSaturationLightnessEffect(objectReader);
                    break;
                case 7:
                    imageEffect = LevelsEffectCodec.readLevelsEffect(objectReader);
                    break;
                case 8:
                    imageEffect = RedEyeCorrectionCodec.readRedEyeCorrection(objectReader);
                    break;
                case 9:
                    imageEffect = SharpenEffectCodec.readSharpenEffect(objectReader);
                    break;
                case 10:
                    imageEffect = TintEffectCodec.readTintEffect(objectReader);
                    break;
                default:
                {
                    // An unknown GUID throws after the buffer has already been read, and the
                    // finally block still closes the buffer reader.
                    throw new EmfException(StringHelper.concat(new Object[]{"Unknown ObjectGuid: ", serializableObjectRecord.getObjectGuid()}));
                }
            }
        }
        finally
        {
            // Runs on both the normal and the throwing paths, so the in-memory reader is closed
            // either way.
            objectReader.close();
        }

        // imageEffect is assigned on every path that reaches this line, because the default branch
        // throws.
        serializableObjectRecord.setImageEffect(imageEffect);
        records[0] = serializableObjectRecord;

        // Always true once a record decodes; failures surface as exceptions.
        return true;
    }
}

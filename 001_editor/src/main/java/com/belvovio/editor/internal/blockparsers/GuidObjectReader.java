/*
 * Reads an object tagged by a GUID. The GUID and a length-prefixed payload are read from the
 * stream and the payload is copied into memory. The GUID's position in a fixed table then picks
 * the reader that decodes the payload. The text record keeps the GUID as its text, the payload
 * length as its font index and the bytes as its data, and the decoded object becomes its font
 * before the record replaces the first array slot.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.bundled.core.engine.internal.binaryio.BinaryStreamReader;
import com.belvovio.editor.internal.bundled.core.engine.internal.binaryrecords.Guid1077AF00Reader;
import com.belvovio.editor.internal.bundled.core.engine.internal.binaryrecords.Guid537E597DReader;
import com.belvovio.editor.internal.bundled.core.engine.internal.binaryrecords.Guid633C80A4Reader;
import com.belvovio.editor.internal.bundled.core.engine.internal.binaryrecords.Guid63CBF3EEReader;
import com.belvovio.editor.internal.bundled.core.engine.internal.binaryrecords.Guid718F2615Reader;
import com.belvovio.editor.internal.bundled.core.engine.internal.binaryrecords.Guid74D29D05Reader;
import com.belvovio.editor.internal.bundled.core.engine.internal.binaryrecords.Guid8B2DD6C3Reader;
import com.belvovio.editor.internal.bundled.core.engine.internal.binaryrecords.Guid99C354ECReader;
import com.belvovio.editor.internal.bundled.core.engine.internal.binaryrecords.GuidA7CE72A9Reader;
import com.belvovio.editor.internal.bundled.core.engine.internal.binaryrecords.GuidD3A1DBE1Reader;
import com.belvovio.editor.internal.bundled.core.engine.internal.binaryrecords.GuidDD6A0022Reader;
import com.belvovio.editor.internal.bundled.core.engine.internal.conversion.HeaderMapping;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.bundled.core.engine.internal.objects.EmbeddedObject;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.TextRecord;
import com.belvovio.editor.internal.c.a.e.internal.guid.Guid2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class GuidObjectReader extends RecordParser {
    /**
     * An ordered list of GUID strings. The position of a match is the case number in parseRecords,
     * so any reordering must change the entries and the cases together.
     */
    private static final HeaderMapping guidNames;

    static {
        guidNames = new HeaderMapping(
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
                "{1077AF00-2848-4441-9489-44AD4C2D7A2C}"
        );

    }

    /**
     * @param records    The parent records to fill.
     * @param baseStream The stream to read from.
     */
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream baseStream) {
        TextRecord textRecord = new TextRecord(records[0]);
        BinaryStreamReader reader = new BinaryStreamReader(baseStream);
        {
            // The GUID is assembled from a 32-bit part, two 16-bit parts and a trailing byte
            // array, read in that order. Changing the order would shift every later field in the
            // stream.
            int a = reader.readInt32();
            short b = reader.readInt16();
            short c = reader.readInt16();
            byte[] d = reader.readByteArray();
            Guid2 guid = new Guid2(a, b, c, d);
            textRecord.setText(guid);
        }
        // The 32-bit payload length is stored in the font index field and then used as the count
        // of bytes to read. The outer stream therefore moves past the whole payload even if the
        // chosen reader uses only part of it.
        textRecord.setFontIndex(reader.readInt32());
        textRecord.setData(reader.readBytes(textRecord.getFontIndex()));

        EmbeddedObject item = null;
        // Decoding works on an in-memory copy of the payload, so the chosen reader cannot consume
        // bytes of the outer stream.
        BinaryStreamReader secondReader = new BinaryStreamReader(new MemoryStream(textRecord.getData()));
        try {
            // Matching uses the GUID's text form, so it succeeds only when that text equals a
            // table entry exactly. For example, the third entry gives index 2 and selects
            // Guid537E597DReader.
            switch (guidNames.indexOf(textRecord.getText().toString())) {
                case 0: {
                    item = Guid633C80A4Reader.read(secondReader);
                    break;
                }
                case 1: {
                    item = GuidD3A1DBE1Reader.read(secondReader);
                    break;
                }
                case 2: {
                    item = Guid537E597DReader.read(secondReader);
                    break;
                }
                case 3: {
                    item = GuidDD6A0022Reader.read(secondReader);
                    break;
                }
                case 4: {
                    item = GuidA7CE72A9Reader.read(secondReader);
                    break;
                }
                case 5: {
                    item = Guid718F2615Reader.read(secondReader);
                    break;
                }
                case 6: {
                    item = Guid8B2DD6C3Reader.read(secondReader);
                    break;
                }
                case 7: {
                    item = Guid99C354ECReader.read(secondReader);
                    break;
                }
                case 8: {
                    item = Guid74D29D05Reader.read(secondReader);
                    break;
                }
                case 9: {
                    item = Guid63CBF3EEReader.read(secondReader);
                    break;
                }
                case 10: {
                    item = Guid1077AF00Reader.read(secondReader);
                    break;
                }
                // Any index outside 0 to 10 ends in an exception that names the GUID.
                default: {
                    throw new EditorException(StringHelper.concatObjects(new Object[]{"Unknown ObjectGuid: ", textRecord.getText()}));
                }
            }
        } finally {
            // This runs whether the reader returns or throws, so the in-memory reader is disposed
            // on both paths.
            if (secondReader != null) secondReader.dispose();
        }

        textRecord.setFont(item);
        records[0] = textRecord;
        return true;
    }
}

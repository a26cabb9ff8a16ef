/*
 * Reads a GUID and a length, takes that many bytes from the stream, and decodes them with one of
 * eleven readers, chosen by looking up the GUID's text in a fixed table. The decoded object is
 * attached to a NamedDataRecord, which replaces slot zero. Decoding runs over a separate in-memory
 * stream, so the outer stream always ends just past the GUID, the length and the data, whatever
 * the nested reader consumes.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.i.internal.guid.Guid2;
import com.belvovio.editor.internal.layout.model.BaseRecord;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.NamedDataRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.records2.DimensionReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.FlagRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.MatrixReader;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.records2.ObjectDataParser;
import com.belvovio.editor.internal.c.a.i.internal.records2.ObjectHeaderReader;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.records2.ObjectParser;
import com.belvovio.editor.internal.c.a.i.internal.records2.PairReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectReader2;
import com.belvovio.editor.internal.c.a.i.internal.records2.SizeReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.SizeReader2;
import com.belvovio.editor.internal.c.a.i.internal.records2.TripleReader;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ObjectGuidRecordHandler extends RecordHandler {
    /**
     * Maps GUID text to a case number by position, so the first string selects case 0 and the
     * eleventh selects case 10. Any other index reaches the default branch and throws.
     */
    private static final KeywordTable GUID_TABLE;
    
    @Override
    public boolean parse(final PropertyRecord[] r, final Stream s) {
        final NamedDataRecord nde = new NamedDataRecord(r[0]);
        final BinaryReader2 l = new BinaryReader2(s);
        // The GUID is assembled from an int, two shorts and eight bytes, read in that order. Its
        // string form is what the table lookup below compares.
        nde.setName(new Guid2(l.readInt(), l.readShort(), l.readShort(), l.readEightBytes()));
        nde.setLength(l.readInt());
        // The length is checked against the bytes remaining before any read. A negative or
        // oversized value, such as 100 with only 40 left, throws ParseException2 with the length
        // in the message.
        if (nde.getLength() < 0 || nde.getLength() > s.getLength() - s.getPosition()) {
            throw new ParseException2(StringHelper.concat(new Object[] { "Invalid ObjectGuid data length: ", nde.getLength() }));
        }
        nde.setData(l.readBytes(nde.getLength()));
        BaseRecord handledRecord = null;
        // A separate reader over a MemoryStream of just the payload keeps the nested parse within
        // those bytes.
        final BinaryReader2 l2 = new BinaryReader2((Stream)new MemoryStream(nde.getData()));
        try {
            // The object's GUID selects the reader for its embedded data
            switch (ObjectGuidRecordHandler.GUID_TABLE.indexOf(nde.getName().toString())) {
                case 0: {
                    handledRecord = FlagRecordReader.readFlagRecord(l2);
                    break;
                }
                case 1: {
                    handledRecord = DimensionReader.readDimension(l2);
                    break;
                }
                case 2: {
                    handledRecord = ObjectParser.parse(l2);
                    break;
                }
                case 3: {
                    handledRecord = ObjectDataParser.parse(l2);
                    break;
                }
                case 4: {
                    handledRecord = RectReader2.read(l2);
                    break;
                }
                case 5: {
                    handledRecord = MatrixReader.read(l2);
                    break;
                }
                case 6: {
                    handledRecord = TripleReader.read(l2);
                    break;
                }
                case 7: {
                    handledRecord = SizeReader.read(l2);
                    break;
                }
                case 8: {
                    handledRecord = ObjectHeaderReader.readObjectHeader(l2);
                    break;
                }
                case 9: {
                    handledRecord = SizeReader2.readSize(l2);
                    break;
                }
                case 10: {
                    handledRecord = PairReader.readPair(l2);
                    break;
                }
                // An unknown GUID throws instead of being skipped, and by then its payload has
                // already been consumed from the outer stream.
                default: {
                    throw new ParseException2(StringHelper.concat(new Object[] { "Unknown ObjectGuid: ", nde.getName() }));
                }
            }
        }
        finally {
            // Disposes the inner reader whether the chosen parser returns or throws.
            if (l2 != null) {
                l2.dispose();
            }
        }
        // Every numbered case assigns handledRecord and the default throws, so here it holds
        // whatever the chosen reader returned.
        nde.setRecord(handledRecord);
        r[0] = nde;
        return true;
    }
    
    static {
        // Each string's position is its case number in the switch, so inserting or reordering
        // entries changes which reader handles which GUID.
        GUID_TABLE = new KeywordTable(new String[] { "{633C80A4-1843-482B-9EF2-BE2834C5FDD4}", "{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}", "{537E597D-251E-48DA-9664-29CA496B70F8}", "{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}", "{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}", "{718F2615-7933-40E3-A511-5F68FE14DD74}", "{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}", "{99C354EC-2A31-4F3A-8C34-17A803B33A25}", "{74D29D05-69A4-4266-9549-3CC52836B632}", "{63CBF3EE-C526-402C-8F71-62C540BF5142}", "{1077AF00-2848-4441-9489-44AD4C2D7A2C}" });
    }
}

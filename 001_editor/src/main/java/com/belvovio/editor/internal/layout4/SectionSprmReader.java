/*
 * Reads binary section-formatting modifiers into a SectionProperties object. loadSectionData
 * stores the target in the inherited attributes field and hands the bytes to a SprmReader that was
 * built around this object. matches then handles one modifier per call: it reads that modifier's
 * operand from the supplied reader and writes an attribute, or a text column, into attributes.
 * Returning true lets parsing go on, and returning false stops it. attributes must be assigned
 * before any match runs, because every case writes into it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Implements parsing of section-level formatting properties (SPRMs).
 */
final class SectionSprmReader extends StyleReader implements NodeMatcher {
    private SprmReader subReader;

    SectionSprmReader(RenderContext2 context) throws Exception {
        super(context);
        subReader = new SprmReader(this, null, context.flags);
    }

    /**
     * Parses section formatting properties.
     */
    final void loadSectionData(byte[] data, SectionProperties attributes) throws Exception {
        // Whenever the context's isEnabled() is true, the method returns at once, so attributes
        // are neither assigned nor parsed nor cleaned up.
        if (getContext().isEnabled()) return;

        // matches() and the column helpers write into this field, so it has to be assigned before
        // parse runs; subReader was given this object when it was built.
        this.attributes = attributes;
        subReader.parse(data);

        // Runs only after every modifier in data has been handled, on the same attributes object.
        cleanupNestedStyles(attributes);
    }

    @Override
    public final boolean matches(int version, int word1, int word2, BinaryReader2 reader) throws Exception {
        // Entries whose second argument is not 4 are not handled here; returning true lets parsing
        // continue past them.
        if (word1 != 4) return true;

        // readBorder and readNestedProperties take no reader argument, so the current reader is
        // stored before any case can call them.
        this.reader = reader;
        switch (version) {
            case 133:
                // Only a message is logged, and no operand is read for this code; parsing still
                // continues.
                logError("Section formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", version);
                break;
            case 179:
            case 12840:
                // Two codes set the same attribute, which becomes true only for a byte of exactly
                // 1, so 2 gives false.
                attributes.setAttr(2450, reader.readByte() == 1);
                break;
            case 12288:
                // Masking keeps the byte unsigned, so 0xC8 is stored as 200 rather than -56.
                attributes.setAttr(2020, reader.readByte() & 0xff);
                break;
            case 12289:
                attributes.setAttr(2190, reader.readByte() & 0xff);
                break;
            case 12293:
                attributes.setAttr(2360, reader.readByte() == 1);
                break;
            case 12294:
                attributes.setAttr(2390, reader.readByte() == 1);
                break;
            case 12297:
                attributes.setAttr(2030, reader.readByte() & 0xff);
                break;
            case 12298:
                // Any nonzero byte counts as true here, unlike the cases that test for exactly 1.
                attributes.setAttr(2040, reader.readByte() != 0);
                break;
            case 12302:
                attributes.setAttr(2010, reader.readByte() & 0xff);
                break;
            case 12305: {
                // When the flag is set, attribute 2200 is also reset to 0; a later 2200 code in
                // the same pass replaces that value.
                boolean flag = reader.readByte() == 1;
                attributes.setAttr(2050, flag);
                if (flag) attributes.setAttr(2200, 0);
                break;
            }
            case 12306:
                // The result is inverted: a byte of 1 stores false, and 0 or any other value
                // stores true.
                attributes.setAttr(2100, reader.readByte() != 1);
                break;
            case 12307:
                attributes.setAttr(2110, reader.readByte() & 0xff);
                break;
            case 12308:
                attributes.setAttr(2650, reader.readByte() & 0xff);
                break;
            case 12313:
                attributes.setAttr(2060, reader.readByte() == 1);
                break;
            case 12314: {
                byte value;
                // Values above 3 are ignored
                if (((value = reader.readByte()) & 0xff) <= 3) attributes.setAttr(2340, value & 0xff);
                break;
            }
            case 12317:
                attributes.setAttr(2210, reader.readByte() & 0xff);
                break;
            case 12347:
                attributes.setAttr(2500, reader.readByte() & 0xff);
                break;
            case 12348:
                attributes.setAttr(2510, reader.readByte() & 0xff);
                break;
            case 12350:
                attributes.setAttr(2610, reader.readByte() & 0xff);
                break;
            case 12842:
                attributes.setAttr(2410, reader.readByte() == 1);
                break;
            case 12857:
                // Operand is skipped
                reader.readByte();
                break;
            case 20487:
                attributes.setAttr(2070, (int) reader.readInt16());
                break;
            case 20488:
                attributes.setAttr(2080, (int) reader.readInt16());
                break;
            case 20491:
                // The stored value is one more than the operand, so 0 becomes 1; 20507 does the
                // same.
                attributes.setAttr(2350, reader.readInt16() + 1);
                break;
            case 20501:
                attributes.setAttr(2120, (int) reader.readInt16());
                break;
            case 20507:
                attributes.setAttr(2180, reader.readInt16() + 1);
                break;
            case 20508:
                attributes.setAttr(2200, (int) reader.readInt16());
                break;
            case 20518:
                attributes.setAttr(2090, (int) reader.readInt16());
                break;
            case 20530:
                attributes.setAttr(2430, (int) reader.readInt16());
                break;
            case 20531:
                attributes.setAttr(2440, (int) reader.readInt16());
                break;
            case 20543:
                attributes.setAttr(2520, (int) reader.readInt16());
                break;
            case 20544:
                attributes.setAttr(2530, (int) reader.readInt16());
                break;
            case 20545:
                attributes.setAttr(2620, (int) reader.readInt16());
                break;
            case 20546:
                attributes.setAttr(2630, (int) reader.readInt16());
                break;
            case 21039: {
                // Packed value: bits 0-2, bits 3-4 and bits 5-7
                int packed = reader.readUInt16() & 0xffff;
                // Worked example: packed 0x2B gives 0x2B & 7 = 3 for 2220, (0x08 >> 3) = 1 so 2230
                // is false, and (0x20 >> 5) = 1 for 2240.
                attributes.setAttr(2220, packed & 7);
                attributes.setAttr(2230, (packed & 0x18) >> 3 == 0);
                attributes.setAttr(2240, (packed & 0xe0) >> 5);
                break;
            }
            case 28715:
                // The four codes 28715 to 28718 and the four codes 53812 to 53815 reach the same
                // attribute keys, 2130 to 2160, and differ only in the second argument passed to
                // readBorder.
                readBorder(2130, 2);
                break;
            case 28716:
                readBorder(2140, 2);
                break;
            case 28717:
                readBorder(2150, 2);
                break;
            case 28718:
                readBorder(2160, 2);
                break;
            case 28720:
                attributes.setAttr(2420, reader.readInt32());
                break;
            case 28730:
                attributes.setAttr(2250, reader.readInt32());
                break;
            case 28740:
                attributes.setAttr(2200, reader.readInt32());
                break;
            case 36876:
                attributes.setAttr(2370, (int) reader.readInt16());
                break;
            case 36886:
                // The unsigned mask makes 0xFFFF store 65535 instead of -1.
                attributes.setAttr(2400, reader.readUInt16() & 0xffff);
                break;
            case 36899:
                attributes.setAttr(2300, (int) reader.readInt16());
                break;
            case 36900:
                attributes.setAttr(2310, (int) reader.readInt16());
                break;
            case 36913:
                attributes.setAttr(2170, (int) reader.readInt16());
                break;
            case 45079:
                attributes.setAttr(2320, reader.readUInt16() & 0xffff);
                break;
            case 45080:
                attributes.setAttr(2330, reader.readUInt16() & 0xffff);
                break;
            case 45087:
                attributes.setAttr(2260, (int) reader.readInt16());
                break;
            case 45088:
                attributes.setAttr(2270, (int) reader.readInt16());
                break;
            case 45089:
                attributes.setAttr(2280, (int) reader.readInt16());
                break;
            case 45090:
                attributes.setAttr(2290, (int) reader.readInt16());
                break;
            case 45093:
                attributes.setAttr(2312, (int) reader.readInt16());
                break;
            case 53812:
                readBorder(2130, 3);
                break;
            case 53813:
                readBorder(2140, 3);
                break;
            case 53814:
                readBorder(2150, 3);
                break;
            case 53815:
                readBorder(2160, 3);
                break;
            case 53827:
                // The nested properties are read into a fresh object. That object starts from a
                // deep clone of the current column list, when there is one, so the nested read
                // cannot change the list held in attributes.
                SectionProperties tempSection = new SectionProperties();
                TextColumnList srcColumns;
                if ((srcColumns = (TextColumnList) MapUtil.safeCast(attributes.get(2380), TextColumnList.class)) != null)
                    tempSection.setAttr(2380, (TextColumnList) srcColumns.deepCloneComplexAttr());

                readNestedProperties(tempSection);
                break;
            case 61955:
                // Java evaluates getColumn(...) before its argument, so the operand order is a
                // column index byte followed by a 16-bit value; the index ranges from 0 to 255.
                getColumn(reader.readByte() & 0xff).setWidth(reader.readInt16());
                break;
            case 61956:
                getColumn(reader.readByte() & 0xff).setSpaceAfter(reader.readInt16());
                break;
            default:
                // No operand bytes are consumed for an unknown code, and returning false ends the
                // parse there.
                logWarning("Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.", version);
                return false; //Terminate parsing
        }
        return true; //Continue parsing
    }

    /**
     * This uses the direct attribute rather than get(), and stores a new list when there is none,
     * so later column writes all go to the same list.
     */
    private TextColumnList getOrCreateColumns() {
        Object columnsObj;
        if ((columnsObj = attributes.getDirectAttr(2380)) == null) {
            columnsObj = new TextColumnList();
            attributes.setAttr(2380, columnsObj);
        }

        return MapUtil.safeCast(columnsObj, TextColumnList.class);
    }

    /**
     * The list is padded with new columns up to the index, so index 2 on an empty list adds three
     * columns and returns the third.
     */
    private TextColumn getColumn(int index) {
        TextColumnList columns = getOrCreateColumns();
        while (columns.getCount() <= index) columns.addColumn(new TextColumn());

        return columns.get(index);
    }
}

/*
 * Serializes a ListCollection into three binary tables written back to back: definitions,
 * overrides and names. writeListTables stores the writer in a field that every private method
 * uses, so it must run before them. It records each table's start offset and length in
 * fib.offsets, and each offset is read from the current stream position. Level records go through
 * two encoders: TableStyleEncoder handles paragraph properties and PrefixEncoder handles run
 * properties.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

import java.util.ArrayList;

/**
 * Writes list definitions, overrides and names to a binary stream.
 */
final class ListTableWriter {

    /**
     * Only the encoders and the list source are prepared here. The writer stays unset until
     * writeListTables supplies it.
     */
    ListTableWriter(ConversionContext docContext, ListCollection listCollection) throws Exception {

        lists = listCollection;
        textEncoder = new TableStyleEncoder(docContext);
        prefixEncoder = new PrefixEncoder(docContext);
    }

    /**
     * Writes all list definitions, overrides and names to the document.
     */
    final void writeListTables(DocVersionUtils fib, BinaryWriter w) throws Exception {
        writer = w;
		fib.offsets.listDefinitions.offset = (int)writer.getBaseStream().getPosition();
		// The returned length covers only the definition records, not the level data that follows
		// them. The overrides offset is read afresh, so it lands after those levels.
		fib.offsets.listDefinitions.length = writeListDefinitions();
		fib.offsets.listOverrides.offset = (int)writer.getBaseStream().getPosition();
		fib.offsets.listOverrides.length = writeListOverrides();
		fib.offsets.listNames.offset = (int)writer.getBaseStream().getPosition();
		fib.offsets.listNames.length = writeListNames();
    }

	private int writeListDefinitions() throws Exception {
        // With no definitions nothing is written, not even the count, and the table length is 0.
        if (lists.getDefinitionCount() == 0) {
            return 0;
        }

        int startPos = (int)writer.getBaseStream().getPosition();

        writer.writeInt16((short)lists.getDefinitionCount());

        for (int i = 0; i < lists.getDefinitionCount(); i++) {
            writeListDefinition(lists.getDefinition(i));
        }

        // tableSize spans the int16 count plus the fixed-size definition records, measured before
        // any level data is appended.
        int tablePos = (int)writer.getBaseStream().getPosition();
        int tableSize = tablePos - startPos;

        // Write list levels immediately after list table
        for (int i = 0; i < lists.getDefinitionCount(); i++)
            writeListLevels(lists.getDefinition(i));

        return tableSize;
    }

    /**
     * Each record has a fixed layout of two int32 ids, nine int16 style indexes and one uint16
     * flag word, which comes to 28 bytes.
     */
    private void writeListDefinition(ListTemplate list) throws Exception {

        // List definition header.

        writer.writeInt32(list.getListId());
        writer.writeInt32(list.getTemplateId());

        ListLevelCollection levels = list.getListLevels();

        // levels 1-9
        for (int i = 0; i < 9; i++) {
            // Slots past the list's level count are padded with style id 12287, so exactly nine
            // indexes are always written.
            int id = i < list.getLevels().getCount()
                ? levels.getLevelOrLast(i).getStyleId()
                : 12287;

            writer.writeInt16(
                (short)CellLayoutHelper.mapStyleIndex(id));
        }

        int mxlTpl = 0;

        // The level number maps to flag bits: 0 becomes 1, 1 becomes 0 and 2 becomes 16. Any other
        // value aborts the write.
        switch (list.getLevelNumber()) {
            case 0:
                mxlTpl = 1;
                break;

            case 1:
                mxlTpl = 0;
                break;

            case 2:
                mxlTpl = 16;
                break;

            default:
                throw new IllegalStateException("Unknown list type.");
        }

        // Restarting at each section adds bit 2, so level number 0 with restart gives 3.
        if (list.isRestartAtEachSection())
            mxlTpl |= 2;

        writer.writeUInt16((short)mxlTpl);
    }

    private void writeListLevels(ListTemplate list) throws Exception {

        ListLevelCollection levels = list.getListLevels();

        for (int i = 0; i < levels.getCount(); i++)
            writeLevel(levels.get(i));
    }

    private void writeLevel(ListLevel level) throws Exception {

        writer.writeInt32(level.getStartAt());
        writer.writeByte((byte) level.getNumberStyle());

        // Alignment fills the low bits, and flags 0x04 through 0x80 are ORed above it. For
        // example, alignment 1 with legal and hidden set gives 0x15.
        short lvlMisc = (short) ((byte)level.getAlignment() & 0xff);

        lvlMisc |= level.isLegal() ? (short) 0x04 : (short) 0x00;
        lvlMisc |= level.hasCustomRestart() ? (short) 0x08 : (short) 0x0;
        lvlMisc |= level.isHidden() ? (short) 0x010 : (short) 0x0;
        lvlMisc |= level.isLocked() ? (short) 0x020 : (short) 0x0;
        lvlMisc |= level.isNoRestart() ? (short) 0x040 : (short) 0x0;
        lvlMisc |= level.extraFlag ? (short) 0x080 : (short) 0x0;
        writer.writeByte((byte) lvlMisc);

        byte[] numberFormat = buildLevelText(level.getNumberFormat());
        writer.writeBytes(numberFormat);

        writer.writeByte((byte) level.getTrailingCharacter());
        writer.writeInt32(level.getSpacing());
        writer.writeInt32(level.getIndent());

        // The run attributes are modified here before they are encoded, so the values at keys 480
        // and 490 end up in the encoded run properties.
        writeLevelProperties(level);

        // Save paragraph and run attributes to byte arrays.
        ByteArrayRecord runProperties = prefixEncoder.encode(level.getRunAttributes(), null, false);
        // Both property lengths are written as single bytes before either block of data. The data
        // then follows with the paragraph block first and the run block second.
        writer.writeByte((byte) runProperties.getData().length);

        ChartRecord paragraphProperties = textEncoder.encode(level.getParagraphProperties(),
            null, level.getParagraphProperties().getBidi());
        writer.writeByte((byte) paragraphProperties.getData().length);

        // For example, a custom restart after level 2 writes 3. Without a custom restart, 0 is
        // written.
        int renumber = level.hasCustomRestart() ? level.getRestartAfterLevel() + 1 : 0;

        writer.writeInt16((short) renumber);

        writer.writeBytes(paragraphProperties.getData());
        writer.writeBytes(runProperties.getData());

        ChunkReader.writeString(level.getNumberFormat(), writer);
    }

    private static void writeLevelProperties(ListLevel level) {

        RunProperties props = level.getRunAttributes();

        // A picture bullet stores its list index and 1. Otherwise both keys are set to 0, which
        // overwrites any earlier values.
        if (level.isPictureBullet()) {
            props.set(480, level.getListIndex());
            props.set(490, 1);
        } else {
            props.set(480, 0);
            props.set(490, 0);
        }
    }

    private static byte[] buildLevelText(String text) {

        // The buffer is a fixed nine bytes, and unused slots stay zero. If only the characters at
        // indexes 0 and 2 pass isValidLevelIndex, the result is {1, 3, 0, 0, 0, 0, 0, 0, 0}.
        byte[] buf = new byte[9];

        int j = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!ListLevel.isValidLevelIndex(c))
                continue;

            // Positions are stored 1-based.
            buf[j] = (byte) (i + 1);
            j++;
            if (j >= 9)
                break;
        }

        return buf;
    }

    /**
     * The layout is an int32 count, then every list's header, then every list's entries. The
     * returned length spans all of them.
     */
    private int writeListOverrides() throws Exception {

        int startOffset = (int)writer.getBaseStream().getPosition();

        writer.writeInt32(lists.getCount());

        for (int i = 0; i < lists.getCount(); i++)
            writeOverrideHeader(lists.get(i));

        for (int i = 0; i < lists.getCount(); i++)
            writeOverrideEntries(lists.get(i));

        return (int)writer.getBaseStream().getPosition() - startOffset;
    }

    /**
     * Writes the override header of a list.
     */
    private void writeOverrideHeader(List liste) throws Exception {

        // The header has a fixed layout: an int32 definition id, two int32 zeros, a byte override
        // count, a zero byte and a zero int16, which comes to 16 bytes.
        writer.writeInt32(liste.getDefinitionId());

        writer.writeInt32(0);
        writer.writeInt32(0);

        // Write the number of level entries.
        writer.writeByte((byte) liste.getLevelOverrides().getCount());
        writer.writeByte((byte) 0);
        writer.writeInt16((short) 0);
    }

    private void writeOverrideEntries(List liste) throws Exception {

        // Each list's entries are preceded by the uint32 marker -1, even when the list has no
        // overrides.
        writer.writeUInt32(-1);

        for (ListNumberingState3 levelInfo : liste.getLevelOverrides())
            writeOverrideEntry(levelInfo);
    }

    private void writeOverrideEntry(ListNumberingState3 levelInfo) throws Exception {

        writer.writeInt32(levelInfo.startValue);

        // The level index occupies the low bits, with 0x10 for restart and 0x20 for continued. A
        // full level record follows only for continued overrides.
        short variable = (short) (0x00 | levelInfo.getListLevel().getLevelIndex());

        variable |= levelInfo.restartsNumbering ? (short) 0x010 : (short) 0x00;
        variable |= levelInfo.isContinued ? (short) 0x020 : (short) 0x00;
        writer.writeByte((byte) variable);

        writer.writeInt16((short) levelInfo.levelIndex);

        writer.writeByte((byte)levelInfo.listId);

        if (levelInfo.isContinued)
            writeLevel(levelInfo.getListLevel());
    }

    /**
     * Writes the names of each list definition.
     */
    private int writeListNames() throws Exception {

        // Names are collected in definition order, so name i belongs to definition i. The value
        // StringCollector.write returns is recorded as the names table length.
        ArrayList<String> names = new ArrayList<String>();

        for (int i = 0; i < lists.getDefinitionCount(); i++) {
            ListTemplate liste = lists.getDefinition(i);
            com.belvovio.editor.internal.support.internal.ListUtil.add(names, liste.getName());
        }

        return StringCollector.write(writer, names);
    }

    private ListCollection lists;
    private BinaryWriter writer;
    private TableStyleEncoder textEncoder;
    private PrefixEncoder prefixEncoder;
}

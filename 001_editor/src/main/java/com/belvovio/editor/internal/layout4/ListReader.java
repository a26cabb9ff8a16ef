/*
 * Reads list definitions, their levels, list overrides and list names from a binary list table and
 * stores them in a shared ListCollection. A caller creates the reader, calls read with the file
 * info and stream, and may later call removeInvalidLists to prune entries that failed to resolve.
 * read visits the definition table, then the override table, then the name table, seeking to each
 * table's offset in the file info; within each table all fixed-size headers come first and the
 * variable-length level records follow in the same order. Corrupt or truncated level data is
 * reported through the warning callback instead of being thrown, and reading stops once the stream
 * is exhausted.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ListReader
{
    /**
     * Target collection; definitions and lists are registered here as they are read, and later
     * steps look them up by index.
     */
    private ListCollection lists;
    /**
     * Decodes each level's paragraph property bytes into that level's paragraph properties.
     */
    private ParagraphModifierHandler levelTextReader;
    /**
     * Decodes each level's character property bytes into that level's run attributes.
     */
    private LevelFormatReader levelFormatReader;
    /**
     * Both this and stream are set only by read, so every private reading method requires read to
     * have been called first.
     */
    private DocVersionUtils fileInfo;
    private BinaryReader2 stream;
    private RenderContext2 context;

    ListReader(RenderContext2 context, ListCollection lists) throws Exception {
        this.lists = lists;
        this.levelTextReader = new ParagraphModifierHandler(context);
        this.levelFormatReader = new LevelFormatReader(context);
        warningCallback = context.warningCallback;
        this.context = context;
    }

    private void warn(String message, Object... values) {
        WarningHelper.warn(warningCallback, 10, message, values);
    }

    private IWarningCallback warningCallback;

    private static boolean logEnabled = false;

    /**
     * The order matters: overrides refer to definitions already registered, and names are matched
     * to definitions by index.
     */
    final void read(DocVersionUtils fileInfo, BinaryReader2 stream) throws Exception {
        this.fileInfo = fileInfo;
        this.stream = stream;

        readListDefinitions();
        readListOverrides();
        applyListNames();
    }

    final void removeInvalidLists() {
        // Remove lists that refer to an invalid list definition.
        for (int i = 0; i < lists.getCount(); ) {
            List list = lists.get(i);
            if (list.getDefinitionId() == -1) {
                warn("List {0} refers to invalid list definition, removed.", list.getListId());
                lists.removeList(list.getListId());
            } else {
                i++;
            }
        }

        // Remove list definitions with an invalid id.
        for (int i = 0; i < lists.getDefinitions().size(); ) {
            final ListTemplate list = (ListTemplate) lists.getDefinitions().get(i);
            if (list.getListId() == -1) {
                warn("Invalid list definition at index {0}, removed.", i);
                lists.getDefinitions().remove(i);
            } else {
                i++;
            }
        }
    }

    private void readListDefinitions() throws Exception {
        // A zero count in the file info means there is no definition table, and the stream is not
        // touched.
        if (fileInfo.fib.listTable.count == 0) {
            return;
        }

        stream.getBaseStream().setPosition(fileInfo.fib.listTable.offset);
        // The count is a signed 16-bit value, so a negative count reads no definitions.
        short c = stream.readInt16();
        // First pass reads every fixed-size definition header; getDefinition(i) in the second pass
        // relies on them being registered in this order.
        for (int i = 0; i < c; i++) {
            final ListTemplate list = readListDefinition();
            lists.registerDefinition(list);
        }

        // The list levels of all definitions follow the definitions themselves.
        for (int i = 0; i < c; i++) {
            validateList(lists.getDefinition(i));

            // Stop once the stream is exhausted.
            if (stream.getBaseStream().getPosition() >= stream.getBaseStream().getLength()) {
                break;
            }
        }
    }

    private ListTemplate readListDefinition() throws Exception {
        int listId = stream.readInt32();
        int tplc = stream.readInt32();

        // Nine slots, one per list level; the loop below indexes them by level number.
        int[] styleIds = new int[9];

        boolean notUsed = true;
        for (int i = 0; i < styleIds.length; i++) {
            styleIds[i] = CellLayoutHelper.decodeLevelValue(stream.readInt16());
            if (styleIds[i] != 0) {
                notUsed = false;
            }
        }
        // If no style is specified for any of the list levels, their style ids are set to 0x2FFF.
        if (notUsed) {
            for (int i = 0; i < styleIds.length; i++) {
                styleIds[i] = 12287;
            }
        }

        int flags = stream.readByte() & 0xFF;
        stream.readByte(); // Reserved.

        StringFormatter.format("\nRead list definition {0:x4}, tplc={1:x4}, flags={2}", listId, tplc, flags);

        int numberType;
        // Bit 0x01 wins over bit 0x10: flags 0x11 gives type 0, flags 0x10 gives type 2 and flags
        // 0x00 gives type 1.
        if ((flags & 0x01) != 0) {
            numberType = 0;
        } else if ((flags & 0x10) != 0) {
            numberType = 2;
        } else {
            numberType = 1;
        }

        final ListTemplate list = new ListTemplate(lists.getDocument(), listId, numberType, tplc);
        // Bit 0x02 is read independently of the type bits, so flags 0x12 gives type 2 with restart
        // at each section enabled.
        list.isRestartAtEachSection((flags & 0x02) != 0);
        for (int i = 0; i < list.getLevels().getCount(); i++) {
            list.getLevels().get(i).setStyleId(styleIds[i]);
        }
        return list;
    }

    private void validateList(ListTemplate list) throws Exception {
        int levelCount = list.getLevels().getCount();

        StringFormatter.format("0x{0:x8}", list.getListId());

        // A failed level is reported but the remaining levels are still read, so the stream stays
        // aligned with the next level record.
        for (Object level : list.getLevels()) {
            if (!readListLevel((ListLevel)level)) {
                StyleResolver2.reportLevelError((ListLevel)level, ((ListLevel)level).getLevelIndex());
                warn("List level in list definition 0x{0:x} is corrupted.", list.getListId());
            }

            // Stop once the stream is exhausted.
            if (stream.getBaseStream().getPosition() >= stream.getBaseStream().getLength()) {
                break;
            }
        }
    }

    /**
     * Reads one level record field by field in stream order, then validates it; returns false on
     * the first failed check, and a false result can leave the level partly filled.
     */
    private boolean readListLevel(ListLevel level) throws Exception {
        level.trySetStartAt(stream.readInt32());
        level.setNumberStyle(stream.readByte() & 0xFF);
        StringFormatter.format("\nReading list level {0}.", level.getNumberStyle());
        int flags = stream.readByte() & 0xFF;

        level.setAlignment(flags & 0x03); // Bits 0-1 are alignment.

        level.isLegal((flags & 0x04) != 0);

        boolean fNoRestart = (flags & 0x08) != 0;
        level.setHidden((flags & 0x10) != 0);
        level.setPrevious((flags & 0x20) != 0);
        level.setLocked((flags & 0x40) != 0);
        level.legacyFlag = (flags & 0x80) != 0;

        // Nine bytes, one per level, each holding a 1-based position in the number format string
        // or 0 when the list ends there; used below by checkNumberFormat and filterFormatChars.
        byte[] iStartAtS = stream.readBytes(9);
        level.setTrailingCharacter(stream.readByte() & 0xFF);
        level.setSpacing(stream.readInt32());
        level.setIndent(stream.readInt32());

        int cbGrpprlChpx = stream.readByte() & 0xFF;
        int cbGrpprlPapx = stream.readByte() & 0xFF;
        // Example: a stored byte of 2 becomes 1; a stored 0 becomes -1, which is then checked by
        // isValidRestartLevel for levels above 0.
        int ilvlRestartLim = (stream.readByte() & 0xFF) - 1; // Make it 0-based.
        if (fNoRestart) {
            level.trySetRestartAfterLevel(ilvlRestartLim);
        }
        stream.readByte(); // Reserved.

        // The paragraph property bytes are read before the character property bytes, although the
        // character count is read first.
        ByteArrayKey grpprlPapx = new ByteArrayKey(stream, cbGrpprlPapx);
        levelTextReader.writeData(grpprlPapx.getData(), level.getParagraphProperties(), null);

        if (!context.isEnabled()) {
            // For 0xC2 files without property 1560, mark the level as bidi before normalizing
            // and drop property 1560 afterwards.
            if (fileInfo.fibVersion == 0xC2 && !level.getParagraphProperties().hasAttr(1560))
            {
                level.getParagraphProperties().setBidi(true);
                BidiAttributeNormalizer.normalizeParagraph(level.getParagraphProperties());
                level.getParagraphProperties().remove(1560);
            } else {
                BidiAttributeNormalizer.normalizeParagraph(level.getParagraphProperties());
            }
        }

        ByteArrayKey grpprlChpx = new ByteArrayKey(stream, cbGrpprlChpx);
        levelFormatReader.read(grpprlChpx.getData(), level.getRunAttributes(), null);

        // Count of 16-bit characters, so the byte length is doubled: cchXst 5 means 10 bytes.
        int cchXst = stream.readUInt16() & 0xFFFF;

        // Skip the level when the stream is too short for the number format string.
        if (!MapUtil.canRead(stream, (cchXst << 1))) {
            warn("Invalid number format definition, skipped.");
            StyleResolver2.reportLevelError(level, level.getLevelIndex());
            // Moving to the end of the stream makes the exhaustion checks in validateList and
            // readListDefinitions stop all further level reading.
            stream.getBaseStream().setPosition(stream.getBaseStream().getLength());
            return false;
        }

        byte[] xst = stream.readBytes((cchXst << 1));

        String numberFormat = CodePage.getUnicode().decode(xst);

        // Bullet levels are not checked.
        if (level.getNumberStyle() != 23) // msonfcBullet
        {
            // Checked against the raw decoded string, before truncation and filtering.
            if (!checkNumberFormat(iStartAtS, numberFormat, level.getLevelIndex())) {
                return false;
            }
        }

        // Length is limited to 31.
        if (numberFormat.length() > 31) {
            warn("Number format definition is too long, truncated.");
            numberFormat = numberFormat.substring(0, 31);
        }

        // Filtering happens after truncation, so the 31-character limit applies to the unfiltered
        // text.
        level.setNumberFormat(filterFormatChars(numberFormat, iStartAtS, level.getLevelIndex()));

        if (level.getNumberStyle() != 23) // msonfcBullet
        {
            // Check that all characters are within level index range.
            if (!ListLevel.allCharsWithin(level.getNumberFormat(), level.getLevelIndex())) {
                warn("Invalid number format definition, skipped.");
                return false;
            }
        }

        // Verify list level properties. If any verification has failed then
        // we cancel to load list.
        if (!ListLevel.isValidNumberStyle(level.getNumberStyle())) {
            warn("Invalid number style definition, skipped.");
            return false;
        }
        if (!ListLevel.isValidAlignment(level.getAlignment())) {
            warn("Invalid level alignment definition, skipped.");
            return false;
        }
        if (!ListLevel.isValidSuffix(level.getTrailingCharacter())) {
            warn("Invalid trailing character definition, skipped.");
            return false;
        }
        if (level.isHidden() && !ListLevel.isValidIndent(level.getSpacing())) {
            warn("Invalid legacy space definition, skipped.");
            return false;
        }
        if (level.getLevelIndex() > 0 && !ListLevel.isValidRestartLevel(ilvlRestartLim)) {
            warn("Invalid level restart definition, skipped.");
            return false;
        }

        // Reached only when every check above passed.
        applyLegacyProperties(level);
        return true;
    }

    /**
     * Walks the positions for levels 0 to level; a 0 entry ends the walk with success. Each
     * position must fall inside the string and point at a character whose code is not above level.
     * Example: level 1, positions 1 and 3, format made of char 0, '.', char 1: position 1 holds 0
     * and position 3 holds 1, both at most 1, so true.
     */
    private static boolean checkNumberFormat(byte[] iStartAtS, String numberFormat, int level) {
        for (int j = 0; j <= level; j++) {
            if ((iStartAtS[j] & 0xFF)  == 0) {
                return true;
            }
            if ((iStartAtS[j] & 0xFF) > numberFormat.length()) {
                return false;
            }
            if ((int) numberFormat.charAt((iStartAtS[j] & 0xFF) - 1) > level) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes number format control characters (0x00-0x08) which are not referenced by any level
     * up to the given one, as well as other characters below 0x20 and 0xFFFF.
     */
    private static String filterFormatChars(String numberFormat, byte[] iStartAtS, int level) {
        StringBuilder filtered = new StringBuilder(numberFormat.length());

        for (int i = 0; i < numberFormat.length(); i++) {
            char c = numberFormat.charAt(i);
            // Example for level 0 with position 1 at index 0: a format of char 0, '.', char 3
            // keeps char 0 and '.', while char 3 at index 2 is referenced by no level and is
            // dropped.
            if ((int)c <= 0x08) {
                if (containsFormatIndex(iStartAtS, i, level)) {
                    filtered.append(c);
                }
            } else
            {
                if (c >= 0x20 && c != 0xffff) {
                    filtered.append(c);
                }
            }
        }

        return filtered.toString();
    }

    /**
     * Converts each stored 1-based position to 0-based before comparing; a 0 entry becomes -1 and
     * never matches, so later entries are still scanned.
     */
    private static boolean containsFormatIndex(byte[] iStartAtS, int index, int level) {
        for (int j = 0; j <= level; j++) {
            if (((iStartAtS[j] & 0xFF) - 1) == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the legacy list index from run attribute 480 when bit 0 of attribute 490 is set.
     */
    private static void applyLegacyProperties(ListLevel level) {
        Object grpfIhdt = level.getRunAttributes().get(490);
        Object legacyListIndex = level.getRunAttributes().get(480);
        int legacyListFlag;
        // Both attribute values are cast to int, so they must be Integer values when present.
        if (grpfIhdt != null && legacyListIndex != null &&
                ((legacyListFlag = (int)grpfIhdt) & 0x01) != 0) {
            level.setListIndex((int) legacyListIndex);
        }

        // Drop both attributes from the level.
        level.getRunAttributes().remove(490);
        level.getRunAttributes().remove(480);
    }

    private void readListOverrides() throws Exception {
        if (fileInfo.fib.overrideTable.count == 0) {
            return;
        }

        // Seeks from the start of the stream to the override table offset.
        stream.getBaseStream().seek(fileInfo.fib.overrideTable.offset, 0);
        int c = stream.readInt32();
        // List ids are 1-based: the first override entry becomes list 1.
        for (int i = 0; i < c; i++) {
            final List list = readList(i + 1);
            lists.registerList(list);
        }

        boolean valid = true;
        // Second pass reads the variable-length override levels, which follow all fixed-size
        // entries; it relies on lists.get(i) returning the i-th list registered above.
        for (int i = 0; i < c; i++) {
            if (valid) {
                valid = validateListOverrides(lists.get(i));
            }

            // Clear the overrides of the first invalid list and of all lists after it.
            if (!valid) {
                lists.get(i).getOverrides().clear();
            }
        }
    }

    /**
     * Reads a list override entry.
     *
     * @param listId id of the new list
     * @return the list which has been read from the input stream
     * @throws Exception the operation failed
     */
    private List readList(int listId) throws Exception {
        final List list = new List(lists.getDocument(), listId);
        list.setDefinitionId(stream.readInt32());
        list.setDefinitionId(list.getTemplate().getListId());
        stream.readInt32(); // Reserved1.
        stream.readInt32(); // Reserved2.

        // At most nine overrides are created: a stored count of 12 yields 9.
        int nLevels = Math.min(stream.readByte() & 0xFF, 9);
        for (int i = 0; i < nLevels; i++) {
            list.getOverrides().add(new ListNumberingState3());
        }

        int fAuto = stream.readByte() & 0xFF;
        if (fAuto > 0) {
            warn("Lists linked to AutoNum fields are not supported by Aspose.Words.");
        }

        stream.readByte(); // Reserved3.
        stream.readByte(); // Reserved4.

        return list;
    }

    /**
     * Reads the override levels of the given list.
     *
     * @param list the list which has been read from the input stream
     * @return whether valid or not
     * @throws Exception the operation failed
     */
    private boolean validateListOverrides(List list) throws Exception {
        if (!MapUtil.canRead(stream, 4)) {
            return false;
        }
        // This 32-bit value is consumed to keep the stream aligned and is not stored.
        stream.readInt32();
        for (Object obj : list.getOverrides()) {
            if (!readOverrideLevel((ListNumberingState3)obj)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads an 8-byte override record: start value, a flags byte, a 16-bit level index and one
     * byte stored as listId. A full level record follows only when the continued flag is set.
     */
    private boolean readOverrideLevel(ListNumberingState3 override) throws Exception {
        if (!MapUtil.canRead(stream, 4)) {
            return false;
        }
        override.startValue = stream.readInt32();
        int flags = stream.readByte() & 0xFF;
        // The low four bits give the level number, so flags 0x23 gives level 3 with continued set
        // and restart clear.
        int level = flags & 0x0F;
        override.setListLevel(new ListLevel(lists.getDocument(), level));
        override.restartsNumbering = (flags & 0x10) != 0;
        override.isContinued = (flags & 0x20) != 0;
        override.levelIndex = stream.readInt16();
        override.listId = stream.readByte() & 0xFF;
        if (override.isContinued) {
            readListLevel(override.getListLevel());
        }

        return true;
    }

    private void applyListNames() throws Exception {
        final ArrayList names = new ArrayList();
        StringCollector.writeStringsTo(stream, fileInfo.fib.nameTable, names);
        // Names and definitions are paired by index; extra names or extra definitions are left
        // unmatched.
        final int listDefCnt = Math.min((int) names.size(), lists.getDefinitionCount());
        for (int i = 0; i < listDefCnt; i++) {
            final ListTemplate def = lists.getDefinition(i);
            def.setName((String) names.get(i));
        }
    }
}

/*
 * Holds an ordered list of per-level paragraph and character style containers for one text type,
 * which is kept in the record header's instance field. The list is filled in one of two ways:
 * initLevels builds preset style sets for the supported text types, and readData decodes the
 * levels from a binary stream. writeData and getRecordSize turn the same list back into bytes,
 * with a 16-bit level count first. A level's position in the list is its level index: initLevels
 * stamps it onto each container, and writeData passes it to each container when writing.
 * updateFrom copies levels from another record of the same text type, and the upToDate flag is
 * true after presets are built and false after a read.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A Record subclass whose body is a 16-bit level count followed by that many RecordContainerAtom
 * entries. Each entry is encoded and decoded with the header instance as its text type. The record
 * keeps both the parsed count and the live list, so callers should read them through getLevelCount
 * and getLevels rather than the fields.
 */
public class TextMasterStyleAtom extends Record {
    /**
     * Package-visible flag that nothing in this class reads apart from its accessor. initLevels
     * sets it true after building presets and readData sets it false after parsing, so it records
     * which of the two last filled the list. updateFrom leaves it unchanged.
     */
    boolean upToDate = true;
    /**
     * 65535 is a sentinel meaning no count has been read; while it holds, getLevelCount reports
     * the list size instead. readData is the only place in this class that assigns it, so after a
     * read it stays fixed even if the list later grows or shrinks.
     */
    private int levelCount = 65535;
    /**
     * The ordered style levels, index 0 first. The list object is created once and is only cleared
     * and refilled, never replaced, so a reference obtained from getLevels stays valid across
     * initLevels and readData.
     */
    private final List<RecordContainerAtom> levels = new List<RecordContainerAtom>();

    /**
     * Gets the number of levels in the collection.
     */
    public final int getLevelCount() {
        // Masking to 16 bits makes the sentinel test match 65535. Example: a fresh record built
        // with two preset levels returns 2 here. After readData has read a count of 5, it returns
        // 5 even if the list is cleared afterwards.
        if ((levelCount & 0xFFFF) == 65535) {
            // The list size is masked to the same 16-bit width as the serialized count, so a list
            // of 65536 items would report 0.
            return (getLevels().size() & 0xFFFF);
        } else {
            // Once a stream count has been read, it takes precedence over the current list size.
            return levelCount;
        }
    }

    /**
     * True when initLevels last rebuilt the list and false after readData, unless a caller has
     * overridden it through setUpToDate.
     */
    public final boolean isUpToDate() {
        return upToDate;
    }

    /**
     * Lets callers set the flag directly; no code in this class changes its behaviour based on the
     * value.
     */
    public final void setUpToDate(boolean value) {
        upToDate = value;
    }

    /**
     * Gets levels collection.
     */
    public final List<RecordContainerAtom> getLevels() {
        // Returns the live backing list, not a copy. Callers that add, remove or reorder levels
        // change what writeData and getRecordSize emit, and also the index each level is written
        // with.
        return levels;
    }

    /**
     * Initializes a new instance of the TextMasterStyleAtom class.
     */
    public TextMasterStyleAtom() {
        // Builds an empty record with text type 4. Unlike the other constructor it does not call
        // initLevels, so the level list stays empty until initLevels or readData fills it, and
        // getLevelCount returns 0 through the sentinel path.
        super();
        // Both constructors stamp the same record type and version, so a change to either value
        // must be made in both places.
        getHeader().setRecordType(4003);
        getHeader().setVersion((byte) 0);
        // Instance 4 is set without building any levels; the same value selects the case 4 presets
        // if initLevels is called later.
        getHeader().setInstance((short) 4);
    }

    /**
     * Initializes a new instance of the TextMasterStyleAtom class.
     *
     * @param textType The text type.
     */
    public TextMasterStyleAtom(int textType) {
        // The header type and version are set first. initLevels then writes textType into the
        // header instance itself, which is why this constructor makes no setInstance call.
        super();
        getHeader().setRecordType(4003);
        getHeader().setVersion((byte) 0);

        // Passing true selects the full preset branch. For textType 3, or any value not matched by
        // a case, the record ends up with an empty level list but still carries that value in its
        // header.
        initLevels(textType, true);
    }

    /**
     * Replaces the whole level list with presets for the given text type and renumbers the levels.
     * With fillDefaultValues true, most types get a single fully specified level and types 4 and 7
     * get five. With false, types 0 and 6 get one level and the rest get five, many of them only
     * partly filled, so any unset property keeps whatever a new RecordContainerAtom holds.
     */
    public final void initLevels(int textType, boolean fillDefaultValues) {
        // The header instance is written before the list is cleared, so even an unmatched textType
        // is left in the header. The short cast keeps only the low 16 bits of textType.
        getHeader().setInstance((short) textType);
        // Clearing first means levels from an earlier read or initLevels call are dropped, not
        // merged; the same list object is reused.
        getLevels().clear();

        if (fillDefaultValues) {

            // Each case builds its containers in order and appends them, so append order becomes
            // the level index in the renumbering loop at the end. There is no default branch.
            switch (textType) {
                // title
                case 0:
                    // level0 is declared inside case 0 but is in scope for the whole switch block,
                    // so cases 4, 5 and 6 assign to it instead of declaring it again. Java
                    // requires those cases to assign it before use, because jumping straight to a
                    // later case skips this initializer. level1_0 from case 1 is reused by case 7
                    // in the same way.
                    RecordContainerAtom level0 = new RecordContainerAtom();
                    // HasBullet is 0 here while the three BulletHas flags are 1. The body-style
                    // presets further down set HasBullet to 1 instead.
                    level0.getParagraphProperties().setHasBullet((byte) 0);
                    level0.getParagraphProperties().setBulletHasFont((byte) 1);
                    level0.getParagraphProperties().setBulletHasColor((byte) 1);
                    level0.getParagraphProperties().setBulletHasSize((byte) 1);

                    // Bullet values are filled in even when HasBullet is 0. Every level 0 in this
                    // branch carries the same bullet character code 0x2022, bullet font 0, size
                    // 100 and the same bullet colour value.
                    level0.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level0.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    // Alignment 1 is used by the title-like presets in cases 0, 5 and 6; every
                    // other fill-true preset uses 0.
                    level0.getParagraphProperties().setAlignment(new Nullable<Integer>(1));
                    level0.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    // A default tab size of 576 appears in every fully specified level 0 except
                    // the case 2 level in the fill-false branch, which uses 288.
                    level0.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 576));
                    // Each level gets its own new TabStopCollection, so no two levels share a tab
                    // stop list.
                    level0.getParagraphProperties().setTabStops(new TabStopCollection());
                    level0.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setExtraFlag1((byte) 1);
                    level0.getParagraphProperties().setExtraFlag2((byte) 1);
                    level0.getParagraphProperties().setExtraFlag3((byte) 1);
                    level0.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    // All seven character flags start at 0 on the fully specified levels; the
                    // partial levels later in some cases leave them unset.
                    level0.getBody().setBold((byte) 0);
                    level0.getBody().setItalic((byte) 0);
                    level0.getBody().setUnderline((byte) 0);
                    level0.getBody().setShadow((byte) 0);
                    level0.getBody().setEastAsianHint((byte) 0);
                    level0.getBody().setKumi((byte) 0);
                    level0.getBody().setEmboss((byte) 0);

                    // The title level sets the east asian, ansi and symbol font refs to 65535 but
                    // never calls setFontRef. The case 2, 4, 7 and 8 presets set FontRef to 0, so
                    // here FontRef keeps the container's default.
                    level0.getBody().setEastAsianFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setAnsiFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setSymbolFontRef(new Nullable<Integer>(65535));
                    // The title preset passes 44 to setLanguageId. Case 6 repeats this exact
                    // level, while case 5 uses 32 together with a different space before.
                    level0.getBody().setLanguageId(new Nullable<Short>((short) 44));
                    // Two colour values appear across the presets: 0x03000000 on the title-like
                    // levels (cases 0, 5 and 6) and 0x01000000 on the rest. ColorIndexStruct
                    // receives the raw long exactly as written.
                    level0.getBody().setColor(new ColorIndexStruct(0x03000000L));
                    level0.getBody().setPosition(new Nullable<Short>((short) 0));

                    // The title preset ends with exactly one level, which the loop at the bottom
                    // numbers 0.
                    getLevels().addItem(level0);
                    break;
                // body
                case 1:
                    // With defaults filled, the body preset yields a single level. The partial
                    // levels 1 to 4 appear only in the fill-false body case and in case 7.
                    RecordContainerAtom level1_0 = new RecordContainerAtom();
                    // HasBullet 1 is what separates the body-style presets in this branch (cases
                    // 1, 2, 7 and 8) from the title-like and case 4 ones.
                    level1_0.getParagraphProperties().setHasBullet((byte) 1);
                    level1_0.getParagraphProperties().setBulletHasFont((byte) 1);
                    level1_0.getParagraphProperties().setBulletHasColor((byte) 1);
                    level1_0.getParagraphProperties().setBulletHasSize((byte) 1);

                    level1_0.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level1_0.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    level1_0.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    level1_0.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    level1_0.getParagraphProperties().setAlignment(new Nullable<Integer>(0));
                    level1_0.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    // Space before 20 and left margin 216 with indent 0. Level 0 of cases 7 and 8
                    // repeats these numbers, while case 2 uses a space before of 30 and a margin
                    // of 0.
                    level1_0.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 20));
                    level1_0.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    level1_0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 216));
                    level1_0.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    level1_0.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 576));
                    level1_0.getParagraphProperties().setTabStops(new TabStopCollection());
                    level1_0.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    level1_0.getParagraphProperties().setExtraFlag1((byte) 1);
                    level1_0.getParagraphProperties().setExtraFlag2((byte) 1);
                    level1_0.getParagraphProperties().setExtraFlag3((byte) 1);
                    level1_0.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    level1_0.getBody().setBold((byte) 0);
                    level1_0.getBody().setItalic((byte) 0);
                    level1_0.getBody().setUnderline((byte) 0);
                    level1_0.getBody().setShadow((byte) 0);
                    level1_0.getBody().setEastAsianHint((byte) 0);
                    level1_0.getBody().setKumi((byte) 0);
                    level1_0.getBody().setEmboss((byte) 0);

                    // This level sets none of the four font refs, so all of them keep the
                    // container defaults. The fill-false body preset sets them explicitly: FontRef
                    // 0 and the other three 65535.
                    level1_0.getBody().setLanguageId(new Nullable<Short>((short) 32));
                    level1_0.getBody().setColor(new ColorIndexStruct(0x01000000L));
                    level1_0.getBody().setPosition(new Nullable<Short>((short) 0));

                    getLevels().addItem(level1_0);
                    break;
                case 2:
                    // With defaults, case 2 builds one bulleted level with space before 30 and
                    // language value 12. The fill-false case 2 differs by clearing the bullet
                    // flags, using a default tab size of 288, clearing ExtraFlag1 and ExtraFlag3,
                    // and adding four indent-only levels.
                    RecordContainerAtom level2_0 = new RecordContainerAtom();
                    level2_0.getParagraphProperties().setHasBullet((byte) 1);
                    level2_0.getParagraphProperties().setBulletHasFont((byte) 1);
                    level2_0.getParagraphProperties().setBulletHasColor((byte) 1);
                    level2_0.getParagraphProperties().setBulletHasSize((byte) 1);

                    level2_0.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level2_0.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    level2_0.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    level2_0.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    level2_0.getParagraphProperties().setAlignment(new Nullable<Integer>(0));
                    level2_0.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    level2_0.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 30));
                    level2_0.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    level2_0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 0));
                    level2_0.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    level2_0.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 576));
                    level2_0.getParagraphProperties().setTabStops(new TabStopCollection());
                    level2_0.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    level2_0.getParagraphProperties().setExtraFlag1((byte) 1);
                    level2_0.getParagraphProperties().setExtraFlag2((byte) 1);
                    level2_0.getParagraphProperties().setExtraFlag3((byte) 1);
                    level2_0.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    level2_0.getBody().setBold((byte) 0);
                    level2_0.getBody().setItalic((byte) 0);
                    level2_0.getBody().setUnderline((byte) 0);
                    level2_0.getBody().setShadow((byte) 0);
                    level2_0.getBody().setEastAsianHint((byte) 0);
                    level2_0.getBody().setKumi((byte) 0);
                    level2_0.getBody().setEmboss((byte) 0);

                    level2_0.getBody().setFontRef(new Nullable<Integer>(0));
                    level2_0.getBody().setEastAsianFontRef(new Nullable<Integer>(65535));
                    level2_0.getBody().setAnsiFontRef(new Nullable<Integer>(65535));
                    level2_0.getBody().setSymbolFontRef(new Nullable<Integer>(65535));
                    level2_0.getBody().setLanguageId(new Nullable<Short>((short) 12));
                    level2_0.getBody().setColor(new ColorIndexStruct(0x01000000L));
                    level2_0.getBody().setPosition(new Nullable<Short>((short) 0));

                    getLevels().addItem(level2_0);
                    break;
                // other
                case 4:
                    // Case 4 reuses level0 from case 0's declaration. It is the only fill-true
                    // case that adds indent-only levels: margin and indent both step by 288, from
                    // 288 at level 1 to 1152 at level 4.
                    level0 = new RecordContainerAtom();
                    level0.getParagraphProperties().setHasBullet((byte) 0);
                    level0.getParagraphProperties().setBulletHasFont((byte) 1);
                    level0.getParagraphProperties().setBulletHasColor((byte) 1);
                    level0.getParagraphProperties().setBulletHasSize((byte) 1);

                    level0.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level0.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    level0.getParagraphProperties().setAlignment(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 576));
                    level0.getParagraphProperties().setTabStops(new TabStopCollection());
                    level0.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setExtraFlag1((byte) 1);
                    level0.getParagraphProperties().setExtraFlag2((byte) 1);
                    level0.getParagraphProperties().setExtraFlag3((byte) 1);
                    level0.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    level0.getBody().setBold((byte) 0);
                    level0.getBody().setItalic((byte) 0);
                    level0.getBody().setUnderline((byte) 0);
                    level0.getBody().setShadow((byte) 0);
                    level0.getBody().setEastAsianHint((byte) 0);
                    level0.getBody().setKumi((byte) 0);
                    level0.getBody().setEmboss((byte) 0);

                    // FontRef 0 here versus 65535 in the fill-false case 4 is the only difference
                    // between the two branches for this text type; every other value and the four
                    // deeper levels match.
                    level0.getBody().setFontRef(new Nullable<Integer>(0));
                    level0.getBody().setEastAsianFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setAnsiFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setSymbolFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setLanguageId(new Nullable<Short>((short) 18));
                    level0.getBody().setColor(new ColorIndexStruct(0x01000000L));
                    level0.getBody().setPosition(new Nullable<Short>((short) 0));

                    getLevels().addItem(level0);

                    // Only left margin and indent are set, so every other property keeps what a
                    // new RecordContainerAtom holds. Margin equals indent at each step: 288, 576,
                    // 864, 1152.
                    RecordContainerAtom level2_1 = new RecordContainerAtom();
                    level2_1.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 288));
                    level2_1.getParagraphProperties().setIndent(new Nullable<Short>((short) 288));

                    getLevels().addItem(level2_1);

                    RecordContainerAtom level2_2 = new RecordContainerAtom();
                    level2_2.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 576));
                    level2_2.getParagraphProperties().setIndent(new Nullable<Short>((short) 576));

                    getLevels().addItem(level2_2);

                    RecordContainerAtom level2_3 = new RecordContainerAtom();
                    level2_3.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 864));
                    level2_3.getParagraphProperties().setIndent(new Nullable<Short>((short) 864));

                    getLevels().addItem(level2_3);

                    RecordContainerAtom level2_4 = new RecordContainerAtom();
                    level2_4.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 1152));
                    level2_4.getParagraphProperties().setIndent(new Nullable<Short>((short) 1152));

                    getLevels().addItem(level2_4);
                    break;
                case 5:
                    // With defaults, case 5 mirrors the title preset except that space before is
                    // 20 instead of 0 and the language value is 32 instead of 44.
                    level0 = new RecordContainerAtom();
                    level0.getParagraphProperties().setHasBullet((byte) 0);
                    level0.getParagraphProperties().setBulletHasFont((byte) 1);
                    level0.getParagraphProperties().setBulletHasColor((byte) 1);
                    level0.getParagraphProperties().setBulletHasSize((byte) 1);

                    level0.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level0.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    level0.getParagraphProperties().setAlignment(new Nullable<Integer>(1));
                    level0.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 20));
                    level0.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 576));
                    level0.getParagraphProperties().setTabStops(new TabStopCollection());
                    level0.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setExtraFlag1((byte) 1);
                    level0.getParagraphProperties().setExtraFlag2((byte) 1);
                    level0.getParagraphProperties().setExtraFlag3((byte) 1);
                    level0.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    level0.getBody().setBold((byte) 0);
                    level0.getBody().setItalic((byte) 0);
                    level0.getBody().setUnderline((byte) 0);
                    level0.getBody().setShadow((byte) 0);
                    level0.getBody().setEastAsianHint((byte) 0);
                    level0.getBody().setKumi((byte) 0);
                    level0.getBody().setEmboss((byte) 0);

                    level0.getBody().setEastAsianFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setAnsiFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setSymbolFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setLanguageId(new Nullable<Short>((short) 32));
                    level0.getBody().setColor(new ColorIndexStruct(0x03000000L));
                    level0.getBody().setPosition(new Nullable<Short>((short) 0));

                    getLevels().addItem(level0);
                    break;
                case 6:
                    // With defaults, case 6 builds the same single level as case 0, property for
                    // property.
                    level0 = new RecordContainerAtom();
                    level0.getParagraphProperties().setHasBullet((byte) 0);
                    level0.getParagraphProperties().setBulletHasFont((byte) 1);
                    level0.getParagraphProperties().setBulletHasColor((byte) 1);
                    level0.getParagraphProperties().setBulletHasSize((byte) 1);

                    level0.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level0.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    level0.getParagraphProperties().setAlignment(new Nullable<Integer>(1));
                    level0.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 576));
                    level0.getParagraphProperties().setTabStops(new TabStopCollection());
                    level0.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setExtraFlag1((byte) 1);
                    level0.getParagraphProperties().setExtraFlag2((byte) 1);
                    level0.getParagraphProperties().setExtraFlag3((byte) 1);
                    level0.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    level0.getBody().setBold((byte) 0);
                    level0.getBody().setItalic((byte) 0);
                    level0.getBody().setUnderline((byte) 0);
                    level0.getBody().setShadow((byte) 0);
                    level0.getBody().setEastAsianHint((byte) 0);
                    level0.getBody().setKumi((byte) 0);
                    level0.getBody().setEmboss((byte) 0);

                    level0.getBody().setEastAsianFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setAnsiFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setSymbolFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setLanguageId(new Nullable<Short>((short) 44));
                    level0.getBody().setColor(new ColorIndexStruct(0x03000000L));
                    level0.getBody().setPosition(new Nullable<Short>((short) 0));

                    getLevels().addItem(level0);
                    break;
                case 7:
                    // Case 7 reuses level1_0 from case 1. It extends the fill-true body level to
                    // five levels, adds FontRef 0 and the three 65535 font refs, and passes 28 to
                    // setLanguageId instead of 32.
                    level1_0 = new RecordContainerAtom();
                    level1_0.getParagraphProperties().setHasBullet((byte) 1);
                    level1_0.getParagraphProperties().setBulletHasFont((byte) 1);
                    level1_0.getParagraphProperties().setBulletHasColor((byte) 1);
                    level1_0.getParagraphProperties().setBulletHasSize((byte) 1);

                    level1_0.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level1_0.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    level1_0.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    level1_0.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    level1_0.getParagraphProperties().setAlignment(new Nullable<Integer>(0));
                    level1_0.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    level1_0.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 20));
                    level1_0.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    level1_0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 216));
                    level1_0.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    level1_0.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 576));
                    level1_0.getParagraphProperties().setTabStops(new TabStopCollection());
                    level1_0.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    level1_0.getParagraphProperties().setExtraFlag1((byte) 1);
                    level1_0.getParagraphProperties().setExtraFlag2((byte) 1);
                    level1_0.getParagraphProperties().setExtraFlag3((byte) 1);
                    level1_0.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    level1_0.getBody().setBold((byte) 0);
                    level1_0.getBody().setItalic((byte) 0);
                    level1_0.getBody().setUnderline((byte) 0);
                    level1_0.getBody().setShadow((byte) 0);
                    level1_0.getBody().setEastAsianHint((byte) 0);
                    level1_0.getBody().setKumi((byte) 0);
                    level1_0.getBody().setEmboss((byte) 0);

                    level1_0.getBody().setFontRef(new Nullable<Integer>(0));
                    level1_0.getBody().setEastAsianFontRef(new Nullable<Integer>(65535));
                    level1_0.getBody().setAnsiFontRef(new Nullable<Integer>(65535));
                    level1_0.getBody().setSymbolFontRef(new Nullable<Integer>(65535));
                    level1_0.getBody().setLanguageId(new Nullable<Short>((short) 28));
                    level1_0.getBody().setColor(new ColorIndexStruct(0x01000000L));
                    level1_0.getBody().setPosition(new Nullable<Short>((short) 0));

                    getLevels().addItem(level1_0);

                    // The four deeper levels set only bullet character, left margin, indent and
                    // language value; everything else comes from the container defaults. The
                    // bullet codes run 0x2013, 0x2022, 0x2013, then 0xBB at the deepest level.
                    RecordContainerAtom level1_1 = new RecordContainerAtom();
                    level1_1.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2013));
                    // Margins 468, 720, 1008 and 1296 pair with indents 288, 576, 864 and 1152, so
                    // margin minus indent is 180, 144, 144 and 144. Level 0 has margin 216 and
                    // indent 0, a gap of 216.
                    level1_1.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 468));
                    level1_1.getParagraphProperties().setIndent(new Nullable<Short>((short) 288));

                    // Language values step down with depth: 28 at level 0, then 24, 20, 18 and 18.
                    level1_1.getBody().setLanguageId(new Nullable<Short>((short) 24));

                    getLevels().addItem(level1_1);

                    RecordContainerAtom level1_2 = new RecordContainerAtom();
                    level1_2.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level1_2.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 720));
                    level1_2.getParagraphProperties().setIndent(new Nullable<Short>((short) 576));

                    level1_2.getBody().setLanguageId(new Nullable<Short>((short) 20));

                    getLevels().addItem(level1_2);

                    RecordContainerAtom level1_3 = new RecordContainerAtom();
                    level1_3.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2013));
                    level1_3.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 1008));
                    level1_3.getParagraphProperties().setIndent(new Nullable<Short>((short) 864));

                    level1_3.getBody().setLanguageId(new Nullable<Short>((short) 18));

                    getLevels().addItem(level1_3);

                    RecordContainerAtom level1_4 = new RecordContainerAtom();
                    level1_4.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0xBB));
                    level1_4.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 1296));
                    level1_4.getParagraphProperties().setIndent(new Nullable<Short>((short) 1152));

                    level1_4.getBody().setLanguageId(new Nullable<Short>((short) 18));

                    getLevels().addItem(level1_4);
                    break;
                case 8:
                    // With defaults, case 8 builds one level identical to case 7's level 0 except
                    // that it passes 24 to setLanguageId instead of 28.
                    RecordContainerAtom levelA = new RecordContainerAtom();
                    levelA.getParagraphProperties().setHasBullet((byte) 1);
                    levelA.getParagraphProperties().setBulletHasFont((byte) 1);
                    levelA.getParagraphProperties().setBulletHasColor((byte) 1);
                    levelA.getParagraphProperties().setBulletHasSize((byte) 1);

                    levelA.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    levelA.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    levelA.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    levelA.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    levelA.getParagraphProperties().setAlignment(new Nullable<Integer>(0));
                    levelA.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    levelA.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 20));
                    levelA.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    levelA.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 216));
                    levelA.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    levelA.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 576));
                    levelA.getParagraphProperties().setTabStops(new TabStopCollection());
                    levelA.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    levelA.getParagraphProperties().setExtraFlag1((byte) 1);
                    levelA.getParagraphProperties().setExtraFlag2((byte) 1);
                    levelA.getParagraphProperties().setExtraFlag3((byte) 1);
                    levelA.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    levelA.getBody().setBold((byte) 0);
                    levelA.getBody().setItalic((byte) 0);
                    levelA.getBody().setUnderline((byte) 0);
                    levelA.getBody().setShadow((byte) 0);
                    levelA.getBody().setEastAsianHint((byte) 0);
                    levelA.getBody().setKumi((byte) 0);
                    levelA.getBody().setEmboss((byte) 0);

                    levelA.getBody().setFontRef(new Nullable<Integer>(0));
                    levelA.getBody().setEastAsianFontRef(new Nullable<Integer>(65535));
                    levelA.getBody().setAnsiFontRef(new Nullable<Integer>(65535));
                    levelA.getBody().setSymbolFontRef(new Nullable<Integer>(65535));
                    levelA.getBody().setLanguageId(new Nullable<Short>((short) 24));
                    levelA.getBody().setColor(new ColorIndexStruct(0x01000000L));
                    levelA.getBody().setPosition(new Nullable<Short>((short) 0));

                    getLevels().addItem(levelA);
                    break;
            }

        } else {
            // Without filled defaults, cases 0 to 4 still build a fully specified level 0. Cases 5
            // to 8 build only sparse levels, and case 6 adds a single container with nothing set.
            // These declarations live in a different block from the first switch, so the same
            // names can be declared again here.
            switch (textType) {
                // title
                case 0:
                    // Case 0 here is identical to the fill-true title preset.
                    RecordContainerAtom level0 = new RecordContainerAtom();
                    level0.getParagraphProperties().setHasBullet((byte) 0);
                    level0.getParagraphProperties().setBulletHasFont((byte) 1);
                    level0.getParagraphProperties().setBulletHasColor((byte) 1);
                    level0.getParagraphProperties().setBulletHasSize((byte) 1);

                    level0.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level0.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    level0.getParagraphProperties().setAlignment(new Nullable<Integer>(1));
                    level0.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 576));
                    level0.getParagraphProperties().setTabStops(new TabStopCollection());
                    level0.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setExtraFlag1((byte) 1);
                    level0.getParagraphProperties().setExtraFlag2((byte) 1);
                    level0.getParagraphProperties().setExtraFlag3((byte) 1);
                    level0.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    level0.getBody().setBold((byte) 0);
                    level0.getBody().setItalic((byte) 0);
                    level0.getBody().setUnderline((byte) 0);
                    level0.getBody().setShadow((byte) 0);
                    level0.getBody().setEastAsianHint((byte) 0);
                    level0.getBody().setKumi((byte) 0);
                    level0.getBody().setEmboss((byte) 0);

                    level0.getBody().setEastAsianFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setAnsiFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setSymbolFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setLanguageId(new Nullable<Short>((short) 44));
                    level0.getBody().setColor(new ColorIndexStruct(0x03000000L));
                    level0.getBody().setPosition(new Nullable<Short>((short) 0));

                    getLevels().addItem(level0);
                    break;
                // body
                case 1:
                    // Body preset without defaults: five levels. Unlike the fill-true body level,
                    // level 0 here sets all four font refs.
                    RecordContainerAtom level1_0 = new RecordContainerAtom();
                    level1_0.getParagraphProperties().setHasBullet((byte) 1);
                    level1_0.getParagraphProperties().setBulletHasFont((byte) 1);
                    level1_0.getParagraphProperties().setBulletHasColor((byte) 1);
                    level1_0.getParagraphProperties().setBulletHasSize((byte) 1);

                    level1_0.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level1_0.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    level1_0.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    level1_0.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    level1_0.getParagraphProperties().setAlignment(new Nullable<Integer>(0));
                    level1_0.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    level1_0.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 20));
                    level1_0.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    level1_0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 216));
                    level1_0.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    level1_0.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 576));
                    level1_0.getParagraphProperties().setTabStops(new TabStopCollection());
                    level1_0.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    level1_0.getParagraphProperties().setExtraFlag1((byte) 1);
                    level1_0.getParagraphProperties().setExtraFlag2((byte) 1);
                    level1_0.getParagraphProperties().setExtraFlag3((byte) 1);
                    level1_0.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    level1_0.getBody().setBold((byte) 0);
                    level1_0.getBody().setItalic((byte) 0);
                    level1_0.getBody().setUnderline((byte) 0);
                    level1_0.getBody().setShadow((byte) 0);
                    level1_0.getBody().setEastAsianHint((byte) 0);
                    level1_0.getBody().setKumi((byte) 0);
                    level1_0.getBody().setEmboss((byte) 0);

                    level1_0.getBody().setFontRef(new Nullable<Integer>(0));
                    level1_0.getBody().setEastAsianFontRef(new Nullable<Integer>(65535));
                    level1_0.getBody().setAnsiFontRef(new Nullable<Integer>(65535));
                    level1_0.getBody().setSymbolFontRef(new Nullable<Integer>(65535));
                    level1_0.getBody().setLanguageId(new Nullable<Short>((short) 32));
                    level1_0.getBody().setColor(new ColorIndexStruct(0x01000000L));
                    level1_0.getBody().setPosition(new Nullable<Short>((short) 0));

                    getLevels().addItem(level1_0);

                    // Compared with case 7 in the fill-true branch, these deeper levels have the
                    // same bullets, margins and indents. Their language values are shifted one
                    // level deeper, giving 28, 24 and 20 on levels 1 to 3, and level 4 sets none;
                    // level 0 passes 32.
                    RecordContainerAtom level1_1 = new RecordContainerAtom();
                    level1_1.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2013));
                    level1_1.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 468));
                    level1_1.getParagraphProperties().setIndent(new Nullable<Short>((short) 288));

                    level1_1.getBody().setLanguageId(new Nullable<Short>((short) 28));

                    getLevels().addItem(level1_1);

                    RecordContainerAtom level1_2 = new RecordContainerAtom();
                    level1_2.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level1_2.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 720));
                    level1_2.getParagraphProperties().setIndent(new Nullable<Short>((short) 576));

                    level1_2.getBody().setLanguageId(new Nullable<Short>((short) 24));

                    getLevels().addItem(level1_2);

                    RecordContainerAtom level1_3 = new RecordContainerAtom();
                    level1_3.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2013));
                    level1_3.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 1008));
                    level1_3.getParagraphProperties().setIndent(new Nullable<Short>((short) 864));

                    level1_3.getBody().setLanguageId(new Nullable<Short>((short) 20));

                    getLevels().addItem(level1_3);

                    RecordContainerAtom level1_4 = new RecordContainerAtom();
                    level1_4.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0xBB));
                    level1_4.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 1296));
                    level1_4.getParagraphProperties().setIndent(new Nullable<Short>((short) 1152));

                    getLevels().addItem(level1_4);
                    break;
                case 2:
                    RecordContainerAtom level2_0 = new RecordContainerAtom();
                    // All four bullet flags are 0 here, yet the bullet character, font, size and
                    // colour below are still filled in.
                    level2_0.getParagraphProperties().setHasBullet((byte) 0);
                    level2_0.getParagraphProperties().setBulletHasFont((byte) 0);
                    level2_0.getParagraphProperties().setBulletHasColor((byte) 0);
                    level2_0.getParagraphProperties().setBulletHasSize((byte) 0);

                    level2_0.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level2_0.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    level2_0.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    level2_0.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    level2_0.getParagraphProperties().setAlignment(new Nullable<Integer>(0));
                    level2_0.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    level2_0.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 30));
                    level2_0.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    level2_0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 0));
                    level2_0.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    // Tab size 288 instead of 576, with ExtraFlag1 and ExtraFlag3 at 0 and
                    // ExtraFlag2 at 1; no other level in this file uses that combination.
                    level2_0.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 288));
                    level2_0.getParagraphProperties().setTabStops(new TabStopCollection());
                    level2_0.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    level2_0.getParagraphProperties().setExtraFlag1((byte) 0);
                    level2_0.getParagraphProperties().setExtraFlag2((byte) 1);
                    level2_0.getParagraphProperties().setExtraFlag3((byte) 0);
                    level2_0.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    level2_0.getBody().setBold((byte) 0);
                    level2_0.getBody().setItalic((byte) 0);
                    level2_0.getBody().setUnderline((byte) 0);
                    level2_0.getBody().setShadow((byte) 0);
                    level2_0.getBody().setEastAsianHint((byte) 0);
                    level2_0.getBody().setKumi((byte) 0);
                    level2_0.getBody().setEmboss((byte) 0);

                    level2_0.getBody().setFontRef(new Nullable<Integer>(0));
                    level2_0.getBody().setEastAsianFontRef(new Nullable<Integer>(65535));
                    level2_0.getBody().setAnsiFontRef(new Nullable<Integer>(65535));
                    level2_0.getBody().setSymbolFontRef(new Nullable<Integer>(65535));
                    level2_0.getBody().setLanguageId(new Nullable<Short>((short) 12));
                    level2_0.getBody().setColor(new ColorIndexStruct(0x01000000L));
                    level2_0.getBody().setPosition(new Nullable<Short>((short) 0));

                    getLevels().addItem(level2_0);

                    // Declared here under case 2 of this switch; case 4 below assigns to the same
                    // names instead of declaring them.
                    RecordContainerAtom level2_1 = new RecordContainerAtom();
                    level2_1.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 288));
                    level2_1.getParagraphProperties().setIndent(new Nullable<Short>((short) 288));

                    getLevels().addItem(level2_1);

                    RecordContainerAtom level2_2 = new RecordContainerAtom();
                    level2_2.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 576));
                    level2_2.getParagraphProperties().setIndent(new Nullable<Short>((short) 576));

                    getLevels().addItem(level2_2);

                    RecordContainerAtom level2_3 = new RecordContainerAtom();
                    level2_3.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 864));
                    level2_3.getParagraphProperties().setIndent(new Nullable<Short>((short) 864));

                    getLevels().addItem(level2_3);

                    RecordContainerAtom level2_4 = new RecordContainerAtom();
                    level2_4.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 1152));
                    level2_4.getParagraphProperties().setIndent(new Nullable<Short>((short) 1152));

                    getLevels().addItem(level2_4);
                    break;
                // other
                case 4:
                    // This level 0 matches the fill-true case 4 except that FontRef is 65535
                    // instead of 0.
                    level0 = new RecordContainerAtom();
                    level0.getParagraphProperties().setHasBullet((byte) 0);
                    level0.getParagraphProperties().setBulletHasFont((byte) 1);
                    level0.getParagraphProperties().setBulletHasColor((byte) 1);
                    level0.getParagraphProperties().setBulletHasSize((byte) 1);

                    level0.getParagraphProperties().setBulletChar(new Nullable<Short>((short) 0x2022));
                    level0.getParagraphProperties().setBulletFont(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setBulletSize(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setBulletColor(new ColorIndexStruct(0xFF000000L));
                    level0.getParagraphProperties().setAlignment(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setLineSpacing(new Nullable<Short>((short) 100));
                    level0.getParagraphProperties().setSpaceBefore(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setSpaceAfter(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setIndent(new Nullable<Short>((short) 0));
                    level0.getParagraphProperties().setDefaultTabSize(new Nullable<Short>((short) 576));
                    level0.getParagraphProperties().setTabStops(new TabStopCollection());
                    level0.getParagraphProperties().setFontAlign(new Nullable<Integer>(0));
                    level0.getParagraphProperties().setExtraFlag1((byte) 1);
                    level0.getParagraphProperties().setExtraFlag2((byte) 1);
                    level0.getParagraphProperties().setExtraFlag3((byte) 1);
                    level0.getParagraphProperties().setTextDirectionValue(new Nullable<Integer>(0));

                    level0.getBody().setBold((byte) 0);
                    level0.getBody().setItalic((byte) 0);
                    level0.getBody().setUnderline((byte) 0);
                    level0.getBody().setShadow((byte) 0);
                    level0.getBody().setEastAsianHint((byte) 0);
                    level0.getBody().setKumi((byte) 0);
                    level0.getBody().setEmboss((byte) 0);

                    level0.getBody().setFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setEastAsianFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setAnsiFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setSymbolFontRef(new Nullable<Integer>(65535));
                    level0.getBody().setLanguageId(new Nullable<Short>((short) 18));
                    level0.getBody().setColor(new ColorIndexStruct(0x01000000L));
                    level0.getBody().setPosition(new Nullable<Short>((short) 0));

                    getLevels().addItem(level0);

                    // Assigned, not declared, because level2_1 to level2_4 were declared under
                    // case 2 of this switch. Each iteration still creates a fresh container.
                    level2_1 = new RecordContainerAtom();
                    level2_1.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 288));
                    level2_1.getParagraphProperties().setIndent(new Nullable<Short>((short) 288));

                    getLevels().addItem(level2_1);

                    level2_2 = new RecordContainerAtom();
                    level2_2.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 576));
                    level2_2.getParagraphProperties().setIndent(new Nullable<Short>((short) 576));

                    getLevels().addItem(level2_2);

                    level2_3 = new RecordContainerAtom();
                    level2_3.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 864));
                    level2_3.getParagraphProperties().setIndent(new Nullable<Short>((short) 864));

                    getLevels().addItem(level2_3);

                    level2_4 = new RecordContainerAtom();
                    level2_4.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 1152));
                    level2_4.getParagraphProperties().setIndent(new Nullable<Short>((short) 1152));

                    getLevels().addItem(level2_4);
                    break;
                case 5:
                    // Case 5 without defaults builds five levels, all with alignment 1 and left
                    // margins 0, 288, 576, 864 and 1152. Levels 0, 2, 3 and 4 clear the four
                    // bullet flags, while level 1 leaves them at the container defaults. No indent
                    // is set on any of them.
                    level0 = new RecordContainerAtom();
                    level0.getParagraphProperties().setHasBullet((byte) 0);
                    level0.getParagraphProperties().setBulletHasFont((byte) 0);
                    level0.getParagraphProperties().setBulletHasColor((byte) 0);
                    level0.getParagraphProperties().setBulletHasSize((byte) 0);

                    level0.getParagraphProperties().setAlignment(new Nullable<Integer>(1));
                    level0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 0));
                    getLevels().addItem(level0);

                    // level1_0 is reused from case 1 of this switch; only alignment and margin are
                    // set on it.
                    level1_0 = new RecordContainerAtom();
                    level1_0.getParagraphProperties().setAlignment(new Nullable<Integer>(1));
                    level1_0.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 288));
                    getLevels().addItem(level1_0);

                    RecordContainerAtom level5_2 = new RecordContainerAtom();
                    level5_2.getParagraphProperties().setHasBullet((byte) 0);
                    level5_2.getParagraphProperties().setBulletHasFont((byte) 0);
                    level5_2.getParagraphProperties().setBulletHasColor((byte) 0);
                    level5_2.getParagraphProperties().setBulletHasSize((byte) 0);

                    level5_2.getParagraphProperties().setAlignment(new Nullable<Integer>(1));
                    level5_2.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 576));
                    getLevels().addItem(level5_2);

                    RecordContainerAtom level5_3 = new RecordContainerAtom();
                    level5_3.getParagraphProperties().setHasBullet((byte) 0);
                    level5_3.getParagraphProperties().setBulletHasFont((byte) 0);
                    level5_3.getParagraphProperties().setBulletHasColor((byte) 0);
                    level5_3.getParagraphProperties().setBulletHasSize((byte) 0);

                    level5_3.getParagraphProperties().setAlignment(new Nullable<Integer>(1));
                    level5_3.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 864));
                    getLevels().addItem(level5_3);

                    RecordContainerAtom level5_4 = new RecordContainerAtom();
                    level5_4.getParagraphProperties().setHasBullet((byte) 0);
                    level5_4.getParagraphProperties().setBulletHasFont((byte) 0);
                    level5_4.getParagraphProperties().setBulletHasColor((byte) 0);
                    level5_4.getParagraphProperties().setBulletHasSize((byte) 0);

                    level5_4.getParagraphProperties().setAlignment(new Nullable<Integer>(1));
                    level5_4.getParagraphProperties().setLeftMargin(new Nullable<Short>((short) 1152));
                    getLevels().addItem(level5_4);
                    break;
                case 6:
                    // A single container with no properties set, so this level carries only
                    // container defaults plus the index assigned by the loop below.
                    level0 = new RecordContainerAtom();
                    getLevels().addItem(level0);
                    break;
                case 7:
                    // Case 7 sets only language values, in the same 28, 24, 20, 18, 18 order as
                    // the fill-true case 7.
                    level1_0 = new RecordContainerAtom();
                    level1_0.getBody().setLanguageId(new Nullable<Short>((short) 28));

                    getLevels().addItem(level1_0);

                    level1_1 = new RecordContainerAtom();
                    level1_1.getBody().setLanguageId(new Nullable<Short>((short) 24));

                    getLevels().addItem(level1_1);

                    level1_2 = new RecordContainerAtom();
                    level1_2.getBody().setLanguageId(new Nullable<Short>((short) 20));

                    getLevels().addItem(level1_2);

                    level1_3 = new RecordContainerAtom();
                    level1_3.getBody().setLanguageId(new Nullable<Short>((short) 18));

                    getLevels().addItem(level1_3);

                    level1_4 = new RecordContainerAtom();
                    level1_4.getBody().setLanguageId(new Nullable<Short>((short) 18));

                    getLevels().addItem(level1_4);
                    break;
                case 8:
                    // Case 8 sets only language values: 24, 20, 18, 16 and 16 on five levels. It
                    // has no fully specified level, so the first of these sparse containers
                    // becomes level 0.
                    RecordContainerAtom level8_1 = new RecordContainerAtom();
                    level8_1.getBody().setLanguageId(new Nullable<Short>((short) 24));

                    getLevels().addItem(level8_1);

                    RecordContainerAtom level8_2 = new RecordContainerAtom();
                    level8_2.getBody().setLanguageId(new Nullable<Short>((short) 20));

                    getLevels().addItem(level8_2);

                    RecordContainerAtom level8_3 = new RecordContainerAtom();
                    level8_3.getBody().setLanguageId(new Nullable<Short>((short) 18));

                    getLevels().addItem(level8_3);

                    RecordContainerAtom level8_4 = new RecordContainerAtom();
                    level8_4.getBody().setLanguageId(new Nullable<Short>((short) 16));

                    getLevels().addItem(level8_4);

                    RecordContainerAtom level8_5 = new RecordContainerAtom();
                    level8_5.getBody().setLanguageId(new Nullable<Short>((short) 16));

                    getLevels().addItem(level8_5);

                    break;
            }
        }

        // set the indent levels
        for (int i = 0; i < getLevels().size(); i++) {
            ((RecordContainerAtom) getLevels().get_Item(i)).setLevel(i & 0xFFFF);
        }

        // Reached after the loop above has stamped each level with its list position (i & 0xFFFF
        // equals i for any list under 65536 items). Setting the flag true records that the list
        // came from presets rather than from a stream.
        upToDate = true;
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        // readUInt16 yields a value from 0 to 65535. Storing it replaces the sentinel, so from now
        // on getLevelCount returns this number rather than the list size. The header must already
        // have been read, because each level decodes using its instance.
        levelCount = reader.readUInt16();
        // Cleared before decoding so that preset levels or levels from an earlier read are not
        // kept in front of the decoded ones.
        getLevels().clear();
        // Example: a count of 3 makes three containers read back to back from the shared reader,
        // so their entries must follow each other in the stream with nothing in between.
        for (int i = 0; i < (levelCount & 0xFFFF); i++) {
            RecordContainerAtom record = new RecordContainerAtom();
            // The header instance is passed so each container decodes according to this record's
            // text type; the instance comes from the header, not from this record's body.
            record.readFrom(reader, getHeader().getInstance());
            getLevels().addItem(record);
        }

        // Apart from setUpToDate, this is the only place in this class that sets the flag to
        // false.
        upToDate = false;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // The local levelCount shadows the field. The count written comes from the current list
        // size, never from the count stored by readData, so levels added or removed before writing
        // change the written count.
        int levelCount = getLevels().size();
        // The int is narrowed to short. A list of 40000 levels becomes short -25536, which has the
        // same bits 0x9C40 and reads back as 40000 through readUInt16. Sizes above 65535 lose
        // their high bits.
        writer.writeInt16((short) levelCount);
        // Each level is written with its list position as its level index, so reordering the list
        // renumbers the levels in the output.
        for (int i = 0; i < levelCount; i++) {
            ((RecordContainerAtom) getLevels().get_Item(i)).writeTo(writer, i, getHeader().getInstance());
        }
    }

    @Override
    public int getRecordSize() {
        // Must agree byte for byte with writeData: 2 bytes for the 16-bit count plus each level's
        // size for this text type. Example: levels of 12 and 20 bytes give 2 + 12 + 20 = 34.
        int size = getLevels().size();
        // These 2 bytes account for the count that writeData emits with writeInt16.
        int result = 2;
        for (int i = 0; i < size; i++) {
            // getSize receives the same instance argument that writeTo gets, so each size matches
            // the encoding actually used for this text type.
            result += ((RecordContainerAtom) getLevels().get_Item(i)).getSize(getHeader().getInstance());
        }

        return result;
    }

    /**
     * Updates this text master styte from the source
     *
     * @param source The source.
     * @param force  If set to true update is performed regardless of source and destination text types;
     *               otherwise types should match.
     */
    public final void updateFrom(TextMasterStyleAtom source, boolean force) {
        // A null source is ignored and this record is left unchanged.
        if (source == null) {
            return;
        }
        // With force false, both checks run before any level is touched, so a failed check leaves
        // the levels as they were. With force true, neither the instances nor the text type are
        // checked.
        if (!force) {
            // Compares raw header instances. A record built by the default constructor has
            // instance 4, so it matches only a source with instance 4.
            if (getHeader().getInstance() != source.getHeader().getInstance()) {
                throw new ArgumentException("Current and specified TextMasterStyle atoms have different text types.");
            }

            // Only instances 0, 1 and 4 pass. For example, two records that both have instance 7
            // still throw here unless force is true.
            if ((getHeader().getInstance() != 0) && (getHeader().getInstance() != 1) &&
                    (getHeader().getInstance() != 4)) {
                throw new InvalidOperationException("Only Title, Body and Other text tipes can be updated.");
            }
        }

        // Loops over source.getLevelCount(), which for a source filled by readData is its stream
        // count rather than its current list size. Levels in this record beyond that count are
        // kept, never removed. Example: with 1 level here and 5 in the source, level 0 is
        // overwritten and 4 are appended; the other way round, only level 0 is copied and levels 1
        // to 4 stay unchanged.
        for (int i = 0; i < (source.getLevelCount() & 0xFFFF); i++) {
            // Existing levels are overwritten in place through copyFrom, so any other references
            // to those container objects see the new values.
            if (getLevels().size() > i) {
                ((RecordContainerAtom) getLevels().get_Item(i)).copyFrom((RecordContainerAtom) source.getLevels().get_Item(i));
            } else {
                // New entries are built with the int constructor argument 0 and then filled by
                // copyFrom. Because every lower index already exists when this branch runs, each
                // one lands at index i.
                RecordContainerAtom level0 = new RecordContainerAtom(0);
                level0.copyFrom((RecordContainerAtom) source.getLevels().get_Item(i));
                // This record's header instance, levelCount and upToDate are not touched by the
                // update, so getLevelCount still reports an earlier stream count if one was read.
                getLevels().addItem(level0);
            }
        }
    }

    @Override
    public String toString() {
        // Builds a header line showing the instance and current list size, followed by one line
        // per level.
        TextBuilder2 sb = new TextBuilder2();

        // StringHelper.format fills the {0} and {1} placeholders from the boxed values in the
        // Object array.
        sb.append(StringHelper.format("TextMasterStyleAtom: Header.Instance: {0}; Levels count: {1}",
                new Object[]{Short.valueOf(getHeader().getInstance()), Integer.valueOf(getLevels().size())}));
        for (int i = 0; i < getLevels().size(); i++) {
            sb.appendNewLine();
            // Each level is rendered through its own toString after its index, giving lines such
            // as "0: " followed by that text.
            sb.append(StringHelper.format("{0}: {1}", new Object[]{Integer.valueOf(i), getLevels().get_Item(i)}));
        }

        // Replacing every "\n" with "\n  " indents every line after the first by two spaces. This
        // also applies to line breaks inside a level's own text, so nested output stays indented
        // under its parent.
        return StringHelper.replace(sb.toString(), "\n", "\n  ");
    }
}

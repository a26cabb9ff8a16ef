/*
 * Encodes run kinds as int codes and answers questions about them by masking bits. The top three
 * bits (TypeMask) pick text, block or structure, and for blocks the low byte carries a subtype in
 * bits 0xE0 and a nesting level in bits 0xF8. The is...OrAbove tests compare getLevel results, so
 * they only see differences above the lowest three bits. Parallel arrays names and codes map each
 * code to a display name and back, with case and surrounding space or tab ignored on the name
 * side.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class RunType {

    private static final int TypeMask = 0xE000;
    private static final int TypeNone = 0x0000;
    private static final int TypeTextBase = 0x2000;
    public static final int TypeBlock = 0x4000;
    private static final int TypeStructure = 0x6000;

    private static final int SubtypeMask = 0x00E0;
    private static final int SubtypeTerminal = 0x0080;
    private static final int SubtypeRowMark = 0x0060;
    private static final int SubtypeCellMark = 0x0040;
    private static final int SubtypeParagraphMark = 0x0020;
    private static final int SubtypeNone = 0x0000;

    private static final int LevelMask = 0x00F8;
    private static final int ByteMask = 0x00FF;

    private static final int CharNone = 0x0000;
    private static final int CharTextBase = 0x2000;

    /**
     * Text codes start at CharTextBase, numerically the same as TypeTextBase, so all of them pass
     * isTextRun; a low byte of 0x10 or above marks a single character.
     */
    public static final int TypeText = CharTextBase + 0x01;
    private static final int TypeEmSpace = CharTextBase + 0x10;
    private static final int TypeEnSpace = CharTextBase + 0x11;
    private static final int TypeEm14Space = CharTextBase + 0x12;
    private static final int TypeNonBreakingSpace = CharTextBase + 0x13;
    private static final int TypeEmDash = CharTextBase + 0x14;
    private static final int TypeEnDash = CharTextBase + 0x15;
    private static final int TypeNonBreakingHyphen = CharTextBase + 0x16;
    private static final int TypeOptionalHyphen = CharTextBase + 0x17;
    private static final int TypeZeroWidthNonJoiner = CharTextBase + 0x18;
    private static final int TypeZeroWidthJoiner = CharTextBase + 0x19;
    /**
     * Block codes are TypeBlock plus a low byte whose bits 0xF8 form the level, e.g. TypeParagraph
     * 0x4021 has level 0x20, TypeCell 0x4049 has 0x48 and TypeRow 0x4052 has 0x50.
     */
    private static final int TypeStory = TypeBlock + 0x87;
    public static final int TypeSection = TypeBlock + 0x61;
    public static final int TypeTable = TypeBlock + 0x5B;
    public static final int TypeRow = TypeBlock + 0x52;
    public static final int TypeCell = TypeBlock + 0x49;
    private static final int TypeParagraphUnknown = TypeBlock + 0x20;
    public static final int TypeParagraph = TypeBlock + 0x21;
    private static final int TypePage = TypeBlock + 0x1C;
    private static final int TypeColumn = TypeBlock + 0x13;
    private static final int TypeLine = TypeBlock + 0x0A;
    private static final int TypeWrap = TypeBlock + 0x09;

    /**
     * TypeShape falls under TypeStructure, not TypeBlock, so getLevel gives it 0.
     */
    private static final int TypeShape = TypeStructure + 0x0004;

    /**
     * names[i] pairs with codes[i]; both hold 25 entries and must stay in the same order, since
     * lookups use an index found in one array to read the other.
     */
    private static final String[] names = {
            "None",
            "TextUnknown",
            "Text",
            "EmSpace",
            "EnSpace",
            "Em14Space",
            "NonBreakingSpace",
            "EmDash",
            "EnDash",
            "NonBreakingHyphen",
            "OptionalHyphen",
            "ZeroWidthNonJoiner",
            "ZeroWidthJoiner",
            "Story",
            "Section",
            "Table",
            "Row",
            "Cell",
            "ParagraphUnknown",
            "Paragraph",
            "Page",
            "Column",
            "Line",
            "Wrap",
            "Shape"};

    private static final int[] codes = {
            TypeNone,
            TypeTextBase,
            TypeText,
            TypeEmSpace,
            TypeEnSpace,
            TypeEm14Space,
            TypeNonBreakingSpace,
            TypeEmDash,
            TypeEnDash,
            TypeNonBreakingHyphen,
            TypeOptionalHyphen,
            TypeZeroWidthNonJoiner,
            TypeZeroWidthJoiner,
            TypeStory,
            TypeSection,
            TypeTable,
            TypeRow,
            TypeCell,
            TypeParagraphUnknown,
            TypeParagraph,
            TypePage,
            TypeColumn,
            TypeLine,
            TypeWrap,
            TypeShape};

    private static final char[] whitespaceChars = {' ', '\t'};

    private RunType() {

    }

    public static String[] getNames() {
        return names;
    }

    public static int[] getCodes() {
        return codes;
    }

    public static boolean isTextRun(int runType) {
        return (TypeTextBase == (runType & TypeMask));
    }

    public static boolean isTextCharacter(int runType) {
        // TypeText 0x2001 has low byte 0x01, so it is a text run but not a character, while
        // TypeEmSpace 0x2010 is both.
        return isTextRun(runType) && ((runType & ByteMask) >= 0x10);
    }

    public static boolean isBlock(int runType) {
        return ((runType & TypeMask) == TypeBlock);
    }

    public static boolean isBlockPlain(int runType) {
        // The subtype is the low byte masked with 0xE0, e.g. TypeParagraph 0x4021 gives 0x20,
        // SubtypeParagraphMark, so isBlockParagraphMark is true for it.
        return isBlock(runType) && ((runType & SubtypeMask) == SubtypeNone);
    }

    public static boolean isBlockSection(int runType) {
        return isBlock(runType) && ((runType & SubtypeMask) == SubtypeTerminal);
    }

    public static boolean isBlockRowMark(int runType) {
        return isBlock(runType) && ((runType & SubtypeMask) == SubtypeRowMark);
    }

    public static boolean isBlockCellMark(int runType) {
        return isBlock(runType) && ((runType & SubtypeMask) == SubtypeCellMark);
    }

    public static boolean isBlockParagraphMark(int runType) {
        return isBlock(runType) && ((runType & SubtypeMask) == SubtypeParagraphMark);
    }

    public static boolean isBeforeParagraph(int runType) {
        // Non-block codes have level 0, so every text run counts as before a paragraph, as do
        // TypeLine (0x08) and TypePage (0x18).
        return getLevel(runType) < getLevel(TypeParagraph);
    }

    public static boolean isSectionOrAbove(int runType) {
        return getLevel(runType) >= getLevel(TypeSection);
    }

    public static boolean isParagraphOrAbove(int runType) {
        return getLevel(runType) >= getLevel(TypeParagraph);
    }

    public static boolean isCellOrAbove(int runType) {
        // Example: TypeRow's level 0x50 is at least TypeCell's 0x48, so isCellOrAbove(TypeRow) is
        // true, while isTableOrAbove(TypeRow) is false since TypeTable's level is 0x58.
        return getLevel(runType) >= getLevel(TypeCell);
    }

    public static boolean isRowOrAbove(int runType) {
        return getLevel(runType) >= getLevel(TypeRow);
    }

    public static boolean isTableOrAbove(int runType) {
        return getLevel(runType) >= getLevel(TypeTable);
    }

    public static int getLevel(int runType) {
        // Dropping the low three bits makes TypeParagraphUnknown and TypeParagraph both level
        // 0x20, and TypeLine and TypeWrap both 0x08.
        return isBlock(runType) ? runType & LevelMask : 0x0000;
    }

    public static boolean isRunTypeName(String value) {
        // The input is lower-cased and trimmed of the space and tab in whitespaceChars before it
        // is compared to each lower-cased name, so " Paragraph\t" matches.
        String trimName = StringHelper.trim(StringHelper.toLower(value), whitespaceChars);

        for (String name : names) {
            if (StringHelper.areEqual(StringHelper.toLower(name), trimName)) {
                return true;
            }
        }

        return false;
    }

    public static String getRunTypeName(int value) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == value) {
                return names[i];
            }
        }

        // Only values listed in codes have a name; any other int, even a valid-looking mix of mask
        // bits, throws.
        throw new InvalidOperationException("Invalid value for RunType.");
    }

    public static int getRunTypeCode(String value) {
        // Uses the same normalization as isRunTypeName, so " Paragraph\t" returns TypeParagraph,
        // 0x4021; an unknown name throws ArgumentException quoting the normalized text.
        String trimValue = StringHelper.trim(StringHelper.toLower(value), whitespaceChars);

        for (int i = 0; i < names.length; i++) {
            if (StringHelper.areEqual(StringHelper.toLower(names[i]), trimValue)) {
                return codes[i];
            }
        }

        throw new ArgumentException(StringHelper.concat(new String[]{"Value ", trimValue, " cannot be converted to RunType."}));
    }
}

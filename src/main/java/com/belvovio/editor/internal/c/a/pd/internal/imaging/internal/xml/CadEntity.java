package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class CadEntity {

    private final static int TYPE_MASK = 0xE000;
    private static final int NONE_TYPE = 0x0000;
    private static final int TEXT_TYPE_BASE = 0x2000;
    public static final int PARAGRAPH_MASK = 0x4000;
    private static final int PARAGRAPH_FLAG_MASK = 0x6000;

    private final static int LEVEL_MASK = ((1 << 3) - 1) << 5;
    private static final int LEVEL_128 = 4 << 5;
    private static final int LEVEL_96 = 3 << 5;
    private static final int LEVEL_64 = 2 << 5;
    private static final int LEVEL_32 = 1 << 5;
    private static final int LEVEL_0 = 0 << 5;
    private static final int LEVEL_BITS_MASK = ((1 << 5) - 1) << 3;

    private final static int BYTE_MASK = 0xFF;
    private static final int NO_FLAG = 0;

    private static final int TEXT_BASE = TEXT_TYPE_BASE;

    public static final int TEXT_TYPE = TEXT_BASE | 0x0001;

    private final static int EM_SPACE = TEXT_TYPE_BASE | 0x0010;
    private final static int EN_SPACE = TEXT_TYPE_BASE | 0x0011;
    private final static int EM14_SPACE = TEXT_TYPE_BASE | 0x0012;
    private final static int NON_BREAKING_SPACE = TEXT_TYPE_BASE | 0x0013;
    private final static int EM_DASH = TEXT_TYPE_BASE | 0x0014;
    private final static int EN_DASH = TEXT_TYPE_BASE | 0x0015;
    private final static int NON_BREAKING_HYPHEN = TEXT_TYPE_BASE | 0x0016;
    private final static int OPTIONAL_HYPHEN = TEXT_TYPE_BASE | 0x0017;
    private final static int ZERO_WIDTH_NON_JOINER = TEXT_TYPE_BASE | 0x0018;
    private final static int ZERO_WIDTH_JOINER = TEXT_TYPE_BASE | 0x0019;
    private static final int STORY_TYPE = PARAGRAPH_MASK | 0x0087;
    public static final int SECTION_TYPE = PARAGRAPH_MASK | 0x0061;
    public static final int TABLE_TYPE = PARAGRAPH_MASK | 0x005B;
    public static final int ROW_TYPE = PARAGRAPH_MASK | 0x0052;
    public static final int CELL_TYPE = PARAGRAPH_MASK | 0x0049;
    private static final int PARAGRAPH_UNKNOWN_TYPE = PARAGRAPH_MASK | 0x0020;

    public static final int PARAGRAPH_RUN_TYPE = PARAGRAPH_UNKNOWN_TYPE | (0x00000001 | LEVEL_0);
    private static final int PAGE_TYPE = PARAGRAPH_MASK | 0x001C;
    private static final int COLUMN_TYPE = PARAGRAPH_MASK | 0x0013;
    private static final int LINE_TYPE = PARAGRAPH_MASK | 0x000A;
    private static final int WRAP_TYPE = PARAGRAPH_MASK | 0x0009;
    private static final int SHAPE_TYPE = PARAGRAPH_FLAG_MASK | 0x0004;

    private static final String[] RUN_TYPE_NAMES = new String[]{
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
            "Shape"
    };

    public static String[] getRunTypeNames() {
        return RUN_TYPE_NAMES;
    }

    private static final int[] RUN_TYPE_VALUES = new int[]{
            NONE_TYPE,
            TEXT_TYPE_BASE,
            TEXT_TYPE,
            EM_SPACE,
            EN_SPACE,
            EM14_SPACE,
            NON_BREAKING_SPACE,
            EM_DASH,
            EN_DASH,
            NON_BREAKING_HYPHEN,
            OPTIONAL_HYPHEN,
            ZERO_WIDTH_NON_JOINER,
            ZERO_WIDTH_JOINER,
            STORY_TYPE,
            SECTION_TYPE,
            TABLE_TYPE,
            ROW_TYPE,
            CELL_TYPE,
            PARAGRAPH_UNKNOWN_TYPE,
            PARAGRAPH_RUN_TYPE,
            PAGE_TYPE,
            COLUMN_TYPE,
            LINE_TYPE,
            WRAP_TYPE,
            SHAPE_TYPE
    };

    public static int[] getRunTypeValues() {
        return RUN_TYPE_VALUES;
    }

    public static boolean isTextRun(int runType) {
        return TEXT_TYPE_BASE == (runType & TYPE_MASK);
    }

    public static boolean isPrintableTextRun(int runType) {
        return isTextRun(runType) && (runType & BYTE_MASK) >= 0x10;
    }

    public static boolean isParagraphRun(int runType) {
        return (runType & TYPE_MASK) == PARAGRAPH_MASK;
    }

    public static boolean isParagraphPlain(int runType) {
        return isParagraphRun(runType) && (runType & LEVEL_MASK) == NO_FLAG;
    }

    public static boolean isParagraphGroup128(int runType) {
        return isParagraphRun(runType) && (runType & LEVEL_MASK) == LEVEL_128;
    }

    public static boolean isParagraphGroup96(int runType) {
        return isParagraphRun(runType) && (runType & LEVEL_MASK) == LEVEL_96;
    }

    public static boolean isParagraphGroup64(int runType) {
        return isParagraphRun(runType) && (runType & LEVEL_MASK) == LEVEL_64;
    }

    public static boolean isParagraphGroup32(int runType) {
        return isParagraphRun(runType) && (runType & LEVEL_MASK) == LEVEL_32;
    }

    public static boolean isBeforeParagraph(int runType) {
        return getRunLevel(runType) < getRunLevel(PARAGRAPH_RUN_TYPE);
    }

    public static boolean isSectionOrHigher(int runType) {
        return getRunLevel(runType) >= getRunLevel(SECTION_TYPE);
    }

    public static boolean isParagraphOrHigher(int runType) {
        return getRunLevel(runType) >= getRunLevel(PARAGRAPH_RUN_TYPE);
    }

    public static boolean isCellOrHigher(int runType) {
        return getRunLevel(runType) >= getRunLevel(CELL_TYPE);
    }

    public static boolean isRowOrHigher(int runType) {
        return getRunLevel(runType) >= getRunLevel(ROW_TYPE);
    }

    public static boolean isTableOrHigher(int runType) {
        return getRunLevel(runType) >= getRunLevel(TABLE_TYPE);
    }

    public static int getRunLevel(int runType) {
        return isParagraphRun(runType) ? runType & LEVEL_BITS_MASK : NONE_TYPE;
    }

    private CadEntity() {
    }

    private static final char[] s_whitespaceChars = new char[]{' ', '\u0009'};

    public static boolean isKnownRunTypeName(String name) {
        name = StringUtils.trim(StringUtils.toLower(name), s_whitespaceChars);
        for (String candidateName : RUN_TYPE_NAMES) {
            if (StringUtils.areEqual(StringUtils.toLower(candidateName), name)) {
                return true;
            }
        }
        return false;
    }

    public static String getRunTypeName(int runType) {
        for (int i = 0; i < RUN_TYPE_VALUES.length; i++) {
            if (RUN_TYPE_VALUES[i] == runType) {
                return RUN_TYPE_NAMES[i];
            }
        }
        throw new InvalidOperationException("Invalid value for RunType.");
    }

    public static int getRunTypeValue(String name) {
        name = StringUtils.trim(StringUtils.toLower(name), s_whitespaceChars);
        for (int i = 0; i < RUN_TYPE_NAMES.length; i++) {
            if (StringUtils.areEqual(StringUtils.toLower(RUN_TYPE_NAMES[i]), name)) {
                return RUN_TYPE_VALUES[i];
            }
        }
        throw new ArgumentException(StringUtils.concat(new String[]{"Value ", name, " cannot be converted to RunType."}));
    }
}

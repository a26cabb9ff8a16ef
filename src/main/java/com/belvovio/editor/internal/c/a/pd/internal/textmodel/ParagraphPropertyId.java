/*
 * Integer keys 0 to 13 for paragraph properties, as used by ParagraphPropertyDefaults. Each key is
 * registered with EnumBase under a display name at class initialization. Values run without gaps
 * from 0 and must stay unique, since registration pairs names with them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ParagraphPropertyId extends EnumBase {
    public static final int ALIGNMENT = 0;
    public static final int DEFAULT_TAB_SIZE = 1;
    public static final int EAST_ASIAN_LINE_BREAK_ALLOWED = 2;
    public static final int FONT_ALIGNMENT = 3;
    public static final int HANGING_PUNCTUATION_ALLOWED = 4;

    // Logical indent values
    public static final int TEXT_INDENTATION = 5;

    public static final int LATIN_LINE_BREAK_ALLOWED = 6;
    public static final int LEFT_MARGIN = 7;
    public static final int RIGHT_MARGIN = 8;
    public static final int RIGHT_TO_LEFT_FLOW = 9;
    /**
     * Has no default in ParagraphPropertyDefaults.
     */
    public static final int DEFAULT_RUN_PROPERTIES = 10;

    public static final int LINE_SPACING = 11;

    public static final int SPACE_AFTER = 12;
    /**
     * Numbered after SPACE_AFTER, so the numeric order does not follow the before/after order.
     */
    public static final int SPACE_BEFORE = 13;

    private ParagraphPropertyId() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ParagraphPropertyId.class,
                Integer.class) {
            {
                // Registered names differ from field names; for example
                // EAST_ASIAN_LINE_BREAK_ALLOWED is registered as IsEastAsianLineBreakAllowed, so
                // lookups by name must use these strings.
                addConstant("Alignment", ALIGNMENT);
                addConstant("DefaultTabSize", DEFAULT_TAB_SIZE);
                addConstant("IsEastAsianLineBreakAllowed", EAST_ASIAN_LINE_BREAK_ALLOWED);
                addConstant("FontAlignment", FONT_ALIGNMENT);
                addConstant("IsHangingPunctuationAllowed", HANGING_PUNCTUATION_ALLOWED);
                addConstant("TextIdentation", TEXT_INDENTATION);
                addConstant("IsLatinLineBreakAllowed", LATIN_LINE_BREAK_ALLOWED);
                addConstant("LeftMargin", LEFT_MARGIN);
                addConstant("RightMargin", RIGHT_MARGIN);
                addConstant("RightToLeftFlowDirection", RIGHT_TO_LEFT_FLOW);
                addConstant("DefaultRunProperties", DEFAULT_RUN_PROPERTIES);
                addConstant("LineSpacing", LINE_SPACING);
                addConstant("SpaceAfter", SPACE_AFTER);
                addConstant("SpaceBefore", SPACE_BEFORE);
            }
        });
    }

}

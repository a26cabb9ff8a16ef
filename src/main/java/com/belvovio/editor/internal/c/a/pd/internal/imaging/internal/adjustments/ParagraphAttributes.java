/*
 * Defines integer keys 0 to 35 for paragraph attributes and registers a name for each one with the
 * enum base, so a key can be matched to its name. The class holds only constants and cannot be
 * instantiated; the names are registered once, by its static initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Paragraph attribute keys.
 */
public final class ParagraphAttributes extends EnumBase
{
    /**
     * Justification
     */
    public static final int JUSTIFICATION = 0;

    /**
     * First Line Indent
     */
    public static final int FIRST_LINE_INDENT = 1;

    /**
     * Start Indent
     */
    public static final int START_INDENT = 2;

    /**
     * End Indent
     */
    public static final int END_INDENT = 3;

    /**
     * Space Before
     */
    public static final int SPACE_BEFORE = 4;

    /**
     * Space After
     */
    public static final int SPACE_AFTER = 5;

    /**
     * Drop Caps
     */
    public static final int DROP_CAPS = 6;

    /**
     * Auto Leading
     */
    public static final int AUTO_LEADING = 7;

    /**
     * Leading Type
     */
    public static final int LEADING_TYPE = 8;

    /**
     * Auto Hyphenate
     */
    public static final int AUTO_HYPHENATE = 9;

    /**
     * Hyphenated Word Size
     */
    public static final int HYPHENATED_WORD_SIZE = 10;

    /**
     * Pre Hyphen
     */
    public static final int PRE_HYPHEN = 11;

    /**
     * Post Hyphen
     */
    public static final int POST_HYPHEN = 12;

    /**
     * Consecutive Hyphens
     */
    public static final int CONSECUTIVE_HYPHENS = 13;

    /**
     * Zone
     */
    public static final int ZONE = 14;

    /**
     * Hyphenate Capitalized
     */
    public static final int HYPHENATE_CAPITALIZED = 15;

    /**
     * Hyphenation Preference
     */
    public static final int HYPHENATION_PREFERENCE = 16;

    /**
     * Word Spacing
     */
    public static final int WORD_SPACING = 17;

    /**
     * Letter Spacing
     */
    public static final int LETTER_SPACING = 18;

    /**
     * Glyph Spacing
     */
    public static final int GLYPH_SPACING = 19;

    /**
     * Single word justification
     */
    public static final int SINGLE_WORD_JUSTIFICATION = 20;

    /**
     * Hanging
     */
    public static final int HANGING = 21;

    /**
     * Reserved.
     */
    public static final int RESERVED_22 = 22;

    /**
     * Keep Together
     */
    public static final int KEEP_TOGETHER = 23;

    /**
     * Burasagari Type
     */
    public static final int BURASAGARI_TYPE = 24;

    /**
     * Kinsoku Order
     */
    public static final int KINSOKU_ORDER = 25;

    /**
     * Kinsoku
     */
    public static final int KINSOKU = 26;

    /**
     * Reserved.
     */
    public static final int RESERVED_27 = 27;

    /**
     * Moji-Kumi Table
     */
    public static final int MOJI_KUMI_TABLE = 28;

    /**
     * Every line composer
     */
    public static final int EVERY_LINE_COMPOSER = 29;

    /**
     * Tab Stops
     */
    public static final int TAB_STOPS = 30;

    /**
     * Default Tab Width
     */
    public static final int DEFAULT_TAB_WIDTH = 31;

    /**
     * Default Style
     */
    public static final int DEFAULT_STYLE = 32;

    /**
     * Paragraph Direction
     */
    public static final int PARAGRAPH_DIRECTION = 33;

    /**
     * Justification Method
     */
    public static final int JUSTIFICATION_METHOD = 34;

    /**
     * Composer Engine
     */
    public static final int COMPOSER_ENGINE = 35;

    /**
     * Runs once, when the class is first initialized, so the names are available before any lookup
     * through the enum base.
     */
    static
    {
        // The registrar fills its table in its constructor, so creating it is enough to pass every
        // mapping to register.
        register(new ConstantRegistrar());
    }

    /**
     * Private, so no instance is ever created; callers use the int constants directly.
     */
    private ParagraphAttributes()
    {
    }

    /**
     * Registers the constant names.
     */
    private final static class ConstantRegistrar extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder
    {
        /**
         * Every key is registered here. Adding a key means adding both a constant field and a
         * matching addConstant call, or that key has no registered name.
         */
        ConstantRegistrar()
        {
            // Binds the table to this class and declares Integer as the value type, which matches
            // the int constants boxed by addConstant.
            super(ParagraphAttributes.class, Integer.class);

            // The calls follow the numeric values from 0 upward, so a missing or duplicated key is
            // easy to spot against the constant list.
            this.addConstant("Justification", JUSTIFICATION);
            this.addConstant("FirstLineIndent", FIRST_LINE_INDENT);
            this.addConstant("StartIndent", START_INDENT);
            this.addConstant("EndIndent", END_INDENT);
            this.addConstant("SpaceBefore", SPACE_BEFORE);
            this.addConstant("SpaceAfter", SPACE_AFTER);
            this.addConstant("DropCaps", DROP_CAPS);
            this.addConstant("AutoLeading", AUTO_LEADING);
            this.addConstant("LeadingType", LEADING_TYPE);
            this.addConstant("AutoHyphenate", AUTO_HYPHENATE);
            this.addConstant("HyphenatedWordSize", HYPHENATED_WORD_SIZE);
            this.addConstant("PreHyphen", PRE_HYPHEN);
            this.addConstant("PostHyphen", POST_HYPHEN);
            this.addConstant("ConsecutiveHyphens", CONSECUTIVE_HYPHENS);
            this.addConstant("Zone", ZONE);
            this.addConstant("HyphenateCapitalized", HYPHENATE_CAPITALIZED);
            this.addConstant("HyphenationPreference", HYPHENATION_PREFERENCE);
            this.addConstant("WordSpacing", WORD_SPACING);
            this.addConstant("LetterSpacing", LETTER_SPACING);
            this.addConstant("GlyphSpacing", GLYPH_SPACING);
            this.addConstant("SingleWordJustification", SINGLE_WORD_JUSTIFICATION);
            this.addConstant("Hanging", HANGING);
            // The reserved value is still registered, so every number from 0 to 35 has an entry,
            // even though it carries no descriptive name.
            this.addConstant("", RESERVED_22);
            this.addConstant("KeepTogether", KEEP_TOGETHER);
            this.addConstant("BurasagariType", BURASAGARI_TYPE);
            this.addConstant("KinsokuOrder", KINSOKU_ORDER);
            this.addConstant("Kinsoku", KINSOKU);
            // This is the second reserved value and is handled the same way as 22; keep both in
            // place so later keys keep their numbers.
            this.addConstant("", RESERVED_27);
            this.addConstant("MojiKumiTable", MOJI_KUMI_TABLE);
            this.addConstant("EveryLineComposer", EVERY_LINE_COMPOSER);
            this.addConstant("TabStops", TAB_STOPS);
            this.addConstant("DefaultTabWidth", DEFAULT_TAB_WIDTH);
            this.addConstant("DefaultStyle", DEFAULT_STYLE);
            this.addConstant("ParagraphDirection", PARAGRAPH_DIRECTION);
            this.addConstant("JustificationMethod", JUSTIFICATION_METHOD);
            // This is the highest key, 35; any new key would follow it with the next number.
            this.addConstant("ComposerEngine", COMPOSER_ENGINE);
        }
    }
}

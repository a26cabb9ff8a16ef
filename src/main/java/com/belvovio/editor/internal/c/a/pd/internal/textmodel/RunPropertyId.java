/*
 * Integer keys 0 to 25 for character run properties, used by RunPropertyDefaults, which binds a
 * default for each of them. The static block registers every constant with EnumBase under a
 * display name when the class initializes. The private constructor leaves the class as a holder of
 * static ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RunPropertyId extends EnumBase {
    public static final int ALTERNATIVE_LANGUAGE = 0;
    public static final int BOLD = 1;
    public static final int BASELINE = 2;
    public static final int BOOKMARK_LINK_TARGET = 3;
    public static final int CAPITALIZATION = 4;
    /**
     * Defaults to false and is registered as IsDirty.
     */
    public static final int IS_DIRTY = 5;
    public static final int HAS_SPELLING_ERROR = 6;
    public static final int ITALICS = 7;
    public static final int KERNING = 8;
    public static final int KUMIMOJI = 9;
    public static final int LANGUAGE = 10;
    public static final int NO_PROOFING = 11;
    public static final int NORMALIZE_HEIGHTS = 12;
    public static final int SMART_TAGS_CLEAN = 13;
    /**
     * Defaults to Integer.MIN_VALUE rather than 0 and is registered as SmartTagID.
     */
    public static final int SMART_TAG_ID = 14;
    public static final int SPACING = 15;
    public static final int STRIKETHROUGH = 16;
    /**
     * The default is new Hundredths(1800).
     */
    public static final int FONT_SIZE = 17;
    public static final int UNDERLINE = 18;
    /**
     * FILL and OUTLINE default to new FillFormat and LineFormat objects.
     */
    public static final int FILL = 19;
    public static final int OUTLINE = 20; // LineFormat
    public static final int HIGHLIGHT_COLOR = 21;
    /**
     * The four font slots default to null, as does HIGHLIGHT_COLOR.
     */
    public static final int LATIN_FONT = 22;
    public static final int EAST_ASIAN_FONT = 23;
    public static final int SYMBOL_FONT = 24;
    public static final int COMPLEX_SCRIPT_FONT = 25;

    private RunPropertyId() {
    }

    static {
        // Each addConstant pairs a display name with the field's value. Adding a property needs a
        // field here, a line in this block and a binding in RunPropertyDefaults, so that every id
        // keeps a default.
        EnumBase.register(new EnumBase.EnumRegistration(RunPropertyId.class,
                Integer.class) {
            {
                addConstant("AlternativeLanguage", ALTERNATIVE_LANGUAGE);
                addConstant("Bold", BOLD);
                addConstant("Baseline", BASELINE);
                addConstant("BookmarkLinkTarget", BOOKMARK_LINK_TARGET);
                addConstant("Capitalization", CAPITALIZATION);
                addConstant("IsDirty", IS_DIRTY);
                addConstant("HasSpellingError", HAS_SPELLING_ERROR);
                addConstant("Italics", ITALICS);
                addConstant("Kerning", KERNING);
                addConstant("Kumimoji", KUMIMOJI);
                addConstant("Language", LANGUAGE);
                addConstant("NoProofing", NO_PROOFING);
                addConstant("NormalizeHeights", NORMALIZE_HEIGHTS);
                addConstant("SmartTagsClean", SMART_TAGS_CLEAN);
                addConstant("SmartTagID", SMART_TAG_ID);
                addConstant("Spacing", SPACING);
                addConstant("Strikethrough", STRIKETHROUGH);
                addConstant("FontSize", FONT_SIZE);
                addConstant("Underline", UNDERLINE);
                addConstant("Fill", FILL);
                addConstant("Outline", OUTLINE);
                addConstant("HighlightColor", HIGHLIGHT_COLOR);
                addConstant("LatinFont", LATIN_FONT);
                addConstant("EastAsianFont", EAST_ASIAN_FONT);
                addConstant("SymbolFont", SYMBOL_FONT);
                addConstant("ComplexScriptFont", COMPLEX_SCRIPT_FONT);
            }
        });
    }

}

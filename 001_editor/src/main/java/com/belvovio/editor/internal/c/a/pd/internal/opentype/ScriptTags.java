/*
 * Chooses an OpenType script tag for a run of text. findScript gathers the script ids whose bits
 * are set in the font's OS/2 Unicode-range words and keeps the first one whose character range
 * covers the text; failing that, it derives an id from the text's own characters, with 123 meaning
 * no script. selectTagFor maps that id to candidate tags in preference order. findTag then returns
 * the first candidate present in the GSUB script list (type 1) or the GPOS script list (type 0).
 * All methods are static and share only the read-only SCRIPT_TAGS table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ScriptTags {
    /**
     * Order matters here: scriptCodeOf switches on a tag's index in this table, so positions 0-1,
     * 2-3 and 4 map to script ids 15, 21 and 0.
     */
    private static final KeywordTable SCRIPT_TAGS =
            new KeywordTable("deva", "dev2", "telu", "tel2", "latn");

    /**
     Returns preferred tag for the script specified in glyphs property.

     @param font   The font.
     @param type   The type of the tag.
     @param script The script.
     @return Tag value.
     */
    public static String selectTag(EditableFont font, int type, String script) {
        // One-element array used as the out parameter; the id written into it is discarded.
        byte[] c = new byte[]{0};
        return selectTagFor(font, type, script, c);
    }

    /**
     Returns preferred tag for the script specified in glyphs property.

     @param font             The font.
     @param type             The type of the tag.
     @param script           The script.
     @param assignedScriptId An out parameter assigned with the tag id
     value.
     @return Tag value.
     */
    public static String selectTagFor(EditableFont font, int type,
                                      String script, byte[] assignedScriptId) {
        // The id is stored before any tag lookup, so callers see it even when the returned tag is
        // null.
        assignedScriptId[0] = ScriptTags.findScript(font, script);
        if (assignedScriptId[0] == 123)
            return ScriptTags.findTag(font, type,
                    new String[]{"DFLT"});

        // Each case lists its tags in preference order; for id 15, dev2 is tried before deva. A
        // listed id whose candidates are all missing from the font returns null and does not try
        // DFLT; only ids without a case reach the DFLT lookup below.
        switch (assignedScriptId[0]) {
            case 0:
            case 1:
            case 2:
            case 3:
                return ScriptTags.findTag(font, type,
                        new String[]{"latn"});
            case 15:
                return ScriptTags.findTag(font, type,
                        new String[]{"dev2", "deva"});
            case 21:
                return ScriptTags.findTag(font, type,
                        new String[]{"telu", "tel2"});
            case 24:
                return ScriptTags.findTag(font, type,
                        new String[]{"thai"});

            default:
                break;
        }

        return ScriptTags.findTag(font, type,
                new String[]{"DFLT"});
    }

    /**
     * Type 1 looks in GSUB and type 0 in GPOS; any other type, or a missing table, leaves table
     * null and reports false.
     */
    private static boolean hasTag(EditableFont font, int type, String tag) {
        ScriptTable table = null;

        if (type == 1 &&
                font.getFont().getGsubTable() != null) {
            table = font.getFont().getGsubTable().getScriptList().getScript(tag);
        }
        if (type == 0 &&
                font.getFont().getGposTable() != null) {
            table = font.getFont().getGposTable().getScriptList().getScript(tag);
        }

        return table != null;
    }

    /**
     * Returns the first candidate the font has, or null when none is present.
     */
    private static String findTag(EditableFont font, int type, String[] tags) {
        for (String tag : tags) {
            if (ScriptTags.hasTag(font, type, tag))
                return tag;
        }
        return null;
    }

    /**
     Returns the script id matching the glyphs, or 123 when none matches.
     */
    public static byte findScript(EditableFont font, String glyps) {


        // Without an OS/2 table the method returns at once, so the text-based fallback is not
        // tried.
        if (font.getFont().getOs2Table() == null)
            return 123;

        int ind, U;
        GenericList<Byte> availableTags = new GenericList<Byte>();

        //char of each script matches range of unicode

        for (ind = 0; ind < 123; ind++) {
            // Each of the four Unicode-range words holds 32 bits: U picks the word and ind - U*32
            // picks the bit, so ind 40 reads bit 8 of word 1.
            U = (ind < 32) ? 0 : (ind < 64) ? 1 : (ind < 96) ? 2 : 3;
            if (BitUtil.isBitSet(
                    font.getFont().getOs2Table().getUnicodeRanges()[U],
                    TypeHelper.unboxToInt(ind - (U * 32), 9))) {
                availableTags.addItem((byte) ind);
            }
        }

        byte tag = 123;
        if (availableTags.size() != 0) {
            // Ids were collected in ascending order, so the lowest matching id wins.
            for (byte avTag : availableTags) {
                if (matchesScript(glyps, avTag)) {
                    tag = avTag;
                    break;
                }
            }
        }

        if (tag != 123)
            return tag;

        // Reached when no font-supported script covers the text, including when every range bit is
        // clear.
        return scriptFromText(glyps);
    }

    public static byte scriptOf(String text) {
        return scriptFromText(text);
    }

    /**
     * The dictionary serves only as a set of seen ids, so two characters from the same range add
     * that range's id once.
     */
    public static Byte[] distinctScripts(String text) {
        Dictionary<Byte, Integer> result = new Dictionary<Byte, Integer>();
        ScriptRange range;
        for (int i = 0; i < text.length(); ++i) {
            range = ScriptTags.rangeOfChar(text.charAt(i));

            if (result.containsKey(range.scriptId))
                continue;
            result.addItem(range.scriptId, 0);
        }

        Byte[] res = new Byte[result.size()];
        result.getKeyCollection().copyTo(res, 0);
        return res;
    }

    static byte scriptCodeOf(String scriptTag) {
        switch (SCRIPT_TAGS.indexOf(scriptTag)) {
            case 0:
            case 1:
                return 15;
            case 2:
            case 3:
                return 21;
            case 4:
                return 0;

            default:
                break;
        }
        return 123;
    }


    /**
     * The first character must fall in the script's own range or in Latin basic; matchesRange then
     * checks the rest.
     */
    private static boolean matchesScript(String glyps, byte scriptId) {
        ScriptRange range;
//check if at least the first character matches
        if (glyps.length() == 0)
            return false;
        range = ScriptTags.rangeOf(scriptId);
        if (!ScriptTags.isInRange(glyps.charAt(0), range))
            return false;

        return matchesRange(glyps, range);
    }

    /**
     * Starts at index 1 because callers have already tested the first character, so a
     * one-character text always matches.
     */
    private static boolean matchesRange(String text, ScriptRange range) {
//inspect whether each character matches the
//range of the script
        for (int i = 1; i < text.length(); ++i) {
            if (ScriptTags.isInRange(text.charAt(i), range))
                continue;
            return false;
        }
        return true;
    }

    /**
     * Characters in LATIN_BASIC are accepted for every script, which lets mixed text match a
     * non-Latin range.
     */
    private static boolean isInRange(char c, ScriptRange range) {
        return range.contains(c) ||
                ScriptTags.isLatinChar(c);
    }

    /**
     * Ids without a case here, including 21, map to DEFAULT.
     */
    private static ScriptRange rangeOf(byte scriptId) {
        switch (scriptId) {
            case 0:
                return ScriptRange.LATIN_BASIC;
            case 1:
                return ScriptRange.LATIN_SUPPLEMENT;
            case 2:
                return ScriptRange.LATIN_EXTENDED_A;
            case 3:
                return ScriptRange.LATIN_EXTENDED_B;
            case 15:
                return ScriptRange.DEVANAGARI;
            case 24:
                return ScriptRange.THAI;

            default:
                break;
        }

        return ScriptRange.DEFAULT;
    }

    /**
     * The range is taken from the first character, and its id is kept only if every later
     * character is in that range or in Latin basic; otherwise the result is 123.
     */
    private static byte scriptFromText(String text) {
        byte result = 123;

        if (text.length() == 0)
            return result;

        ScriptRange range = ScriptTags.rangeOfChar(text.charAt(0));

        if (ScriptTags.matchesRange(text, range))
            result = range.scriptId;

        return result;
    }

    /**
     * Scans ScriptRange.ALL in order and returns the first range that contains the character, so
     * earlier entries win where ranges overlap.
     */
    private static ScriptRange rangeOfChar(char text) {
        for (ScriptRange range : ScriptRange.ALL) {
            if (range.contains(text))
                return range;
        }

        return ScriptRange.DEFAULT;
    }

    private static boolean isLatinChar(char text) {
        return ScriptRange.LATIN_BASIC.contains(text);
    }
}
